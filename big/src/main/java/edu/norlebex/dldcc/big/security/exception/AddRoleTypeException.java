package edu.norlebex.dldcc.big.security.exception;

/**
 * Exception thrown if an error occurs when adding a Role type.
 */
public class AddRoleTypeException extends BIGSecurityException {

	/** Serial Version UId */
	private static final long serialVersionUID = 2442253560889735480L;

	public AddRoleTypeException() {
		super();
	}

	/**
	 * The message is kept as given; the cause's own message is not merged into it.
	 */
	public AddRoleTypeException(String message, Throwable cause) {
		super(message, cause);
	}

	public AddRoleTypeException(String message) {
		super(message);
	}

	public AddRoleTypeException(Throwable cause) {
		super(cause);
	}

}
