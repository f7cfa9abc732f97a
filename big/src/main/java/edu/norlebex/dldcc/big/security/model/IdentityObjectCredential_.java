/*
 * Static JPA metamodel for IdentityObjectCredential, giving Criteria queries typed references to
 * its attributes instead of string names.
 */
package edu.norlebex.dldcc.big.security.model;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(IdentityObjectCredential.class)
public abstract class IdentityObjectCredential_ {

	public static volatile SingularAttribute<IdentityObjectCredential, Long> id;
	public static volatile SingularAttribute<IdentityObjectCredential, String> value;
	/**
	 * Typed handle for the credential's type association, usable as a Criteria join or path into
	 * IdentityObjectCredentialType.
	 */
	public static volatile SingularAttribute<IdentityObjectCredential, IdentityObjectCredentialType> type;
	public static volatile SingularAttribute<IdentityObjectCredential, IdentityObject> identityObject;
}
