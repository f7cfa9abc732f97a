/*
 * Static JPA metamodel for IdentityRoleName, with typed id and name handles that the persistence
 * provider fills in at startup.
 */
package edu.norlebex.dldcc.big.security.model;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(IdentityRoleName.class)
public abstract class IdentityRoleName_ {

	public static volatile SingularAttribute<IdentityRoleName, Long> id;
	public static volatile SingularAttribute<IdentityRoleName, String> name;
}
