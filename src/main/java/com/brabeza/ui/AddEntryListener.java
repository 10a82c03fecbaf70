/*
 * Adds data from another schedule file to a TablePanel. It asks for a file, opens it with
 * ProjectImporter and passes the result to the panel's addEntry.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFileChooser;

import com.brabeza.ProjectImporter;
import com.brabeza.ReportException;

/**
 * The table view's Add entry button: loads another schedule file and adds its entry.
 */
public class AddEntryListener implements ActionListener {
    final TablePanel owner;

    public AddEntryListener(TablePanel owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        JFileChooser chooser = new JFileChooser();
        // Cancelling or closing the chooser returns without opening anything.
        if (chooser.showOpenDialog(owner.getComponent()) != JFileChooser.APPROVE_OPTION) return;
        try {
            owner.addEntry(new ProjectImporter().open(chooser.getSelectedFile().getPath(), false));
        } catch (ReportException ex) {
            Log.showError(ex.getMessage());
        }
    }
}
