/*
 * The two page orientations. PageLayout stores LANDSCAPE as 1 and PORTRAIT as 0.
 */
package com.brabeza.ui;

public enum Orientation {
    LANDSCAPE, PORTRAIT
}
