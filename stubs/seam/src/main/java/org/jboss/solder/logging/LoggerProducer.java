/*
 * Stand-in for Solder's org.jboss.solder.logging, whose POM Maven cannot resolve from Central.
 * Only the members this project calls, writing through java.util.logging.
 */
package org.jboss.solder.logging;

import javax.enterprise.inject.Produces;
import javax.enterprise.inject.spi.InjectionPoint;

/**
 * Produces one Logger per injecting class, named after it.
 */
public class LoggerProducer {

    @Produces
    public Logger produceLogger(InjectionPoint injectionPoint) {
        return Logger.getLogger(injectionPoint.getMember().getDeclaringClass().getName());
    }
}
