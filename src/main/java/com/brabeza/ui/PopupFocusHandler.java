package com.brabeza.ui;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;

import javax.swing.JWindow;

/**
 * Closes a RibbonPopupButton popup when it loses the focus (or when its content asks with focusLost(null)), and gives
 * a ribbon group shown in it back to the ribbon.
 */
class PopupFocusHandler implements FocusListener, WindowFocusListener {

    private final RibbonPopupButton button;
    private final JWindow window;
    private boolean closed;

    PopupFocusHandler(RibbonPopupButton button, JWindow window) {
        this.button = button;
        this.window = window;
        // a window takes the focus only with a focusable part; the menus' buttons are not focusable
        window.getContentPane().setFocusable(true);
        window.addWindowFocusListener(this);
    }

    public void focusGained(FocusEvent e) {
    }

    public void focusLost(FocusEvent e) {
        if (closed) {
            return;
        }
        closed = true;
        window.setVisible(false);
        if (RibbonPopupButton.popup == window) {
            RibbonPopupButton.popup = null;
            RibbonPopupButton.popupOwner = null;
        }
        RibbonBase content = button.content;
        if (content != null) {
            content.setPopupMode(false);
        }
        window.dispose();
    }

    public void windowGainedFocus(WindowEvent e) {
    }

    public void windowLostFocus(WindowEvent e) {
        focusLost(null);
    }
}
