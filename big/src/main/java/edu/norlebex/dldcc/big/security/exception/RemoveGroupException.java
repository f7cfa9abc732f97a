package edu.norlebex.dldcc.big.security.exception;

/**
 * Exception thrown if an error occurs when removing a group to a BIG users group.
 */
public class RemoveGroupException extends BIGSecurityException {

	/** Serial Version UId */
	private static final long serialVersionUID = -8071780518796177185L;

	public RemoveGroupException() {
		super();
	}

	/**
	 * A null cause is allowed and leaves getCause() returning null; the message is kept as given.
	 */
	public RemoveGroupException(String message, Throwable cause) {
		super(message, cause);
	}

	public RemoveGroupException(String message) {
		super(message);
	}

	public RemoveGroupException(Throwable cause) {
		super(cause);
	}

}
