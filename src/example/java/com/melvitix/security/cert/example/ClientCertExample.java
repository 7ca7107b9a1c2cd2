package com.melvitix.security.cert.example;

import com.melvitix.pe.core.PeException;
import com.melvitix.security.cert.CertCNValidator;
import com.melvitix.security.cert.ClientCertFilter;
import com.melvitix.security.cert.UserCertDef;

import java.io.IOException;
import java.security.cert.X509Certificate;
import java.util.EnumSet;

import javax.servlet.DispatcherType;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.servlet.FilterHolder;
import org.eclipse.jetty.servlet.ServletContextHandler;

/**
 * Runs ClientCertFilter in an embedded Jetty and checks the certificate that it finds
 * with CertCNValidator against the request parameters cn and issuer.
 *
 */
public class ClientCertExample {

	/** Answers whether the request's client certificate passes the CN check. */
	public static class CheckServlet extends HttpServlet {
		protected void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException {
			// ClientCertFilter puts the certificate from its cookie here; the attribute stays null
			// when the cookie held no certificate.
			X509Certificate[] certs = (X509Certificate[]) request.getAttribute("javax.net.ssl.peer_certificates");
			if (certs == null) {
				response.getWriter().println("no client certificate");
				return;
			}
			UserCertDef userCertDef = new UserCertDef();
			userCertDef.setCertDN(request.getParameter("cn"));
			try {
				// Only the first certificate of the array is checked. A failed check throws
				// PeException, and the servlet answers with its message.
				new CertCNValidator().check(userCertDef, request.getParameter("issuer"), certs[0]);
				response.getWriter().println("valid: " + certs[0].getSubjectX500Principal().getName());
			} catch (PeException e) {
				response.getWriter().println("invalid: " + e.getMessage());
			}
		}
	}

	/**
	 * @param args the port, 8080 when none
	 * @throws Exception when the server does not start
	 */
	public static void main(String[] args) throws Exception {
		// A port that is not a number throws NumberFormatException before any server exists.
		Server server = new Server(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		ServletContextHandler context = new ServletContextHandler();
		// Only REQUEST dispatches pass the filter, so forwards and includes are not filtered.
		FilterHolder filter = context.addFilter(ClientCertFilter.class, "/*", EnumSet.of(DispatcherType.REQUEST));
		// The name of the cookie that the filter reads the Base64 certificate from.
		filter.setInitParameter("ClientCertCookieName", "CLIENT_CERT");
		context.addServlet(CheckServlet.class, "/*");
		server.setHandler(context);
		server.start();
		// Blocks until the server stops.
		server.join();
	}

}
