/*
 * Stand-in for the vendor's NetSign agent (Infosec), the NetSign server's client, which
 * no registry serves: it does the server's work in this process. Left out of the jar.
 */
package cn.com.infosec.netsign.agent;

import cn.com.infosec.netsign.agent.exception.NetSignAgentException;
import cn.com.infosec.netsign.agent.exception.ServerProcessException;

import java.security.GeneralSecurityException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.cert.X509Certificate;

public class NetSignAgent {

	/** The server's code for a signature that does not match. */
	private static final int SIGNATURE_REJECTED = -100104;

	/**
	 * Nothing to connect to: the work is done in this process.
	 */
	public static void initialize() throws NetSignAgentException {
	}

	public static void rawVerify(byte[] data, byte[] signature, String digestAlg, X509Certificate cert)
			throws NetSignAgentException {
		rawVerify(data, signature, digestAlg, cert.getPublicKey());
	}

	/**
	 * @param digestAlg the digest, SHA1 when null
	 * @throws ServerProcessException with code -100104 when the signature does not match
	 * @throws NetSignAgentException when the check can't be made
	 */
	public static void rawVerify(byte[] data, byte[] signature, String digestAlg, PublicKey key)
			throws NetSignAgentException {
		boolean matches;
		try {
			Signature verifier = Signature.getInstance(
					(digestAlg == null ? "SHA1" : digestAlg) + "with" + key.getAlgorithm());
			verifier.initVerify(key);
			verifier.update(data);
			matches = verifier.verify(signature);
		} catch (GeneralSecurityException e) {
			throw new NetSignAgentException("NetSign server failed", e);
		}
		if (!matches) {
			throw new ServerProcessException("signature rejected", SIGNATURE_REJECTED);
		}
	}

}
