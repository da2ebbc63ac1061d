/*
 * Stores GroupLog objects in store_object under the type "log", passing each ILogDAO call straight
 * to the matching StoreObjectDAO operation.
 */
package com.bribevex.dao;

import com.bribevex.core.bo.log.GroupLog;
import com.bribevex.core.bo.log.Logs;

import java.util.List;

public class LogDAOImpl extends StoreObjectDAO<GroupLog> implements ILogDAO {

	public LogDAOImpl() {
		// GroupLog::new lets mapRow build each result row as a GroupLog.
		super("log", GroupLog::new);
	}

	@Override
	public void insertLogs(GroupLog log) {
		insert(log);
	}

	@Override
	public List<GroupLog> getLogs(Logs logs) {
		return get(logs.getList());
	}

	@Override
	public void updateLog(GroupLog log) {
		update(log);
	}

	@Override
	public void deleteLog(GroupLog log) {
		delete(log);
	}
}
