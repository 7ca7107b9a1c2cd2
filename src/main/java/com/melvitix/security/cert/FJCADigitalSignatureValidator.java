/*
 * Signature validator that keeps the inherited behaviour but routes verification through
 * DigitalSignatureUtil.verifyForFJCA. It uses only the certificate's public key and passes on the
 * algorithm name and the data and signature bytes unchanged.
 */
package com.melvitix.security.cert;

import com.melvitix.pe.common.security.DigitalSignatureUtil;
import com.melvitix.pe.common.security.command.UIBSDigitalSignatureValidator;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SignatureException;
import java.security.cert.Certificate;

public class FJCADigitalSignatureValidator extends UIBSDigitalSignatureValidator {

	public FJCADigitalSignatureValidator() {
		super();
	}

	/**
	 * Both overloads, for java.security.cert and javax.security.cert certificates, verify the same
	 * way, so the certificate API a caller uses gives the same result.
	 */
	public boolean verify(Certificate certificate, String signatureAlgorithm, byte[] dataPart, byte[] signaturePart)
			throws InvalidKeyException, NoSuchAlgorithmException, SignatureException {
		return DigitalSignatureUtil.verifyForFJCA( certificate.getPublicKey(),  signatureAlgorithm, 
				dataPart, signaturePart);
	}

	/* (non-Javadoc)
	 * @see com.melvitix.pe.common.security.command.UIBSDigitalSignatureValidator#verify(javax.security.cert.Certificate, java.lang.String, byte[], byte[])
	 */
	protected boolean verify(javax.security.cert.Certificate certificate,
			String signatureAlgorithm, byte[] dataPart, byte[] signaturePart)
			throws InvalidKeyException, NoSuchAlgorithmException,
			SignatureException {
		return DigitalSignatureUtil.verifyForFJCA( certificate.getPublicKey(),  signatureAlgorithm, 
				dataPart, signaturePart);
	}

}
