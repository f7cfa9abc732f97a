package edu.norlebex.dldcc.example;

import edu.norlebex.dldcc.big.log.Logged;
import edu.norlebex.dldcc.big.security.controller.AdminUtility;
import edu.norlebex.dldcc.big.security.controller.SuperAdminUtility;
import edu.norlebex.dldcc.big.security.model.UserInformation;
import edu.norlebex.dldcc.big.util.qualifier.UserDatabase;

import java.io.PrintStream;
import java.util.stream.Collectors;

import javax.inject.Inject;
import javax.persistence.EntityManager;

import org.picketlink.idm.api.RoleType;

/**
 * One administration story: a group and a role type, a user with a generated password who holds
 * the role type in the group, then what the library reports of them.
 */
@Logged
public class AdministrationStory {

    @Inject
    private SuperAdminUtility superAdminUtility;
    @Inject
    private AdminUtility adminUtility;
    @Inject
    private Transactions transactions;
    @Inject
    @UserDatabase
    private EntityManager userDatabase;

    public void run(String group, String roleType, String username, PrintStream out) throws Exception {
        transactions.call(() -> {
            superAdminUtility.addGroup(group);
            superAdminUtility.addRoleType(roleType);
            return null;
        });
        out.println("password of " + username + ": " + transactions.call(() -> adminUtility.addUser(username)));
        transactions.call(() -> {
            // The caller keeps its own information about the user, tied to it by user name.
            UserInformation information = new UserInformation();
            information.setIdentityId(username);
            information.setEnabled(true);
            userDatabase.persist(information);
            adminUtility.addRelationship(username, roleType, group);
            return null;
        });
        out.println("role types of " + username + ": " + transactions.call(() -> adminUtility.associatedRoleTypes(username))
                .stream().map(RoleType::getName).collect(Collectors.toList()));
        out.println("users holding " + roleType + ": " + transactions.call(() -> adminUtility.getUsersForRole(roleType, UserInformation.class))
                .stream().map(UserInformation::getIdentityId).collect(Collectors.toList()));
    }
}
