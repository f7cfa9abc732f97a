package edu.norlebex.dldcc.big.security.exception;

/**
 * Exception thrown if an error occurs when adding a relationship.
 */
public class AddRelationshipException extends BIGSecurityException {

	/** Serial Version UId */
	private static final long serialVersionUID = -8188770161065096583L;

	/**
	 * Leaves both message and cause null, so anything logging getMessage() must cope with null.
	 */
	public AddRelationshipException() {
		super();
	}

	public AddRelationshipException(String message, Throwable cause) {
		super(message, cause);
	}

	public AddRelationshipException(String message) {
		super(message);
	}

	public AddRelationshipException(Throwable cause) {
		super(cause);
	}

}
