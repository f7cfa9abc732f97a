package edu.norlebex.dldcc.big.security;

import edu.norlebex.dldcc.big.annotations.qualifier.CAS;
import edu.norlebex.dldcc.big.filter.FilterUtil;

import java.io.IOException;

import javax.enterprise.context.ApplicationScoped;
import javax.enterprise.event.Observes;
import javax.faces.context.ExternalContext;
import javax.faces.event.PreRenderViewEvent;

import org.jboss.seam.security.Identity;

/**
 * Listens for the Pre Render View Event to ensure that the user is logged in before allowing access to the view.
 *
 *
 */
@ApplicationScoped
public class CASListener {
    public CASListener() {
        // Intentionally blank.
    }

    public void login(@Observes PreRenderViewEvent event, ExternalContext context, FilterUtil util, Identity identity) {
        // Runs before every view render; excluded paths and logged-in users skip login.
        if (!util.excludeUrls(context.getRequestServletPath()) && !identity.isLoggedIn()) {
            identity.login();
        }
    }

    /**
     * Listens for the CAS Logout Event and invokes the Logout URL for CAS.
     *
     * @param event
     * @param externalContext
     * @param logoutUrl - the logout URL
     * @throws IOException
     */
    public void casLogout(@Observes @CAS Identity event, ExternalContext externalContext, @CAS String logoutUrl)  throws IOException{
        // Sends the browser to the CAS-qualified URL, which ends the response for this request.
        externalContext.redirect(logoutUrl);
    }

}
