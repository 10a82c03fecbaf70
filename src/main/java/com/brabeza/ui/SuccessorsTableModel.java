/*
 * Lists the successors of one task as a two-column table. loadRows clears the rows, looks up each
 * linked id of the given entry in SPVFrame's project, and adds a row for every task it finds. It
 * then fires a data-change event to the DetailPanel registered in the constructor. Each row also
 * carries the linked id as a third value, which getValueAt can return although only two columns
 * are reported.
 */
package com.brabeza.ui;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

import com.brabeza.TaskEntry;

public class SuccessorsTableModel extends AbstractTableModel {
    /**
     * The two header labels come from the static string table, in reverse table order.
     */
    private String[] columnNames = {strings[1], strings[0]};
    /**
     * Each inner Vector is one row: field 0, field 1, then the linked id.
     */
    private Vector<Vector> rows = null;

    public SuccessorsTableModel(DetailPanel detailPane) {
        addTableModelListener(detailPane);
        rows = new Vector<>();
    }

    @Override
    public int getColumnCount() {
        return columnNames.length;
    }

    @Override
    public int getRowCount() {
        return rows.size();
    }

    @Override
    public String getColumnName(int col) {
        return columnNames[col];
    }

    @Override
    public Object getValueAt(int row, int col) {
        return rows.elementAt(row).elementAt(col);
    }

    @Override
    public Class getColumnClass(int c) {
        // The column class comes from row 0's value, or Object when there are no rows.
        return rows.isEmpty() ? Object.class : getValueAt(0, c).getClass();
    }

    @SuppressWarnings("unchecked")
    public void loadRows(TaskEntry entry) {
        // If the flag is already set, the method returns after the first lookup without firing the
        // change event.
        boolean stop = DetailPanel.suppressEvents;
        clearRows();
        if (null != entry) {
            final LinkedList<Integer> linkedIds = entry.getLinkedIds();
            if (linkedIds != null)
                for (Integer i : linkedIds) {
                    // Ids with no matching task are skipped, so linked ids [4,9,12] with no task
                    // for 9 give two rows.
                    final TaskEntry successor = SPVFrame.getProject().findTaskByUniqueId(i);
                    if (stop) return;
                    if (successor != null) {
                        Vector row = new Vector();
                        row.add(successor.getField(0));
                        row.add(successor.getField(1));
                        row.add(i);
                        rows.add(row);
                    }
                    if (stop) break;
                }
        }
        // This fires even for a null entry, so listeners see the cleared table.
        fireTableDataChanged();
    }

    /**
     * Fires no event itself; loadRows fires one after refilling the rows.
     */
    void clearRows() {
        rows.clear();
    }

    private static final String[] strings;

    static {
        String[] encoded = {"", ""};
        strings = new String[encoded.length];
        for (int i = 0; i < encoded.length; i++)
            strings[i] = decode(encoded[i]);
    }

    // Undoes the XOR scrambling of the string table.
    private static String decode(String s) {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            // The keys repeat every five characters, so the character at index 5 uses case 0 and
            // key 106 again.
            switch (i % 5) {
                case 0:
                    key = 106;
                    break;
                case 1:
                    key = 2;
                    break;
                case 2:
                    key = 3;
                    break;
                case 3:
                    key = 39;
                    break;
                default:
                    key = 47;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
