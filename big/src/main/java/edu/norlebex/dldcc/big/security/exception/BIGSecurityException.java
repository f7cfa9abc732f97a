package edu.norlebex.dldcc.big.security.exception;

/**
 * Exception thrown if an error occurs when interacting with the BIG user store.
 */
public class BIGSecurityException extends Exception {

	/** Serial Version UId */
	private static final long serialVersionUID = -8432240819961336444L;

	/**
	 * Checked base type: one catch of this class covers every Add, Remove, Find and RoleType
	 * exception in this package.
	 */
	public BIGSecurityException() {
		super();
	}

	public BIGSecurityException(String message, Throwable cause) {
		super(message, cause);
	}

	public BIGSecurityException(String message) {
		super(message);
	}

	public BIGSecurityException(Throwable cause) {
		super(cause);
	}

}
