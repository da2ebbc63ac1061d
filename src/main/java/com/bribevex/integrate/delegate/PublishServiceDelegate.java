/*
 * Forwards calls unchanged to two injected beans. Subscription requests and base messages go to
 * publishService, and capabilities and version go to systemService. Results and exceptions are
 * whatever those targets produce.
 */
package com.bribevex.integrate.delegate;

import com.bribevex.integrate.service.PublishServiceImpl;
import com.bribevex.integrate.service.SystemServiceImpl;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;

public class PublishServiceDelegate {
	
	@Autowired
	@Qualifier("publishService")
	PublishServiceImpl publishService;
	
	@Autowired
	@Qualifier("systemService")
	SystemServiceImpl systemService;
	
	public String requestsubscription(String subscriptionIn,String optionsIn,String capabilitiesIn) {
		return publishService.requestsubscription(subscriptionIn, optionsIn, capabilitiesIn);
	}
	
	public String getBaseMessage(short returnValueIn) {
		return publishService.getBaseMessage(returnValueIn);
	}
	
	public String getCapabilities(String optionsIn) {
		return systemService.getCapabilities(optionsIn);
	}
	
	public String getVersion() {
		return systemService.getVersion();
	}
}
