package com.brabeza.ui;

/**
 * The pair of tables the detail pane shows: resources and predecessors, resources and critical
 * predecessors, or predecessors and successors.
 */
public enum PredecessorType {
    RESOURCE_PREDECESSOR,
    CRITICAL_PREDECESSOR,
    SUCCESSOR_PREDECESSOR
}
