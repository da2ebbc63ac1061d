/*
 * Storage operations for GroupLog objects: insert, lookup through the query objects of a Logs
 * document, update and delete.
 */
package com.bribevex.dao;

import com.bribevex.core.bo.log.GroupLog;
import com.bribevex.core.bo.log.Logs;

import java.util.List;

public interface ILogDAO {

	void insertLogs(GroupLog log);

	List<GroupLog> getLogs(Logs logs);

	void updateLog(GroupLog log);

	void deleteLog(GroupLog log);
}
