/*
 * Static JPA metamodel for UserInformation, giving Criteria queries typed handles for its id,
 * enabled flag, identity id and email.
 */
package edu.norlebex.dldcc.big.security.model;

import edu.norlebex.dldcc.big.util.iso21090.model.EmailAddress;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(UserInformation.class)
public abstract class UserInformation_ {

	public static volatile SingularAttribute<UserInformation, Long> id;
	public static volatile SingularAttribute<UserInformation, Boolean> enabled;
	public static volatile SingularAttribute<UserInformation, String> identityId;
	/**
	 * Typed as EmailAddress rather than String, so Criteria comparisons on this handle take an
	 * EmailAddress value.
	 */
	public static volatile SingularAttribute<UserInformation, EmailAddress> email;
}
