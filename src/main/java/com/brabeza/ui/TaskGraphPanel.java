/*
 * Lays out one page of at most PAGE_SIZE tasks from a NetworkModel as StatsPanel boxes placed
 * absolutely on this panel, then paints a straight line from each predecessor's box to its
 * successor's. Loading a project or setting a model returns to the first page and rebuilds the
 * boxes. getComponent rebuilds again before handing out the scroll pane, so initialize must have
 * run first or it returns null. The boxes map from task to box is shared by layout and painting.
 */
package com.brabeza.ui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import com.brabeza.NetworkModel;
import com.brabeza.ProjectImporter;
import com.brabeza.TaskEntry;
import com.brabeza.TaskView;

/**
 * The task-box graph (view 10): one
 * StatsPanel box per task of the network model, a column per step of the predecessor chain,
 * and a line for each link. The panel is its own canvas.
 */
public class TaskGraphPanel extends JPanel implements ActiveView, ProjectLoadListener {
    static final int PAGE_SIZE = 100;
    /**
     * Spacing in unscaled pixels; scale is applied to the positions computed from them.
     */
    static final int GAP_X = 60, GAP_Y = 30, MARGIN = 20;

    public HashMap<TaskEntry, TaskBox> boxes = new HashMap<TaskEntry, TaskBox>();
    private NetworkModel model = null;
    private JScrollPane scrollPane = null;
    private ViewConfig config = new ViewConfig();
    private int page = 0;

    public void initialize() {
        // Null layout, so each box keeps exactly the bounds buildBoxes gives it.
        setLayout(null);
        setBackground(Color.WHITE);
        scrollPane = new JScrollPane(this);
    }

    public void dataLoaded(ProjectImporter project) {
        setModel(new NetworkModel(project));
    }

    public void setModel(NetworkModel model) {
        this.model = model;
        page = 0;
        buildBoxes();
    }

    public NetworkModel getModel() {
        return model;
    }

    /**
     * Only stores the page number; the page shows after the next buildBoxes, for example through
     * getComponent.
     */
    public void setPage(int page) {
        this.page = page;
    }

    public TaskGraphPanel getCanvas() {
        return this;
    }

    public JScrollPane getScrollPane() {
        return scrollPane;
    }

    /**
     * Casting truncates toward zero: at scale 1.5, 20 becomes 30 and 25 becomes 37.
     */
    public int scale(int value) {
        return (int) (value * config.getScale());
    }

    /**
     * Lays the boxes of the model's current page out: the column of a task is the length of
     * its longest predecessor chain, the row its place among the tasks of that column.
     */
    void buildBoxes() {
        // Drops the previous page's boxes first, so a rebuild never stacks a second set on top.
        removeAll();
        boxes.clear();
        int width = 0, height = 0;
        if (null != model) {
            List<TaskEntry> nodes = model.getNodes();
            // Clamping keeps subList in range: with 250 tasks, page 2 shows tasks 200 to 249 and
            // page 3 shows none.
            int from = Math.min(page * PAGE_SIZE, nodes.size());
            List<TaskEntry> shown = nodes.subList(from, Math.min(from + PAGE_SIZE, nodes.size()));
            // columns memoises each task's column across the page so shared predecessors are
            // worked out once; rows counts how many boxes each column already holds, giving the
            // next row.
            HashMap<TaskEntry, Integer> columns = new HashMap<TaskEntry, Integer>();
            HashMap<Integer, Integer> rows = new HashMap<Integer, Integer>();
            Iterator<TaskEntry> iter = shown.iterator();
            while (iter.hasNext()) {
                TaskEntry task = iter.next();
                int col = column(task, columns, new LinkedList<TaskEntry>());
                Integer row = rows.get(col);
                int r = row == null ? 0 : row.intValue();
                rows.put(col, r + 1);
                StatsPanel box = new StatsPanel(new TaskBoxModel(task), config);
                // Only the position is scaled; the box keeps the unscaled StatsPanel width and
                // height.
                int x = scale(MARGIN + col * (StatsPanel.width + GAP_X));
                int y = scale(MARGIN + r * (StatsPanel.height + GAP_Y));
                box.setBounds(x, y, StatsPanel.width, StatsPanel.height);
                add(box);
                boxes.put(task, box);
                // The preferred size grows to the farthest box plus a margin so the scroll pane
                // can reach it; with no model it stays 0 by 0.
                width = Math.max(width, x + StatsPanel.width + MARGIN);
                height = Math.max(height, y + StatsPanel.height + MARGIN);
            }
        }
        setPreferredSize(new Dimension(width, height));
        revalidate();
        repaint();
    }

    /**
     * Depth first: a task with no predecessors is column 0, otherwise one more than its deepest
     * predecessor. For A before B and both before C, A is 0, B is 1 and C is 2. Predecessors come
     * from the whole model, not just this page, and one already on the current path is skipped so
     * a cycle ends.
     */
    private int column(TaskEntry task, HashMap<TaskEntry, Integer> columns, LinkedList<TaskEntry> path) {
        Integer known = columns.get(task);
        if (null != known) return known.intValue();
        int col = 0;
        path.add(task);
        Iterator<TaskEntry> iter = model.getPredecessors(task).iterator();
        while (iter.hasNext()) {
            TaskEntry pred = iter.next();
            if (!path.contains(pred)) col = Math.max(col, column(pred, columns, path) + 1);
        }
        // The task leaves the path before its column is stored, so sibling branches do not see it
        // as an ancestor.
        path.removeLast();
        columns.put(task, col);
        return col;
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        if (null == model) return;
        g.setColor(Color.BLACK);
        Iterator<TaskEntry> iter = boxes.keySet().iterator();
        while (iter.hasNext()) {
            TaskEntry task = iter.next();
            TaskBox to = boxes.get(task);
            Iterator<TaskEntry> preds = model.getPredecessors(task).iterator();
            while (preds.hasNext()) {
                TaskBox from = boxes.get(preds.next());
                // A predecessor on another page has no box, so its link is not drawn.
                if (null == from) continue;
                // Each link runs from the middle of the predecessor's right edge to the middle of
                // the successor's left edge.
                g.drawLine(from.getX() + from.getWidth(), from.getY() + from.getHeight() / 2,
                        to.getX(), to.getY() + to.getHeight() / 2);
            }
        }
    }

    public JComponent getComponent() {
        buildBoxes();
        return scrollPane;
    }

    public int getViewType() {
        // The number TaskGraphViewAction asks SPVFrame.showView for.
        return 10;
    }

    public TaskView getStyleSet() {
        return null;
    }

    public void onDataChanged(TaskEntry task) {
    }
}
