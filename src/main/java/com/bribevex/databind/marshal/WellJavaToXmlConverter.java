package com.bribevex.databind.marshal;

import com.bribevex.core.bo.well.Well;
import com.bribevex.core.bo.well.Wells;

/**
 * Writes a wells document with the whole objects.
 */
public class WellJavaToXmlConverter extends StoreObjectConverter<Wells, Well> {

	public WellJavaToXmlConverter() {
		super("well");
	}

	public String writeXML(Wells document) {
		return write(document, null);
	}
}
