/*
 * Stand-in for Seam Security 3 (org.jboss.seam.security), which Maven Central does not serve.
 * Only the members this project calls, and what reads back their effect.
 */
package org.jboss.seam.security;

import org.picketlink.idm.api.User;

/**
 * The application's authentication step, run by Identity.login().
 */
public interface Authenticator {

    enum AuthenticationStatus {
        SUCCESS, FAILURE
    }

    void authenticate();

    AuthenticationStatus getStatus();

    User getUser();
}
