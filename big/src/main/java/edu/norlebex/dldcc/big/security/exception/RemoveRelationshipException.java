package edu.norlebex.dldcc.big.security.exception;

/**
 * Exception thrown if an error occurs when removing a relationship.
 */
public class RemoveRelationshipException extends BIGSecurityException {

	/** Serial Version UId */
	private static final long serialVersionUID = -8268046154211235255L;

	public RemoveRelationshipException() {
		super();
	}

	public RemoveRelationshipException(String message, Throwable cause) {
		super(message, cause);
	}

	public RemoveRelationshipException(String message) {
		super(message);
	}

	/**
	 * A null cause yields a null message; a non-null one yields cause.toString() as the message.
	 */
	public RemoveRelationshipException(Throwable cause) {
		super(cause);
	}

}
