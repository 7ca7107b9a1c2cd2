package com.melvitix.security.cert;

import com.melvitix.pe.core.PeException;

/**
 * <p>
 * Client Certificate验证接口,不同的数字证书有不同的验证机制,为了止于增加数字证书的机制
 * 就需要有不同的验证实现,该接口就是定义验证接口
 *
 */
public interface CertValidator {

	/**
	 * @param userCertDef userCertDef
	 * @param issuerDN issuerDN
	 * @param cert cert
	 * @throws PeException PeException
	 */
	public void check(UserCertDef userCertDef, String issuerDN, Object cert)
		throws PeException;

}
