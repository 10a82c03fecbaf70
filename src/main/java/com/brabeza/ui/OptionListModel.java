/*
 * Supplies a Swing list model whose five entries come from a static string table that is built
 * once when the class loads. Each table entry passes through decode, and items places the decoded
 * entries in a different order.
 */
package com.brabeza.ui;

import javax.swing.AbstractListModel;

// List model over a fixed set of option labels.
class OptionListModel extends AbstractListModel {
    /**
     * Row order differs from the table order: row 0 is strings[1] and row 4 is strings[0]. The
     * static block has already filled strings before any instance is built.
     */
    String[] items = {
            strings[1],
            strings[3],
            strings[4],
            strings[2],
            strings[0]
    };

    final ActionListPanel owner;

    OptionListModel(ActionListPanel owner) {
        this.owner = owner;
    }

    @Override
    public int getSize() {
        return items.length;
    }

    @Override
    public Object getElementAt(int index) {
        // The index is not checked, so an index outside 0 to 4 throws
        // ArrayIndexOutOfBoundsException.
        return items[index];
    }


    private static final String[] strings;

    static {
        String[] encoded = {"", "", "", "", ""};
        strings = new String[encoded.length];
        for (int i = 0; i < encoded.length; i++)
            strings[i] = decode(encoded[i]);
    }

    // Undoes the XOR scrambling of the string table.
    private static String decode(String s) {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            // The keys repeat every five characters, so the character at index 7 takes case 2 (7 %
            // 5 = 2) and is XORed with 109.
            switch (i % 5) {
                case 0:
                    key = 34;
                    break;
                case 1:
                    key = 100;
                    break;
                case 2:
                    key = 109;
                    break;
                case 3:
                    key = 93;
                    break;
                default:
                    key = 119;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        // intern returns the pooled instance, so equal decoded results share one String object.
        return new String(chars).intern();
    }
}
