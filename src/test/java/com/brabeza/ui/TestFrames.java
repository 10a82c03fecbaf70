package com.brabeza.ui;

import java.awt.Window;
import java.io.File;

import javax.swing.SwingUtilities;

import com.brabeza.ProjectImporter;
import com.brabeza.SampleSchedule;

/**
 * Starts the classic frame as main does behind the licence check, with a schedule file (so that it opens no
 * file chooser, whose modal loop would hold the tests' own dialogs), and waits until the file is shown.
 */
class TestFrames {

    /** writes the sample schedule to a new file and opens it */
    static SPVFrame openSample(String prefix) throws Exception {
        File file = File.createTempFile(prefix, ".xml");
        file.deleteOnExit();
        SampleSchedule.writeMspdi(file);
        return open(file);
    }

    static SPVFrame open(final File file) throws Exception {
        ProjectImporter before = SPVFrame.getConfigData();
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                SPVFrame.filePath = file.getPath();
                new SPVFrame();
            }
        });
        waitForLoad(before);
        return SPVFrame.instance;
    }

    /** waits up to five seconds for a window of the type to show; null if none does */
    static <T extends Window> T showing(Class<T> type) throws Exception {
        for (int i = 0; i < 100; i++) {
            Thread.sleep(50);
            for (Window w : Window.getWindows()) {
                if (type.isInstance(w) && w.isShowing()) {
                    return type.cast(w);
                }
            }
        }
        return null;
    }

    /** waits until a load that replaces the project before has ended and the frame shows it */
    static void waitForLoad(ProjectImporter before) throws Exception {
        long end = System.currentTimeMillis() + 30000L;
        while ((SPVFrame.getConfigData() == before || SPVFrame.instance.loadSemaphore.availablePermits() == 0
                || !SPVFrame.isLoadedFlag()) && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
            }
        });
    }
}
