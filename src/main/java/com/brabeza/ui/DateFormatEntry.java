/*
 * Holds the two date patterns of one format and its id. lookup picks a pattern by comparing the
 * order name with DateOrder.DMY and DateOrder.MDY. Any other name gets the fallback, assembled
 * once at class load from masked pieces and localized strings from StringDecoder.
 */
package com.brabeza.ui;

import net.sf.mpxj.DateOrder;

/**
 * A date format of DateFormats: its pattern for the day-first and for the month-first order, and its id.
 */
public class DateFormatEntry {
    private String dmyPattern = "";
    private String mdyPattern = "";
    private static final String[] strings = {
        decode(prepare("")),
        decode(prepare(""))
    };
    private static final String fallback = decode(prepare(""))
            + StringDecoder.getLocalizedString(decode(prepare("")))
            + decode(prepare(""))
            + StringDecoder.getLocalizedString(decode(prepare("")))
            + decode(prepare(""));

    private int formatId = 0;

    DateFormatEntry(String dmyPattern, String mdyPattern, int formatId) {
        this.dmyPattern = dmyPattern;
        this.mdyPattern = mdyPattern;
        this.formatId = formatId;
    }

    String lookup(String order) {
        // The argument is compared with the enum constant's name, so it must be exactly "DMY" or
        // "MDY"; a null order throws NullPointerException.
        if (order.equals(DateOrder.DMY.name())) {
            return dmyPattern;
        }

        if (order.equals(DateOrder.MDY.name())) {
            return mdyPattern;
        }

        return fallback;
    }

    int getFormatId() {
        return formatId;
    }

    // strings are stored masked; these two helpers restore them
    private static char[] prepare(String text) {
        char[] chars = text.toCharArray();
        // A one-character text gets an extra XOR before decode.
        if (chars.length == 1) {
            chars[0] ^= 0x57;
        }
        return chars;
    }

    private static String decode(char[] chars) {
        // Each char is XOR-ed with one of five keys, chosen by its index modulo 5; interning makes
        // equal results share one instance.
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
