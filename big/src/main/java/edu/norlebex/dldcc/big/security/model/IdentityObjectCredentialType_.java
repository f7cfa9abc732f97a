/*
 * Static JPA metamodel for IdentityObjectCredentialType; each field stays null until the
 * persistence provider sets it when the persistence unit starts.
 */
package edu.norlebex.dldcc.big.security.model;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(IdentityObjectCredentialType.class)
public abstract class IdentityObjectCredentialType_ {

	public static volatile SingularAttribute<IdentityObjectCredentialType, Long> id;
	public static volatile SingularAttribute<IdentityObjectCredentialType, String> name;
}
