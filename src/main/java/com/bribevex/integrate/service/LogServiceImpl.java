/*
 * Handles log records. Incoming XML is checked against the XSD at xsdLocation and parsed by
 * logParser into a Logs holder. Only its first GroupLog is written through logDAO, and each add,
 * update and delete is also recorded through changeLogDAO. The Ehcache cache logData holds
 * lowercase well##wellbore##log keys: add checks it together with the wellBoreData cache, then
 * puts a key, and delete removes one. Queries parse the request, fetch matching logs from the DAO
 * and write them back as XML. Both the parse mode and the writer are chosen by whether optionsIn
 * matches searchOption. Failures surface as WITSMLExceptions.
 */
package com.bribevex.integrate.service;

import com.bribevex.common.exception.WITSMLExceptions;
import com.bribevex.common.log.BaseLogger;
import com.bribevex.core.bo.log.GroupLog;
import com.bribevex.core.bo.log.Logs;
import com.bribevex.dao.ChangeLogDAOImpl;
import com.bribevex.dao.ILogDAO;
import com.bribevex.databind.marshal.LogJavaToXmlConverter;
import com.bribevex.databind.marshal.LogRequestedXmlConverter;
import com.bribevex.databind.unmarshal.LogStaxParser;
import com.bribevex.integrate.validate.StaxValidator;

import java.util.ArrayList;
import java.util.List;

import net.sf.ehcache.Cache;
import net.sf.ehcache.Element;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.cache.ehcache.EhCacheCacheManager;

public class LogServiceImpl implements IStoreService {

	BaseLogger logger = BaseLogger.getLogger(LogServiceImpl.class);

	/**
	 * XSD path handed to staxValidator before add and update, unless the caller passes
	 * dataValidated as true.
	 */
	private String xsdLocation;

	/**
	 * Compared with optionsIn in getFromStore, ignoring case. It must be set before any query,
	 * because a null value makes that comparison throw and the query then fails with -399.
	 */
	private String searchOption;

	@Autowired
	@Qualifier("logParser")
	LogStaxParser logParser;

	@Autowired
	@Qualifier("logConverter")
	LogJavaToXmlConverter logConverter;

	@Autowired
	@Qualifier("logRequestedConverter")
	LogRequestedXmlConverter logRequestedConverter;

	@Autowired
	@Qualifier("logDAO")
	ILogDAO logDAO;
	
	@Autowired
	@Qualifier("changeLogDAO")
	ChangeLogDAOImpl changeLogDAO;

	@Autowired
	@Qualifier("cacheManager")
	EhCacheCacheManager cacheManager;

	@Autowired
	@Qualifier("staxValidator")
	StaxValidator staxValidator;

	@Override
	public void addToStore(String typeIn, String xmlIn, String optionsIn, String capabilitiesIn) {
		addToStore(typeIn, xmlIn, optionsIn, capabilitiesIn, false);
	}

	/**
	 * Passing true for dataValidated skips the XSD check through short-circuiting. Passing false
	 * validates, and an invalid document raises -399.
	 */
	public void addToStore(String typeIn, String xmlIn, String optionsIn, String capabilitiesIn,
			boolean dataValidated) {
		try {
			if (dataValidated || staxValidator.validate(xsdLocation, xmlIn)) {

				Logs logs = logParser.readXMLData(xmlIn, null);

				// A null parse result falls through without inserting or throwing, so such an add
				// completes silently; otherwise only the first log in the document is used.
				if (logs != null) {
					GroupLog log = logs.getLogList().get(0);
					String wellUid = log.getUidWell();
					String wellBoreUid = log.getUidWellBore();
					String logUid = log.getUidLog();

					// Keys are lowercased uids joined by ##. For example, well W-1, wellbore B2
					// and log L3 give w-1##b2 for the wellbore lookup and w-1##b2##l3 for the log
					// lookup. A null uid throws NullPointerException here, which ends as -399.
					Cache wellBoreCache = cacheManager.getCacheManager().getCache("wellBoreData");
					Element wellBoreElement = wellBoreCache
							.get(wellUid.toLowerCase() + "##" + wellBoreUid.toLowerCase());

					Cache logCache = cacheManager.getCacheManager().getCache("logData");
					Element element = logCache.get(wellUid.toLowerCase() + "##" + wellBoreUid.toLowerCase() + "##"
							+ logUid.toLowerCase());

					// The insert runs only when the wellbore is cached and the log is not.
					// Otherwise -303 is raised for a missing wellbore or -201 for an existing log.
					// The catch below replaces either with a new exception built from
					// WITSMLExceptions.CODE.
					if (element == null && wellBoreElement != null) {

						log.setDocInfo(logs.getDocInfo());
						logDAO.insertLogs(log);
						changeLogDAO.insertChangeLog(log.getNameWell(),log.getNameWellBore(),log.getNameLog(),
								log.getUidWell(), log.getUidWellBore(), log.getUidLog(), "Log", "Add");
						// The key is cached only after the DAO insert and the change-log row
						// succeed, so a failure in either leaves no key for this log. The key and
						// the value are the same string.
						synchronized (this) {
							logCache.put(new Element(wellUid.toLowerCase() + "##" + wellBoreUid.toLowerCase() + "##"
									+ logUid.toLowerCase(),
									wellUid.toLowerCase() + "##" + wellBoreUid.toLowerCase() + "##" + logUid.toLowerCase()));
						}
					} else {
						if (wellBoreElement == null)
							throw new WITSMLExceptions((short) -303);
						else
							throw new WITSMLExceptions((short) -201);
					}
				}
			} else {
				throw new WITSMLExceptions((short) -399);
			}
		} catch (WITSMLExceptions we) {
			throw new WITSMLExceptions(WITSMLExceptions.CODE);
		} catch (Exception e) {
			throw new WITSMLExceptions((short) -399);
		}
	}

	@Override
	public String getFromStore(String typeIn, String queryIn, String optionsIn, String capabilitiesIn) {
		List<String> tagList = new ArrayList<String>();
		Logs logsOutput = new Logs();
		String outputXML = null;
		List<GroupLog> listLogs = null;

		long startTime = System.currentTimeMillis();
		try {
			Logs logIn = null;
			// A matching optionsIn parses in the plain mode and later writes through logConverter.
			// Any other value, including null, parses in getFromStore mode and writes through
			// logRequestedConverter.
			if (searchOption.equalsIgnoreCase(optionsIn))
				logIn = logParser.readXMLData(queryIn, null);
			else
				logIn = logParser.readXMLData(queryIn, "getFromStore");

			long xmlProcessingTime = System.currentTimeMillis();
			long processingTime = xmlProcessingTime - startTime;

			logger.debug(" XML Parsing Time: " + processingTime);

			// A null parse leaves listLogs null, so the DAO is not called and null is returned.
			// The same happens when the DAO returns null or an empty list.
			tagList = logIn != null ? logIn.getTagList() : null;

			if (logIn != null) {
				listLogs = logDAO.getLogs(logIn);
				logger.debug(" Returned size of log object  " + (listLogs == null ? "null" : listLogs.size()));

			}

			long searchTime = System.currentTimeMillis();
			processingTime = searchTime - xmlProcessingTime;

			logger.debug(" Search Time: " + processingTime);

			// Build the output XML from the found logs

			if (listLogs != null && listLogs.size() > 0) {
				logger.debug(" Iter size: " + (listLogs.size()));

				// Document info is copied only for a single result, so with two or more logs the
				// output carries none. The requested tag list is attached in both cases.
				if (listLogs.size() > 1)
					logsOutput.setLogList(listLogs);
				else {
					logsOutput.setDocInfo(listLogs.get(0).getDocInfo());
					logsOutput.setLogList(listLogs);
				}

				logsOutput.setTagList(tagList);

				if (logsOutput != null) {
					if (searchOption.equalsIgnoreCase(optionsIn))
						outputXML = logConverter.writeXML(logsOutput);
					else
						outputXML = logRequestedConverter.writeLogXmlForGet(logsOutput);

				}
			}

			long finalTime = System.currentTimeMillis();
			processingTime = finalTime - startTime;

			logger.debug(" Final Time: " + processingTime);

			return outputXML;
		} catch (WITSMLExceptions we) {
			throw new WITSMLExceptions(WITSMLExceptions.CODE);
		} catch (Exception e) {
			throw new WITSMLExceptions((short) -399);
		}
	}

	public void updateInStore(String typeIn, String xmlIn, String optionsIn, String capabilitiesIn) {
		updateInStore(typeIn, xmlIn, optionsIn, capabilitiesIn, false);
	}

	public void updateInStore(String typeIn, String xmlIn, String optionsIn, String capabilitiesIn,
			boolean dataValidated) {
		try {
			// An invalid document is skipped without an exception, unlike in addToStore. A null
			// parse result throws NullPointerException below and becomes -399.
			if (dataValidated || staxValidator.validate(xsdLocation, xmlIn)) {
				long startTime = System.currentTimeMillis();
				Logs logs = logParser.readXMLData(xmlIn, null);

				long xmlProcessingTime = System.currentTimeMillis();
				long processingTime = xmlProcessingTime - startTime;

				logger.debug(" XML Parsing Time: " + processingTime);

				// Only the first log is updated, after it receives the document info, and the
				// logData cache is not touched.
				logs.getLogList().get(0).setDocInfo(logs.getDocInfo());

				logDAO.updateLog(logs.getLogList().get(0));
				changeLogDAO.insertChangeLog(logs.getLogList().get(0).getNameWell(), logs.getLogList().get(0).getNameWellBore(),
						logs.getLogList().get(0).getNameLog(), logs.getLogList().get(0).getUidWell(), logs.getLogList().get(0).getUidWellBore(),
						logs.getLogList().get(0).getUidLog(), "Log", "Update");
				long endTime = System.currentTimeMillis();
				processingTime = endTime - xmlProcessingTime;

				logger.debug(" update Time: " + processingTime);

				long totalTime = endTime - startTime;

				logger.debug(" Total Time: " + totalTime);
			}

		} catch (WITSMLExceptions we) {
			throw new WITSMLExceptions(WITSMLExceptions.CODE);
		} catch (Exception e) {
			throw new WITSMLExceptions((short) -399);
		}

	}

	/**
	 * Runs without XSD validation. The uids are read before the delete so the cache key matches
	 * the one addToStore wrote.
	 */
	public void deleteFromStore(String typeIn, String queryIn, String optionsIn, String capabilitiesIn) {
		try {
			long startTime = System.currentTimeMillis();

			Logs logs = logParser.readXMLData(queryIn, null);
			
			GroupLog log = logs.getLogList().get(0);
			String wellUid = log.getUidWell();
			String wellBoreUid = log.getUidWellBore();
			String logUid = log.getUidLog();

			long xmlProcessingTime = System.currentTimeMillis();
			long processingTime = xmlProcessingTime - startTime;

			logger.debug(" XML Parsing Time: " + processingTime);

			logDAO.deleteLog(logs.getLogList().get(0));
			changeLogDAO.insertChangeLog(logs.getLogList().get(0).getNameWell(), logs.getLogList().get(0).getNameWellBore(),
					logs.getLogList().get(0).getNameLog(), logs.getLogList().get(0).getUidWell(), logs.getLogList().get(0).getUidWellBore(),
					logs.getLogList().get(0).getUidLog(), "Log", "Delete");

			// The key is removed only after the DAO delete and the change-log insert succeed. If
			// either throws, the key stays, and later adds of the same log are still treated as
			// existing.
			Cache logCache = cacheManager.getCacheManager().getCache("logData");
			synchronized (this) {
			logCache.remove(wellUid.toLowerCase() + "##" + wellBoreUid.toLowerCase() + "##" + logUid.toLowerCase());
			}
			long endTime = System.currentTimeMillis();
			processingTime = endTime - xmlProcessingTime;

			logger.debug(" delete Time: " + processingTime);

			long totalTime = endTime - startTime;

			logger.debug(" Total Time: " + totalTime);
		} catch (WITSMLExceptions we) {
			throw new WITSMLExceptions(WITSMLExceptions.CODE);
		} catch (Exception e) {
			throw new WITSMLExceptions((short) -399);
		}

	}

	public void setXsdLocation(String xsdLocation) {
		this.xsdLocation = xsdLocation;
	}

	public void setSearchOption(String searchOption) {
		this.searchOption = searchOption;
	}

}
