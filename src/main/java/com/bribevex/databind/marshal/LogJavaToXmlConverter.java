package com.bribevex.databind.marshal;

import com.bribevex.core.bo.log.GroupLog;
import com.bribevex.core.bo.log.Logs;

/**
 * Writes a logs document with the whole objects.
 */
public class LogJavaToXmlConverter extends StoreObjectConverter<Logs, GroupLog> {

	public LogJavaToXmlConverter() {
		super("log");
	}

	public String writeXML(Logs document) {
		return write(document, null);
	}
}
