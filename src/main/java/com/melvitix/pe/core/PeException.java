package com.melvitix.pe.core;

import java.util.Arrays;

/**
 * The platform's checked exception: a message key and its arguments.
 *
 */
public class PeException extends Exception {

	/**
	 * @param messageKey messageKey
	 * @param args args
	 */
	public PeException(String messageKey, Object[] args) {
		// The message is the key, a space, then the arguments, as "uibs.invalid_issuer [x]". The
		// tests match on that prefix.
		super(messageKey + " " + Arrays.toString(args));
	}

}
