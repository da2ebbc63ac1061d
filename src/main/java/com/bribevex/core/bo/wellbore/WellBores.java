package com.bribevex.core.bo.wellbore;

import com.bribevex.core.bo.StoreObjects;

import java.util.List;

/**
 * A wellbores document: optional documentInfo, then its WellBore objects.
 */
public class WellBores extends StoreObjects<WellBore> {

	public List<WellBore> getWellBoreList() {
		return getList();
	}

	public void setWellBoreList(List<WellBore> list) {
		setList(list);
	}
}
