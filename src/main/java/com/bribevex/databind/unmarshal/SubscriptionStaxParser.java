/*
 * Builds a Subscriptions list from a subscriptions XML string, with one entry per child of the
 * root, copying five attributes and keeping the templates child as XML.
 */
package com.bribevex.databind.unmarshal;

import com.bribevex.core.bo.subscribe.SubscriptionData;
import com.bribevex.core.bo.subscribe.Subscriptions;

import javax.xml.stream.XMLStreamConstants;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

/**
 * Parses a subscriptions document: one SubscriptionData per subscription element, from its
 * action, idSub, host, process and port attributes and its templates child, kept as XML.
 */
public class SubscriptionStaxParser {

	public Subscriptions readSubscriptionData(String xml) throws XMLStreamException {
		XMLStreamReader reader = StoreObjectParser.createReader(xml);
		Subscriptions subscriptions = new Subscriptions();
		// Moves onto the root start tag, so each nextTag in the loop lands on a subscription start
		// tag or on the root's end tag, which ends the loop.
		reader.nextTag();
		while (reader.nextTag() == XMLStreamConstants.START_ELEMENT) {
			SubscriptionData subscription = new SubscriptionData();
			// Attribute lookups ignore namespaces, and an absent attribute leaves its field null.
			subscription.setAction(reader.getAttributeValue(null, "action"));
			subscription.setIdSub(reader.getAttributeValue(null, "idSub"));
			subscription.setHost(reader.getAttributeValue(null, "host"));
			subscription.setProcess(reader.getAttributeValue(null, "process"));
			subscription.setPort(reader.getAttributeValue(null, "port"));
			while (reader.nextTag() == XMLStreamConstants.START_ELEMENT) {
				// readFragment leaves the reader on the child's end tag, so getLocalName still
				// names that child; every child is consumed, but only templates is kept.
				String child = StoreObjectParser.readFragment(reader);
				if ("templates".equals(reader.getLocalName())) {
					subscription.setTemplates(child);
				}
			}
			subscriptions.getSubscriptionList().add(subscription);
		}
		return subscriptions;
	}
}
