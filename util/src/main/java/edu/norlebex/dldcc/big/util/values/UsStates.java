package edu.norlebex.dldcc.big.util.values;

import gov.nih.nci.iso21090.Cd;

/**
 * The US states and the District of Columbia, named by their two-letter postal codes.
 */
public enum UsStates {
    AL, AK, AZ, AR, CA, CO, CT, DE, DC, FL, GA, HI, ID, IL, IN, IA, KS, KY, LA, ME, MD, MA, MI, MN, MS,
    MO, MT, NE, NV, NH, NJ, NM, NY, NC, ND, OH, OK, OR, PA, RI, SC, SD, TN, TX, UT, VT, VA, WA, WV, WI, WY;

    /**
     * OID of the ISO 3166-2 code system, which names subdivisions such as "US-NY".
     */
    public static final String ISO_3166_2 = "1.0.3166.2";

    /**
     * The ISO 21090 concept descriptor of the state: its ISO 3166-2 code in that code system.
     */
    public Cd getConceptDescriptor() {
        Cd descriptor = new Cd();
        descriptor.setCode("US-" + name());
        descriptor.setCodeSystem(ISO_3166_2);
        return descriptor;
    }
}
