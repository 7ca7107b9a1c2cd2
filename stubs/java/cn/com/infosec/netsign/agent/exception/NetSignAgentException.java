/*
 * Stand-in for the vendor's NetSign agent (Infosec), which no registry serves:
 * the NetSign server did not answer or failed.
 */
package cn.com.infosec.netsign.agent.exception;

public class NetSignAgentException extends Exception {

	public NetSignAgentException(String message, Throwable cause) {
		super(message, cause);
	}

}
