package edu.norlebex.dldcc.big.security.exception;

/**
 * Exception thrown if an error occurs when associating a group to a BIG users groups.
 */
public class AssociateGroupException extends BIGSecurityException {

	/** Serial Version UId */
	private static final long serialVersionUID = -2131363344534887527L;

	public AssociateGroupException() {
		super();
	}

	/**
	 * Wrap the lower-level failure here so its stack trace travels with this checked exception.
	 */
	public AssociateGroupException(String message, Throwable cause) {
		super(message, cause);
	}

	public AssociateGroupException(String message) {
		super(message);
	}

	public AssociateGroupException(Throwable cause) {
		super(cause);
	}

}
