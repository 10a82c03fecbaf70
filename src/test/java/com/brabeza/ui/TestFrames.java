package com.brabeza.ui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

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
        ProjectImporter before = SPVFrame.getProject();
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

    /** the components of the type inside c, depth first */
    static <T> List<T> find(Container c, Class<T> type) {
        List<T> found = new ArrayList<T>();
        for (Component child : c.getComponents()) {
            if (type.isInstance(child)) {
                found.add(type.cast(child));
            }
            if (child instanceof Container) {
                found.addAll(find((Container) child, type));
            }
        }
        return found;
    }

    /** waits until a load that replaces the project before has ended and the frame shows it */
    static void waitForLoad(ProjectImporter before) throws Exception {
        long end = System.currentTimeMillis() + 30000L;
        while ((SPVFrame.getProject() == before || SPVFrame.instance.loadSemaphore.availablePermits() == 0
                || !SPVFrame.isLoadedFlag()) && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
            }
        });
    }
}
