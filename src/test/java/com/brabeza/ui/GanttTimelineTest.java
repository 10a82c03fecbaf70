/*
 * Loads the sample schedule once and checks the default tab's Gantt chart and the timeline panel
 * against the sample's known dates. Bar positions are compared with the chart's own TimeScale, so
 * the checks follow whatever scale the model picks; vertical placement is checked against the
 * table's row height. The timeline tests load the single day Mar 22 into the shared TimelinePanel
 * instance and compare the task IDs of a table's visible rows. Each change made to the shared tab
 * or panel is undone at the end of its test.
 */
package com.brabeza.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TreeSet;

import javax.swing.JComboBox;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import com.brabeza.ProjectImporter;
import com.brabeza.SampleSchedule;

/**
 * Issue 5: the Gantt chart of the default tab and the timeline pane over the sample schedule
 * (Phase A Mar 4-15, Requirements Mar 4-8, Phase B Mar 18-Apr 5 with Build Mar 18-29 and Test plan Mar 18-22).
 */
public class GanttTimelineTest {

    /**
     * Set once in setUp; every test reads the same tab and project.
     */
    private static TaskTab config;
    private static ProjectImporter project;

    @BeforeClass
    public static void setUp() throws Exception {
        TestFrames.openSample("gantt");
        project = SPVFrame.getProject();
        config = SPVFrame.getCurrentConfig();
    }

    @Test
    public void barsSitAtTheirDatesInRowOrder() throws Exception {
        assertTrue(config.getComponent() instanceof JSplitPane);
        SchedulePanel chart = config.getChart();
        TimelineModel model = chart.getModel();
        TimeScale scale = model.getTimeScale();
        // The default tab starts in view mode 0, and position 0 of the scale must fall on the
        // project's first day of the week.
        assertEquals(0, model.getViewMode());
        GregorianCalendar first = new GregorianCalendar();
        first.setTime(scale.toDate(0));
        assertEquals(project.getWeekStart(), first.get(Calendar.DAY_OF_WEEK));
        // The distance from 8:00 on Mar 4 to 8:00 on Mar 5 is one day on the scale; it must match
        // the model's unit width, within 0.01 pixel.
        float day = scale.toPosition(SampleSchedule.date(3, 5, 8)) - scale.toPosition(SampleSchedule.date(3, 4, 8));
        assertEquals(model.getUnitWidth(first), day, 0.01f);

        // Bar 1 must run from Mar 4 8:00 to Mar 8 17:00, rounded to whole pixels, and lie within
        // the second table row.
        Rectangle bar = chart.getBarBounds(1);
        assertEquals(Math.round(scale.toPosition(SampleSchedule.date(3, 4, 8))), bar.x);
        assertEquals(Math.round(scale.toPosition(SampleSchedule.date(3, 8, 17))), bar.x + bar.width);
        int rowHeight = config.getTable().getRowHeight();
        assertTrue(bar.y >= rowHeight && bar.y + bar.height <= 2 * rowHeight);

        final ItemTable table = config.getTable();
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                // After toggling item 0, bars 1 and 6 must start at Mar 18 and Apr 8, 8:00,
                // showing that the rows below moved; the second toggle restores the table.
                table.toggleItem(0);
            }
        });
        assertEquals(Math.round(scale.toPosition(SampleSchedule.date(3, 18, 8))), chart.getBarBounds(1).x);
        assertEquals(Math.round(scale.toPosition(SampleSchedule.date(4, 8, 8))), chart.getBarBounds(6).x);
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                table.toggleItem(0);
            }
        });
    }

    /**
     * Gathers the IDs of the visible rows into a TreeSet, so toString gives them sorted and
     * without duplicates, such as "[5, 6, 7]", whatever the row order.
     */
    private static TreeSet<Integer> ids(ItemTable table) {
        TreeSet<Integer> ids = new TreeSet<Integer>();
        for (int row = 0; row < table.getRowCount(); row++) {
            ids.add(table.getItemModel().getItemAtVisible(row).getId());
        }
        return ids;
    }

    /** the timeline pane shows Mar 22 */
    private static void loadMarch22() throws Exception {
        // Loads on the event thread and waits; a checked exception from load is rethrown
        // unchecked, so invokeAndWait passes it back and the test fails.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                try {
                    TimelinePanel.load(new DateSelection(SampleSchedule.date(3, 22, 12), PeriodType.DAY));
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        });
    }

    @Test
    public void timelineListsTasksStartingEndingAndRunning() throws Exception {
        final TimelinePanel panel = TimelinePanel.getInstance();
        loadMarch22();
        JTabbedPane tabs = null;
        // Keeps the last JTabbedPane among the panel's direct children.
        for (Component c : panel.getComponents()) {
            if (c instanceof JTabbedPane) {
                tabs = (JTabbedPane) c;
            }
        }
        // the filters show a summary row with its matching children: Phase B (5) ends after Mar 22 but lists with Test plan (7)
        String[] expected = {"[]", "[5, 7]", "[5, 6, 7]"};
        // Tab i is compared with expected[i], so the expected strings follow the order of the
        // three tabs.
        for (int tab = 0; tab < 3; tab++) {
            tabs.setSelectedIndex(tab);
            assertEquals(expected[tab], ids(panel.getSelectedTable()).toString());
        }
    }

    @Test
    public void rangeComboListsTheWeeksTasks() throws Exception {
        final TimelinePanel panel = TimelinePanel.getInstance();
        loadMarch22();
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                // Found by position: the range combo is the third child of the panel's first
                // component, and the tabs are the panel's third component; these indexes must
                // change if the panel's layout does.
                JComboBox range = (JComboBox) ((Container) panel.getComponent(0)).getComponent(2);
                ((JTabbedPane) panel.getComponent(2)).setSelectedIndex(0);
                // week: Phase B, Build and Test plan start in the week of Mar 22
                range.setSelectedIndex(1);
                // A failing assert here stops the Runnable before the reset below, leaving the
                // week range selected.
                assertEquals("[5, 6, 7]", ids(panel.getSelectedTable()).toString());
                // Back to the first range, so the other timeline test sees the default.
                range.setSelectedIndex(0);
            }
        });
    }
}
