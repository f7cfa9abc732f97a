/*
 * Tests CAS sign-in, which is driven by firing a JSF PreRenderViewEvent through the Weld bean
 * manager, and sign-out through CASAuthenticator.unAuthenticate. Each test first creates its user
 * with userWithRoles. It then installs a mocked FacesContext as the current instance, and that
 * mock's ExternalContext answers with a servlet path, a remote user and a session. LogoutEvents
 * observes in the same container, so the sign-out tests read the events it gathered after clearing
 * what earlier tests left.
 */
package edu.norlebex.dldcc.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.anyBoolean;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import edu.norlebex.dldcc.big.security.CASAuthenticator;

import java.util.ArrayList;
import java.util.List;

import javax.enterprise.context.ApplicationScoped;
import javax.enterprise.event.Observes;
import javax.faces.component.UIViewRoot;
import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.faces.event.PreRenderViewEvent;
import javax.servlet.http.HttpSession;

import org.jboss.seam.security.Credentials;
import org.jboss.seam.security.Identity;
import org.jboss.seam.security.events.PostLoggedOutEvent;
import org.jboss.seam.security.events.PreLoggedOutEvent;
import org.junit.Test;

/**
 * J10, J11: CAS sign-in before a view renders and sign-out, with the JSF request that the CAS
 * client would have prepared supplied as a mock.
 */
public class CasTest extends ContainerTest {

    /**
     * Every FacesContext mock a test builds shares this mock, so verify counts calls across all of
     * that test's requests. JUnit makes a new instance per test, so the counts start at zero.
     */
    private final ExternalContext external = mock(ExternalContext.class);
    private final HttpSession httpSession = mock(HttpSession.class);

    /**
     * Records the logged-out events, as an application would observe them.
     */
    @ApplicationScoped
    public static class LogoutEvents {
        /**
         * The bean is application-scoped and the container lives for the whole class, so this list
         * keeps events from earlier tests until a test clears it.
         */
        private final List<Object> events = new ArrayList<>();

        List<Object> events() {
            return events;
        }

        void pre(@Observes PreLoggedOutEvent event) {
            events.add(event);
        }

        void post(@Observes PostLoggedOutEvent event) {
            events.add(event);
        }
    }

    /**
     * Only a subclass may set the current FacesContext.
     */
    private abstract static class CurrentFaces extends FacesContext {
        /**
         * setCurrentInstance is protected, so this abstract subclass, never instantiated, only
         * serves to reach it; JSF keeps the current instance per thread.
         */
        static void set(FacesContext context) {
            setCurrentInstance(context);
        }
    }

    /**
     * Each call makes a fresh FacesContext but restubs the shared mocks, so a second request in
     * one test replaces the path and user the first one set. getSession(false) hands out
     * httpSession so that sign-out can be checked to invalidate it.
     */
    private void request(String servletPath, String remoteUser) {
        FacesContext faces = mock(FacesContext.class);
        when(faces.getExternalContext()).thenReturn(external);
        when(external.getRequestServletPath()).thenReturn(servletPath);
        when(external.getRemoteUser()).thenReturn(remoteUser);
        when(external.getSession(false)).thenReturn(httpSession);
        CurrentFaces.set(faces);
    }

    private static void renderView() {
        container.getBeanManager().fireEvent(new PreRenderViewEvent(mock(UIViewRoot.class)));
    }

    @Test
    public void renderingAViewLogsTheRegisteredVisitorInWithRolesAndGroups() throws Exception {
        userWithRoles("cas1");
        request("/secure/page.xhtml", "cas1");
        renderView();
        Identity identity = bean(Identity.class);
        assertTrue(identity.isLoggedIn());
        // cas1g1 was created without a type and is checked under GROUP, while cas1g2 was created
        // with type DEPT.
        assertTrue(identity.hasRole("cas1r1", "cas1g1", "GROUP"));
        assertTrue(identity.hasRole("cas1r2", "cas1g2", "DEPT"));
        assertTrue(identity.inGroup("cas1g1", "GROUP"));
        assertEquals("cas1", bean(Credentials.class).getUsername());

        // A logged-in visitor is not logged in again.
        renderView();
        // A single read over both renders shows that the second render never asked for the remote
        // user.
        verify(external, times(1)).getRemoteUser();
    }

    @Test
    public void anUnregisteredVisitorIsNotLoggedIn() {
        // No user of this name was created, so the identity store does not know the CAS user.
        request("/secure/page.xhtml", "stranger");
        renderView();
        assertFalse(bean(Identity.class).isLoggedIn());
    }

    @Test
    public void anExcludedPathCausesNoLogin() throws Exception {
        userWithRoles("cas2");
        request("/public/about.xhtml", "cas2");
        renderView();
        assertFalse(bean(Identity.class).isLoggedIn());
        // The path is tested before the remote user is ever read.
        verify(external, never()).getRemoteUser();
    }

    @Test
    public void signOutFiresTheEventsEndsTheSessionAndRedirects() throws Exception {
        userWithRoles("cas3");
        request("/secure/page.xhtml", "cas3");
        renderView();
        // Sign-out comes in a later request of the same session.
        contexts.nextRequest();
        request("/logout.xhtml", "cas3");
        List<Object> events = bean(LogoutEvents.class).events();
        // Cleared here so that only the events of this sign-out are counted.
        events.clear();
        bean(CASAuthenticator.class).unAuthenticate();
        assertEquals(2, events.size());
        assertTrue(events.get(0) instanceof PreLoggedOutEvent);
        // The post event names the user who was logged in before sign-out.
        assertEquals("cas3", ((PostLoggedOutEvent) events.get(1)).getUser().getId());
        verify(httpSession).invalidate();
        verify(external).redirect("https://localhost:8443/cas/logout");
    }

    @Test
    public void signOutWithNobodyLoggedInOnlyRedirects() throws Exception {
        request("/secure/page.xhtml", null);
        List<Object> events = bean(LogoutEvents.class).events();
        events.clear();
        bean(CASAuthenticator.class).unAuthenticate();
        assertTrue(events.isEmpty());
        // With nobody logged in, no session is even looked up, yet the redirect to the CAS logout
        // address still happens.
        verify(external, never()).getSession(anyBoolean());
        verify(external).redirect("https://localhost:8443/cas/logout");
    }
}
