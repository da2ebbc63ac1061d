package com.bribevex.core.bo.subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * A subscription request: its subscriptions in document order.
 */
public class Subscriptions {

	private final List<SubscriptionData> subscriptionList = new ArrayList<SubscriptionData>();

	public List<SubscriptionData> getSubscriptionList() {
		return subscriptionList;
	}
}
