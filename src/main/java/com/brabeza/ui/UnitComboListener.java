/*
 * Keeps the settings dialog's value field in step with the unit combo: on a selection it writes
 * one of two stored integers from SettingsDialog into the field, chosen by the combo's selected
 * index and the decoder's strict mode.
 */
package com.brabeza.ui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;

/**
 * The unit combo of the settings dialog: the value field shows the stored value of the chosen unit.
 */
class UnitComboListener implements ItemListener {

    final SettingsDialog dialog;
    private static final String itemLabel = decode("");

    UnitComboListener(SettingsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void itemStateChanged(ItemEvent event) {
        boolean strict = StringDecoder.strictMode;
        // Only the SELECTED event acts; the DESELECTED event of the previous item is ignored, so
        // the field is set once per change.
        if (event.getStateChange() == ItemEvent.SELECTED) {
            String item = (String) event.getItem();
            // With strict mode off, index 1 shows value B and stops here; with it on, execution
            // goes on and value A overwrites the field.
            if (((JComboBox) event.getSource()).getSelectedIndex() == 1) {
                SettingsDialog.getValueField().setText(Integer.toString(SettingsDialog.getValueB()));
                if (!strict) return;
            }
            SettingsDialog.getValueField().setText(Integer.toString(SettingsDialog.getValueA()));
        }
    }

    // Decodes an obfuscated string constant.
    private static String decode(String text) {
        char[] chars = text.toCharArray();
        for (int index = 0; index < chars.length; index++) {
            int key;
            // Each character is XORed with one of five keys picked by its index modulo 5, and the
            // result is interned.
            switch (index % 5) {
                case 0:
                    key = 9;
                    break;
                case 1:
                    key = 66;
                    break;
                case 2:
                    key = 68;
                    break;
                case 3:
                    key = 63;
                    break;
                default:
                    key = 60;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
        }
        return new String(chars).intern();
    }
}
