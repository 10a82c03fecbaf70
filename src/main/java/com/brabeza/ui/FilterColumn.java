package com.brabeza.ui;

/**
 * The five filter combos of the FilterToolBar, in the order of its
 * selected values and indexes.
 */
public enum FilterColumn {
    STATUS, TYPE, DATE, LEVEL, RESOURCE
}
