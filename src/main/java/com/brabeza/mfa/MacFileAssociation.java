package com.brabeza.mfa;

import java.awt.Desktop;
import java.awt.desktop.OpenFilesEvent;
import java.awt.desktop.OpenFilesHandler;
import java.io.File;
import java.util.List;
import java.util.Vector;

/**
 * Stand-in for the product's file-association library (not published): it receives the desktop's open-file events
 * through java.awt.Desktop where the platform offers them, keeps the first file that arrived (getFileName) and hands
 * each event on to its listeners.
 */
public class MacFileAssociation implements OpenFilesHandler
{
    protected String fileName = null;
    protected Vector<OpenFilesHandler> listeners = new Vector<OpenFilesHandler>();

    public MacFileAssociation()
    {
        if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.APP_OPEN_FILE)) {
            Desktop.getDesktop().setOpenFileHandler(this);
        }
    }

    public void addFileOpenListener(OpenFilesHandler listener)
    {
        listeners.add(listener);
    }

    public String getFileName()
    {
        return fileName;
    }

    public void openFiles(OpenFilesEvent e)
    {
        List<File> files = e.getFiles();

        if (fileName == null && files != null && !files.isEmpty()) {
            fileName = files.get(0).getPath();
        }

        for (int i = 0; i < listeners.size(); i++) {
            listeners.elementAt(i).openFiles(e);
        }
    }
}
