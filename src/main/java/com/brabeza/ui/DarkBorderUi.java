package com.brabeza.ui;

import java.awt.Color;

import javax.swing.plaf.UIResource;

/**
 * The DarkBorder as a look-and-feel resource (installed through UIManager, replaced when the look changes).
 */
public class DarkBorderUi extends DarkBorder implements UIResource {

    public DarkBorderUi(int gap, Color top, Color left, Color bottom, Color right) {
        super(gap, top, left, bottom, right);
    }
}
