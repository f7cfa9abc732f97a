/*
 * JPA static metamodel for EmailAddress; the provider fills value so Criteria queries can name it
 * type-safely.
 */
package edu.norlebex.dldcc.big.util.iso21090.model;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(EmailAddress.class)
public abstract class EmailAddress_ {
	public static volatile SingularAttribute<EmailAddress, String> value;
}
