/*
 * Parses a trajectorys XML string into a Trajectorys document of Trajectory objects by handing
 * both constructors to the shared StAX read, which fills tagList in getFromStore mode.
 */
package com.bribevex.databind.unmarshal;

import com.bribevex.core.bo.trajectory.Trajectory;
import com.bribevex.core.bo.trajectory.Trajectorys;

import javax.xml.stream.XMLStreamException;

/**
 * Parses a trajectorys document.
 */
public class TrajectoryStaxParser extends StoreObjectParser<Trajectorys, Trajectory> {

	public TrajectoryStaxParser() {
		super(Trajectorys::new, Trajectory::new);
	}

	public Trajectorys readTrajectoryXmlData(String xml, String mode) throws XMLStreamException {
		return read(xml, mode);
	}
}
