package com.brabeza.ui;

import java.awt.GridBagLayout;

/**
 * Layout of the title area of the ribbon frame (icon, logo and title in one row).
 */
class RibbonGridBagLayout extends GridBagLayout {

    RibbonGridBagLayout(RibbonWindowPanel owner) {
        super();
    }
}
