/*
 * Stateless two-way mapping between an ISO 21090 datatype and a Java value.
 */
package edu.norlebex.dldcc.big.util.iso21090;

import gov.nih.nci.iso21090.Any;

public interface Iso21090Converter<T extends Any, X> {
    public T getIsoForm(X value);
    public X getJavaForm(T value);
}
