package com.brabeza.ui;

import javax.swing.JToolBar;

/**
 * A view with toolbars of its own, shown above it while it is the current view.
 */
public interface ToolBarProvider
{
    JToolBar[] getToolBars();
}
