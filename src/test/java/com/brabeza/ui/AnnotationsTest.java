/*
 * Drives the annotation workflow on a temporary copy of the sample schedule. `edit` starts a
 * background thread that waits for the annotation dialog and works its controls. Meanwhile the
 * event dispatch thread delivers a double click on task 3's indicator cell to open that dialog.
 * The static `schedule` and `frame` fields are set by the test method, and `open`, `cell` and
 * `tooltip` read them, so those helpers only work after that setup. Annotations are read back
 * through `AnnotationsUtils` by unique ID. The schedule's bytes are compared with a snapshot taken
 * before any edit.
 */
package com.brabeza.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.Test;

import com.brabeza.SampleSchedule;
import com.brabeza.spv.data.shadowData.Annotation;
import com.brabeza.spv.data.shadowData.AnnotationsUtils;

/**
 * Issue 10: an annotation added to task 3 (unique ID 103) from its indicator cell through
 * AnnotationDialog shows in that cell's tooltip, is kept beside the schedule,
 * comes back when the file is opened again, and goes on Delete; Cancel and the
 * window's close control change nothing; the schedule file is not changed.
 */
public class AnnotationsTest {

    /**
     * These are indexes into the buttons that `edit` gathers in component order.
     */
    private static final int CANCEL = 0, DELETE = 1, OK = 2; // the dialog's buttons, left to right
    /**
     * It is negative so it can never serve as a list index; `edit` tests for it before calling
     * `buttons.get`.
     */
    private static final int CLOSE = -1; // the window's close control

    private static File schedule;
    private static SPVFrame frame;

    private static void onEdt(Runnable job) throws Exception {
        // `invokeAndWait` blocks the caller until the job has run on the event dispatch thread, so
        // later steps see its effects. An exception from the job comes back wrapped in an
        // `InvocationTargetException`.
        SwingUtilities.invokeAndWait(job);
    }

    /** opens the schedule in the frame, as File > Open does again on the same file */
    private static void open() throws Exception {
        onEdt(new Runnable() {
            public void run() {
                // The path is set before `reloadFile` so the reload reads this test's temporary
                // file.
                SPVFrame.setFilePath(schedule.getPath());
                frame.reloadFile();
            }
        });
    }

    /** task 3's indicator cell in the main task table (row 2) */
    private static Rectangle cell() {
        ItemTable table = SPVFrame.getCurrentConfig().getTable();
        // Rows count from 0, so task ID 3 sits in row 2. Model column 190 is converted to its view
        // index, so the rectangle stays right if columns were moved.
        return table.getCellRect(2, table.convertColumnIndexToView(190), true);
    }

    private static String tooltip() {
        ItemTable table = SPVFrame.getCurrentConfig().getTable();
        int column = table.convertColumnIndexToView(190);
        // The renderer is asked for its component for row 2 with a null value, and the tooltip is
        // read from that component.
        Component cell = table.getCellRenderer(2, column).getTableCellRendererComponent(table, null, false, false, 2, column);
        return ((JComponent) cell).getToolTipText();
    }

    /** double-clicks task 3's indicator cell, then in the dialog picks a type and a text and presses a button */
    private static void edit(final int type, final String text, final int button) throws Exception {
        // The dialog is driven from a separate thread started before the click. The click is
        // delivered inside `invokeAndWait`, and a modal dialog opened there keeps that call from
        // returning until the dialog closes.
        Thread user = new Thread() {
            public void run() {
                try {
                    // This loop polls every 50 ms and has no time limit.
                    while (dialog() == null) {
                        Thread.sleep(50);
                    }
                    // Component changes go to the event dispatch thread, as Swing requires.
                    SwingUtilities.invokeAndWait(new Runnable() {
                        public void run() {
                            List<Component> parts = parts(dialog(), new ArrayList<Component>());
                            List<JButton> buttons = new ArrayList<JButton>();
                            for (Component part : parts) {
                                // A negative type leaves the combo as it is, and null text leaves
                                // the text area alone, so `edit(-1, null, DELETE)` only presses a
                                // button.
                                if (part instanceof JComboBox && type >= 0) ((JComboBox) part).setSelectedIndex(type);
                                if (part instanceof JTextArea && text != null) ((JTextArea) part).setText(text);
                                if (part instanceof JButton) buttons.add((JButton) part);
                            }
                            // `WINDOW_CLOSING` acts as the title bar's close control would,
                            // without pressing any button.
                            if (button == CLOSE) dialog().dispatchEvent(new WindowEvent(dialog(), WindowEvent.WINDOW_CLOSING));
                            else buttons.get(button).doClick();
                        }
                    });
                } catch (Exception e) {
                    // This ends only the user thread; `join` still returns afterwards.
                    throw new RuntimeException(e);
                }
            }
        };
        user.start();
        onEdt(new Runnable() {
            public void run() {
                ItemTable table = SPVFrame.getCurrentConfig().getTable();
                Rectangle r = cell();
                // A click count of 2 at the cell's centre makes the table see a double click on
                // the indicator cell.
                table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0,
                        r.x + r.width / 2, r.y + r.height / 2, 2, false));
            }
        });
        // The next step runs only after the dialog's button or close event was handled.
        user.join();
    }

    private static Window dialog() {
        // `getWindows` also returns hidden windows, so `isShowing` keeps only the dialog that is
        // open now.
        for (Window window : Window.getWindows()) {
            if (window instanceof AnnotationDialog && window.isShowing()) return window;
        }
        return null;
    }

    private static List<Component> parts(Container container, List<Component> list) {
        // The walk is depth first, each component before its children, so buttons are collected in
        // container order.
        for (Component part : container.getComponents()) {
            list.add(part);
            if (part instanceof Container) parts((Container) part, list);
        }
        return list;
    }

    @Test
    public void addReloadCancelDelete() throws Exception {
        File folder = Files.createTempDirectory("annotations").toFile();
        schedule = new File(folder, "plan.xml");
        SampleSchedule.writeMspdi(schedule);
        // The file's bytes are kept to show later that no dialog action rewrote the schedule.
        byte[] original = Files.readAllBytes(schedule.toPath());
        frame = TestFrames.open(schedule);

        // Combo index 1 is expected back as type "1" after the reload.
        edit(1, "check cost", OK);
        open();
        Annotation note = AnnotationsUtils.getAnnotation(Integer.valueOf(103));
        assertEquals("1", note.getType());
        assertTrue(tooltip().contains("check cost"));

        // Close and then Cancel, each with a different type and text. The following checks show
        // that neither changed the stored annotation.
        edit(0, "other", CLOSE);
        edit(0, "other", CANCEL);
        assertEquals("1", AnnotationsUtils.getAnnotation(Integer.valueOf(103)).getType());
        assertEquals("check cost", AnnotationsUtils.getAnnotation(Integer.valueOf(103)).getText());
        // Task 2 (unique ID 102) stays without an annotation, so the edit reached only the clicked
        // row.
        assertNull(AnnotationsUtils.getAnnotation(Integer.valueOf(102)));
        assertTrue(Arrays.equals(original, Files.readAllBytes(schedule.toPath())));

        edit(-1, null, DELETE);
        open();
        assertNull(AnnotationsUtils.getAnnotation(Integer.valueOf(103)));
    }
}
