package com.bribevex.databind.marshal;

import com.bribevex.core.bo.well.Well;
import com.bribevex.core.bo.well.Wells;

/**
 * Writes a wells document with the uids and only the elements named in its tagList.
 */
public class WellRequestedXmlConverter extends StoreObjectConverter<Wells, Well> {

	public WellRequestedXmlConverter() {
		super("well");
	}

	public String writeWellXmlForGet(Wells document) {
		return write(document, document.getTagList());
	}
}
