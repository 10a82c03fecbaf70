package com.brabeza.ui;

import java.util.List;
import java.util.Vector;

import com.brabeza.ProjectResource;
import com.brabeza.TaskEntry;

/**
 * Tells the registered models when a sub-project is merged into the loaded project: the update starts, the tasks
 * that came in under a task, the resources that came with them, the update ends.
 */
public class Dispatcher
{
    protected static Dispatcher instance = null;
    protected Vector<ModelListener> listeners = new Vector<ModelListener>();

    public static Dispatcher getInstance()
    {
        if (instance == null) {
            instance = new Dispatcher();
        }

        return instance;
    }

    public void register(ModelListener listener)
    {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void beginUpdate()
    {
        for (int i = 0; i < listeners.size(); i++) {
            listeners.elementAt(i).updateStarted();
        }
    }

    public void endUpdate()
    {
        for (int i = 0; i < listeners.size(); i++) {
            listeners.elementAt(i).updateFinished();
        }
    }

    public void fireOutlineChanged(TaskEntry parent, Object tasks)
    {
        for (int i = 0; i < listeners.size(); i++) {
            listeners.elementAt(i).outlineChanged(parent, (List<TaskEntry>) tasks);
        }
    }

    public void fireItemsChanged(Object resources)
    {
        for (int i = 0; i < listeners.size(); i++) {
            listeners.elementAt(i).itemsChanged((List<ProjectResource>) resources);
        }
    }
}
