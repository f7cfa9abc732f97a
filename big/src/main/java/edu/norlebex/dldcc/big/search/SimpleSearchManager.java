/*
 * Stateful session bean that runs a search on one field over one entity type. The caller picks a
 * SearchFields with setSearchField and a raw value with setSearchValue, then calls search. search
 * builds a criteria query rooted at the field's entity class and asks the field for its WHERE
 * predicate, with the search value added to its criteria only while that predicate is built. The
 * result list is kept for getResults. The entity manager and date format come from the injected
 * init method, so both are present before any search.
 */
package edu.norlebex.dldcc.big.search;

import edu.norlebex.dldcc.big.annotations.qualifier.SearchConfiguration;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.ejb.LocalBean;
import javax.ejb.Stateful;
import javax.inject.Inject;
import javax.persistence.EntityManager;
import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.From;
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Root;

@Stateful
@LocalBean
public class SimpleSearchManager<X> implements Serializable {

    /**
     * Must be set before search runs, since every step of search reads it.
     */
    private SearchFields<From<?,X>,X> searchField;
    private Object searchValue;
    /**
     * Kept for callers to choose from. search itself reads only searchField.
     */
    private List<SearchFields<From<?,X>,X>> fieldList = new ArrayList<>();
    private List<X> results = new ArrayList<>();
    protected EntityManager em;
    /**
     * Used to turn a String search value into a Date when the field's criteria hold Date values.
     */
    private DateFormat dateFormat;

    @Inject
    private void init(@SearchConfiguration EntityManager em, @SearchConfiguration DateFormat format) {
        this.em = em;
        this.dateFormat = format;
    }

    public void setSearchField(SearchFields<From<?,X>,X> field) {
        this.searchField = field;
    }

    public SearchFields<From<?,X>,X> getSearchField() {
        return this.searchField;
    }

    public List<X> search() throws ParseException {
        CriteriaBuilder cb = em.getCriteriaBuilder();
        CriteriaQuery<X> criteria = cb.createQuery(this.getSearchField().getFromClass());
        Root<X> root = criteria.from(this.getSearchField().getFromClass());
        criteria.select(root);
        criteria.where(buildWhere(cb, root));
        // The results are stored, so getResults returns the last search until the next one
        // replaces them.
        this.results = em.createQuery(criteria).getResultList();
        return this.results;
    }

    protected Predicate buildWhere(CriteriaBuilder cb, Root<X> root) throws ParseException {
        // The search value is appended to the field's criteria, after the values committed to it,
        // for this predicate only, and taken out again once the field has built it. A null search
        // value throws inside setValue.
        SearchCriteria<?> criteria = setValueToSearch(getSearchField().getSearchCriteria(), getSearchValue());
        try {
            return this.getSearchField().buildPredicate(cb, root, criteria);
        } finally {
            criteria.getValues().remove(criteria.getValues().size() - 1);
        }
    }

    private <T> SearchCriteria<T> getFieldCriteria(Class<T> type) {
        SearchCriteria<?> searchValues = this.getSearchField().getSearchCriteria();
        // Needs an exact class match and accepts no subtype. In setValueToSearch the caller has
        // already checked that the type is Date, so the cast holds there.
        if (!type.equals(searchValues.getTypeClass())) {
            throw new IllegalArgumentException("Invalid Class for this search field");
        }
        return (SearchCriteria<T>) searchValues;
    }

    public List<SearchFields<From<?,X>,X>> getFieldList() {
        return fieldList;
    }

    public void setFieldList(List<SearchFields<From<?,X>,X>> fieldList) {
        this.fieldList = fieldList;
    }

    public Object getSearchValue() {
        return searchValue;
    }

    public void setSearchValue(Object value) {
        this.searchValue = value;
    }

    private SearchCriteria<?> setValueToSearch(SearchCriteria<?> criteria, Object value) throws ParseException {
        // A String given for a Date field is parsed with the injected format and added as a Date,
        // and a string that does not fit the format makes search throw ParseException. Any other
        // value goes through setValue's type check, so a String for a Long field is rejected with
        // IllegalArgumentException.
        if (value instanceof String && Date.class.equals(criteria.getTypeClass())) {
            getFieldCriteria(Date.class).addValue(dateFormat.parse((String) value));
        } else {
            criteria.setValue(value);
        }
        return criteria;
    }

    public List<X> getResults() {
        return this.results;
    }
}
