package com.brabeza.ui;

/**
 * Told when a table model has loaded its rows, with their deepest outline level.
 */
public interface LoadCallback {

    public void levelCountChanged(int max);
}
