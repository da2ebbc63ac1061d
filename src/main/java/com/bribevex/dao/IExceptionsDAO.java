/*
 * Contract for turning a status code into its message text; ExceptionsDAOImpl reads it from a
 * table.
 */
package com.bribevex.dao;

public interface IExceptionsDAO {

	String getBaseMsg(short code);
}
