/*
 * Storage operations for Trajectory objects: insert, update and delete take a single object, while
 * getTrajectorys matches against the objects of a Trajectorys document.
 */
package com.bribevex.dao;

import com.bribevex.core.bo.trajectory.Trajectory;
import com.bribevex.core.bo.trajectory.Trajectorys;

import java.util.List;

public interface ITrajectoryDAO {

	void insertTrajectory(Trajectory trajectory);

	List<Trajectory> getTrajectorys(Trajectorys trajectorys);

	void updateTrajectory(Trajectory trajectory);

	void deleteTrajectory(Trajectory trajectory);
}
