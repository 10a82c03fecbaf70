package com.brabeza.ui;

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
        JFileChooser chooser = OpenFileTask.createChooser(viewer.extensionFilter);
        chooser.addActionListener(new FileChooseAction(this));
        chooser.showOpenDialog(SPVFrame.instance);
    }
}
