package com.brabeza.ui;

/**
 * The tables of the detail pane.
 */
public enum TableKind {
    TABLE_RESOURCES,
    TABLE_PREDECESSORS,
    TABLE_CRITICAL_PREDECESSORS,
    TABLE_SUCCESSORS
}
