package edu.norlebex.dldcc.example;

import java.util.concurrent.Callable;

import org.jboss.weld.environment.se.Weld;
import org.jboss.weld.environment.se.WeldContainer;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;

/**
 * The library in Weld SE with the example's producers, as a caller wires it: one container a
 * test class, and the web contexts of one request a test.
 */
public abstract class ContainerTest {

    protected static WeldContainer container;
    private WebContexts contexts;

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
}
