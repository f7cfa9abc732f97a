/*
 * Static JPA metamodel for IdentityObjectAttribute; the persistence provider assigns these static
 * fields at startup, and volatile makes those writes visible to other threads that later build
 * Criteria queries with them.
 */
package edu.norlebex.dldcc.big.security.model;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(IdentityObjectAttribute.class)
public abstract class IdentityObjectAttribute_ {

	public static volatile SingularAttribute<IdentityObjectAttribute, String> name;
	public static volatile SingularAttribute<IdentityObjectAttribute, String> value;
	public static volatile SingularAttribute<IdentityObjectAttribute, Integer> attributeId;
	public static volatile SingularAttribute<IdentityObjectAttribute, IdentityObject> identityObject;
}
