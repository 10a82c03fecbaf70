package com.brabeza.ui;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JPanel;

/**
 * The result list's panel: the list of resources and groups, with the detail table of the
 * selected row below it in the full view; as the bottom pane it shows the list alone.
 */
public class ResultDisplay extends JPanel {
    private final Component detail;

    public ResultDisplay(Component list, Component detail) {
        super(new BorderLayout());
        this.detail = detail;
        add(list, BorderLayout.CENTER);
        add(detail, BorderLayout.SOUTH);
    }

    public void setFullView(boolean full) {
        detail.setVisible(full);
        revalidate();
    }
}
