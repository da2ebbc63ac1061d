package com.bribevex.core.bo.mudlog;

import com.bribevex.core.bo.StoreObject;

/**
 * A mud log under a wellbore.
 */
public class MudLog extends StoreObject {

	public String getUidMudLog() {
		return getUid();
	}
}
