/*
 * Each verify overload takes only the public key from its certificate and hands it, with the
 * algorithm and bytes, to DigitalSignatureUtil.verifyForFJCA, so both certificate types give the
 * same answer for the same key.
 */
package com.melvitix.pe.common.security.command;

import com.melvitix.pe.common.security.DigitalSignatureUtil;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SignatureException;
import java.security.cert.Certificate;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * The software signature module: checks a signature with the certificate's public key.
 *
 */
public class UIBSDigitalSignatureValidator {

	/**
	 * Named from getClass(), so a subclass logs under its own class name.
	 */
	protected Log log = LogFactory.getLog(this.getClass());

	public UIBSDigitalSignatureValidator() {
	}

	/**
	 * @return whether signaturePart, made with signatureAlgorithm, signs dataPart
	 */
	public boolean verify(Certificate certificate, String signatureAlgorithm, byte[] dataPart, byte[] signaturePart)
			throws InvalidKeyException, NoSuchAlgorithmException, SignatureException {
		return DigitalSignatureUtil.verifyForFJCA(certificate.getPublicKey(), signatureAlgorithm,
				dataPart, signaturePart);
	}

	/**
	 * @see #verify(Certificate, String, byte[], byte[])
	 */
	protected boolean verify(javax.security.cert.Certificate certificate,
			String signatureAlgorithm, byte[] dataPart, byte[] signaturePart)
			throws InvalidKeyException, NoSuchAlgorithmException,
			SignatureException {
		// The older javax.security.cert type is used here for its public key alone; its encoding
		// and self-checks are not read.
		return DigitalSignatureUtil.verifyForFJCA(certificate.getPublicKey(), signatureAlgorithm,
				dataPart, signaturePart);
	}

}
