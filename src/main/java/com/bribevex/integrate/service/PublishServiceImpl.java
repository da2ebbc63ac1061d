package com.bribevex.integrate.service;

import com.bribevex.common.exception.WITSMLExceptions;
import com.bribevex.common.log.BaseLogger;
import com.bribevex.core.bo.subscribe.SubscriptionData;
import com.bribevex.core.bo.subscribe.Subscriptions;
import com.bribevex.dao.SubscriptionDAOImpl;
import com.bribevex.databind.unmarshal.SubscriptionStaxParser;

import java.util.Iterator;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;

/**
 * This class handles subscription requests, mapping the input string to
 * subscription data objects and passing them to the DAO layer according to
 * their action.
 * 
 */
public class PublishServiceImpl {

	BaseLogger logger = BaseLogger.getLogger(PublishServiceImpl.class);

	@Autowired
	@Qualifier("subscriptionDAO")
	SubscriptionDAOImpl subscriptionDAO;

	@Autowired
	@Qualifier("subscriptionParser")
	SubscriptionStaxParser subscriptionParser;

	@Autowired
	@Qualifier("exceptionService")
	ExceptionServiceImpl exceptionService;

	public String requestsubscription(String subscriptionIn, String optionsIn, String capabilitiesIn) {
		SubscriptionData subscriptionData = null;
		String returnElements = null;
		String outputXML = null;
		try {

			Subscriptions subscriptions = subscriptionParser.readSubscriptionData(subscriptionIn);

			// Only "returnElements=all", ignoring case, selects "all"; a null or any other options
			// string selects "requested".
			if (optionsIn != null && optionsIn.equalsIgnoreCase("returnElements=all")) {
				returnElements = "all";
			} else {
				returnElements = "requested";
			}

			// A null result or an empty list reaches no DAO call.
			if (subscriptions != null && subscriptions.getSubscriptionList() != null
					&& subscriptions.getSubscriptionList().size() > 0) {
				Iterator<SubscriptionData> itr = subscriptions.getSubscriptionList().iterator();
				while (itr.hasNext()) {
					subscriptionData = itr.next();
					subscriptionData.setReturnElements(returnElements);

					// Actions are matched ignoring case; an action other than these four is passed
					// over without error.
					if ("add".equalsIgnoreCase(subscriptionData.getAction())) {
						outputXML = subscriptionDAO.insertSubscriptionData(subscriptionData);
					} else if ("modify".equalsIgnoreCase(subscriptionData.getAction())) {
						subscriptionDAO.updateSubscriptionData(subscriptionData);
					} else if ("verify".equalsIgnoreCase(subscriptionData.getAction())) {
						subscriptionDAO.verifySubscriptionData(subscriptionData);
					} else if ("cancel".equalsIgnoreCase(subscriptionData.getAction())) {
						subscriptionDAO.deleteSubscriptionData(subscriptionData);
					}
				}
			}
		} catch (Exception e) {
			// Any failure, such as a document that does not parse or a verify of an id that is not
			// stored, stops the request and is thrown to the caller as -399.
			e.printStackTrace();
			throw new WITSMLExceptions((short) -399);
		}
		return outputXML;
	}

	public String getBaseMessage(short returnValueIn) {
		return exceptionService.getBaseMsg(returnValueIn);
	}

}
