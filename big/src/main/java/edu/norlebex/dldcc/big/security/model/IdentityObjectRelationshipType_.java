/*
 * Static JPA metamodel for IdentityObjectRelationshipType; its two fields, filled by the
 * persistence provider, let Criteria queries filter by id or name.
 */
package edu.norlebex.dldcc.big.security.model;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(IdentityObjectRelationshipType.class)
public abstract class IdentityObjectRelationshipType_ {

	public static volatile SingularAttribute<IdentityObjectRelationshipType, Long> id;
	public static volatile SingularAttribute<IdentityObjectRelationshipType, String> name;
}
