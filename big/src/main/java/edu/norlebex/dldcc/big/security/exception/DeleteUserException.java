package edu.norlebex.dldcc.big.security.exception;

/**
 * Exception thrown if an error occurs when deleting a BIG user.
 */
public class DeleteUserException extends BIGSecurityException {

	/** Serial Version UId */
	private static final long serialVersionUID = 6290557413078227145L;

	public DeleteUserException() {
		super();
	}

	public DeleteUserException(String message, Throwable cause) {
		super(message, cause);
	}

	public DeleteUserException(String message) {
		super(message);
	}

	public DeleteUserException(Throwable cause) {
		super(cause);
	}

}
