package edu.norlebex.dldcc.big.security.exception;

/**
 * Exception thrown if a BIG user cannot be found.
 */
public class UserNotFoundException extends BIGSecurityException {

	/** Serial Version UId */
	private static final long serialVersionUID = 1863240917726453051L;

	public UserNotFoundException() {
		super();
	}

	public UserNotFoundException(String message, Throwable cause) {
		super(message, cause);
	}

	public UserNotFoundException(String message) {
		super(message);
	}

	public UserNotFoundException(Throwable cause) {
		super(cause);
	}

}
