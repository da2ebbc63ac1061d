package com.bribevex.core.bo.wellbore;

import com.bribevex.core.bo.StoreObject;

/**
 * A wellbore under a well; its own uid is the wellbore uid.
 */
public class WellBore extends StoreObject {

	@Override
	public String getUidWellBore() {
		return getUid();
	}
}
