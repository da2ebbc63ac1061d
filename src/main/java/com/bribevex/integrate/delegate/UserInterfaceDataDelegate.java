/*
 * Declares a public class that has no fields or methods.
 */
package com.bribevex.integrate.delegate;

public class UserInterfaceDataDelegate {
}
