package com.brabeza.ui;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Vector;

import com.brabeza.DateFormatType;
import com.brabeza.DateOrder;

public class DateFormats {

    private static HashMap<Integer, FormatEntry> formatsByKey = new HashMap<Integer, FormatEntry>();

    private static String separator;
    
    public static final int keyDdMmYyHhMm = DateFormatType.DD_MM_YY_HH_MM.getValue();
    public static String patternDdMmYyHhMmSlash;
    public static String patternYyMmDdHhMmSlash;
    
    public static final int keyDdMmYy = DateFormatType.DD_MM_YY.getValue();
    public static String patternDdMmYyDot;
    public static String patternYyMmDdDot;
    
    public static final int keyDdMmmmmYyyyHhMm = DateFormatType.DD_MMMMM_YYYY_HH_MM.getValue();
    public static String patternDdMmmmmYyyyHhMm;
    public static String patternDdMmmmmYyyy;
    
    public static final int keyDdMmmmmYyyy = DateFormatType.DD_MMMMM_YYYY.getValue();
    public static String patternDdMmmmmYyyyDash;
    public static String patternDdMmmHhMm;
    
    public static final int keyDdMmmHhMm = DateFormatType.DD_MMM_HH_MM.getValue();
    public static String patternDdMmmYyDash;
    public static String patternDdMmmYy;
    
    public static final int keyDdMmmYy = DateFormatType.DD_MMM_YY.getValue();
    public static String patternDdMmmmmYy;
    public static String patternDdMmmmm;
    
    public static final int keyDdMmmmm = DateFormatType.DD_MMMMM.getValue();
    public static String patternDdMmmmYy;
    public static String patternDdMmm;
    
    public static final int keyDdMmm = DateFormatType.DD_MMM.getValue();
    public static String patternEeeDdMmYyHhMm;
    public static String patternEeeDdMmYyHhMmAlt;
    
    public static final int keyEeeDdMmYyHhMm = DateFormatType.EEE_DD_MM_YY_HH_MM.getValue();
    public static String patternEeeDdMmYyHhMmSlash;
    public static String patternEeeYyMmDdHhMmSlash;
    
    public static final int keyEeeDdMmYy = DateFormatType.EEE_DD_MM_YY.getValue();
    public static String patternEeeDdMmYyDot;
    public static String patternEeeYyMmDdDot;
    
    public static final int keyEeeDdMmmYy = DateFormatType.EEE_DD_MMM_YY.getValue();
    public static String patternEeeDdMmmYy;
    public static String patternEeeDdMmmYyAlt;
    
    public static final int keyEeeHhMm = DateFormatType.EEE_HH_MM.getValue();
    public static String patternEeeHhMm;
    
    public static final int keyDdMm = DateFormatType.DD_MM.getValue();
    public static String patternDdMmSlash;
    public static String patternMmDdSlash;
    
    public static final int keyDd = DateFormatType.DD.getValue();
    public static String patternDd;
    
    public static final int keyHhMm = DateFormatType.HH_MM.getValue();
    public static String patternHhMm;
    
    public static final int keyEeeDdMmm = DateFormatType.EEE_DD_MMM.getValue();
    public static String patternEeeDdMmmSlash;
    public static String patternEeeDdMmmDot;
    
    public static final int keyEeeDdMm = DateFormatType.EEE_DD_MM.getValue();
    public static String patternEeeDdMm;
    public static String patternEeeMmDd;
    
    public static final int keyEeeDd = DateFormatType.EEE_DD.getValue();
    public static String patternEee;
    
    public static final int keyDdMmYyyy = DateFormatType.DD_MM_YYYY.getValue();
    public static String patternDdMmYyyySlash;
    public static String patternMmDdYyyySlash;
    
    public static final int keyYyyyMmDd = DateFormatType.YYYY_MM_DD.getValue();
    public static String patternYyyyMmDd;

    private static final int defaultKey = keyDdMmYy;

    private static final String patternTable[] = generatePatterns();

    static {
        separator = Settings.dateSeparator().getValue();

        patternDdMmYyHhMmSlash = patternTable[8] + separator + patternTable[6] + separator + patternTable[7];
        patternYyMmDdHhMmSlash = patternTable[6] + separator + patternTable[8] + separator + patternTable[7];
        patternDdMmYyDot = patternTable[8] + separator + patternTable[6] + separator + patternTable[5];
        patternYyMmDdDot = patternTable[6] + separator + patternTable[8] + separator + patternTable[5];
        patternDdMmmmmYyyyHhMm = decode("");
        patternDdMmmmmYyyy = decode("");
        patternDdMmmmmYyyyDash = decode("");
        patternDdMmmHhMm = decode("");
        patternDdMmmYyDash = decode("");
        patternDdMmmYy = decode("");
        patternDdMmmmmYy = decode("");
        patternDdMmmmm = decode("");
        patternDdMmmmYy = decode("");
        patternDdMmm = decode("");
        patternEeeDdMmYyHhMm = decode("");
        patternEeeDdMmYyHhMmAlt = decode("");
        patternEeeDdMmYyHhMmSlash = patternTable[3] + separator + patternTable[6] + separator + patternTable[7];
        patternEeeYyMmDdHhMmSlash = patternTable[4] + separator + patternTable[8] + separator + patternTable[7];
        patternEeeDdMmYyDot = patternTable[3] + separator + patternTable[6] + separator + patternTable[5];
        patternEeeYyMmDdDot = patternTable[4] + separator + patternTable[8] + separator + patternTable[5];
        patternEeeDdMmmYy = decode("");
        patternEeeDdMmmYyAlt = decode("");
        patternEeeHhMm = decode("");
        patternDdMmSlash = patternTable[8] + separator + patternTable[6];
        patternMmDdSlash = patternTable[6] + separator + patternTable[8];
        patternDd = patternTable[8];
        patternHhMm = decode("");
        patternEeeDdMmmSlash = decode("");
        patternEeeDdMmmDot = decode("");
        patternEeeDdMm = patternTable[3] + separator + patternTable[6];
        patternEeeMmDd = patternTable[4] + separator + patternTable[8];
        patternEee = patternTable[3];
        patternDdMmYyyySlash = patternTable[8] + separator + patternTable[6] + separator + patternTable[9];
        patternMmDdYyyySlash = patternTable[6] + separator + patternTable[8] + separator + patternTable[9];
        patternYyyyMmDd = patternTable[9] + separator + patternTable[6] + separator + patternTable[8];

        formatsByKey.put(keyDdMmYyHhMm, new FormatEntry(
                patternDdMmYyHhMmSlash, patternYyMmDdHhMmSlash, keyDdMmYyHhMm));
        formatsByKey.put(keyDdMmYy, new FormatEntry(
                patternDdMmYyDot, patternYyMmDdDot, keyDdMmYy));
        formatsByKey.put(keyDdMmmmmYyyyHhMm, new FormatEntry(
                patternDdMmmmmYyyyHhMm, patternDdMmmmmYyyy, keyDdMmmmmYyyyHhMm));
        formatsByKey.put(keyDdMmmmmYyyy, new FormatEntry(
                patternDdMmmmmYyyyDash, patternDdMmmHhMm, keyDdMmmmmYyyy));
        formatsByKey.put(keyDdMmmHhMm, new FormatEntry(
                patternDdMmmYyDash, patternDdMmmYy, keyDdMmmHhMm));
        formatsByKey.put(keyDdMmmYy, new FormatEntry(
                patternDdMmmmmYy, patternDdMmmmm, keyDdMmmYy));
        formatsByKey.put(keyDdMmmmm, new FormatEntry(
                patternDdMmmmYy, patternDdMmm, keyDdMmmmm));
        formatsByKey.put(keyDdMmm, new FormatEntry(
                patternEeeDdMmYyHhMm, patternEeeDdMmYyHhMmAlt, keyDdMmm));
        formatsByKey.put(keyEeeDdMmYyHhMm, new FormatEntry(
                patternEeeDdMmYyHhMmSlash, patternEeeYyMmDdHhMmSlash, keyEeeDdMmYyHhMm));
        formatsByKey.put(keyEeeDdMmYy, new FormatEntry(
                patternEeeDdMmYyDot, patternEeeYyMmDdDot, keyEeeDdMmYy));
        formatsByKey.put(keyEeeDdMmmYy, new FormatEntry(
                patternEeeDdMmmYy, patternEeeDdMmmYyAlt, keyEeeDdMmmYy));
        formatsByKey.put(keyEeeHhMm, new FormatEntry(
                patternEeeHhMm, patternEeeHhMm, keyEeeHhMm));
        formatsByKey.put(keyDdMm, new FormatEntry(
                patternDdMmSlash, patternMmDdSlash, keyDdMm));
        formatsByKey.put(keyDd, new FormatEntry(
                patternDd, patternDd, keyDd));
        formatsByKey.put(keyHhMm, new FormatEntry(
                patternHhMm, patternHhMm, keyHhMm));
        formatsByKey.put(keyEeeDdMmm, new FormatEntry(
                patternEeeDdMmmSlash, patternEeeDdMmmDot, keyEeeDdMmm));
        formatsByKey.put(keyEeeDdMm, new FormatEntry(
                patternEeeDdMm, patternEeeMmDd, keyEeeDdMm));
        formatsByKey.put(keyEeeDd, new FormatEntry(
                patternEee, patternEee, keyEeeDd));
        formatsByKey.put(keyDdMmYyyy, new FormatEntry(
                patternDdMmYyyySlash, patternMmDdYyyySlash, keyDdMmYyyy));
        formatsByKey.put(keyYyyyMmDd, new FormatEntry(
                patternDdMmYyyySlash, patternMmDdYyyySlash, keyDdMmYyyy));
    }

    static void initFormats() {
        separator = Settings.dateSeparator().getValue();

        patternDdMmYyHhMmSlash = patternTable[8] + separator + patternTable[6] + separator + patternTable[7];
        patternYyMmDdHhMmSlash = patternTable[6] + separator + patternTable[8] + separator + patternTable[7];
        formatsByKey.put(keyDdMmYyHhMm, new FormatEntry(
                patternDdMmYyHhMmSlash, patternYyMmDdHhMmSlash, keyDdMmYyHhMm));

        patternDdMmYyDot = patternTable[8] + separator + patternTable[6] + separator + patternTable[5];
        patternYyMmDdDot = patternTable[6] + separator + patternTable[8] + separator + patternTable[5];
        formatsByKey.put(keyDdMmYy, new FormatEntry(
                patternDdMmYyDot, patternYyMmDdDot, keyDdMmYy));


        patternEeeDdMmYyHhMmSlash = patternTable[3] + separator + patternTable[6] + separator + patternTable[7];
        patternEeeYyMmDdHhMmSlash = patternTable[4] + separator + patternTable[8] + separator + patternTable[7];
        formatsByKey.put(keyEeeDdMmYyHhMm, new FormatEntry(
                patternEeeDdMmYyHhMmSlash, patternEeeYyMmDdHhMmSlash, keyEeeDdMmYyHhMm));

        patternEeeDdMmYyDot = patternTable[3] + separator + patternTable[6] + separator + patternTable[5];
        patternEeeYyMmDdDot = patternTable[4] + separator + patternTable[8] + separator + patternTable[5];
        formatsByKey.put(keyEeeDdMmYy, new FormatEntry(
                patternEeeDdMmYyDot, patternEeeYyMmDdDot, keyEeeDdMmYy));

        patternDdMmSlash = patternTable[8] + separator + patternTable[6];
        patternMmDdSlash = patternTable[6] + separator + patternTable[8];
        formatsByKey.put(keyDdMm, new FormatEntry(
                patternDdMmSlash, patternMmDdSlash, keyDdMm));

        patternEeeDdMm = patternTable[3] + separator + patternTable[6];
        patternEeeMmDd = patternTable[4] + separator + patternTable[8];
        formatsByKey.put(keyEeeDdMm, new FormatEntry(
                patternEeeDdMm, patternEeeMmDd, keyEeeDdMm));

        patternDdMmYyyySlash = patternTable[8] + separator + patternTable[6] + separator + patternTable[9];
        patternMmDdYyyySlash = patternTable[6] + separator + patternTable[8] + separator + patternTable[9];

    }

    static int findDateOrderIndex() {
        String dateFormatPattern = Settings.datePattern().getValue();
        for (FormatEntry formatEntry : formatsByKey.values()) {
            if (dateFormatPattern.equals(formatEntry.toPattern(patternTable[1]))) {
                return formatEntry.key();
            } else if (dateFormatPattern.equals(formatEntry.toPattern(patternTable[0])) ||
                    dateFormatPattern.equals(formatEntry.toPattern(patternTable[2]))) {
                return formatEntry.key();
            }
        }
        return -1;
    }

    
    // ----------------------------------------------------------
    private static String[] generatePatterns() {
        String[] ret = new String[10];
        int i = 0;

        switch (i) {
            default:
                ret[i] = decode("");
                i = 1;
            case 1:
                ret[i] = decode("");
                i = 2;
            case 2:
                ret[i] = decode("");
                i = 3;
            case 3:
                ret[i] = decode("");
                i = 4;
            case 4:
                ret[i] = decode("");
                i = 5;
            case 5:
                ret[i] = decode("");
                i = 6;
            case 6:
                ret[i] = decode("");
                i = 7;
            case 7:
                ret[i] = decode("");
                i = 8;
            case 8:
                ret[i] = decode("");
                i = 9;
            case 9:
                ret[i] = decode("");
        }

        return ret;
    }

    // strings are kept XOR-encoded and decoded on class load
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 0x5d;
        }
        for (int index = 0; index < chars.length; index++) {
            int key;
            switch (index % 5) {
                case 0:
                    key = 76;
                    break;
                case 1:
                    key = 29;
                    break;
                case 2:
                    key = 92;
                    break;
                case 3:
                    key = 102;
                    break;
                default:
                    key = 93;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
        }
        return new String(chars).intern();
    }

    static String formatPattern(int key, String locale) {
        FormatEntry formatEntry = formatsByKey.get(key);
        if (null != formatEntry) {
            return formatEntry.toPattern(locale);
        } else {
            return patternDdMmYyDot;
        }
    }

    static Vector<String> formatAllPatterns(Date date, String locale) {
        initFormats();
        Vector<String> formatted = new Vector<String>();
        for (FormatEntry formatEntry : formatsByKey.values()) {
            formatted.add(formatWith(date, formatEntry, locale));
        }
        return formatted;
    }

    private static String formatWith(Date date, FormatEntry formatEntry, String locale) {
        return new SimpleDateFormat(formatEntry.toPattern(locale)).format(date);
    }

    //===== API ============================================

    static String getDefaultPattern(String locale) {
        FormatEntry formatEntry = formatsByKey.get(defaultKey);
        return formatEntry.toPattern(locale);
    }

    public static String formatShortDate(Date date) {
        String locale = "";
        String pattern = Settings.datePattern().getValue();
        return new SimpleDateFormat(pattern).format(date);
    }

    public static String formatDefault(Date date) {
        String locale = Settings.dateOrder().getValue();
        return new SimpleDateFormat(formatPattern(keyDdMmYy, locale)).format(date);
    }

    public static String formatLongDate(Date date) {
        String locale = Settings.dateOrder().getValue();
        return new SimpleDateFormat(formatPattern(keyDdMm, locale)).format(date);
    }

    public static SimpleDateFormat createDateFormat() {
        String locale = Settings.dateOrder().getValue();
        return new SimpleDateFormat(formatPattern(keyDdMmYy, locale));
    }

    public static String formatWithSystemPattern(Date d) {
        SimpleDateFormat simpleDateFormat = createDateFormat();
        return simpleDateFormat.format(d);
    }

    public static DateOrder toDateOrder(String dateFormatPattern) {
        if (dateFormatPattern.equals(patternTable[0])) {
            return DateOrder.DMY;
        } else if (dateFormatPattern.equals(patternTable[2])) {
            return DateOrder.MDY;
        } else {
            return DateOrder.YMD;
        }
    }
}
