/*
 * Handles a file chooser's action events. On approval it stores the chosen path in
 * SPVFrame.filePath, saves the path's parent folder as the last-directory setting and passes the
 * path through the viewer's validateFile. A null result schedules a RetryLoadTask on
 * SPVFrame.timer after 100 ms; any other result makes the viewer load the current file.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JFileChooser;

class FileChooseAction extends AbstractAction {
	final OpenFileHandler owner;
	private static final String approveCommand = decode("");

	FileChooseAction(OpenFileHandler owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Any other command, such as a cancel, is ignored.
		if (e.getActionCommand().equals(JFileChooser.APPROVE_SELECTION)) {
			SPVFrame.filePath = ((JFileChooser) e.getSource())
					.getSelectedFile().getAbsolutePath();

			// The folder is stored before validation, so it is kept even when the file is
			// rejected.
			Settings.getLastDirectorySetting().setValue(new java.io.File(SPVFrame.filePath).getParent());
			SPVFrame.filePath = owner.viewer
					.validateFile(SPVFrame.filePath);
			if (SPVFrame.filePath == null) {
				// invalid file
				SPVFrame.timer.schedule(new RetryLoadTask(owner.viewer), 100L);
				return;
			}
			// open the chosen file
			owner.viewer.loadCurrentFile();
		}
	}

	// each character is XOR-ed with a repeating five-value key
	private static String decode(String text) {
		int[] key = { 37, 125, 60, 68, 5 };
		char[] chars = text.toCharArray();
		int i = 0;
		while (i < chars.length) {
			chars[i] = (char) (chars[i] ^ key[i % 5]);
			i++;
		}
		return new String(chars).intern();
	}
}
