package edu.norlebex.dldcc.big.security.exception;

/**
 * Exception thrown if a user name is already taken in the BIG user store.
 */
public class UserAlreadyExistsException extends BIGSecurityException {

	/** Serial Version UId */
	private static final long serialVersionUID = -5501934278831612490L;

	public UserAlreadyExistsException() {
		super();
	}

	public UserAlreadyExistsException(String message, Throwable cause) {
		super(message, cause);
	}

	public UserAlreadyExistsException(String message) {
		super(message);
	}

	public UserAlreadyExistsException(Throwable cause) {
		super(cause);
	}

}
