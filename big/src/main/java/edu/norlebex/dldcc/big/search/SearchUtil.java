/*
 * Publishes the set of all SearchOperation constants and the set of all SearchOperator constants
 * as named CDI producers. Also offers a checked cast of a wildcard SearchCriteria to a concrete
 * element type.
 */
package edu.norlebex.dldcc.big.search;

import java.util.EnumSet;
import java.util.Set;

import javax.enterprise.inject.Produces;
import javax.inject.Named;

public class SearchUtil {

    @Produces
    @Named("logicOperators")
    public Set<SearchOperation> operations = EnumSet.allOf(SearchOperation.class);

    @Produces
    @Named("queryOperators")
    public Set<SearchOperator> operators = EnumSet.allOf(SearchOperator.class);

    /**
     * Accepts when the criteria's element type is type or a subtype of it, so a criteria of
     * Integer passes for Number.class.
     */
    public <T> SearchCriteria<T> typeSearchCriteria(Class<T> type, SearchCriteria<?> criteria) {
        if (!type.isAssignableFrom(criteria.getTypeClass())) {
            throw new IllegalArgumentException("The SearchCriteria is not of the required type");
        }
        return (SearchCriteria<T>) criteria;
    }
}
