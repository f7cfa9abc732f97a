/*
 * Checks that the e-mail and phone number JSF converters turn a string into a model object and
 * back to the same string, passing null for the faces context and component.
 */
package edu.norlebex.dldcc.big.util;

import static org.junit.Assert.assertEquals;

import edu.norlebex.dldcc.big.util.converters.EmailConverter;
import edu.norlebex.dldcc.big.util.converters.PhoneNumberConverter;
import edu.norlebex.dldcc.big.util.iso21090.model.EmailAddress;
import edu.norlebex.dldcc.big.util.iso21090.model.PhoneNumber;

import org.junit.Test;

/**
 * J16: the JSF converters, called as JSF calls them.
 */
public class ConvertersTest {

    @Test
    public void emailAddressRoundTrip() {
        EmailConverter converter = new EmailConverter();
        // getAsObject returns Object, so the result is cast before reading its value.
        EmailAddress email = (EmailAddress) converter.getAsObject(null, null, "jane@example.org");
        assertEquals("jane@example.org", email.getValue());
        assertEquals("jane@example.org", converter.getAsString(null, null, email));
    }

    @Test
    public void phoneNumberRoundTrip() {
        PhoneNumberConverter converter = new PhoneNumberConverter();
        // The phone number text is expected to come back exactly, separators included.
        PhoneNumber number = (PhoneNumber) converter.getAsObject(null, null, "+1-555-0100");
        assertEquals("+1-555-0100", number.getValue());
        assertEquals("+1-555-0100", converter.getAsString(null, null, number));
    }
}
