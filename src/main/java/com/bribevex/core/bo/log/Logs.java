package com.bribevex.core.bo.log;

import com.bribevex.core.bo.StoreObjects;

import java.util.List;

/**
 * A logs document: optional documentInfo, then its GroupLog objects.
 */
public class Logs extends StoreObjects<GroupLog> {

	public List<GroupLog> getLogList() {
		return getList();
	}

	public void setLogList(List<GroupLog> list) {
		setList(list);
	}
}
