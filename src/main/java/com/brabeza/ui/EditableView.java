package com.brabeza.ui;

/**
 * Marks a view whose entries the user may edit (the ribbon enables its edit controls only for such a view).
 */
public interface EditableView {
}
