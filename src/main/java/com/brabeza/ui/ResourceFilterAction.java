package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.util.LinkedList;

import javax.swing.AbstractAction;
import javax.swing.JComboBox;

import com.brabeza.FilterCriterion;

/**
 * The resource combo: the first entry keeps every task, a resource name the
 * tasks of that resource, a custom field entry the tasks of its resources.
 */
class ResourceFilterAction extends AbstractAction {

    final FilterToolBar filterPanel;

    ResourceFilterAction(FilterToolBar toolBar) {
        this.filterPanel = toolBar;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        JComboBox source = (JComboBox) event.getSource();
        int index = source.getSelectedIndex();
        if (null != filterPanel.host && index >= 0) {
            LinkedList<FilterCriterion> conditions = null;
            if (index > 0) {
                conditions = filterPanel.parseConditions(source.getSelectedItem().toString());
            }
            filterPanel.setFilterValue(FilterColumn.RESOURCE, conditions, index);
        }
    }
}
