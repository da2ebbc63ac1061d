/*
 * Stores trajectories in the shared store_object table through StoreObjectDAO, each row keyed by
 * the trajectory type and its well, wellbore and trajectory uids.
 */
package com.bribevex.dao;

import com.bribevex.core.bo.trajectory.Trajectory;
import com.bribevex.core.bo.trajectory.Trajectorys;

import java.util.List;

public class TrajectoryDAOImpl extends StoreObjectDAO<Trajectory> implements ITrajectoryDAO {

	public TrajectoryDAOImpl() {
		// ValidationDAO reads the keys under this same type text.
		super("trajectory", Trajectory::new);
	}

	@Override
	public void insertTrajectory(Trajectory trajectory) {
		insert(trajectory);
	}

	@Override
	public List<Trajectory> getTrajectorys(Trajectorys trajectorys) {
		return get(trajectorys.getList());
	}

	@Override
	public void updateTrajectory(Trajectory trajectory) {
		update(trajectory);
	}

	@Override
	public void deleteTrajectory(Trajectory trajectory) {
		delete(trajectory);
	}
}
