/*
 * Activates Weld's bound request, session and conversation contexts over plain maps so request-
 * and session-scoped beans work outside a web container. The constructor associates and activates
 * them in that order, nextRequest cycles the request and conversation while keeping the session
 * map, and close ends all three.
 */
package edu.norlebex.dldcc.example;

import java.util.HashMap;
import java.util.Map;

import org.jboss.weld.context.bound.BoundConversationContext;
import org.jboss.weld.context.bound.BoundRequestContext;
import org.jboss.weld.context.bound.BoundSessionContext;
import org.jboss.weld.context.bound.MutableBoundRequest;
import org.jboss.weld.environment.se.WeldContainer;

/**
 * The request, session and conversation contexts that a web container would activate for one
 * request; close() ends them and their beans.
 */
public class WebContexts implements AutoCloseable {

    /**
     * These maps hold the scoped bean instances; the conversation context reads both through the
     * MutableBoundRequest.
     */
    private final Map<String, Object> requestStore = new HashMap<>();
    private final Map<String, Object> sessionStore = new HashMap<>();
    private final BoundRequestContext request;
    private final BoundSessionContext session;
    private final BoundConversationContext conversation;

    public WebContexts(WeldContainer container) {
        request = container.select(BoundRequestContext.class).get();
        session = container.select(BoundSessionContext.class).get();
        conversation = container.select(BoundConversationContext.class).get();
        request.associate(requestStore);
        request.activate();
        session.associate(sessionStore);
        session.activate();
        // The conversation is backed by both stores, so it is associated only after they are in
        // place.
        conversation.associate(new MutableBoundRequest(requestStore, sessionStore));
        conversation.activate();
    }

    /**
     * Ends this request and its beans, and begins the next request of the same session.
     */
    public void nextRequest() {
        conversation.invalidate();
        conversation.deactivate();
        request.invalidate();
        request.deactivate();
        // Clearing the store before reactivation starts the next request with no request beans,
        // while sessionStore keeps the session beans.
        requestStore.clear();
        request.activate();
        conversation.activate();
    }

    @Override
    public void close() {
        // Ends the contexts in the reverse of the constructor's order: the conversation first,
        // since it rests on both stores, then session, then request.
        conversation.invalidate();
        conversation.deactivate();
        session.invalidate();
        session.deactivate();
        session.dissociate(sessionStore);
        request.invalidate();
        request.deactivate();
        request.dissociate(requestStore);
    }
}
