package com.bribevex.core.bo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One stored data object: its uid attributes, its name elements, its documentInfo and its other
 * child elements, kept as XML fragments in document order. Uids and names are held under their
 * XML names; the object's own uid is "uid" and its own name is "name".
 */
public class StoreObject {

	public static final List<String> UIDS = List.of("uidWell", "uidWellbore", "uid");

	public static final List<String> NAMES = List.of("nameWell", "nameWellbore", "name");

	private final Map<String, String> keys = new HashMap<String, String>();

	private final List<String> elements = new ArrayList<String>();

	private String docInfo;

	public String getKey(String xmlName) {
		return keys.get(xmlName);
	}

	public void setKey(String xmlName, String value) {
		keys.put(xmlName, value);
	}

	public String getUid() {
		return keys.get("uid");
	}

	public String getUidWell() {
		return keys.get("uidWell");
	}

	public String getUidWellBore() {
		return keys.get("uidWellbore");
	}

	public String getName() {
		return keys.get("name");
	}

	public String getNameWell() {
		return keys.get("nameWell");
	}

	public String getNameWellBore() {
		return keys.get("nameWellbore");
	}

	/**
	 * The cache key: the uids from the well down to this object joined with "##", lowercased.
	 */
	public String getCacheKey() {
		List<String> uids = new ArrayList<String>();
		for (String uid : UIDS) {
			String value = keys.get(uid);
			if (value != null && !value.isEmpty()) {
				uids.add(value.toLowerCase());
			}
		}
		return String.join("##", uids);
	}

	public List<String> getElements() {
		return elements;
	}

	/**
	 * The local name of an element fragment, such as "field" for "<field>North</field>".
	 */
	public static String nameOf(String element) {
		return element.substring(1).split("[\\s/>]", 2)[0];
	}

	public String getDocInfo() {
		return docInfo;
	}

	public void setDocInfo(String docInfo) {
		this.docInfo = docInfo;
	}
}
