package com.brabeza.ui;

import java.util.Vector;

/**
 * The navigation history of the main window: every view shown is pushed, Back and Forward move through it.
 */
public class NavigationHistory
{
    protected static Vector<FilterRequest> history = new Vector<FilterRequest>();
    protected static int position = -1;
    protected static boolean navigating = false;

    public static FilterRequest getCurrent()
    {
        if (position < 0 || position >= history.size()) {
            return null;
        }

        return history.elementAt(position);
    }

    // a request already current is not pushed again (Back and Forward show one that is in the history)
    public static void push(FilterRequest request)
    {
        if (request == null || request == getCurrent()) {
            return;
        }

        while (history.size() > position + 1) {
            history.remove(history.size() - 1);
        }

        history.add(request);
        position = history.size() - 1;
    }

    public static boolean canGoBack()
    {
        return position > 0;
    }

    public static boolean canGoForward()
    {
        return position < history.size() - 1;
    }

    public static FilterRequest back()
    {
        if (!canGoBack()) {
            return null;
        }

        position--;
        return getCurrent();
    }

    public static FilterRequest forward()
    {
        if (!canGoForward()) {
            return null;
        }

        position++;
        return getCurrent();
    }

    public static void clear()
    {
        history.clear();
        position = -1;
    }

    public static void reset()
    {
        navigating = false;
    }

    public static void setNavigating(boolean flag)
    {
        navigating = flag;
    }

    public static boolean isNavigating()
    {
        return navigating;
    }
}
