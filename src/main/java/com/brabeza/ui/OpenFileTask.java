package com.brabeza.ui;

import java.awt.FileDialog;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

class OpenFileTask implements Runnable {

    final SPVFrame frame;
    private static final String dialogTitle = decode("");

    OpenFileTask(SPVFrame frame) {
        this.frame = frame;
    }

    @Override
    public void run() {
        boolean strict = StringDecoder.strictMode;
        if (BrowserLauncher.isSystemLookAndFeel()) {
            FileDialog dialog = new FileDialog(SPVFrame.instance);
            dialog.setFilenameFilter(new FileNameFilter(this));
            dialog.setTitle(StringDecoder.getLocalizedString(dialogTitle));
            String path = Settings.getLastDirectorySetting().getValue();
            if (path != null && path.length() > 0) {
                dialog.setDirectory(path);
            }
            dialog.setVisible(true);

            if (null != dialog.getFile()) {
                SPVFrame.pendingPath = dialog.getDirectory() + dialog.getFile();
                Settings.getLastDirectorySetting().setValue(dialog.getDirectory());
                SPVFrame.pendingPath = frame.validateFile(SPVFrame.pendingPath);
                if (SPVFrame.pendingPath == null) {
                    SPVFrame.timer.schedule(new RetryLoadTask(frame), 100);
                    if (strict) {
                        SPVFrame.pendingPath = "";
                    }
                }
            } else {
                SPVFrame.pendingPath = "";
            }
            if (!strict) {
                return;
            }
        }

        FileFilter chosenFilter = SPVFrame.imageMode ? new ImageFileFilter() : new AllFilesFilter();
        JFileChooser chooser = createChooser(chosenFilter);
        chooser.setDialogTitle(StringDecoder.getLocalizedString(dialogTitle));
        chooser.addActionListener(new ApproveFileAction(this));
        chooser.showOpenDialog(SPVFrame.instance);
    }

    /** a file chooser of the files the filter takes, in the last directory used when it passes the path check */
    static JFileChooser createChooser(FileFilter filter) {
        JFileChooser chooser = new JFileChooser();
        chooser.setFileFilter(filter);
        String path = Settings.getLastDirectorySetting().getValue();
        if (path != null && path.length() > 0) {
            try {
                PatternChecker.checkContent(new File(path).getCanonicalPath());
                chooser.setCurrentDirectory(new File(path));
            } catch (Exception exc) {
                chooser.setCurrentDirectory(null);
            }
        }
        return chooser;
    }

    // Decodes an obfuscated string constant.
    private static String decode(String text) {
        char[] chars = text.toCharArray();
        for (int index = 0; index < chars.length; index++) {
            int key;
            switch (index % 5) {
                case 0:
                    key = 101;
                    break;
                case 1:
                    key = 44;
                    break;
                case 2:
                    key = 45;
                    break;
                case 3:
                    key = 62;
                    break;
                default:
                    key = 17;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
        }
        return new String(chars).intern();
    }

}
