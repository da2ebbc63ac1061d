/*
 * Stores MudLog objects in store_object under the type "mudLog", each IMudLogDAO call forwarding
 * to the StoreObjectDAO method of the same purpose.
 */
package com.bribevex.dao;

import com.bribevex.core.bo.mudlog.MudLog;
import com.bribevex.core.bo.mudlog.MudLogs;

import java.util.List;

public class MudLogDAOImpl extends StoreObjectDAO<MudLog> implements IMudLogDAO {

	public MudLogDAOImpl() {
		// This type text must be the same one ValidationDAO queries mudLog keys with, capital L
		// included.
		super("mudLog", MudLog::new);
	}

	@Override
	public void insertMudLogs(MudLog mudLog) {
		insert(mudLog);
	}

	@Override
	public List<MudLog> getMudLogs(MudLogs mudLogs) {
		return get(mudLogs.getList());
	}

	@Override
	public void updateMudLog(MudLog mudLog) {
		update(mudLog);
	}

	@Override
	public void deleteMudLog(MudLog mudLog) {
		delete(mudLog);
	}
}
