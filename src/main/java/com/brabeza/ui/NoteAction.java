package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

/**
 * Asks for the note of the progress update; the button then reads as an update of that note.
 */
public class NoteAction extends AbstractAction {

    private TransactionPanel panel;

    public NoteAction(TransactionPanel panel, String name) {
        super(name);
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        String note = JOptionPane.showInputDialog(panel, getValue(NAME), ProgressNote.getText());
        if (null != note) {
            ProgressNote.setText(note);
            TransactionPanel.setUpdateMode(note.length() > 0);
        }
    }
}
