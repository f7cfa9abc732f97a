/*
 * Contract for one searchable attribute of entity type X. An implementation gives the entity class
 * to query from, the SearchCriteria holding its values, a predicate built from those criteria
 * against a query root, a visibility check that may throw identity exceptions, and JSF converters
 * for the field and for its values.
 */
package edu.norlebex.dldcc.big.search;

import java.util.List;

import javax.faces.convert.Converter;
import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.From;
import javax.persistence.criteria.Predicate;

import org.picketlink.idm.common.exception.FeatureNotSupportedException;
import org.picketlink.idm.common.exception.IdentityException;

public interface SearchFields<T extends From<?,X>,X> {

    public Predicate buildPredicate(CriteriaBuilder cb, From<?, X> root, SearchCriteria<?> searchCriteria);

    public Class<X> getFromClass();

    public SearchCriteria<?> getSearchCriteria();

    public <E> void configurePermissibleValues(List<E> values, Class<E> type);

    public boolean isVisible() throws IdentityException, FeatureNotSupportedException;
    
    public Converter getFieldConverter();
    
    public Converter getValueConverter();
}
