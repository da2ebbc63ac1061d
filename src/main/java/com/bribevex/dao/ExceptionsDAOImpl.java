package com.bribevex.dao;

import com.bribevex.common.exception.WITSMLExceptions;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * The text of a status code, from the status_message table that the schema SQL seeds.
 */
public class ExceptionsDAOImpl implements IExceptionsDAO {

	@Autowired
	@Qualifier("jdbcTemplate")
	JdbcTemplate jdbcTemplate;

	/**
	 * Throws WITSMLExceptions when no text is stored for the code.
	 */
	@Override
	public String getBaseMsg(short code) {
		List<String> messages = jdbcTemplate.queryForList("SELECT message FROM status_message WHERE code = ?",
				String.class, code);
		if (messages.isEmpty()) {
			throw new WITSMLExceptions("No message stored for status code " + code);
		}
		return messages.get(0);
	}
}
