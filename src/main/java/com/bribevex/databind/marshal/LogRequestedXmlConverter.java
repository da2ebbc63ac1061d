package com.bribevex.databind.marshal;

import com.bribevex.core.bo.log.GroupLog;
import com.bribevex.core.bo.log.Logs;

/**
 * Writes a logs document with the uids and only the elements named in its tagList.
 */
public class LogRequestedXmlConverter extends StoreObjectConverter<Logs, GroupLog> {

	public LogRequestedXmlConverter() {
		super("log");
	}

	public String writeLogXmlForGet(Logs document) {
		return write(document, document.getTagList());
	}
}
