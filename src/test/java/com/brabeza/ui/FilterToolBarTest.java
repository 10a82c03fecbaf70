/*
 * Opens a copy of the sample schedule with task 10 moved to today. Each test then sets the main
 * view's filter controls on the event dispatch thread and reads which task IDs stay in the filter
 * source. `config` and `bar` are set once in `load` and shared by every test, so the tests set
 * back the combos they change to the empty choice at index 0 before ending. The value filter and
 * the timeline lists are driven the same way: events or combo choices on the event dispatch
 * thread, with results read from the tables afterwards.
 */
package com.brabeza.ui;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.LinkedList;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.util.TreeSet;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.SwingUtilities;
import javax.swing.table.JTableHeader;

import net.sf.mpxj.ProjectFile;
import net.sf.mpxj.Task;
import net.sf.mpxj.mspdi.MSPDIWriter;

import org.junit.BeforeClass;
import org.junit.Test;

import com.brabeza.SampleSchedule;

/**
 * Issue 8: each combo of the main view's filter toolbar narrows its task table on a loaded
 * MSPDI file. SampleSchedule: tasks 1-4 done (1 summary), 5-10 not; levels 1 (1, 5, 10) and 2;
 * Bob on 6 and 7. Task 10 is moved to today here.
 */
public class FilterToolBarTest {

    private static TaskTab config;
    private static FilterToolBar bar;

    @BeforeClass
    public static void load() throws Exception {
        ProjectFile file = SampleSchedule.build();
        GregorianCalendar today = new GregorianCalendar();
        // Only the hour is set, so the current minutes and seconds stay. Task 10 then runs from
        // today at 9 to one hour later (3600000 ms), which puts it in the current week.
        today.set(Calendar.HOUR_OF_DAY, 9);
        for (Task task : file.getAllTasks()) {
            // ID 10 is Wrap-up.
            if (Integer.valueOf(10).equals(task.getID())) {
                task.setStart(today.getTime());
                task.setFinish(new Date(today.getTimeInMillis() + 3600000L));
            }
        }
        final File xml = File.createTempFile("filters", ".xml");
        // The temporary file is removed when the JVM exits.
        xml.deleteOnExit();
        new MSPDIWriter().write(file, xml.getPath());
        TestFrames.open(xml);
        // The tab and its toolbar are read on the event dispatch thread, after the frame has
        // opened the file.
        onEdt(new Runnable() {
            public void run() {
                config = SPVFrame.getCurrentConfig();
                bar = config.getFilterToolBar();
            }
        });
    }

    private static void onEdt(Runnable job) throws Exception {
        SwingUtilities.invokeAndWait(job);
    }

    /** the IDs in the task table */
    private static String kept() {
        // Column 0 of the source holds the IDs; they are joined with single spaces, and an empty
        // source gives "".
        FilterSource rows = config.getFilterSource();
        StringBuilder ids = new StringBuilder();
        for (int row = 0; row < rows.getRowCount(); row++) {
            ids.append(rows.getValueAt(row, 0)).append(' ');
        }
        return ids.toString().trim();
    }

    private static void choose(final FilterColumn column, final int index) throws Exception {
        onEdt(new Runnable() {
            public void run() {
                // Each column has its own combo; index 0 is the empty choice that lifts that
                // column's filter.
                if (column == FilterColumn.STATUS) bar.getStatusBox(false).setSelectedIndex(index);
                if (column == FilterColumn.TYPE) bar.getTypeBox(false).setSelectedIndex(index);
                if (column == FilterColumn.DATE) bar.getDateBox(false).setSelectedIndex(index);
                if (column == FilterColumn.LEVEL) bar.getLevelBox(false).setSelectedIndex(index);
                if (column == FilterColumn.RESOURCE) bar.getResourceBox(false).setSelectedIndex(index);
            }
        });
    }

    @Test
    public void eachComboKeepsItsTasksAndTheEmptyChoiceShowsAll() throws Exception {
        choose(FilterColumn.STATUS, 1);
        // Only the finished tasks 1 to 4 are left, summary 1 included.
        assertEquals("1 2 3 4", kept());
        choose(FilterColumn.STATUS, 0);
        choose(FilterColumn.LEVEL, 2);
        // Only the top-level tasks are left.
        assertEquals("1 5 10", kept());
        choose(FilterColumn.LEVEL, 0);
        choose(FilterColumn.RESOURCE, 2);
        // Bob's tasks 6 and 7 stay, and so does their summary, task 5, which is shown with them.
        assertEquals("5 6 7", kept());
        choose(FilterColumn.RESOURCE, 0);
        choose(FilterColumn.DATE, FilterToolBar.WEEK_PERIOD);
        // Only task 10 falls in this week, since it was moved to today.
        assertEquals("10", kept());
        choose(FilterColumn.DATE, 0);
        assertEquals("1 2 3 4 5 6 7 8 9 10", kept());
    }

    @Test
    public void selectedIdsAndInverted() throws Exception {
        final LinkedList<Integer> ids = new LinkedList<Integer>();
        ids.add(102); // field 181, the unique IDs of tasks 2 and 4
        ids.add(104);
        onEdt(new Runnable() {
            public void run() {
                // The filter keeps unique IDs 102 and 104, that is tasks 2 and 4.
                bar.loadFilter(new FilterState("", ids));
                config.applyFilter(false, bar);
            }
        });
        // Summary 1 is shown as the parent of tasks 2 and 4.
        assertEquals("1 2 4", kept());
        onEdt(new Runnable() {
            public void run() {
                bar.setInverted(true);
                config.applyFilter(false, bar);
            }
        });
        // Inverted, the filter keeps every other task; summary 1 appears again as the parent of
        // task 3.
        assertEquals("1 3 5 6 7 8 9 10", kept());
        onEdt(new Runnable() {
            public void run() {
                // The cast picks the constructor that takes a `String`, since a bare null would
                // fit both constructors. A null there clears the ID filter.
                bar.loadFilter(new FilterState("", (String) null));
                config.applyFilter(false, bar);
            }
        });
        assertEquals("1 2 3 4 5 6 7 8 9 10", kept());
    }

    @Test
    public void backRestoresThePreviousFilter() throws Exception {
        choose(FilterColumn.STATUS, 1);
        choose(FilterColumn.LEVEL, 2);
        // Done tasks at level 1 leave only summary 1.
        assertEquals("1", kept());
        onEdt(new Runnable() {
            public void run() {
                // Back returns to the filter as it was before the level choice, which is status
                // only.
                SPVFrame.getActionContext().backItem.doClick();
            }
        });
        assertEquals("1 2 3 4", kept());
        // Only the status combo needs resetting here, because Back already undid the level choice.
        choose(FilterColumn.STATUS, 0);
    }

    /** double-clicks the Name column's header; the user picks Design and presses OK, or closes the dialog */
    private static void valueFilter(final boolean design) throws Exception {
        // The dialog is handled from a second thread, because the header's double click is
        // delivered inside `invokeAndWait`.
        Thread user = new Thread() {
            public void run() {
                try {
                    while (dialog() == null) {
                        Thread.sleep(50);
                    }
                    onEdt(new Runnable() {
                        public void run() {
                            if (!design) {
                                // Closing sends `WINDOW_CLOSING` and touches no combo.
                                dialog().dispatchEvent(new WindowEvent(dialog(), WindowEvent.WINDOW_CLOSING));
                                return;
                            }
                            JButton ok = null;
                            for (Component part : parts(dialog())) {
                                if (part instanceof JComboBox) {
                                    JComboBox values = (JComboBox) part;
                                    for (int i = 0; i < values.getItemCount(); i++) {
                                        // The exact match skips "Design review"; if several items
                                        // read "Design", the last one wins.
                                        if ("Design".equals(values.getItemAt(i).toString())) values.setSelectedIndex(i);
                                    }
                                }
                                // The first button in component order is taken as OK.
                                if (part instanceof JButton && ok == null) ok = (JButton) part;
                            }
                            ok.doClick();
                        }
                    });
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        };
        user.start();
        onEdt(new Runnable() {
            public void run() {
                JTableHeader header = config.getTable().getTableHeader();
                // Model column 1 is converted to its view index; the click goes 2 pixels inside
                // the left edge of its header cell.
                int x = header.getHeaderRect(config.getTable().convertColumnIndexToView(1)).x + 2;
                header.dispatchEvent(new MouseEvent(header, MouseEvent.MOUSE_CLICKED, 0, 0, x, 2, 2, false));
            }
        });
        user.join();
    }

    @Test
    public void valueFilterKeepsTheRowsWithTheChosenName() throws Exception {
        valueFilter(true);
        // Design is task 3, shown with its summary, task 1.
        assertEquals("1 3", kept());
        choose(FilterColumn.TYPE, 0);
        // closed by its close button, the dialog sets no filter (not the value confirmed before)
        valueFilter(false);
        // All ten rows are back, so closing the dialog left no value filter in place.
        assertEquals("1 2 3 4 5 6 7 8 9 10", kept());
    }

    /**
     * The timeline pane's lists for a given day, through the toolbar's date rules: the sample's weeks start on
     * Monday, so Sunday Mar 17 lies in the week of Mar 11 (tasks 3 and 4 start in it); Jun 14's year starts on Jan 1.
     */
    @Test
    public void timelineWeekAndYearHoldTheGivenDay() throws Exception {
        final TimelinePanel panel = TimelinePanel.getInstance();
        final String[] starting = new String[2];
        onEdt(new Runnable() {
            public void run() {
                try {
                    TimelinePanel.load(new DateSelection(SampleSchedule.date(3, 17, 12), PeriodType.DAY));
                    JComboBox range = (JComboBox) ((Container) panel.getComponent(0)).getComponent(2);
                    // Range index 1 lists the week that holds the given day. Index 4, below, lists
                    // its year.
                    range.setSelectedIndex(1);
                    starting[0] = ids(panel.getSelectedTable()).toString();
                    TimelinePanel.load(new DateSelection(SampleSchedule.date(6, 14, 12), PeriodType.DAY));
                    range.setSelectedIndex(4);
                    // task 10 lies at today
                    starting[1] = ids(panel.getSelectedTable()).headSet(10).toString();
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        });
        // Summary 1 is listed with tasks 3 and 4, which start in the week of Mar 11.
        assertEquals("[1, 3, 4]", starting[0]);
        assertEquals("[1, 2, 3, 4, 5, 6, 7, 8, 9]", starting[1]);
    }

    private static TreeSet<Integer> ids(ItemTable table) {
        // The `TreeSet` sorts the IDs and drops duplicates, so the row order in the table does not
        // matter.
        TreeSet<Integer> ids = new TreeSet<Integer>();
        for (int row = 0; row < table.getRowCount(); row++) {
            ids.add(table.getItemModel().getItemAtVisible(row).getId());
        }
        return ids;
    }

    private static Window dialog() {
        for (Window window : Window.getWindows()) {
            // `isShowing` skips dialogs that are already closed but still returned by
            // `getWindows`.
            if (window instanceof ValueFilterDialog && window.isShowing()) return window;
        }
        return null;
    }

    private static java.util.List<Component> parts(Container container) {
        // Each level of the walk builds a new list and adds each child's own parts right after the
        // child.
        java.util.List<Component> list = new java.util.ArrayList<Component>();
        for (Component part : container.getComponents()) {
            list.add(part);
            if (part instanceof Container) list.addAll(parts((Container) part));
        }
        return list;
    }
}
