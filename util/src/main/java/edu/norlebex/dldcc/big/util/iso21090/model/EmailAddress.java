package edu.norlebex.dldcc.big.util.iso21090.model;

import javax.persistence.Embeddable;

/**
 * An e-mail address, embedded in the entity that owns it.
 */
@Embeddable
public class EmailAddress {
    private String value;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
