package com.brabeza;

import net.sf.mpxj.TestOperator;

/**
 * The program's comparison operators, each one MPXJ's TestOperator of the same name.
 */
public enum ComparisonOperator {
    IS_ANY_VALUE, IS_WITHIN, IS_GREATER_THAN, IS_LESS_THAN, IS_GREATER_THAN_OR_EQUAL_TO, IS_LESS_THAN_OR_EQUAL_TO,
    EQUALS, DOES_NOT_EQUAL, CONTAINS, IS_NOT_WITHIN, DOES_NOT_CONTAIN, CONTAINS_EXACTLY, AND, OR;

    @Deprecated
    public TestOperator toTestOperator() {
        return TestOperator.valueOf(name());
    }
}
