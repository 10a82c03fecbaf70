package com.brabeza.ui;

import java.awt.Graphics;

import javax.swing.JPanel;

/**
 * The face of a RibbonButton2; the button paints it highlighted while pressed.
 */
class HighlightPanel extends JPanel {

    private final RibbonButton2 owner;

    HighlightPanel(RibbonButton2 owner) {
        this.owner = owner;
    }

    @Override
    protected void paintComponent(Graphics g) {
        owner.paintHighlight(g);
    }
}
