/*
 * Stand-in for Seam Security 3's producer of the PicketLink IdentitySession, which Maven Central
 * does not serve. It configures PicketLink IDM in code, with one realm kept by JpaIdentityStore,
 * and opens one session a request on the caller's default EntityManager.
 */
package org.jboss.seam.security.management.picketlink;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.enterprise.context.ApplicationScoped;
import javax.enterprise.context.RequestScoped;
import javax.enterprise.inject.Produces;
import javax.persistence.EntityManager;

import org.picketlink.idm.api.IdentitySession;
import org.picketlink.idm.api.IdentitySessionFactory;
import org.picketlink.idm.common.exception.IdentityConfigurationException;
import org.picketlink.idm.common.exception.IdentityException;
import org.picketlink.idm.impl.configuration.IdentityConfigurationImpl;
import org.picketlink.idm.impl.configuration.metadata.IdentityConfigurationMetaDataImpl;
import org.picketlink.idm.impl.configuration.metadata.IdentityRepositoryConfigurationMetaDataImpl;
import org.picketlink.idm.impl.configuration.metadata.IdentityStoreConfigurationMetaDataImpl;
import org.picketlink.idm.impl.configuration.metadata.RealmConfigurationMetaDataImpl;
import org.picketlink.idm.impl.repository.WrapperIdentityStoreRepository;

/**
 * Builds one application-wide PicketLink IdentitySessionFactory from metadata assembled in code:
 * one JpaIdentityStore, one wrapper repository that sends both identities and attributes to that
 * store, and one realm that maps identities to the USER type. From that factory it opens a
 * request-scoped IdentitySession in the "default" realm and hands the caller's EntityManager to
 * the store under JpaIdentityStore.ENTITY_MANAGER.
 */
public class IdentitySessionProducer {

    public static final String REALM = "default";
    private static final String REPOSITORY = "repository";
    private static final String STORE = "jpa";

    @Produces
    @ApplicationScoped
    public IdentitySessionFactory createIdentitySessionFactory() throws IdentityConfigurationException {
        IdentityStoreConfigurationMetaDataImpl store = new IdentityStoreConfigurationMetaDataImpl();
        store.setId(STORE);
        store.setClassName(JpaIdentityStore.class.getName());
        store.setSupportedIdentityTypes(new ArrayList<>());
        store.setSupportedRelationshipTypes(new ArrayList<>());
        store.setOptions(new HashMap<>());

        IdentityRepositoryConfigurationMetaDataImpl repository = new IdentityRepositoryConfigurationMetaDataImpl();
        repository.setId(REPOSITORY);
        repository.setClassName(WrapperIdentityStoreRepository.class.getName());
        repository.setDefaultIdentityStoreId(STORE);
        repository.setDefaultAttributeStoreId(STORE);
        repository.setIdentityStoreToIdentityObjectTypeMappings(new ArrayList<>());
        repository.setOptions(new HashMap<>());

        RealmConfigurationMetaDataImpl realm = new RealmConfigurationMetaDataImpl();
        realm.setId(REALM);
        realm.setIdentityRepositoryIdRef(REPOSITORY);
        realm.setIdentityMapping("USER");
        realm.setGroupTypeMappings(new HashMap<>());
        realm.setOptions(new HashMap<>());

        IdentityConfigurationMetaDataImpl configuration = new IdentityConfigurationMetaDataImpl();
        configuration.setIdentityStores(Collections.singletonList(store));
        configuration.setRepositories(Collections.singletonList(repository));
        configuration.setRealms(Collections.singletonList(realm));
        configuration.setOptions(new HashMap<>());
        return new IdentityConfigurationImpl().configure(configuration).buildIdentitySessionFactory();
    }

    /**
     * The session writes through the caller's EntityManager, so it joins the caller's transaction.
     */
    @Produces
    @RequestScoped
    public IdentitySession createIdentitySession(IdentitySessionFactory factory, EntityManager entityManager) throws IdentityException {
        Map<String, Object> options = new HashMap<>();
        options.put(JpaIdentityStore.ENTITY_MANAGER, entityManager);
        return factory.createIdentitySession(REALM, options);
    }
}
