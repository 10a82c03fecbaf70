package com.brabeza.ui;

import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import com.brabeza.TaskEntry;

/**
 * The program's event bus for picks made outside the task tables: a date range, told to the
 * DateRangeListeners, and a set of picked tasks, selected in the current tab. mode and
 * modeFlag are guard flags that stay 0.
 */
public class EventBroadcaster {
    public static int mode = 0;
    public static int modeFlag = 0;
    private static EventBroadcaster instance = null;

    private Vector<DateRangeListener> listeners = new Vector<DateRangeListener>();

    public static EventBroadcaster getInstance() {
        if (null == instance) instance = new EventBroadcaster();
        return instance;
    }

    public void addListener(DateRangeListener listener) {
        listeners.add(listener);
    }

    /**
     * @param notify whether the listeners are told of the range
     */
    public void setDateRange(Date start, Date end, boolean notify) {
        if (!notify) return;
        Iterator<DateRangeListener> iter = listeners.iterator();
        while (iter.hasNext()) {
            iter.next().setDateRange(start, end);
        }
    }

    /**
     * Selects the picked tasks in the current tab's table.
     */
    public void publish(List<TaskEntry> tasks, boolean commit) {
        SelectionManager.getInstance().applySelection(new Vector<TaskEntry>(tasks), commit);
    }
}
