package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The table view's Reload button: reads every entry's values from its project again.
 */
public class ReloadListener implements ActionListener {
    final TablePanel owner;

    public ReloadListener(TablePanel owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        owner.reload();
    }
}
