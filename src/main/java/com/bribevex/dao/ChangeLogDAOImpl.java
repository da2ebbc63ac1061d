/*
 * Records changes to stored objects as rows of the change_log table through the injected
 * JdbcTemplate; each insertChangeLog call is one insert.
 */
package com.bribevex.dao;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Writes a change_log row, stamped with the time, for each change to a stored object.
 */
public class ChangeLogDAOImpl {

	@Autowired
	@Qualifier("jdbcTemplate")
	JdbcTemplate jdbcTemplate;

	public void insertChangeLog(String nameWell, String nameWellBore, String nameLog, String uidWell,
			String uidWellBore, String uidLog, String objectType, String changeType) {
		// The time comes from the database's CURRENT_TIMESTAMP, not the JVM clock, and the
		// arguments bind in column order, so nameLog fills name_object and uidLog fills
		// uid_object.
		jdbcTemplate.update("INSERT INTO change_log (name_well, name_wellbore, name_object, uid_well, uid_wellbore, "
				+ "uid_object, object_type, change_type, change_time) VALUES (?, ?, ?, ?, ?, ?, ?, ?, CURRENT_TIMESTAMP)",
				nameWell, nameWellBore, nameLog, uidWell, uidWellBore, uidLog, objectType, changeType);
	}
}
