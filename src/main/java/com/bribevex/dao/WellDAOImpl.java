/*
 * Stores wells in store_object through StoreObjectDAO, under the well type and lowercased cache
 * key.
 */
package com.bribevex.dao;

import com.bribevex.core.bo.well.Well;
import com.bribevex.core.bo.well.Wells;

import java.util.List;

public class WellDAOImpl extends StoreObjectDAO<Well> implements IWellDAO {

	public WellDAOImpl() {
		super("well", Well::new);
	}

	@Override
	public void insertWell(Well well) {
		insert(well);
	}

	@Override
	public List<Well> getWells(Wells wells) {
		return get(wells.getList());
	}

	@Override
	public void updateWell(Well well) {
		// Elements replace stored elements of the same name; the others stay.
		update(well);
	}

	@Override
	public void deleteWell(Well well) {
		delete(well);
	}
}
