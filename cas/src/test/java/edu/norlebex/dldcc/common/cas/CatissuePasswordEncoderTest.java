/*
 * Checks, through the CAS PasswordEncoder interface, that encoding is repeatable and does not
 * return the input unchanged.
 */
package edu.norlebex.dldcc.common.cas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.jasig.cas.authentication.handler.PasswordEncoder;
import org.junit.Test;

/**
 * J18: the password encoder as the CAS server calls it.
 */
public class CatissuePasswordEncoderTest {

    @Test
    public void encodesDeterministicallyAndNeverAsThePasswordItself() {
        PasswordEncoder encoder = new CatissuePasswordEncoder();
        String encoded = encoder.encode("secret");
        // Equal inputs must give equal output, or a stored encoding could never match a later
        // login; a different input must give a different output.
        assertEquals(encoded, encoder.encode("secret"));
        assertNotEquals("secret", encoded);
        assertNotEquals(encoded, encoder.encode("secret2"));
    }
}
