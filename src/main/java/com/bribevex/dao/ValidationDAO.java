package com.bribevex.dao;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * The keys of the stored objects of each type, their uids from the well down joined with "##",
 * from which the validation service fills the caches.
 */
public class ValidationDAO {

	@Autowired
	@Qualifier("jdbcTemplate")
	JdbcTemplate jdbcTemplate;

	public List<String> getWellList() {
		return getKeys("well");
	}

	public List<String> getWellWellBoreList() {
		return getKeys("wellbore");
	}

	public List<String> getWellWellBoreLogList() {
		return getKeys("log");
	}

	public List<String> getWellWellBoreMudLogList() {
		return getKeys("mudLog");
	}

	public List<String> getWellWellBoreTrajectoryList() {
		return getKeys("trajectory");
	}

	private List<String> getKeys(String objectType) {
		return jdbcTemplate.queryForList("SELECT object_key FROM store_object WHERE object_type = ? ORDER BY id",
				String.class, objectType);
	}
}
