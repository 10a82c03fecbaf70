package com.brabeza.ui;

import java.awt.Dimension;

import javax.swing.Box;
import javax.swing.JScrollPane;

/**
 * The scroll pane of the side buttons: as wide as the buttons, plus the vertical scroll bar when it shows.
 */
class ButtonScrollPane extends JScrollPane
{
    final SPVFrame frame;
    final Box box;

    ButtonScrollPane(SPVFrame frame, Box box)
    {
        super(box);
        this.frame = frame;
        this.box = box;
    }

    public Dimension getPreferredSize()
    {
        Dimension size = super.getPreferredSize();

        if (getVerticalScrollBar().isVisible()) {
            size.width = box.getPreferredSize().width + getVerticalScrollBar().getPreferredSize().width + 4;
        }

        return size;
    }
}
