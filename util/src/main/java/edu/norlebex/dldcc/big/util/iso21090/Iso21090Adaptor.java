/*
 * Lets a model object produce, and reload from, an ISO 21090 datatype.
 */
package edu.norlebex.dldcc.big.util.iso21090;

import gov.nih.nci.iso21090.Any;

public interface Iso21090Adaptor<X extends Any> {
    public X getIsoForm();
    public void convertIsoForm(X datatype);
}
