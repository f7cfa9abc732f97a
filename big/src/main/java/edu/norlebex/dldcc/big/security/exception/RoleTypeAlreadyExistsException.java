package edu.norlebex.dldcc.big.security.exception;

/**
 * Exception thrown if a role type already exists.
 */
public class RoleTypeAlreadyExistsException extends BIGSecurityException {

	/** Serial Version UId */
	private static final long serialVersionUID = -8752036006303162833L;

	public RoleTypeAlreadyExistsException() {
		super();
	}

	public RoleTypeAlreadyExistsException(String message, Throwable cause) {
		super(message, cause);
	}

	/**
	 * In a catch chain this must come before BIGSecurityException, or the compiler rejects the
	 * later catch.
	 */
	public RoleTypeAlreadyExistsException(String message) {
		super(message);
	}

	public RoleTypeAlreadyExistsException(Throwable cause) {
		super(cause);
	}

}
