package com.bribevex.integrate.service;

import com.bribevex.common.exception.WITSMLExceptions;
import com.bribevex.common.log.BaseLogger;
import com.bribevex.core.bo.system.CapServers;
import com.bribevex.dao.ISystemDAO;
import com.bribevex.databind.marshal.CapabilitiesJavaToXmlConverter;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;

/**
 * This class is used as the server side implementation for the system
 * queries, returning the server capabilities and supported versions read
 * through the DAO layer.
 * 
 */
public class SystemServiceImpl {

	BaseLogger logger = BaseLogger.getLogger(SystemServiceImpl.class);

	@Autowired
	@Qualifier("capabilitiesConverter")
	CapabilitiesJavaToXmlConverter capabilitiesConverter;

	@Autowired
	@Qualifier("systemDAO")
	ISystemDAO systemDAO;

	/**
	 * This method returns the server capabilities converted to xml
	 * @param optionsIn
	 */
	public String getCapabilities(String optionsIn) {

		List<CapServers> listCapServers = null;

		CapServers capServersOutput = new CapServers();
		String outputXML = null;

		try {

			listCapServers = systemDAO.getCapabilities();
			logger.debug(" Resturned size of wells  " + (listCapServers == null ? "null" : listCapServers.size()));
			if (listCapServers != null) {
				// Only the first CapServers entry is converted; a null list gives null output.
				capServersOutput = listCapServers.get(0);
				if (capServersOutput != null) {
					outputXML = capabilitiesConverter.writeXML(capServersOutput);
				}
			}
			return outputXML;
		} catch (WITSMLExceptions we) {
			// A WITSMLExceptions is replaced by one built from WITSMLExceptions.CODE, any other
			// exception by code -399.
			throw new WITSMLExceptions(WITSMLExceptions.CODE);
		} catch (Exception e) {
			throw new WITSMLExceptions((short) -399);
		}
	}
	/**
	 * This method is use for get the supportedVersions from DB
	 */
	public String getVersion() {
		try {
			return systemDAO.getSupportedVersions();
		} catch (WITSMLExceptions we) {
			// Here failures are wrapped with the text of the caught exception, not a numeric code
			// as in getCapabilities.
			throw new WITSMLExceptions(we.toString());
		} catch (Exception e) {
			throw new WITSMLExceptions(e.toString());
		}
	}
}
