package edu.norlebex.dldcc.big.security.exception;

/**
 * Exception thrown if an error occurs when finding Roles associated with a user or group from the security datasource.
 */
public class FindAssociatedRolesException extends BIGSecurityException {

	/** Serial Version UId */
	private static final long serialVersionUID = 6095911961120297501L;

	public FindAssociatedRolesException() {
		super();
	}

	public FindAssociatedRolesException(String message, Throwable cause) {
		super(message, cause);
	}

	/**
	 * Message only; getCause() stays null unless initCause() is called once afterwards to attach
	 * one.
	 */
	public FindAssociatedRolesException(String message) {
		super(message);
	}

	public FindAssociatedRolesException(Throwable cause) {
		super(cause);
	}

}
