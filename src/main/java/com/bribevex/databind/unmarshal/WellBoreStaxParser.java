/*
 * Reads a wellbores XML string into WellBores, with one WellBore per object element; mode
 * "getFromStore" makes the shared read collect the requested element names.
 */
package com.bribevex.databind.unmarshal;

import com.bribevex.core.bo.wellbore.WellBore;
import com.bribevex.core.bo.wellbore.WellBores;

import javax.xml.stream.XMLStreamException;

/**
 * Parses a wellbores document.
 */
public class WellBoreStaxParser extends StoreObjectParser<WellBores, WellBore> {

	public WellBoreStaxParser() {
		super(WellBores::new, WellBore::new);
	}

	public WellBores readXMLData(String xml, String mode) throws XMLStreamException {
		return read(xml, mode);
	}
}
