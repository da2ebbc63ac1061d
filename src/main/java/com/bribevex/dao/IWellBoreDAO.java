/*
 * Storage operations for WellBore objects, with lookup driven by the query objects held in a
 * WellBores document.
 */
package com.bribevex.dao;

import com.bribevex.core.bo.wellbore.WellBore;
import com.bribevex.core.bo.wellbore.WellBores;

import java.util.List;

public interface IWellBoreDAO {

	void insertWellBore(WellBore wellBore);

	List<WellBore> getWellBores(WellBores wellBores);

	void updateWellBore(WellBore wellBore);

	void deleteWellBore(WellBore wellBore);
}
