package com.bribevex.core.bo.system;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The server's capability description, and the data object types each of its functions supports.
 */
public class CapServers {

	private String name;

	private String vendor;

	private String version;

	private String description;

	private String schemaVersion;

	private final Map<String, List<String>> functions = new LinkedHashMap<String, List<String>>();

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getVendor() {
		return vendor;
	}

	public void setVendor(String vendor) {
		this.vendor = vendor;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getSchemaVersion() {
		return schemaVersion;
	}

	public void setSchemaVersion(String schemaVersion) {
		this.schemaVersion = schemaVersion;
	}

	/**
	 * Function name to the data object types it supports, in stored order.
	 */
	public Map<String, List<String>> getFunctions() {
		return functions;
	}
}
