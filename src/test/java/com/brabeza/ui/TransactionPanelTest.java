/*
 * Tests the progress form of TransactionPanel against tasks 108 and 109 of the sample schedule.
 * setUp opens the sample in the classic frame, takes its project and builds one panel on the event
 * thread, which both tests share. Each test uses fillSecondForm to reset the panel, pick the
 * second form and fill in a date and a percent, so the tests do not depend on their order. A
 * percent of 50 is written to field 5 and brings back the three-choice start. An empty percent
 * raises a modal warning dialog, leaves the field at 0 and keeps the form open.
 */
package com.brabeza.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.awt.Dimension;
import java.util.Arrays;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JRadioButton;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import com.brabeza.ProjectImporter;
import com.brabeza.TaskEntry;

/**
 * The second progress form of the schedule tab (status date and % complete) on tasks of the sample schedule.
 */
public class TransactionPanelTest {

    private static ProjectImporter project;
    private static TransactionPanel panel;

    @BeforeClass
    public static void setUp() throws Exception {
        TestFrames.openSample("progress");
        project = SPVFrame.getProject();
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                SPVFrame.project = project;
                // The panel is built on the event thread, after the static project field is set.
                panel = new TransactionPanel(new Dimension(700, 200), BoxLayout.Y_AXIS, 5);
            }
        });
    }

    private static <T> List<T> find(Class<T> type) {
        return TestFrames.find(panel, type);
    }

    /** The submit button is the last of the panel's own buttons. */
    private static JButton submitButton() {
        JButton submit = null;
        for (JButton b : find(JButton.class)) {
            // Only buttons that have the panel itself as action listener count. The loop keeps the
            // last of them in component order, and gives null if there are none.
            if (Arrays.asList(b.getActionListeners()).contains(panel)) {
                submit = b;
            }
        }
        return submit;
    }

    /** Opens the second form for the task and fills it in. */
    private static void fillSecondForm(final TaskEntry task, final String percent) throws Exception {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                TransactionPanel.setOwner(task);
                TransactionPanel.reset();
                // Radio button 1 picks the second form, and submit swaps in its fields; the two
                // size checks confirm the swap before anything is filled in.
                find(JRadioButton.class).get(1).setSelected(true);
                submitButton().doClick();
                assertEquals(1, find(DateField.class).size());
                assertEquals(2, find(NumberField.class).size());
                find(JRadioButton.class).get(0).setSelected(true);
                // The status date is the task's own start, formatted with the program's date
                // format.
                find(DateField.class).get(0).setText(DateFormats.createDateFormat().format(task.getStart()));
                find(NumberField.class).get(0).setText(percent);
            }
        });
    }

    private static TaskEntry task(int uniqueId) {
        return project.findTaskByUniqueId(Integer.valueOf(uniqueId));
    }

    @Test
    public void percentCompleteUpdatesTheTask() throws Exception {
        TaskEntry testing = task(108);
        fillSecondForm(testing, "50");
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                submitButton().doClick();
            }
        });
        // doClick ran to its end inside invokeAndWait, so the 50 entered is already in the task.
        assertEquals(50, ((Number) testing.getField(5)).intValue());
        // Done: the panel is back at the choice of forms.
        assertEquals(3, find(JRadioButton.class).size());
    }

    @Test
    public void emptyPercentIsRefusedWithAWarning() throws Exception {
        TaskEntry release = task(109);
        fillSecondForm(release, "");
        // invokeLater, not invokeAndWait: the warning is modal, so doClick does not return until
        // the dialog closes, and waiting for it here would hang the test.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                submitButton().doClick();
            }
        });
        JDialog warning = TestFrames.showing(JDialog.class);
        assertNotNull(warning);
        final JDialog shown = warning;
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                // Hiding the modal dialog ends its loop, so the pending doClick can return.
                shown.setVisible(false);
            }
        });
        // This empty task is queued behind the rest of the submit's work, so the checks below see
        // its final state.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
            }
        });
        // A 0 here means the empty entry wrote nothing to the task.
        assertEquals(0, ((Number) release.getField(5)).intValue());
        // The form stays open.
        assertEquals(2, find(NumberField.class).size());
    }
}
