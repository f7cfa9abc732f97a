/*
 * Stand-in for NCI's ISO 21090 datatypes (gov.nih.nci.iso21090), which Maven Central does not serve.
 * Only the members this project calls.
 */
package gov.nih.nci.iso21090;

import java.net.URI;

/**
 * TEL.PHONE: a telephone number as a URI.
 */
public class TelPhone extends Any {
    private URI value;

    public URI getValue() {
        return value;
    }

    public void setValue(URI value) {
        this.value = value;
    }
}
