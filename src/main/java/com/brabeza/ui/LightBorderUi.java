package com.brabeza.ui;

import java.awt.Color;

import javax.swing.plaf.UIResource;

/**
 * The LightBorder as a look-and-feel resource (installed through UIManager, replaced when the look changes).
 */
public class LightBorderUi extends LightBorder implements UIResource {

    public LightBorderUi(int gap, Color top, Color left, Color bottom, Color right) {
        super(gap, top, left, bottom, right);
    }
}
