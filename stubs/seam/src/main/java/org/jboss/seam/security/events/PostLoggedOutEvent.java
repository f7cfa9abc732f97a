/*
 * Stand-in for Seam Security 3 (org.jboss.seam.security), which Maven Central does not serve.
 * Only the members this project calls, and what reads back their effect.
 */
package org.jboss.seam.security.events;

import org.picketlink.idm.api.User;

/**
 * Fired after the user is logged out, carrying that user.
 */
public class PostLoggedOutEvent {

    private final User user;

    public PostLoggedOutEvent(User user) {
        this.user = user;
    }

    public User getUser() {
        return user;
    }
}
