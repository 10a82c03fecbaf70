package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;

/**
 * The timeline pane's range combo (day, week, month, quarter, year): lists the tasks of the chosen window.
 */
class RangeComboListener implements ActionListener {

    public void actionPerformed(ActionEvent e) {
        int index = ((JComboBox) e.getSource()).getSelectedIndex();
        TimelinePanel.setPeriod(PeriodType.values()[index]);
        TimelinePanel.reloadData();
    }
}
