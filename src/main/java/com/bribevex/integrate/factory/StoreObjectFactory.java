/*
 * Routes the add, get, update and delete operations to one of five per-type services by comparing
 * the type string, ignoring case, against wellbore, well, log, mudLog and trajectory. Capabilities
 * and version calls go to the system service, and base-message lookups go to the exception
 * service. Each method passes its arguments unchanged to the chosen service, including the type
 * string itself. A type that matches none of the five selects no service, and so does null,
 * because equalsIgnoreCase(null) is false. In that case the void methods do nothing and
 * getFromStore returns null.
 */
package com.bribevex.integrate.factory;

import com.bribevex.integrate.service.ExceptionServiceImpl;
import com.bribevex.integrate.service.LogServiceImpl;
import com.bribevex.integrate.service.MudLogServiceImpl;
import com.bribevex.integrate.service.SystemServiceImpl;
import com.bribevex.integrate.service.TrajectoryServiceImpl;
import com.bribevex.integrate.service.WellBoreServiceImpl;
import com.bribevex.integrate.service.WellServiceImpl;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;

public class StoreObjectFactory {

	@Autowired
	@Qualifier("wellBoreService")
	WellBoreServiceImpl wellBoreService;

	@Autowired
	@Qualifier("wellService")
	WellServiceImpl wellService;

	@Autowired
	@Qualifier("logService")
	LogServiceImpl logService;

	@Autowired
	@Qualifier("mudLogService")
	MudLogServiceImpl mudLogService;

	@Autowired
	@Qualifier("trajectoryService")
	TrajectoryServiceImpl trajectoryService;

	@Autowired
	@Qualifier("systemService")
	SystemServiceImpl systemService;

	@Autowired
	@Qualifier("exceptionService")
	ExceptionServiceImpl exceptionService;

	/**
	 * Because case is ignored, "WELLBORE" and "mudlog" still match. Each check is a whole-string
	 * match, so "well" never catches "wellbore" and the order of the branches does not matter.
	 */
	public void addToStore(String typeIn, String xmlIn, String optionsIn, String capabilitiesIn) {
		if ("wellbore".equalsIgnoreCase(typeIn)) {
			wellBoreService.addToStore(typeIn, xmlIn, optionsIn, capabilitiesIn);
		} else if ("well".equalsIgnoreCase(typeIn)) {
			wellService.addToStore(typeIn, xmlIn, optionsIn, capabilitiesIn);
		} else if ("log".equalsIgnoreCase(typeIn)) {
			logService.addToStore(typeIn, xmlIn, optionsIn, capabilitiesIn);
		} else if ("mudLog".equalsIgnoreCase(typeIn)) {
			mudLogService.addToStore(typeIn, xmlIn, optionsIn, capabilitiesIn);
		} else if ("trajectory".equalsIgnoreCase(typeIn)) {
			trajectoryService.addToStore(typeIn, xmlIn, optionsIn, capabilitiesIn);
		}
	}

	/**
	 * outputXML starts as null and is replaced only when a branch matches. For "Trajectory" the
	 * trajectory service's result is returned, while for any unlisted type the null survives.
	 */
	public String getFromStore(String typeIn, String queryIn, String optionsIn, String capabilitiesIn) {
		String outputXML = null;

		if ("wellbore".equalsIgnoreCase(typeIn)) {
			outputXML = wellBoreService.getFromStore(typeIn, queryIn, optionsIn, capabilitiesIn);
		} else if ("well".equalsIgnoreCase(typeIn)) {
			outputXML = wellService.getFromStore(typeIn, queryIn, optionsIn, capabilitiesIn);
		} else if ("log".equalsIgnoreCase(typeIn)) {
			outputXML = logService.getFromStore(typeIn, queryIn, optionsIn, capabilitiesIn);
		} else if ("mudLog".equalsIgnoreCase(typeIn)) {
			outputXML = mudLogService.getFromStore(typeIn, queryIn, optionsIn, capabilitiesIn);
		} else if ("trajectory".equalsIgnoreCase(typeIn)) {
			outputXML = trajectoryService.getFromStore(typeIn, queryIn, optionsIn, capabilitiesIn);
		}
		return outputXML;
	}

	/**
	 * Routed like addToStore, so the chosen service's own update rules and exceptions apply
	 * unchanged.
	 */
	public void updateInStore(String typeIn, String xmlIn, String optionsIn, String capabilitiesIn) {
		if ("wellbore".equalsIgnoreCase(typeIn)) {
			wellBoreService.updateInStore(typeIn, xmlIn, optionsIn, capabilitiesIn);
		} else if ("well".equalsIgnoreCase(typeIn)) {
			wellService.updateInStore(typeIn, xmlIn, optionsIn, capabilitiesIn);
		} else if ("log".equalsIgnoreCase(typeIn)) {
			logService.updateInStore(typeIn, xmlIn, optionsIn, capabilitiesIn);
		} else if ("mudLog".equalsIgnoreCase(typeIn)) {
			mudLogService.updateInStore(typeIn, xmlIn, optionsIn, capabilitiesIn);
		} else if ("trajectory".equalsIgnoreCase(typeIn)) {
			trajectoryService.updateInStore(typeIn, xmlIn, optionsIn, capabilitiesIn);
		}
	}

	/**
	 * Delete takes a query rather than an XML document, but it is routed by the same five type
	 * checks.
	 */
	public void deleteFromStore(String typeIn, String queryIn, String optionsIn, String capabilitiesIn) {
		if ("wellbore".equalsIgnoreCase(typeIn)) {
			wellBoreService.deleteFromStore(typeIn, queryIn, optionsIn, capabilitiesIn);
		} else if ("well".equalsIgnoreCase(typeIn)) {
			wellService.deleteFromStore(typeIn, queryIn, optionsIn, capabilitiesIn);
		} else if ("log".equalsIgnoreCase(typeIn)) {
			logService.deleteFromStore(typeIn, queryIn, optionsIn, capabilitiesIn);
		} else if ("mudLog".equalsIgnoreCase(typeIn)) {
			mudLogService.deleteFromStore(typeIn, queryIn, optionsIn, capabilitiesIn);
		} else if ("trajectory".equalsIgnoreCase(typeIn)) {
			trajectoryService.deleteFromStore(typeIn, queryIn, optionsIn, capabilitiesIn);
		}
	}

	public String getCapabilities(String optionsIn) {
		return systemService.getCapabilities(optionsIn);
	}

	public String getVersion() {
		return systemService.getVersion();
	}

	/**
	 * The short code goes to the exception service, which turns lookup failures into fixed message
	 * text instead of throwing.
	 */
	public String getBaseMsg(short code) {
		return exceptionService.getBaseMsg(code);
	}
}
