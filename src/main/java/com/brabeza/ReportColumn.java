/*
 * Describes one report column: the field it shows, its title, its alignment and its width. A
 * column can be built from a raw field number, from an MPXJ TaskField with explicit layout, or
 * from a TaskField plus an MPXJ view Column whose title, width and alignment it copies. Static
 * helpers classify data types as numeric or clickable.
 */
package com.brabeza;

import net.sf.mpxj.Column;
import net.sf.mpxj.TaskField;

public class ReportColumn {
    private FieldId fieldId;
    String title = null;
    private Alignment alignment;
    private int width = 10;

    public ReportColumn(int fieldNumber, Alignment alignment, int width) {
        this.fieldId = FieldId.fromNumber(fieldNumber);
        this.title = fieldId.getName();
        this.width = width;
        this.alignment = alignment;
    }

    ReportColumn(TaskField field, Alignment alignment, int width) {
        this.fieldId = FieldId.fromTaskFieldValue(field.getValue());
        this.title = fieldId.getName();
        this.width = width;
        this.alignment = alignment;
    }

    /**
     * Throws IllegalArgumentException when the field has no FieldId mapping. The view column's
     * width is scaled by 6.1 and truncated, so a width of 10 becomes 61.
     */
    ReportColumn(TaskField field, Column column) throws IllegalArgumentException {
        int breakFlag = ProjectImporter.loopBreakFlag;
        this.fieldId = FieldId.fromTaskFieldValue(field.getValue());
        if (this.fieldId == null) {
            throw new IllegalArgumentException(errorMessageStr);
        }
        this.title = column.getTitle();
        this.width = (int) (column.getWidth() * 6.1);

        // With ProjectImporter.loopBreakFlag zero, centre and right alignment map to themselves
        // and anything else becomes LEFT; otherwise the cases fall through to LEFT.
        switch (column.getAlignData()) {
            case Column.ALIGN_CENTER: {
                this.alignment = Alignment.CENTER;
                if (breakFlag == 0) {
                    break;
                }
            }
            case Column.ALIGN_RIGHT: {
                this.alignment = Alignment.RIGHT;
                if (breakFlag == 0) {
                    break;
                }
            }
            default:
                this.alignment = Alignment.LEFT;
                break;
        }
    }

    public int getFieldNumber() {
        return fieldId.getNumber();
    }

    public String getTitle() {
        String result;
        // A null or empty title falls back to the field's own name.
        if (null != title && title.length() >= 1) {
            result = title;
        } else {
            // blank title
            result = fieldId.getName();
        }

        return result;
    }

    public Alignment getAlignment() {
        return alignment;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    /**
     * Returns true only for CURRENCY, NUMERIC, NUMERIC2 and PERCENT; every other type, listed or
     * not, gives false.
     */
    public static boolean isNumeric(DataType dataType) {
        boolean result = false;
        switch (dataType) {
            case CURRENCY:
            case NUMERIC:
            case NUMERIC2:
            case PERCENT:
                result = true;
                break;
            case OTHER:
            case TREE:
                break;
        }
        return result;
    }

    /**
     * Whether a cell of this type is a link the user can click.
     */
    public static boolean isClickable(DataType dataType) {
        return dataType == DataType.HYPERLINK;
    }

    /**
     * XORs each character with one of five keys, chosen by index modulo five, and interns the
     * resulting string.
     */
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 77;
                    break;
                case 1:
                    key = 93;
                    break;
                case 2:
                    key = 92;
                    break;
                case 3:
                    key = 55;
                    break;
                default:
                    key = 127;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    private static final String errorMessageStr = decode("");
}
