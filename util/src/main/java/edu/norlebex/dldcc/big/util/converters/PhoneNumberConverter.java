/*
 * JSF converter applied automatically to PhoneNumber-typed values. Submitted text becomes a new
 * PhoneNumber's raw value, and rendering returns that value unchecked. The tel URI form is built
 * only later, by PhoneNumber.getIsoForm.
 */
package edu.norlebex.dldcc.big.util.converters;

import edu.norlebex.dldcc.big.util.iso21090.model.PhoneNumber;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;
import javax.faces.convert.FacesConverter;

@FacesConverter(forClass = PhoneNumber.class)
public class PhoneNumberConverter implements Converter {
    @Override
    public Object getAsObject(FacesContext context, UIComponent comp, String value) {
        PhoneNumber number = new PhoneNumber();
        number.setValue(value);
        return number;
    }

    @Override
    public String getAsString(FacesContext context, UIComponent comp, Object value) {
        return ((PhoneNumber) value).getValue();
    }
}
