/*
 * Turns a trajectorys document into XML that holds every element of each object, by calling the
 * inherited write with a null tag list.
 */
package com.bribevex.databind.marshal;

import com.bribevex.core.bo.trajectory.Trajectory;
import com.bribevex.core.bo.trajectory.Trajectorys;

/**
 * Writes a trajectorys document with the whole objects.
 */
public class TrajectoryJavaToXmlConverter extends StoreObjectConverter<Trajectorys, Trajectory> {

	public TrajectoryJavaToXmlConverter() {
		super("trajectory");
	}

	public String writeXML(Trajectorys document) {
		return write(document, null);
	}
}
