/*
 * Parses a logs XML string into a Logs document of GroupLog objects through the shared read, which
 * fills tagList only in getFromStore mode.
 */
package com.bribevex.databind.unmarshal;

import com.bribevex.core.bo.log.GroupLog;
import com.bribevex.core.bo.log.Logs;

import javax.xml.stream.XMLStreamException;

/**
 * Parses a logs document.
 */
public class LogStaxParser extends StoreObjectParser<Logs, GroupLog> {

	public LogStaxParser() {
		super(Logs::new, GroupLog::new);
	}

	public Logs readXMLData(String xml, String mode) throws XMLStreamException {
		return read(xml, mode);
	}
}
