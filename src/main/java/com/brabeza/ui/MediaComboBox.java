package com.brabeza.ui;

import javax.swing.JComboBox;

// the paper sizes of the selected printer
class MediaComboBox extends JComboBox<String> {
    final PageSetupPanel owner;

    MediaComboBox(PageSetupPanel owner, String[] names) {
        super(names);
        this.owner = owner;
    }
}
