/*
 * Fetches a code's message from the exceptions DAO. A WITSMLExceptions yields one fixed string and
 * any other Exception yields another, so callers get text rather than an exception.
 */
package com.bribevex.integrate.service;

import com.bribevex.common.exception.WITSMLExceptions;
import com.bribevex.dao.IExceptionsDAO;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;

public class ExceptionServiceImpl {
	@Autowired
	@Qualifier("exceptionDAO")
	IExceptionsDAO exceptionDAO;

	public String getBaseMsg(short code) {
		try {
			return exceptionDAO.getBaseMsg(code);
		} catch (WITSMLExceptions we) {
			return ("Unable to get the error message");
		} catch (Exception e) {
			return "Program Error: unknown cause";
		}
	}
}
