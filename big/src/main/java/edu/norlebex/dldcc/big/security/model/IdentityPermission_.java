/*
 * Static JPA metamodel for IdentityPermission, exposing typed Criteria handles for its resource
 * and permission strings and its links to an IdentityObject and an IdentityObjectRelationshipType.
 */
package edu.norlebex.dldcc.big.security.model;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(IdentityPermission.class)
public abstract class IdentityPermission_ {

	public static volatile SingularAttribute<IdentityPermission, Long> id;
	public static volatile SingularAttribute<IdentityPermission, IdentityObjectRelationshipType> relationshipType;
	public static volatile SingularAttribute<IdentityPermission, String> resource;
	/**
	 * Holds the relationship name as a plain String, separate from the relationshipType
	 * association above.
	 */
	public static volatile SingularAttribute<IdentityPermission, String> relationshipName;
	public static volatile SingularAttribute<IdentityPermission, String> permission;
	public static volatile SingularAttribute<IdentityPermission, IdentityObject> identityObject;
}
