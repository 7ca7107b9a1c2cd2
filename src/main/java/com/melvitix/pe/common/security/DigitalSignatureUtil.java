/*
 * Verifies a detached signature with a public key through the JCA Signature API, where the
 * algorithm name picks both digest and key type, so a SHA1withRSA signature checked as
 * SHA256withRSA returns false.
 */
package com.melvitix.pe.common.security;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;

/**
 * Signature checks.
 *
 */
public class DigitalSignatureUtil {

	/**
	 * @return whether signaturePart, made with signatureAlgorithm (e.g. SHA1withRSA), signs dataPart
	 */
	public static boolean verifyForFJCA(PublicKey publicKey, String signatureAlgorithm,
			byte[] dataPart, byte[] signaturePart)
			throws InvalidKeyException, NoSuchAlgorithmException, SignatureException {
		Signature signature = Signature.getInstance(signatureAlgorithm);
		signature.initVerify(publicKey);
		signature.update(dataPart);
		// A mismatch gives false, while a signature the provider can't parse throws
		// SignatureException.
		return signature.verify(signaturePart);
	}

}
