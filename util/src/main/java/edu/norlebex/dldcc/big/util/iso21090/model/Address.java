/*
 * Marks an address model that converts to and from the ISO Ad datatype.
 */
package edu.norlebex.dldcc.big.util.iso21090.model;

import edu.norlebex.dldcc.big.util.iso21090.Iso21090Adaptor;

import gov.nih.nci.iso21090.Ad;

public interface Address extends Iso21090Adaptor<Ad> {
}
