package com.brabeza.ui;

/**
 * The window around a date that the timeline pane lists tasks in.
 */
public enum PeriodType {
    DAY, WEEK, MONTH, QUARTER, YEAR
}
