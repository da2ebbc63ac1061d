package com.bribevex.databind.marshal;

import com.bribevex.core.bo.trajectory.Trajectory;
import com.bribevex.core.bo.trajectory.Trajectorys;

/**
 * Writes a trajectorys document with the uids and only the elements named in its tagList.
 */
public class TrajectoryRequestedXmlConverter extends StoreObjectConverter<Trajectorys, Trajectory> {

	public TrajectoryRequestedXmlConverter() {
		super("trajectory");
	}

	public String writeTrajectoryXmlForGet(Trajectorys document) {
		return write(document, document.getTagList());
	}
}
