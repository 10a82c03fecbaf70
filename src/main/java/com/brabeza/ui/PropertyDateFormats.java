/*
 * Builds date patterns once, in a static initialiser. Each format id gets a pattern for
 * day-month-year order and one for month-day-year order. Numeric patterns join decoded pieces with
 * the separator read from PropertyStore, while spelled-out ones are single decoded strings. The
 * pairs are stored as DateFormatEntry objects in the formats map keyed by DateFormatType value,
 * and getDefaultPattern reads the DD_MM_YY entry. Every literal passes through preDecode and then
 * decode, in that order.
 */
package com.brabeza.ui;

import java.util.HashMap;

import com.brabeza.DateFormatType;

/**
 * The date patterns by format id, built once with the date separator kept in the PropertyStore.
 */
public class PropertyDateFormats {
    /**
     * Keyed by DateFormatType value; filled once by the static block and read afterwards only by
     * getDefaultPattern.
     */
    private static HashMap<Integer, DateFormatEntry> formats = new HashMap<Integer, DateFormatEntry>();

    /**
     * Read once when the class initialises; a later change in PropertyStore does not rebuild
     * patterns that already hold the old separator.
     */
    private static String separator;

    /**
     * The ids are final, but the pattern strings are public and not final. Reassigning a pattern
     * field does not change the map, whose entries hold the strings built at load.
     */
    public static final int ddMmYyHhMmFormatId;
    public static String ddMmYyHhMmDmy;
    public static String ddMmYyHhMmMdy;
    public static final int ddMmYyFormatId;
    public static String ddMmYyDmy;
    public static String ddMmYyMdy;

    public static final int ddMmmmmYyyyHhMmFormatId;
    public static String ddMmmmmYyyyHhMmDmy;
    public static String ddMmmmmYyyyHhMmMdy;
    public static final int ddMmmmmYyyyFormatId;
    public static String ddMmmmmYyyyDmy;
    public static String ddMmmmmYyyyMdy;

    public static final int ddMmmHhMmFormatId;
    public static String ddMmmHhMmDmy;
    public static String ddMmmHhMmMdy;
    public static final int ddMmmYyFormatId;
    public static String ddMmmYyDmy;
    public static String ddMmmYyMdy;
    public static final int ddMmmmmFormatId;
    public static String ddMmmmmDmy;
    public static String ddMmmmmMdy;
    public static final int ddMmmFormatId;
    public static String ddMmmDmy;
    public static String ddMmmMdy;

    public static final int eeeDdMmYyHhMmFormatId;
    public static String eeeDdMmYyHhMmDmy;
    public static String eeeDdMmYyHhMmMdy;
    public static final int eeeDdMmYyFormatId;
    public static String eeeDdMmYyDmy;
    public static String eeeDdMmYyMdy;
    public static final int eeeDdMmmYyFormatId;
    public static String eeeDdMmmYyDmy;
    public static String eeeDdMmmYyMdy;
    /**
     * A format with one pattern string uses it for both orders in its entry; the same holds for
     * the dd, hh:mm and eee dd formats below.
     */
    public static final int eeeHhMmFormatId;
    public static String eeeHhMmFormat;
    public static final int ddMmFormatId;
    public static String ddMmDmy;
    public static String ddMmMdy;
    public static final int ddFormatId;
    public static String ddFormat;

    public static final int hhMmFormatId;
    public static String hhMmFormat;

    public static final int eeeDdMmmFormatId;
    public static String eeeDdMmmDmy;
    public static String eeeDdMmmMdy;
    public static final int eeeDdMmFormatId;
    public static String eeeDdMmDmy;
    public static String eeeDdMmMdy;
    public static final int eeeDdFormatId;
    public static String eeeDdFormat;

    public static final int ddMmYyyyFormatId;
    public static String ddMmYyyyDmy;
    public static String ddMmYyyyMdy;
    public static final int yyyyMmDdFormatId;

    public static String yyyyMmDdFormat;

    /**
     * The id getDefaultPattern looks up; the static block sets it to the DD_MM_YY id.
     */
    private static final int defaultFormatId;

    static {
        // The separator is read first because every joined pattern below appends it;
        // decode(preDecode(...)) yields the property key.
        separator = PropertyStore.getValue(decode(preDecode("")));
        ddMmYyHhMmFormatId = DateFormatType.DD_MM_YY_HH_MM.getValue();
        // Three-piece patterns read piece, separator, piece, separator, piece; with pieces P1, P2,
        // P3 and separator '-', the result is 'P1-P2-P3'.
        ddMmYyHhMmDmy = new StringBuilder()
                .append(decode(preDecode(""))).append(separator)
                .append(decode(preDecode(""))).append(separator)
                .append(decode(preDecode(""))).toString();
        ddMmYyHhMmMdy = new StringBuilder()
                .append(decode(preDecode(""))).append(separator)
                .append(decode(preDecode(""))).append(separator)
                .append(decode(preDecode(""))).toString();
        ddMmYyFormatId = DateFormatType.DD_MM_YY.getValue();
        ddMmYyDmy = new StringBuilder()
                .append(decode(preDecode(""))).append(separator)
                .append(decode(preDecode(""))).append(separator)
                .append(decode(preDecode(""))).toString();
        ddMmYyMdy = new StringBuilder()
                .append(decode(preDecode(""))).append(separator)
                .append(decode(preDecode(""))).append(separator)
                .append(decode(preDecode(""))).toString();
        ddMmmmmYyyyHhMmFormatId = DateFormatType.DD_MMMMM_YYYY_HH_MM.getValue();
        // Patterns with a spelled-out month are single decoded strings with no separator, so the
        // PropertyStore setting does not affect them.
        ddMmmmmYyyyHhMmDmy = decode(preDecode(""));
        ddMmmmmYyyyHhMmMdy = decode(preDecode(""));
        ddMmmmmYyyyFormatId = DateFormatType.DD_MMMMM_YYYY.getValue();
        ddMmmmmYyyyDmy = decode(preDecode(""));
        ddMmmmmYyyyMdy = decode(preDecode(""));
        ddMmmHhMmFormatId = DateFormatType.DD_MMM_HH_MM.getValue();
        ddMmmHhMmDmy = decode(preDecode(""));
        ddMmmHhMmMdy = decode(preDecode(""));
        ddMmmYyFormatId = DateFormatType.DD_MMM_YY.getValue();
        ddMmmYyDmy = decode(preDecode(""));
        ddMmmYyMdy = decode(preDecode(""));
        ddMmmmmFormatId = DateFormatType.DD_MMMMM.getValue();
        ddMmmmmDmy = decode(preDecode(""));
        ddMmmmmMdy = decode(preDecode(""));
        ddMmmFormatId = DateFormatType.DD_MMM.getValue();
        ddMmmDmy = decode(preDecode(""));
        ddMmmMdy = decode(preDecode(""));
        eeeDdMmYyHhMmFormatId = DateFormatType.EEE_DD_MM_YY_HH_MM.getValue();
        eeeDdMmYyHhMmDmy = new StringBuilder()
                .append(decode(preDecode(""))).append(separator)
                .append(decode(preDecode(""))).append(separator)
                .append(decode(preDecode(""))).toString();
        eeeDdMmYyHhMmMdy = new StringBuilder()
                .append(decode(preDecode(""))).append(separator)
                .append(decode(preDecode(""))).append(separator)
                .append(decode(preDecode(""))).toString();
        eeeDdMmYyFormatId = DateFormatType.EEE_DD_MM_YY.getValue();
        eeeDdMmYyDmy = new StringBuilder()
                .append(decode(preDecode(""))).append(separator)
                .append(decode(preDecode(""))).append(separator)
                .append(decode(preDecode(""))).toString();
        eeeDdMmYyMdy = new StringBuilder()
                .append(decode(preDecode(""))).append(separator)
                .append(decode(preDecode(""))).append(separator)
                .append(decode(preDecode(""))).toString();
        eeeDdMmmYyFormatId = DateFormatType.EEE_DD_MMM_YY.getValue();
        eeeDdMmmYyDmy = decode(preDecode(""));
        eeeDdMmmYyMdy = decode(preDecode(""));
        eeeHhMmFormatId = DateFormatType.EEE_HH_MM.getValue();
        eeeHhMmFormat = decode(preDecode(""));
        ddMmFormatId = DateFormatType.DD_MM.getValue();
        // Two-piece patterns carry one separator, e.g. 'P1-P2' for separator '-'.
        ddMmDmy = new StringBuilder()
                .append(decode(preDecode(""))).append(separator)
                .append(decode(preDecode(""))).toString();
        ddMmMdy = new StringBuilder()
                .append(decode(preDecode(""))).append(separator)
                .append(decode(preDecode(""))).toString();
        ddFormatId = DateFormatType.DD.getValue();
        ddFormat = decode(preDecode(""));
        hhMmFormatId = DateFormatType.HH_MM.getValue();
        hhMmFormat = decode(preDecode(""));
        eeeDdMmmFormatId = DateFormatType.EEE_DD_MMM.getValue();
        eeeDdMmmDmy = decode(preDecode(""));
        eeeDdMmmMdy = decode(preDecode(""));
        eeeDdMmFormatId = DateFormatType.EEE_DD_MM.getValue();
        eeeDdMmDmy = new StringBuilder()
                .append(decode(preDecode(""))).append(separator)
                .append(decode(preDecode(""))).toString();
        eeeDdMmMdy = new StringBuilder()
                .append(decode(preDecode(""))).append(separator)
                .append(decode(preDecode(""))).toString();
        eeeDdFormatId = DateFormatType.EEE_DD.getValue();
        eeeDdFormat = decode(preDecode(""));
        ddMmYyyyFormatId = DateFormatType.DD_MM_YYYY.getValue();
        ddMmYyyyDmy = new StringBuilder()
                .append(decode(preDecode(""))).append(separator)
                .append(decode(preDecode(""))).append(separator)
                .append(decode(preDecode(""))).toString();
        ddMmYyyyMdy = new StringBuilder()
                .append(decode(preDecode(""))).append(separator)
                .append(decode(preDecode(""))).append(separator)
                .append(decode(preDecode(""))).toString();
        yyyyMmDdFormatId = DateFormatType.YYYY_MM_DD.getValue();
        yyyyMmDdFormat = new StringBuilder()
                .append(decode(preDecode(""))).append(separator)
                .append(decode(preDecode(""))).append(separator)
                .append(decode(preDecode(""))).toString();
        // Relies on the DD_MM_YY entry put on the next line; getDefaultPattern reads only this id.
        defaultFormatId = ddMmYyFormatId;
        // Each entry takes the day-month-year pattern, the month-day-year pattern and its own id;
        // putting the same key twice would replace the earlier entry.
        formats.put(ddMmYyHhMmFormatId, new DateFormatEntry(ddMmYyHhMmDmy, ddMmYyHhMmMdy, ddMmYyHhMmFormatId));
        formats.put(ddMmYyFormatId, new DateFormatEntry(ddMmYyDmy, ddMmYyMdy, ddMmYyFormatId));
        formats.put(ddMmmmmYyyyHhMmFormatId, new DateFormatEntry(ddMmmmmYyyyHhMmDmy, ddMmmmmYyyyHhMmMdy, ddMmmmmYyyyHhMmFormatId));
        formats.put(ddMmmmmYyyyFormatId, new DateFormatEntry(ddMmmmmYyyyDmy, ddMmmmmYyyyMdy, ddMmmmmYyyyFormatId));
        formats.put(ddMmmHhMmFormatId, new DateFormatEntry(ddMmmHhMmDmy, ddMmmHhMmMdy, ddMmmHhMmFormatId));
        formats.put(ddMmmYyFormatId, new DateFormatEntry(ddMmmYyDmy, ddMmmYyMdy, ddMmmYyFormatId));
        formats.put(ddMmmmmFormatId, new DateFormatEntry(ddMmmmmDmy, ddMmmmmMdy, ddMmmmmFormatId));
        formats.put(ddMmmFormatId, new DateFormatEntry(ddMmmDmy, ddMmmMdy, ddMmmFormatId));
        formats.put(eeeDdMmYyHhMmFormatId, new DateFormatEntry(eeeDdMmYyHhMmDmy, eeeDdMmYyHhMmMdy, eeeDdMmYyHhMmFormatId));
        formats.put(eeeDdMmYyFormatId, new DateFormatEntry(eeeDdMmYyDmy, eeeDdMmYyMdy, eeeDdMmYyFormatId));
        formats.put(eeeDdMmmYyFormatId, new DateFormatEntry(eeeDdMmmYyDmy, eeeDdMmmYyMdy, eeeDdMmmYyFormatId));
        // Passes the same string for both orders, so the order given to lookup makes no difference
        // for this format.
        formats.put(eeeHhMmFormatId, new DateFormatEntry(eeeHhMmFormat, eeeHhMmFormat, eeeHhMmFormatId));
        formats.put(ddMmFormatId, new DateFormatEntry(ddMmDmy, ddMmMdy, ddMmFormatId));
        formats.put(ddFormatId, new DateFormatEntry(ddFormat, ddFormat, ddFormatId));
        formats.put(hhMmFormatId, new DateFormatEntry(hhMmFormat, hhMmFormat, hhMmFormatId));
        formats.put(eeeDdMmmFormatId, new DateFormatEntry(eeeDdMmmDmy, eeeDdMmmMdy, eeeDdMmmFormatId));
        formats.put(eeeDdMmFormatId, new DateFormatEntry(eeeDdMmDmy, eeeDdMmMdy, eeeDdMmFormatId));
        formats.put(eeeDdFormatId, new DateFormatEntry(eeeDdFormat, eeeDdFormat, eeeDdFormatId));
        formats.put(ddMmYyyyFormatId, new DateFormatEntry(ddMmYyyyDmy, ddMmYyyyMdy, ddMmYyyyFormatId));
        formats.put(yyyyMmDdFormatId, new DateFormatEntry(ddMmYyyyDmy, ddMmYyyyMdy, ddMmYyyyFormatId));
    }

    static String getDefaultPattern(String order) {
        // Reads through the map rather than the public fields, so it returns the pattern built at
        // class load even if those fields were reassigned; order goes to DateFormatEntry.lookup
        // unchanged.
        return formats.get(defaultFormatId).lookup(order);
    }

    // Single-character constants carry an extra XOR mask on their only character.
    private static char[] preDecode(String s) {
        char[] chars = s.toCharArray();
        // Only a one-character input gets the extra 0x63 step; longer or empty strings pass
        // through unchanged, and decode then XORs the single char with 118 as well.
        if (chars.length == 1) {
            chars[0] ^= 0x63;
        }
        return chars;
    }

    // String constants are stored XOR-encoded with a five-value key.
    private static String decode(char[] chars) {
        for (int n = 0; n < chars.length; n++) {
            int key;
            // The key cycles with position mod 5. Positions 0 to 4 use 118, 43, 38, 52 and 99, so
            // a seven-char string uses 118, 43, 38, 52, 99, 118, 43.
            switch (n % 5) {
                case 0:
                    key = 118;
                    break;
                case 1:
                    key = 43;
                    break;
                case 2:
                    key = 38;
                    break;
                case 3:
                    key = 52;
                    break;
                default:
                    key = 99;
                    break;
            }
            // Changes the array in place; callers pass the fresh array from preDecode's
            // toCharArray.
            chars[n] = (char) (chars[n] ^ key);
        }
        // intern makes equal patterns share one String instance.
        return new String(chars).intern();
    }
}
