package com.brabeza.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Mouse handling of a RibbonButton2: press and release show the pressed look, a click pops the popup up.
 */
class RibbonButtonMouseHandler extends MouseAdapter {

    private final RibbonButton2 button;

    RibbonButtonMouseHandler(RibbonButton2 button) {
        this.button = button;
    }

    @Override
    public void mousePressed(MouseEvent e) {
        RibbonButton2.forwardPress(button, e);
    }

    @Override
    public void mouseReleased(MouseEvent e) {
        RibbonButton2.forwardRelease(button, e);
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        RibbonButton2.forwardClick(button, e);
    }
}
