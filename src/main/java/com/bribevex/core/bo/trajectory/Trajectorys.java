package com.bribevex.core.bo.trajectory;

import com.bribevex.core.bo.StoreObjects;

import java.util.List;

/**
 * A trajectorys document: optional documentInfo, then its Trajectory objects.
 */
public class Trajectorys extends StoreObjects<Trajectory> {

	public List<Trajectory> getTrajectoryList() {
		return getList();
	}

	public void setTrajectoryList(List<Trajectory> list) {
		setList(list);
	}
}
