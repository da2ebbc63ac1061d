/*
 * Reads the server's stored capabilities, and its supported versions as one comma-separated text.
 */
package com.bribevex.dao;

import com.bribevex.core.bo.system.CapServers;

import java.util.List;

public interface ISystemDAO {

	List<CapServers> getCapabilities();

	String getSupportedVersions();
}
