package com.brabeza.ui;

import javax.swing.AbstractListModel;

/**
 * List model over the action buttons of an ActionListPanel.
 */
class ItemListModel extends AbstractListModel {

    private final ActionListPanel owner;

    ItemListModel(ActionListPanel owner) {
        this.owner = owner;
    }

    public int getSize() {
        return owner.items.size();
    }

    public Object getElementAt(int index) {
        return owner.items.get(index);
    }
}
