/*
 * Servlet filter that rebuilds a client certificate from a Base64 cookie and stores it as the
 * request attribute javax.net.ssl.peer_certificates, a one-element X509Certificate array, so later
 * checks can read it as the peer certificate. init reads the cookie name and an optional
 * "name,value" flag pair from the filter's init parameters. doFilter indexes the request cookies
 * by name, takes the certificate cookie only when the flag rule allows, restores two substituted
 * characters, parses the certificate, then passes the request down the chain.
 */
package com.melvitix.security.cert;

import com.melvitix.pe.common.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 把客户证书从Cookie中转化成Request Attribute,供jetty缺省的验证进行客户证书验证.
 */
public class ClientCertFilter implements Filter {
    private Log log = LogFactory.getLog(this.getClass());

    //客户发送证书String base64的cookie key值
    private String clientCertCookieName;
    //存储客户证书验证的cookie key
    private String clientCertFlagName;
    //存储户证书验证的cookie用来控制是否验证客户证书
    private String clientCertFlagValue;

    /**
     * Intialize the filter with configure information from the web.xml.
     *
     * @param config the filter configuration object
     */
    public void init(FilterConfig config) throws ServletException {
        clientCertCookieName = config.getInitParameter("ClientCertCookieName");
        String clientCertFlag = config.getInitParameter("ClientCertFlag");
        if (clientCertFlag != null) {
            // The ClientCertFlag value is split on commas: the first part names the flag cookie,
            // the second is the value that switches certificate reading on.
            String[] tmpStr = clientCertFlag.split(",");
            clientCertFlagName = tmpStr[0];
            clientCertFlagValue = tmpStr[1];
        }
    }

    /**
     * Destroy the filter.
     */
    public void destroy() {
    }
    
    /**
     * Process the HTTP request.
     *
     * @param request the ServletRequest
     * @param response the ServletResponse
     * @param chain the filter chain
     * @throws IOException if an I/O error occurs
     * @throws ServletException if a servlet or filter exception occurs
     */
    public void doFilter(ServletRequest request, 
                         ServletResponse response, 
                         FilterChain chain) throws IOException, ServletException {
        Cookie[] cookies = ((HttpServletRequest)request).getCookies();
        if (cookies != null) {
            // If two cookies share a name, the later one in the array overwrites the earlier.
            Map cookieMap = new HashMap(cookies.length);

            for (int i = 0; i < cookies.length; i++) {
                cookieMap.put(cookies[i].getName(), cookies[i].getValue());
            }

            String base64Cert = null;
            // With a flag configured, the certificate is read only when the flag cookie's value,
            // upper-cased, equals the configured value as written; with no flag, the certificate
            // cookie is read whenever it is present.
            if (clientCertFlagName != null) { 
                String sslVerifyCert = (String)cookieMap.get(clientCertFlagName);
                
                if (sslVerifyCert != null && sslVerifyCert.toUpperCase().equals(clientCertFlagValue)) {
                    base64Cert = (String)cookieMap.get(clientCertCookieName);
                }    
            }
            else {
                base64Cert = (String)cookieMap.get(clientCertCookieName);
            }
            // Only for this cookie name are the placeholder tokens turned back into '+' and '/'
            // before Base64 decoding.
            if(base64Cert!=null&&clientCertCookieName.equals("KINSEC_CLIENT_CERT")){      //转换KINSEC_CLIENT_CERT中的非法字符（+/）
                base64Cert=base64Cert.replaceAll("KINSECA", "+");
                base64Cert=base64Cert.replaceAll("KINSECB", "/");
            }
            if (base64Cert != null) {
                // The decoded bytes are parsed as a single X.509 certificate.
                InputStream in = new ByteArrayInputStream(Base64.base64ToByteArray(base64Cert));
                try {
                    CertificateFactory cf = CertificateFactory.getInstance("X.509");
                    X509Certificate[] clientCert = new X509Certificate[1];
                    clientCert[0] = (X509Certificate)cf.generateCertificate(in);
                    request.setAttribute("javax.net.ssl.peer_certificates", clientCert);
                } catch (CertificateException e) {
                    e.printStackTrace();
                    log.error(e);
                }
            }
        }

        chain.doFilter(request, response);
    }
}
