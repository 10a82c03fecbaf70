package com.brabeza.ui;

/**
 * The timeline pane's case number (1 day .. 5 year) of each PeriodType, by ordinal.
 */
class PeriodIndexes {

    static final int[] indexes = new int[PeriodType.values().length];

    static {
        for (PeriodType type : PeriodType.values()) {
            indexes[type.ordinal()] = type.ordinal() + 1;
        }
    }
}
