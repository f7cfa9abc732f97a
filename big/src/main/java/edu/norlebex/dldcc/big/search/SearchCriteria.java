/*
 * Holds the state of one search field while it is filled in: the committed values, the operators
 * chosen for them, an optional list of permissible values, and a pending value and operator being
 * edited. A caller sets newValue and newOperator and then calls the no-argument addValue, which
 * commits them and clears both. setValue instead appends any object at once, after checking it
 * against the element type given to the constructor.
 */
package edu.norlebex.dldcc.big.search;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

public class SearchCriteria<T> {
    private List<T> values = new ArrayList<>();
    private Boolean singleValue;
    private List<SearchOperator> operators = new ArrayList<>();
    private Boolean singleOperator;
    private SearchOperator newOperator;
    /**
     * Element type that setValue checks objects against. It is fixed at construction.
     */
    private Class<T> typeClass;
    private Boolean hasPermissibleValues = false;
    private List<T> permissibleValues = new ArrayList<>();
    private T newValue;
    
    public SearchCriteria(Class<T> type) {
        this.typeClass = type;
        this.values = new ArrayList<>();
    }

    public List<T> getValues() {
        return values;
    }
    
    public Boolean getSingleValue() {
        return singleValue;
    }

    public void setSingleValue(Boolean singleValue) {
        this.singleValue = singleValue;
    }

    /**
     * List.remove drops only the first equal element, so when a value appears more than once the
     * other copies stay.
     */
    public void removeValue(T value) {
        this.getValues().remove(value);
    }

    public void addValue(T value) {
        this.getValues().add(value);
    }

    public Boolean getSingleOperator() {
        return singleOperator;
    }

    public void setSingleOperator(Boolean singleOperator) {
        this.singleOperator = singleOperator;
    }

    public List<SearchOperator> getSearchOperators() {
        return operators;
    }

    public void addOperator() {
        // Appends whatever newOperator holds at the time, null included.
        this.getSearchOperators().add(this.getNewOperator());
    }

    public SearchOperator getNewOperator() {
        return newOperator;
    }

    public void setNewOperator(SearchOperator newOperator) {
        this.newOperator = newOperator;
    }

    public Class<T> getTypeClass() {
        return typeClass;
    }

    /**
     * Unboxes singleOperator, so that field must be set before this call. When it is false, one
     * operator is stored for each committed value and the two lists stay in step. When it is true,
     * no operator is added.
     */
    public void addValue() throws InstantiationException, IllegalAccessException, SecurityException, NoSuchMethodException, IllegalArgumentException, InvocationTargetException {
        this.getValues().add(this.getNewValue());
        if (!this.getSingleOperator()) {
            this.addOperator();
        }
        this.setNewValue(null);
        this.setNewOperator(null);
    }

    public Boolean getHasPermissibleValues() {
        return hasPermissibleValues;
    }

    public void setHasPermissibleValues(Boolean hasPermissibleValues) {
        this.hasPermissibleValues = hasPermissibleValues;
    }

    public List<T> getPermissibleValues() {
        return permissibleValues;
    }

    public void setPermissibleValues(List<T> permissibleValues) {
        this.permissibleValues = permissibleValues;
    }

    public T getNewValue() {
        return newValue;
    }

    public void setNewValue(T newValue) {
        this.newValue = newValue;
    }

    public void setValue(Object value) {
        // A null value throws NullPointerException at getClass. Subtypes are accepted: if
        // typeClass is Number, an Integer passes.
        if (!this.getTypeClass().isAssignableFrom(value.getClass())) {
            throw new IllegalArgumentException("Invalid type for this search field");
        }
        this.addValue((T) value);
    }

    
}
