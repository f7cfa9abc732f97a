package edu.norlebex.dldcc.example;

import edu.norlebex.dldcc.big.security.controller.AdminUtility;
import edu.norlebex.dldcc.big.security.controller.SuperAdminUtility;
import edu.norlebex.dldcc.big.util.qualifier.UserDatabase;

import java.util.concurrent.Callable;

import javax.enterprise.util.AnnotationLiteral;
import javax.persistence.EntityManager;

import org.jboss.weld.environment.se.Weld;
import org.jboss.weld.environment.se.WeldContainer;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.picketlink.idm.api.IdentitySession;

/**
 * The library in Weld SE with the example's producers, as a caller wires it: one container a
 * test class, and the web contexts of one request a test.
 */
public abstract class ContainerTest {

    protected static WeldContainer container;
    protected WebContexts contexts;

    public interface Work {
        void run() throws Exception;
    }

    @BeforeClass
    public static void boot() {
        container = new Weld().initialize();
    }

    @AfterClass
    public static void shutDown() {
        container.close();
    }

    @Before
    public void beginRequest() {
        contexts = new WebContexts(container);
    }

    @After
    public void endRequest() {
        contexts.close();
    }

    protected static <T> T bean(Class<T> type) {
        return container.select(type).get();
    }

    protected static <T> T tx(Callable<T> work) throws Exception {
        return bean(Transactions.class).call(work);
    }

    protected static void run(Work work) throws Exception {
        tx(() -> {
            work.run();
            return null;
        });
    }

    protected static EntityManager userDatabase() {
        return container.select(EntityManager.class, new AnnotationLiteral<UserDatabase>() {
        }).get();
    }

    /**
     * A user holding role type USER + "r1" in group USER + "g1" and USER + "r2" in USER + "g2" of
     * type "DEPT", and a member of USER + "g1", all made as a caller makes them.
     */
    protected static void userWithRoles(String user) throws Exception {
        run(() -> {
            SuperAdminUtility superAdmin = bean(SuperAdminUtility.class);
            AdminUtility admin = bean(AdminUtility.class);
            IdentitySession session = bean(IdentitySession.class);
            superAdmin.addGroup(user + "g1");
            superAdmin.addGroup(user + "g2", "DEPT");
            superAdmin.addRoleType(user + "r1");
            superAdmin.addRoleType(user + "r2");
            admin.addUser(user, "pw");
            admin.addRelationship(user, user + "r1", user + "g1");
            admin.addRelationship(user, user + "r2", user + "g2", "DEPT");
            session.getRelationshipManager().associateUserByKeys(session.getPersistenceManager().findGroup(user + "g1", "GROUP").getKey(), user);
        });
    }
}
