package com.bribevex.core.bo.mudlog;

import com.bribevex.core.bo.StoreObjects;

import java.util.List;

/**
 * A mudLogs document: optional documentInfo, then its MudLog objects.
 */
public class MudLogs extends StoreObjects<MudLog> {

	public List<MudLog> getMudLogList() {
		return getList();
	}

	public void setMudLogList(List<MudLog> list) {
		setList(list);
	}
}
