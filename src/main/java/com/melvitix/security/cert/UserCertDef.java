package com.melvitix.security.cert;

/**
 * The definition about user's one certificate.
 *
 */
public class UserCertDef {
	
	/**
	 * This holds the expected subject CN, which CertCNValidator compares with the certificate's CN
	 * ignoring case.
	 */
	private String certDN;
	
	/**
	 * CertValidatorImpl compares this with the certificate's serial number, ignoring case.
	 */
	private String certSerialNo;
	
	private String certSeqNo;
	
	private String issuerDN;

	/**
	 * @return Returns the certDN.
	 */
	public String getCertDN() {
		return certDN;
	}

	/**
	 * @param certDN The certDN to set.
	 */
	public void setCertDN(String certDN) {
		this.certDN = certDN;
	}

	/**
	 * @return Returns the certSerialNo.
	 */
	public String getCertSerialNo() {
		return certSerialNo;
	}

	/**
	 * @param certSerialNo The certSerialNo to set.
	 */
	public void setCertSerialNo(String certSerialNo) {
		this.certSerialNo = certSerialNo;
	}

	/**
	 * @return Returns the certSeqNo.
	 */
	public String getCertSeqNo() {
		return certSeqNo;
	}
	/**
	 * @param certSeqNo The certSeqNo to set.
	 */
	public void setCertSeqNo(String certSeqNo) {
		this.certSeqNo = certSeqNo;
	}

	/**
	 * @return issuerDN Returns the issuerDN.
	 */
	public String getIssuerDN() {
		return issuerDN;
	}
	/**
	 * @param issuerDN The issuerDN to set.
	 */
	public void setIssuerDN(String issuerDN) {
		this.issuerDN = issuerDN;
	}
}
