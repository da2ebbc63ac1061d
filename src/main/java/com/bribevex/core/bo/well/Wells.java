package com.bribevex.core.bo.well;

import com.bribevex.core.bo.StoreObjects;

import java.util.List;

/**
 * A wells document: optional documentInfo, then its Well objects.
 */
public class Wells extends StoreObjects<Well> {

	public List<Well> getWellList() {
		return getList();
	}

	public void setWellList(List<Well> list) {
		setList(list);
	}
}
