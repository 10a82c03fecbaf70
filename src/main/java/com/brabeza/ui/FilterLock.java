package com.brabeza.ui;

/**
 * While locked, filter toolbars ignore the filters loaded into them.
 * Nothing in the program locks it.
 */
class FilterLock {

    private static boolean locked = false;

    static boolean isLocked() {
        return locked;
    }
}
