package com.brabeza.ui;

/**
 * The drawing settings of a graph view shared by its task boxes: the zoom scale.
 */
public class ViewConfig {
    private float scale = 1.0f;

    public float getScale() {
        return scale;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }
}
