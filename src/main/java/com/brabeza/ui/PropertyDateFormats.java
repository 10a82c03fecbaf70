package com.brabeza.ui;

import java.util.HashMap;

import com.brabeza.DateFormatType;

/**
 * The date patterns by format id, built once with the date separator kept in the PropertyStore.
 */
public class PropertyDateFormats {
    private static HashMap<Integer, DateFormatEntry> formats = new HashMap<Integer, DateFormatEntry>();

    private static String separator;

    public static final int ddMmYyHhMmFormatId;
    public static String ddMmYyHhMmShort;
    public static String ddMmYyHhMmLong;
    public static final int ddMmYyFormatId;
    public static String ddMmYyShort;
    public static String ddMmYyLong;

    public static final int ddMmmmmYyyyHhMmFormatId;
    public static String ddMmmmmYyyyHhMmShort;
    public static String ddMmmmmYyyyHhMmLong;
    public static final int ddMmmmmYyyyFormatId;
    public static String ddMmmmmYyyyShort;
    public static String ddMmmmmYyyyLong;

    public static final int ddMmmHhMmFormatId;
    public static String ddMmmHhMmShort;
    public static String ddMmmHhMmLong;
    public static final int ddMmmYyFormatId;
    public static String ddMmmYyShort;
    public static String ddMmmYyLong;
    public static final int ddMmmmmFormatId;
    public static String ddMmmmmShort;
    public static String ddMmmmmLong;
    public static final int ddMmmFormatId;
    public static String ddMmmShort;
    public static String ddMmmLong;

    public static final int eeeDdMmYyHhMmFormatId;
    public static String eeeDdMmYyHhMmShort;
    public static String eeeDdMmYyHhMmLong;
    public static final int eeeDdMmYyFormatId;
    public static String eeeDdMmYyShort;
    public static String eeeDdMmYyLong;
    public static final int eeeDdMmmYyFormatId;
    public static String eeeDdMmmYyShort;
    public static String eeeDdMmmYyLong;
    public static final int eeeHhMmFormatId;
    public static String eeeHhMmFormat;
    public static final int ddMmFormatId;
    public static String ddMmShort;
    public static String ddMmLong;
    public static final int ddFormatId;
    public static String ddFormat;

    public static final int hhMmFormatId;
    public static String hhMmShort;

    public static final int eeeDdMmmFormatId;
    public static String eeeDdMmmShort;
    public static String eeeDdMmmLong;
    public static final int eeeDdMmFormatId;
    public static String eeeDdMmShort;
    public static String eeeDdMmLong;
    public static final int eeeDdFormatId;
    public static String eeeDdFormat;

    public static final int ddMmYyyyFormatId;
    public static String ddMmYyyyShort;
    public static String ddMmYyyyLong;
    public static final int yyyyMmDdFormatId;

    public static String trailingFormat;

    private static final int defaultFormatId;

    static {
        separator = PropertyStore.getValue(decode(preDecode("")));
        ddMmYyHhMmFormatId = DateFormatType.DD_MM_YY_HH_MM.getValue();
        ddMmYyHhMmShort = new StringBuilder()
                .append(decode(preDecode(""))).append(separator)
                .append(decode(preDecode(""))).append(separator)
                .append(decode(preDecode(""))).toString();
        ddMmYyHhMmLong = new StringBuilder()
                .append(decode(preDecode(""))).append(separator)
                .append(decode(preDecode(""))).append(separator)
                .append(decode(preDecode(""))).toString();
        ddMmYyFormatId = DateFormatType.DD_MM_YY.getValue();
        ddMmYyShort = new StringBuilder()
                .append(decode(preDecode(""))).append(separator)
                .append(decode(preDecode(""))).append(separator)
                .append(decode(preDecode(""))).toString();
        ddMmYyLong = new StringBuilder()
                .append(decode(preDecode(""))).append(separator)
                .append(decode(preDecode(""))).append(separator)
                .append(decode(preDecode(""))).toString();
        ddMmmmmYyyyHhMmFormatId = DateFormatType.DD_MMMMM_YYYY_HH_MM.getValue();
        ddMmmmmYyyyHhMmShort = decode(preDecode(""));
        ddMmmmmYyyyHhMmLong = decode(preDecode(""));
        ddMmmmmYyyyFormatId = DateFormatType.DD_MMMMM_YYYY.getValue();
        ddMmmmmYyyyShort = decode(preDecode(""));
        ddMmmmmYyyyLong = decode(preDecode(""));
        ddMmmHhMmFormatId = DateFormatType.DD_MMM_HH_MM.getValue();
        ddMmmHhMmShort = decode(preDecode(""));
        ddMmmHhMmLong = decode(preDecode(""));
        ddMmmYyFormatId = DateFormatType.DD_MMM_YY.getValue();
        ddMmmYyShort = decode(preDecode(""));
        ddMmmYyLong = decode(preDecode(""));
        ddMmmmmFormatId = DateFormatType.DD_MMMMM.getValue();
        ddMmmmmShort = decode(preDecode(""));
        ddMmmmmLong = decode(preDecode(""));
        ddMmmFormatId = DateFormatType.DD_MMM.getValue();
        ddMmmShort = decode(preDecode(""));
        ddMmmLong = decode(preDecode(""));
        eeeDdMmYyHhMmFormatId = DateFormatType.EEE_DD_MM_YY_HH_MM.getValue();
        eeeDdMmYyHhMmShort = new StringBuilder()
                .append(decode(preDecode(""))).append(separator)
                .append(decode(preDecode(""))).append(separator)
                .append(decode(preDecode(""))).toString();
        eeeDdMmYyHhMmLong = new StringBuilder()
                .append(decode(preDecode(""))).append(separator)
                .append(decode(preDecode(""))).append(separator)
                .append(decode(preDecode(""))).toString();
        eeeDdMmYyFormatId = DateFormatType.EEE_DD_MM_YY.getValue();
        eeeDdMmYyShort = new StringBuilder()
                .append(decode(preDecode(""))).append(separator)
                .append(decode(preDecode(""))).append(separator)
                .append(decode(preDecode(""))).toString();
        eeeDdMmYyLong = new StringBuilder()
                .append(decode(preDecode(""))).append(separator)
                .append(decode(preDecode(""))).append(separator)
                .append(decode(preDecode(""))).toString();
        eeeDdMmmYyFormatId = DateFormatType.EEE_DD_MMM_YY.getValue();
        eeeDdMmmYyShort = decode(preDecode(""));
        eeeDdMmmYyLong = decode(preDecode(""));
        eeeHhMmFormatId = DateFormatType.EEE_HH_MM.getValue();
        eeeHhMmFormat = decode(preDecode(""));
        ddMmFormatId = DateFormatType.DD_MM.getValue();
        ddMmShort = new StringBuilder()
                .append(decode(preDecode(""))).append(separator)
                .append(decode(preDecode(""))).toString();
        ddMmLong = new StringBuilder()
                .append(decode(preDecode(""))).append(separator)
                .append(decode(preDecode(""))).toString();
        ddFormatId = DateFormatType.DD.getValue();
        ddFormat = decode(preDecode(""));
        hhMmFormatId = DateFormatType.HH_MM.getValue();
        hhMmShort = decode(preDecode(""));
        eeeDdMmmFormatId = DateFormatType.EEE_DD_MMM.getValue();
        eeeDdMmmShort = decode(preDecode(""));
        eeeDdMmmLong = decode(preDecode(""));
        eeeDdMmFormatId = DateFormatType.EEE_DD_MM.getValue();
        eeeDdMmShort = new StringBuilder()
                .append(decode(preDecode(""))).append(separator)
                .append(decode(preDecode(""))).toString();
        eeeDdMmLong = new StringBuilder()
                .append(decode(preDecode(""))).append(separator)
                .append(decode(preDecode(""))).toString();
        eeeDdFormatId = DateFormatType.EEE_DD.getValue();
        eeeDdFormat = decode(preDecode(""));
        ddMmYyyyFormatId = DateFormatType.DD_MM_YYYY.getValue();
        ddMmYyyyShort = new StringBuilder()
                .append(decode(preDecode(""))).append(separator)
                .append(decode(preDecode(""))).append(separator)
                .append(decode(preDecode(""))).toString();
        ddMmYyyyLong = new StringBuilder()
                .append(decode(preDecode(""))).append(separator)
                .append(decode(preDecode(""))).append(separator)
                .append(decode(preDecode(""))).toString();
        yyyyMmDdFormatId = DateFormatType.YYYY_MM_DD.getValue();
        trailingFormat = new StringBuilder()
                .append(decode(preDecode(""))).append(separator)
                .append(decode(preDecode(""))).append(separator)
                .append(decode(preDecode(""))).toString();
        defaultFormatId = ddMmYyFormatId;
        formats.put(ddMmYyHhMmFormatId, new DateFormatEntry(ddMmYyHhMmShort, ddMmYyHhMmLong, ddMmYyHhMmFormatId));
        formats.put(ddMmYyFormatId, new DateFormatEntry(ddMmYyShort, ddMmYyLong, ddMmYyFormatId));
        formats.put(ddMmmmmYyyyHhMmFormatId, new DateFormatEntry(ddMmmmmYyyyHhMmShort, ddMmmmmYyyyHhMmLong, ddMmmmmYyyyHhMmFormatId));
        formats.put(ddMmmmmYyyyFormatId, new DateFormatEntry(ddMmmmmYyyyShort, ddMmmmmYyyyLong, ddMmmmmYyyyFormatId));
        formats.put(ddMmmHhMmFormatId, new DateFormatEntry(ddMmmHhMmShort, ddMmmHhMmLong, ddMmmHhMmFormatId));
        formats.put(ddMmmYyFormatId, new DateFormatEntry(ddMmmYyShort, ddMmmYyLong, ddMmmYyFormatId));
        formats.put(ddMmmmmFormatId, new DateFormatEntry(ddMmmmmShort, ddMmmmmLong, ddMmmmmFormatId));
        formats.put(ddMmmFormatId, new DateFormatEntry(ddMmmShort, ddMmmLong, ddMmmFormatId));
        formats.put(eeeDdMmYyHhMmFormatId, new DateFormatEntry(eeeDdMmYyHhMmShort, eeeDdMmYyHhMmLong, eeeDdMmYyHhMmFormatId));
        formats.put(eeeDdMmYyFormatId, new DateFormatEntry(eeeDdMmYyShort, eeeDdMmYyLong, eeeDdMmYyFormatId));
        formats.put(eeeDdMmmYyFormatId, new DateFormatEntry(eeeDdMmmYyShort, eeeDdMmmYyLong, eeeDdMmmYyFormatId));
        formats.put(eeeHhMmFormatId, new DateFormatEntry(eeeHhMmFormat, eeeHhMmFormat, eeeHhMmFormatId));
        formats.put(ddMmFormatId, new DateFormatEntry(ddMmShort, ddMmLong, ddMmFormatId));
        formats.put(ddFormatId, new DateFormatEntry(ddFormat, ddFormat, ddFormatId));
        formats.put(hhMmFormatId, new DateFormatEntry(hhMmShort, hhMmShort, hhMmFormatId));
        formats.put(eeeDdMmmFormatId, new DateFormatEntry(eeeDdMmmShort, eeeDdMmmLong, eeeDdMmmFormatId));
        formats.put(eeeDdMmFormatId, new DateFormatEntry(eeeDdMmShort, eeeDdMmLong, eeeDdMmFormatId));
        formats.put(eeeDdFormatId, new DateFormatEntry(eeeDdFormat, eeeDdFormat, eeeDdFormatId));
        formats.put(ddMmYyyyFormatId, new DateFormatEntry(ddMmYyyyShort, ddMmYyyyLong, ddMmYyyyFormatId));
        formats.put(yyyyMmDdFormatId, new DateFormatEntry(ddMmYyyyShort, ddMmYyyyLong, ddMmYyyyFormatId));
    }

    static String getDefaultPattern(String order) {
        return formats.get(defaultFormatId).lookup(order);
    }

    // Single-character constants carry an extra XOR mask on their only character.
    private static char[] preDecode(String s) {
        char[] chars = s.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 0x63;
        }
        return chars;
    }

    // String constants are stored XOR-encoded with a five-value key.
    private static String decode(char[] chars) {
        for (int n = 0; n < chars.length; n++) {
            int key;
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
            chars[n] = (char) (chars[n] ^ key);
        }
        return new String(chars).intern();
    }
}
