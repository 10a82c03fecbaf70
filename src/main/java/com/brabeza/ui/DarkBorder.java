package com.brabeza.ui;

import java.awt.Color;

/**
 * The LightBorder's lines in darker shades of the given colours, for the second look-and-feel mode.
 */
public class DarkBorder extends LightBorder {

    public DarkBorder(int gap, Color top, Color left, Color bottom, Color right) {
        super(gap, top.darker(), left.darker(), bottom.darker(), right.darker());
    }
}
