/*
 * Authenticates a request whose user the servlet container has already identified, and performs
 * the matching logout. authenticate reads the remote user name from the injected ExternalContext
 * and loads that user from the identity store. It then copies the user's roles and groups into the
 * shared Identity bean before reporting SUCCESS or FAILURE. unAuthenticate ends the HTTP session
 * between pre- and post-logout events. It then fires the Identity with the CAS qualifier, which
 * CASListener.casLogout observes to redirect the browser to the logout URL.
 */
package edu.norlebex.dldcc.big.security;

import edu.norlebex.dldcc.big.annotations.qualifier.CAS;

import java.io.Serializable;
import java.util.Collection;

import javax.enterprise.context.RequestScoped;
import javax.enterprise.inject.spi.BeanManager;
import javax.enterprise.util.AnnotationLiteral;
import javax.faces.context.ExternalContext;
import javax.inject.Inject;
import javax.inject.Named;
import javax.servlet.http.HttpSession;

import org.jboss.seam.security.Authenticator;
import org.jboss.seam.security.BaseAuthenticator;
import org.jboss.seam.security.Credentials;
import org.jboss.seam.security.Identity;
import org.jboss.seam.security.events.PostLoggedOutEvent;
import org.jboss.seam.security.events.PreLoggedOutEvent;
import org.jboss.solder.logging.Logger;
import org.picketlink.idm.api.Group;
import org.picketlink.idm.api.IdentitySession;
import org.picketlink.idm.api.Role;
import org.picketlink.idm.api.RoleType;
import org.picketlink.idm.api.User;
import org.picketlink.idm.common.exception.FeatureNotSupportedException;
import org.picketlink.idm.common.exception.IdentityException;

@RequestScoped
@Named("casAuthenticator")
public class CASAuthenticator extends BaseAuthenticator implements Serializable {

    private static final long serialVersionUID = 4363981256259786336L;

    @Inject
    private ExternalContext context;

    private String username;

    @Inject
    private IdentitySession idSession;
    @Inject
    private Logger log;
    @Inject
    private Identity identity;
    @Inject
    private Credentials credentials;
    @Inject
    private BeanManager bm;

    @Override
    public void authenticate() {
        try {
            User user = idSession.getPersistenceManager().findUser(context.getRemoteUser());

            // A remote user with no registered account ends with FAILURE before anything is
            // written to Credentials or Identity.
            if (user == null) {
                setStatus(Authenticator.AuthenticationStatus.FAILURE);
                log.warn("Authentication error: User is not registered for this application");
                return;
            }

            credentials.setUsername(user.getId());
            // populate roles for user
            Collection<RoleType> roleTypes = idSession.getRoleManager().findUserRoleTypes(user);
            // Roles are gathered per role type, so each role is added with its type name and the
            // name and type of the group it belongs to.
            for (RoleType roleType : roleTypes) {
                for (Role role : idSession.getRoleManager().findRoles(user, roleType)) {
                    identity.addRole(role.getRoleType().getName(), role.getGroup().getName(), role.getGroup()
                            .getGroupType());
                }
            }
            // populate groups for user
            for (Group g : idSession.getRelationshipManager().findAssociatedGroups(user)) {
                identity.addGroup(g.getName(), g.getGroupType());
            }
            // SUCCESS is set only after all roles and groups are added; if an exception is thrown
            // partway through, the status becomes FAILURE, but roles already added stay on the
            // Identity.
            setUser(user);
            setStatus(Authenticator.AuthenticationStatus.SUCCESS);
        } catch (IdentityException e) {
            setStatus(Authenticator.AuthenticationStatus.FAILURE);
            log.error("Authentication error", e);
        } catch (FeatureNotSupportedException e) {
            setStatus(Authenticator.AuthenticationStatus.FAILURE);
            log.error("Authentication error", e);
        }
    }

    public void unAuthenticate() {
        if (identity.isLoggedIn()) {
            // The event is built before the session is invalidated, so it carries the user that
            // was logged in.
            PostLoggedOutEvent loggedOutEvent = new PostLoggedOutEvent(getUser());
            bm.fireEvent(new PreLoggedOutEvent());
            ((HttpSession) context.getSession(false)).invalidate();
            bm.fireEvent(loggedOutEvent);
        }

        // This event is fired whether or not anyone was logged in, so CASListener.casLogout
        // redirects to the logout URL on every call.
        bm.fireEvent(identity, new AnnotationLiteral<CAS>() {
        });
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

}
