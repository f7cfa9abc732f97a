package edu.norlebex.dldcc.big.security.exception;

/**
 * Exception thrown if an error occurs when finding Role types from the security datasource.
 */
public class FindAssociatedRoleTypesException extends BIGSecurityException {

	/** Serial Version UId */
	private static final long serialVersionUID = 933464619775973802L;

	public FindAssociatedRoleTypesException() {
		super();
	}

	/**
	 * Use this form when rethrowing a datasource error, so both the context message and the
	 * original cause survive.
	 */
	public FindAssociatedRoleTypesException(String message, Throwable cause) {
		super(message, cause);
	}

	public FindAssociatedRoleTypesException(String message) {
		super(message);
	}

	public FindAssociatedRoleTypesException(Throwable cause) {
		super(cause);
	}

}
