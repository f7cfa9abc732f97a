/*
 * Stand-in for Seam Security 3 (org.jboss.seam.security), which Maven Central does not serve.
 * Only the members this project calls, and what reads back their effect.
 */
package org.jboss.seam.security;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.enterprise.context.SessionScoped;
import javax.enterprise.inject.Instance;
import javax.inject.Inject;
import javax.inject.Named;

import org.picketlink.idm.api.User;

/**
 * The identity of the visitor of this session: login() runs the application's Authenticator bean
 * and logs the visitor in when it ends with SUCCESS; the authenticator sets the user and adds roles
 * and groups.
 */
@Named
@SessionScoped
public class Identity implements Serializable {

    private static final long serialVersionUID = 1L;

    @Inject
    private Instance<Authenticator> authenticators;

    private boolean loggedIn;
    private User user;
    private final Set<List<String>> roles = new HashSet<>();
    private final Set<List<String>> groups = new HashSet<>();

    public void login() {
        Authenticator authenticator = authenticators.get();
        authenticator.authenticate();
        loggedIn = authenticator.getStatus() == Authenticator.AuthenticationStatus.SUCCESS;
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public void addRole(String roleType, String group, String groupType) {
        roles.add(Arrays.asList(roleType, group, groupType));
    }

    public boolean hasRole(String roleType, String group, String groupType) {
        return roles.contains(Arrays.asList(roleType, group, groupType));
    }

    public void addGroup(String name, String groupType) {
        groups.add(Arrays.asList(name, groupType));
    }

    public boolean inGroup(String name, String groupType) {
        return groups.contains(Arrays.asList(name, groupType));
    }
}
