/*
 * Reads a wells XML string into Wells, with one Well per object element, and collects element
 * names in tagList for getFromStore mode.
 */
package com.bribevex.databind.unmarshal;

import com.bribevex.core.bo.well.Well;
import com.bribevex.core.bo.well.Wells;

import javax.xml.stream.XMLStreamException;

/**
 * Parses a wells document.
 */
public class WellStaxParser extends StoreObjectParser<Wells, Well> {

	public WellStaxParser() {
		super(Wells::new, Well::new);
	}

	public Wells readWellXmlData(String xml, String mode) throws XMLStreamException {
		return read(xml, mode);
	}
}
