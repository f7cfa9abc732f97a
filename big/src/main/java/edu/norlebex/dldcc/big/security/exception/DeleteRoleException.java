package edu.norlebex.dldcc.big.security.exception;

/**
 * Exception thrown if an error occurs when deleting a Role type.
 */
public class DeleteRoleException extends BIGSecurityException {

	/** Serial Version UId */
	private static final long serialVersionUID = -4022104666533707084L;

	/**
	 * Checked exception: methods that throw it must declare it or the BIGSecurityException
	 * supertype.
	 */
	public DeleteRoleException() {
		super();
	}

	public DeleteRoleException(String message, Throwable cause) {
		super(message, cause);
	}

	public DeleteRoleException(String message) {
		super(message);
	}

	public DeleteRoleException(Throwable cause) {
		super(cause);
	}

}
