/*
 * Swing action that, when fired, joins BrowserLauncher's help path with a suffix computed once at
 * class load, passes the joined path through escapeSpaces when the look-and-feel mode is not 0,
 * and hands it to BrowserLauncher.isValid.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class OpenUrlAction extends AbstractAction {
    private static final String path;
    final ActionContext owner;

    static {
        // Decodes the XOR-obfuscated path suffix.
        char[] chars = "".toCharArray();
        for (int pos = 0; pos < chars.length; pos++) {
            int key;
            // Each character is XORed with one of five keys chosen by its position mod 5, so the
            // key cycle restarts at positions 5, 10 and so on.
            switch (pos % 5) {
                case 0:
                    key = 116;
                    break;
                case 1:
                    key = 83;
                    break;
                case 2:
                    key = 47;
                    break;
                case 3:
                    key = 74;
                    break;
                default:
                    key = 92;
                    break;
            }
            chars[pos] = (char) (chars[pos] ^ key);
        }
        path = new String(chars).intern();
    }

    OpenUrlAction(ActionContext owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        String target = BrowserLauncher.getHelpPath() + path;
        // With mode 0 the joined path is used unchanged.
        if (BrowserLauncher.getLookAndFeelMode() != 0) {
            target = BrowserLauncher.escapeSpaces(target);
        }

        BrowserLauncher.isValid(target);
    }
}
