/*
 * Static JPA metamodel for IdentityObject; the type field lets a Criteria query join to
 * IdentityObjectType, for example to filter objects by type name.
 */
package edu.norlebex.dldcc.big.security.model;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(IdentityObject.class)
public abstract class IdentityObject_ {

	public static volatile SingularAttribute<IdentityObject, Long> id;
	public static volatile SingularAttribute<IdentityObject, String> name;
	public static volatile SingularAttribute<IdentityObject, IdentityObjectType> type;
}
