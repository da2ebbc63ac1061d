package com.bribevex.core.bo.log;

import com.bribevex.core.bo.StoreObject;

/**
 * A log under a wellbore.
 */
public class GroupLog extends StoreObject {

	public String getUidLog() {
		return getUid();
	}

	public String getNameLog() {
		return getName();
	}
}
