/*
 * JSF converter applied automatically to component values of type EmailAddress. Submitted text is
 * wrapped in a new EmailAddress, and rendering shows the stored string, with no format check
 * either way.
 */
package edu.norlebex.dldcc.big.util.converters;

import edu.norlebex.dldcc.big.util.iso21090.model.EmailAddress;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;
import javax.faces.convert.FacesConverter;

@FacesConverter(forClass = EmailAddress.class)
public class EmailConverter implements Converter {
    public Object getAsObject(FacesContext context, UIComponent comp, String value) {
        EmailAddress email = new EmailAddress();
        email.setValue(value);
        return email;
    }

    public String getAsString(FacesContext context, UIComponent comp, Object value) {
        return ((EmailAddress) value).getValue();
    }
}
