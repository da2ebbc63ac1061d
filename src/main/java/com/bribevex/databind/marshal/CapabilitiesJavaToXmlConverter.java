/*
 * Serializes a CapServers into capServers XML by appending to one StringBuilder, escaping every
 * text through StoreObjectConverter.escape. Functions are written in the iteration order of the
 * CapServers map.
 */
package com.bribevex.databind.marshal;

import com.bribevex.core.bo.system.CapServers;

import java.util.List;
import java.util.Map;

/**
 * Writes the capServers document: one capServer with its fields, then a function element per
 * function holding a dataObject element per supported type.
 */
public class CapabilitiesJavaToXmlConverter {

	public String writeXML(CapServers capServers) {
		// The root uses the API namespace and version 1.4.1, not the data object namespace that
		// StoreObjectConverter writes.
		StringBuilder xml = new StringBuilder("<capServers xmlns=\"http://www.witsml.org/api/141\" version=\"1.4.1\">");
		xml.append("<capServer>");
		element(xml, "description", capServers.getDescription());
		element(xml, "name", capServers.getName());
		element(xml, "vendor", capServers.getVendor());
		element(xml, "version", capServers.getVersion());
		element(xml, "schemaVersion", capServers.getSchemaVersion());
		for (Map.Entry<String, List<String>> function : capServers.getFunctions().entrySet()) {
			// The function name is an attribute value, so escaping its quotes keeps the attribute
			// closed.
			xml.append("<function name=\"").append(StoreObjectConverter.escape(function.getKey())).append("\">");
			for (String dataObject : function.getValue()) {
				element(xml, "dataObject", dataObject);
			}
			xml.append("</function>");
		}
		return xml.append("</capServer></capServers>").toString();
	}

	private void element(StringBuilder xml, String name, String text) {
		// A null field writes no element at all, so a missing vendor leaves out the vendor element
		// instead of writing it empty.
		if (text != null) {
			xml.append('<').append(name).append('>').append(StoreObjectConverter.escape(text)).append("</")
					.append(name).append('>');
		}
	}
}
