package com.brabeza.ui;

/**
 * The note of the progress update being entered; TransactionBuilder stores it with the update.
 */
public class ProgressNote {

    private static String text = "";

    public static void setText(String newText) {
        text = (null == newText) ? "" : newText;
    }

    public static String getText() {
        return text;
    }
}
