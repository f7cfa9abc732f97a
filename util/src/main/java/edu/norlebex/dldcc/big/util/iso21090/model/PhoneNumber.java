/*
 * Embeddable phone number kept as one raw string. It converts to and from an ISO 21090 TelPhone,
 * whose value is a tel URI, and sorts by that string.
 */
package edu.norlebex.dldcc.big.util.iso21090.model;

import edu.norlebex.dldcc.big.util.iso21090.Iso21090Adaptor;

import gov.nih.nci.iso21090.TelPhone;

import java.net.URI;
import java.net.URISyntaxException;

import javax.persistence.Embeddable;
import javax.persistence.Transient;

@Embeddable
public class PhoneNumber
        implements Iso21090Adaptor<TelPhone>, Comparable<PhoneNumber> {
    private String value;
    
    public String getValue() {
        return value;
    }
    
    public void setValue(String number) {
        this.value = number;
    }
    
    @Transient
    public TelPhone getIsoForm() {
        TelPhone iso = new TelPhone();
        try {
            // The scheme/ssp/fragment URI constructor quotes illegal characters, so 555 1234
            // becomes tel:555%201234. A syntax failure is rethrown as IllegalArgumentException.
            iso.setValue(new URI("tel", this.getValue(), null));
        } catch (URISyntaxException e) {
            throw new IllegalArgumentException("Not a valid phone number", e);
        }
        return iso;
    }
    
    public void convertIsoForm(TelPhone datatype) {
        // getSchemeSpecificPart decodes escapes, so tel:555%201234 reloads as 555 1234.
        this.setValue(datatype.getValue().getSchemeSpecificPart());
    }
    
    @Override
    public int compareTo(PhoneNumber o) {
        int result = 0;
        // Nulls sort first. A null argument or a null other value makes this one larger, two null
        // values compare equal, and otherwise plain String order applies.
        if (o == null) result = 1;
        else if (this.getValue() == null && o.getValue() != null) result = -1;
        else if (this.getValue() != null && o.getValue() == null) result = 1;
        else if (this.getValue() == null && o.getValue() == null) result = 0;
        else result = this.getValue().compareTo(o.getValue());
        
        return result;
    }
}
