/*
 * Declares a public class with no fields or methods.
 */
package com.bribevex.integrate.service;

public class UserInterfaceDataServiceImpl {

}
