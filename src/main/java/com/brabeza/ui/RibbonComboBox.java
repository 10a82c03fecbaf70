package com.brabeza.ui;

import javax.swing.JButton;
import javax.swing.JComboBox;

/**
 * A combo box of the ribbon's Filter and Details groups. The toggle button that the form pairs with it (its
 * popup toggle) is added to and removed from the ribbon by the ribbon itself; the combo keeps its own arrow.
 */
class RibbonComboBox extends JComboBox {

    RibbonComboBox(RibbonPanel owner, JButton toggle) {
        super();
        setFocusable(false);
    }
}
