/*
 * Tests the search module against three UserInformation rows in the user database. The rows method
 * inserts them once and keeps them for every test of the class. Some tests drive
 * SimpleSearchManager: they give it a field and a search value, and search passes the field's
 * criteria, now holding that value, to the field's buildPredicate. Other tests call SearchOperator
 * and SearchOperation directly through where, which runs one predicate and returns the matching
 * identityIds sorted by id. Expected lists therefore follow the order alice, bob, carol.
 */
package edu.norlebex.dldcc.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import edu.norlebex.dldcc.big.search.SearchCriteria;
import edu.norlebex.dldcc.big.search.SearchFields;
import edu.norlebex.dldcc.big.search.SearchOperation;
import edu.norlebex.dldcc.big.search.SearchOperator;
import edu.norlebex.dldcc.big.search.SearchUtil;
import edu.norlebex.dldcc.big.search.SimpleSearchManager;
import edu.norlebex.dldcc.big.security.model.UserInformation;
import edu.norlebex.dldcc.big.security.model.UserInformation_;

import java.text.ParseException;
import java.util.Arrays;
import java.util.Date;
import java.util.EnumSet;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Set;
import java.util.function.BiFunction;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import javax.enterprise.inject.literal.NamedLiteral;
import javax.enterprise.util.TypeLiteral;
import javax.faces.convert.Converter;
import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Expression;
import javax.persistence.criteria.From;
import javax.persistence.criteria.Path;
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Root;

import org.junit.Before;
import org.junit.Test;

/**
 * J12: search over one field, and the operators, operations and criteria it rests on.
 */
public class SearchTest extends ContainerTest {

    private static final List<String> NAMES = Arrays.asList("alice", "bob", "carol");
    /**
     * Static so that the rows are inserted only once, since JUnit makes a new instance for each
     * test and the rows stay in the database between tests.
     */
    private static List<Long> ids;

    /**
     * The caller's field: UserInformation.identityId, matching any of the criteria's values.
     */
    static class IdentityIdField implements SearchFields<From<?, UserInformation>, UserInformation> {
        /**
         * Each field owns one String-typed criteria, which getSearchCriteria hands to the manager.
         */
        private final SearchCriteria<String> criteria = new SearchCriteria<>(String.class);
        private final SearchOperator operator;

        IdentityIdField(SearchOperator operator) {
            this.operator = operator;
        }

        @Override
        public Predicate buildPredicate(CriteriaBuilder cb, From<?, UserInformation> root, SearchCriteria<?> searchCriteria) {
            Path<String> path = root.get(UserInformation_.identityId);
            // Builds one predicate per value with this field's operator and joins them by OR, so
            // any matching value selects a row. typeSearchCriteria throws if the criteria was made
            // for another type.
            return SearchOperation.OR.combinePredicates(cb, bean(SearchUtil.class).typeSearchCriteria(String.class, searchCriteria).getValues()
                    .stream().map(value -> operator.buildWhere(cb, path, value)).toArray(Predicate[]::new));
        }

        @Override
        public Class<UserInformation> getFromClass() {
            return UserInformation.class;
        }

        @Override
        public SearchCriteria<?> getSearchCriteria() {
            return criteria;
        }

        @Override
        public <E> void configurePermissibleValues(List<E> values, Class<E> type) {
        }

        @Override
        public boolean isVisible() {
            return true;
        }

        @Override
        public Converter getFieldConverter() {
            return null;
        }

        @Override
        public Converter getValueConverter() {
            return null;
        }
    }

    /**
     * Rows alice, bob and carol, in order of id; carol's enabled flag is null.
     */
    @Before
    public void rows() throws Exception {
        // Only the first test inserts; later tests reuse the stored ids.
        if (ids == null) {
            ids = tx(() -> NAMES.stream().map(name -> {
                UserInformation row = new UserInformation();
                row.setIdentityId(name);
                // carol's null flag is what the NULL and NOT_NULL checks later find.
                row.setEnabled("carol".equals(name) ? null : true);
                userDatabase().persist(row);
                return row.getId();
            }).collect(Collectors.toList()));
        }
    }

    private static List<String> where(BiFunction<CriteriaBuilder, Root<UserInformation>, Predicate> predicate) {
        CriteriaBuilder cb = userDatabase().getCriteriaBuilder();
        CriteriaQuery<UserInformation> query = cb.createQuery(UserInformation.class);
        Root<UserInformation> root = query.from(UserInformation.class);
        // Sorting by id gives a fixed order for the list comparisons.
        query.where(predicate.apply(cb, root)).orderBy(cb.asc(root.get(UserInformation_.id)));
        return userDatabase().createQuery(query).getResultList().stream().map(UserInformation::getIdentityId).collect(Collectors.toList());
    }

    private static List<String> names(String... names) {
        return Arrays.asList(names);
    }

    @Test
    public void searchFindsTheMatchingEntities() throws Exception {
        SimpleSearchManager<UserInformation> manager = container.select(new TypeLiteral<SimpleSearchManager<UserInformation>>() {
        }).get();
        IdentityIdField field = new IdentityIdField(SearchOperator.LIKE);
        manager.setSearchField((SearchFields) field);
        // LIKE matches anywhere and ignores case: "Ar" occurs in carol but in neither alice nor
        // bob.
        manager.setSearchValue("Ar");
        List<UserInformation> found = manager.search();
        assertEquals(names("carol"), found.stream().map(UserInformation::getIdentityId).collect(Collectors.toList()));
        // search keeps the very list it returns as the manager's results.
        assertSame(found, manager.getResults());
        // The earlier value does not linger; if "Ar" were still ORed in, carol would come back
        // too.
        manager.setSearchValue("bob");
        assertEquals(names("bob"), manager.search().stream().map(UserInformation::getIdentityId).collect(Collectors.toList()));
        // An Integer does not fit the String criteria.
        assertThrows(IllegalArgumentException.class, () -> {
            manager.setSearchValue(7);
            manager.search();
        });
    }

    @Test
    public void valuesCommittedToTheCriteriaTakePartWithTheSearchValue() throws Exception {
        // No operator is needed, as this override takes one operator per value from the criteria.
        IdentityIdField perValue = new IdentityIdField(null) {
            @Override
            public Predicate buildPredicate(CriteriaBuilder cb, From<?, UserInformation> root, SearchCriteria<?> searchCriteria) {
                SearchCriteria<String> typed = bean(SearchUtil.class).typeSearchCriteria(String.class, searchCriteria);
                // Pairs value i with operator i and joins the pairs by AND, so both lists must be
                // the same length.
                return SearchOperation.AND.combinePredicates(cb, IntStream.range(0, typed.getValues().size()).mapToObj(i -> typed.getSearchOperators().get(i)
                        .buildWhere(cb, root.get(UserInformation_.identityId), typed.getValues().get(i))).toArray(Predicate[]::new));
            }
        };
        SearchCriteria<String> criteria = (SearchCriteria<String>) perValue.getSearchCriteria();
        // With singleOperator false, addValue also stores the new operator, giving values [a] and
        // operators [LIKE]. addOperator then appends NOTLIKE for the value still to come.
        criteria.setSingleOperator(false);
        criteria.setNewValue("a");
        criteria.setNewOperator(SearchOperator.LIKE);
        criteria.addValue();
        criteria.setNewOperator(SearchOperator.NOTLIKE);
        criteria.addOperator();
        SimpleSearchManager<UserInformation> manager = container.select(new TypeLiteral<SimpleSearchManager<UserInformation>>() {
        }).get();
        manager.setSearchField((SearchFields) perValue);
        // The search value joins as the second value, so "a" LIKE and "o" NOTLIKE keep only alice:
        // bob lacks an a, and carol has both an a and an o.
        manager.setSearchValue("o");
        assertEquals(names("alice"), manager.search().stream().map(UserInformation::getIdentityId).collect(Collectors.toList()));
    }

    @Test
    public void aDateGivenAsTextIsParsedWithTheCallersFormat() throws Exception {
        SearchCriteria<Date> dates = new SearchCriteria<>(Date.class);
        // The operator passed here is unused. The override returns the Date criteria so that the
        // manager parses the text as a Date, and then compares the current date with it.
        IdentityIdField afterDate = new IdentityIdField(SearchOperator.GT) {
            @Override
            public Predicate buildPredicate(CriteriaBuilder cb, From<?, UserInformation> root, SearchCriteria<?> searchCriteria) {
                List<Date> values = bean(SearchUtil.class).typeSearchCriteria(Date.class, searchCriteria).getValues();
                // Calendar months count from zero, so 1 is February and the text parsed to 3
                // February 2001.
                assertEquals(Arrays.asList(new GregorianCalendar(2001, 1, 3).getTime()), values);
                return SearchOperator.GT.buildWhere(cb, (Expression<Date>) (Expression<?>) cb.currentDate(), values.get(0));
            }

            @Override
            public SearchCriteria<?> getSearchCriteria() {
                return dates;
            }
        };
        SimpleSearchManager<UserInformation> manager = container.select(new TypeLiteral<SimpleSearchManager<UserInformation>>() {
        }).get();
        manager.setSearchField((SearchFields) afterDate);
        manager.setSearchValue("2001-02-03");
        // The current date is later than that, so every row passes.
        assertEquals(NAMES.size(), manager.search().size());
        manager.setSearchValue("3 Feb 2001");
        // Text in another layout fails to parse when the search runs.
        assertThrows(ParseException.class, manager::search);
    }

    @Test
    public void comparisonsOnANumberAndAStringInBothForms() {
        Object[][] cases = {
                {SearchOperator.GT, names("carol")}, {SearchOperator.GTE, names("bob", "carol")},
                {SearchOperator.LT, names("alice")}, {SearchOperator.LTE, names("alice", "bob")},
                {SearchOperator.EQ, names("bob")}, {SearchOperator.NE, names("alice", "carol")}};
        // This is bob's id, the middle one of the three, so GT gives carol and LTE gives alice and
        // bob.
        Long id = ids.get(1);
        for (Object[] c : cases) {
            SearchOperator op = (SearchOperator) c[0];
            // Each operator is tried on the id against bob's id and on the name against "bob",
            // both as a plain value and as an expression with its class. Alphabetical order
            // matches id order here, so all four forms give the same rows.
            assertEquals(op.name(), c[1], where((cb, root) -> op.buildWhere(cb, root.get(UserInformation_.id), id)));
            assertEquals(op.name(), c[1], where((cb, root) -> op.buildWhere(cb, root.get(UserInformation_.id), cb.literal(id), Long.class)));
            assertEquals(op.name(), c[1], where((cb, root) -> op.buildWhere(cb, root.get(UserInformation_.identityId), "bob")));
            assertEquals(op.name(), c[1], where((cb, root) -> op.buildWhere(cb, root.get(UserInformation_.identityId), cb.literal("bob"), String.class)));
        }
    }

    @Test
    public void likeBetweenNullAndTwoBoundForms() {
        // L occurs only in alice and carol, and it matches regardless of case.
        assertEquals(names("alice", "carol"), where((cb, root) -> SearchOperator.LIKE.buildWhere(cb, root.get(UserInformation_.identityId), "L")));
        assertEquals(names("alice", "carol"), where((cb, root) -> SearchOperator.LIKE.buildWhere(cb, root.get(UserInformation_.identityId), cb.literal("L"), String.class)));
        assertEquals(names("bob"), where((cb, root) -> SearchOperator.NOTLIKE.buildWhere(cb, root.get(UserInformation_.identityId), "L")));
        assertEquals(names("bob"), where((cb, root) -> SearchOperator.NOTLIKE.buildWhere(cb, root.get(UserInformation_.identityId), cb.literal("L"), String.class)));

        // BETWEEN includes both of its bounds.
        assertEquals(names("alice", "bob"), where((cb, root) -> SearchOperator.BETWEEN.buildWhere(cb, root.get(UserInformation_.identityId), "alice", "bob")));
        assertEquals(names("bob", "carol"), where((cb, root) -> SearchOperator.BETWEEN.buildWhere(cb, root.get(UserInformation_.id), cb.literal(ids.get(1)), cb.literal(ids.get(2)), Long.class)));

        assertEquals(names("carol"), where((cb, root) -> SearchOperator.NULL.buildWhere(cb, root.get(UserInformation_.enabled), (Boolean) null)));
        assertEquals(names("alice", "bob"), where((cb, root) -> SearchOperator.NOT_NULL.buildWhere(cb, root.get(UserInformation_.enabled), null, Boolean.class)));

        // EQ with two values matches either one, while NE with two identical bounds excludes only
        // bob.
        assertEquals(names("alice", "carol"), where((cb, root) -> SearchOperator.EQ.buildWhere(cb, root.get(UserInformation_.identityId), "alice", "carol")));
        assertEquals(names("alice", "carol"), where((cb, root) -> SearchOperator.NE.buildWhere(cb, root.get(UserInformation_.identityId), cb.literal("bob"), cb.literal("bob"), String.class)));
    }

    @Test
    public void comparisonsRejectATypeThatIsNotComparable() {
        // Object is not Comparable, so the ordering operators reject it in both forms; LIKE
        // likewise rejects a Long path.
        assertThrows(IllegalArgumentException.class, () -> where((cb, root) -> SearchOperator.GT.buildWhere(cb, (Path<Object>) (Path) root.get(UserInformation_.email), new Object())));
        assertThrows(IllegalArgumentException.class, () -> where((cb, root) -> SearchOperator.LT.buildWhere(cb, (Path<Object>) (Path) root.get(UserInformation_.email), cb.literal(new Object()), Object.class)));
        assertThrows(IllegalArgumentException.class, () -> where((cb, root) -> SearchOperator.LIKE.buildWhere(cb, root.get(UserInformation_.id), 1L)));
    }

    @Test
    public void operationsDropNullClauses() {
        // Null clauses are dropped. AND over nothing keeps every row, while OR over nothing
        // matches none.
        assertEquals(names("bob"), where((cb, root) -> SearchOperation.AND.combinePredicates(cb, null, cb.equal(root.get(UserInformation_.identityId), "bob"), null)));
        assertEquals(NAMES, where((cb, root) -> SearchOperation.AND.combinePredicates(cb, (Predicate) null)));
        assertEquals(names(), where((cb, root) -> SearchOperation.OR.combinePredicates(cb, (Predicate) null)));
    }

    @Test
    public void criteriaKeepValuesAndOperatorsAlignedAndCheckTypes() throws Exception {
        SearchCriteria<String> criteria = new SearchCriteria<>(String.class);
        criteria.setSingleOperator(false);
        criteria.setNewValue("a");
        criteria.setNewOperator(SearchOperator.EQ);
        criteria.addValue();
        // With a single operator, the next addValue keeps only the value, so NE is never stored.
        // newValue and newOperator are emptied after each add.
        criteria.setSingleOperator(true);
        criteria.setNewValue("b");
        criteria.setNewOperator(SearchOperator.NE);
        criteria.addValue();
        assertEquals(names("a", "b"), criteria.getValues());
        assertEquals(Arrays.asList(SearchOperator.EQ), criteria.getSearchOperators());
        assertNull(criteria.getNewValue());
        assertNull(criteria.getNewOperator());
        // A String criteria refuses an Integer, while a Number criteria below accepts one.
        assertThrows(IllegalArgumentException.class, () -> criteria.setValue(1));

        SearchCriteria<Number> numbers = new SearchCriteria<>(Number.class);
        numbers.setValue(1);
        assertEquals(Arrays.asList(1), numbers.getValues());

        SearchUtil util = bean(SearchUtil.class);
        assertSame(numbers, util.typeSearchCriteria(Number.class, numbers));
        // typeSearchCriteria gives back the same object for the criteria's own type. It refuses a
        // narrower type even though the value held is an Integer.
        assertThrows(IllegalArgumentException.class, () -> util.typeSearchCriteria(Integer.class, numbers));
    }

    @Test
    public void operatorSetsAreNamedBeans() {
        // Each named set holds every constant of its enum.
        assertEquals(EnumSet.allOf(SearchOperation.class), container.select(new TypeLiteral<Set<SearchOperation>>() {
        }, NamedLiteral.of("logicOperators")).get());
        assertEquals(EnumSet.allOf(SearchOperator.class), container.select(new TypeLiteral<Set<SearchOperator>>() {
        }, NamedLiteral.of("queryOperators")).get());
    }
}
