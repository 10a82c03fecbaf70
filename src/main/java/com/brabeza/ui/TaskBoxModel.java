/*
 * Adapts one TaskEntry to the texts and flags a task box draws, reading most values from the
 * wrapped MPXJ Task. The date, id, duration and percent getters turn a missing value into an empty
 * string or zero, so a box can be drawn for a task with gaps. The resource text walks the task's
 * assignments instead.
 */
package com.brabeza.ui;

import java.text.DateFormat;
import java.util.Date;
import java.util.Iterator;

import net.sf.mpxj.Task;

import com.brabeza.ResourceAssignmentInfo;
import com.brabeza.TaskEntry;

/**
 * What a task box of the graph shows: the name on the status line, start and id, finish and
 * duration in the 2x2 matrix, the resource names, the critical flag and the percent complete.
 */
public class TaskBoxModel {
    private final TaskEntry task;

    public TaskBoxModel(TaskEntry task) {
        this.task = task;
    }

    public TaskEntry getTask() {
        return task;
    }

    public String getStatus() {
        return task.getName();
    }

    /**
     * Joins the names of assigned resources with ", " and skips assignments that have no resource.
     * Two resources named Design and Test give "Design, Test"; a null or empty assignment list
     * gives "".
     */
    public String getResourceNamesText() {
        StringBuffer sb = new StringBuffer();
        if (task.getAssignments() != null) {
            Iterator<ResourceAssignmentInfo> iter = task.getAssignments().iterator();
            while (iter.hasNext()) {
                ResourceAssignmentInfo info = iter.next();
                if (info.getResource() == null) continue;
                if (sb.length() > 0) sb.append(", ");
                sb.append(info.getResource().getName());
            }
        }
        return sb.toString();
    }

    /**
     * Uses the default locale's default date style; a null start or finish becomes "", so that
     * corner of the box stays blank.
     */
    private static String format(Date date) {
        return date == null ? "" : DateFormat.getDateInstance().format(date);
    }

    public String getUpperLeftValue() {
        return format(task.getTask().getStart());
    }

    public String getUpperRightValue() {
        Integer id = task.getTask().getID();
        return id == null ? "" : id.toString();
    }

    public String getLowerLeftValue() {
        return format(task.getTask().getFinish());
    }

    public String getLowerRightValue() {
        Task t = task.getTask();
        return t.getDuration() == null ? "" : t.getDuration().toString();
    }

    public boolean isHighlighted() {
        return task.getTask().getCritical();
    }

    /**
     * intValue truncates, so 37.9 percent reads as 37; a task with no percentage reads as 0.
     */
    public int getPercent() {
        Number n = task.getTask().getPercentageComplete();
        return n == null ? 0 : n.intValue();
    }
}
