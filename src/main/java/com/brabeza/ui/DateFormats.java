/*
 * Builds the table of date patterns that the UI formats dates with, and looks them up by format
 * key and date-order name. At class load, ten base pieces from generatePatterns are joined with
 * the separator from Settings, and the results are stored as DateFormatEntry objects in
 * formatsByKey. formatPattern and getDefaultPattern read that map, and toFormat turns a pattern
 * into a SimpleDateFormat. initFormats must be called after the separator setting changes, because
 * only it rebuilds the separator-based entries; formatAllPatterns calls it first.
 */
package com.brabeza.ui;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Vector;

import com.brabeza.DateFormatType;
import net.sf.mpxj.DateOrder;

public class DateFormats {

    /**
     * Maps each DateFormatType value to its entry. The static block fills it and initFormats
     * replaces some of its entries. Being a HashMap, findFormatId and formatAllPatterns walk it in
     * hash order, not in the order of the puts below.
     */
    private static HashMap<Integer, DateFormatEntry> formatsByKey = new HashMap<Integer, DateFormatEntry>();

    /**
     * Read from Settings at class load and again by initFormats; only patterns built by
     * concatenating patternTable pieces contain it.
     */
    private static String separator;
    
    /**
     * These keys come from getValue() at run time, so they are not compile-time constants and are
     * set in textual order; defaultKey further down relies on keyDdMmYy being assigned before it.
     */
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

    /**
     * Used by getDefaultPattern; formatPattern's fallback, patternDdMmYyDot, is the first pattern
     * of this same entry.
     */
    private static final int defaultKey = keyDdMmYy;

    /**
     * Static fields and static blocks run in textual order, so this must stay above the static
     * block: the block indexes patternTable and would throw NullPointerException if it ran first.
     */
    private static final String patternTable[] = generatePatterns();

    static {
        // A later change to this setting has no effect on the map until initFormats runs.
        separator = Settings.dateSeparator().getValue();

        // Joins pieces in the order 8, 6, 7; with a separator of "/" the result is piece8 + "/" +
        // piece6 + "/" + piece7, and the next line swaps the first two pieces for the other order.
        patternDdMmYyHhMmSlash = patternTable[8] + separator + patternTable[6] + separator + patternTable[7];
        patternYyMmDdHhMmSlash = patternTable[6] + separator + patternTable[8] + separator + patternTable[7];
        patternDdMmYyDot = patternTable[8] + separator + patternTable[6] + separator + patternTable[5];
        patternYyMmDdDot = patternTable[6] + separator + patternTable[8] + separator + patternTable[5];
        // Patterns taken straight from decode contain no separator, which is why initFormats
        // leaves their entries alone.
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

        // Each entry gets two patterns plus its key; entries given the same pattern twice read the
        // same whichever order is asked for.
        formatsByKey.put(keyDdMmYyHhMm, new DateFormatEntry(
                patternDdMmYyHhMmSlash, patternYyMmDdHhMmSlash, keyDdMmYyHhMm));
        formatsByKey.put(keyDdMmYy, new DateFormatEntry(
                patternDdMmYyDot, patternYyMmDdDot, keyDdMmYy));
        formatsByKey.put(keyDdMmmmmYyyyHhMm, new DateFormatEntry(
                patternDdMmmmmYyyyHhMm, patternDdMmmmmYyyy, keyDdMmmmmYyyyHhMm));
        formatsByKey.put(keyDdMmmmmYyyy, new DateFormatEntry(
                patternDdMmmmmYyyyDash, patternDdMmmHhMm, keyDdMmmmmYyyy));
        formatsByKey.put(keyDdMmmHhMm, new DateFormatEntry(
                patternDdMmmYyDash, patternDdMmmYy, keyDdMmmHhMm));
        formatsByKey.put(keyDdMmmYy, new DateFormatEntry(
                patternDdMmmmmYy, patternDdMmmmm, keyDdMmmYy));
        formatsByKey.put(keyDdMmmmm, new DateFormatEntry(
                patternDdMmmmYy, patternDdMmm, keyDdMmmmm));
        formatsByKey.put(keyDdMmm, new DateFormatEntry(
                patternEeeDdMmYyHhMm, patternEeeDdMmYyHhMmAlt, keyDdMmm));
        formatsByKey.put(keyEeeDdMmYyHhMm, new DateFormatEntry(
                patternEeeDdMmYyHhMmSlash, patternEeeYyMmDdHhMmSlash, keyEeeDdMmYyHhMm));
        formatsByKey.put(keyEeeDdMmYy, new DateFormatEntry(
                patternEeeDdMmYyDot, patternEeeYyMmDdDot, keyEeeDdMmYy));
        formatsByKey.put(keyEeeDdMmmYy, new DateFormatEntry(
                patternEeeDdMmmYy, patternEeeDdMmmYyAlt, keyEeeDdMmmYy));
        formatsByKey.put(keyEeeHhMm, new DateFormatEntry(
                patternEeeHhMm, patternEeeHhMm, keyEeeHhMm));
        formatsByKey.put(keyDdMm, new DateFormatEntry(
                patternDdMmSlash, patternMmDdSlash, keyDdMm));
        formatsByKey.put(keyDd, new DateFormatEntry(
                patternDd, patternDd, keyDd));
        formatsByKey.put(keyHhMm, new DateFormatEntry(
                patternHhMm, patternHhMm, keyHhMm));
        formatsByKey.put(keyEeeDdMmm, new DateFormatEntry(
                patternEeeDdMmmSlash, patternEeeDdMmmDot, keyEeeDdMmm));
        formatsByKey.put(keyEeeDdMm, new DateFormatEntry(
                patternEeeDdMm, patternEeeMmDd, keyEeeDdMm));
        formatsByKey.put(keyEeeDd, new DateFormatEntry(
                patternEee, patternEee, keyEeeDd));
        formatsByKey.put(keyDdMmYyyy, new DateFormatEntry(
                patternDdMmYyyySlash, patternMmDdYyyySlash, keyDdMmYyyy));
        formatsByKey.put(keyYyyyMmDd, new DateFormatEntry(
                patternYyyyMmDd, patternYyyyMmDd, keyYyyyMmDd));
    }

    /**
     * Re-reads the separator and rebuilds only the patterns made from patternTable pieces, putting
     * new entries over the old ones so later lookups see the new separator. The static fields are
     * reassigned too, so callers reading them directly also get the new values.
     */
    static void initFormats() {
        separator = Settings.dateSeparator().getValue();

        patternDdMmYyHhMmSlash = patternTable[8] + separator + patternTable[6] + separator + patternTable[7];
        patternYyMmDdHhMmSlash = patternTable[6] + separator + patternTable[8] + separator + patternTable[7];
        formatsByKey.put(keyDdMmYyHhMm, new DateFormatEntry(
                patternDdMmYyHhMmSlash, patternYyMmDdHhMmSlash, keyDdMmYyHhMm));

        patternDdMmYyDot = patternTable[8] + separator + patternTable[6] + separator + patternTable[5];
        patternYyMmDdDot = patternTable[6] + separator + patternTable[8] + separator + patternTable[5];
        formatsByKey.put(keyDdMmYy, new DateFormatEntry(
                patternDdMmYyDot, patternYyMmDdDot, keyDdMmYy));


        patternEeeDdMmYyHhMmSlash = patternTable[3] + separator + patternTable[6] + separator + patternTable[7];
        patternEeeYyMmDdHhMmSlash = patternTable[4] + separator + patternTable[8] + separator + patternTable[7];
        formatsByKey.put(keyEeeDdMmYyHhMm, new DateFormatEntry(
                patternEeeDdMmYyHhMmSlash, patternEeeYyMmDdHhMmSlash, keyEeeDdMmYyHhMm));

        patternEeeDdMmYyDot = patternTable[3] + separator + patternTable[6] + separator + patternTable[5];
        patternEeeYyMmDdDot = patternTable[4] + separator + patternTable[8] + separator + patternTable[5];
        formatsByKey.put(keyEeeDdMmYy, new DateFormatEntry(
                patternEeeDdMmYyDot, patternEeeYyMmDdDot, keyEeeDdMmYy));

        patternDdMmSlash = patternTable[8] + separator + patternTable[6];
        patternMmDdSlash = patternTable[6] + separator + patternTable[8];
        formatsByKey.put(keyDdMm, new DateFormatEntry(
                patternDdMmSlash, patternMmDdSlash, keyDdMm));

        patternEeeDdMm = patternTable[3] + separator + patternTable[6];
        patternEeeMmDd = patternTable[4] + separator + patternTable[8];
        formatsByKey.put(keyEeeDdMm, new DateFormatEntry(
                patternEeeDdMm, patternEeeMmDd, keyEeeDdMm));

        patternDdMmYyyySlash = patternTable[8] + separator + patternTable[6] + separator + patternTable[9];
        patternMmDdYyyySlash = patternTable[6] + separator + patternTable[8] + separator + patternTable[9];
        formatsByKey.put(keyDdMmYyyy, new DateFormatEntry(
                patternDdMmYyyySlash, patternMmDdYyyySlash, keyDdMmYyyy));
        patternYyyyMmDd = patternTable[9] + separator + patternTable[6] + separator + patternTable[8];
        formatsByKey.put(keyYyyyMmDd, new DateFormatEntry(
                patternYyyyMmDd, patternYyyyMmDd, keyYyyyMmDd));
    }

    /**
     * Returns the key of the first entry, in map order, whose YMD, DMY or MDY pattern equals the
     * date pattern stored in Settings, or -1 when no entry matches. If two entries share a
     * pattern, which one wins depends on hash order.
     */
    static int findFormatId() {
        String dateFormatPattern = Settings.datePattern().getValue();
        for (DateFormatEntry formatEntry : formatsByKey.values()) {
            if (dateFormatPattern.equals(formatEntry.lookup(DateOrder.YMD.name()))) {
                return formatEntry.getFormatId();
            } else if (dateFormatPattern.equals(formatEntry.lookup(DateOrder.DMY.name())) ||
                    dateFormatPattern.equals(formatEntry.lookup(DateOrder.MDY.name()))) {
                return formatEntry.getFormatId();
            }
        }
        return -1;
    }

    
    // ----------------------------------------------------------
    private static String[] generatePatterns() {
        // Ten slots, 0 to 9; the static block and initFormats read slots 3 to 9.
        String[] ret = new String[10];
        int i = 0;

        // There is no case 0, so i = 0 enters at default, and with no break the switch falls
        // through every case, filling slots 0 to 9 in order.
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
        // Each character is XORed with a key chosen by its position modulo 5, cycling 76, 29, 92,
        // 102, 93; for example index 7 gives 7 % 5 = 2 and key 92. A one-character input is first
        // XORed with 0x5d before that cycle applies.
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
        // Interning makes equal patterns the same String instance.
        return new String(chars).intern();
    }

    /**
     * An unknown key returns patternDdMmYyDot whatever order was asked for; a known key defers to
     * the entry's lookup for that order name.
     */
    static String formatPattern(int key, String order) {
        DateFormatEntry formatEntry = formatsByKey.get(key);
        if (null != formatEntry) {
            return formatEntry.lookup(order);
        } else {
            return patternDdMmYyDot;
        }
    }

    /**
     * Calls initFormats first so every result uses the current separator, then formats the date
     * once per entry. The vector follows map order, so its positions do not line up with key
     * values.
     */
    static Vector<String> formatAllPatterns(Date date, String order) {
        initFormats();
        Vector<String> formatted = new Vector<String>();
        for (DateFormatEntry formatEntry : formatsByKey.values()) {
            formatted.add(formatWith(date, formatEntry, order));
        }
        return formatted;
    }

    /**
     * Builds a fresh SimpleDateFormat on every call.
     */
    private static String formatWith(Date date, DateFormatEntry formatEntry, String order) {
        return toFormat(formatEntry.lookup(order)).format(date);
    }

    //===== API ============================================

    static String getDefaultPattern(String order) {
        // Throws NullPointerException if the default key has no entry; the static block always
        // puts one.
        return formatsByKey.get(defaultKey).lookup(order);
    }

    /**
     * Uses the raw pattern from Settings rather than any table entry.
     */
    public static String formatShortDate(Date date) {
        String locale = "";
        return toFormat(Settings.datePattern().getValue()).format(date);
    }

    /**
     * Uses the keyDdMmYy entry, chosen by the date order currently in Settings.
     */
    public static String formatDefault(Date date) {
        return toFormat(formatPattern(keyDdMmYy, Settings.dateOrder().getValue())).format(date);
    }

    /**
     * Same lookup as formatDefault but with the keyDdMm entry.
     */
    public static String formatLongDate(Date date) {
        return toFormat(formatPattern(keyDdMm, Settings.dateOrder().getValue())).format(date);
    }

    /**
     * A new instance per call, so callers never share one SimpleDateFormat, a class that is not
     * thread-safe.
     */
    public static SimpleDateFormat createDateFormat() {
        return toFormat(formatPattern(keyDdMmYy, Settings.dateOrder().getValue()));
    }

    public static String formatWithSystemPattern(Date date) {
        return createDateFormat().format(date);
    }

    /**
     * The format of a pattern; a pattern without a pattern letter (its parts are hidden)
     * formats with the JDK's default date format for the locale.
     */
    static SimpleDateFormat toFormat(String pattern) {
        // A single letter anywhere is enough to use the pattern as given; new SimpleDateFormat
        // throws IllegalArgumentException if that pattern is invalid, and a null pattern throws
        // NullPointerException here.
        for (int i = 0; i < pattern.length(); i++) {
            if (Character.isLetter(pattern.charAt(i))) {
                return new SimpleDateFormat(pattern);
            }
        }
        // The cast relies on the JDK returning a SimpleDateFormat for the default locale.
        return (SimpleDateFormat) DateFormat.getDateInstance();
    }

    /**
     * Only the exact names of DMY and MDY are recognized; any other string, including YMD's own
     * name or an unknown value, yields YMD, and null throws NullPointerException.
     */
    public static DateOrder toDateOrder(String order) {
        if (order.equals(DateOrder.DMY.name())) {
            return DateOrder.DMY;
        } else if (order.equals(DateOrder.MDY.name())) {
            return DateOrder.MDY;
        } else {
            return DateOrder.YMD;
        }
    }
}
