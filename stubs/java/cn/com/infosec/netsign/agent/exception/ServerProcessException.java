/*
 * Stand-in for the vendor's NetSign agent (Infosec), which no registry serves:
 * the NetSign server processed the request and answered with an error code.
 */
package cn.com.infosec.netsign.agent.exception;

public class ServerProcessException extends NetSignAgentException {

	private int errorCode;

	public ServerProcessException(String message, int errorCode) {
		super(message, null);
		this.errorCode = errorCode;
	}

	public int getErrorCode() {
		return errorCode;
	}

}
