/*
 * Runs ClientCertFilter in front of PeerServlet on an in-memory Jetty connector and reads the
 * servlet's text body to see whether a certificate sent in a cookie became the
 * javax.net.ssl.peer_certificates request attribute. Each send call builds, starts and stops its
 * own server, so init parameters never carry over between cases.
 */
package com.melvitix.security.cert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.security.cert.X509Certificate;
import java.util.EnumSet;

import javax.servlet.DispatcherType;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.eclipse.jetty.server.LocalConnector;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.servlet.FilterHolder;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.junit.Test;

public class ClientCertFilterTest {

	/**
	 * The test certificate is self-signed, so its subject name reads the same as ISSUER.
	 */
	private static final String PEER = "subject " + TestKeys.ISSUER;

	private static final String NONE = "no certificate";

	/** Reports the request attribute that the filter sets. */
	public static class PeerServlet extends HttpServlet {
		protected void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException {
			X509Certificate[] certs = (X509Certificate[]) request.getAttribute("javax.net.ssl.peer_certificates");
			response.getWriter().print(certs == null ? NONE : "subject " + certs[0].getSubjectX500Principal().getName());
		}
	}

	private static String base64Cert() throws Exception {
		return java.util.Base64.getEncoder().encodeToString(TestKeys.CERT.getEncoded());
	}

	/** Sends the cookies through ClientCertFilter, set up as web.xml would, and gives the servlet's answer. */
	private static String send(String cookieName, String flag, String cookies) throws Exception {
		Server server = new Server();
		// LocalConnector takes raw request text and returns the raw response without opening a
		// socket.
		LocalConnector connector = new LocalConnector(server);
		server.addConnector(connector);
		ServletContextHandler context = new ServletContextHandler();
		FilterHolder filter = context.addFilter(ClientCertFilter.class, "/*", EnumSet.of(DispatcherType.REQUEST));
		filter.setInitParameter("ClientCertCookieName", cookieName);
		if (flag != null) {
			filter.setInitParameter("ClientCertFlag", flag);
		}
		context.addServlet(PeerServlet.class, "/*");
		server.setHandler(context);
		server.start();
		try {
			// Connection: close ends the exchange, so getResponse returns the whole response.
			String response = connector.getResponse(
					"GET / HTTP/1.1\r\nHost: localhost\r\nCookie: " + cookies + "\r\nConnection: close\r\n\r\n");
			assertTrue(response, response.startsWith("HTTP/1.1 200 "));
			// The body starts after the first blank line; 4 skips its CR LF CR LF.
			return response.substring(response.indexOf("\r\n\r\n") + 4);
		} finally {
			server.stop();
		}
	}

	@Test
	public void certificateCookieBecomesPeerCertificate() throws Exception {
		// Other cookies in the header, such as JSESSIONID, are passed over by name.
		assertEquals(PEER, send("CLIENT_CERT", null, "JSESSIONID=abc; CLIENT_CERT=" + base64Cert()));
	}

	@Test
	public void flagCookieDecidesWhetherTheCertificateIsTaken() throws Exception {
		String cookies = "CLIENT_CERT=" + base64Cert();
		// With ClientCertFlag set, the certificate counts only when the SSL_VERIFY cookie reads
		// true, matched here against TRUE; a false value and a missing cookie must both leave it
		// out.
		assertEquals(PEER, send("CLIENT_CERT", "SSL_VERIFY,TRUE", cookies + "; SSL_VERIFY=true"));
		assertEquals(NONE, send("CLIENT_CERT", "SSL_VERIFY,TRUE", cookies + "; SSL_VERIFY=false"));
		assertEquals(NONE, send("CLIENT_CERT", "SSL_VERIFY,TRUE", cookies));
	}

	@Test
	public void kinsecCookieStandsInForPlusAndSlash() throws Exception {
		// The KINSEC cookie carries Base64 with + written as KINSECA and / as KINSECB, which the
		// filter must turn back before decoding.
		String kinsec = base64Cert().replace("+", "KINSECA").replace("/", "KINSECB");
		assertEquals(PEER, send("KINSEC_CLIENT_CERT", null, "KINSEC_CLIENT_CERT=" + kinsec));
	}

	@Test
	public void cookieWithoutCertificateStillReachesTheServlet() throws Exception {
		String notACert = java.util.Base64.getEncoder().encodeToString("not a certificate".getBytes("UTF-8"));
		// Valid Base64 that is not a certificate must still get a 200, with no attribute set.
		assertEquals(NONE, send("CLIENT_CERT", null, "CLIENT_CERT=" + notACert));
	}

}
