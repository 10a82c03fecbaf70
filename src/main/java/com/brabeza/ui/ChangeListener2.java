package com.brabeza.ui;

/**
 * Told when a setting it listens to changes.
 */
public interface ChangeListener2 {
    public void onDataChanged(DataEvent event, String property, String value);
}
