/*
 * Reads a mudLogs XML string into MudLogs, with one MudLog per object element; the shared read
 * collects tag names only when mode is getFromStore.
 */
package com.bribevex.databind.unmarshal;

import com.bribevex.core.bo.mudlog.MudLog;
import com.bribevex.core.bo.mudlog.MudLogs;

import javax.xml.stream.XMLStreamException;

/**
 * Parses a mudLogs document.
 */
public class MudLogStaxParser extends StoreObjectParser<MudLogs, MudLog> {

	public MudLogStaxParser() {
		super(MudLogs::new, MudLog::new);
	}

	public MudLogs readMudLogXmlData(String xml, String mode) throws XMLStreamException {
		return read(xml, mode);
	}
}
