/*
 * Stand-in for Seam Security 3's JPA identity store, which Maven Central does not serve: a
 * PicketLink IDM IdentityStore that keeps users, groups, role types, relationships and passwords
 * in the library's model entities (edu.norlebex.dldcc.big.security.model) through the JPA
 * EntityManager handed in the session options. Only what the library's jobs reach is written;
 * every other SPI method throws UnsupportedOperationException.
 */
package org.jboss.seam.security.management.picketlink;

import edu.norlebex.dldcc.big.security.model.IdentityObject;
import edu.norlebex.dldcc.big.security.model.IdentityObjectCredential;
import edu.norlebex.dldcc.big.security.model.IdentityObjectCredentialType;
import edu.norlebex.dldcc.big.security.model.IdentityObjectRelationship;
import edu.norlebex.dldcc.big.security.model.IdentityObjectRelationshipType;
import edu.norlebex.dldcc.big.security.model.IdentityObjectType;
import edu.norlebex.dldcc.big.security.model.IdentityRoleName;

import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BiConsumer;
import java.util.function.Supplier;

import javax.persistence.EntityManager;
import javax.persistence.TypedQuery;

import org.picketlink.idm.common.exception.IdentityException;
import org.picketlink.idm.impl.store.FeaturesMetaDataImpl;
import org.picketlink.idm.impl.types.SimpleIdentityObject;
import org.picketlink.idm.impl.types.SimpleIdentityObjectRelationship;
import org.picketlink.idm.impl.types.SimpleIdentityObjectRelationshipType;
import org.picketlink.idm.impl.types.SimpleIdentityObjectType;
import org.picketlink.idm.spi.configuration.IdentityStoreConfigurationContext;
import org.picketlink.idm.spi.configuration.metadata.IdentityObjectAttributeMetaData;
import org.picketlink.idm.spi.model.IdentityObjectAttribute;
import org.picketlink.idm.spi.search.IdentityObjectSearchCriteria;
import org.picketlink.idm.spi.store.FeaturesMetaData;
import org.picketlink.idm.spi.store.IdentityStore;
import org.picketlink.idm.spi.store.IdentityStoreInvocationContext;
import org.picketlink.idm.spi.store.IdentityStoreSession;

/**
 * Maps PicketLink's store calls onto the model entities with JPQL, run on the EntityManager that
 * createIdentityStoreSession wraps, which every call reaches through em(ctx). Identity objects
 * handed in are matched to stored rows by name and type, not by id. Type, credential-type and
 * relationship-type rows are created by name the first time they are used. Filtering relationships
 * by type happens in memory after the JPQL query, and results go back as PicketLink's Simple*
 * objects that carry the row id as text.
 */
public class JpaIdentityStore implements IdentityStore {

    private static final long serialVersionUID = 1L;

    /**
     * Key of the EntityManager in the options of IdentitySessionFactory.createIdentitySession.
     */
    public static final String ENTITY_MANAGER = "ENTITY_MANAGER";

    private static final String RELATIONSHIPS = "select r from IdentityObjectRelationship r where ";

    private final String id;
    private FeaturesMetaData features;

    /**
     * PicketLink creates the store by class name with the store id from its configuration.
     */
    public JpaIdentityStore(String id) {
        this.id = id;
    }

    @Override
    public void bootstrap(IdentityStoreConfigurationContext context) {
        // Named relationships carry the role type names; nothing else is declared.
        features = new FeaturesMetaDataImpl(context.getStoreConfigurationMetaData(), new HashSet<>(), false, true, new HashSet<>());
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public FeaturesMetaData getSupportedFeatures() {
        return features;
    }

    @Override
    public IdentityStoreSession createIdentityStoreSession(Map<String, Object> options) {
        return new JpaIdentityStoreSession((EntityManager) options.get(ENTITY_MANAGER));
    }

    @Override
    public org.picketlink.idm.spi.model.IdentityObject findIdentityObject(IdentityStoreInvocationContext ctx, String name, org.picketlink.idm.spi.model.IdentityObjectType type) throws IdentityException {
        IdentityObject object = find(em(ctx), name, type.getName());
        return object == null ? null : spi(object);
    }

    @Override
    public org.picketlink.idm.spi.model.IdentityObject createIdentityObject(IdentityStoreInvocationContext ctx, String name, org.picketlink.idm.spi.model.IdentityObjectType type) throws IdentityException {
        EntityManager em = em(ctx);
        IdentityObject object = new IdentityObject();
        object.setName(name);
        object.setType(named(em, IdentityObjectType.class, type.getName(), IdentityObjectType::new, IdentityObjectType::setName));
        em.persist(object);
        return spi(object);
    }

    /**
     * Removes the object with its relationships, both ends, and its credentials.
     */
    @Override
    public void removeIdentityObject(IdentityStoreInvocationContext ctx, org.picketlink.idm.spi.model.IdentityObject identity) throws IdentityException {
        EntityManager em = em(ctx);
        IdentityObject object = own(em, identity);
        removeAll(em, query(em, IdentityObjectRelationship.class, RELATIONSHIPS + "r.from = ?1 or r.to = ?1", object));
        removeAll(em, query(em, IdentityObjectCredential.class, "select c from IdentityObjectCredential c where c.identityObject = ?1", object));
        em.remove(object);
    }

    /**
     * Keeps the credential's encoded value, replacing an earlier credential of the same type.
     */
    @Override
    public void updateCredential(IdentityStoreInvocationContext ctx, org.picketlink.idm.spi.model.IdentityObject identity, org.picketlink.idm.spi.model.IdentityObjectCredential credential) throws IdentityException {
        EntityManager em = em(ctx);
        IdentityObject object = own(em, identity);
        IdentityObjectCredentialType type = named(em, IdentityObjectCredentialType.class, credential.getType().getName(), IdentityObjectCredentialType::new, IdentityObjectCredentialType::setName);
        List<IdentityObjectCredential> existing = query(em, IdentityObjectCredential.class, "select c from IdentityObjectCredential c where c.identityObject = ?1 and c.type = ?2", object, type);
        IdentityObjectCredential stored = existing.isEmpty() ? new IdentityObjectCredential() : existing.get(0);
        stored.setIdentityObject(object);
        stored.setType(type);
        stored.setValue(String.valueOf(credential.getEncodedValue()));
        em.persist(stored);
    }

    @Override
    public String createRelationshipName(IdentityStoreInvocationContext ctx, String name) throws IdentityException {
        IdentityRoleName roleName = new IdentityRoleName();
        roleName.setName(name);
        em(ctx).persist(roleName);
        return name;
    }

    /**
     * Removes the role type name together with the relationships named by it.
     */
    @Override
    public String removeRelationshipName(IdentityStoreInvocationContext ctx, String name) throws IdentityException {
        EntityManager em = em(ctx);
        removeAll(em, query(em, IdentityObjectRelationship.class, RELATIONSHIPS + "r.name = ?1", name));
        removeAll(em, query(em, IdentityRoleName.class, "select n from IdentityRoleName n where n.name = ?1", name));
        return name;
    }

    @Override
    public Set<String> getRelationshipNames(IdentityStoreInvocationContext ctx, IdentityObjectSearchCriteria criteria) throws IdentityException {
        return new LinkedHashSet<>(query(em(ctx), String.class, "select n.name from IdentityRoleName n order by n.name"));
    }

    /**
     * The names of the named relationships that the identity stands at either end of.
     */
    @Override
    public Set<String> getRelationshipNames(IdentityStoreInvocationContext ctx, org.picketlink.idm.spi.model.IdentityObject identity, IdentityObjectSearchCriteria criteria) throws IdentityException {
        EntityManager em = em(ctx);
        return new LinkedHashSet<>(query(em, String.class, "select r.name from IdentityObjectRelationship r where r.name is not null and (r.from = ?1 or r.to = ?1) order by r.name", own(em, identity)));
    }

    @Override
    public org.picketlink.idm.spi.model.IdentityObjectRelationship createRelationship(IdentityStoreInvocationContext ctx, org.picketlink.idm.spi.model.IdentityObject from, org.picketlink.idm.spi.model.IdentityObject to, org.picketlink.idm.spi.model.IdentityObjectRelationshipType type, String name, boolean createNames) throws IdentityException {
        EntityManager em = em(ctx);
        IdentityObjectRelationship relationship = new IdentityObjectRelationship();
        relationship.setFrom(own(em, from));
        relationship.setTo(own(em, to));
        relationship.setRelationshipType(named(em, IdentityObjectRelationshipType.class, type.getName(), IdentityObjectRelationshipType::new, IdentityObjectRelationshipType::setName));
        relationship.setName(name);
        em.persist(relationship);
        return spi(relationship);
    }

    @Override
    public void removeRelationship(IdentityStoreInvocationContext ctx, org.picketlink.idm.spi.model.IdentityObject from, org.picketlink.idm.spi.model.IdentityObject to, org.picketlink.idm.spi.model.IdentityObjectRelationshipType type, String name) throws IdentityException {
        EntityManager em = em(ctx);
        for (IdentityObjectRelationship relationship : between(em, from, to, type)) {
            if (name == null ? relationship.getName() == null : name.equals(relationship.getName())) {
                em.remove(relationship);
            }
        }
    }

    @Override
    public Set<org.picketlink.idm.spi.model.IdentityObjectRelationship> resolveRelationships(IdentityStoreInvocationContext ctx, org.picketlink.idm.spi.model.IdentityObject from, org.picketlink.idm.spi.model.IdentityObject to, org.picketlink.idm.spi.model.IdentityObjectRelationshipType type) throws IdentityException {
        Set<org.picketlink.idm.spi.model.IdentityObjectRelationship> result = new LinkedHashSet<>();
        for (IdentityObjectRelationship relationship : between(em(ctx), from, to, type)) {
            result.add(spi(relationship));
        }
        return result;
    }

    /**
     * The relationships of the given type (any type where null) that start at the identity when
     * parent is true and end at it otherwise; with named, only those with a name, or the given one.
     */
    @Override
    public Set<org.picketlink.idm.spi.model.IdentityObjectRelationship> resolveRelationships(IdentityStoreInvocationContext ctx, org.picketlink.idm.spi.model.IdentityObject identity, org.picketlink.idm.spi.model.IdentityObjectRelationshipType type, boolean parent, boolean named, String name, IdentityObjectSearchCriteria criteria) throws IdentityException {
        Set<org.picketlink.idm.spi.model.IdentityObjectRelationship> result = new LinkedHashSet<>();
        for (IdentityObjectRelationship relationship : ends(em(ctx), identity, type, parent)) {
            if (!named || relationship.getName() != null && (name == null || name.equals(relationship.getName()))) {
                result.add(spi(relationship));
            }
        }
        return result;
    }

    /**
     * The objects at the other end of the identity's relationships of the given type, children
     * when parent is true and parents otherwise, leaving out those of the excluded types.
     */
    @Override
    public Collection<org.picketlink.idm.spi.model.IdentityObject> findIdentityObject(IdentityStoreInvocationContext ctx, org.picketlink.idm.spi.model.IdentityObject identity, org.picketlink.idm.spi.model.IdentityObjectRelationshipType type, Collection<org.picketlink.idm.spi.model.IdentityObjectType> excludes, boolean parent, IdentityObjectSearchCriteria criteria) throws IdentityException {
        Set<org.picketlink.idm.spi.model.IdentityObject> result = new LinkedHashSet<>();
        for (IdentityObjectRelationship relationship : ends(em(ctx), identity, type, parent)) {
            org.picketlink.idm.spi.model.IdentityObject other = spi(parent ? relationship.getTo() : relationship.getFrom());
            if (excludes == null || !excludes.contains(other.getIdentityType())) {
                result.add(other);
            }
        }
        return result;
    }

    private static EntityManager em(IdentityStoreInvocationContext ctx) throws IdentityException {
        return (EntityManager) ctx.getIdentityStoreSession().getSessionContext();
    }

    private static <T> List<T> query(EntityManager em, Class<T> type, String jpql, Object... parameters) {
        TypedQuery<T> query = em.createQuery(jpql, type);
        for (int i = 0; i < parameters.length; i++) {
            query.setParameter(i + 1, parameters[i]);
        }
        return query.getResultList();
    }

    private static IdentityObject find(EntityManager em, String name, String type) {
        List<IdentityObject> found = query(em, IdentityObject.class, "select o from IdentityObject o where o.name = ?1 and o.type.name = ?2", name, type);
        return found.isEmpty() ? null : found.get(0);
    }

    /**
     * The stored object behind one that PicketLink hands in, found by name and type, since its id
     * may be missing or a group key.
     */
    private static IdentityObject own(EntityManager em, org.picketlink.idm.spi.model.IdentityObject identity) throws IdentityException {
        IdentityObject object = find(em, identity.getName(), identity.getIdentityType().getName());
        if (object == null) {
            throw new IdentityException("No identity object " + identity.getName() + " of type " + identity.getIdentityType().getName());
        }
        return object;
    }

    /**
     * The type row of the given entity class with that name, created on first use.
     */
    private static <T> T named(EntityManager em, Class<T> entity, String name, Supplier<T> create, BiConsumer<T, String> setName) {
        List<T> found = query(em, entity, "select t from " + entity.getSimpleName() + " t where t.name = ?1", name);
        if (!found.isEmpty()) {
            return found.get(0);
        }
        T created = create.get();
        setName.accept(created, name);
        em.persist(created);
        return created;
    }

    private static List<IdentityObjectRelationship> between(EntityManager em, org.picketlink.idm.spi.model.IdentityObject from, org.picketlink.idm.spi.model.IdentityObject to, org.picketlink.idm.spi.model.IdentityObjectRelationshipType type) throws IdentityException {
        return ofType(query(em, IdentityObjectRelationship.class, RELATIONSHIPS + "r.from = ?1 and r.to = ?2", own(em, from), own(em, to)), type);
    }

    private static List<IdentityObjectRelationship> ends(EntityManager em, org.picketlink.idm.spi.model.IdentityObject identity, org.picketlink.idm.spi.model.IdentityObjectRelationshipType type, boolean parent) throws IdentityException {
        return ofType(query(em, IdentityObjectRelationship.class, RELATIONSHIPS + (parent ? "r.from" : "r.to") + " = ?1", own(em, identity)), type);
    }

    /**
     * Keeps the relationships of the given type; a null type keeps all.
     */
    private static List<IdentityObjectRelationship> ofType(List<IdentityObjectRelationship> relationships, org.picketlink.idm.spi.model.IdentityObjectRelationshipType type) {
        if (type != null) {
            relationships.removeIf(relationship -> !relationship.getRelationshipType().getName().equals(type.getName()));
        }
        return relationships;
    }

    private static void removeAll(EntityManager em, List<?> entities) {
        for (Object entity : entities) {
            em.remove(entity);
        }
    }

    private static org.picketlink.idm.spi.model.IdentityObject spi(IdentityObject object) {
        return new SimpleIdentityObject(object.getName(), String.valueOf(object.getId()), new SimpleIdentityObjectType(object.getType().getName()));
    }

    private static org.picketlink.idm.spi.model.IdentityObjectRelationship spi(IdentityObjectRelationship relationship) {
        return new SimpleIdentityObjectRelationship(spi(relationship.getFrom()), spi(relationship.getTo()), relationship.getName(), new SimpleIdentityObjectRelationshipType(relationship.getRelationshipType().getName()));
    }

    // What the jobs do not reach.

    @Override
    public IdentityStoreSession createIdentityStoreSession() {
        throw new UnsupportedOperationException();
    }

    @Override
    public org.picketlink.idm.spi.model.IdentityObject createIdentityObject(IdentityStoreInvocationContext ctx, String name, org.picketlink.idm.spi.model.IdentityObjectType type, Map<String, String[]> attributes) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int getIdentityObjectsCount(IdentityStoreInvocationContext ctx, org.picketlink.idm.spi.model.IdentityObjectType type) {
        throw new UnsupportedOperationException();
    }

    @Override
    public org.picketlink.idm.spi.model.IdentityObject findIdentityObject(IdentityStoreInvocationContext ctx, String id) {
        // Throws, whereas PicketLink's IdentityStore contract returns the identity object with the
        // given id.
        throw new UnsupportedOperationException();
    }

    @Override
    public Collection<org.picketlink.idm.spi.model.IdentityObject> findIdentityObject(IdentityStoreInvocationContext ctx, org.picketlink.idm.spi.model.IdentityObjectType type, IdentityObjectSearchCriteria criteria) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Collection<org.picketlink.idm.spi.model.IdentityObject> findIdentityObject(IdentityStoreInvocationContext ctx, org.picketlink.idm.spi.model.IdentityObject identity, org.picketlink.idm.spi.model.IdentityObjectRelationshipType type, boolean parent, IdentityObjectSearchCriteria criteria) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int getIdentityObjectCount(IdentityStoreInvocationContext ctx, org.picketlink.idm.spi.model.IdentityObject identity, org.picketlink.idm.spi.model.IdentityObjectRelationshipType type, boolean parent, IdentityObjectSearchCriteria criteria) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int getIdentityObjectCount(IdentityStoreInvocationContext ctx, org.picketlink.idm.spi.model.IdentityObject identity, org.picketlink.idm.spi.model.IdentityObjectRelationshipType type, Collection<org.picketlink.idm.spi.model.IdentityObjectType> excludes, boolean parent, IdentityObjectSearchCriteria criteria) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void removeRelationships(IdentityStoreInvocationContext ctx, org.picketlink.idm.spi.model.IdentityObject first, org.picketlink.idm.spi.model.IdentityObject second, boolean named) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int getRelationshipsCount(IdentityStoreInvocationContext ctx, org.picketlink.idm.spi.model.IdentityObject identity, org.picketlink.idm.spi.model.IdentityObjectRelationshipType type, boolean parent, boolean named, String name, IdentityObjectSearchCriteria criteria) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Map<String, String> getRelationshipNameProperties(IdentityStoreInvocationContext ctx, String name) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void setRelationshipNameProperties(IdentityStoreInvocationContext ctx, String name, Map<String, String> properties) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void removeRelationshipNameProperties(IdentityStoreInvocationContext ctx, String name, Set<String> properties) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Map<String, String> getRelationshipProperties(IdentityStoreInvocationContext ctx, org.picketlink.idm.spi.model.IdentityObjectRelationship relationship) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void setRelationshipProperties(IdentityStoreInvocationContext ctx, org.picketlink.idm.spi.model.IdentityObjectRelationship relationship, Map<String, String> properties) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void removeRelationshipProperties(IdentityStoreInvocationContext ctx, org.picketlink.idm.spi.model.IdentityObjectRelationship relationship, Set<String> properties) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean validateCredential(IdentityStoreInvocationContext ctx, org.picketlink.idm.spi.model.IdentityObject identity, org.picketlink.idm.spi.model.IdentityObjectCredential credential) {
        // Throws, unlike Seam's JPA identity store, which checks the given credential against the
        // stored one.
        throw new UnsupportedOperationException();
    }

    @Override
    public Set<String> getSupportedAttributeNames(IdentityStoreInvocationContext ctx, org.picketlink.idm.spi.model.IdentityObjectType type) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Map<String, IdentityObjectAttributeMetaData> getAttributesMetaData(IdentityStoreInvocationContext ctx, org.picketlink.idm.spi.model.IdentityObjectType type) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Map<String, IdentityObjectAttribute> getAttributes(IdentityStoreInvocationContext ctx, org.picketlink.idm.spi.model.IdentityObject identity) {
        throw new UnsupportedOperationException();
    }

    @Override
    public IdentityObjectAttribute getAttribute(IdentityStoreInvocationContext ctx, org.picketlink.idm.spi.model.IdentityObject identity, String name) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void updateAttributes(IdentityStoreInvocationContext ctx, org.picketlink.idm.spi.model.IdentityObject identity, IdentityObjectAttribute[] attributes) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void addAttributes(IdentityStoreInvocationContext ctx, org.picketlink.idm.spi.model.IdentityObject identity, IdentityObjectAttribute[] attributes) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void removeAttributes(IdentityStoreInvocationContext ctx, org.picketlink.idm.spi.model.IdentityObject identity, String[] names) {
        throw new UnsupportedOperationException();
    }

    @Override
    public org.picketlink.idm.spi.model.IdentityObject findIdentityObjectByUniqueAttribute(IdentityStoreInvocationContext ctx, org.picketlink.idm.spi.model.IdentityObjectType type, IdentityObjectAttribute attribute) {
        throw new UnsupportedOperationException();
    }
}
