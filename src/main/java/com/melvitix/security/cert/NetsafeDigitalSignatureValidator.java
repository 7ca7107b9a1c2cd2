/*
 * Verifies signatures through the NetSignAgent service and falls back to the inherited software
 * verification. The constructor initializes the agent; each later verify retries initialization if
 * it has not yet succeeded. After any agent failure other than a rejected signature,
 * softModuleEnabled is set and is never cleared here, so this instance then uses the software path
 * for every later call.
 */
package com.melvitix.security.cert;

import cn.com.infosec.netsign.agent.NetSignAgent;
import cn.com.infosec.netsign.agent.exception.NetSignAgentException;
import cn.com.infosec.netsign.agent.exception.ServerProcessException;

import com.melvitix.pe.common.security.command.UIBSDigitalSignatureValidator;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SignatureException;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;

public class NetsafeDigitalSignatureValidator extends UIBSDigitalSignatureValidator {
	private boolean initFlag = false;
	
	private boolean softModuleEnabled = false;
	
	public NetsafeDigitalSignatureValidator() {
		super();
		initNetSign();
	}

	/**
	 * Synchronized so that concurrent callers do not initialize the agent twice; a failure is only
	 * logged, leaving initFlag false for the next attempt.
	 */
	private synchronized void initNetSign() {
		if(!initFlag) {
			try {
				NetSignAgent.initialize();
				initFlag = true;
			} catch (NetSignAgentException e) {
				log.error("NetSignAgent fail to initialize", e);
			}
		}
	}

	public boolean verify(Certificate certificate, String signatureAlgorithm,
			byte[] dataPart, byte[] signaturePart) 
			throws InvalidKeyException, NoSuchAlgorithmException,
			SignatureException {
		if(softModuleEnabled) {
			return super.verify(certificate, signatureAlgorithm,
					dataPart, signaturePart);
		}
		try{	
			initNetSign();
			// While the agent cannot be initialized, each call is verified in software without
			// turning on the permanent fallback.
			if(!initFlag) {
				return super.verify(certificate, signatureAlgorithm,
						dataPart, signaturePart);
			}
			if(certificate instanceof X509Certificate) {
				NetSignAgent.rawVerify(dataPart, signaturePart, null, (X509Certificate)certificate);
			}
			else {
				// Certificates that are not X509Certificate instances are checked against their
				// public key alone.
				NetSignAgent.rawVerify(dataPart, signaturePart, null, certificate.getPublicKey());
				
			}
		}catch (Exception ex) {
			if(ex instanceof ServerProcessException) {
				int errorCode = ((ServerProcessException)ex).getErrorCode();
				// signature rejected by the server: not a server failure
				if(errorCode == -100104) {
					return false;
				}
			}
			
			// Any other exception, including server errors with other codes, switches this
			// instance to software verification and then verifies this call that way.
			log.error("Netsafe Server fail, try software module!", ex);
			softModuleEnabled = true;
			return super.verify(certificate, signatureAlgorithm,
					dataPart, signaturePart);
		}
		// rawVerify reports a bad signature by throwing, so reaching this point means the
		// signature was accepted.
		return true;
	}

	/* (non-Javadoc)
	 * @see com.melvitix.pe.common.security.command.UIBSDigitalSignatureValidator#verify(javax.security.cert.Certificate, java.lang.String, byte[], byte[])
	 */
	protected boolean verify(javax.security.cert.Certificate certificate,
			String signatureAlgorithm, byte[] dataPart, byte[] signaturePart)
			throws InvalidKeyException, NoSuchAlgorithmException,
			SignatureException {
		// NetSign is not used for this certificate type
		return super.verify(certificate, signatureAlgorithm,
				dataPart, signaturePart);
	}
}
