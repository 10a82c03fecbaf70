package com.brabeza.ui;

import java.awt.Graphics;

import javax.swing.JPanel;

/**
 * The face of a RibbonPopupButton; the button paints it highlighted while pressed.
 */
class HighlightPanel extends JPanel {

    private final RibbonPopupButton owner;

    HighlightPanel(RibbonPopupButton owner) {
        this.owner = owner;
    }

    @Override
    protected void paintComponent(Graphics g) {
        owner.paintHighlight(g);
    }
}
