/*
 * A button action labelled with the text it is given; each activation calls TaskPickerDialog's
 * static accept routine with the picker it belongs to.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Accepts the tasks ticked in the task picker.
 */
class SelectionOkAction extends AbstractAction {

    private final TaskPickerDialog dialog;

    SelectionOkAction(TaskPickerDialog dialog, String text) {
        super(text);
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent e) {
        TaskPickerDialog.doAccept(dialog);
    }
}
