package edu.norlebex.dldcc.big.util.iso21090.model;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

/**
 * JPA static metamodel filled by the provider. The field name must match the property.
 */
@StaticMetamodel(PhoneNumber.class)
public abstract class PhoneNumber_ {
    public static volatile SingularAttribute<PhoneNumber, String> value;
}
