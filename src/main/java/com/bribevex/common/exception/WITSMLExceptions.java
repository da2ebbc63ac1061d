package com.bribevex.common.exception;

/**
 * Unchecked WITSML failure. One built from a status code records that code in CODE, which the
 * services read to rethrow it; one built from a text carries only that text.
 */
public class WITSMLExceptions extends RuntimeException {

	private static final long serialVersionUID = 1L;

	/**
	 * The status code of the last exception built from a code.
	 */
	public static short CODE;

	public WITSMLExceptions(short code) {
		super("WITSML status " + code);
		CODE = code;
	}

	public WITSMLExceptions(String message) {
		super(message);
	}
}
