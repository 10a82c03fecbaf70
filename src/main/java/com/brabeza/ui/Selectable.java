package com.brabeza.ui;

/**
 * A view whose cells can all be selected and copied.
 */
public interface Selectable {

    public void selectAll();

    public void copySelection();
}
