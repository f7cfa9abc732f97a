/*
 * Stand-in for NCI's ISO 21090 datatypes (gov.nih.nci.iso21090), which Maven Central does not serve.
 * Only the members this project calls.
 */
package gov.nih.nci.iso21090;

/**
 * INT: an integer number.
 */
public class Int extends Any {
    private Integer value;

    public Integer getValue() {
        return value;
    }

    public void setValue(Integer value) {
        this.value = value;
    }
}
