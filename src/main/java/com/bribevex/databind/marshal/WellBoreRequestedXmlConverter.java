package com.bribevex.databind.marshal;

import com.bribevex.core.bo.wellbore.WellBore;
import com.bribevex.core.bo.wellbore.WellBores;

/**
 * Writes a wellbores document with the uids and only the elements named in its tagList.
 */
public class WellBoreRequestedXmlConverter extends StoreObjectConverter<WellBores, WellBore> {

	public WellBoreRequestedXmlConverter() {
		super("wellbore");
	}

	public String writeWellBoreXmlForGet(WellBores document) {
		return write(document, document.getTagList());
	}
}
