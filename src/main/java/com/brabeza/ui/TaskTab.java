/*
 * Builds one task tab from a TaskView: an ItemTable with a column per configured report column and
 * a FilterToolBar over the table's model. For a Gantt view it adds a SchedulePanel in a split pane
 * that scrolls up and down with the table. Right-clicking the header opens the column chooser, and
 * double-clicking it opens a value filter on the clicked field. Loading data refills the model
 * through the filter source and then the chart. refresh, restoreState and header filtering all
 * reapply the filter through the table.
 */
package com.brabeza.ui;

import java.awt.Component;
import java.awt.Toolkit;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.LinkedList;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;
import javax.swing.table.TableColumn;

import com.brabeza.ProjectImporter;
import com.brabeza.ProjectSettings;
import com.brabeza.ReportColumn;
import com.brabeza.TaskEntry;
import com.brabeza.TaskView;

/**
 * One task tab: the table of a view of the file (its columns, fonts and filter) and,
 * for a Gantt view, the chart beside it.
 */
public class TaskTab implements ActiveView, ProjectLoadListener, FilterListener {

    /**
     * Row height in pixels handed to the table.
     */
    static final int ROW_HEIGHT = 20;

    private TaskView styleSet;
    private ItemTable table;
    private FilterSource source;
    private FilterToolBar toolBar;
    private SchedulePanel chart = null;
    private JComponent component;

    public TaskTab(TaskView styleSet) {
        this.styleSet = styleSet;
        table = new ItemTable(ROW_HEIGHT);
        source = table.getItemModel();
        table.initialize();
        // Each report column becomes a table column created by the filter source from its field
        // number and sized to its stored width.
        for (ReportColumn column : styleSet.getColumnList().getItems()) {
            TableColumn tableColumn = source.createColumn(column.getFieldNumber());
            tableColumn.setPreferredWidth(column.getWidth());
            table.addItemColumn(tableColumn);
        }
        // The tool bar is given this tab and the same filter source the columns came from.
        toolBar = new FilterToolBar(styleSet.getViewName(), this, source);
        table.getTableHeader().addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                if (SwingUtilities.isRightMouseButton(e)) {
                    chooseColumn();
                } else if (e.getClickCount() == 2) {
                    // columnAtPoint gives -1 for a click outside any column, and the model index
                    // of -1 stays -1, which the check below skips.
                    int field = table.convertColumnIndexToModel(table.getTableHeader().columnAtPoint(e.getPoint()));
                    // The view is refiltered, keeping its state, only when the value filter dialog
                    // returns true.
                    if (field > -1 && ValueFilterDialog.getController().filter(toolBar, source, field)) {
                        applyFilter(false, toolBar);
                    }
                }
            }
        });
        JScrollPane tableScroll = new JScrollPane(table);
        if (styleSet.isGanttChart()) {
            chart = new SchedulePanel(table, styleSet);
            JScrollPane chartScroll = new JScrollPane(chart);
            chartScroll.setColumnHeaderView(chart.getHeader());
            // The chart's vertical bar shares the table's scroll model, so both scroll together;
            // the table's own bar is hidden and the chart's drives both.
            chartScroll.getVerticalScrollBar().setModel(tableScroll.getVerticalScrollBar().getModel());
            tableScroll.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);
            JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, tableScroll, chartScroll);
            // A stored divider location above 0 wins. Otherwise the default is the table's total
            // column width, capped at half the screen: 700 on a 1920-pixel screen stays 700, and
            // 1200 becomes 960.
            int divider = Settings.dividerLocation().getValue().intValue();
            // by default the table's columns, up to half the screen, so that the chart shows beside them
            split.setDividerLocation(divider > 0 ? divider : Math.min(table.getColumnModel().getTotalColumnWidth(),
                    Toolkit.getDefaultToolkit().getScreenSize().width / 2));
            component = split;
        } else {
            component = tableScroll;
        }
    }

    /** the column chooser: adds the column of the field the user picks */
    public void chooseColumn() {
        // Collects the header texts of the columns now shown for the chooser.
        LinkedList<String> shown = new LinkedList<String>();
        for (int i = 0; i < table.getColumnCount(); i++) {
            shown.add(String.valueOf(table.getColumnModel().getColumn(i).getHeaderValue()));
        }
        SelectionDialog.show(styleSet, shown);
        // The chooser reports through static fields: when result is 1, a column for selectedIndex
        // is appended.
        if (SelectionDialog.result == 1) {
            table.addItemColumn(source.createColumn(SelectionDialog.selectedIndex));
        }
    }

    public String getTabName() {
        return styleSet.getViewName();
    }

    public TaskView getStyleSet() {
        return styleSet;
    }

    public JComponent getComponent() {
        return component;
    }

    public int getViewType() {
        // The same view number TabAction passes to SPVFrame.showView.
        return 0;
    }

    public ItemTable getTable() {
        return table;
    }

    public FilterSource getFilterSource() {
        return source;
    }

    public SchedulePanel getChart() {
        return chart;
    }

    /** the tasks of the selected rows */
    public Vector<TaskEntry> getSelectedItems() {
        return table.getSelectedItems();
    }

    public Component getFocusComponent() {
        return table;
    }

    public void dataLoaded(ProjectImporter data) throws OutOfMemoryError, Exception {
        // Items load through the tool bar's filter before the change event, so the table redraws
        // with the new rows; the chart loads after the table.
        source.loadItems(data, false, toolBar);
        source.fireTableDataChanged();
        if (chart != null) {
            chart.load(data);
        }
    }

    /** the project's settings hold nothing a tab applies */
    public void applySettings(ProjectSettings settings) {
    }

    /** a tab kept apart from the others shows its own filter again */
    public void restoreState() {
        applyFilter(false, toolBar);
    }

    public void setPreserveSelection(boolean preserve) {
        // true keeps the current row selection; false clears it.
        if (!preserve) {
            table.clearSelection();
        }
    }

    public void showItem(Object uniqueId, boolean select) {
        table.showItem(uniqueId, select);
    }

    public void refresh(boolean resetState) {
        applyFilter(resetState, toolBar);
    }

    public FilterToolBar getFilterToolBar() {
        return toolBar;
    }

    public void applyFilter(boolean resetState, FilterToolBar toolBar) {
        // Delegates to the table; the header handler, refresh and restoreState all pass this tab's
        // own tool bar.
        table.applyFilter(resetState, toolBar);
    }

    public void onDataChanged(TaskEntry event) {
        // Any task change redraws the whole table, whichever task changed.
        source.fireTableDataChanged();
    }
}
