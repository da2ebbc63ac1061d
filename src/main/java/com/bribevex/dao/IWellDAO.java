/*
 * Storage operations for Well objects, looked up through the query objects of a Wells document.
 */
package com.bribevex.dao;

import com.bribevex.core.bo.well.Well;
import com.bribevex.core.bo.well.Wells;

import java.util.List;

public interface IWellDAO {

	void insertWell(Well well);

	List<Well> getWells(Wells wells);

	void updateWell(Well well);

	void deleteWell(Well well);
}
