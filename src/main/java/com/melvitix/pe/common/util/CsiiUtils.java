package com.melvitix.pe.common.util;

import java.security.cert.X509Certificate;

import javax.naming.InvalidNameException;
import javax.naming.ldap.LdapName;
import javax.naming.ldap.Rdn;

/**
 * Certificate helpers.
 *
 */
public class CsiiUtils {

	/**
	 * @param cert cert
	 * @return the CN value of the subject, null when it has none
	 */
	public static String getCN(X509Certificate cert) {
		try {
			// LdapName lists RDNs from the right, so with several CNs the rightmost wins:
			// "CN=a,O=b,CN=c" gives "c".
			for (Rdn rdn : new LdapName(cert.getSubjectX500Principal().getName()).getRdns()) {
				if ("CN".equalsIgnoreCase(rdn.getType())) {
					return rdn.getValue().toString();
				}
			}
		} catch (InvalidNameException e) {
			// Wrapped so callers need not declare a checked exception.
			throw new IllegalArgumentException(e);
		}
		return null;
	}

	/**
	 * @param cert an X509Certificate
	 * @return the serial number in hexadecimal
	 */
	public static String getSN(Object cert) {
		// Lowercase, without leading zeros: serial 255 gives "ff".
		return ((X509Certificate) cert).getSerialNumber().toString(16);
	}

	/**
	 * @param cert an X509Certificate
	 * @return the issuer's name (RFC 2253)
	 */
	public static String getIssuerDN(Object cert) {
		return ((X509Certificate) cert).getIssuerX500Principal().getName();
	}

}
