/*
 * Static JPA metamodel for IdentityObjectType, giving Criteria queries typed id and name
 * references that the persistence provider sets at startup.
 */
package edu.norlebex.dldcc.big.security.model;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(IdentityObjectType.class)
public abstract class IdentityObjectType_ {

	public static volatile SingularAttribute<IdentityObjectType, Long> id;
	public static volatile SingularAttribute<IdentityObjectType, String> name;
}
