/*
 * Stand-in for NCI's ISO 21090 datatypes (gov.nih.nci.iso21090), which Maven Central does not serve.
 * Only the members this project calls.
 */
package gov.nih.nci.iso21090;

/**
 * CD: a concept descriptor, a code taken from a code system.
 */
public class Cd extends Any {
    private String code;
    private String codeSystem;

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
