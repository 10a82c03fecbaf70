package com.brabeza.ui;

/**
 * What the detail pane shows: the navigator over the main view's rows and the selected position.
 */
public class LoadRequest {

    public RowNavigator navigator;
    public int position;

    public LoadRequest(RowNavigator navigator, int position) {
        this.navigator = navigator;
        this.position = position;
    }
}
