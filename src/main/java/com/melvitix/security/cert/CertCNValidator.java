/*
 * Checks a client certificate against a user's stored definition: its CN must equal the stored DN
 * value, then its issuer DN must equal the expected issuer, both ignoring case, and the first
 * mismatch throws a ValidationException with expected and actual values.
 */
package com.melvitix.security.cert;

import com.melvitix.pe.common.util.CsiiUtils;
import com.melvitix.pe.core.PeException;
import com.melvitix.pe.validation.ValidationException;

import java.security.cert.X509Certificate;

public class CertCNValidator implements CertValidator {

	public void check(UserCertDef userCertDef, String issuerDN, Object cert)
		throws PeException {
	
		String cn = CsiiUtils.getCN( (X509Certificate) cert);
		String certCN = userCertDef.getCertDN();
		if (!cn.equalsIgnoreCase(certCN)) {
			throw new ValidationException("uibs.invalid_client_cert",
					new Object[] {
							certCN, cn
					});
		}
		String certIssuerDN = CsiiUtils.getIssuerDN(cert);
		if (!certIssuerDN.equalsIgnoreCase(issuerDN)) {
			throw new ValidationException("uibs.invalid_issuer", new Object[] {
					issuerDN, certIssuerDN
			});
		}
	}

}
