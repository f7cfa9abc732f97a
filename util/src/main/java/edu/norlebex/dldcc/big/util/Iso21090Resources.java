/*
 * Exposes every UsStates constant, in declaration order, as a CDI-produced list named usStates for
 * EL pages.
 */
package edu.norlebex.dldcc.big.util;

import edu.norlebex.dldcc.big.util.values.UsStates;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import javax.enterprise.inject.Produces;
import javax.inject.Named;

public class Iso21090Resources {
    @Produces
    @Named("usStates")
    private List<UsStates> states = new ArrayList<>(EnumSet.allOf(UsStates.class));
}
