/*
 * Static JPA metamodel for IdentityObjectRelationship, whose from and to attributes both point at
 * IdentityObject, so a Criteria query can join either end.
 */
package edu.norlebex.dldcc.big.security.model;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(IdentityObjectRelationship.class)
public abstract class IdentityObjectRelationship_ {

	public static volatile SingularAttribute<IdentityObjectRelationship, IdentityObject> to;
	public static volatile SingularAttribute<IdentityObjectRelationship, Long> id;
	public static volatile SingularAttribute<IdentityObjectRelationship, IdentityObjectRelationshipType> relationshipType;
	public static volatile SingularAttribute<IdentityObjectRelationship, String> name;
	/**
	 * Same value type as to, so swapping the two handles still compiles but queries the opposite
	 * end of the relationship.
	 */
	public static volatile SingularAttribute<IdentityObjectRelationship, IdentityObject> from;

}
