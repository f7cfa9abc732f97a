package edu.norlebex.dldcc.big.security.exception;

/**
 * Exception thrown if an error occurs when removing an associated group to a BIG users groups.
 */
public class RemoveGroupAssociationException extends BIGSecurityException {

	/** Serial Version UId */
	private static final long serialVersionUID = -345022448962861292L;

	/**
	 * No message or cause; a catch block can still match on the type alone to identify the failed
	 * removal.
	 */
	public RemoveGroupAssociationException() {
		super();
	}

	public RemoveGroupAssociationException(String message, Throwable cause) {
		super(message, cause);
	}

	public RemoveGroupAssociationException(String message) {
		super(message);
	}

	public RemoveGroupAssociationException(Throwable cause) {
		super(cause);
	}

}
