/*
 * Wraps a cause in a checked exception for report errors, and when the message is read, prefixes
 * any message that matches an entry in a fixed table of texts. The two-argument constructor keeps
 * the given message but copies the cause's stack trace instead of chaining the cause.
 */
package com.brabeza;

public class ReportException extends Exception {

    public ReportException(Exception e) {
        super(e);
    }

    public ReportException(Exception cause, String message) {
        super(message);
        setStackTrace(cause.getStackTrace());
    }

    @Override
    public String getMessage() {
        boolean knownMessage = false;
        String messageStr = super.getMessage();
        // A null message stays null, and a message outside the table is returned unchanged.
        if (messageStr == null) {
            return null;
        }
        if (messageStr.equals(messages[3]) || messageStr.equals(messages[9]) || messageStr.equals(messages[1])
                || messageStr.equals(messages[6]) || messageStr.equals(messages[0]) || messageStr.equals(messages[2])
                || messageStr.equals(messages[7]) || messageStr.equals(messages[4]) || messageStr.equals(messages[8])
                || messageStr.equals(messages[10]) || messageStr.equals(messages[10])) {
            knownMessage = true;
        }

        return (knownMessage ? messagePrefix + messageStr : messageStr);
    }

    /**
     * XORs each character with one of five keys, chosen by index modulo five, and interns the
     * result; the table below is built with it once at class load.
     */
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 108;
                    break;
                case 1:
                    key = 79;
                    break;
                case 2:
                    key = 50;
                    break;
                case 3:
                    key = 15;
                    break;
                default:
                    key = 115;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    private final static String[] messages = new String[]{
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode("")
    };
    /**
     * The prefix is taken from entry 5 of the table.
     */
    private final static String messagePrefix = messages[5];
}
