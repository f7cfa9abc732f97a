/*
 * Stand-in for Solder's org.jboss.solder.logging, whose POM Maven cannot resolve from Central.
 * Only the members this project calls, writing through java.util.logging.
 */
package org.jboss.solder.logging;

import java.util.logging.Level;

/**
 * A named logger.
 */
public class Logger {

    private final java.util.logging.Logger logger;

    private Logger(String name) {
        this.logger = java.util.logging.Logger.getLogger(name);
    }

    public static Logger getLogger(String name) {
        return new Logger(name);
    }

    public void warn(Object message) {
        logger.log(Level.WARNING, String.valueOf(message));
    }

    public void error(Object message, Throwable t) {
        logger.log(Level.SEVERE, String.valueOf(message), t);
    }
}
