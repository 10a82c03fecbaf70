/*
 * Checks the task table built over the sample schedule: the filter source's rows and cells, the
 * indicator column, collapsing a summary, adding a column through the chooser dialog, and stepping
 * through rows. setUp opens the sample once through TestFrames and keeps the project and the
 * current TaskTab as shared static state. The collapse test toggles its summary back, so other
 * tests still find 10 rows. Column numbers passed to convertColumnIndexToView are model indexes,
 * and -1 means that column is not displayed.
 */
package com.brabeza.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Window;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import com.brabeza.FieldId;
import com.brabeza.ProjectImporter;
import com.brabeza.SampleSchedule;
import com.brabeza.TaskView;

/**
 * Issue 4: the task table of the main view over the sample schedule (10 tasks: summaries 1 and 5 with
 * children 2-4 and 6-9, milestones 4 and 9, Design (3) after Requirements (2), a note on Build (6)).
 */
public class TaskTableTest {

    private static TaskTab config;
    private static ProjectImporter project;

    @BeforeClass
    public static void setUp() throws Exception {
        TestFrames.openSample("table");
        project = SPVFrame.getProject();
        config = SPVFrame.getCurrentConfig();
    }

    @Test
    public void rowsAndCellsFollowTheOutline() {
        FilterSource model = config.getFilterSource();
        // Model column 0 holds each row's id as an Integer, and the ids run 1 to 10 in outline
        // order.
        assertEquals(10, model.getRowCount());
        for (int row = 0; row < 10; row++) {
            assertEquals(Integer.valueOf(row + 1), model.getValueAt(row, 0));
        }
        assertEquals("Requirements", model.getValueAt(1, 1));
        assertEquals(SampleSchedule.date(3, 4, 8), model.getValueAt(1, 2));
        assertEquals(SampleSchedule.date(3, 8, 17), model.getValueAt(1, 3));
        assertEquals("Alice", model.getValueAt(1, 6));
        // Model column 4 holds a TimeSpan; Requirements' duration must display starting with "5".
        assertTrue(((TimeSpan) model.getValueAt(1, 4)).getDisplayText().startsWith("5"));
        // For Design (row 2), column 9 holds the text "2", matching its predecessor Requirements,
        // and column 8 holds the Integer 2.
        assertEquals("2", model.getValueAt(2, 9));
        assertEquals(Integer.valueOf(2), model.getValueAt(2, 8));
    }

    @Test
    public void indicatorColumnShowsTheNote() {
        ItemTable table = config.getTable();
        // Model column 190 is the indicator column; view row 5 is Build, so the renderer's tooltip
        // must carry its note even though a null value is passed in.
        int column = table.convertColumnIndexToView(190);
        Component cell = table.getCellRenderer(5, column).getTableCellRendererComponent(table, null, false, false, 5, column);
        assertTrue(((JComponent) cell).getToolTipText().contains("Build the release"));
    }

    @Test
    public void collapsingASummaryHidesItsChildren() throws Exception {
        final ItemTable table = config.getTable();
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                // Toggling the first summary hides its three children, tasks 2 to 4, so 10 rows
                // drop to 7 and view row 1 then shows task 5; the second toggle restores all 10.
                table.toggleItem(0);
            }
        });
        assertEquals(7, table.getRowCount());
        assertEquals(Integer.valueOf(5), table.getValueAt(1, table.convertColumnIndexToView(0)));
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                table.toggleItem(0);
            }
        });
        assertEquals(10, table.getRowCount());
    }

    @Test
    public void columnChooserAddsTheFieldsColumn() throws Exception {
        final ItemTable table = config.getTable();
        // Model column 4 is not displayed at first.
        assertEquals(-1, table.convertColumnIndexToView(4));
        // invokeLater because chooseColumn shows a modal dialog that must be answered from the
        // test thread.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                config.chooseColumn();
            }
        });
        SelectionDialog dialog = TestFrames.showing(SelectionDialog.class);
        final JComboBox combo = TestFrames.find(dialog, JComboBox.class).get(0);
        final JButton confirm = TestFrames.find(dialog, JButton.class).get(0);
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                // Duration, a title no other field has
                combo.setSelectedItem(FieldId.fromNumber(4).getName());
                confirm.doClick();
                // a file chooser the frame opened (no file given) would hold the chooser's modal loop
                for (Window w : Window.getWindows()) {
                    if (w instanceof Dialog && w.isShowing()) {
                        w.setVisible(false);
                    }
                }
            }
        });
        // The column may be added after the dialog closes, so this polls up to 100 times 50 ms,
        // five seconds.
        for (int i = 0; i < 100 && table.convertColumnIndexToView(4) == -1; i++) {
            Thread.sleep(50);
        }
        int column = table.convertColumnIndexToView(4);
        assertTrue(column > -1);
        assertTrue(((TimeSpan) table.getValueAt(1, column)).getDisplayText().startsWith("5"));
        // closing the chooser by its window adds no column, not the one chosen before
        final int columns = table.getColumnCount();
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                config.chooseColumn();
            }
        });
        final SelectionDialog again = TestFrames.showing(SelectionDialog.class);
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                again.dispatchEvent(new WindowEvent(again, WindowEvent.WINDOW_CLOSING));
            }
        });
        // The empty task lets events queued by the closing dialog run before the column count is
        // compared.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
            }
        });
        assertEquals(columns, table.getColumnCount());
    }

    @Test
    public void steppingFromNoRowOrAHiddenEndRowStaysInTheTable() throws Exception {
        FilterSource model = new FilterSource();
        model.loadItems(project);
        // With no current row, previous is expected to return the first item, id 1.
        assertEquals(Integer.valueOf(1), model.previous().getId());
        // Clearing the flags for id 10 hides it, leaving 9 rows; from index 9, past the last
        // visible row, next must still return item 10.
        model.setFlags(Integer.valueOf(10), false, false);
        assertEquals(9, model.getRowCount());
        model.setCurrentIndex(9);
        assertEquals(Integer.valueOf(10), model.next().getId());
    }

    @Test
    public void eachTabKeepsItsOwnRowsAndUnknownIdsAreNotFound() throws Exception {
        // A new tab over its own TaskView starts with no rows and does not affect the shared tab,
        // which still holds all 10 items; id 999 is unknown and gives -1.
        TaskTab other = new TaskTab(new TaskView("other", false, true));
        assertEquals(0, other.getFilterSource().getRowCount());
        assertEquals(10, config.getFilterSource().getItemCount());
        assertEquals(-1, config.getFilterSource().indexOfId(Integer.valueOf(999)));
    }
}
