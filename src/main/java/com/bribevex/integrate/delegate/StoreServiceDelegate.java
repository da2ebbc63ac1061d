/*
 * Passes each store operation straight to the injected StoreObjectFactory, with its type, XML or
 * query, options and capabilities strings, and the factory picks the per-type service.
 * Capabilities, version and base-message lookups go through the same factory. Nothing is checked
 * or changed here, so return values and exceptions come from the factory, including the null it
 * returns for an unrecognised type.
 */
package com.bribevex.integrate.delegate;

import com.bribevex.integrate.factory.StoreObjectFactory;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;

public class StoreServiceDelegate {

	@Autowired
	@Qualifier("storeObjectFactory")
	StoreObjectFactory storeObjectFactory;

	public void addToStore(String typeIn, String xmlIn, String optionsIn, String capabilitiesIn) {
		storeObjectFactory.addToStore(typeIn, xmlIn, optionsIn, capabilitiesIn);
	}

	public String getFromStore(String typeIn, String queryIn, String optionsIn, String capabilitiesIn) {
		return storeObjectFactory.getFromStore(typeIn, queryIn, optionsIn, capabilitiesIn);
	}

	public void updateInStore(String typeIn, String xmlIn, String optionsIn, String capabilitiesIn) {
		storeObjectFactory.updateInStore(typeIn, xmlIn, optionsIn, capabilitiesIn);
	}

	public void deleteFromStore(String typeIn, String queryIn, String optionsIn, String capabilitiesIn) {
		storeObjectFactory.deleteFromStore(typeIn, queryIn, optionsIn, capabilitiesIn);
	}

	public String getCapabilities(String optionsIn) {
		return storeObjectFactory.getCapabilities(optionsIn);
	}

	public String getVersion() {
		return storeObjectFactory.getVersion();
	}

	public String getBaseMsg(short code) {
		return storeObjectFactory.getBaseMsg(code);
	}
}
