package com.brabeza.ui;

import javax.swing.JPanel;

/**
 * The button bar of the table view.
 */
public class ToolbarPanel extends JPanel {
    final TablePanel owner;

    public ToolbarPanel(TablePanel owner) {
        this.owner = owner;
    }
}
