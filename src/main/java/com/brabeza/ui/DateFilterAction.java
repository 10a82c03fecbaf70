package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JComboBox;

/**
 * The date combo: builds the date range of the chosen entry (told apart by index).
 */
class DateFilterAction extends AbstractAction {

    final FilterToolBar filterPanel;

    DateFilterAction(FilterToolBar toolBar, String name) {
        super(name);
        this.filterPanel = toolBar;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        if (null != filterPanel.host) {
            filterPanel.applyDateRange(((JComboBox) event.getSource()).getSelectedIndex(), null);
        }
    }
}
