package com.brabeza.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;

import com.brabeza.TaskEntry;
import com.brabeza.spv.data.shadowData.AnnotationsUtils;

/**
 * A table of tasks over a FilterSource: its columns are the fields the view shows,
 * its rows the tasks that pass the filter and are not hidden under a collapsed summary.
 */
public class ItemTable extends JTable {

    public ItemTable(int rowHeight) {
        super(new FilterSource(), new DefaultTableColumnModel());
        setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        setRowHeight(rowHeight);
        setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        setDefaultRenderer(Object.class, new StyledCellRenderer(getItemModel()));
        getTableHeader().setDefaultRenderer(new HeaderRenderer(SPVFrame.instance, 30));
    }

    public FilterSource getItemModel() {
        return (FilterSource) getModel();
    }

    public void addItemColumn(TableColumn column) {
        addColumn(column);
    }

    /**
     * a click on a summary's name expands or collapses it; a double click on the indicators edits the annotation,
     * on another cell opens the network view of the task
     */
    private final MouseAdapter outlineHandler = new MouseAdapter() {
        public void mouseClicked(MouseEvent e) {
            int row = rowAtPoint(e.getPoint());
            int column = columnAtPoint(e.getPoint());
            if (row > -1 && column > -1 && convertColumnIndexToModel(column) == 1) {
                toggleItem(row);
            } else if (row > -1 && column > -1 && convertColumnIndexToModel(column) == 190 && e.getClickCount() == 2) {
                try {
                    AnnotationsUtils.edit(getItemModel().getItemAtVisible(row));
                } catch (Exception ex) {
                    Log.showError(ex.getMessage());
                }
                repaint();
            } else if (row > -1 && e.getClickCount() == 2) {
                SPVFrame.showView(7, new NetworkSelection(getItemModel().getItemAtVisible(row)));
            }
        }
    };

    /** the selected row is handed to the detail pane, which shows when a row is selected */
    private final ListSelectionListener selectionHandler = new ListSelectionListener() {
        public void valueChanged(ListSelectionEvent e) {
            int row = getSelectedRow();
            if (!e.getValueIsAdjusting() && row > -1) {
                getItemModel().setCurrentIndex(getItemModel().toModelIndex(row));
                if (SPVFrame.mainSplit.getBottomComponent() != SPVFrame.detailPanel) {
                    SPVFrame.showDetail(new LoadRequest(getItemModel(), getItemModel().getCurrentIndex()));
                }
                SPVFrame.notifyRowNavigator(getItemModel());
            }
        }
    };

    /**
     * makes the table a main task table (outline clicks, selection to the detail pane);
     * calling it again changes nothing
     */
    public void initialize() {
        removeMouseListener(outlineHandler);
        addMouseListener(outlineHandler);
        getSelectionModel().removeListSelectionListener(selectionHandler);
        getSelectionModel().addListSelectionListener(selectionHandler);
    }

    /** expands a collapsed summary row, collapses an expanded one */
    public void toggleItem(int row) {
        FilterSource model = getItemModel();
        int modelRow = model.toModelIndex(row);
        if (model.hasChildren(modelRow)) {
            model.setCollapsed(model.getItem(modelRow).getId(), model.isRowExpanded(modelRow));
            model.fireTableDataChanged();
        } else if (model.getItem(modelRow).getFilePath() != null) {
            SPVFrame.instance.openItem(model.getItem(modelRow));
        }
    }

    /** keeps the rows the toolbar's filter accepts */
    public void applyFilter(boolean resetState, FilterToolBar toolBar) {
        FilterSource model = getItemModel();
        if (resetState) {
            model.checkAll();
        }
        for (int i = 0; i < model.getItemCount(); i++) {
            TaskEntry item = model.getItem(i);
            model.setFlags(item.getId(), toolBar.accepts(item), false);
        }
        model.fireTableDataChanged();
    }

    public boolean contains(TaskEntry item) {
        return getItemModel().isSelected(item.getId());
    }

    /** selects the row of the task with this unique id, expanding the summaries above it */
    public void showItem(Object uniqueId, boolean select) {
        FilterSource model = getItemModel();
        TaskEntry item = null;
        for (int i = 0; i < model.getItemCount() && item == null; i++) {
            if (uniqueId != null && uniqueId.equals(model.getItem(i).getUniqueId())) {
                item = model.getItem(i);
            }
        }
        if (item == null) {
            return;
        }
        for (TaskEntry parent = item.getParent(); parent != null; parent = parent.getParent()) {
            model.setCollapsed(parent.getId(), false);
        }
        model.fireTableDataChanged();
        int row = model.visibleIndexOf(model.indexOfId(item.getId()));
        if (row > -1) {
            if (select) {
                setRowSelectionInterval(row, row);
            }
            scrollRectToVisible(getCellRect(row, 0, true));
        }
    }

    /** the tasks of the selected rows */
    public Vector<TaskEntry> getSelectedItems() {
        Vector<TaskEntry> result = new Vector<TaskEntry>();
        int[] rows = getSelectedRows();
        for (int i = 0; i < rows.length; i++) {
            result.add(getItemModel().getItemAtVisible(rows[i]));
        }
        return result;
    }

    /** selects the rows of these tasks */
    public void selectItems(Vector<TaskEntry> items) {
        clearSelection();
        FilterSource model = getItemModel();
        for (TaskEntry item : items) {
            int row = model.visibleIndexOf(model.indexOfId(item.getId()));
            if (row > -1) {
                addRowSelectionInterval(row, row);
            }
        }
    }
}
