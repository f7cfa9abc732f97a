package edu.norlebex.dldcc.big.security.exception;

/**
 * Exception thrown if an error occurs when changing a BIG user's password.
 */
public class ChangePasswordException extends BIGSecurityException {

	/** Serial Version UId */
	private static final long serialVersionUID = -2716804452189365310L;

	public ChangePasswordException() {
		super();
	}

	public ChangePasswordException(String message, Throwable cause) {
		super(message, cause);
	}

	public ChangePasswordException(String message) {
		super(message);
	}

	public ChangePasswordException(Throwable cause) {
		super(cause);
	}

}
