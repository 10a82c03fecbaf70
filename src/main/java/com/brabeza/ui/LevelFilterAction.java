package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.util.LinkedList;

import javax.swing.AbstractAction;
import javax.swing.JComboBox;

import com.brabeza.FilterCriterion;
import com.brabeza.OutlineLevelRange;

/**
 * The outline level combo: the label and the "all levels" entry keep every
 * task, the entry "n" (index n + 1) the tasks down to outline level n.
 */
class LevelFilterAction extends AbstractAction {

    final FilterToolBar filterPanel;

    LevelFilterAction(FilterToolBar toolBar) {
        this.filterPanel = toolBar;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        JComboBox source = (JComboBox) event.getSource();
        int index = source.getSelectedIndex();
        if (null != filterPanel.host && index >= 0) {
            LinkedList<FilterCriterion> conditions = null;
            if (index > 1) {
                conditions = OutlineLevelRange.createFilters(0, index - 1);
            }
            filterPanel.setFilterValue(FilterColumn.LEVEL, conditions, index);
        }
    }
}
