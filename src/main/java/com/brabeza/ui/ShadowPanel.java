package com.brabeza.ui;

import java.awt.Graphics;

import javax.swing.JPanel;

/**
 * The shaded strip under the ribbon, painted by its owner.
 */
class ShadowPanel extends JPanel {

    private final RibbonPanel3 owner;

    ShadowPanel(RibbonPanel3 owner) {
        this.owner = owner;
    }

    @Override
    protected void paintComponent(Graphics g) {
        owner.paintShadow(g);
    }
}
