package com.brabeza.ui;

import java.awt.Graphics;

import javax.swing.JPanel;

/**
 * The content pane of a RibbonButton2 popup; its frame is painted by the button.
 */
class PopupFramePanel extends JPanel {

    private final RibbonButton2 owner;

    PopupFramePanel(RibbonButton2 owner) {
        this.owner = owner;
    }

    @Override
    protected void paintComponent(Graphics g) {
        owner.paintFrame(g);
    }
}
