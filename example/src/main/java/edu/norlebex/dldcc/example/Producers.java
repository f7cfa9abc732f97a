/*
 * Supplies the CDI beans the library injects: an application-wide entity manager factory, one
 * request-scoped entity manager also handed to the search, settings read from system properties
 * with defaults, a logger per injecting class and the current JSF external context. Disposer
 * methods close the factory and each entity manager when their scopes end.
 */
package edu.norlebex.dldcc.example;

import edu.norlebex.dldcc.big.annotations.qualifier.CAS;
import edu.norlebex.dldcc.big.annotations.qualifier.Exclusion;
import edu.norlebex.dldcc.big.annotations.qualifier.SearchConfiguration;
import edu.norlebex.dldcc.big.util.qualifier.UserDatabase;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Logger;

import javax.enterprise.context.ApplicationScoped;
import javax.enterprise.context.RequestScoped;
import javax.enterprise.inject.Default;
import javax.enterprise.inject.Disposes;
import javax.enterprise.inject.Produces;
import javax.enterprise.inject.spi.InjectionPoint;
import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.inject.Named;
import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Persistence;

/**
 * Everything a caller hands the library. Settings come from system properties, where a deployment
 * would configure them.
 */
public class Producers {

    @Produces
    @ApplicationScoped
    public EntityManagerFactory createEntityManagerFactory() {
        // "example" is the persistence unit name; the application scope makes this run once per
        // container.
        return Persistence.createEntityManagerFactory("example");
    }

    public void closeEntityManagerFactory(@Disposes EntityManagerFactory factory) {
        factory.close();
    }

    /**
     * One entity manager a request, for the user database and the identity session alike.
     */
    @Produces
    @RequestScoped
    @UserDatabase
    @Default
    public EntityManager createEntityManager(EntityManagerFactory factory) {
        // Carrying both @UserDatabase and @Default lets plain and qualified injection points
        // receive the same request-bound instance.
        return factory.createEntityManager();
    }

    public void closeEntityManager(@Disposes @UserDatabase EntityManager entityManager) {
        entityManager.close();
    }

    @Produces
    @SearchConfiguration
    public EntityManager createSearchEntityManager(@UserDatabase EntityManager entityManager) {
        // Returns the injected request manager rather than a new one, so the search shares its
        // persistence context and needs no disposer of its own.
        return entityManager;
    }

    @Produces
    @SearchConfiguration
    public DateFormat createDateFormat() {
        // With no scope given each injection point gets its own SimpleDateFormat; the default
        // pattern is a four-digit year, month and day joined by hyphens.
        return new SimpleDateFormat(System.getProperty("example.dateFormat", "yyyy-MM-dd"));
    }

    /**
     * Servlet paths that skip the wrapped filter and the CAS login: regular expressions, separated
     * by commas.
     */
    @Produces
    @Exclusion
    public List<String> createExclusions() {
        // The default splits on the comma into two patterns, /public/.* and
        // /javax\.faces\.resource/.*, the doubled backslash in the source being one backslash that
        // escapes the dot; Arrays.asList gives a fixed-size list.
        return Arrays.asList(System.getProperty("example.exclusions", "/public/.*,/javax\\.faces\\.resource/.*").split(","));
    }

    @Produces
    @CAS
    public String createCasLogoutUrl() {
        return System.getProperty("example.casLogoutUrl", "https://localhost:8443/cas/logout");
    }

    @Produces
    @Named("dbHost")
    public String createDbHost() {
        return System.getProperty("example.dbHost", "localhost");
    }

    @Produces
    @Named("dbName")
    public String createDbName() {
        return System.getProperty("example.dbName", "security");
    }

    @Produces
    public Logger createLogger(InjectionPoint injectionPoint) {
        // Names the logger after the class that declares the injected member, so each injecting
        // class logs under its own name.
        return Logger.getLogger(injectionPoint.getMember().getDeclaringClass().getName());
    }

    /**
     * The JSF request being served.
     */
    @Produces
    public ExternalContext createExternalContext() {
        // FacesContext.getCurrentInstance returns null outside a JSF request, so this producer
        // only works while one is being served.
        return FacesContext.getCurrentInstance().getExternalContext();
    }
}
