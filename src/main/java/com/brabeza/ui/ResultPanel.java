/*
 * Builds the result list view: a single-selection list over a QueryResult and, beneath it, a
 * detail table that follows the selected row. Methods that touch the list or the tables need
 * initialize to have run first, since it creates them. Loading a project, showing a set of ids or
 * showing all refills the list and resets the detail table to no row. A settled selection change
 * rebuilds the detail for the new row, and select-all and copy act on the detail table, not on the
 * list.
 */
package com.brabeza.ui;

import java.awt.Dimension;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import com.brabeza.ProjectImporter;
import com.brabeza.TaskEntry;
import com.brabeza.TaskView;

/**
 * The result list (view 2, also the bottom pane): the project's resources under their groups,
 * all of them or those of a set of ids, and below them the assignments of the selected row.
 */
public class ResultPanel implements ActiveView, ProjectLoadListener, Selectable, ListSelectionListener {
    private QueryResult queryResult = null;
    private JTable list = null;
    private ResultTable table = null;
    private ResultDisplay display = null;

    public void initialize() {
        queryResult = new QueryResult();
        list = new JTable(queryResult);
        // The renderer reads from the same QueryResult that backs the list.
        list.setDefaultRenderer(Object.class, new IconCellRenderer(queryResult));
        list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        list.getSelectionModel().addListSelectionListener(this);
        table = new ResultTable(this);
        // -1 is the row JTable reports when nothing is selected, so the detail starts as it would
        // with no selection.
        table.rebuildColumns(-1);
        JScrollPane detail = new JScrollPane(table);
        detail.setPreferredSize(new Dimension(400, 150));
        display = new ResultDisplay(new JScrollPane(list), detail);
    }

    public void dataLoaded(ProjectImporter project) {
        queryResult.load(project);
        // The rows just changed, so any detail shown for an old row is rebuilt as for no
        // selection.
        table.rebuildColumns(-1);
    }

    public void showIds(Vector<Integer> ids) {
        queryResult.showIds(ids);
        table.rebuildColumns(-1);
    }

    public void showAll() {
        queryResult.showIds(null);
        table.rebuildColumns(-1);
    }

    public void valueChanged(ListSelectionEvent e) {
        // Waits until the selection settles, so a drag across rows rebuilds the detail once;
        // getSelectedRow gives -1 when the selection is cleared.
        if (!e.getValueIsAdjusting()) table.rebuildColumns(list.getSelectedRow());
    }

    public QueryResult getQueryResult() {
        return queryResult;
    }

    public JTable getCompanionTable() {
        return list;
    }

    public ResultDisplay getDisplay() {
        return display;
    }

    public JComponent getPanel() {
        return display;
    }

    public void selectAll() {
        table.selectAll();
    }

    public void copySelection() {
        table.copySelectionToClipboard();
    }

    /**
     * getPanel and getComponent both hand out the same display panel.
     */
    public JComponent getComponent() {
        return display;
    }

    public int getViewType() {
        // 2 is the number the view actions pass to SPVFrame.showView for this list.
        return 2;
    }

    public TaskView getStyleSet() {
        return null;
    }

    public void onDataChanged(TaskEntry task) {
    }
}
