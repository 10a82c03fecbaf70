package com.brabeza.ui;

/**
 * A change of a setting, sent to its ChangeListener2s with the property and its new value.
 * strictMode is a guard flag that stays false.
 */
public class DataEvent {
    public static boolean strictMode = false;
}
