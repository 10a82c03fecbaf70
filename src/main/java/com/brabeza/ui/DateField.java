package com.brabeza.ui;

import javax.swing.JTextField;

/**
 * Text field for a date typed in the user's date format (parsed by its owner).
 */
public class DateField extends JTextField {

    public DateField(TransactionPanel owner, String text) {
        super(text, 10);
        setMaximumSize(getPreferredSize());
    }
}
