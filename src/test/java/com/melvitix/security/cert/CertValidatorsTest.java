/*
 * Checks the two certificate validators against the test certificate: each passing case is a plain
 * check call, and each rejection goes through assertRejected, which expects a ValidationException
 * whose message begins with the given key.
 */
package com.melvitix.security.cert;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.melvitix.pe.validation.ValidationException;

import org.junit.Test;

public class CertValidatorsTest {

	@Test
	public void serialNumberCheck() throws Exception {
		CertValidator validator = new CertValidatorImpl();
		UserCertDef def = new UserCertDef();
		String serial = TestKeys.CERT.getSerialNumber().toString(16);
		def.setCertSerialNo(serial.toUpperCase());
		validator.check(def, TestKeys.ISSUER, TestKeys.CERT);
		def.setCertSerialNo(serial.toLowerCase());
		validator.check(def, TestKeys.ISSUER, TestKeys.CERT);
		assertRejected(validator, def, "CN=Other CA", "uibs.invalid_issuer");
		// Prefixing a digit makes a different number, so the serial no longer matches.
		def.setCertSerialNo("1" + serial);
		assertRejected(validator, def, TestKeys.ISSUER, "uibs.invalid_client_cert");
	}

	@Test
	public void cnCheck() throws Exception {
		CertValidator validator = new CertCNValidator();
		UserCertDef def = new UserCertDef();
		def.setCertDN("test user");
		validator.check(def, TestKeys.ISSUER, TestKeys.CERT);
		assertRejected(validator, def, "CN=Other CA", "uibs.invalid_issuer");
		// Melvitix is the certificate's O value, not its CN, so it must fail; the earlier
		// lower-case test user passing against CN Test User shows case is ignored.
		def.setCertDN("Melvitix");
		assertRejected(validator, def, TestKeys.ISSUER, "uibs.invalid_client_cert");
	}

	private static void assertRejected(CertValidator validator, UserCertDef def, String issuerDN, String key)
			throws Exception {
		try {
			validator.check(def, issuerDN, TestKeys.CERT);
			fail("passed: " + key);
		} catch (ValidationException e) {
			// PeException builds its message as key, space, argument list, so the trailing space
			// stops a shorter key such as uibs.invalid from matching uibs.invalid_issuer.
			assertTrue(e.getMessage(), e.getMessage().startsWith(key + " "));
		}
	}

}
