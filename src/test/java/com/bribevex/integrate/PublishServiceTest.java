/*
 * Drives the publish delegate's requestsubscription against an in-memory database and checks the
 * subscription rows it leaves: an add in either letter case, a modify of host and returnElements,
 * a verify that fails with -399 on an unknown id, and a cancel that removes the row.
 */
package com.bribevex.integrate;

import static com.bribevex.integrate.StoreContext.code;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.util.Map;

import org.junit.Test;

/**
 * Subscription requests on the publish delegate: add, modify, verify and cancel.
 */
public class PublishServiceTest {

	static String request(String... subscriptions) {
		return "<subscriptions xmlns=\"http://www.witsml.org/api/141\">" + String.join("", subscriptions)
				+ "</subscriptions>";
	}

	static String subscription(String action, String idSub, String host) {
		// The template's self-closing well element comes back from the table with an explicit end
		// tag, as readFragment writes every element.
		return "<subscription action=\"" + action + "\" idSub=\"" + idSub + "\" host=\"" + host
				+ "\" process=\"witsml\" port=\"8080\"><templates><wells><well uid=\"\"/></wells></templates></subscription>";
	}

	@Test
	public void subscriptionsAreAddedModifiedVerifiedAndCancelled() {
		try (StoreContext store = new StoreContext("subscriptions")) {
			String first = store.publish.requestsubscription(request(subscription("add", "", "one")), null, null);
			String second = store.publish.requestsubscription(request(subscription("ADD", "", "two")),
					"returnElements=all", null);
			// The string an add returns is the id_sub key of its row.
			Map<String, Object> row = store.jdbc.queryForMap("SELECT * FROM subscription WHERE id_sub = ?", second);
			assertEquals("two", row.get("host"));
			assertEquals("all", row.get("return_elements"));
			assertEquals("<templates><wells><well uid=\"\"></well></wells></templates>", row.get("templates"));

			store.publish.requestsubscription(request(subscription("modify", first, "changed")), "returnElements=all", null);
			row = store.jdbc.queryForMap("SELECT * FROM subscription WHERE id_sub = ?", first);
			assertEquals("changed", row.get("host"));
			assertEquals("all", row.get("return_elements"));

			// A failed verify is thrown as -399 and stops the request before the add that follows it.
			assertNotNull(store.publish.requestsubscription(
					request(subscription("verify", first, ""), subscription("add", "", "three")), null, null));
			assertEquals(-399, code(() -> store.publish.requestsubscription(
					request(subscription("verify", "unknown", ""), subscription("add", "", "four")), null, null)));

			store.publish.requestsubscription(request(subscription("cancel", second, "")), null, null);
			assertEquals(0, store.count("SELECT COUNT(*) FROM subscription WHERE id_sub = ?", second));
			// Two rows remain: the first add and the add after the passing verify. The add after
			// the failing verify never ran.
			assertEquals(2, store.count("SELECT COUNT(*) FROM subscription"));
		}
	}
}
