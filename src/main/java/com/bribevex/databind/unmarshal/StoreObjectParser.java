package com.bribevex.databind.unmarshal;

import com.bribevex.core.bo.StoreObject;
import com.bribevex.core.bo.StoreObjects;
import com.bribevex.databind.marshal.StoreObjectConverter;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamConstants;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

/**
 * StAX parser of a data object document: a plural root, an optional documentInfo, then the
 * objects. Uid attributes and name elements are read into the object's keys; every other child
 * element is kept as an XML fragment.
 */
public class StoreObjectParser<W extends StoreObjects<T>, T extends StoreObject> {

	private static final XMLInputFactory FACTORY = XMLInputFactory.newInstance();

	static {
		// Do not resolve external entities from the input document
		FACTORY.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, Boolean.FALSE);
	}

	private final Supplier<W> newDocument;

	private final Supplier<T> newObject;

	protected StoreObjectParser(Supplier<W> newDocument, Supplier<T> newObject) {
		this.newDocument = newDocument;
		this.newObject = newObject;
	}

	/**
	 * Parses the whole document. With mode "getFromStore" the document's tagList also records the
	 * names of the child elements that its objects hold, which are the elements a query asks for.
	 */
	protected W read(String xml, String mode) throws XMLStreamException {
		XMLStreamReader reader = createReader(xml);
		W document = newDocument.get();
		if ("getFromStore".equals(mode)) {
			document.setTagList(new ArrayList<String>());
		}
		reader.nextTag();
		while (reader.nextTag() == XMLStreamConstants.START_ELEMENT) {
			if ("documentInfo".equals(reader.getLocalName())) {
				document.setDocInfo(readFragment(reader));
			} else {
				document.getList().add(readObject(reader, newObject.get(), document.getTagList()));
			}
		}
		return document;
	}

	public static XMLStreamReader createReader(String xml) throws XMLStreamException {
		return FACTORY.createXMLStreamReader(new StringReader(xml));
	}

	/**
	 * Reads the element the reader stands on into the object, leaving the reader on its end tag.
	 * The names of its child elements are added to tagList unless that is null.
	 */
	public static <T extends StoreObject> T readObject(XMLStreamReader reader, T object, List<String> tagList)
			throws XMLStreamException {
		for (int i = 0; i < reader.getAttributeCount(); i++) {
			if (StoreObject.UIDS.contains(reader.getAttributeLocalName(i))) {
				object.setKey(reader.getAttributeLocalName(i), reader.getAttributeValue(i));
			}
		}
		while (reader.nextTag() == XMLStreamConstants.START_ELEMENT) {
			String name = reader.getLocalName();
			if (tagList != null && !tagList.contains(name)) {
				tagList.add(name);
			}
			if (StoreObject.NAMES.contains(name)) {
				object.setKey(name, reader.getElementText());
			} else {
				object.getElements().add(readFragment(reader));
			}
		}
		return object;
	}

	/**
	 * Writes out the element the reader stands on, with its attributes, text and child elements,
	 * leaving the reader on its end tag. Namespace prefixes and declarations are dropped.
	 */
	public static String readFragment(XMLStreamReader reader) throws XMLStreamException {
		StringBuilder xml = new StringBuilder();
		int depth = 0;
		while (true) {
			switch (reader.getEventType()) {
			case XMLStreamConstants.START_ELEMENT:
				depth++;
				xml.append('<').append(reader.getLocalName());
				for (int i = 0; i < reader.getAttributeCount(); i++) {
					xml.append(' ').append(reader.getAttributeLocalName(i)).append("=\"")
							.append(StoreObjectConverter.escape(reader.getAttributeValue(i))).append('"');
				}
				xml.append('>');
				break;
			case XMLStreamConstants.END_ELEMENT:
				depth--;
				xml.append("</").append(reader.getLocalName()).append('>');
				break;
			case XMLStreamConstants.CHARACTERS:
			case XMLStreamConstants.CDATA:
			case XMLStreamConstants.SPACE:
				xml.append(StoreObjectConverter.escape(reader.getText()));
				break;
			default:
			}
			if (depth == 0) {
				return xml.toString();
			}
			reader.next();
		}
	}
}
