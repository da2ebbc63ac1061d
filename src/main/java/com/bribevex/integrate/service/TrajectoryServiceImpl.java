/*
 * Handles add, get, update and delete of trajectories. Each call parses its XML string into
 * Trajectorys with TrajectoryStaxParser and passes the first parsed Trajectory to ITrajectoryDAO.
 * Get writes the matches back as XML through one of two converters. Add and delete keep the
 * Ehcache cache "trajectoryData" aligned with the store, using keys of lowercased well, well bore
 * and trajectory uids joined by "##". Add also checks "wellBoreData" for the parent well bore. The
 * xsdLocation and searchOption setters must be called before use.
 */
package com.bribevex.integrate.service;

import com.bribevex.common.exception.WITSMLExceptions;
import com.bribevex.common.log.BaseLogger;
import com.bribevex.core.bo.trajectory.Trajectory;
import com.bribevex.core.bo.trajectory.Trajectorys;
import com.bribevex.dao.ITrajectoryDAO;
import com.bribevex.databind.marshal.TrajectoryJavaToXmlConverter;
import com.bribevex.databind.marshal.TrajectoryRequestedXmlConverter;
import com.bribevex.databind.unmarshal.TrajectoryStaxParser;
import com.bribevex.integrate.validate.StaxValidator;

import java.util.List;

import net.sf.ehcache.Cache;
import net.sf.ehcache.Element;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.cache.ehcache.EhCacheCacheManager;

/**
 * This class is used as the server side implementation for the Trajectory
 * object get,add,update,delete methods mapping the input string to instance of
 * data object and passes it to the DAO layer.
 * 
 */
public class TrajectoryServiceImpl implements IStoreService {

	BaseLogger logger = BaseLogger.getLogger(TrajectoryServiceImpl.class);

	/**
	 * Schema location passed to StaxValidator by add and update; delete reads its query without
	 * validating it.
	 */
	private String xsdLocation;
	/**
	 * Compared case-insensitively with optionsIn in getFromStore. A match selects the parse with a
	 * null second argument and trajectoryConverter; otherwise the "getFromStore" parse and
	 * trajectoryRequestedConverter are used.
	 */
	private String searchOption;

	@Autowired
	@Qualifier("trajectoryParser")
	TrajectoryStaxParser trajectoryParser;

	@Autowired
	@Qualifier("trajectoryConverter")
	TrajectoryJavaToXmlConverter trajectoryConverter;

	@Autowired
	@Qualifier("trajectoryRequestedConverter")
	TrajectoryRequestedXmlConverter trajectoryRequestedConverter;

	@Autowired
	@Qualifier("trajectoryDAO")
	ITrajectoryDAO trajectoryDAO;

	/**
	 * Provides the "wellBoreData" and "trajectoryData" caches consulted and updated by add and
	 * cleared by delete.
	 */
	@Autowired
	@Qualifier("cacheManager")
	EhCacheCacheManager cacheManager;

	@Autowired
	@Qualifier("staxValidator")
	StaxValidator staxValidator;

	/**
	 * This method maps the input xmlIn xml string to Object and call DAO
	 * layer Inserting trajectory details in DB
	 * 
	 * @param typeIn
	 * @param xmlIn
	 * @param optionsIn
	 * @param capabilitiesIn
	 */
	@Override
	public void addToStore(String typeIn, String xmlIn, String optionsIn, String capabilitiesIn) {
		try {

			// Invalid input is refused before parsing with -399, unlike update, which uses -301.
			if (staxValidator.validate(xsdLocation, xmlIn) == false) {
				throw new WITSMLExceptions((short) -399);
			}

			Trajectorys trajectorys = trajectoryParser.readTrajectoryXmlData(xmlIn, null);
			// A null parse result skips the add without raising an error.
			if (trajectorys != null) {
				// Only the first trajectory in the document is stored; an empty list throws here
				// and surfaces as -399.
				Trajectory trajectory = trajectorys.getTrajectoryList().get(0);

				String wellUid = trajectory.getUidWell();
				String wellBoreUid = trajectory.getUidWellBore();
				String trajectoryUid = trajectory.getUidTrajectory();

				Cache wellBoreCache = cacheManager.getCacheManager().getCache("wellBoreData");
				// The well bore must already be cached under its two lowercased uids, for example
				// "w1##b2" for well "W1" and bore "B2".
				Element wellBoreElement = wellBoreCache.get(wellUid.toLowerCase() + "##" + wellBoreUid.toLowerCase());

				Cache trajectoryCache = cacheManager.getCacheManager().getCache("trajectoryData");
				Element element = trajectoryCache.get(wellUid.toLowerCase() + "##" + wellBoreUid.toLowerCase() + "##"
						+ trajectoryUid.toLowerCase());

				// A missing well bore is reported as -303 even when the trajectory key is also
				// present; -201 is raised only when the bore exists and the trajectory key is
				// already cached.
				if (element != null || wellBoreElement == null) {
					if (wellBoreElement == null) {
						throw new WITSMLExceptions((short) -303);
					} else {
						throw new WITSMLExceptions((short) -201);
					}
				} else {
					// The document's doc info is copied onto the trajectory before it reaches the
					// DAO.
					trajectory.setDocInfo(trajectorys.getDocInfo());
					trajectoryDAO.insertTrajectory(trajectory);
					// The lock covers only this put, which runs after a successful insert. The key
					// and value are both the joined string, for example "w1##b2##t3".
					synchronized (this) {
						trajectoryCache.put(new Element(wellUid.toLowerCase() + "##" + wellBoreUid.toLowerCase() + "##"
								+ trajectoryUid.toLowerCase(), wellUid.toLowerCase() + "##" + wellBoreUid.toLowerCase()
								+ "##" + trajectoryUid.toLowerCase()));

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
	 * This method maps the input optionsIn and queryIn xml string to Object and
	 * return requested data.Populating object from DB and converting response
	 * object to xml and return as string
	 * 
	 * @param typeIn
	 * @param queryIn
	 * @param optionsIn
	 * @param capabilitiesIn
	 */
	@Override
	public String getFromStore(String typeIn, String queryIn, String optionsIn, String capabilitiesIn) {
		List<Trajectory> listTrajectorys = null;

		StringBuffer outputBuffer = new StringBuffer();

		Trajectorys trajectorysOutput = new Trajectorys();
		String outputXML = null;

		try {
			Trajectorys trajectoryIn = null;

			// A null searchOption makes this throw, and the get then surfaces as -399.
			if (searchOption.equalsIgnoreCase(optionsIn)) {
				trajectoryIn = trajectoryParser.readTrajectoryXmlData(queryIn, null);
			} else {
				trajectoryIn = trajectoryParser.readTrajectoryXmlData(queryIn, "getFromStore");
			}
						
			// The tag list from the query document is kept so it can be attached to the output
			// passed to the converter.
			List<String> tagList = trajectoryIn != null ? trajectoryIn.getTagList() : null;

			if (trajectoryIn != null) {

				listTrajectorys = trajectoryDAO.getTrajectorys(trajectoryIn);

				logger.debug("  List OF trajectorys Object in the message --> ");

				logger.debug(" Resturned size of trajectorys object  "
						+ (listTrajectorys == null ? "null" : listTrajectorys.size()));

			}

			if (listTrajectorys != null && listTrajectorys.size() > 0) {

				logger.debug(" Iter size: " + listTrajectorys.size());

				// Several matches leave the output's doc info unset. A single match passes its own
				// doc info through to the response.
				if(listTrajectorys.size() >1)	{
					trajectorysOutput.setTrajectoryList(listTrajectorys);
				}else	{
					trajectorysOutput.setDocInfo(listTrajectorys.get(0).getDocInfo());
					trajectorysOutput.setTrajectoryList(listTrajectorys);
				}

				trajectorysOutput.setTagList(tagList);
				if (trajectorysOutput != null) {
					// The converter is chosen by the same option test used when parsing, so both
					// steps stay paired.
					if (searchOption.equalsIgnoreCase(optionsIn)) {
						outputXML = trajectoryConverter.writeXML(trajectorysOutput);
					} else {
						outputXML = trajectoryRequestedConverter.writeTrajectoryXmlForGet(trajectorysOutput);
					}
					outputBuffer.append(outputXML);
				}
				// When nothing matches, this block is skipped and null is returned.
				outputXML = outputBuffer.toString();

			}
			return outputXML;
		} catch (WITSMLExceptions we) {
			throw new WITSMLExceptions(WITSMLExceptions.CODE);
		} catch (Exception e) {
			throw new WITSMLExceptions((short) -399);
		}

	}

	/**
	 * Update the trajectory data
	 * 
	 * @param typeIn
	 * @param xmlIn
	 * @param optionsIn
	 * @param capabilitiesIn
	 */
	public void updateInStore(String typeIn, String xmlIn, String optionsIn, String capabilitiesIn) {
		try {

			// Unlike the mud log service, failed validation raises -301 here instead of returning
			// silently.
			if (staxValidator.validate(xsdLocation, xmlIn) == false) {
				throw new WITSMLExceptions((short) -301);
			}

			long startTime = System.currentTimeMillis();
			// The timestamps split the debug log into parse time and DAO update time.
			Trajectorys trajectorys = trajectoryParser.readTrajectoryXmlData(xmlIn, null);
			long xmlProcessingTime = System.currentTimeMillis();
			long processingTime = (xmlProcessingTime - startTime);
			logger.debug(" XML Parsing Time: " + processingTime);

			// Only the first trajectory is updated and the cache is untouched. A null parse result
			// or an empty list ends as -399.
			trajectoryDAO.updateTrajectory(trajectorys.getTrajectoryList().get(0));

			long endTime = System.currentTimeMillis();
			processingTime = (endTime - xmlProcessingTime);
			logger.debug(" update Time: " + processingTime);
			long totalTime = (endTime - startTime);
			logger.debug(" Total Time: " + totalTime);
		} catch (WITSMLExceptions we) {
			throw new WITSMLExceptions(WITSMLExceptions.CODE);
		} catch (Exception e) {
			throw new WITSMLExceptions((short) -399);
		}

	}

	/**
	 * Delete from trajectory or any other service object
	 * 
	 * @param typeIn
	 * @param queryIn
	 * @param optionsIn
	 * @param capabilitiesIn
	 */

	public void deleteFromStore(String typeIn, String queryIn, String optionsIn, String capabilitiesIn) {
		try {
			long startTime = System.currentTimeMillis();
			// The query is parsed without schema validation; a null result throws at the next line
			// and surfaces as -399.
			Trajectorys trajectorys = trajectoryParser.readTrajectoryXmlData(queryIn, null);

			Trajectory trajectory = trajectorys.getTrajectoryList().get(0);

			String wellUid = trajectory.getUidWell();
			String wellBoreUid = trajectory.getUidWellBore();
			String trajectoryUid = trajectory.getUidTrajectory();

			long xmlProcessingTime = System.currentTimeMillis();
			long processingTime = (xmlProcessingTime - startTime);
			logger.debug(" XML Parsing Time: " + processingTime);

			// The DAO delete precedes the cache removal. If it fails, the key remains and later
			// adds of those uids are still refused with -201.
			trajectoryDAO.deleteTrajectory(trajectorys.getTrajectoryList().get(0));

			Cache trajectoryCache = cacheManager.getCacheManager().getCache("trajectoryData");
			// Dropping the key lets a later add of the same three uids pass the duplicate test.
			synchronized (this) {
				trajectoryCache.remove(wellUid.toLowerCase() + "##" + wellBoreUid.toLowerCase() + "##"
						+ trajectoryUid.toLowerCase());
			}
			long endTime = System.currentTimeMillis();
			processingTime = (endTime - xmlProcessingTime);
			logger.debug(" delete Time: " + processingTime);
			long totalTime = (endTime - startTime);
			logger.debug(" Total Time: " + totalTime);
		} catch (WITSMLExceptions we) {
			throw new WITSMLExceptions(WITSMLExceptions.CODE);
		} catch (Exception e) {
			// Any failure other than a WITSMLExceptions becomes -399.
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
