package com.brabeza.ui;

import java.util.Iterator;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import com.brabeza.ProjectImporter;
import com.brabeza.TaskEntry;
import com.brabeza.TaskView;

/**
 * The hierarchy view (view 3): the outline of the loaded project's tasks as a tree.
 */
public class HierarchyPanel implements ActiveView, ProjectLoadListener {
    private JTree tree = null;
    private JScrollPane scrollPane = null;
    private ProjectImporter project = null;

    public void initialize() {
        tree = new JTree(new DefaultTreeModel(new DefaultMutableTreeNode()));
        tree.setRootVisible(true);
        scrollPane = new JScrollPane(tree);
    }

    public void dataLoaded(ProjectImporter project) {
        this.project = project;
        refresh();
    }

    /**
     * Rebuilds the tree from the project's top-level tasks and their children, all rows expanded.
     */
    public void refresh() {
        DefaultMutableTreeNode root = new DefaultMutableTreeNode(null == project ? "" : project.getProjectName());
        if (null != project) addTasks(root, project.getRootTasks(), null);
        tree.setModel(new DefaultTreeModel(root));
        for (int row = 0; row < tree.getRowCount(); row++) {
            tree.expandRow(row);
        }
    }

    // adds the tasks of the list whose parent is the given task (null: the top-level tasks)
    private void addTasks(DefaultMutableTreeNode parent, List<TaskEntry> tasks, TaskEntry parentTask) {
        if (null == tasks) return;
        Iterator<TaskEntry> iter = tasks.iterator();
        while (iter.hasNext()) {
            TaskEntry task = iter.next();
            if (task.getParent() != parentTask) continue;
            DefaultMutableTreeNode node = new DefaultMutableTreeNode(task.getName());
            parent.add(node);
            addTasks(node, task.getChildren(), task);
        }
    }

    public JComponent getComponent() {
        return scrollPane;
    }

    public int getViewType() {
        return 3;
    }

    public TaskView getStyleSet() {
        return null;
    }

    public void onDataChanged(TaskEntry task) {
    }
}
