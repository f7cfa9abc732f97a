package edu.norlebex.dldcc.big.security.exception;

/**
 * Exception thrown if an error occurs when deleting a Role type.
 */
public class RemoveRoleTypeException extends BIGSecurityException {

	/** Serial Version UId */
	private static final long serialVersionUID = -8464013784277620936L;

	/**
	 * Distinct from DeleteRoleException; both extend BIGSecurityException, so a handler for either
	 * catches only its own type.
	 */
	public RemoveRoleTypeException() {
		super();
	}

	public RemoveRoleTypeException(String message, Throwable cause) {
		super(message, cause);
	}

	public RemoveRoleTypeException(String message) {
		super(message);
	}

	public RemoveRoleTypeException(Throwable cause) {
		super(cause);
	}

}
