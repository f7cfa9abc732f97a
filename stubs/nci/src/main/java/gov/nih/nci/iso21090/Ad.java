/*
 * Stand-in for NCI's ISO 21090 datatypes (gov.nih.nci.iso21090), which Maven Central does not serve.
 * Only the members this project calls.
 */
package gov.nih.nci.iso21090;

import java.util.ArrayList;
import java.util.List;

/**
 * AD: a postal address, held as an ordered list of parts.
 */
public class Ad extends Any {
    private List<Adxp> part = new ArrayList<Adxp>();

    public List<Adxp> getPart() {
        return part;
    }

    public void setPart(List<Adxp> part) {
        this.part = part;
    }
}
