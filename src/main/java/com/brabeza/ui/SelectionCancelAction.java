package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Closes the task picker and puts the selection back as it was.
 */
class SelectionCancelAction extends AbstractAction {

    private final SelectionDialog2 dialog;

    SelectionCancelAction(SelectionDialog2 dialog, String text) {
        super(text);
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent e) {
        SelectionDialog2.doCancel(dialog);
    }
}
