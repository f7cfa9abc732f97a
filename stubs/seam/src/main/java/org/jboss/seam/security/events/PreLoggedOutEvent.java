/*
 * Stand-in for Seam Security 3 (org.jboss.seam.security), which Maven Central does not serve.
 * Only the members this project calls, and what reads back their effect.
 */
package org.jboss.seam.security.events;

/**
 * Fired before the user is logged out.
 */
public class PreLoggedOutEvent {
}
