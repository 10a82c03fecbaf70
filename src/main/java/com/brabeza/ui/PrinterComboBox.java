package com.brabeza.ui;

import javax.swing.JComboBox;

// the printers of the page setup
class PrinterComboBox extends JComboBox<String> {
    final PageSetupPanel owner;

    PrinterComboBox(PageSetupPanel owner, String[] names) {
        super(names);
        this.owner = owner;
    }
}
