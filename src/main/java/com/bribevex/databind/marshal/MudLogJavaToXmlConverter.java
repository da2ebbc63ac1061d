package com.bribevex.databind.marshal;

import com.bribevex.core.bo.mudlog.MudLog;
import com.bribevex.core.bo.mudlog.MudLogs;

/**
 * Writes a mudLogs document with the whole objects.
 */
public class MudLogJavaToXmlConverter extends StoreObjectConverter<MudLogs, MudLog> {

	public MudLogJavaToXmlConverter() {
		super("mudLog");
	}

	public String writeXML(MudLogs document) {
		return write(document, null);
	}
}
