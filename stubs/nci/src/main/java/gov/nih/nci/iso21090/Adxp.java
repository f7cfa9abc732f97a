/*
 * Stand-in for NCI's ISO 21090 datatypes (gov.nih.nci.iso21090), which Maven Central does not serve.
 * Only the members this project calls.
 */
package gov.nih.nci.iso21090;

/**
 * ADXP: one part of an address, its text and, where the part is coded, its code.
 */
public abstract class Adxp {
    private String value;
    private String code;
    private String codeSystem;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCodeSystem() {
        return codeSystem;
    }

    public void setCodeSystem(String codeSystem) {
        this.codeSystem = codeSystem;
    }
}
