/*
 * Handles add, get, update and delete of wellbore XML documents: each method parses its input with
 * the StAX parser, works through the wellbore DAO, and turns any failure into a WITSMLExceptions
 * with a short error code. Adds and deletes keep the shared "wellBoreData" cache in step with the
 * store, using lowercased "wellUid##wellBoreUid" keys. Adds also require the parent well to be
 * present in the "wellData" cache. Reads choose between a full-document converter and a
 * requested-fields converter by comparing the options string with the configured search option.
 * The schema location and search option arrive through setters and must be set before calls that
 * use them.
 */
package com.bribevex.integrate.service;

import com.bribevex.common.exception.WITSMLExceptions;
import com.bribevex.common.log.BaseLogger;
import com.bribevex.core.bo.wellbore.WellBore;
import com.bribevex.core.bo.wellbore.WellBores;
import com.bribevex.dao.IWellBoreDAO;
import com.bribevex.databind.marshal.WellBoreJavaToXmlConverter;
import com.bribevex.databind.marshal.WellBoreRequestedXmlConverter;
import com.bribevex.databind.unmarshal.WellBoreStaxParser;
import com.bribevex.integrate.validate.StaxValidator;

import java.util.List;

import net.sf.ehcache.Cache;
import net.sf.ehcache.Element;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.cache.ehcache.EhCacheCacheManager;

public class WellBoreServiceImpl implements IStoreService {

	BaseLogger logger = BaseLogger.getLogger(WellBoreServiceImpl.class);
	/**
	 * Schema path given to the StAX validator by addToStore and updateInStore; getFromStore and
	 * deleteFromStore do not validate.
	 */
	private String xsdLocation;
	/**
	 * Options value that selects the full-document path in getFromStore, compared
	 * case-insensitively; if it is null, every read fails with -399 through the resulting
	 * NullPointerException.
	 */
	private String searchOption;

	@Autowired
	@Qualifier("wellBoreParser")
	WellBoreStaxParser wellBoreParser;

	@Autowired
	@Qualifier("wellBoreConverter")
	WellBoreJavaToXmlConverter wellBoreConverter;

	@Autowired
	@Qualifier("wellBoreRequestedConverter")
	WellBoreRequestedXmlConverter wellBoreRequestedConverter;

	@Autowired
	@Qualifier("wellBoreDAO")
	IWellBoreDAO wellBoreDAO;

	@Autowired
	@Qualifier("cacheManager")
	EhCacheCacheManager cacheManager;

	@Autowired
	@Qualifier("staxValidator")
	StaxValidator staxValidator;

	@Override
	public void addToStore(String typeIn, String xmlIn, String optionsIn,
			String capabilitiesIn) {
		try {
			long processingTime;

			long startTime = System.currentTimeMillis();

			// A schema failure on add is reported as -399, while updateInStore reports the same
			// case as -301.
			if(!staxValidator.validate(xsdLocation, xmlIn) )		
				throw new WITSMLExceptions ((short)-399);

			WellBores bore = wellBoreParser.readXMLData(xmlIn, null);
			long xmlProcessingTime = System.currentTimeMillis();
			processingTime = xmlProcessingTime - startTime;
			logger.debug(" XML Parsing Time: " + processingTime);

			if (bore == null) {
				throw new WITSMLExceptions((short)-303);

			}
			else {
				// Only the first wellbore in the document is stored; any further entries are
				// ignored.
				WellBore wellBore = bore.getWellBoreList().get(0);
				String wellUid = wellBore.getUidWell();
				String wellBoreUid = wellBore.getUidWellBore();

				Cache wellCache = cacheManager.getCacheManager().getCache("wellData");
				Element wellElement = wellCache.get(wellUid.toLowerCase());
				
				Cache wellBoreCache = cacheManager.getCacheManager().getCache("wellBoreData");
				// The key joins the lowercased uids with "##": well "W-1" and wellbore "B-2" give
				// "w-1##b-2", the same form deleteFromStore removes.
				Element element = wellBoreCache.get(wellUid.toLowerCase() + "##" +wellBoreUid.toLowerCase());
				
				// Three outcomes: an unknown wellbore under a known well is inserted; an unknown
				// well gives -303 whatever the wellbore cache holds; both known is a duplicate,
				// -201.
				if (element == null && wellElement != null) {

					// Document-level info from the wrapper is copied onto the wellbore before it
					// is handed to the DAO.
					wellBore.setDocInfo(bore.getDocInfo());

				wellBoreDAO.insertWellBore(wellBore);
					
				synchronized (this) {
					// The key is cached only after insertWellBore returns, so a failed insert
					// leaves no entry and the same wellbore can be added again later.
					wellBoreCache.put(new Element(wellUid.toLowerCase() + "##" +wellBoreUid.toLowerCase(),wellUid.toLowerCase() + "##" +wellBoreUid.toLowerCase()));
				}
				
				long endTime = System.currentTimeMillis();
				processingTime = endTime - xmlProcessingTime;
				logger.debug(" Insert1 Time: " + processingTime);
				
				long totalTime = endTime - startTime;
				logger.debug(" Total Time: " + totalTime);

				}
				else if (wellElement == null) {
					throw new WITSMLExceptions((short)-303);
				}
				else {
					throw new WITSMLExceptions((short)-201);
				}
			}

		}catch (WITSMLExceptions we) {
			// A coded error is rethrown as a new exception built from the static
			// WITSMLExceptions.CODE; every other exception, such as a NullPointerException from a
			// missing uid or an IndexOutOfBoundsException from an empty wellbore list, becomes
			// -399.
			throw new WITSMLExceptions(WITSMLExceptions.CODE);	
		}catch (Exception e) {
			throw new WITSMLExceptions ((short)-399);
		}   
	}

	@Override
	public String getFromStore(String typeIn, String queryIn, String optionsIn,
			String capabilitiesIn) {
		long processingTime;
		String outputXML = null;

		List<WellBore> listWellBores = null;

		StringBuffer outputBuffer = new StringBuffer();
		WellBores wellBoresOutput = new WellBores();

		try{
			WellBores wellBoreIn = null;
			long startTime = System.currentTimeMillis();
			// A matching option parses the query with a null mode and writes the full document
			// with wellBoreConverter; otherwise the query is parsed in "getFromStore" mode and
			// written with the requested-fields converter.
			if( searchOption.equalsIgnoreCase(optionsIn) ){
				wellBoreIn = wellBoreParser.readXMLData(queryIn, null);
			}
			else {
				wellBoreIn = wellBoreParser.readXMLData(queryIn, "getFromStore");
			}
			long xmlProcessingTime = System.currentTimeMillis();
			processingTime = xmlProcessingTime - startTime;
			logger.debug(" XML Parsing Time: " + processingTime);

			// Tags from the parsed query are attached to the output wrapper so the converter
			// receives them with the results.
			List<String> tagList = wellBoreIn != null ? wellBoreIn.getTagList() : null;

			if (wellBoreIn == null)
				throw new WITSMLExceptions(( short)-303);
			else
				listWellBores = wellBoreDAO.getWellBores(wellBoreIn);
			logger.debug("  List OF Bore Object in the message --> ");
			logger.debug(" Resturned size of wellbores object  " + (listWellBores== null ? "null" : listWellBores.size()));

			long searchTime = System.currentTimeMillis();
			processingTime = searchTime - xmlProcessingTime;
			logger.debug(" Search Time: " + processingTime);

			// A null parse result and an empty or null DAO result both end as -303.
			if (listWellBores != null && listWellBores.size() > 0) {
				logger.debug(" Iter size: " + listWellBores.size());

				// DocInfo is carried over only when exactly one wellbore matched; with several,
				// the wrapper gets none.
				if (listWellBores.size() > 1) {
					wellBoresOutput.setWellBoreList(listWellBores);
				}
				else {
					wellBoresOutput.setDocInfo((listWellBores.get(0)).getDocInfo());
					wellBoresOutput.setWellBoreList(listWellBores);
				}
				wellBoresOutput.setTagList(tagList);
			}
			else
				throw new WITSMLExceptions(( short)-303);

			if (wellBoresOutput != null) {
				if(searchOption.equalsIgnoreCase(optionsIn))
				{
					outputXML = wellBoreConverter.writeXML(wellBoresOutput);
				}
				else
				{
					outputXML = wellBoreRequestedConverter.writeWellBoreXmlForGet(wellBoresOutput);
				}
				outputBuffer.append(outputXML);
			}

			// The buffer holds a single append, so the result is the converter's string as
			// returned.
			outputXML = outputBuffer.toString();

			long finalTime = System.currentTimeMillis();
			processingTime = finalTime - searchTime;
			logger.debug(" Final Time: " + processingTime);

			return outputXML;
		}catch (WITSMLExceptions we) {
			throw new WITSMLExceptions(WITSMLExceptions.CODE);	
		}catch (Exception e) {
			throw new WITSMLExceptions ((short)-399);

		}
	}

	public void updateInStore(String typeIn, String xmlIn, String optionsIn,
			String capabilitiesIn) {
		try{
			long processingTime;

			if(!staxValidator.validate(xsdLocation, xmlIn) )
				throw new WITSMLExceptions((short)-301);

			long startTime = System.currentTimeMillis();
			WellBores bore = wellBoreParser.readXMLData(xmlIn, null);

			long xmlProcessingTime = System.currentTimeMillis();
			processingTime = xmlProcessingTime - startTime;
			logger.debug(" XML Parsing Time: " + processingTime);

			// Only the first parsed wellbore is updated, no docInfo is copied onto it, and the
			// wellbore cache is left as is; a null parse result ends as -399.
			wellBoreDAO.updateWellBore(bore.getWellBoreList().get(0));

			long endTime = System.currentTimeMillis();
			processingTime = endTime - xmlProcessingTime;
			logger.debug(" update Time: " + processingTime);

			long totalTime = endTime - startTime;

			logger.debug(" Total Time: " + totalTime);
		}catch (WITSMLExceptions we) {
			throw new WITSMLExceptions(WITSMLExceptions.CODE);	
		}catch (Exception e) {
			throw new WITSMLExceptions ((short)-399);
		}

	}

	public void deleteFromStore(String typeIn, String queryIn, String optionsIn,
			String capabilitiesIn) {
		try{
			long processingTime;

			long startTime = System.currentTimeMillis();
			// No schema validation runs before a delete.
			WellBores bore = wellBoreParser.readXMLData(queryIn, null);
			WellBore wellBore = bore.getWellBoreList().get(0);
			
			// The uids are read before the delete but lowercased only after it, so a null uid
			// surfaces as -399 after deleteWellBore has already run.
			String wellUid = wellBore.getUidWell();
			String wellBoreUid = wellBore.getUidWellBore();
			
			long xmlProcessingTime = System.currentTimeMillis();
			processingTime = xmlProcessingTime - startTime;
			logger.debug(" XML Parsing Time: " + processingTime);

			wellBoreDAO.deleteWellBore(bore.getWellBoreList().get(0));
			
			Cache wellBoreCache = cacheManager.getCacheManager().getCache("wellBoreData");
			synchronized (this) {
				// The entry is removed only after the DAO delete returns, so a later add with the
				// same uids is accepted again.
				wellBoreCache.remove(wellUid.toLowerCase() + "##" +wellBoreUid.toLowerCase());
			}

			long endTime = System.currentTimeMillis();
			processingTime = endTime - xmlProcessingTime;
			logger.debug(" delete Time: " + processingTime);

			long totalTime = endTime - startTime;

			logger.debug(" Total Time: " + totalTime);
		}catch (WITSMLExceptions we) {
			throw new WITSMLExceptions(WITSMLExceptions.CODE);	
		}catch (Exception e) {
			throw new WITSMLExceptions ((short)-399);
		}
	}

	/**
	 * @param xsdLocation the xsdLocation to set
	 */
	public void setXsdLocation(String xsdLocation) {
		this.xsdLocation = xsdLocation;
	}

	/**
	 * @param searchOption the searchOption to set
	 */
	public void setSearchOption(String searchOption) {
		this.searchOption = searchOption;
	}

}
