package com.brabeza.ui;

import java.awt.Graphics;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;

/**
 * The ribbon frame's title bar: painted by its owner; a double-click maximizes or restores the window.
 */
class TitleBarPanel extends JPanel {

    private final RibbonWindowPanel owner;

    TitleBarPanel(RibbonWindowPanel owner) {
        this.owner = owner;
        addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                TitleBarPanel.this.owner.handleMouseClick(e);
            }
        });
    }

    @Override
    protected void paintComponent(Graphics g) {
        owner.paintTitleBar(g);
    }
}
