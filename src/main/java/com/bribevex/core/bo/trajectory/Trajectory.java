package com.bribevex.core.bo.trajectory;

import com.bribevex.core.bo.StoreObject;

/**
 * A trajectory under a wellbore.
 */
public class Trajectory extends StoreObject {

	public String getUidTrajectory() {
		return getUid();
	}
}
