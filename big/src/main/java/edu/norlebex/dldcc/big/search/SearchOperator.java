/*
 * Comparison operators for criteria queries, each carrying a display term that toString returns.
 * Every constant implements two single-operand overloads: one compares the expression with another
 * expression whose Java type is passed in, the other compares it with a literal value. The
 * ordering operators use the numeric CriteriaBuilder methods for Number types and the generic
 * Comparable methods for other comparable types, and throw IllegalArgumentException for anything
 * else. The two-operand overloads by default OR together the predicates for each operand, and
 * BETWEEN overrides them to build a range test.
 */
package edu.norlebex.dldcc.big.search;

import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.Expression;
import javax.persistence.criteria.Predicate;

public enum SearchOperator {

    /**
     * Example: with type Integer the numeric branch gives cb.gt. With type String it falls through
     * to greaterThan, since String is Comparable but not a Number.
     */
    GT(">") {
        @Override
        public <Y> Predicate buildWhere(CriteriaBuilder cb, Expression<Y> expression, Expression<Y> parameter, Class<Y> type) {
            Predicate result = null;
            // The Number test comes first because numeric wrappers such as Integer are also
            // Comparable. Checking Comparable first would send them to greaterThan instead of gt.
            if (Number.class.isAssignableFrom(type)) {
                result = cb.gt((Expression<? extends Number>) expression, (Expression<? extends Number>) parameter);
            } else if (Comparable.class.isAssignableFrom(type)) {
                result = cb.greaterThan((Expression<? extends Comparable>) expression, (Expression<? extends Comparable>) parameter);
            } else {
                throw new IllegalArgumentException("Comparison operations requirea Comparable expression");
            }
            return result;
        }

        // The literal overload branches on the runtime class of value, not on a passed type. A
        // null value is neither a Number nor a Comparable and so ends in the exception.
        public <Y> Predicate buildWhere(CriteriaBuilder cb, Expression<Y> expression, Y value) {
            Predicate result = null;
            if (value instanceof Number) {
                result = cb.gt((Expression<? extends Number>) expression, (Number) value);
            } else if (value instanceof Comparable) {
                result = cb.greaterThan((Expression<? extends Comparable>) expression, (Comparable) value);
            } else {
                throw new IllegalArgumentException("Comparison operations requirea Comparable expression");
            }
            return result;
        }
    },
    GTE("\u2265") {
        @Override
        public <Y> Predicate buildWhere(CriteriaBuilder cb, Expression<Y> expression, Expression<Y> parameter, Class<Y> type) {
            Predicate result = null;
            if (Number.class.isAssignableFrom(type)) {
                result = cb.ge((Expression<? extends Number>) expression, (Expression<? extends Number>) parameter);
            } else if (Comparable.class.isAssignableFrom(type)) {
                result = cb.greaterThanOrEqualTo((Expression<? extends Comparable>) expression, (Expression<? extends Comparable>) parameter);
            } else {
                throw new IllegalArgumentException("Comparison operations requirea Comparable expression");
            }
            return result;
        }

        public <Y> Predicate buildWhere(CriteriaBuilder cb, Expression<Y> expression, Y value) {
            Predicate result = null;
            if (value instanceof Number) {
                result = cb.ge((Expression<? extends Number>) expression, (Number) value);
            } else if (value instanceof Comparable) {
                result = cb.or(cb.greaterThanOrEqualTo((Expression<? extends Comparable>) expression, (Comparable) value));
            } else {
                throw new IllegalArgumentException("Comparison operations requirea Comparable expression");
            }
            return result;
        }
    },
    /**
     * Equality needs no ordering, so EQ accepts any type and ignores the type argument.
     */
    EQ("=") {
        @Override
        public <Y> Predicate buildWhere(CriteriaBuilder cb, Expression<Y> expression, Expression<Y> parameter, Class<Y> type) {
            return cb.equal(expression, parameter);
        }

        public <Y> Predicate buildWhere(CriteriaBuilder cb, Expression<Y> expression, Y value) {
            return cb.equal(expression, value);
        }
    },
    LT("<") {
        @Override
        public <Y> Predicate buildWhere(CriteriaBuilder cb, Expression<Y> expression, Expression<Y> parameter, Class<Y> type) {
            Predicate result = null;
            if (Number.class.isAssignableFrom(type)) {
                result = cb.lt((Expression<? extends Number>) expression, (Expression<? extends Number>) parameter);
            } else if (Comparable.class.isAssignableFrom(type)) {
                result = cb.lessThan((Expression<? extends Comparable>) expression, (Expression<? extends Comparable>) parameter);
            } else {
                throw new IllegalArgumentException("Comparison operations requirea Comparable expression");
            }
            return result;
        }

        public <Y> Predicate buildWhere(CriteriaBuilder cb, Expression<Y> expression, Y value) {
            Predicate result = null;
            if (value instanceof Number) {
                result = cb.lt((Expression<? extends Number>) expression, (Number) value);
            } else if (value instanceof Comparable) {
                result = cb.or(cb.lessThan((Expression<? extends Comparable>) expression, (Comparable) value));
            } else {
                throw new IllegalArgumentException("Comparison operations requirea Comparable expression");
            }
            return result;
        }
    },
    LTE("\u2264") {
        @Override
        public <Y> Predicate buildWhere(CriteriaBuilder cb, Expression<Y> expression, Expression<Y> parameter, Class<Y> type) {
            Predicate result = null;
            // Unlike the other ordering operators, the numeric test here reads the Java type from
            // the parameter expression. The type argument is used only for the Comparable test.
            if (Number.class.isAssignableFrom(parameter.getJavaType())) {
                result = cb.le((Expression<? extends Number>) expression, (Expression<? extends Number>) parameter);
            } else if (Comparable.class.isAssignableFrom(type)) {
                result = cb.lessThanOrEqualTo((Expression<? extends Comparable>) expression, (Expression<? extends Comparable>) parameter);
            } else {
                throw new IllegalArgumentException("Comparison operations requirea Comparable expression");
            }
            return result;
        }

        public <Y> Predicate buildWhere(CriteriaBuilder cb, Expression<Y> expression, Y value) {
            Predicate result = null;
            if (value instanceof Number) {
                result = cb.le((Expression<? extends Number>) expression, (Number) value);
            } else if (value instanceof Comparable) {
                result = cb.lessThanOrEqualTo((Expression<? extends Comparable>) expression, (Comparable) value);
            } else {
                throw new IllegalArgumentException("Comparison operations requirea Comparable expression");
            }
            return result;
        }
    },
    NE("!=") {
        @Override
        public <Y> Predicate buildWhere(CriteriaBuilder cb, Expression<Y> expression, Expression<Y> parameter, Class<Y> type) {
            return cb.notEqual(expression, parameter);
        }

        public <Y> Predicate buildWhere(CriteriaBuilder cb, Expression<Y> expression, Y value) {
            return cb.notEqual(expression, value);
        }
    },
    /**
     * Matches case-insensitively anywhere in the string. Both sides are lowercased and the text is
     * wrapped in % wildcards. Example: the value "Ann" gives the pattern %ann%, which matches
     * "JOANNE".
     */
    LIKE("LIKE") {
        @Override
        public <Y> Predicate buildWhere(CriteriaBuilder cb, Expression<Y> expression, Expression<Y> parameter, Class<Y> type) {
            if (String.class.isAssignableFrom(type)) {
                // In the expression form the wildcards are concatenated inside the query, so the
                // parameter is bound to the bare text.
                return cb.like(cb.lower((Expression<String>) expression), cb.lower(cb.concat(cb.concat("%", (Expression<String>) parameter), "%")));
            } else {
                throw new IllegalArgumentException("LIKE operations requirea String expression");
            }
        }

        public <Y> Predicate buildWhere(CriteriaBuilder cb, Expression<Y> expression, Y value) {
            if (value instanceof String) {
                // No escape character is given, so any % or _ inside the value also acts as a
                // wildcard.
                return cb.like(cb.lower((Expression<String>) expression), "%" + value.toString().toLowerCase() + "%");
            } else {
                throw new IllegalArgumentException("LIKE operations requirea String value");
            }
        }
    },
        /**
         * Negation of LIKE with the same lowercased %...% pattern, so "Ann" excludes any row
         * containing ann in any case. Under SQL null rules, a row whose column is null matches
         * neither LIKE nor NOT LIKE.
         */
        NOTLIKE("! LIKE") {
        @Override
        public <Y> Predicate buildWhere(CriteriaBuilder cb, Expression<Y> expression, Expression<Y> parameter, Class<Y> type) {
            if (String.class.isAssignableFrom(type)) {
                return cb.notLike(cb.lower((Expression<String>) expression), cb.lower(cb.concat(cb.concat("%", (Expression<String>) parameter), "%")));
            } else {
                throw new IllegalArgumentException("NOT LIKE operations requirea String expression");
            }
        }

        public <Y> Predicate buildWhere(CriteriaBuilder cb, Expression<Y> expression, Y value) {
            if (value instanceof String) {
                return cb.notLike(cb.lower((Expression<String>) expression), "%" + value.toString().toLowerCase() + "%");
            } else {
                throw new IllegalArgumentException("NOT LIKE operations requirea String value");
            }
        }
    },
        /**
         * Only the two-operand overloads produce a predicate here. The single-operand forms return
         * null, which SearchOperation's combining methods drop.
         */
        BETWEEN("BETWEEN") {

        @Override
        public <Y> Predicate buildWhere(CriteriaBuilder cb, Expression<Y> expression, Expression<Y> parameter, Class<Y> type) {
            return null;
        }

        public <Y> Predicate buildWhere(CriteriaBuilder cb, Expression<Y> expression, Y value) {
            return null;
        }

        @Override
        public <Y extends Comparable<? super Y>> Predicate buildWhere(CriteriaBuilder cb, Expression<Y> expression, Expression<Y> value1, Expression<Y> value2, Class<Y> type) {
            // cb.between includes both ends: operands 1 and 5 admit 1 through 5. value1 has to be
            // the lower bound, or no row matches.
            return cb.between(expression, value1, value2);
        }

        public <Y extends Comparable<? super Y>> Predicate buildWhere(CriteriaBuilder cb, Expression<Y> expression, Y value1, Y value2) {
            return cb.between(expression, value1, value2);
        }
    },
    
    /**
     * Ignores both the parameter and the value. The expression form passes null to the literal
     * form only to reach isNull.
     */
    NULL("is Null") {
        @Override
        public <Y> Predicate buildWhere(CriteriaBuilder cb, Expression<Y> expression, Expression<Y> parameter, Class<Y> type) {
            return buildWhere(cb, expression, (Y) null);
        }

        public <Y> Predicate buildWhere(CriteriaBuilder cb, Expression<Y> expression, Y value) {
            return cb.isNull(expression);
        }
    },
    
    /**
     * Like NULL, the operand is ignored and only the expression is tested.
     */
    NOT_NULL("is not Null") {
        @Override
        public <Y> Predicate buildWhere(CriteriaBuilder cb, Expression<Y> expression, Expression<Y> parameter, Class<Y> type) {
            return buildWhere(cb, expression, (Y) null);
        }

        public <Y> Predicate buildWhere(CriteriaBuilder cb, Expression<Y> expression, Y value) {
            return cb.isNotNull(expression);
        }
    };

    /**
     * Display text that toString returns in place of the constant name, so NOTLIKE prints as "!
     * LIKE". name() and valueOf still use the constant names, so passing toString output to
     * valueOf fails.
     */
    private String term;

    private SearchOperator(String term) {
        this.term = term;
    }

    @Override
    public String toString() {
        return this.term;
    }
    
    public abstract <Y> Predicate buildWhere(CriteriaBuilder cb, Expression<Y> expression, Expression<Y> parameter, Class<Y> type);

    public abstract <Y> Predicate buildWhere(CriteriaBuilder cb, Expression<Y> expression, Y value);

    /**
     * Default two-operand form: the row matches when either operand passes the single-operand
     * test. Example: EQ with 3 and 7 gives x = 3 OR x = 7. The Comparable bound on Y applies to
     * every operator that uses this form, EQ included.
     */
    public <Y extends Comparable<? super Y>> Predicate buildWhere(CriteriaBuilder cb, Expression<Y> expression, Expression<Y> value1, Expression<Y> value2, Class<Y> type) {
        return cb.or(buildWhere(cb, expression, value1, type), buildWhere(cb, expression, value2, type));
    };

    /**
     * Literal counterpart of the method above, joining the two single-value predicates with OR.
     */
    public <Y extends Comparable<? super Y>> Predicate buildWhere(CriteriaBuilder cb, Expression<Y> expression, Y value1, Y value2) {
        return cb.or(buildWhere(cb, expression, value1), buildWhere(cb, expression, value2));
    };

}
