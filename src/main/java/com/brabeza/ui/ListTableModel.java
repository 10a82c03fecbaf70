/*
 * Presents the dialog's task list to a Swing table as five columns: a check box, the text of field
 * 181, an indented name, and the start and end dates. Rows are read from
 * TaskPickerDialog.itemsOf(owner) on every call, so the row count follows that list. Check states
 * live in owner.checkStates, indexed by row, so that array must be at least as long as the list.
 * Ticking a box updates the stored state, refreshes the dialog's selection and publishes it
 * through EventBroadcaster.
 */
package com.brabeza.ui;

import java.util.Date;

import javax.swing.table.AbstractTableModel;

import com.brabeza.TaskEntry;

/**
 * Table model for the events listed in a selection dialog.
 */
public class ListTableModel extends AbstractTableModel {

    /**
     * Constructor.
     *
     * @param dialog Dialog that has the model.
     */
    public ListTableModel(TaskPickerDialog dialog) {
        super();
        owner = dialog;

    }

    /**
     * number of rows to show.
     */
    public int getRowCount() {
        return TaskPickerDialog.itemsOf(owner).size();
    }

    // number of columns.
    public int getColumnCount() {
        return 5;
    }

    public Object getValueAt(int row, int column) {
        int mode = EventBroadcaster.mode;

        switch (column) {
            case 0:
                return owner.checkStates[row];
            case 1:
                return ((TaskEntry) TaskPickerDialog.itemsOf(owner).get(row)).getField(181) + indent;
            case 2:
                final TaskEntry task = (TaskEntry) TaskPickerDialog.itemsOf(owner).get(row);
                // A missing field 8 counts as depth 0. With mode 0, each level adds indent twice
                // and then the name follows; depth 2 gives four indents plus the name. When mode
                // is nonzero and depth is positive, the buffer is returned after the first level,
                // without the name.
                Integer level = (Integer) task.getField(8);
                int depth = level != null ? level : 0;
                StringBuffer  buf = new StringBuffer();
                int i = 0;
                for (; i < depth; i++) {
                    buf.append(indent).append(indent);
                    if (mode != 0) {
                        return buf;
                    }
                }
                return buf.append(task.getField(1).toString());
            case 3:
                // The cast throws ClassCastException if field 2 holds anything other than a Date.
                final Date start = (Date) ((TaskEntry) TaskPickerDialog.itemsOf(owner).get(row)).getField(2);
                return DateFormats.formatWithSystemPattern(start);
            case 4:
                final Date finish = (Date) ((TaskEntry) TaskPickerDialog.itemsOf(owner).get(row)).getField(3);
                return DateFormats.formatWithSystemPattern(finish);
            default:
                return "";
        }
    }

    /**
     * Called when user edits the value.
     */
    public void setValueAt(Object value, int row, int column) {
        // Only the check box column stores edits.
        if (column == 0) {
            owner.checkStates[row] = (Boolean) value;
            fireTableCellUpdated(row, column);
            // This runs after the state is stored, so the collected selection includes the box
            // just toggled.
            TaskPickerDialog.collectSelectionInto(owner, TaskPickerDialog.selectionOf(owner));
            EventBroadcaster.getInstance().publish(TaskPickerDialog.selectionOf(owner), false);
        }
    }

    /**
     * Returns the class for the item.
     */
    @SuppressWarnings({"unchecked"})
    public Class getColumnClass(int c) {
        // Boolean makes JTable's default renderer draw column 0 as a check box; other columns keep
        // the superclass default.
        if (c == 0)
            return Boolean.class;
        return super.getColumnClass(c);
    }

    // dialog whose events are shown
    final TaskPickerDialog owner;
    private static final String indent = "";
}
