package com.brabeza;

import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import net.sf.mpxj.Relation;

/**
 * The network of a project: its tasks as nodes and their predecessor links. With a centre task
 * it holds only that task and its direct predecessors and successors.
 */
public class NetworkModel {
    private final ProjectImporter project;
    private final TaskEntry centre;
    private LinkedList<TaskEntry> nodes = new LinkedList<TaskEntry>();
    private HashMap<TaskEntry, LinkedList<TaskEntry>> predecessors = new HashMap<TaskEntry, LinkedList<TaskEntry>>();
    private boolean sorted = false;

    public NetworkModel(ProjectImporter project) {
        this(project, null);
    }

    public NetworkModel(ProjectImporter project, TaskEntry centre) {
        this.project = project;
        this.centre = centre;
        refresh();
    }

    /**
     * @return the network of the given task: it and its direct predecessors and successors
     */
    public NetworkModel around(TaskEntry task) {
        return new NetworkModel(project, task);
    }

    public void clear() {
        nodes.clear();
        predecessors.clear();
    }

    /**
     * Reloads the nodes and links from the project.
     */
    public void refresh() {
        clear();
        if (null == project) return;
        List<TaskEntry> tasks = project.getTaskList();
        if (null != centre) {
            tasks = new LinkedList<TaskEntry>();
            tasks.add(centre);
            addLinked(tasks, centre.getTask().getPredecessors());
            addLinked(tasks, centre.getTask().getSuccessors());
        }
        nodes.addAll(tasks);
        Iterator<TaskEntry> iter = nodes.iterator();
        while (iter.hasNext()) {
            TaskEntry task = iter.next();
            LinkedList<TaskEntry> list = new LinkedList<TaskEntry>();
            List<Relation> relations = task.getTask().getPredecessors();
            if (null != relations) {
                for (int i = 0; i < relations.size(); i++) {
                    Relation r = relations.get(i);
                    TaskEntry pred = project.findTaskFor(r.getTargetTask() == task.getTask() ? r.getSourceTask() : r.getTargetTask());
                    if (null != pred && nodes.contains(pred)) list.add(pred);
                }
            }
            predecessors.put(task, list);
        }
        setSorted(sorted);
    }

    // adds the task at the other end of each link of the centre
    private void addLinked(List<TaskEntry> tasks, List<Relation> relations) {
        if (null == relations) return;
        for (int i = 0; i < relations.size(); i++) {
            Relation r = relations.get(i);
            TaskEntry t = project.findTaskFor(r.getTargetTask() == centre.getTask() ? r.getSourceTask() : r.getTargetTask());
            if (null != t && !tasks.contains(t)) tasks.add(t);
        }
    }

    /**
     * Orders the nodes by start date when true, else in the project's task order.
     */
    public void setSorted(boolean sorted) {
        this.sorted = sorted;
        if (sorted) {
            Collections.sort(nodes, new Comparator<TaskEntry>() {
                public int compare(TaskEntry a, TaskEntry b) {
                    Date da = a.getTask().getStart();
                    Date db = b.getTask().getStart();
                    if (da == null || db == null) return da == null ? (db == null ? 0 : 1) : -1;
                    return da.compareTo(db);
                }
            });
        }
    }

    public LinkedList<TaskEntry> getNodes() {
        return nodes;
    }

    public LinkedList<TaskEntry> getPredecessors(TaskEntry task) {
        LinkedList<TaskEntry> list = predecessors.get(task);
        return list == null ? new LinkedList<TaskEntry>() : list;
    }
}
