/*
 * Opens the sample schedule once in a frame and checks what the frame shows after clicks on its
 * task table, its time scale header, its menu items and the task picker. A method run before each
 * test returns to view 0, so every test starts on the task tab whatever the previous test left
 * showing. Events are built and dispatched on the event dispatch thread, and results are read from
 * `SPVFrame`'s static panels and menu items. The picker is opened with `invokeLater` and fetched
 * through `TestFrames.showing`, so the test thread is not held while it is up.
 */
package com.brabeza.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.MouseEvent;
import java.util.TreeSet;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import com.brabeza.SampleSchedule;
import com.brabeza.TaskEntry;

/**
 * Issue 16: the panes and views that the frame opens from its task table, time scale and menu, on the
 * sample schedule (Build, ID 6 in row 6, follows Design review (4) and comes before Testing (8)).
 */
public class FrameJoinsTest {

    private static SPVFrame frame;

    @BeforeClass
    public static void setUp() throws Exception {
        // The frame is kept to check that the filter toolbar lies inside this window.
        frame = TestFrames.openSample("joins");
    }

    /** each test starts on the first task tab */
    @Before
    public void showTasks() throws Exception {
        onEdt(new Runnable() {
            public void run() {
                SPVFrame.showView(0, null);
            }
        });
    }

    private static void onEdt(Runnable job) throws Exception {
        SwingUtilities.invokeAndWait(job);
    }

    private static ItemTable table() {
        return SPVFrame.getCurrentConfig().getTable();
    }

    /** a mouse event on the cell of the task table's row, in its Start column */
    private static void clickRow(final int row, final int id, final int clicks) throws Exception {
        onEdt(new Runnable() {
            public void run() {
                // The point is 2 pixels inside the cell's top-left corner. The id picks pressed,
                // released or clicked.
                Rectangle r = table().getCellRect(row, table().convertColumnIndexToView(2), true);
                table().dispatchEvent(new MouseEvent(table(), id, 0, 0, r.x + 2, r.y + 2, clicks, false, MouseEvent.BUTTON1));
            }
        });
    }

    /** whether a label under the component reads the text */
    private static boolean shows(Container c, String text) {
        for (Component child : c.getComponents()) {
            // `&&` binds tighter than `||`, so a child matches if it is a label with exactly this
            // text, or a container holding one at any depth.
            if (child instanceof JLabel && text.equals(((JLabel) child).getText())
                    || child instanceof Container && shows((Container) child, text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void selectingARowShowsItsDetailsAndTheFilterToolbarIsInTheWindow() throws Exception {
        assertTrue(SwingUtilities.isDescendingFrom(SPVFrame.getCurrentConfig().getFilterToolBar(), frame));
        // Rows count from 0, so row 5 holds Build (ID 6). A press and then a release select it as
        // a real click would.
        clickRow(5, MouseEvent.MOUSE_PRESSED, 1);
        clickRow(5, MouseEvent.MOUSE_RELEASED, 1);
        assertSame(SPVFrame.detailPanel, SPVFrame.mainSplit.getBottomComponent());
        assertTrue(shows(SPVFrame.detailPanel, "Build"));
    }

    @Test
    public void clickingADateOfTheTimeScaleListsItsTasks() throws Exception {
        onEdt(new Runnable() {
            public void run() {
                CalendarPanel header = SPVFrame.getCurrentConfig().getChart().getHeader();
                // `toPosition` gives the header's x pixel for noon on Mar 18.
                int x = (int) header.model.getTimeScale().toPosition(SampleSchedule.date(3, 18, 12));
                header.dispatchEvent(new MouseEvent(header, MouseEvent.MOUSE_CLICKED, 0, 0, x, 20, 1, false, MouseEvent.BUTTON1));
            }
        });
        assertSame(SPVFrame.timelinePanel, SPVFrame.mainSplit.getBottomComponent());
        ItemTable starting = SPVFrame.timelinePanel.getSelectedTable();
        TreeSet<Integer> ids = new TreeSet<Integer>();
        for (int row = 0; row < starting.getRowCount(); row++) {
            ids.add(starting.getItemModel().getItemAtVisible(row).getId());
        }
        // On Mar 18 Phase B (5), Build (6) and Test plan (7) start.
        assertEquals("[5, 6, 7]", ids.toString());
    }

    @Test
    public void doubleClickingATaskOpensItsNetwork() throws Exception {
        clickRow(5, MouseEvent.MOUSE_CLICKED, 2);
        assertSame(SPVFrame.networkPanel, SPVFrame.currentView.getView());
        TreeSet<String> names = new TreeSet<String>();
        // The network view is a scroll pane whose viewport holds the graph canvas; its boxes are
        // keyed by task.
        TaskGraphPanel canvas = (TaskGraphPanel) ((javax.swing.JScrollPane) SPVFrame.networkPanel.getComponent()).getViewport().getView();
        for (TaskEntry task : canvas.boxes.keySet()) {
            names.add(task.getName());
        }
        // Only Build, its predecessor and its successor are drawn.
        assertEquals("[Build, Design review, Testing]", names.toString());
    }

    @Test
    public void copyPutsTheResourceListsSelectedCellsOnTheClipboard() throws Exception {
        onEdt(new Runnable() {
            public void run() {
                SPVFrame.actionContext.viewItems[10].doClick();
                JTable resources = SPVFrame.resultTablePanel.getTable();
                // Selecting (0,0) and then extending to (1,1) covers rows 0 to 1 and columns 0 to
                // 1. The copy is expected as tab-separated cells with a newline between rows.
                resources.changeSelection(0, 0, false, false);
                resources.changeSelection(1, 1, false, true);
                SPVFrame.actionContext.copyItem.doClick();
            }
        });
        String copied = (String) Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor);
        assertTrue(copied, copied.startsWith("1\tAlice\n2\tBob"));
        onEdt(new Runnable() {
            public void run() {
                // After switching to the view at index 9, the copy item is expected to be
                // disabled.
                SPVFrame.actionContext.viewItems[9].doClick();
            }
        });
        assertTrue(!SPVFrame.actionContext.copyItem.isEnabled());
    }

    /** opens the task picker from the edit menu's entry */
    private static TaskPickerDialog openTaskPicker() throws Exception {
        // `invokeLater` returns at once, so a modal picker cannot hold up the test thread.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                SPVFrame.actionContext.pickTasksItem.doClick();
            }
        });
        return TestFrames.showing(TaskPickerDialog.class);
    }

    @Test
    public void taskPickerSelectsTheCheckedTasks() throws Exception {
        final TaskPickerDialog dialog = openTaskPicker();
        onEdt(new Runnable() {
            public void run() {
                // Column 0 holds the ticks. Ticking rows 1 and 2 and pressing the default button
                // selects those rows in the main table.
                dialog.table.setValueAt(Boolean.TRUE, 1, 0);
                dialog.table.setValueAt(Boolean.TRUE, 2, 0);
                dialog.getRootPane().getDefaultButton().doClick();
            }
        });
        assertEquals("[1, 2]", java.util.Arrays.toString(table().getSelectedRows()));
    }

    @Test
    public void taskPickersInvertLinkFlipsEachTick() throws Exception {
        final TaskPickerDialog dialog = openTaskPicker();
        onEdt(new Runnable() {
            public void run() {
                // All ticks are set first so the inversion starts from a known state: only rows 1
                // and 2 are ticked.
                for (int row = 0; row < dialog.table.getRowCount(); row++) {
                    dialog.table.setValueAt(Boolean.valueOf(row == 1 || row == 2), row, 0);
                }
                // the links beside the buttons: select all, invert, reset
                JLabel invert = TestFrames.find(dialog.getRootPane().getDefaultButton().getParent(), JLabel.class).get(2);
                invert.dispatchEvent(new MouseEvent(invert, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false, MouseEvent.BUTTON1));
                dialog.getRootPane().getDefaultButton().doClick();
            }
        });
        // Inverting the ticks leaves rows 0 and 3 to 9 selected.
        assertEquals("[0, 3, 4, 5, 6, 7, 8, 9]", java.util.Arrays.toString(table().getSelectedRows()));
    }
}

