/*
 * A JLabel held to one size: the preferred, minimum and maximum sizes are all the same, so layouts
 * neither shrink nor stretch it. A null font keeps the default font.
 */
package com.brabeza.ui;

import java.awt.Dimension;
import java.awt.Font;

import javax.swing.JLabel;

/**
 * Label of a fixed size.
 */
public class CaptionLabel extends JLabel {

    public CaptionLabel(int w, int h) {
        this("", new Dimension(w, h), null);
    }

    public CaptionLabel(String text, Dimension size, Font font) {
        super(text);
        setPreferredSize(size);
        setMinimumSize(size);
        setMaximumSize(size);
        if (null != font) {
            setFont(font);
        }
    }
}
