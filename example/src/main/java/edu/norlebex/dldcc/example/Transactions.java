package edu.norlebex.dldcc.example;

import edu.norlebex.dldcc.big.util.qualifier.UserDatabase;

import java.util.concurrent.Callable;

import javax.inject.Inject;
import javax.persistence.EntityTransaction;
import javax.persistence.EntityManager;

/**
 * Runs a call to the library in a transaction of the user database, as a caller would: committed
 * when the call returns, rolled back when it throws.
 */
public class Transactions {

    @Inject
    @UserDatabase
    private EntityManager entityManager;

    public <T> T call(Callable<T> work) throws Exception {
        EntityTransaction transaction = entityManager.getTransaction();
        transaction.begin();
        try {
            T result = work.call();
            transaction.commit();
            return result;
        } finally {
            if (transaction.isActive()) {
                transaction.rollback();
            }
        }
    }
}
