package com.brabeza.ui;

import java.io.File;

import javax.swing.JFileChooser;

/**
 * The open-file dialog of the frame: the file chosen becomes the frame's file and is loaded (FileChooseAction).
 */
class OpenFileHandler implements Runnable
{
    final SPVFrame viewer;

    OpenFileHandler(SPVFrame viewer)
    {
        this.viewer = viewer;
    }

    public void run()
    {
        JFileChooser chooser = new JFileChooser();
        chooser.setFileFilter(viewer.extensionFilter);
        String path = Settings.getLastDirectorySetting().getValue();

        if (path != null && path.length() > 0) {
            try {
                PatternChecker.checkContent(new File(path).getCanonicalPath());
                chooser.setCurrentDirectory(new File(path));
            } catch (Exception exc) {
                chooser.setCurrentDirectory(null);
            }
        }

        chooser.addActionListener(new FileChooseAction(this));
        chooser.showOpenDialog(SPVFrame.instance);
    }
}
