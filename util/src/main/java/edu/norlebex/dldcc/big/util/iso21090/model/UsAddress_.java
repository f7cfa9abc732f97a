/*
 * JPA static metamodel for UsAddress, with one attribute per persistent field. The provider fills
 * these so Criteria queries can reference the fields type-safely.
 */
package edu.norlebex.dldcc.big.util.iso21090.model;

import edu.norlebex.dldcc.big.util.values.UsStates;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(UsAddress.class)
public abstract class UsAddress_ {
	public static volatile SingularAttribute<UsAddress, String> street2;
	public static volatile SingularAttribute<UsAddress, String> zip;
	public static volatile SingularAttribute<UsAddress, String> street1;
	public static volatile SingularAttribute<UsAddress, UsStates> state;
	public static volatile SingularAttribute<UsAddress, String> city;
}
