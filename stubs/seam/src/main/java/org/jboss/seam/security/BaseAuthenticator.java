/*
 * Stand-in for Seam Security 3 (org.jboss.seam.security), which Maven Central does not serve.
 * Only the members this project calls, and what reads back their effect.
 */
package org.jboss.seam.security;

import org.picketlink.idm.api.User;

/**
 * Keeps the status and the user that authenticate() ends with.
 */
public abstract class BaseAuthenticator implements Authenticator {

    private AuthenticationStatus status;
    private User user;

    @Override
    public AuthenticationStatus getStatus() {
        return status;
    }

    public void setStatus(AuthenticationStatus status) {
        this.status = status;
    }

    @Override
    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
