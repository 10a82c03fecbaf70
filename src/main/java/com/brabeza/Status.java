package com.brabeza;

/**
 * The status a task table shows (field 226): open, or not applicable.
 */
public enum Status {
    open, NA
}
