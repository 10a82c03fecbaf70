package com.brabeza.ui;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;

import javax.swing.JFileChooser;

/**
 * The file chooser of the view export: asks where to write and opens that file.
 */
public class FileDialogs {
    /**
     * @param type 0 = CSV, 1 = delimited
     * @return the chosen file opened for writing, or null when cancelled or not writable
     */
    public static FileOutputStream openOutput(int type) {
        JFileChooser chooser = new JFileChooser();
        if (chooser.showSaveDialog(SPVFrame.instance) != JFileChooser.APPROVE_OPTION) return null;
        try {
            return new FileOutputStream(chooser.getSelectedFile());
        } catch (FileNotFoundException e) {
            Log.showError(e.getMessage());
            return null;
        }
    }
}
