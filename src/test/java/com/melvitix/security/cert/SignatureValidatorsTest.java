/*
 * Checks FJCADigitalSignatureValidator and NetsafeDigitalSignatureValidator with signatures made
 * by TestKeys.sign: a signature over DATA must pass, and the same signature over ALTERED, which
 * differs only in the amount, must fail.
 */
package com.melvitix.security.cert;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.nio.charset.StandardCharsets;
import java.security.PublicKey;
import java.security.SignatureException;

import org.junit.Test;

public class SignatureValidatorsTest {

	private static final byte[] DATA = "transfer 100.00 to 6222".getBytes(StandardCharsets.UTF_8);

	private static final byte[] ALTERED = "transfer 900.00 to 6222".getBytes(StandardCharsets.UTF_8);

	@Test
	public void fjcaSignature() throws Exception {
		FJCADigitalSignatureValidator validator = new FJCADigitalSignatureValidator();
		byte[] signature = TestKeys.sign("SHA256withRSA", DATA);
		assertTrue(validator.verify(TestKeys.CERT, "SHA256withRSA", DATA, signature));
		assertFalse(validator.verify(TestKeys.CERT, "SHA256withRSA", ALTERED, signature));
		// Only getPublicKey returns anything real, since the public key is all that verify is
		// expected to take from this certificate type.
		javax.security.cert.Certificate javaxCert = new javax.security.cert.Certificate() {
			public byte[] getEncoded() {
				return null;
			}

			public void verify(PublicKey key) {
			}

			public void verify(PublicKey key, String sigProvider) {
			}

			public String toString() {
				return "javax certificate";
			}

			public PublicKey getPublicKey() {
				return TestKeys.CERT.getPublicKey();
			}
		};
		assertTrue(validator.verify(javaxCert, "SHA256withRSA", DATA, signature));
		assertFalse(validator.verify(javaxCert, "SHA256withRSA", ALTERED, signature));
	}

	@Test
	public void netSignSignature() throws Exception {
		NetsafeDigitalSignatureValidator validator = new NetsafeDigitalSignatureValidator();
		byte[] signature = TestKeys.sign("SHA1withRSA", DATA);
		assertTrue(validator.verify(TestKeys.CERT, "SHA1withRSA", DATA, signature));
		assertFalse(validator.verify(TestKeys.CERT, "SHA1withRSA", ALTERED, signature));
	}

	@Test
	public void netSignFailureFallsBackToSoftwareModule() throws Exception {
		NetsafeDigitalSignatureValidator validator = new NetsafeDigitalSignatureValidator();
		byte[] sha256Signature = TestKeys.sign("SHA256withRSA", DATA);
		// the server checks SHA-1 only
		assertFalse(validator.verify(TestKeys.CERT, "SHA256withRSA", DATA, sha256Signature));
		try {
			// Three bytes can't be an RSA signature, so the check itself fails, and the test
			// expects the software module's SignatureException.
			validator.verify(TestKeys.CERT, "SHA256withRSA", DATA, new byte[] {1, 2, 3});
			fail("malformed signature passed");
		} catch (SignatureException e) {
			// the software module's own answer
		}
		// The same call that returned false before must now pass, so after that failure the
		// validator is expected to keep using the software module; the three calls must stay in
		// this order.
		assertTrue(validator.verify(TestKeys.CERT, "SHA256withRSA", DATA, sha256Signature));
	}

}
