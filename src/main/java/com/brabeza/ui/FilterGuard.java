package com.brabeza.ui;

/**
 * Kept by a FilterToolBar for itself; nothing reads it.
 */
class FilterGuard {

    final FilterToolBar toolBar;

    FilterGuard(FilterToolBar toolBar) {
        this.toolBar = toolBar;
    }
}
