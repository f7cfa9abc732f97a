/*
 * Stand-in for Seam Security 3 (org.jboss.seam.security), which Maven Central does not serve.
 * Only the members this project calls, and what reads back their effect.
 */
package org.jboss.seam.security;

import javax.inject.Inject;

import org.picketlink.idm.api.User;

/**
 * Keeps the status that authenticate() ends with, and the user it sets on the session's Identity.
 */
public abstract class BaseAuthenticator implements Authenticator {

    @Inject
    private Identity identity;

    private AuthenticationStatus status;

    @Override
    public AuthenticationStatus getStatus() {
        return status;
    }

    public void setStatus(AuthenticationStatus status) {
        this.status = status;
    }

    @Override
    public User getUser() {
        return identity.getUser();
    }

    public void setUser(User user) {
        identity.setUser(user);
    }
}
