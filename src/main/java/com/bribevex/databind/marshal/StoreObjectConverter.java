package com.bribevex.databind.marshal;

import com.bribevex.core.bo.StoreObject;
import com.bribevex.core.bo.StoreObjects;

import java.util.List;

/**
 * Writes a data object document in the shape the parser reads: the plural root in the WITSML
 * namespace, the documentInfo, then each object with its uid attributes, name elements and other
 * child elements.
 */
public class StoreObjectConverter<W extends StoreObjects<T>, T extends StoreObject> {

	public static final String NAMESPACE = "http://www.witsml.org/schemas/1series";

	public static final String VERSION = "1.4.1.1";

	private final String objectName;

	protected StoreObjectConverter(String objectName) {
		this.objectName = objectName;
	}

	/**
	 * With a null tagList the whole objects are written; otherwise their uids and only the names
	 * and elements that tagList holds, without the documentInfo.
	 */
	protected String write(W document, List<String> tagList) {
		StringBuilder xml = new StringBuilder();
		xml.append('<').append(objectName).append("s xmlns=\"").append(NAMESPACE).append("\" version=\"")
				.append(VERSION).append("\">");
		if (tagList == null && document.getDocInfo() != null) {
			xml.append(document.getDocInfo());
		}
		for (T object : document.getList()) {
			xml.append('<').append(objectName);
			for (String uid : StoreObject.UIDS) {
				if (object.getKey(uid) != null) {
					xml.append(' ').append(uid).append("=\"").append(escape(object.getKey(uid))).append('"');
				}
			}
			xml.append('>');
			for (String name : StoreObject.NAMES) {
				if (object.getKey(name) != null && (tagList == null || tagList.contains(name))) {
					xml.append('<').append(name).append('>').append(escape(object.getKey(name))).append("</")
							.append(name).append('>');
				}
			}
			for (String element : object.getElements()) {
				if (tagList == null || tagList.contains(StoreObject.nameOf(element))) {
					xml.append(element);
				}
			}
			xml.append("</").append(objectName).append('>');
		}
		return xml.append("</").append(objectName).append("s>").toString();
	}

	public static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
