package com.bribevex.integrate.validate;

import com.bribevex.common.exception.WITSMLExceptions;
import com.bribevex.common.log.BaseLogger;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;

import javax.xml.XMLConstants;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;
import javax.xml.transform.stax.StAXSource;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;
import javax.xml.validation.Validator;

import org.codehaus.stax2.validation.XMLValidationException;
import org.springframework.core.NestedExceptionUtils;
import org.xml.sax.SAXException;

/**
 * Validates an XML document against an XSD schema file using a StAX reader.
 */

public class StaxValidator {
	BaseLogger logger = BaseLogger.getLogger(StaxValidator.class);
	
	/**
	 * Returns true only when the document is valid; every failure is rethrown as a
	 * WITSMLExceptions code, and the schema is loaded again on each call.
	 */
	public boolean validate(String xsdFile, String xmlObj) throws Exception{

		try {		
			// A null xmlObj fails here and ends up as code -399.
			InputStream is = new ByteArrayInputStream(xmlObj.getBytes());

			// First, create a new XMLInputFactory
			XMLInputFactory xmlif = XMLInputFactory.newInstance();
			// Do not resolve external entities from the input document
			xmlif.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, Boolean.FALSE);
			// Setup a StAX Reader
			XMLStreamReader reader = xmlif.createXMLStreamReader(is);
			// Setup a SchemaFactory capable of understanding W3C's XML Schemas
			SchemaFactory schemaFactory = SchemaFactory
					.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI);
			// Load the schema
			Schema schema = schemaFactory.newSchema(new File(xsdFile));
			// Create a validator which can validate the document using
			// the loaded Schema
			Validator validator = schema.newValidator();
			// Now, validate!
			validator.validate(new StAXSource(reader));
			return true;
		} catch (XMLValidationException vex) // Invalid XML
		{
			// This catch must stay above the XMLStreamException one, because
			// XMLValidationException is its subclass.
			logger.error("XML Validation Exception"+vex.getMessage());
			throw new WITSMLExceptions((short)-301);
		} catch (XMLStreamException xse) {
			logger.error("Failed parse the input document", xse);
			throw new WITSMLExceptions((short)-302);
		} catch (SAXException se) {
			
			// The Validator reports content that breaks the schema as SAXParseException, so it
			// gets the same code as a StAX validation error. Over a StAXSource the JDK wraps it, as
			// it wraps the reader's XMLStreamException for a document that is not well-formed, so
			// the innermost cause tells the two apart.
			Throwable cause = NestedExceptionUtils.getMostSpecificCause(se);
			throw new WITSMLExceptions(cause instanceof XMLStreamException ? (short)-302 : (short)-301);
		} catch (Exception e) {
			
			// Anything else, such as a missing schema file, maps to -399.
			throw new WITSMLExceptions((short)-399);
		}
	}
	
	public boolean oldValidate(String schemaName,String xmlObj) { 
		return true;

	}
}
