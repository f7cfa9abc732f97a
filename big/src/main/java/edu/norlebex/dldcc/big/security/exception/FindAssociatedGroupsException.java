package edu.norlebex.dldcc.big.security.exception;

/**
 * Exception thrown if an error occurs when finding an associated group for a BIG users groups.
 */
public class FindAssociatedGroupsException extends BIGSecurityException {

	/** Serial Version UId */
	private static final long serialVersionUID = -1439654188892549879L;

	public FindAssociatedGroupsException() {
		super();
	}

	public FindAssociatedGroupsException(String message, Throwable cause) {
		super(message, cause);
	}

	public FindAssociatedGroupsException(String message) {
		super(message);
	}

	/**
	 * With this constructor getMessage() returns cause.toString(), so the text starts with the
	 * cause's class name.
	 */
	public FindAssociatedGroupsException(Throwable cause) {
		super(cause);
	}

}
