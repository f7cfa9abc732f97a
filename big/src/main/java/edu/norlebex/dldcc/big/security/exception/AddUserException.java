package edu.norlebex.dldcc.big.security.exception;

/**
 * Exception thrown if an error occurs when adding a user to the BIG user store.
 */
public class AddUserException extends BIGSecurityException {

	/** Serial Version UId */
	private static final long serialVersionUID = 3815662401978852194L;

	public AddUserException() {
		super();
	}

	public AddUserException(String message, Throwable cause) {
		super(message, cause);
	}

	public AddUserException(String message) {
		super(message);
	}

	public AddUserException(Throwable cause) {
		super(cause);
	}

}
