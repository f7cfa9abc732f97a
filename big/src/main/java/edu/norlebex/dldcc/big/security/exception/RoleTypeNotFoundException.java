package edu.norlebex.dldcc.big.security.exception;

/**
 * Exception thrown if an error occurs when searching for a role type.
 */
public class RoleTypeNotFoundException extends BIGSecurityException {

	/** Serial Version UId */
	private static final long serialVersionUID = -8752036006303162833L;

	public RoleTypeNotFoundException() {
		super();
	}

	public RoleTypeNotFoundException(String message, Throwable cause) {
		super(message, cause);
	}

	/**
	 * Suits a plain no-match result with no underlying failure; getCause() then returns null.
	 */
	public RoleTypeNotFoundException(String message) {
		super(message);
	}

	public RoleTypeNotFoundException(Throwable cause) {
		super(cause);
	}

}
