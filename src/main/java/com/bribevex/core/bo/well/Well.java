package com.bribevex.core.bo.well;

import com.bribevex.core.bo.StoreObject;

/**
 * A well; its own uid is the well uid.
 */
public class Well extends StoreObject {

	@Override
	public String getUidWell() {
		return getUid();
	}
}
