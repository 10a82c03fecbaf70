package com.brabeza.ui;

import java.awt.Color;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Vector;

import com.brabeza.TaskEntry;

/**
 * The row state of a task table, in the order its rows were added: which rows pass the
 * filter, which are flagged, their colours, and which summary rows are collapsed
 * (a collapsed summary hides its children).
 */
public class SelectionState {

    private Vector<TaskEntry> items = new Vector<TaskEntry>();
    private HashSet<Integer> hidden = new HashSet<Integer>();
    private HashSet<Integer> flagged = new HashSet<Integer>();
    private HashSet<Integer> marked = new HashSet<Integer>();
    private HashSet<Integer> collapsed = new HashSet<Integer>();
    private HashMap<Integer, Color> colors = new HashMap<Integer, Color>();

    public void add(TaskEntry item) {
        items.add(item);
    }

    /** the rows anew, in the table's order, once tasks were merged in among them */
    public void setItems(Vector<TaskEntry> rows) {
        items = new Vector<TaskEntry>(rows);
    }

    public void setMarked(TaskEntry item, boolean isMarked) {
        add(item);
        if (isMarked) {
            marked.add(item.getId());
        } else {
            marked.remove(item.getId());
        }
    }

    /** isSelected: the row passes the filter */
    public void setFlags(Integer id, boolean isSelected, boolean isFlagged) {
        if (isSelected) {
            hidden.remove(id);
        } else {
            hidden.add(id);
        }
        if (isFlagged) {
            flagged.add(id);
        } else {
            flagged.remove(id);
        }
    }

    public void setColor(Integer id, Color color) {
        colors.put(id, color);
    }

    public void checkAll() {
        hidden.clear();
    }

    public void uncheckAll() {
        for (TaskEntry item : items) {
            hidden.add(item.getId());
        }
    }

    /** collapses an expanded summary row, expands a collapsed one */
    public void toggleCollapsed(Integer id) {
        setCollapsed(id, !collapsed.contains(id));
    }

    /** collapse: hide the row's children */
    public void setCollapsed(Integer id, boolean collapse) {
        if (collapse) {
            collapsed.add(id);
        } else {
            collapsed.remove(id);
        }
    }

    public boolean isCollapsed(Integer id) {
        return collapsed.contains(id);
    }

    public boolean isFlagged(Integer id) {
        return flagged.contains(id);
    }

    /** one flag a row: shown when it passes the filter and no summary above it is collapsed */
    public boolean[] getShownFlags() {
        boolean[] flags = new boolean[items.size()];
        for (int i = 0; i < flags.length; i++) {
            TaskEntry item = items.elementAt(i);
            boolean shown = !hidden.contains(item.getId());
            TaskEntry parent = item.getParent();
            while (shown && parent != null) {
                shown = !collapsed.contains(parent.getId());
                parent = parent.getParent();
            }
            flags[i] = shown;
        }
        return flags;
    }

    public Color[] getRowColors() {
        Color[] rowColors = new Color[items.size()];
        for (int i = 0; i < rowColors.length; i++) {
            rowColors[i] = colors.get(items.elementAt(i).getId());
        }
        return rowColors;
    }
}
