package com.brabeza.ui;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Vector;

import com.brabeza.DateFormatType;
import net.sf.mpxj.DateOrder;

public class DateFormats {

    private static HashMap<Integer, TextPair> formatsByKey = new HashMap<Integer, TextPair>();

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

        formatsByKey.put(keyDdMmYyHhMm, new TextPair(
                patternDdMmYyHhMmSlash, patternYyMmDdHhMmSlash, keyDdMmYyHhMm));
        formatsByKey.put(keyDdMmYy, new TextPair(
                patternDdMmYyDot, patternYyMmDdDot, keyDdMmYy));
        formatsByKey.put(keyDdMmmmmYyyyHhMm, new TextPair(
                patternDdMmmmmYyyyHhMm, patternDdMmmmmYyyy, keyDdMmmmmYyyyHhMm));
        formatsByKey.put(keyDdMmmmmYyyy, new TextPair(
                patternDdMmmmmYyyyDash, patternDdMmmHhMm, keyDdMmmmmYyyy));
        formatsByKey.put(keyDdMmmHhMm, new TextPair(
                patternDdMmmYyDash, patternDdMmmYy, keyDdMmmHhMm));
        formatsByKey.put(keyDdMmmYy, new TextPair(
                patternDdMmmmmYy, patternDdMmmmm, keyDdMmmYy));
        formatsByKey.put(keyDdMmmmm, new TextPair(
                patternDdMmmmYy, patternDdMmm, keyDdMmmmm));
        formatsByKey.put(keyDdMmm, new TextPair(
                patternEeeDdMmYyHhMm, patternEeeDdMmYyHhMmAlt, keyDdMmm));
        formatsByKey.put(keyEeeDdMmYyHhMm, new TextPair(
                patternEeeDdMmYyHhMmSlash, patternEeeYyMmDdHhMmSlash, keyEeeDdMmYyHhMm));
        formatsByKey.put(keyEeeDdMmYy, new TextPair(
                patternEeeDdMmYyDot, patternEeeYyMmDdDot, keyEeeDdMmYy));
        formatsByKey.put(keyEeeDdMmmYy, new TextPair(
                patternEeeDdMmmYy, patternEeeDdMmmYyAlt, keyEeeDdMmmYy));
        formatsByKey.put(keyEeeHhMm, new TextPair(
                patternEeeHhMm, patternEeeHhMm, keyEeeHhMm));
        formatsByKey.put(keyDdMm, new TextPair(
                patternDdMmSlash, patternMmDdSlash, keyDdMm));
        formatsByKey.put(keyDd, new TextPair(
                patternDd, patternDd, keyDd));
        formatsByKey.put(keyHhMm, new TextPair(
                patternHhMm, patternHhMm, keyHhMm));
        formatsByKey.put(keyEeeDdMmm, new TextPair(
                patternEeeDdMmmSlash, patternEeeDdMmmDot, keyEeeDdMmm));
        formatsByKey.put(keyEeeDdMm, new TextPair(
                patternEeeDdMm, patternEeeMmDd, keyEeeDdMm));
        formatsByKey.put(keyEeeDd, new TextPair(
                patternEee, patternEee, keyEeeDd));
        formatsByKey.put(keyDdMmYyyy, new TextPair(
                patternDdMmYyyySlash, patternMmDdYyyySlash, keyDdMmYyyy));
        formatsByKey.put(keyYyyyMmDd, new TextPair(
                patternYyyyMmDd, patternYyyyMmDd, keyYyyyMmDd));
    }

    static void initFormats() {
        separator = Settings.dateSeparator().getValue();

        patternDdMmYyHhMmSlash = patternTable[8] + separator + patternTable[6] + separator + patternTable[7];
        patternYyMmDdHhMmSlash = patternTable[6] + separator + patternTable[8] + separator + patternTable[7];
        formatsByKey.put(keyDdMmYyHhMm, new TextPair(
                patternDdMmYyHhMmSlash, patternYyMmDdHhMmSlash, keyDdMmYyHhMm));

        patternDdMmYyDot = patternTable[8] + separator + patternTable[6] + separator + patternTable[5];
        patternYyMmDdDot = patternTable[6] + separator + patternTable[8] + separator + patternTable[5];
        formatsByKey.put(keyDdMmYy, new TextPair(
                patternDdMmYyDot, patternYyMmDdDot, keyDdMmYy));


        patternEeeDdMmYyHhMmSlash = patternTable[3] + separator + patternTable[6] + separator + patternTable[7];
        patternEeeYyMmDdHhMmSlash = patternTable[4] + separator + patternTable[8] + separator + patternTable[7];
        formatsByKey.put(keyEeeDdMmYyHhMm, new TextPair(
                patternEeeDdMmYyHhMmSlash, patternEeeYyMmDdHhMmSlash, keyEeeDdMmYyHhMm));

        patternEeeDdMmYyDot = patternTable[3] + separator + patternTable[6] + separator + patternTable[5];
        patternEeeYyMmDdDot = patternTable[4] + separator + patternTable[8] + separator + patternTable[5];
        formatsByKey.put(keyEeeDdMmYy, new TextPair(
                patternEeeDdMmYyDot, patternEeeYyMmDdDot, keyEeeDdMmYy));

        patternDdMmSlash = patternTable[8] + separator + patternTable[6];
        patternMmDdSlash = patternTable[6] + separator + patternTable[8];
        formatsByKey.put(keyDdMm, new TextPair(
                patternDdMmSlash, patternMmDdSlash, keyDdMm));

        patternEeeDdMm = patternTable[3] + separator + patternTable[6];
        patternEeeMmDd = patternTable[4] + separator + patternTable[8];
        formatsByKey.put(keyEeeDdMm, new TextPair(
                patternEeeDdMm, patternEeeMmDd, keyEeeDdMm));

        patternDdMmYyyySlash = patternTable[8] + separator + patternTable[6] + separator + patternTable[9];
        patternMmDdYyyySlash = patternTable[6] + separator + patternTable[8] + separator + patternTable[9];
        formatsByKey.put(keyDdMmYyyy, new TextPair(
                patternDdMmYyyySlash, patternMmDdYyyySlash, keyDdMmYyyy));
        patternYyyyMmDd = patternTable[9] + separator + patternTable[6] + separator + patternTable[8];
        formatsByKey.put(keyYyyyMmDd, new TextPair(
                patternYyyyMmDd, patternYyyyMmDd, keyYyyyMmDd));
    }

    static int findDateOrderIndex() {
        String dateFormatPattern = Settings.datePattern().getValue();
        for (TextPair formatEntry : formatsByKey.values()) {
            if (dateFormatPattern.equals(formatEntry.lookup(DateOrder.YMD.name()))) {
                return formatEntry.getCount();
            } else if (dateFormatPattern.equals(formatEntry.lookup(DateOrder.DMY.name())) ||
                    dateFormatPattern.equals(formatEntry.lookup(DateOrder.MDY.name()))) {
                return formatEntry.getCount();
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
        TextPair formatEntry = formatsByKey.get(key);
        if (null != formatEntry) {
            return formatEntry.lookup(locale);
        } else {
            return patternDdMmYyDot;
        }
    }

    static Vector<String> formatAllPatterns(Date date, String locale) {
        initFormats();
        Vector<String> formatted = new Vector<String>();
        for (TextPair formatEntry : formatsByKey.values()) {
            formatted.add(formatWith(date, formatEntry, locale));
        }
        return formatted;
    }

    private static String formatWith(Date date, TextPair formatEntry, String locale) {
        return toFormat(formatEntry.lookup(locale)).format(date);
    }

    //===== API ============================================

    static String getDefaultPattern(String locale) {
        TextPair formatEntry = formatsByKey.get(defaultKey);
        return formatEntry.lookup(locale);
    }

    public static String formatShortDate(Date date) {
        String locale = "";
        String pattern = Settings.datePattern().getValue();
        return toFormat(pattern).format(date);
    }

    public static String formatDefault(Date date) {
        String locale = Settings.dateOrder().getValue();
        return toFormat(formatPattern(keyDdMmYy, locale)).format(date);
    }

    public static String formatLongDate(Date date) {
        String locale = Settings.dateOrder().getValue();
        return toFormat(formatPattern(keyDdMm, locale)).format(date);
    }

    public static SimpleDateFormat createDateFormat() {
        String locale = Settings.dateOrder().getValue();
        return toFormat(formatPattern(keyDdMmYy, locale));
    }

    public static String formatWithSystemPattern(Date d) {
        SimpleDateFormat simpleDateFormat = createDateFormat();
        return simpleDateFormat.format(d);
    }

    /**
     * The format of a pattern; a pattern without a pattern letter (its parts are hidden)
     * formats with the JDK's default date format for the locale.
     */
    static SimpleDateFormat toFormat(String pattern) {
        for (int i = 0; i < pattern.length(); i++) {
            if (Character.isLetter(pattern.charAt(i))) {
                return new SimpleDateFormat(pattern);
            }
        }
        return (SimpleDateFormat) DateFormat.getDateInstance();
    }

    public static DateOrder toDateOrder(String dateFormatPattern) {
        if (dateFormatPattern.equals(DateOrder.DMY.name())) {
            return DateOrder.DMY;
        } else if (dateFormatPattern.equals(DateOrder.MDY.name())) {
            return DateOrder.MDY;
        } else {
            return DateOrder.YMD;
        }
    }
}
