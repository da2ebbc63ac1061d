package com.bribevex.dao;

import com.bribevex.common.exception.WITSMLExceptions;
import com.bribevex.core.bo.subscribe.SubscriptionData;

import java.util.UUID;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Stores subscriptions in the subscription table under their id.
 */
public class SubscriptionDAOImpl {

	@Autowired
	@Qualifier("jdbcTemplate")
	JdbcTemplate jdbcTemplate;

	/**
	 * Stores the subscription under a new id and returns that id.
	 */
	public String insertSubscriptionData(SubscriptionData subscription) {
		String idSub = UUID.randomUUID().toString();
		jdbcTemplate.update("INSERT INTO subscription (host, process, port, templates, return_elements, id_sub) "
				+ "VALUES (?, ?, ?, ?, ?, ?)", fields(subscription, idSub));
		return idSub;
	}

	/**
	 * Replaces the stored fields of the subscription with the same idSub.
	 */
	public void updateSubscriptionData(SubscriptionData subscription) {
		jdbcTemplate.update("UPDATE subscription SET host = ?, process = ?, port = ?, templates = ?, "
				+ "return_elements = ? WHERE id_sub = ?", fields(subscription, subscription.getIdSub()));
	}

	/**
	 * Throws WITSMLExceptions when no subscription is stored under its idSub.
	 */
	public void verifySubscriptionData(SubscriptionData subscription) {
		Integer count = jdbcTemplate.queryForObject("SELECT COUNT(*) FROM subscription WHERE id_sub = ?",
				Integer.class, subscription.getIdSub());
		if (count == 0) {
			throw new WITSMLExceptions("No subscription stored under " + subscription.getIdSub());
		}
	}

	public void deleteSubscriptionData(SubscriptionData subscription) {
		jdbcTemplate.update("DELETE FROM subscription WHERE id_sub = ?", subscription.getIdSub());
	}

	private Object[] fields(SubscriptionData subscription, String idSub) {
		return new Object[] { subscription.getHost(), subscription.getProcess(), subscription.getPort(),
				subscription.getTemplates(), subscription.getReturnElements(), idSub };
	}
}
