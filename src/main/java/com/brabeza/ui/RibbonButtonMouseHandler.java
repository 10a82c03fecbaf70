package com.brabeza.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Mouse handling of a RibbonPopupButton: press and release show the pressed look, a click pops the popup up.
 */
class RibbonButtonMouseHandler extends MouseAdapter {

    private final RibbonPopupButton button;

    RibbonButtonMouseHandler(RibbonPopupButton button) {
        this.button = button;
    }

    @Override
    public void mousePressed(MouseEvent e) {
        RibbonPopupButton.forwardPress(button, e);
    }

    @Override
    public void mouseReleased(MouseEvent e) {
        RibbonPopupButton.forwardRelease(button, e);
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        RibbonPopupButton.forwardClick(button, e);
    }
}
