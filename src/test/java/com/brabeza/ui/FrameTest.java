/*
 * Opens one SPVFrame for the whole class from a temporary MSPDI schedule, the way startup does
 * with a command-line file, shows it on the event thread and records the path and title it started
 * with. The tests share that frame and SPVFrame's static state (project, file path, current view,
 * action context), so each test sees whatever earlier tests left behind. Swing work runs through
 * invokeAndWait, and loads that finish on another thread are awaited by polling. The last test
 * runs the command-line conversion and checks its exit codes.
 */
package com.brabeza.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileWriter;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import com.brabeza.ProjectImporter;
import com.brabeza.SampleSchedule;

/**
 * Issue 13: the classic frame, built as main builds it behind the licence check, with the file of its command line.
 */
public class FrameTest {

    private static SPVFrame frame;
    private static File first;
    /**
     * Captured right after startup, before any test can open another file, so the first test
     * checks the startup load whatever order the tests run in.
     */
    private static String pathAtStart;
    private static String titleAtStart;

    @BeforeClass
    public static void start() throws Exception {
        first = temp("frame-a", ".xml");
        SampleSchedule.writeMspdi(first);
        // main: filePath = the joined arguments, then new SPVFrame()
        frame = TestFrames.open(first);
        // Shown and waited for on the event thread, so the frame is visible before its path and
        // title are read.
        onEdt(new Runnable() {
            public void run() {
                frame.setVisible(true);
            }
        });
        pathAtStart = SPVFrame.getFilePath();
        titleAtStart = frame.getTitle();
    }

    /**
     * Creates an empty temporary file with the given prefix and suffix, deleted when the JVM
     * exits; callers write its content.
     */
    private static File temp(String name, String suffix) throws Exception {
        File f = File.createTempFile(name, suffix);
        f.deleteOnExit();
        return f;
    }

    /**
     * Runs r on the event thread and blocks until it returns; an exception thrown in r reaches the
     * caller wrapped in an InvocationTargetException, failing the test.
     */
    private static void onEdt(Runnable r) throws Exception {
        SwingUtilities.invokeAndWait(r);
    }

    @Test
    public void opensTheCommandLineFileThenAnotherThroughOpen() throws Exception {
        // The startup load must have set the path and title, loaded a project and enabled the
        // first view button.
        assertEquals(first.getPath(), pathAtStart);
        assertTrue(titleAtStart.contains(first.getName()));
        ProjectImporter loaded = SPVFrame.getProject();
        assertNotNull(loaded);
        assertTrue(frame.firstButton.isEnabled());

        // File > Open: the chooser's approve command hands the chosen file to the frame
        final File second = temp("frame-b", ".xml");
        SampleSchedule.writeMspdi(second);
        onEdt(new Runnable() {
            public void run() {
                JFileChooser chooser = new JFileChooser();
                chooser.setSelectedFile(second);
                // Builds the approve event the chooser itself would fire, with the chooser as its
                // source, so the handler takes the chosen file without any dialog being shown.
                new FileChooseAction(new OpenFileHandler(frame)).actionPerformed(
                    new ActionEvent(chooser, ActionEvent.ACTION_PERFORMED, JFileChooser.APPROVE_SELECTION));
            }
        });
        // The load goes on after the event-thread call returns, so wait for it; the project must
        // then be a new object, and the path and title must name the second file.
        TestFrames.waitForLoad(loaded);
        assertNotSame(loaded, SPVFrame.getProject());
        assertEquals(second.getPath(), SPVFrame.getFilePath());
        assertTrue(frame.getTitle().contains(second.getName()));
    }

    @Test
    public void viewButtonThenBack() throws Exception {
        onEdt(new Runnable() {
            public void run() {
                // Two view changes put a view in history, so the result table (view type 1) is
                // current and Back is enabled.
                frame.firstButton.doClick();
                frame.resultTableButton.doClick();
            }
        });
        assertEquals(1, SPVFrame.currentView.getView().getViewType());
        assertTrue(SPVFrame.getActionContext().backItem.isEnabled());

        onEdt(new Runnable() {
            public void run() {
                // Back must return to view type 0 and enable Forward.
                SPVFrame.getActionContext().backItem.doClick();
            }
        });
        assertEquals(0, SPVFrame.currentView.getView().getViewType());
        assertTrue(SPVFrame.getActionContext().forwardItem.isEnabled());
    }

    @Test
    public void unreadableFileGivesAnErrorAndKeepsTheProject() throws Exception {
        final ProjectImporter loaded = SPVFrame.getProject();
        final File bad = temp("frame-bad", ".xml");
        // Content that is not a schedule, so the load must fail.
        FileWriter w = new FileWriter(bad);
        w.write("this is not a schedule");
        w.close();
        onEdt(new Runnable() {
            public void run() {
                // Same order as a normal load: the validated path is stored before loadCurrentFile
                // reads it.
                SPVFrame.setFilePath(frame.validateFile(bad.getPath()));
                frame.loadCurrentFile();
            }
        });
        JDialog message = null;
        // One 30-second deadline covers both the search for the message and the wait for the load
        // to end.
        long end = System.currentTimeMillis() + 30000L;
        while (message == null && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            // The message is recognised as a showing JDialog whose content pane holds a
            // JOptionPane as its first component.
            for (Window window : Window.getWindows()) {
                if (window instanceof JDialog && window.isShowing()
                        && ((JDialog) window).getContentPane().getComponentCount() > 0
                        && ((JDialog) window).getContentPane().getComponent(0) instanceof JOptionPane) {
                    message = (JDialog) window;
                }
            }
        }
        assertNotNull("an error message", message);
        // the load thread shows the message: let it enter the dialog's modal loop before closing it
        Thread.sleep(500);
        final JDialog shown = message;
        onEdt(new Runnable() {
            public void run() {
                shown.dispose();
            }
        });
        // Polls until the load semaphore has a permit again, or the deadline passes.
        while (frame.loadSemaphore.availablePermits() == 0 && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        // After the failed load the frame must still be displayable and hold the same project
        // object as before.
        assertTrue(frame.isDisplayable());
        assertEquals(loaded, SPVFrame.getProject());
    }

    @Test
    public void commandLineConversionExitCodes() throws Exception {
        File xer = new File(getClass().getResource("/schedule.xer").toURI());
        File out = temp("frame-out", ".xml");
        // Deleting the temp file leaves a free path, so the conversion must create the output
        // itself.
        out.delete();
        // Exit code 0 means converted, checked by reopening the output and finding tasks; 1 means
        // the input is plain text; 2 means no output was named.
        assertEquals(0, SPVFrame.runCommandLine(new String[] {xer.getPath(), out.getPath()}));
        assertTrue(new ProjectImporter().open(out.getPath(), false).getTaskList().size() > 0);

        File text = temp("frame-text", ".xer");
        FileWriter w = new FileWriter(text);
        w.write("plain text");
        w.close();
        assertEquals(1, SPVFrame.runCommandLine(new String[] {text.getPath(), out.getPath()}));
        // no output named: nothing is converted
        assertEquals(2, SPVFrame.runCommandLine(new String[] {xer.getPath()}));
    }
}
