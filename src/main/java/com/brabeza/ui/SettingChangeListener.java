package com.brabeza.ui;

/**
 * Told when a setting it listens to changes.
 */
public interface SettingChangeListener {
    public void onDataChanged(DataEvent event, String property, String value);
}
