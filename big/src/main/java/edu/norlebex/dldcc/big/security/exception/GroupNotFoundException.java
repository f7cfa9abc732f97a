package edu.norlebex.dldcc.big.security.exception;

/**
 * Exception thrown if a BIG group cannot be found.
 */
public class GroupNotFoundException extends BIGSecurityException {

	/** Serial Version UId */
	private static final long serialVersionUID = 4427816030956281779L;

	public GroupNotFoundException() {
		super();
	}

	public GroupNotFoundException(String message, Throwable cause) {
		super(message, cause);
	}

	public GroupNotFoundException(String message) {
		super(message);
	}

	public GroupNotFoundException(Throwable cause) {
		super(cause);
	}

}
