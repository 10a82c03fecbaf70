package com.brabeza.ui;

/**
 * Writes one field of a CSV row: text (field type 3), or any field when quoteAll is set, in
 * double quotes; numbers (2) and dates (1) as they are; each followed by the comma.
 */
public class CsvFormatter {
    public static String format(String value, boolean quoteAll, int fieldType) {
        if (quoteAll || fieldType == 3 || value.indexOf(',') >= 0) {
            return "\"" + value + "\",";
        }
        return value + ",";
    }
}
