package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Closes the task picker and puts the selection back as it was.
 */
class SelectionCancelAction extends AbstractAction {

    private final TaskPickerDialog dialog;

    SelectionCancelAction(TaskPickerDialog dialog, String text) {
        super(text);
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent e) {
        TaskPickerDialog.doCancel(dialog);
    }
}
