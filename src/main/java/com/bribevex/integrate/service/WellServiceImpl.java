/*
 * Handles add, get, update and delete of well XML documents through the StAX parser, the well DAO
 * and two XML converters, turning every failure into a WITSMLExceptions with a short error code.
 * Adds and deletes keep the shared "wellData" cache, keyed by lowercased well uid, in step with
 * the store. Wellbore adds consult that same cache to confirm that the parent well exists. Reads
 * pick the full or the requested-fields converter by comparing the options string with the
 * configured search option, which, like the schema location, is set through a setter before use.
 */
package com.bribevex.integrate.service;

import com.bribevex.common.exception.WITSMLExceptions;
import com.bribevex.common.log.BaseLogger;
import com.bribevex.core.bo.well.Well;
import com.bribevex.core.bo.well.Wells;
import com.bribevex.dao.IWellDAO;
import com.bribevex.databind.marshal.WellJavaToXmlConverter;
import com.bribevex.databind.marshal.WellRequestedXmlConverter;
import com.bribevex.databind.unmarshal.WellStaxParser;
import com.bribevex.integrate.validate.StaxValidator;

import java.util.List;

import net.sf.ehcache.Cache;
import net.sf.ehcache.Element;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.cache.ehcache.EhCacheCacheManager;

public class WellServiceImpl implements IStoreService {

	BaseLogger logger = BaseLogger.getLogger(WellServiceImpl.class);
	private String xsdLocation;
	private String searchOption;

	@Autowired
	@Qualifier("wellParser")
	WellStaxParser wellParser;

	@Autowired
	@Qualifier("wellConverter")
	WellJavaToXmlConverter wellConverter;

	@Autowired
	@Qualifier("wellRequestedConverter")
	WellRequestedXmlConverter wellRequestedConverter;

	@Autowired
	@Qualifier("wellDAO")
	IWellDAO wellDAO;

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

			// A schema failure is -399 for both add and update of a well.
			if(!staxValidator.validate(xsdLocation, xmlIn) )
				throw new WITSMLExceptions ((short)-399);

			Wells well = wellParser.readWellXmlData(xmlIn, null);
			// A null parse result skips the whole block, so the call returns without storing
			// anything and without an error.
			if (well != null) {
				// Only the first well in the document is checked and stored.
				String wellUid = well.getWellList().get(0).getUidWell();
				
				Cache wellCache = cacheManager.getCacheManager().getCache("wellData");
				Element element = wellCache.get(wellUid.toLowerCase());
				// An absent key means a new well, which is inserted and then cached; a present key
				// is a duplicate and gives -201.
				if (element == null) {

				(well.getWellList().get(0)).setDocInfo(well.getDocInfo());
				wellDAO.insertWell(well.getWellList().get(0));
				
				synchronized (this) {
					// The uid is cached only after insertWell returns, so a failed insert leaves
					// it free; uid "Well-7" is stored as "well-7".
					wellCache.put(new Element(wellUid.toLowerCase(),wellUid.toLowerCase()));
    			}

				logger.debug("  List OF Bore Object in the message --> ");
				logger.debug("   " + well.getWellList().size());
				}
				else {
					throw new WITSMLExceptions((short)-201);
				}
			}
		}catch (WITSMLExceptions we) {
			throw new WITSMLExceptions(WITSMLExceptions.CODE);	
		}catch (Exception e) {
			throw new WITSMLExceptions ((short)-399);
		}        
	}

	@SuppressWarnings("unchecked")
	@Override
	public String getFromStore(String typeIn, String queryIn, String optionsIn,
			String capabilitiesIn) {

		long processingTime;
		List<Well> listWells = null;
		Wells wellsOutput = new Wells();
		String outputXML = null;
		StringBuffer outputBuffer = new StringBuffer();
		long startTime = System.currentTimeMillis();


		try{
			Wells wellIn = null;

			// A matching option parses the query with a null mode and writes the full document;
			// otherwise the query is parsed in "getFromStore" mode and written by the
			// requested-fields converter.
			if( searchOption.equalsIgnoreCase(optionsIn)){
				wellIn = wellParser.readWellXmlData(queryIn, null);
			}

			else
			{
				wellIn = wellParser.readWellXmlData(queryIn, "getFromStore");
			}

			long xmlProcessingTime = System.currentTimeMillis();
			processingTime = xmlProcessingTime - startTime;
			logger.debug(" XML Parsing Time: " + processingTime);


			List<String> tagList = wellIn != null ? wellIn.getTagList() : null;


			// Unlike the wellbore read, a null parse or an empty result throws nothing: listWells
			// stays null or empty, and the method returns null.
			if (wellIn != null) {
				listWells = wellDAO.getWells(wellIn);

				logger.debug(" Resturned size of wells  "+ (listWells== null ? "null" : listWells.size()));
			}

			long searchTime = System.currentTimeMillis();
			processingTime = searchTime - xmlProcessingTime;
			logger.debug(" Search Time: " + processingTime);

			if (listWells != null && listWells.size() > 0) {
				logger.debug(" Iter size: " + listWells.size());

				if (listWells.size() > 1) {
					wellsOutput.setWellList(listWells);
				}
				else {
					// DocInfo is carried over only when exactly one well matched.
					wellsOutput.setDocInfo((listWells.get(0)).getDocInfo());
					wellsOutput.setWellList(listWells);
				}
				wellsOutput.setTagList(tagList);

				if (wellsOutput != null) {

					if(searchOption.equalsIgnoreCase(optionsIn))
					{
						outputXML = wellConverter.writeXML(wellsOutput);
					}
					else
					{
						outputXML = wellRequestedConverter.writeWellXmlForGet(wellsOutput);
					}

					outputBuffer.append(outputXML);
				}

				outputXML = outputBuffer.toString();
			}

			long finalTime = System.currentTimeMillis();
			processingTime = finalTime - searchTime;
			logger.debug(" Final Time: " + processingTime);

			return outputXML;
		}catch (WITSMLExceptions we) {
			// Coded errors are rethrown from the static WITSMLExceptions.CODE; anything else, such
			// as a null searchOption, becomes -399.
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
				throw new WITSMLExceptions((short)-399);

			long startTime = System.currentTimeMillis();
			Wells wells = wellParser.readWellXmlData(xmlIn, null);
			long xmlProcessingTime = System.currentTimeMillis();
			processingTime = xmlProcessingTime - startTime;
			logger.debug(" XML Parsing Time: " + processingTime);
			(wells.getWellList().get(0)).setDocInfo(wells.getDocInfo());
			// The first well has just received the wrapper's docInfo and is the only one updated;
			// the cache is untouched.
			wellDAO.updateWell((wells.getWellList().get(0)));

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
			// Delete runs without schema validation, and the wrapper's docInfo is copied onto the
			// first well before deleteWell receives it.
			Wells wells = wellParser.readWellXmlData(queryIn, null);
			long xmlProcessingTime = System.currentTimeMillis();
			processingTime = xmlProcessingTime - startTime;
			logger.debug(" XML Parsing Time: " + processingTime);
			(wells.getWellList().get(0)).setDocInfo(wells.getDocInfo());
			// The uid is read before the delete so the cache key is known; a null uid fails only
			// at toLowerCase, after deleteWell has run, and ends as -399.
			String wellUid = wells.getWellList().get(0).getUidWell();
			wellDAO.deleteWell((wells.getWellList().get(0)));
			
			Cache wellCache = cacheManager.getCacheManager().getCache("wellData");
			synchronized (this) {
				// Removing the uid after the DAO delete lets a later add of the same uid succeed,
				// and wellbore adds under this well then fail with -303.
				wellCache.remove(wellUid.toLowerCase());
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
