package com.brabeza.ui;

import java.awt.Graphics;

import javax.swing.JPanel;

/**
 * The shaded strip under the ribbon, painted by its owner.
 */
class ShadowPanel extends JPanel {

    private final RibbonWindowPanel owner;

    ShadowPanel(RibbonWindowPanel owner) {
        this.owner = owner;
    }

    @Override
    protected void paintComponent(Graphics g) {
        owner.paintShadow(g);
    }
}
