/*
 * Serves capabilities and versions from two tables filled from one properties resource:
 * insertCapabilities copies every property except supportedVersions into capability, and
 * insertVersionInfo splits supportedVersions into supported_version rows. getCapabilities folds
 * the capability rows back into one CapServers, and getSupportedVersions rejoins the version rows.
 * The readers return nothing until the matching insert method has run.
 */
package com.bribevex.dao;

import com.bribevex.core.bo.system.CapServers;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.core.io.support.PropertiesLoaderUtils;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * The server's capabilities and supported versions. They come from capabilities.properties, are
 * stored in the capability and supported_version tables the first time the context starts, and
 * are read from those tables afterwards.
 */
public class SystemDAOImpl implements ISystemDAO {

	/**
	 * The property holding the version list; it is kept out of the capability table.
	 */
	private static final String VERSIONS = "supportedVersions";

	/**
	 * Prefix of properties that name a function; the rest of the property name is the function
	 * name, so "function.GetFromStore" gives "GetFromStore".
	 */
	private static final String FUNCTION = "function.";

	@Autowired
	@Qualifier("jdbcTemplate")
	JdbcTemplate jdbcTemplate;

	/**
	 * One CapServers built from the stored capability rows, or an empty list when none are stored.
	 */
	@Override
	public List<CapServers> getCapabilities() {
		// An ordered map, so functions reach CapServers in property_name order; a repeated
		// property name would keep only its last value.
		Map<String, String> rows = new LinkedHashMap<String, String>();
		jdbcTemplate.query("SELECT property_name, property_value FROM capability ORDER BY property_name",
				row -> {
					rows.put(row.getString(1), row.getString(2));
				});
		List<CapServers> capabilities = new ArrayList<CapServers>();
		// With no rows the list stays empty rather than holding a CapServers whose fields are all
		// null.
		if (!rows.isEmpty()) {
			CapServers capServers = new CapServers();
			capServers.setName(rows.get("name"));
			capServers.setVendor(rows.get("vendor"));
			capServers.setVersion(rows.get("version"));
			capServers.setDescription(rows.get("description"));
			capServers.setSchemaVersion(rows.get("schemaVersion"));
			for (Map.Entry<String, String> row : rows.entrySet()) {
				if (row.getKey().startsWith(FUNCTION)) {
					// A value "well,wellbore" becomes the list [well, wellbore]; the parts are not
					// trimmed, so a space after a comma stays in the type name.
					capServers.getFunctions().put(row.getKey().substring(FUNCTION.length()),
							Arrays.asList(row.getValue().split(",")));
				}
			}
			capabilities.add(capServers);
		}
		return capabilities;
	}

	public void insertCapabilities() {
		Properties properties = loadProperties();
		for (String name : properties.stringPropertyNames()) {
			// Skipped here because insertVersionInfo stores this property in its own table.
			if (!VERSIONS.equals(name)) {
				jdbcTemplate.update("INSERT INTO capability (property_name, property_value) VALUES (?, ?)", name,
						properties.getProperty(name));
			}
		}
	}

	public List<String> getVersionInfo() {
		return jdbcTemplate.queryForList("SELECT version FROM supported_version ORDER BY id", String.class);
	}

	public void insertVersionInfo() {
		// Each comma-separated part is trimmed, so "a, b" stores the rows "a" and "b" in that
		// order, and getVersionInfo reads them back by id.
		for (String version : loadProperties().getProperty(VERSIONS).split(",")) {
			jdbcTemplate.update("INSERT INTO supported_version (version) VALUES (?)", version.trim());
		}
	}

	/**
	 * The stored supported versions, comma-separated.
	 */
	@Override
	public String getSupportedVersions() {
		// Joined without spaces, so stored versions "a" and "b" come back as "a,b".
		return String.join(",", getVersionInfo());
	}

	private Properties loadProperties() {
		try {
			// Spring's loadAllProperties merges every capabilities.properties found on the
			// classpath into one Properties.
			return PropertiesLoaderUtils.loadAllProperties("capabilities.properties");
		} catch (IOException e) {
			// Rethrown unchecked so the callers need no throws clause.
			throw new UncheckedIOException(e);
		}
	}
}
