package edu.norlebex.dldcc.big.security.exception;

/**
 * Exception thrown if a group name is already taken for its group type.
 */
public class GroupAlreadyExistsException extends BIGSecurityException {

	/** Serial Version UId */
	private static final long serialVersionUID = -7340188265320917436L;

	public GroupAlreadyExistsException() {
		super();
	}

	public GroupAlreadyExistsException(String message, Throwable cause) {
		super(message, cause);
	}

	public GroupAlreadyExistsException(String message) {
		super(message);
	}

	public GroupAlreadyExistsException(Throwable cause) {
		super(cause);
	}

}
