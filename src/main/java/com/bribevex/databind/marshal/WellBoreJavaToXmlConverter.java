package com.bribevex.databind.marshal;

import com.bribevex.core.bo.wellbore.WellBore;
import com.bribevex.core.bo.wellbore.WellBores;

/**
 * Writes a wellbores document with the whole objects.
 */
public class WellBoreJavaToXmlConverter extends StoreObjectConverter<WellBores, WellBore> {

	public WellBoreJavaToXmlConverter() {
		super("wellbore");
	}

	public String writeXML(WellBores document) {
		return write(document, null);
	}
}
