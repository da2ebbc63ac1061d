/*
 * Checks that capabilities and supported versions on both delegates are built from database rows,
 * that seeding at start adds them only once to the same database, and the messages for known and
 * unknown status codes.
 */
package com.bribevex.integrate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * Capabilities, supported versions and status-code messages on both delegates, and their seeding.
 */
public class SystemServiceTest {

	@Test
	public void capabilitiesComeFromTheStoredRows() {
		try (StoreContext store = new StoreContext("capabilities")) {
			// Changing one stored property value must show up in the capServers XML of both
			// delegates, so that XML is read from the capability table.
			store.jdbc.update("UPDATE capability SET property_value = 'well' WHERE property_name = ?",
					"function.WMLS_GetFromStore");
			for (String xml : new String[] { store.store.getCapabilities(null), store.publish.getCapabilities(null) }) {
				assertTrue(xml, xml.startsWith("<capServers ") && xml.contains("<schemaVersion>1.4.1.1</schemaVersion>"));
				assertTrue(xml, xml.contains("<function name=\"WMLS_GetFromStore\"><dataObject>well</dataObject></function>"));
				assertTrue(xml, xml.contains("<function name=\"WMLS_AddToStore\"><dataObject>well</dataObject>"
						+ "<dataObject>wellbore</dataObject><dataObject>log</dataObject>"));
			}
		}
	}

	@Test
	public void versionsComeFromTheStoredRows() {
		try (StoreContext store = new StoreContext("versions")) {
			store.jdbc.update("INSERT INTO supported_version (version) VALUES ('1.5.0.0')");
			// Stored versions are joined with a comma.
			assertEquals("1.4.1.1,1.5.0.0", store.store.getVersion());
			assertEquals("1.4.1.1,1.5.0.0", store.publish.getVersion());
		}
	}

	@Test
	public void capabilitiesAndVersionsAreStoredOnce() {
		int capabilities;
		try (StoreContext store = new StoreContext("seeding")) {
			capabilities = store.count("SELECT COUNT(*) FROM capability");
			assertTrue(capabilities > 0);
		}
		// Opening the same database again leaves the capability count unchanged and keeps a single
		// supported_version row.
		try (StoreContext store = new StoreContext("seeding")) {
			assertEquals(capabilities, store.count("SELECT COUNT(*) FROM capability"));
			assertEquals(1, store.count("SELECT COUNT(*) FROM supported_version"));
		}
	}

	@Test
	public void messagesForStatusCodes() {
		try (StoreContext store = new StoreContext("messages")) {
			assertEquals("The parent of the object is not in the store.", store.store.getBaseMsg((short) -303));
			assertEquals("The object is already in the store.", store.publish.getBaseMessage((short) -201));
			// A code with no message gets the same fallback text on both delegates.
			assertEquals("Unable to get the error message", store.store.getBaseMsg((short) -1));
			assertEquals("Unable to get the error message", store.publish.getBaseMessage((short) -1));
		}
	}
}
