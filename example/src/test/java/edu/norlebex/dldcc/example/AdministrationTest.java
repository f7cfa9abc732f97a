/*
 * Exercises the administration utilities against a real identity session and user database, using
 * tx where a call's result is checked and run where it is not. Small query helpers read credential
 * values and relationship counts straight from the identity tables, and names and set turn results
 * into sorted name sets so comparisons ignore order. Each case builds its user, group and role
 * names from its own user name, such as fay, fayr1 and fayg1, so one case's rows do not clash with
 * another's.
 */
package edu.norlebex.dldcc.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import edu.norlebex.dldcc.big.security.controller.AdminUtility;
import edu.norlebex.dldcc.big.security.controller.SuperAdminUtility;
import edu.norlebex.dldcc.big.security.exception.AddGroupException;
import edu.norlebex.dldcc.big.security.exception.AddRelationshipException;
import edu.norlebex.dldcc.big.security.exception.GroupAlreadyExistsException;
import edu.norlebex.dldcc.big.security.exception.RoleTypeAlreadyExistsException;
import edu.norlebex.dldcc.big.security.exception.RoleTypeNotFoundException;
import edu.norlebex.dldcc.big.security.exception.UserAlreadyExistsException;
import edu.norlebex.dldcc.big.security.exception.UserNotFoundException;
import edu.norlebex.dldcc.big.security.model.UserInformation;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Collectors;


import org.picketlink.idm.api.Group;
import org.picketlink.idm.api.IdentitySession;
import org.picketlink.idm.api.Role;
import org.picketlink.idm.api.RoleType;
import org.junit.Test;

/**
 * J1-J9: user, group and role administration through the real identity session.
 */
public class AdministrationTest extends ContainerTest {

    private static AdminUtility admin() {
        return bean(AdminUtility.class);
    }

    private static SuperAdminUtility superAdmin() {
        return bean(SuperAdminUtility.class);
    }

    private static IdentitySession session() {
        return bean(IdentitySession.class);
    }

    private static String password(String user) {
        // Reads the stored credential value by identity name with a positional parameter; an empty
        // result gives null, which is how a user with no credential row, such as an LDAP user or a
        // deleted one, shows up.
        List<String> values = userDatabase().createQuery("select c.value from IdentityObjectCredential c where c.identityObject.name = ?1", String.class)
                .setParameter(1, user).getResultList();
        return values.isEmpty() ? null : values.get(0);
    }

    private static long relationshipsOf(String user) {
        // Counts links whose to end is the user, so it includes every relationship type pointing
        // at the user.
        return userDatabase().createQuery("select count(r) from IdentityObjectRelationship r where r.to.name = ?1", Long.class)
                .setParameter(1, user).getSingleResult();
    }

    private static Group group(String name, String type) throws Exception {
        // Gives null when no group of that name and type exists, which the removal checks rely on.
        return session().getPersistenceManager().findGroup(name, type);
    }

    private static Set<String> names(Collection<?> objects) {
        // Maps each element to its name, treating anything not a RoleType as a Group, and collects
        // into a TreeSet so equality with set ignores order and duplicates.
        return objects.stream().map(o -> o instanceof RoleType ? ((RoleType) o).getName() : ((Group) o).getName())
                .collect(Collectors.toCollection(TreeSet::new));
    }

    private static Set<String> set(String... names) {
        return new TreeSet<>(Arrays.asList(names));
    }

    @Test
    public void addUser() throws Exception {
        // The generated password must be exactly eight capital letters A to Z, and a credential
        // row must then exist.
        assertTrue(tx(() -> admin().addUser("ann")).matches("[A-Z]{8}"));
        assertNotNull(password("ann"));

        UserInformation information = new UserInformation();
        run(() -> admin().addUser("bob", "secret", information));
        // The stored value must differ from the password given, so the plain text is not what is
        // stored.
        assertNotEquals("secret", password("bob"));
        // The UserInformation passed to addUser must come back persisted: the id set on it by the
        // save equals the one found by user name.
        assertEquals(information.getId(), tx(() -> admin().findUserByIdentityId("bob", UserInformation.class)).getId());

        run(() -> admin().addLDAPUser("carl"));
        // An LDAP user gets no credential row, so password returns null.
        assertNull(password("carl"));
        // The name check crosses both kinds of user: an LDAP name blocks addUser and a password
        // user's name blocks addLDAPUser.
        assertThrows(UserAlreadyExistsException.class, () -> run(() -> admin().addUser("carl", "pw")));
        assertThrows(UserAlreadyExistsException.class, () -> run(() -> admin().addLDAPUser("ann")));
    }

    @Test
    public void changeAndResetPassword() throws Exception {
        run(() -> admin().addUser("dan", "first"));
        String first = password("dan");
        run(() -> admin().changePassword("dan", "second"));
        String second = password("dan");
        // Each change must alter the stored value; resetPassword returns a new eight-letter
        // password and again replaces it.
        assertNotEquals(first, second);
        assertTrue(tx(() -> admin().resetPassword("dan")).matches("[A-Z]{8}"));
        assertNotEquals(second, password("dan"));
        // Changing or resetting the password of an unknown user fails with UserNotFoundException
        // rather than creating the user.
        assertThrows(UserNotFoundException.class, () -> run(() -> admin().changePassword("nobody", "pw")));
        assertThrows(UserNotFoundException.class, () -> run(() -> admin().resetPassword("nobody")));
    }

    @Test
    public void deleteUserWithItsRelationships() throws Exception {
        userWithRoles("eve");
        // The helper leaves eve with three links pointing at her; deleteUser must remove all of
        // them and the credential, and a second delete must find no user.
        assertEquals(3, relationshipsOf("eve"));
        run(() -> admin().deleteUser("eve"));
        assertEquals(0, relationshipsOf("eve"));
        assertNull(password("eve"));
        assertThrows(UserNotFoundException.class, () -> run(() -> admin().deleteUser("eve")));
    }

    @Test
    public void addAndRemoveRelationships() throws Exception {
        userWithRoles("fay");
        // Without a group argument the role types are gathered across groups, here fayr1 and
        // fayr2.
        assertEquals(set("fayr1", "fayr2"), names(tx(() -> admin().associatedRoleTypes("fay"))));
        run(() -> admin().removeRelationship("fay", "fayr1", "fayg1"));
        assertEquals(set("fayr2"), names(tx(() -> admin().associatedRoleTypes("fay"))));

        // The object overloads take a RoleType and a Group already loaded from the session, so the
        // group's own type DEPT applies, while the string form looks groups up under GROUP, as the
        // last failures show.
        RoleType r1 = session().getRoleManager().getRoleType("fayr1");
        Group g2 = group("fayg2", "DEPT");
        run(() -> admin().addRelationship("fay", r1, g2));
        assertEquals(set("fayr1", "fayr2"), names(tx(() -> admin().associatedRoleTypes("fay", g2))));
        run(() -> admin().removeRelationship("fay", r1, g2));
        // Removing fayr1 in fayg2 leaves fayr2 there, so removal targets one role type in one
        // group only.
        assertEquals(set("fayr2"), names(tx(() -> admin().associatedRoleTypes("fay", g2))));

        // An unknown role type or group ends in AddRelationshipException, while an unknown user
        // gives UserNotFoundException instead.
        assertThrows(AddRelationshipException.class, () -> run(() -> admin().addRelationship("fay", "unknown", "fayg1")));
        assertThrows(AddRelationshipException.class, () -> run(() -> admin().addRelationship("fay", "fayr1", "unknown")));
        // The group of type DEPT is not found under the default type GROUP.
        assertThrows(AddRelationshipException.class, () -> run(() -> admin().addRelationship("fay", "fayr1", "fayg2")));
        assertThrows(UserNotFoundException.class, () -> run(() -> admin().addRelationship("nobody", "fayr1", "fayg1")));
    }

    @Test
    public void deleteRoles() throws Exception {
        userWithRoles("gil");
        // gil holds two roles; deleteRole and deleteRoles each take one here and remove it, which
        // the shrinking count confirms.
        List<Role> roles = tx(() -> admin().allRoles("gil"));
        assertEquals(2, roles.size());
        run(() -> admin().deleteRole(roles.get(0)));
        assertEquals(1, tx(() -> admin().allRoles("gil")).size());
        run(() -> admin().deleteRoles(roles.get(1)));
        assertTrue(tx(() -> admin().allRoles("gil")).isEmpty());
    }

    @Test
    public void listGroupsRoleTypesAndRoles() throws Exception {
        userWithRoles("hal");
        assertEquals(set("halg1"), names(tx(() -> admin().associatedGroups("hal"))));
        // The group must be looked up with its type; halg1 has the default type GROUP.
        assertEquals(set("halr1"), names(tx(() -> admin().associatedRoleTypes("hal", group("halg1", "GROUP")))));
        // The per-group map holds the same groups as associatedGroups, here only halg1, with the
        // list halr1.
        Map<Group, List<RoleType>> perGroup = tx(() -> admin().allAssociatedRoleTypes("hal"));
        assertEquals(set("halg1"), names(perGroup.keySet()));
        assertEquals(set("halr1"), names(perGroup.values().iterator().next()));

        // Each role becomes roletype@group so the set records both parts; hal holds halr1 in halg1
        // and halr2 in halg2.
        Set<String> roles = tx(() -> admin().allRoles("hal")).stream().map(r -> r.getRoleType().getName() + "@" + r.getGroup().getName()).collect(Collectors.toSet());
        assertEquals(set("halr1@halg1", "halr2@halg2"), roles);
        // allRolesForGroup takes the group's name and type and narrows to the DEPT group halg2,
        // leaving one role.
        List<Role> inGroup = tx(() -> admin().allRolesForGroup("hal", "halg2", "DEPT"));
        assertEquals(1, inGroup.size());
        assertEquals("halr2", inGroup.get(0).getRoleType().getName());
    }

    @Test
    public void findUserInformation() throws Exception {
        userWithRoles("ida");
        UserInformation information = new UserInformation();
        information.setIdentityId("ida");
        // The information row is saved directly, tied to ida only by identityId; getUsersForRole
        // then finds it through ida's role type idar2.
        run(() -> userDatabase().persist(information));
        assertEquals(Arrays.asList(information.getId()), tx(() -> admin().getUsersForRole("idar2", UserInformation.class))
                .stream().map(UserInformation::getId).collect(Collectors.toList()));
        // A role type nobody holds yields an empty list, not an exception, whereas an unknown
        // identityId in findUserByIdentityId throws UserNotFoundException.
        assertTrue(tx(() -> admin().getUsersForRole("unheld", UserInformation.class)).isEmpty());
        assertEquals(information.getId(), tx(() -> admin().findUserByIdentityId("ida", UserInformation.class)).getId());
        assertThrows(UserNotFoundException.class, () -> tx(() -> admin().findUserByIdentityId("nobody", UserInformation.class)));
    }

    @Test
    public void addAssociateListAndRemoveGroups() throws Exception {
        run(() -> {
            // Covers the addGroup overloads: default type, explicit type, child names under the
            // default type, parent and child types with child names, and child Group objects with
            // and without a parent type.
            superAdmin().addGroup("child1");
            superAdmin().addGroup("child2", "TEAM");
            superAdmin().addGroup("parent1", new String[] {"child1"});
            superAdmin().addGroup("parent2", "UNIT", "TEAM", new String[] {"child2"});
            superAdmin().addGroup("parent3", group("child1", "GROUP"));
            superAdmin().addGroup("parent4", "UNIT", group("child2", "TEAM"));
            superAdmin().addGroup("loose");
            // associateGroups adds loose as a second child of parent1 after both exist.
            superAdmin().associateGroups(group("parent1", "GROUP"), group("loose", "GROUP"));
        });
        // Each parent must list exactly the children given when it was made, plus loose for
        // parent1.
        assertEquals(set("child1", "loose"), names(tx(() -> superAdmin().findChildGroups(group("parent1", "GROUP")))));
        assertEquals(set("child2"), names(tx(() -> superAdmin().findChildGroups(group("parent2", "UNIT")))));
        assertEquals(set("child1"), names(tx(() -> superAdmin().findChildGroups(group("parent3", "GROUP")))));
        assertEquals(set("child2"), names(tx(() -> superAdmin().findChildGroups(group("parent4", "UNIT")))));

        run(() -> superAdmin().removeGroup("loose"));
        run(() -> superAdmin().removeGroup(group("parent4", "UNIT")));
        // Removing by name uses the default type GROUP and removing by Group object uses its own
        // type; both groups are then gone.
        assertNull(group("loose", "GROUP"));
        assertNull(group("parent4", "UNIT"));
        // Removing loose also drops it from parent1's children, leaving child1.
        assertEquals(set("child1"), names(tx(() -> superAdmin().findChildGroups(group("parent1", "GROUP")))));
        // child1 already exists under GROUP, so adding it again clashes; a child name that does
        // not exist makes addGroup fail with AddGroupException.
        assertThrows(GroupAlreadyExistsException.class, () -> run(() -> superAdmin().addGroup("child1")));
        assertThrows(AddGroupException.class, () -> run(() -> superAdmin().addGroup("orphan", new String[] {"nochild"})));
    }

    @Test
    public void addAndRemoveRoleTypes() throws Exception {
        run(() -> superAdmin().addRoleType("reader"));
        run(() -> superAdmin().addRoleType("writer"));
        // Adding the same role type name twice throws RoleTypeAlreadyExistsException.
        assertThrows(RoleTypeAlreadyExistsException.class, () -> run(() -> superAdmin().addRoleType("reader")));
        run(() -> superAdmin().removeRoleType("reader"));
        RoleType writer = session().getRoleManager().getRoleType("writer");
        // Role types can be removed by name or by RoleType object; getRoleType then returns null,
        // and removing a missing one throws RoleTypeNotFoundException.
        run(() -> superAdmin().removeRoleType(writer));
        assertNull(session().getRoleManager().getRoleType("reader"));
        assertNull(session().getRoleManager().getRoleType("writer"));
        assertThrows(RoleTypeNotFoundException.class, () -> run(() -> superAdmin().removeRoleType("reader")));
    }
}
