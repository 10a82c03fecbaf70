/*
 * Chains the selected tasks pairwise through their MPXJ tasks, records each new link in the
 * predecessor's linked ids and has the successor re-resolve its predecessors against the loaded
 * project; the action then refreshes the detail pane.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.AbstractAction;

import com.brabeza.ProjectImporter;
import com.brabeza.TaskEntry;

import net.sf.mpxj.RelationType;

/**
 * Links the tasks selected in the main table, in their order: each one becomes a
 * finish-to-start predecessor of the next.
 */
public class LinkAction extends AbstractAction {

    public LinkAction(String name) {
        super(name);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        link(SPVFrame.getCurrentConfig().getSelectedItems(), SPVFrame.getProject());
        DetailPanel.refreshSelection();
    }

    static void link(List<TaskEntry> tasks, ProjectImporter project) {
        // Starting at 1 makes each pair (i - 1, i), so fewer than two tasks link nothing; A, B and
        // C give A before B and B before C.
        for (int i = 1; i < tasks.size(); i++) {
            TaskEntry pred = tasks.get(i - 1);
            TaskEntry succ = tasks.get(i);
            // Pairs already linked are skipped, so running the action twice adds no second
            // relation and no repeated linked id.
            if (!succ.getTask().isPredecessor(pred.getTask())) {
                succ.getTask().addPredecessor(pred.getTask(), RelationType.FINISH_START, null);
                pred.getLinkedIds().add(succ.getUniqueId());
                succ.resolvePredecessors(project);
            }
        }
    }
}
