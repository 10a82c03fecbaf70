/*
 * Handles the file chooser's approve event. It stores the chosen absolute path in SPVFrame's
 * shared pendingPath, saves the file's parent directory as the last-directory setting, and passes
 * the path to the frame's validateFile. When validation returns null, a RetryLoadTask is scheduled
 * on SPVFrame's timer to run 100 ms later.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JFileChooser;

class ApproveFileAction extends AbstractAction {
    final OpenFileTask owner;

    private static final String approveCommand = decode("".toCharArray());

    ApproveFileAction(OpenFileTask owner) {
        this.owner = owner;
    }

    public
	void actionPerformed(ActionEvent actionEvent) {
        if (actionEvent.getActionCommand().equals(JFileChooser.APPROVE_SELECTION)) {
            SPVFrame.pendingPath = ((JFileChooser) actionEvent.getSource()).
                                   getSelectedFile().
                                   getAbsolutePath();

            // The directory is saved before the load is attempted, so it is kept even when loading
            // fails.
            Settings.getLastDirectorySetting().setValue(new java.io.File(SPVFrame.pendingPath).getParent());
            // attempt to load a file
            SPVFrame.pendingPath = owner.frame.validateFile(SPVFrame.pendingPath);
            if (null == SPVFrame.pendingPath) {
                // loading failed: try again after a short delay
                SPVFrame.timer.schedule(new RetryLoadTask(owner.frame), 100L);
            }
            if (!StringDecoder.strictMode) {
                return;
            }
        }
        // Events other than an approval, such as a cancel, reset the shared pending path to an
        // empty string.
        SPVFrame.pendingPath = "";
    }

    // restores a masked string
    private static String decode(char[] chars) {
        // Each char is XORed in place with a key picked by its position modulo 5 from a five-value
        // cycle. The caller's array is overwritten, and the result is interned.
        for (int index = 0; index < chars.length; index++) {
            int key;
            switch (index % 5) {
                case 0:
                    key = 125;
                    break;
                case 1:
                    key = 101;
                    break;
                case 2:
                    key = 53;
                    break;
                case 3:
                    key = 53;
                    break;
                default:
                    key = 102;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
        }
        return new String(chars).intern();
    }

}
