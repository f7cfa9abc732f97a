/*
 * Tests the conversions between model types and their ISO 21090 forms: an int round trip, a phone
 * number as a tel URI and its ordering, and a US address written as an ordered list of parts and
 * read back into a fresh object.
 */
package edu.norlebex.dldcc.big.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import edu.norlebex.dldcc.big.util.iso21090.IntConverter;
import edu.norlebex.dldcc.big.util.iso21090.model.PhoneNumber;
import edu.norlebex.dldcc.big.util.iso21090.model.UsAddress;
import edu.norlebex.dldcc.big.util.values.UsStates;

import gov.nih.nci.iso21090.Ad;
import gov.nih.nci.iso21090.Adxp;
import gov.nih.nci.iso21090.AdxpAl;
import gov.nih.nci.iso21090.AdxpCnt;
import gov.nih.nci.iso21090.AdxpCty;
import gov.nih.nci.iso21090.AdxpDel;
import gov.nih.nci.iso21090.AdxpSta;
import gov.nih.nci.iso21090.AdxpZip;
import gov.nih.nci.iso21090.TelPhone;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/**
 * J17: the ISO 21090 forms of integers, phone numbers and US addresses.
 */
public class Iso21090Test {

    @Test
    public void intRoundTrip() {
        IntConverter converter = new IntConverter();
        // 42 goes to its ISO form and back and must come out as the same Integer.
        assertEquals(Integer.valueOf(42), converter.getJavaForm(converter.getIsoForm(42)));
    }

    @Test
    public void phoneNumberIsoFormIsTelUri() {
        PhoneNumber number = new PhoneNumber();
        number.setValue("+1-555-0100");
        TelPhone iso = number.getIsoForm();
        // The ISO value is the number with "tel:" in front, and reading it back drops that prefix.
        assertEquals("tel:+1-555-0100", iso.getValue().toString());

        PhoneNumber read = new PhoneNumber();
        read.convertIsoForm(iso);
        assertEquals("+1-555-0100", read.getValue());
    }

    @Test
    public void phoneNumbersOrderNullsFirst() {
        PhoneNumber empty = new PhoneNumber();
        PhoneNumber low = new PhoneNumber();
        low.setValue("1");
        PhoneNumber high = new PhoneNumber();
        high.setValue("2");
        List<PhoneNumber> numbers = new ArrayList<>(Arrays.asList(high, low, empty));
        // A null comparator sorts by PhoneNumber's own compareTo, which must put the number with
        // no value first and order "1" before "2".
        numbers.sort(null);
        assertEquals(Arrays.asList(empty, low, high), numbers);
        // Compared to null a number gives exactly 1, and two numbers with no value compare equal.
        assertEquals(1, low.compareTo(null));
        assertEquals(0, empty.compareTo(new PhoneNumber()));
    }

    @Test
    public void usAddressIsoFormHasThePartsInOrder() {
        List<Adxp> parts = address("1 Main St", "Apt 2").getIsoForm().getPart();
        List<Class<?>> types = new ArrayList<>();
        parts.forEach(part -> types.add(part.getClass()));
        // Nine parts in this order: each street line followed by a delimiter, then city, state,
        // zip, one more delimiter and the country, so index 5 is the state and index 8 the
        // country.
        assertEquals(Arrays.asList(AdxpAl.class, AdxpDel.class, AdxpAl.class, AdxpDel.class, AdxpCty.class, AdxpSta.class, AdxpZip.class, AdxpDel.class, AdxpCnt.class), types);
        // The state part holds the ISO 3166-2 code and code system, while its value stays the
        // two-letter name.
        assertEquals("US-NY", parts.get(5).getCode());
        assertEquals(UsStates.ISO_3166_2, parts.get(5).getCodeSystem());
        assertEquals("NY", parts.get(5).getValue());
        assertEquals("US", parts.get(8).getValue());
    }

    @Test
    public void usAddressRoundTripWithBothStreetsAndWithOne() {
        UsAddress read = new UsAddress();
        read.convertIsoForm(address("1 Main St", "Apt 2").getIsoForm());
        assertEquals(Arrays.asList("1 Main St", "Apt 2", "Albany", UsStates.NY, "12207"),
                Arrays.asList(read.getStreet1(), read.getStreet2(), read.getCity(), read.getState(), read.getZip()));

        // A missing second street stays missing.
        UsAddress one = new UsAddress();
        one.convertIsoForm(address("1 Main St", null).getIsoForm());
        assertEquals("1 Main St", one.getStreet1());
        assertNull(one.getStreet2());
    }

    @Test(expected = IllegalArgumentException.class)
    public void usAddressRejectsACodeThatIsNoState() {
        // An address whose only part is a state coded "US-XX", which names no UsStates constant,
        // must make convertIsoForm throw IllegalArgumentException.
        AdxpSta state = new AdxpSta();
        state.setCode("US-XX");
        Ad ad = new Ad();
        ad.setPart(Arrays.asList(state));
        new UsAddress().convertIsoForm(ad);
    }

    private static UsAddress address(String street1, String street2) {
        UsAddress address = new UsAddress();
        address.setStreet1(street1);
        address.setStreet2(street2);
        address.setCity("Albany");
        address.setState(UsStates.NY);
        address.setZip("12207");
        return address;
    }
}
