/*
 * Storage operations for MudLog objects; getMudLogs takes a MudLogs document whose objects act as
 * the queries.
 */
package com.bribevex.dao;

import com.bribevex.core.bo.mudlog.MudLog;
import com.bribevex.core.bo.mudlog.MudLogs;

import java.util.List;

public interface IMudLogDAO {

	void insertMudLogs(MudLog mudLog);

	List<MudLog> getMudLogs(MudLogs mudLogs);

	void updateMudLog(MudLog mudLog);

	void deleteMudLog(MudLog mudLog);
}
