package com.brabeza.ui;

import java.awt.desktop.OpenFilesEvent;
import java.awt.desktop.OpenFilesHandler;
import java.io.File;
import java.util.List;

import javax.swing.SwingUtilities;

/**
 * Opens a file the desktop hands over while the window is up (before that the frame takes it from
 * MacFileAssociation.getFileName).
 */
class MacFileOpenHandler implements OpenFilesHandler
{
    MacFileOpenHandler()
    {
    }

    public void openFiles(OpenFilesEvent e)
    {
        final List<File> files = e.getFiles();

        if (SPVFrame.instance == null || files == null || files.isEmpty()) {
            return;
        }

        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                SPVFrame.setFilePath(SPVFrame.instance.validateFile(files.get(0).getPath()));

                if (SPVFrame.getFilePath() != null) {
                    SPVFrame.instance.loadCurrentFile();
                }
            }
        });
    }
}
