/*
 * Draws the chart's bars, one per visible table row, using the row's task dates mapped through the
 * shared timeline model. load sets the model's date range and refreshes the calendar header, which
 * is built around this panel. The panel also listens to the table model, so any row change re-lays
 * it out and repaints it. paintComponent asks getBarBounds for each row's rectangle and then
 * chooses a diamond, a bracket or a filled bar.
 */
package com.brabeza.ui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.util.Date;

import javax.swing.JPanel;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

import com.brabeza.BarShape;
import com.brabeza.GanttBarColors;
import com.brabeza.ProjectImporter;
import com.brabeza.TaskEntry;
import com.brabeza.TaskView;

/**
 * The Gantt chart beside a task table: one bar a visible row, in the table's row order and
 * height, from the task's start to its finish. Milestones are diamonds, summaries black
 * brackets; other bars take the view's bar style where the file gives one.
 */
public class SchedulePanel extends JPanel implements TableModelListener {

    /** stays 0 */
    public static int branchFlag = 0;

    static final Color BAR_COLOR = GanttBarColors.BLUE_LIGHT;
    static final Color BAR_BORDER = GanttBarColors.NAVY;

    private ItemTable table;
    private TaskView view;
    /**
     * Holds the time range that both this panel and the header read, so positions in the two stay
     * aligned.
     */
    private TimelineModel model = new TimelineModel();
    private CalendarPanel header;

    public SchedulePanel(ItemTable table, TaskView view) {
        this.table = table;
        this.view = view;
        setBackground(Color.WHITE);
        header = new CalendarPanel(this);
        // Registered on the model the table has at construction; a model swapped in later would
        // not trigger repaints.
        table.getModel().addTableModelListener(this);
    }

    public TimelineModel getModel() {
        return model;
    }

    public CalendarPanel getHeader() {
        return header;
    }

    /** sets the time scale to the project's dates */
    public void load(ProjectImporter data) {
        Date start = data.getProjectStart();
        Date finish = data.getProjectFinish();
        // If either date is missing, the previous range is kept, but the header and layout are
        // still refreshed.
        if (start != null && finish != null) {
            model.setRange(start, finish, data.getWeekStart());
        }
        header.refresh();
        revalidate();
        repaint();
    }

    public void tableChanged(TableModelEvent e) {
        revalidate();
        repaint();
    }

    /** the bar of a visible row, null if the row's task has no dates */
    public Rectangle getBarBounds(int row) {
        TaskEntry item = table.getItemModel().getItemAtVisible(row);
        TimeScale scale = model.getTimeScale();
        // The scale is null until load has set a range, so no bars are drawn before that.
        if (item == null || scale == null || item.getStart() == null || item.getFinish() == null) {
            return null;
        }
        int rowHeight = table.getRowHeight();
        int x = Math.round(scale.toPosition(item.getStart()));
        // Width is finish position minus start position and can be 0 when both dates map to the
        // same spot.
        int width = Math.round(scale.toPosition(item.getFinish())) - x;
        int height = rowHeight / 2;
        GanttBarColors style = getStyle(item);
        if (style != null && !isMilestone(item) && !isSummary(item)) {
            // Scales the half-row height by the style's height relative to the rounded shape,
            // multiplying before dividing so integer steps are not lost.
            height = height * style.getHeight() / BarShape.getHeight(BarShape.ROUNDED);
        }
        // The bar is centred vertically in its row: with a row height of 20, a height of 10 and
        // row 3, y is 60 + 5 = 65.
        return new Rectangle(x, row * rowHeight + (rowHeight - height) / 2, width, height);
    }

    private GanttBarColors getStyle(TaskEntry item) {
        return view.getBarStyle(item.getUniqueId());
    }

    private boolean isMilestone(TaskEntry item) {
        // A row counts as this kind only when field 189 holds Boolean TRUE; null or any other
        // value is false.
        return Boolean.TRUE.equals(item.getField(189));
    }

    private boolean isSummary(TaskEntry item) {
        return Boolean.TRUE.equals(item.getField(7));
    }

    @Override
    public Dimension getPreferredSize() {
        // Width runs to the model's end date, so the chart's scrollable extent covers the whole
        // project range.
        int width = model.getTimeScale() == null ? 0 : (int) model.getTimeScale().getWidth(model.getEndDate());
        // Height matches the table's rows, keeping bars level with rows when both scroll together.
        return new Dimension(width, table.getRowCount() * table.getRowHeight());
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        for (int row = 0; row < table.getRowCount(); row++) {
            Rectangle bar = getBarBounds(row);
            if (bar == null) {
                continue;
            }
            TaskEntry item = table.getItemModel().getItemAtVisible(row);
            if (isMilestone(item)) {
                // The diamond is centred on the start position, with a half-width 2 pixels more
                // than half the bar height: a 10-pixel bar gives a 14-pixel diamond.
                int half = bar.height / 2 + 2;
                int cy = bar.y + bar.height / 2;
                Polygon diamond = new Polygon(new int[] {bar.x - half, bar.x, bar.x + half, bar.x},
                        new int[] {cy, cy - half, cy, cy + half}, 4);
                g.setColor(Color.BLACK);
                g.fillPolygon(diamond);
            } else if (isSummary(item)) {
                // A summary is a strip of half the bar height, with a triangle at each end
                // reaching down the full bar height.
                int thick = bar.height / 2;
                g.setColor(Color.BLACK);
                g.fillRect(bar.x, bar.y, bar.width, thick);
                g.fillPolygon(new int[] {bar.x, bar.x + thick, bar.x}, new int[] {bar.y, bar.y, bar.y + bar.height}, 3);
                g.fillPolygon(new int[] {bar.x + bar.width, bar.x + bar.width - thick, bar.x + bar.width},
                        new int[] {bar.y, bar.y, bar.y + bar.height}, 3);
            } else {
                GanttBarColors style = getStyle(item);
                // A style whose middle shape is NONE draws nothing for that row.
                if (style != null && style.getMiddleShape() == BarShape.NONE) {
                    continue;
                }
                g.setColor(style == null ? BAR_COLOR : style.getColor());
                // Width is clamped to at least 1 so that zero-length tasks still show a sliver.
                g.fillRect(bar.x, bar.y, Math.max(bar.width, 1), bar.height);
                g.setColor(BAR_BORDER);
                g.drawRect(bar.x, bar.y, Math.max(bar.width, 1), bar.height);
            }
        }
    }
}
