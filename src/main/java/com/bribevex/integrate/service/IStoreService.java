/*
 * Contract for adding XML to a store and for querying it back as a string.
 */
package com.bribevex.integrate.service;

public interface IStoreService {

	void addToStore(String typeIn, String xmlIn, String optionsIn, String capabilitiesIn);

	String getFromStore(String typeIn, String queryIn, String optionsIn, String capabilitiesIn);
}
