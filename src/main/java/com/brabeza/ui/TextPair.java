package com.brabeza.ui;

import net.sf.mpxj.DateOrder;

public class TextPair {
    private String firstValue = "";
    private String secondValue = "";
    private static final String[] strings = {
        decode(prepare("")),
        decode(prepare(""))
    };
    private static final String fallback = decode(prepare(""))
            + StringDecoder.getLocalizedString(decode(prepare("")))
            + decode(prepare(""))
            + StringDecoder.getLocalizedString(decode(prepare("")))
            + decode(prepare(""));

    private int count = 0;

    TextPair(String firstValue, String secondValue, int count) {
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.count = count;
    }

    String lookup(String what) {
        if (what.equals(DateOrder.DMY.name())) {
            return firstValue;
        }

        if (what.equals(DateOrder.MDY.name())) {
            return secondValue;
        }

        return fallback;
    }

    int getCount() {
        return count;
    }

    // strings are stored masked; these two helpers restore them
    private static char[] prepare(String text) {
        char[] chars = text.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 0x57;
        }
        return chars;
    }

    private static String decode(char[] chars) {
        for (int index = 0; index < chars.length; index++) {
            int key;
            switch (index % 5) {
                case 0:
                    key = 47;
                    break;
                case 1:
                    key = 53;
                    break;
                case 2:
                    key = 53;
                    break;
                case 3:
                    key = 66;
                    break;
                default:
                    key = 87;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
        }
        return new String(chars).intern();
    }
}
