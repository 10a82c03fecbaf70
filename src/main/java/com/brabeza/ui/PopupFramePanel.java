package com.brabeza.ui;

import java.awt.Graphics;

import javax.swing.JPanel;

/**
 * The content pane of a RibbonPopupButton popup; its frame is painted by the button.
 */
class PopupFramePanel extends JPanel {

    private final RibbonPopupButton owner;

    PopupFramePanel(RibbonPopupButton owner) {
        this.owner = owner;
    }

    @Override
    protected void paintComponent(Graphics g) {
        owner.paintFrame(g);
    }
}
