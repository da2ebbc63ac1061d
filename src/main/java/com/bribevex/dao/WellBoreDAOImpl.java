/*
 * Stores wellbores in store_object through StoreObjectDAO, under the wellbore type and the
 * lowercased uids of well and wellbore.
 */
package com.bribevex.dao;

import com.bribevex.core.bo.wellbore.WellBore;
import com.bribevex.core.bo.wellbore.WellBores;

import java.util.List;

public class WellBoreDAOImpl extends StoreObjectDAO<WellBore> implements IWellBoreDAO {

	public WellBoreDAOImpl() {
		super("wellbore", WellBore::new);
	}

	@Override
	public void insertWellBore(WellBore wellBore) {
		insert(wellBore);
	}

	@Override
	public List<WellBore> getWellBores(WellBores wellBores) {
		// Each match comes back once, however many queries match it.
		return get(wellBores.getList());
	}

	@Override
	public void updateWellBore(WellBore wellBore) {
		update(wellBore);
	}

	@Override
	public void deleteWellBore(WellBore wellBore) {
		delete(wellBore);
	}
}
