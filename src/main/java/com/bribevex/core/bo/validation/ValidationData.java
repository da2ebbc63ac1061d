package com.bribevex.core.bo.validation;

/**
 * Created by the validation service when it loads the caches; it holds nothing.
 */
public class ValidationData {
}
