package com.brabeza.ui;

import java.util.LinkedList;

/**
 * The files opened in this session, the last one first.
 */
class FileHistory
{
    protected static LinkedList<String> files = new LinkedList<String>();

    static void record(String path)
    {
        files.remove(path);
        files.addFirst(path);
    }
}
