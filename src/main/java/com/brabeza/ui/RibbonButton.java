package com.brabeza.ui;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.ButtonModel;
import javax.swing.JButton;

/**
 * A flat ribbon button: no border or filled area; a light highlight while the mouse is over it or it is pressed.
 */
public class RibbonButton extends JButton {

    public RibbonButton() {
        super();
        setRolloverEnabled(true);
    }

    @Override
    protected void paintComponent(Graphics g) {
        ButtonModel model = getModel();
        if (isEnabled() && (model.isRollover() || model.isPressed())) {
            g.setColor(model.isPressed() ? new Color(204, 214, 226) : new Color(226, 232, 240));
            g.fillRect(0, 0, getWidth(), getHeight());
        }
        super.paintComponent(g);
    }
}
