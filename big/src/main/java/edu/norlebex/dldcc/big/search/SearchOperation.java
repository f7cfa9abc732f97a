/*
 * Logical connectives for joining criteria predicates. Each constant drops null clauses and then
 * combines the rest with its CriteriaBuilder counterpart. Each also supplies a neutral starting
 * predicate: a conjunction, which is true, for AND, and a disjunction, which is false, for OR.
 */
package edu.norlebex.dldcc.big.search;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.Predicate;

public enum SearchOperation {

    AND {
        @Override
        public Predicate combinePredicates(CriteriaBuilder cb, Predicate... clauses) {
            return cb.and(filterNulls(clauses));
        }

        @Override
        public Predicate getBasePredicate(CriteriaBuilder cb) {
            return cb.conjunction();
        }
    },
    OR {
        @Override
        public Predicate combinePredicates(CriteriaBuilder cb, Predicate... clauses) {
            return cb.or(filterNulls(clauses));
        }

        @Override
        public Predicate getBasePredicate(CriteriaBuilder cb) {
            return cb.disjunction();
        }
    };

    public abstract Predicate combinePredicates(CriteriaBuilder cb, Predicate... clauses);
    
    public abstract Predicate getBasePredicate(CriteriaBuilder cb);
    
    /**
     * The clauses are copied into an ArrayList because the list from Arrays.asList has a fixed
     * size and its iterator cannot remove. Example: [p1, null, p2] becomes [p1, p2]. Input that is
     * all null gives an empty array, and the JPA and/or of zero predicates is true and false
     * respectively.
     */
    protected Predicate[] filterNulls(Predicate... clauses) {
        List<Predicate> temp = new ArrayList<>(Arrays.asList(clauses));
        Iterator<Predicate> itr = temp.iterator();
        while (itr.hasNext()) {
            Predicate current = itr.next();
            if (current == null) {
                itr.remove();
            }
        }
        return temp.toArray(new Predicate[temp.size()]);
    }
}
