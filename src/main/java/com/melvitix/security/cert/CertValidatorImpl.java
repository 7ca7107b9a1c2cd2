/*
 * Validates a client certificate by serial number rather than by name: the certificate's serial
 * must match the user's stored serial, then its issuer DN must match the expected issuer, and the
 * first mismatch throws a ValidationException.
 */
package com.melvitix.security.cert;

import com.melvitix.pe.common.util.CsiiUtils;
import com.melvitix.pe.core.PeException;
import com.melvitix.pe.validation.ValidationException;

/**
 * Client CertValidator的实现
 *
 */
public class CertValidatorImpl implements CertValidator {

	/**
	 * <p><pre>
	 *  证书验证.比较证书序列号与颁发者DN.
	 * </pre></p>
	 * 
	 * @param userCertDef 与用户关联的证书描述对象
	 * @param issuerDN 期望的颁发者DN
	 * @param cert 客户证书
	 * @throws PeException 在验证时产生的异常
	 */
	public void check(UserCertDef userCertDef, String issuerDN, Object cert)
		throws PeException {

		String sn = CsiiUtils.getSN(cert);
		String certSerialNo = userCertDef.getCertSerialNo();
		// Case is ignored, so serials differing only in letter case, such as 1A2B and 1a2b, match;
		// the message arguments give the stored value before the certificate's.
		if (!sn.equalsIgnoreCase(certSerialNo)) {
			throw new ValidationException("uibs.invalid_client_cert",
					new Object[] {
							certSerialNo, sn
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
