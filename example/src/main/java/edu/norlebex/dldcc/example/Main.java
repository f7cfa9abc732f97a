package edu.norlebex.dldcc.example;

import org.jboss.weld.environment.se.Weld;
import org.jboss.weld.environment.se.WeldContainer;

/**
 * Boots the library in Weld SE and runs the administration story on the group, role type and
 * user names given on the command line.
 */
public class Main {

    public static void main(String[] args) throws Exception {
        if (args.length != 3) {
            System.err.println("usage: Main GROUP ROLE_TYPE USER");
            System.exit(2);
        }
        try (WeldContainer container = new Weld().initialize(); WebContexts contexts = new WebContexts(container)) {
            container.select(AdministrationStory.class).get().run(args[0], args[1], args[2], System.out);
        }
    }
}
