/*
 * Exercises the store delegate on a fresh in-memory database per test. It runs add, get, update
 * and delete for five types and checks the status codes for duplicates, missing parents, invalid
 * documents and empty results, plus a restart on stored data. Documents come from doc and query,
 * and parents are added first because children need them.
 */
package com.bribevex.integrate;

import static com.bribevex.integrate.StoreContext.code;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The store delegate's add, get, update and delete for each type, and the rules they rest on.
 */
public class StoreServiceTest {

	private static final String ALL = "returnElements=all";

	/**
	 * Gives each test a new database name; the restart test reuses the last name by subtracting
	 * one, since start post-increments.
	 */
	private static int databases;

	private StoreContext store;

	@Before
	public void start() {
		store = new StoreContext("store" + databases++);
	}

	@After
	public void stop() {
		store.close();
	}

	/**
	 * A document of one object of the type, under well W1 and wellbore B1 as the type needs.
	 */
	static String doc(String type, String uid, String elements) {
		// Wells carry no parent keys and wellbores carry uidWell; every other type carries uidWell
		// and uidWellbore with matching name elements, so doc("log","L1","") puts uidWell="W1"
		// uidWellbore="B1" on the log.
		String parents = "well".equals(type) ? "" : "wellbore".equals(type) ? " uidWell=\"W1\""
				: " uidWell=\"W1\" uidWellbore=\"B1\"";
		String names = "well".equals(type) ? "" : "wellbore".equals(type) ? "<nameWell>Well 1</nameWell>"
				: "<nameWell>Well 1</nameWell><nameWellbore>Bore 1</nameWellbore>";
		return "<" + type + "s xmlns=\"http://www.witsml.org/schemas/1series\" version=\"1.4.1.1\"><" + type + parents
				+ " uid=\"" + uid + "\">" + names + "<name>" + type + " " + uid + "</name>" + elements + "</" + type
				+ "></" + type + "s>";
	}

	static String query(String type, String object) {
		return "<" + type + "s xmlns=\"http://www.witsml.org/schemas/1series\">" + object + "</" + type + "s>";
	}

	private void addParents(String type) {
		if (!"well".equals(type)) {
			store.store.addToStore("well", doc("well", "W1", ""), null, null);
		}
		if (!"well".equals(type) && !"wellbore".equals(type)) {
			store.store.addToStore("wellbore", doc("wellbore", "B1", ""), null, null);
		}
	}

	private void roundTrip(String type) {
		addParents(type);
		store.store.addToStore(type, doc(type, "A", "<status>one</status><comment>first</comment>"), null, null);
		store.store.addToStore(type, doc(type, "B", "<status>one</status>"), null, null);

		String all = store.store.getFromStore(type, query(type, "<" + type + "/>"), ALL, null);
		assertTrue(all, all.contains(" uid=\"A\"><") && all.contains(" uid=\"B\"><"));
		assertTrue(all, all.contains("<name>" + type + " A</name><status>one</status><comment>first</comment>"));

		// The query's uid is lower case and names only status, so the match ignores case, and the
		// answer holds uid A with status but without name or B.
		String requested = store.store.getFromStore(type, query(type, "<" + type + " uid=\"a\"><status/></" + type + ">"),
				null, null);
		assertTrue(requested, requested.contains(" uid=\"A\"><status>one</status></" + type + ">"));
		assertFalse(requested, requested.contains("uid=\"B\"") || requested.contains("<name>"));

		// The update sends only a new status: comment survives, and the replaced status now
		// follows it.
		store.store.updateInStore(type, doc(type, "A", "<status>two</status>"), null, null);
		String updated = store.store.getFromStore(type, query(type, "<" + type + " uid=\"A\"/>"), ALL, null);
		assertTrue(updated, updated.contains("<comment>first</comment><status>two</status>"));
		assertFalse(updated, updated.contains("<status>one</status>"));

		store.store.deleteFromStore(type, doc(type, "B", ""), null, null);
		String left = store.store.getFromStore(type, query(type, "<" + type + "/>"), ALL, null);
		assertTrue(left, left.contains("uid=\"A\"") && !left.contains("uid=\"B\""));
		store.store.addToStore(type, doc(type, "B", ""), null, null);
	}

	@Test
	public void wellRoundTrip() {
		roundTrip("well");
	}

	@Test
	public void wellboreRoundTrip() {
		roundTrip("wellbore");
	}

	@Test
	public void logRoundTrip() {
		roundTrip("log");
	}

	@Test
	public void mudLogRoundTrip() {
		roundTrip("mudLog");
	}

	@Test
	public void trajectoryRoundTrip() {
		roundTrip("trajectory");
	}

	@Test
	public void fullGetCanBeAddedAgain() {
		// The escaped ampersand must come back escaped, so the full get re-adds to an identical
		// answer.
		store.store.addToStore("well", doc("well", "W1", "<field>North &amp; South</field>"), null, null);
		String stored = store.store.getFromStore("well", query("well", "<well uid=\"W1\"/>"), ALL, null);
		store.store.deleteFromStore("well", query("well", "<well uid=\"W1\"/>"), null, null);
		store.store.addToStore("well", stored, null, null);
		assertEquals(stored, store.store.getFromStore("well", query("well", "<well uid=\"W1\"/>"), ALL, null));
	}

	@Test
	public void duplicateKeyIgnoringCaseIsRejected() {
		addParents("log");
		store.store.addToStore("log", doc("log", "L1", ""), null, null);
		// w1 differs from the stored W1 only by case and is refused with -201, as is l1 under the
		// type written LOG.
		assertEquals(-201, code(() -> store.store.addToStore("well", doc("well", "w1", ""), null, null)));
		assertEquals(-201, code(() -> store.store.addToStore("LOG", doc("log", "l1", ""), null, null)));
	}

	@Test
	public void objectWithoutStoredParentIsRejected() {
		// A wellbore needs its well, and the other types also need wellbore B1, which is never
		// added here.
		assertEquals(-303, code(() -> store.store.addToStore("wellbore", doc("wellbore", "B1", ""), null, null)));
		store.store.addToStore("well", doc("well", "W1", ""), null, null);
		for (String type : List.of("log", "mudLog", "trajectory")) {
			assertEquals(type, -303, code(() -> store.store.addToStore(type, doc(type, "X", ""), null, null)));
		}
	}

	@Test
	public void invalidDocumentsAreRejected() {
		// A query-shaped document without version or name gives -301, and one cut short of its
		// closing root tag gives -302; neither leaves a row.
		assertEquals(-301, code(() -> store.store.addToStore("well", query("well", "<well uid=\"W1\"/>"), null, null)));
		assertEquals(-302, code(() -> store.store.addToStore("well", doc("well", "W1", "").replace("</wells>", ""), null, null)));
		assertEquals(0, store.count("SELECT COUNT(*) FROM store_object"));
	}

	@Test
	public void getMatchingNothingAnswersNull() {
		for (String type : List.of("well", "log", "mudLog", "trajectory")) {
			// A get that matches nothing answers null rather than an empty document.
			assertNull(type, store.store.getFromStore(type, query(type, "<" + type + " uid=\"none\"/>"), ALL, null));
		}
	}

	@Test
	public void cachesAreRefilledFromTheDatabaseAtStart() {
		addParents("log");
		store.store.addToStore("log", doc("log", "L1", ""), null, null);
		store.close();
		// Restarts on the same database name: the -201 shows L1 is still known after the restart,
		// and the mudLog add shows its parents W1 and B1 are found.
		store = new StoreContext("store" + (databases - 1));
		assertEquals(-201, code(() -> store.store.addToStore("log", doc("log", "L1", ""), null, null)));
		store.store.addToStore("mudLog", doc("mudLog", "M1", ""), null, null);
	}

	@Test
	public void logChangesAreLogged() {
		addParents("log");
		store.store.addToStore("log", doc("log", "L1", ""), null, null);
		store.store.updateInStore("log", doc("log", "L1", "<runNumber>2</runNumber>"), null, null);
		store.store.deleteFromStore("log", query("log", "<log uidWell=\"W1\" uidWellbore=\"B1\" uid=\"L1\"/>"), null,
				null);
		// Each change to L1 writes one timed change_log row with object type Log, read back in id
		// order.
		assertEquals(List.of("Add", "Update", "Delete"), store.jdbc.queryForList("SELECT change_type FROM change_log "
				+ "WHERE object_type = 'Log' AND uid_object = 'L1' AND change_time IS NOT NULL ORDER BY id", String.class));
	}
}
