/*
 * Removes predecessor links among the tasks selected in the current configuration, then refreshes
 * the detail panel's selection. For each entry, unlink strips the predecessor relations whose
 * other task is also selected; with exactly one task selected it strips every predecessor and
 * successor relation instead. Each removal changes the MPXJ successor task and, when both tasks
 * have entries, makes the predecessor entry drop the successor's unique id and the successor entry
 * re-resolve its predecessors.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;

import com.brabeza.ProjectImporter;
import com.brabeza.TaskEntry;

import net.sf.mpxj.Relation;
import net.sf.mpxj.Task;

/**
 * Removes the links among the tasks selected in the main table; a single selected task loses
 * all its links.
 */
public class UnlinkAction extends AbstractAction {

    public UnlinkAction(String name) {
        super(name);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        unlink(SPVFrame.getCurrentConfig().getSelectedItems(), SPVFrame.getProject());
        DetailPanel.refreshSelection();
    }

    static void unlink(List<TaskEntry> tasks, ProjectImporter project) {
        // True only for exactly one task; then links to any task, in both directions, are removed.
        boolean all = tasks.size() == 1;
        List<Task> selected = new ArrayList<Task>();
        for (TaskEntry t : tasks) {
            selected.add(t.getTask());
        }
        for (TaskEntry t : tasks) {
            removeLinks(t, t.getTask().getPredecessors(), true, selected, all, project);
            // Successors are walked only in the single-task case; among several tasks each link
            // with both ends selected is already reached as a predecessor of its successor.
            if (all) {
                removeLinks(t, t.getTask().getSuccessors(), false, selected, all, project);
            }
        }
    }

    private static void removeLinks(TaskEntry entry, List<Relation> relations, boolean predecessors,
                                    List<Task> selected, boolean all, ProjectImporter project) {
        if (null == relations) {
            return;
        }
        // Iterates over a copy so that removing relations during the walk does not alter the list
        // being iterated.
        List<Relation> copy = new ArrayList<Relation>(relations);
        for (Relation r : copy) {
            Task other = r.getTargetTask();
            // With several tasks selected, links to unselected tasks are kept.
            if (!all && !selected.contains(other)) {
                continue;
            }
            // The relation's target is the other task: the predecessor or the successor.
            Task pred = predecessors ? other : entry.getTask();
            Task succ = predecessors ? entry.getTask() : other;
            // Removal always goes through the successor, so for a successor relation the roles
            // swap and the other task loses the predecessor.
            succ.removePredecessor(pred, r.getType(), r.getLag());
            TaskEntry predEntry = project.findTaskFor(pred);
            TaskEntry succEntry = project.findTaskFor(succ);
            // The entries are updated only when both tasks have one; the MPXJ link is removed
            // either way.
            if (null != predEntry && null != succEntry) {
                predEntry.getLinkedIds().remove(succEntry.getUniqueId());
                succEntry.resolvePredecessors(project);
            }
        }
    }
}
