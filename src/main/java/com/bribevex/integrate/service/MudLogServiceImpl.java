/*
 * Handles add, get, update and delete of mud logs. Each call parses its XML string into MudLogs
 * with MudLogStaxParser and passes the first parsed MudLog to IMudLogDAO. Get turns the matches
 * back into XML with one of two converters. Add and delete keep the Ehcache cache "mudLogData" in
 * step with the store, using keys made of the lowercased well, well bore and mud log uids. Add
 * also needs the well bore key to be present in "wellBoreData". Both setters must run before use,
 * because validation and the get path read the fields they set.
 */
package com.bribevex.integrate.service;

import com.bribevex.common.exception.WITSMLExceptions;
import com.bribevex.common.log.BaseLogger;
import com.bribevex.core.bo.mudlog.MudLog;
import com.bribevex.core.bo.mudlog.MudLogs;
import com.bribevex.dao.IMudLogDAO;
import com.bribevex.databind.marshal.MudLogJavaToXmlConverter;
import com.bribevex.databind.marshal.MudLogRequestedXmlConverter;
import com.bribevex.databind.unmarshal.MudLogStaxParser;
import com.bribevex.integrate.validate.StaxValidator;

import java.util.List;

import net.sf.ehcache.Cache;
import net.sf.ehcache.Element;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.cache.ehcache.EhCacheCacheManager;

/**
 * This class is used as the server side implementation for the MudLog
 * object get,add,update,delete methods mapping the input string to instance of
 * data object and passes it to the DAO layer.
 * 
 */
public class MudLogServiceImpl implements IStoreService {

	BaseLogger logger = BaseLogger.getLogger(MudLogServiceImpl.class);

	/**
	 * Schema location passed to StaxValidator by add and update; delete parses its input without
	 * validating it.
	 */
	private String xsdLocation;
	/**
	 * Matched case-insensitively against optionsIn in getFromStore. A match selects the parse with
	 * a null second argument and mudLogConverter; any other value selects the "getFromStore" parse
	 * and mudLogRequestedConverter.
	 */
	private String searchOption;

	@Autowired
	@Qualifier("mudLogParser")
	MudLogStaxParser mudLogParser;

	@Autowired
	@Qualifier("mudLogConverter")
	MudLogJavaToXmlConverter mudLogConverter;

	@Autowired
	@Qualifier("mudLogRequestedConverter")
	MudLogRequestedXmlConverter mudLogRequestedConverter;

	@Autowired
	@Qualifier("mudLogDAO")
	IMudLogDAO mudLogDAO;

	/**
	 * Supplies the "wellBoreData" and "mudLogData" caches that add reads and writes and delete
	 * clears.
	 */
	@Autowired
	@Qualifier("cacheManager")
	EhCacheCacheManager cacheManager;

	@Autowired
	@Qualifier("staxValidator")
	StaxValidator staxValidator;

	/**
	 * This method maps the input xml string to Object and call DAO layer
	 * Inserting MudLog details in DB
	 * 
	 * @param typeIn
	 * @param xmlIn
	 * @param optionsIn
	 * @param capabilitiesIn
	 */
	@Override
	public void addToStore(String typeIn, String xmlIn, String optionsIn, String capabilitiesIn) {

		try {

			// XML that fails the schema check ends the add before parsing, surfacing as -399.
			if (staxValidator.validate(xsdLocation, xmlIn) == false) {
				throw new WITSMLExceptions((short) -399);
			}

			// A null parse result ends the add quietly, with nothing stored and no exception.
			MudLogs mudLogs = mudLogParser.readMudLogXmlData(xmlIn, null);
			if (mudLogs != null) {
				// Only the first mud log in the document is added; an empty list throws here and
				// surfaces as -399.
				MudLog mudLog = mudLogs.getMudLogList().get(0);

				String wellUid = mudLog.getUidWell();
				String wellBoreUid = mudLog.getUidWellBore();
				String mudLogUid = mudLog.getUidMudLog();

				Cache wellBoreCache = cacheManager.getCacheManager().getCache("wellBoreData");
				// The well bore key is the two lowercased uids joined by "##", so well "W1" and
				// bore "B2" give "w1##b2" whatever their case in the input.
				Element wellBoreElement = wellBoreCache.get(wellUid.toLowerCase() + "##" + wellBoreUid.toLowerCase());

				Cache mudLogCache = cacheManager.getCacheManager().getCache("mudLogData");
				Element element = mudLogCache.get(wellUid.toLowerCase() + "##" + wellBoreUid.toLowerCase() + "##"
						+ mudLogUid.toLowerCase());

				// The well bore test is made first. If the bore is missing and the log is also
				// cached, -303 is thrown rather than -201.
				if (element != null || wellBoreElement == null) {
					if (wellBoreElement == null) {
						throw new WITSMLExceptions((short) -303);
					} else {
						throw new WITSMLExceptions((short) -201);
					}
				} else {
					mudLog.setDocInfo(mudLogs.getDocInfo());
					// The cache entry is written only after this insert returns, so a failed
					// insert leaves no entry behind and the same uids can be added again.
					mudLogDAO.insertMudLogs(mudLog);

					// Only the cache write runs under this instance's lock. Key and value are the
					// same string, for example "w1##b2##m3".
					synchronized (this) {
						mudLogCache.put(new Element(wellUid.toLowerCase() + "##" + wellBoreUid.toLowerCase() + "##"
								+ mudLogUid.toLowerCase(),
								wellUid.toLowerCase() + "##" + wellBoreUid.toLowerCase() + "##" + mudLogUid.toLowerCase()));

					}

				}
			}
		} catch (WITSMLExceptions we) {
			// A WITSMLExceptions from the steps above is rethrown as a new one built from
			// WITSMLExceptions.CODE; any other exception becomes -399.
			throw new WITSMLExceptions(WITSMLExceptions.CODE);
		} catch (Exception e) {
			throw new WITSMLExceptions((short) -399);
		}
	}

	/**
	 * This method maps the input optionsIn and queryIn xml string to Object
	 * and return requested data.Populating object from DB and converting
	 * response object to xml and return as string
	 * 
	 * @param typeIn
	 * @param queryIn
	 * @param optionsIn
	 * @param capabilitiesIn
	 */
	@Override
	public String getFromStore(String typeIn, String queryIn, String optionsIn, String capabilitiesIn) {
		MudLogs logsOutput = new MudLogs();
		String outputXML = null;

		List<MudLog> listLogs = null;

		try {
			MudLogs logIn = null;

			// If searchOption was never set, this call throws and the get surfaces as -399.
			if (searchOption.equalsIgnoreCase(optionsIn)) {
				logIn = mudLogParser.readMudLogXmlData(queryIn, null);
			} else {
				logIn = mudLogParser.readMudLogXmlData(queryIn, "getFromStore");
			}
						
			// The tag list comes from the query document and is attached to the output so the
			// converter receives it.
			List<String> tagList = logIn != null ? logIn.getTagList() : null;
			if (logIn != null) {

				listLogs = mudLogDAO.getMudLogs(logIn);

				logger.debug("  List OF Bore Object in the message --> ");

				logger.debug(" Resturned size of mudLog object  " + (listLogs == null ? "null" : listLogs.size()));

			}

			if (listLogs != null && listLogs.size() > 0) {

				// With several matches, no doc info is set on the output. With exactly one, that
				// log's doc info becomes the response's.
				if(listLogs.size() > 1){
					logsOutput.setMudLogList(listLogs);
				}else	{
					logsOutput.setDocInfo(listLogs.get(0).getDocInfo());
					logsOutput.setMudLogList(listLogs);
				}
				
				logsOutput.setTagList(tagList);
				if (logsOutput != null) {
					// The same option test as the parse picks the converter, so a query parsed one
					// way is always written back the matching way.
					if (searchOption.equalsIgnoreCase(optionsIn)) {
						outputXML = mudLogConverter.writeXML(logsOutput);
					} else {
						outputXML = mudLogRequestedConverter.writeMudLogXmlForGet(logsOutput);
					}
				}
			}
			// Null is returned when no mud log matched.
			return outputXML;
		} catch (WITSMLExceptions we) {
			throw new WITSMLExceptions(WITSMLExceptions.CODE);
		} catch (Exception e) {
			throw new WITSMLExceptions((short) -399);
		}

	}

	/**
	 * Update the MudLog data; input that fails schema validation is ignored
	 * 
	 * @param typeIn
	 * @param xmlIn
	 * @param optionsIn
	 * @param capabilitiesIn
	 */
	public void updateInStore(String typeIn, String xmlIn, String optionsIn, String capabilitiesIn) {
		try {

			if (staxValidator.validate(xsdLocation, xmlIn)) {

				long startTime = System.currentTimeMillis();
				// The timestamps split the debug log into parse time and DAO update time.
				MudLogs logs = mudLogParser.readMudLogXmlData(xmlIn, null);
				long xmlProcessingTime = System.currentTimeMillis();
				long processingTime = (xmlProcessingTime - startTime);
				logger.debug(" XML Parsing Time: " + processingTime);

				// Only the first mud log is updated, and the cache is left as it is. A null parse
				// result or an empty list surfaces as -399.
				mudLogDAO.updateMudLog(logs.getMudLogList().get(0));
				long endTime = System.currentTimeMillis();
				processingTime = (endTime - xmlProcessingTime);
				logger.debug(" update Time: " + processingTime);
				long totalTime = (endTime - startTime);
				logger.debug(" Total Time: " + totalTime);
			}
		} catch (WITSMLExceptions we) {
			throw new WITSMLExceptions(WITSMLExceptions.CODE);
		} catch (Exception e) {
			throw new WITSMLExceptions((short) -399);
		}
	}

	/**
	 * Delete from MudLog or any other service object
	 * 
	 * @param typeIn
	 * @param queryIn
	 * @param optionsIn
	 * @param capabilitiesIn
	 */

	public void deleteFromStore(String typeIn, String queryIn, String optionsIn, String capabilitiesIn) {
		try {
			long startTime = System.currentTimeMillis();
			MudLogs logs = mudLogParser.readMudLogXmlData(queryIn, null);
			MudLog mudLog = logs.getMudLogList().get(0);

			String wellUid = mudLog.getUidWell();
			String wellBoreUid = mudLog.getUidWellBore();
			String mudLogUid = mudLog.getUidMudLog();

			long xmlProcessingTime = System.currentTimeMillis();
			long processingTime = (xmlProcessingTime - startTime);
			logger.debug(" XML Parsing Time: " + processingTime);

			// The DAO delete runs before the cache removal. If it throws, the key stays cached and
			// later adds of the same uids still get -201.
			mudLogDAO.deleteMudLog(logs.getMudLogList().get(0));

			Cache mudLogCache = cacheManager.getCacheManager().getCache("mudLogData");
			// Removing the key lets a later add with the same three uids pass the duplicate check.
			synchronized (this) {
				mudLogCache.remove(wellUid.toLowerCase() + "##" + wellBoreUid.toLowerCase() + "##"
						+ mudLogUid.toLowerCase());
			}
			long endTime = System.currentTimeMillis();
			processingTime = (endTime - xmlProcessingTime);
			logger.debug(" delete Time: " + processingTime);
			long totalTime = (endTime - startTime);
			logger.debug(" Total Time: " + totalTime);
		} catch (WITSMLExceptions we) {
			throw new WITSMLExceptions(WITSMLExceptions.CODE);
		} catch (Exception e) {
			// Any failure other than a WITSMLExceptions, including a null parse result or a null
			// uid, becomes -399.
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
