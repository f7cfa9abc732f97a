/*
 * Stand-in for the session of Seam Security 3's JPA identity store, which Maven Central does not
 * serve. It works in the caller's EntityManager and joins the caller's transaction.
 */
package org.jboss.seam.security.management.picketlink;

import javax.persistence.EntityManager;

import org.picketlink.idm.spi.store.IdentityStoreSession;

public class JpaIdentityStoreSession implements IdentityStoreSession {

    private final EntityManager em;

    public JpaIdentityStoreSession(EntityManager em) {
        this.em = em;
    }

    @Override
    public Object getSessionContext() {
        return em;
    }

    /**
     * Flushes the changes into the caller's transaction.
     */
    @Override
    public void save() {
        em.flush();
    }

    @Override
    public void clear() {
        em.clear();
    }

    @Override
    public boolean isOpen() {
        return em.isOpen();
    }

    /**
     * The caller owns the EntityManager and its transactions.
     */
    @Override
    public void close() {
    }

    @Override
    public boolean isTransactionSupported() {
        return false;
    }

    @Override
    public void startTransaction() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void commitTransaction() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void rollbackTransaction() {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean isTransactionActive() {
        return false;
    }
}
