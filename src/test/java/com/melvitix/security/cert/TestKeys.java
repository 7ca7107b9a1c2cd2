/*
 * Loads one certificate and private key from a PKCS12 resource when the class is first used, and
 * signs data with that key so tests can feed the result to the verifiers.
 */
package com.melvitix.security.cert;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.cert.X509Certificate;

/**
 * The self-signed RSA key and certificate of src/test/resources/test.p12.
 */
final class TestKeys {

	static final String ISSUER = "CN=Test User,O=Melvitix,C=CN";

	static final X509Certificate CERT;

	static final PrivateKey KEY;

	static {
		try (InputStream in = TestKeys.class.getResourceAsStream("/test.p12")) {
			KeyStore keyStore = KeyStore.getInstance("PKCS12");
			keyStore.load(in, "changeit".toCharArray());
			CERT = (X509Certificate) keyStore.getCertificate("test");
			KEY = (PrivateKey) keyStore.getKey("test", "changeit".toCharArray());
		} catch (Exception e) {
			// A load failure stops class initialisation, so each test touching TestKeys fails with
			// this error.
			throw new ExceptionInInitializerError(e);
		}
	}

	static byte[] sign(String algorithm, byte[] data) throws Exception {
		Signature signature = Signature.getInstance(algorithm);
		signature.initSign(KEY);
		signature.update(data);
		return signature.sign();
	}

}
