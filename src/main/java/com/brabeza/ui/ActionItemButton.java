package com.brabeza.ui;

import javax.swing.AbstractAction;
import javax.swing.JButton;

/**
 * An entry of an ActionListPanel: carries its action; shown in the list (and compared) by its text.
 */
class ActionItemButton extends JButton {

    ActionItemButton(ActionListPanel owner, AbstractAction action) {
        super(action);
    }

    @Override
    public String toString() {
        return getText();
    }
}
