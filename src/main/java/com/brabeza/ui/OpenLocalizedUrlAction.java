/*
 * Opens in the browser the localized string that StringDecoder returns for a key, and decode
 * computes that key once, when the class loads.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class OpenLocalizedUrlAction extends AbstractAction {
    final ActionContext owner;
    private static final String urlKey = decode("".toCharArray());

    OpenLocalizedUrlAction(ActionContext owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent actionEvent) {
        BrowserLauncher.isValid(StringDecoder.getLocalizedString(urlKey));
    }

    // restores a masked string
    private static String decode(char[] chars) {
        for (int index = 0; index < chars.length; index++) {
            int key;
            // The key cycles through five values by position, so indexes 0 and 5 use the same one;
            // XOR undoes itself, so a second pass over the result gives back the input.
            switch (index % 5) {
                case 0:
                    key = 62;
                    break;
                case 1:
                    key = 58;
                    break;
                case 2:
                    key = 67;
                    break;
                case 3:
                    key = 108;
                    break;
                default:
                    key = 34;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
        }
        // The array is changed in place before the String is built, and intern returns the pooled
        // instance of that text.
        return new String(chars).intern();
    }
}
