package com.bribevex.dao;

import com.bribevex.core.bo.StoreObject;
import com.bribevex.databind.unmarshal.StoreObjectParser;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Stores the data objects of one type in the store_object table: a row per object under its type
 * and lowercased cache key, with its uids and names in columns for matching, its documentInfo,
 * and its other child elements as one XML text.
 */
public class StoreObjectDAO<T extends StoreObject> {

	private static final List<String> KEYS = Stream.concat(StoreObject.UIDS.stream(), StoreObject.NAMES.stream())
			.collect(Collectors.toList());

	private static final String[] COLUMNS = { "uid_well", "uid_wellbore", "uid", "name_well", "name_wellbore",
			"name" };

	@Autowired
	@Qualifier("jdbcTemplate")
	JdbcTemplate jdbcTemplate;

	private final String objectType;

	private final Supplier<T> newObject;

	protected StoreObjectDAO(String objectType, Supplier<T> newObject) {
		this.objectType = objectType;
		this.newObject = newObject;
	}

	protected void insert(T object) {
		List<Object> args = new ArrayList<Object>(List.of(objectType, object.getCacheKey()));
		for (String key : KEYS) {
			args.add(object.getKey(key));
		}
		args.add(object.getDocInfo());
		args.add(String.join("", object.getElements()));
		jdbcTemplate.update("INSERT INTO store_object (object_type, object_key, uid_well, uid_wellbore, uid, "
				+ "name_well, name_wellbore, name, doc_info, body) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", args.toArray());
	}

	/**
	 * The stored objects that match any of the query objects, each once: a match has every
	 * non-empty uid (ignoring case) and name of the query. An empty query object matches all.
	 */
	protected List<T> get(List<T> queries) {
		Map<String, T> found = new LinkedHashMap<String, T>();
		for (T query : queries) {
			StringBuilder sql = new StringBuilder("SELECT * FROM store_object WHERE object_type = ?");
			List<Object> args = new ArrayList<Object>(List.of(objectType));
			for (int i = 0; i < KEYS.size(); i++) {
				String value = query.getKey(KEYS.get(i));
				if (value != null && !value.isEmpty()) {
					sql.append(StoreObject.UIDS.contains(KEYS.get(i)) ? " AND LOWER(" + COLUMNS[i] + ") = LOWER(?)"
							: " AND " + COLUMNS[i] + " = ?");
					args.add(value);
				}
			}
			for (T object : jdbcTemplate.query(sql.append(" ORDER BY id").toString(), this::mapRow, args.toArray())) {
				found.put(object.getCacheKey(), object);
			}
		}
		return new ArrayList<T>(found.values());
	}

	/**
	 * The child elements of the update replace the stored ones of the same name, and its non-empty
	 * names and documentInfo replace the stored ones; the rest stay.
	 */
	protected void update(T object) {
		for (T stored : jdbcTemplate.query("SELECT * FROM store_object WHERE object_type = ? AND object_key = ?",
				this::mapRow, objectType, object.getCacheKey())) {
			for (String name : StoreObject.NAMES) {
				if (object.getKey(name) != null && !object.getKey(name).isEmpty()) {
					stored.setKey(name, object.getKey(name));
				}
			}
			if (object.getDocInfo() != null) {
				stored.setDocInfo(object.getDocInfo());
			}
			List<String> replaced = new ArrayList<String>();
			for (String element : object.getElements()) {
				replaced.add(StoreObject.nameOf(element));
			}
			stored.getElements().removeIf(element -> replaced.contains(StoreObject.nameOf(element)));
			stored.getElements().addAll(object.getElements());
			jdbcTemplate.update("UPDATE store_object SET name_well = ?, name_wellbore = ?, name = ?, doc_info = ?, "
					+ "body = ? WHERE object_type = ? AND object_key = ?", stored.getNameWell(), stored.getNameWellBore(),
					stored.getName(), stored.getDocInfo(), String.join("", stored.getElements()), objectType,
					object.getCacheKey());
		}
	}

	protected void delete(T object) {
		jdbcTemplate.update("DELETE FROM store_object WHERE object_type = ? AND object_key = ?", objectType,
				object.getCacheKey());
	}

	private T mapRow(ResultSet row, int rowNum) throws SQLException {
		T object = newObject.get();
		for (int i = 0; i < KEYS.size(); i++) {
			object.setKey(KEYS.get(i), row.getString(COLUMNS[i]));
		}
		object.setDocInfo(row.getString("doc_info"));
		try {
			XMLStreamReader reader = StoreObjectParser.createReader("<body>" + row.getString("body") + "</body>");
			reader.nextTag();
			StoreObjectParser.readObject(reader, object, null);
		} catch (XMLStreamException e) {
			throw new SQLException("Stored elements of " + object.getCacheKey() + " are not XML", e);
		}
		return object;
	}
}
