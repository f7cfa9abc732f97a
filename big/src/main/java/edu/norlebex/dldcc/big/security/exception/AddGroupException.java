package edu.norlebex.dldcc.big.security.exception;

/**
 * Exception thrown if an error occurs when adding a group to a BIG users group.
 */
public class AddGroupException extends BIGSecurityException {

	/** Serial Version UId */
	private static final long serialVersionUID = -8752036006303162833L;

	public AddGroupException() {
		super();
	}

	public AddGroupException(String message, Throwable cause) {
		super(message, cause);
	}

	public AddGroupException(String message) {
		super(message);
	}

	/**
	 * The message becomes cause.toString(), or stays null when the cause is null.
	 */
	public AddGroupException(Throwable cause) {
		super(cause);
	}

}
