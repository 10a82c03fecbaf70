/*
 * Checks what the detail pane shows for Build and for the task reached by clicking its
 * predecessor, on the sample schedule opened once for the class. `load` puts the kept project back
 * into the current tab and rebuilds the filter source. It then gives the pane a load request for
 * the task's row and sets which tables the pane shows. `show` runs `load` on the event dispatch
 * thread. `table` finds a shown table by the exact class of its model, so each list is picked by
 * model, not by position.
 */
package com.brabeza.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.table.TableModel;

import org.junit.BeforeClass;
import org.junit.Test;

import com.brabeza.ProjectImporter;
import com.brabeza.TaskEntry;

/**
 * The detail pane of a task of the sample schedule: Build (ID 6) has the predecessor Design review (ID 4),
 * the resource Bob (ID 2), the successor Testing (ID 8) and a note.
 */
public class DetailPanelTest {

    /**
     * The project is written back into `SPVFrame.project` on every load, so each test works on
     * this same object, including the critical flag that the last test changes.
     */
    private static ProjectImporter project;
    /**
     * The source is replaced by each load; the predecessor click test reads the current task and
     * the visible items through it.
     */
    private static FilterSource source;

    @BeforeClass
    public static void setUp() throws Exception {
        TestFrames.openSample("detail");
        project = SPVFrame.getProject();
    }

    /** Loads the project into the current tab, as a load does, and shows the task in the detail pane. */
    private static void load(int taskId, PredecessorType mode) {
        SPVFrame.project = project;
        try {
            // `dataLoaded` runs before `getFilterSource` so the source reflects this project.
            // `indexOfId` then turns the task ID into the source's row for the request.
            SPVFrame.getCurrentConfig().dataLoaded(project);
            source = SPVFrame.getCurrentConfig().getFilterSource();
            DetailPanel.loadProject(new LoadRequest(source, source.indexOfId(taskId)));
        } catch (Exception e) {
            // Checked exceptions are wrapped so `load` fits inside `Runnable.run`.
            throw new RuntimeException(e);
        }
        // The mode decides the tables: resources and predecessors for `RESOURCE_PREDECESSOR`,
        // successors for `SUCCESSOR_PREDECESSOR`, and the critical table for
        // `CRITICAL_PREDECESSOR`.
        DetailPanel.setViewMode(mode);
    }

    private static void show(final int taskId, final PredecessorType mode) throws Exception {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                load(taskId, mode);
            }
        });
    }

    private static JTable table(Class<? extends TableModel> modelType) {
        for (JTable t : TestFrames.find(DetailPanel.getInstance(), JTable.class)) {
            // The classes are compared exactly, so a subclass of the model would not match.
            if (t.getModel().getClass() == modelType) {
                return t;
            }
        }
        // A missing table fails the test with the model's simple name.
        throw new AssertionError("no table of " + modelType.getSimpleName() + " is shown");
    }

    @Test
    public void showsTheTaskWithItsTablesAndNote() throws Exception {
        show(6, PredecessorType.RESOURCE_PREDECESSOR);
        List<String> texts = new ArrayList<String>();
        for (JLabel l : TestFrames.find(DetailPanel.getInstance(), JLabel.class)) {
            texts.add(l.getText());
        }
        assertTrue(texts.contains("Build"));
        // 50 is Build's percent complete in the sample.
        assertTrue(texts.contains("50"));

        JTable resources = table(ResourcesTableModel.class);
        assertEquals(1, resources.getRowCount());
        // Column 1 holds the name. There is one row because Bob is Build's only resource.
        assertEquals("Bob", resources.getValueAt(0, 1));
        JTable predecessors = table(PredecessorsTableModel.class);
        assertEquals(1, predecessors.getRowCount());
        assertEquals("Design review", predecessors.getValueAt(0, 1));

        String notes = TestFrames.find(DetailPanel.getInstance(), JTextArea.class).get(0).getText();
        assertTrue(notes.contains("Build the release from the reviewed design."));

        show(6, PredecessorType.SUCCESSOR_PREDECESSOR);
        JTable successors = table(SuccessorsTableModel.class);
        assertEquals(1, successors.getRowCount());
        // Column 0 holds the ID as an `Integer`.
        assertEquals(Integer.valueOf(8), successors.getValueAt(0, 0));
        assertEquals("Testing", successors.getValueAt(0, 1));
    }

    @Test
    public void clickingThePredecessorSelectsIt() throws Exception {
        // The whole check runs on the event dispatch thread; a failed assertion comes back from
        // `invokeAndWait` wrapped and still fails the test.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                load(6, PredecessorType.RESOURCE_PREDECESSOR);
                JTable predecessors = table(PredecessorsTableModel.class);
                // Sizing the table gives its columns real widths, so the cell rectangle, and the
                // point 2 pixels inside it, land in column 1.
                predecessors.setSize(predecessors.getPreferredSize());
                Rectangle cell = predecessors.getCellRect(0, 1, true);
                MouseEvent click = new MouseEvent(predecessors, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0,
                        cell.x + 2, cell.y + 2, 1, false, MouseEvent.BUTTON1);
                predecessors.dispatchEvent(click);

                // The click makes Design review the source's current task, selects its row in the
                // main table and reloads the pane for it.
                TaskEntry current = source.getCurrent();
                assertEquals("Design review", current.getName());
                ItemTable main = SPVFrame.getCurrentConfig().getTable();
                assertEquals(current, source.getItemAtVisible(main.getSelectedRow()));
                // The pane now shows Design review, whose predecessor is Design.
                assertEquals("Design", table(PredecessorsTableModel.class).getValueAt(0, 1));
            }
        });
    }

    @Test
    public void criticalTableListsOnlyCriticalPredecessors() throws Exception {
        // Design review (unique ID 104) is marked critical on its MPXJ task, so Build's critical
        // table lists it as one row. The flag is cleared again and the table is then expected to
        // be empty.
        project.findTaskByUniqueId(Integer.valueOf(104)).getTask().setCritical(true);
        show(6, PredecessorType.CRITICAL_PREDECESSOR);
        assertEquals(1, table(CriticalTableModel.class).getRowCount());
        project.findTaskByUniqueId(Integer.valueOf(104)).getTask().setCritical(false);
        show(6, PredecessorType.CRITICAL_PREDECESSOR);
        assertEquals(0, table(CriticalTableModel.class).getRowCount());
    }
}
