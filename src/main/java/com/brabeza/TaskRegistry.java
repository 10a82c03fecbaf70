/*
 * Keeps the report's task entries in display order, along with a second list of those not hidden,
 * lookups by unique ID and by MPXJ Task, and per-task visibility flags that filters write through
 * the static accessors.
 */
package com.brabeza;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;

import net.sf.mpxj.Task;

class TaskRegistry {
    private LinkedList<TaskEntry> tasks;
    private LinkedList<TaskEntry> visibleTasks;
    private HashMap<Integer, TaskEntry> tasksById;
    private HashMap<Task, TaskEntry> tasksByTask;
    private HashMap<Integer, Boolean> visibilityById;
    final ProjectImporter owner;

    public TaskRegistry(ProjectImporter importer) {
        this.owner = importer;
        tasks = null;
        visibleTasks = null;
        tasksById = null;
        tasksByTask = null;
        visibilityById = null;

        tasks = new LinkedList<TaskEntry>();
        visibleTasks = new LinkedList<TaskEntry>();
        tasksById = new HashMap<Integer, TaskEntry>();
        tasksByTask = new HashMap<Task, TaskEntry>();
        visibilityById = new HashMap<Integer, Boolean>();
    }

    void addTask(TaskEntry taskEntry) {
        tasks.add(taskEntry);
        // Hidden status is read only here, so later changes to the entry do not move it in or out
        // of the visible list.
        if (!taskEntry.isHidden()) {
            visibleTasks.add(taskEntry);
        }
        tasksById.put(taskEntry.getUniqueId(), taskEntry);
        tasksByTask.put(taskEntry.getTask(), taskEntry);
    }

    void insertTasks(TaskEntry taskEntry, LinkedList<TaskEntry> children) {
        int breakFlag = ProjectImporter.loopBreakFlag;
        if (taskEntry != null) {
            // Children go right after the parent in both lists and keep their order. A parent
            // missing from a list gives index -1 + 1 = 0, so the children land at that list's
            // front. A null parent inserts nothing.
            tasks.addAll(tasks.indexOf(taskEntry) + 1, children);
            int position = visibleTasks.indexOf(taskEntry) + 1;
            Iterator it = children.iterator();
            while (it.hasNext()) {
                TaskEntry child = (TaskEntry) it.next();
                if (!child.isHidden()) {
                    visibleTasks.add(position++, child);
                }
                tasksById.put(child.getUniqueId(), child);
                tasksByTask.put(child.getTask(), child);
                if (breakFlag != 0) {
                    return;
                }
            }
        }
    }

    /**
     * Returns null for a Task that was never added.
     */
    TaskEntry getTask(Task task) {
        TaskEntry taskEntry;
        if (tasksByTask.containsKey(task)) {
            taskEntry = tasksByTask.get(task);
        } else {
            taskEntry = null;
        }
        return taskEntry;
    }

    LinkedList<TaskEntry> getTasks() {
        return tasks;
    }

    LinkedList<TaskEntry> getVisibleTasks() {
        return visibleTasks;
    }

    TaskEntry getTaskById(Integer id) {
        return tasksById.get(id);
    }

    /**
     * Only an SPP source honours the flags, and there an ID that was never set counts as hidden;
     * every other source reports every task visible.
     */
    private boolean isVisibleById(Integer taskId) {
        Boolean visible = visibilityById.get(taskId);
        if (ProjectImporter.getSourceType(this.owner) == DisplayMode.SPP) {
            return visible != null && visible;
        } else {
            return true;
        }
    }

    private void setVisibleById(Integer taskId, boolean visible) {
        visibilityById.put(taskId, visible);
    }

    /**
     * These static accessors let other classes reach this registry's private state through a
     * registry reference.
     */
    static boolean isTaskVisible(TaskRegistry taskRegistry, Integer taskId) {
        return taskRegistry.isVisibleById(taskId);
    }

    static LinkedList getVisibleList(TaskRegistry taskRegistry) {
        return taskRegistry.visibleTasks;
    }

    static void setTaskVisible(TaskRegistry taskRegistry, Integer taskId, boolean visible) {
        taskRegistry.setVisibleById(taskId, visible);
    }
}
