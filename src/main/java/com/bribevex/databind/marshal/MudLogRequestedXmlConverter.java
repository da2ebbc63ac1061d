package com.bribevex.databind.marshal;

import com.bribevex.core.bo.mudlog.MudLog;
import com.bribevex.core.bo.mudlog.MudLogs;

/**
 * Writes a mudLogs document with the uids and only the elements named in its tagList.
 */
public class MudLogRequestedXmlConverter extends StoreObjectConverter<MudLogs, MudLog> {

	public MudLogRequestedXmlConverter() {
		super("mudLog");
	}

	public String writeMudLogXmlForGet(MudLogs document) {
		return write(document, document.getTagList());
	}
}
