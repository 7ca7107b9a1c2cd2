package com.melvitix.pe.validation;

import com.melvitix.pe.core.PeException;

/**
 * A check that did not pass.
 *
 */
public class ValidationException extends PeException {

	/**
	 * @param messageKey messageKey
	 * @param args args
	 */
	public ValidationException(String messageKey, Object[] args) {
		// Keeps the key-then-arguments message that CertValidatorsTest matches by prefix.
		super(messageKey, args);
	}

}
