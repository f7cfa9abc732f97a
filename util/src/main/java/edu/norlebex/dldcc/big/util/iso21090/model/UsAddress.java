/*
 * Embeddable US postal address whose fields are stored in the owning entity's table and converted
 * to and from an ISO 21090 Ad. getIsoForm emits the fields as ordered typed parts, with delimiters
 * and a fixed US country. convertIsoForm reads them back by part type.
 */
package edu.norlebex.dldcc.big.util.iso21090.model;

import edu.norlebex.dldcc.big.util.values.UsStates;

import gov.nih.nci.iso21090.Ad;
import gov.nih.nci.iso21090.Adxp;
import gov.nih.nci.iso21090.AdxpAl;
import gov.nih.nci.iso21090.AdxpCnt;
import gov.nih.nci.iso21090.AdxpCty;
import gov.nih.nci.iso21090.AdxpDel;
import gov.nih.nci.iso21090.AdxpSta;
import gov.nih.nci.iso21090.AdxpZip;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.Embeddable;
import javax.persistence.Enumerated;
import javax.persistence.Transient;

@Embeddable
public class UsAddress implements Address {
    private String street1;
    private String street2;
    private String city;
    private UsStates state;
    private String zip;
    
    public String getStreet1() {
        return street1;
    }
    public void setStreet1(String street1) {
        this.street1 = street1;
    }
    public String getStreet2() {
        return street2;
    }
    public void setStreet2(String street2) {
        this.street2 = street2;
    }
    public String getCity() {
        return city;
    }
    public void setCity(String city) {
        this.city = city;
    }
    @Enumerated
    public UsStates getState() {
        return state;
    }
    public void setState(UsStates state) {
        this.state = state;
    }
    public String getZip() {
        return zip;
    }
    public void setZip(String zip) {
        this.zip = zip;
    }
    @Transient
    public Ad getIsoForm() {
        Ad address = new Ad();
        List<Adxp> parts = new ArrayList<Adxp>();
        AdxpAl line1 = new AdxpAl();
        line1.setValue(this.getStreet1());
        AdxpAl line2 = new AdxpAl();
        line2.setValue(this.getStreet2());
        AdxpCty city = new AdxpCty();
        city.setValue(this.getCity());
        AdxpSta state = new AdxpSta();
        // state must be set first, or this throws NullPointerException.
        state.setCode(this.getState().getConceptDescriptor().getCode());
        state.setCodeSystem(this.getState().getConceptDescriptor().getCodeSystem());
        state.setValue(this.getState().name());
        AdxpZip zip = new AdxpZip();
        zip.setValue(this.getZip());
        AdxpCnt country = new AdxpCnt();
        country.setValue("US");
        
        // Parts are added in the order line1, delimiter, line2, delimiter, city, state, zip,
        // delimiter, country. Both street parts are added even when street2 is null.
        parts.add(line1);
        parts.add(new AdxpDel());
        parts.add(line2);
        parts.add(new AdxpDel());
        parts.add(city);
        parts.add(state);
        parts.add(zip);
        parts.add(new AdxpDel());
        parts.add(country);
        
        address.setPart(parts);
        return address;
    }
    
    public void convertIsoForm(Ad datatype) {
        List<Adxp> parts = datatype.getPart();
        
        // Delimiter and country parts match no branch and are skipped.
        for (Adxp part : parts) {
            if (part instanceof AdxpAl) {
                // Only empty street fields are filled, so on an object that already has street1
                // the first line goes to street2, and lines that find no empty field are dropped.
                if (this.getStreet1() == null || this.getStreet1().isEmpty()) {
                    this.setStreet1(part.getValue());
                } else if (this.getStreet2() == null || this.getStreet2().isEmpty()) {
                    this.setStreet2(part.getValue());
                }
            } else if (part instanceof AdxpCty) {
                this.setCity(part.getValue());
            } else if (part instanceof AdxpSta) {
                String code = part.getCode();
                // Removes the first US- occurrence, so US-X resolves to constant X. The code must
                // be non-null, and what remains must name a UsStates constant, or valueOf throws.
                code = code.replaceFirst("US-", "");
                this.setState(UsStates.valueOf(code));
            } else if (part instanceof AdxpZip) {
                this.setZip(part.getValue());
            }
        }
    }
}
