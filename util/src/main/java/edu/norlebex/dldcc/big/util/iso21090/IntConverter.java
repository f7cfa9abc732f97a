/*
 * Boxes an Integer into the ISO 21090 Int datatype and unboxes it, touching only the value.
 */
package edu.norlebex.dldcc.big.util.iso21090;

import gov.nih.nci.iso21090.Int;

public class IntConverter implements Iso21090Converter<Int, Integer> {
    @Override
    public Int getIsoForm(Integer value) {
        Int iso = new Int();
        iso.setValue(value);
        return iso;
    }

    @Override
    public Integer getJavaForm(Int value) {
        return value.getValue();
    }
}
