/*
 * Preloads five Ehcache caches with identifiers from the validation DAO once the Spring context
 * refreshes, then adds the system table's capabilities and version info when they are absent. Each
 * identifier is lowercased and stored as both key and value. The well and wellbore store services
 * also lowercase the keys they look up, so their existence checks match regardless of case. The
 * "wellData" and "wellBoreData" caches filled here are the ones those services read, add to and
 * remove from.
 */
package com.bribevex.integrate.service;

import com.bribevex.common.log.BaseLogger;
import com.bribevex.dao.SystemDAOImpl;
import com.bribevex.dao.ValidationDAO;

import java.util.Iterator;
import java.util.List;

import net.sf.ehcache.Cache;
import net.sf.ehcache.Element;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.cache.ehcache.EhCacheCacheManager;
import org.springframework.context.ApplicationListener;
import org.springframework.context.event.ContextRefreshedEvent;
import org.springframework.stereotype.Component;

@Component
public class ValidationServiceImpl implements ApplicationListener<ContextRefreshedEvent> {

	BaseLogger logger = BaseLogger.getLogger(ValidationServiceImpl.class);

	@Autowired
	@Qualifier("validationDAO")
	ValidationDAO validationDAO;

	@Autowired
	@Qualifier("systemDAO")
	SystemDAOImpl systemDAO;

	@Autowired
	@Qualifier("cacheManager")
	EhCacheCacheManager cacheManager;

	@Override
	public void onApplicationEvent(ContextRefreshedEvent event) {		
		
		try {

			String str = null;

			// All five loads share one try block, so an exception from any DAO call or cache stops
			// the remaining caches from loading; the error is only logged and startup continues.
			Cache wellCache = cacheManager.getCacheManager().getCache("wellData");
			// The raw list is walked as an Iterator<String>, so a non-String element fails with a
			// ClassCastException at next() and lands in the catch below.
			List wellList = validationDAO.getWellList();
			Iterator<String> wellItr = wellList.iterator();
			while(wellItr.hasNext()) {
				str = wellItr.next();
				// Lowercasing both key and value makes "Well-A" and "well-a" one entry; putting an
				// existing key replaces it, so a repeated refresh event leaves the same contents.
				wellCache.put(new Element(str.toLowerCase(), str.toLowerCase()));
			}

			Cache wellBoreCache = cacheManager.getCacheManager().getCache("wellBoreData");
			List wellBoreList = validationDAO.getWellWellBoreList();
			Iterator<String> wellBoreItr = wellBoreList.iterator();
			while(wellBoreItr.hasNext()) {
				str = wellBoreItr.next();
				wellBoreCache.put(new Element(str.toLowerCase(), str.toLowerCase()));
			}

			Cache logCache = cacheManager.getCacheManager().getCache("logData");
			List logList = validationDAO.getWellWellBoreLogList();
			Iterator<String> logItr = logList.iterator();
			while(logItr.hasNext()) {
				str = logItr.next();
				logCache.put(new Element(str.toLowerCase(), str.toLowerCase()));
			}

			Cache mudLogCache = cacheManager.getCacheManager().getCache("mudLogData");
			List mudLogList = validationDAO.getWellWellBoreMudLogList();
			Iterator<String> mudLogItr = mudLogList.iterator();
			while(mudLogItr.hasNext()) {
				str = mudLogItr.next();
				mudLogCache.put(new Element(str.toLowerCase(), str.toLowerCase()));
			}

			Cache trajectoryCache = cacheManager.getCacheManager().getCache("trajectoryData");
			List trajectoryList = validationDAO.getWellWellBoreTrajectoryList();
			Iterator<String> trajectoryItr = trajectoryList.iterator();
			while(trajectoryItr.hasNext()) {
				str = trajectoryItr.next();
				trajectoryCache.put(new Element(str.toLowerCase(), str.toLowerCase()));
			}

		}

		catch(Exception e){
			logger.error("Error loading the validation Data",e);

		}
		
		// retrieve properties flags from system table if already stored otherwise insert them for the first time
		if ((systemDAO.getCapabilities() == null)
				|| (systemDAO.getCapabilities() != null && systemDAO.getCapabilities().size()==0)) {
			// These checks sit outside the try, so an exception from the system DAO is not caught
			// here and leaves the listener.
			systemDAO.insertCapabilities();
		}
		
		// Same null-or-empty test as for capabilities; getVersionInfo may be called up to three
		// times before insertVersionInfo runs.
		if ((systemDAO.getVersionInfo() == null) || (systemDAO.getVersionInfo() != null && systemDAO.getVersionInfo().size()==0) ) {
			systemDAO.insertVersionInfo();
		}
	}
}
