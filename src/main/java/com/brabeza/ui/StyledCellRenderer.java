/*
 * Renders task-table cells. Each call resets the reused label, maps the view row and column to
 * model indices through the FilterSource, and picks colours and a font from either a per-cell
 * FontSpec or a row style chosen from task flags. It then formats the value by the column's field
 * type or by its model column number. Most cells return this label; column 190 instead returns a
 * new JPanel of indicator icons with a combined tooltip. Icons, indicator labels, the base font,
 * the font cache and the text buffer are static and shared by every instance.
 */
package com.brabeza.ui;

import com.brabeza.DurationUnit;
import com.brabeza.DurationValue;
import com.brabeza.FieldId;
import com.brabeza.FontSpec;
import com.brabeza.NumberFormatter;
import com.brabeza.TaskEntry;
import com.brabeza.TaskView;
import com.brabeza.spv.data.shadowData.Annotation;
import com.brabeza.spv.data.shadowData.AnnotationsUtils;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.font.TextAttribute;
import java.text.NumberFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class StyledCellRenderer extends DefaultTableCellRenderer {
    /**
     * Indices 14 to 21 are icon file names appended to the base directory; 1, 4, 5, 6, 9, 10 and
     * 11 are keys passed to StringDecoder.getLocalizedString; 7 is the number pattern; 8 and 12
     * are joined between tooltip parts; 3 and 13 are font names checked before font lookup.
     */
    private static final String[] stringTable;
    /**
     * Supplies model indices, items, row colours, expansion state and column metadata; it must be
     * non-null before any cell with non-negative row and column is rendered.
     */
    private FilterSource dataModel = null;
    private Color defaultBackground;
    private Color selectedBackground;
    private Color defaultForeground;
    /**
     * Applied after both style branches for inactive or read-only items, overriding style colours.
     */
    private Color inactiveForeground;
    public static final ImageIcon defaultIcon;
    public static final ImageIcon expandedIcon;
    public static final ImageIcon collapsedIcon;
    /**
     * These labels are shared: the same instance is added to each panel built for column 190, and
     * a Swing component has only one parent, so adding it to a new panel removes it from the
     * previous one.
     */
    private static JLabel completeLabel;
    private static JLabel dateLabel;
    private static JLabel noteLabel;
    private static JLabel linkLabel;
    private static JLabel deadlineLabel;
    /**
     * Reassigned by every constructor call, so with several renderers the most recently
     * constructed one sets it for all.
     */
    private static Font baseFont;
    /**
     * Searched linearly by name, style and size; entries are only ever added, so it grows with
     * each new combination.
     */
    private static LinkedList<Font> fontCache;

    static {
        // Decodes the XOR-obfuscated string table.
        String[] encoded = {
                "", "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "", ""
        };
        String[] decoded = new String[encoded.length];
        for (int index = 0; index < encoded.length; index++) {
            char[] chars = encoded[index].toCharArray();
            // Each character is XORed with one of five keys chosen by its position mod 5.
            for (int pos = 0; pos < chars.length; pos++) {
                int key;
                switch (pos % 5) {
                    case 0:
                        key = 5;
                        break;
                    case 1:
                        key = 75;
                        break;
                    case 2:
                        key = 42;
                        break;
                    case 3:
                        key = 38;
                        break;
                    default:
                        key = 26;
                        break;
                }
                chars[pos] = (char) (chars[pos] ^ key);
            }
            decoded[index] = new String(chars).intern();
        }
        stringTable = decoded;

        // Icon paths are built from BrowserLauncher.getBaseDir() at first class load, so that
        // prefix must already be usable then.
        defaultIcon = new ImageIcon(BrowserLauncher.getBaseDir() + stringTable[15]);
        expandedIcon = new ImageIcon(BrowserLauncher.getBaseDir() + stringTable[21]);
        collapsedIcon = new ImageIcon(BrowserLauncher.getBaseDir() + stringTable[18]);
        completeLabel = new JLabel(new ImageIcon(BrowserLauncher.getBaseDir() + stringTable[20]));
        dateLabel = new JLabel(new ImageIcon(BrowserLauncher.getBaseDir() + stringTable[16]));
        noteLabel = new JLabel(new ImageIcon(BrowserLauncher.getBaseDir() + stringTable[19]));
        linkLabel = new JLabel(new ImageIcon(BrowserLauncher.getBaseDir() + stringTable[17]));
        deadlineLabel = new JLabel(new ImageIcon(BrowserLauncher.getBaseDir() + stringTable[14]));
        baseFont = null;
        fontCache = new LinkedList<>();
        // Assigned here though declared below: static initializers run in textual order, and the
        // later declaration has no initializer, so this value stands.
        textBuffer = new StringBuffer();
    }

    /**
     * Shared by all instances and cleared at the start of each rendered cell; duration text is
     * assembled in it.
     */
    private static StringBuffer textBuffer;

    public StyledCellRenderer(FilterSource model) {
        this.dataModel = model;
        this.defaultBackground = Color.WHITE;
        // Selection uses this fixed light colour instead of the table's own selection colour and
        // takes priority over any row colour.
        this.selectedBackground = new Color(220, 220, 255);
        this.defaultForeground = Color.BLACK;
        this.inactiveForeground = Color.GRAY;
        // Takes the family from BrowserLauncher.getFont() but the size from this label's current
        // font.
        baseFont = new Font(BrowserLauncher.getFont().getName(), Font.PLAIN, this.getFont().getSize());
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        // The superclass sets text and selection colours from the arguments; everything below
        // overrides colours, font and icon as needed.
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        // Negative indices skip all styling and produce an empty cell.
        if (row >= 0 && column >= 0) {
            // The same component paints every cell, so icon, tooltip, buffer, font and colours are
            // reset or they would carry over from the previous cell.
            this.setIcon(null);
            this.setToolTipText(null);
            textBuffer.setLength(0);
            this.setFont(baseFont);
            this.setForeground(this.defaultForeground);
            this.setBackground(this.defaultBackground);
            // With sorting or filtering the view row differs from the model row; for example view
            // row 0 may be model row 12, and every lookup below uses the model index.
            int modelRow = this.dataModel.toModelIndex(row);
            // Undoes column reordering so modelColumn is the field number used in the switches
            // below.
            int modelColumn = table.convertColumnIndexToModel(column);
            TaskEntry item = this.dataModel.getItem(modelRow);
            // Selection beats the row colour; without selection a null row colour falls back to
            // the default background.
            if (isSelected) {
                this.setBackground(this.selectedBackground);
            } else {
                Color rowColor = this.dataModel.getRowColor(modelRow);
                if (rowColor != null) {
                    this.setBackground(rowColor);
                } else {
                    this.setBackground(this.defaultBackground);
                }
            }

            // A row without an item keeps only the text set by the superclass and the background
            // chosen above.
            if (item == null) {
                return this;
            } else {
                // A null value becomes an empty string, so the Double casts below fail into their
                // catch blocks instead of formatting, and the 98 to 117 columns show an empty
                // text.
                if (value == null) {
                    value = "";
                }

                boolean hasChildren = this.dataModel.hasChildren(modelRow);
                boolean active = item.isActive();
                // With no style set, cell styles are skipped and the row uses the static bold or
                // plain style depending on whether it has children.
                TaskView styleSet = SPVFrame.getCurrentConfig().getStyleSet();
                FontSpec cellStyle = null;
                if (null != styleSet) {
                    cellStyle = styleSet.getTableFontStyle(modelColumn, item.getUniqueId());
                }

                Font font;
                // A per-cell FontSpec, when present, takes priority over every row-level style.
                if (null != cellStyle) {
                    int fontStyle = Font.PLAIN;
                    // Parent rows are bold here even when the cell style is not.
                    if (cellStyle.isBold() || this.dataModel.hasChildren(modelRow)) {
                        fontStyle = Font.BOLD;
                    }

                    if (cellStyle.isItalic()) {
                        fontStyle |= Font.ITALIC;
                    }

                    if (cellStyle.isUnderlined()) {
                    }

                    String fontName = cellStyle.getFontName();
                    // A cell font name equal to stringTable[3] is replaced by the application
                    // font's family; a null name is passed through.
                    if (fontName != null && fontName.equals(stringTable[3])) {
                        fontName = BrowserLauncher.getFont().getName();
                    }

                    font = this.getCachedFont(fontName, fontStyle, cellStyle.getFontSize());
                    this.setFont(font);
                    Color foreground = cellStyle.getForeground();
                    Color background = cellStyle.getBackground();
                    // Selection replaces the cell background but not its foreground.
                    if (isSelected) {
                        background = this.selectedBackground;
                    }

                    if (foreground == null) {
                        foreground = this.defaultForeground;
                    }

                    if (background == null) {
                        background = this.defaultBackground;
                    }

                    // Keep text readable when foreground and background coincide.
                    if (foreground.equals(background)) {
                        // For example red on red becomes the default black on red, while black on
                        // black keeps black text and resets the background to white.
                        if (!foreground.equals(Color.BLACK) && !foreground.equals(this.defaultForeground)) {
                            foreground = this.defaultForeground;
                        } else {
                            background = this.defaultBackground;
                        }
                    }

                    this.setForeground(foreground);
                    this.setBackground(background);
                } else {
                    // Checks run in a fixed priority: field 191, then children, field 11, field
                    // 189, else the non-critical font. These fields are cast to Boolean and
                    // unboxed, so each must hold a non-null Boolean.
                    FontSpec rowStyle = hasChildren ? TaskView.boldFontStyle : TaskView.plainFontStyle;
                    if (null != styleSet) {
                        if ((Boolean) item.getField(191)) {
                            rowStyle = styleSet.getMarkedFont();
                        } else if (hasChildren) {
                            rowStyle = styleSet.getSummaryFont();
                        } else if (((Boolean) item.getField(11)).booleanValue()) {
                            rowStyle = styleSet.getCriticalFont();
                        } else if (((Boolean) item.getField(189)).booleanValue()) {
                            rowStyle = styleSet.getMilestoneFont();
                        } else {
                            rowStyle = styleSet.getNonCriticalFont();
                        }
                    }

                    // For example an italic bold row style yields Font.ITALIC | Font.BOLD, which
                    // is 3, at the style size plus 3.
                    font = this.getCachedFont(rowStyle.getFontName(), this.buildStyleFlags(rowStyle.isItalic(), rowStyle.isBold()), rowStyle.getFontSize());
                    // The strikethrough font is derived per call and is not stored in the font
                    // cache.
                    if (!active) {
                        Hashtable attributes = new Hashtable();
                        attributes.put(TextAttribute.STRIKETHROUGH, TextAttribute.STRIKETHROUGH_ON);
                        font = font.deriveFont(attributes);
                    }

                    this.setFont(font);
                    if (rowStyle.getForeground() != null) {
                        this.setForeground(rowStyle.getForeground());
                    }

                    // The row background is skipped while selected and when it equals the row
                    // foreground, keeping text visible.
                    if (!isSelected && rowStyle.getBackground() != null && !rowStyle.getBackground().equals(rowStyle.getForeground())) {
                        this.setBackground(rowStyle.getBackground());
                    }
                }

                // Runs after both style branches, so grey overrides style colours; columns 185 to
                // 187 later set blue over it.
                if (!active || item.isReadOnly()) {
                    this.setForeground(this.inactiveForeground);
                }

                // Alignment comes from the column's metadata, looked up by model index.
                this.setHorizontalAlignment(this.dataModel.getColumn(table.convertColumnIndexToModel(column)).getAlignment().getSwingAlignment());
                // Unformatted items keep the text the superclass set and skip all type-specific
                // formatting.
                if (item.isUnformatted()) {
                    return this;
                } else {
                    // Dispatch is first by the field type of the model column, then by column
                    // number for all other types.
                    switch (FieldId.fromNumber(modelColumn).getType()) {
                        case CURRENCY: {
                            // A non-Double value or a null format leaves the superclass text,
                            // since the cast failure is swallowed.
                            NumberFormat numberFormat = SPVFrame.getProject().getNumberFormat();

                            try {
                                Double number = (Double) value;
                                if (null != number && !number.isNaN() && numberFormat != null) {
                                    this.setText(numberFormat.format(number.doubleValue()));
                                }
                            } catch (Exception ignored) {
                            }

                            return this;
                        }
                        case DURATION: {
                            // In projects whose work unit is days, column 183 is recomputed from
                            // the raw field: an amount of 16 with 480 minutes per day gives
                            // hoursPerDay 8 and a span of 2 days. Field 183 and its project must
                            // be non-null here.
                            if (modelColumn == 183) {
                                DurationValue duration = (DurationValue) item.getField(183);
                                if (duration.getProject().getWorkUnit() == DurationUnit.DAYS) {
                                    double amount = duration.getValue();
                                    double hoursPerDay = duration.getProject().getMinutesPerDay() / 60.0D;
                                    TimeSpan span = new TimeSpan(amount / hoursPerDay, DurationUnit.DAYS);
                                    textBuffer.append(span.getDisplayText());
                                } else if (value instanceof TimeSpan) {
                                    textBuffer.append(((TimeSpan) value).getDisplayText());
                                } else if (value instanceof String) {
                                    textBuffer.append((String) value);
                                }

                                this.setText(textBuffer.toString());
                                return this;
                            }

                            // String durations are shown as given; any other non-null value must
                            // be a TimeSpan or the cast fails.
                            if (value instanceof String) {
                                textBuffer.append((String) value);
                                this.setText(textBuffer.toString());
                                return this;
                            }

                            textBuffer.append(((TimeSpan) value).getDisplayText());
                            if (modelColumn == 4 && item.getField(61).equals(Boolean.TRUE)) {
                                textBuffer.append("");
                            }

                            this.setText(textBuffer.toString());
                            return this;
                        }
                        default:
                            switch (modelColumn) {
                                // Tooltip from the trimmed text, an expanded or collapsed icon for
                                // parents, the default icon otherwise, and a left inset of 10
                                // pixels per level from model column 8, so level 3 gives 30
                                // pixels; a null level means no inset.
                                case 1: {
                                    String text = (String) this.dataModel.getRowValue(modelRow, modelColumn);
                                    if (text == null) {
                                        text = "";
                                    } else {
                                        this.setToolTipText(text.trim());
                                    }

                                    if (hasChildren) {
                                        this.setIcon(this.dataModel.isRowExpanded(modelRow) ? expandedIcon : collapsedIcon);
                                    } else {
                                        this.setIcon(defaultIcon);
                                    }

                                    int level = 0;
                                    Integer indent = (Integer) this.dataModel.getRowValue(modelRow, 8);
                                    if (null != indent) {
                                        level = indent;
                                    }

                                    this.setBorder(BorderFactory.createEmptyBorder(0, 10 * level, 0, 0));
                                    return this;
                                }
                                // Keeps the superclass text and adds a tooltip only for non-empty
                                // values.
                                case 6: {
                                    String text = (String) this.dataModel.getRowValue(modelRow, modelColumn);
                                    if (text != null && text.length() > 0) {
                                        this.setToolTipText(text.trim());
                                    }

                                    return this;
                                }
                                case 9:
                                    // Columns 9 and 139 read their text from the model rather than
                                    // from value.
                                    this.setText((String) this.dataModel.getRowValue(modelRow, modelColumn));
                                    return this;
                                case 98:
                                case 99:
                                case 100:
                                case 101:
                                case 102:
                                case 103:
                                case 104:
                                case 105:
                                case 106:
                                case 107:
                                case 108:
                                case 109:
                                case 110:
                                case 111:
                                case 112:
                                case 113:
                                case 114:
                                case 115:
                                case 116:
                                case 117:
                                    // Doubles are formatted with the pattern at stringTable[7],
                                    // '.' and ','; a new formatter is built per cell, and a
                                    // non-Double value falls to the catch and shows its toString.
                                    try {
                                        Double number = (Double) value;
                                        if (null != number && !number.isNaN()) {
                                            NumberFormatter formatter = new NumberFormatter(stringTable[7], '.', ',');
                                            this.setText(formatter.format(number));
                                        }
                                    } catch (Exception e) {
                                        this.setText(value.toString());
                                    }

                                    return this;
                                case 139:
                                    this.setText((String) this.dataModel.getRowValue(modelRow, modelColumn));
                                    return this;
                                case 184: {
                                    // Non-empty text switches to the application font, replacing
                                    // the style font, and becomes the tooltip.
                                    String text = (String) value;
                                    if (text != null && text.length() > 0) {
                                        this.setFont(BrowserLauncher.getFont());
                                        this.setToolTipText(text.trim());
                                    }

                                    return this;
                                }
                                case 185:
                                case 186:
                                case 187:
                                    // Overrides the inactive grey set above.
                                    this.setForeground(Color.BLUE);
                                    return this;
                                case 190: {
                                    // Each indicator adds an icon and a tooltip part: completion,
                                    // both columns 25 and 24 present, notes, link text from 185 or
                                    // else 186, a past deadline, and an annotation.
                                    boolean complete = false;
                                    Object percent = item.getField(5);
                                    // Only an Integer of 100 counts as complete; a Double 100.0 or
                                    // an Integer 99 does not.
                                    if (null != percent && percent instanceof Integer && ((Integer) percent).intValue() == 100) {
                                        complete = true;
                                    }

                                    String textValue = (String) this.dataModel.getRowValue(modelRow, 25);
                                    Date dateValue = (Date) this.dataModel.getRowValue(modelRow, 24);
                                    String notes = (String) this.dataModel.getRowValue(modelRow, 184);
                                    String linkText = (String) this.dataModel.getRowValue(modelRow, 185);
                                    if (null == linkText || linkText.length() < 1) {
                                        linkText = (String) this.dataModel.getRowValue(modelRow, 186);
                                    }

                                    Annotation annotation = null;

                                    // Lookup failures are ignored and treated as no annotation.
                                    try {
                                        annotation = AnnotationsUtils.getAnnotation(item.getTask().getUniqueID());
                                    } catch (Exception ignored) {
                                    }

                                    // With no indicator at all the label is returned as is, so no
                                    // panel is built.
                                    if (!complete && (null == textValue || null == dateValue) && (null == notes || notes.length() <= 0) && (null == linkText || linkText.length() <= 0) && item.isPastDeadline() != Boolean.TRUE && null == annotation) {
                                        return this;
                                    }

                                    // A new panel is built per render and takes the background
                                    // already chosen for this cell.
                                    JPanel panel = new JPanel();
                                    panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));
                                    panel.setBackground(this.getBackground());
                                    StringBuffer tooltip = new StringBuffer();
                                    if (complete) {
                                        panel.add(completeLabel);
                                        String finishedText = "";
                                        Object finished = this.dataModel.getRowValue(modelRow, 3);
                                        if (finished instanceof Date) {
                                            finishedText = DateFormats.formatWithSystemPattern((Date) finished);
                                        }

                                        tooltip.append(StringDecoder.getLocalizedString(stringTable[4])).append(" ").append(finishedText).append("");
                                    }

                                    if (null != textValue && null != dateValue) {
                                        panel.add(dateLabel);
                                        this.appendText(tooltip, StringDecoder.getLocalizedString(stringTable[11]) + " " + "" + textValue + "" + " " + StringDecoder.getLocalizedString(stringTable[9]) + " " + DateFormats.formatWithSystemPattern(dateValue) + "");
                                    }

                                    if (null != notes && notes.length() > 0) {
                                        panel.add(noteLabel);
                                        // Notes are cut to 200 characters and the marker is
                                        // appended when the cut text has length 200, so a
                                        // 350-character note and one of exactly 200 both get it.
                                        StringBuffer noteText = new StringBuffer(notes.substring(0, Math.min(notes.length(), 200)));
                                        if (noteText.length() == 200) {
                                            noteText.append(stringTable[0]);
                                        }

                                        // Only the first newline is removed; later ones stay.
                                        int newline = noteText.indexOf("\n");
                                        if (newline > -1) {
                                            noteText.deleteCharAt(newline);
                                        }

                                        noteText.insert(0, StringDecoder.getLocalizedString(stringTable[10]) + stringTable[8] + "");
                                        noteText.append("");
                                        this.appendText(tooltip, noteText.toString());
                                    }

                                    if (null != linkText && linkText.length() > 0) {
                                        panel.add(linkLabel);
                                        this.appendText(tooltip, StringDecoder.getLocalizedString(stringTable[5]) + stringTable[8] + linkText);
                                    }

                                    // Compared with == against Boolean.TRUE, so a null result
                                    // counts as not past deadline.
                                    if (item.isPastDeadline() == Boolean.TRUE) {
                                        panel.add(deadlineLabel);
                                        this.appendText(tooltip, StringDecoder.getLocalizedString(stringTable[6]) + " " + "" + item.getDeadline() + "");
                                    }

                                    if (null != annotation) {
                                        this.appendText(tooltip, StringDecoder.getLocalizedString(stringTable[1]) + stringTable[8] + (annotation.getText() != null ? annotation.getText() : ""));
                                        // The annotation's icon label is created per render,
                                        // unlike the shared indicator labels.
                                        panel.add(new JLabel(AnnotationDialog.getIcon(annotation.getType())));
                                    }

                                    panel.setToolTipText(tooltip.toString());
                                    panel.setBorder(BorderFactory.createEmptyBorder());
                                    return panel;
                                }
                                default: {
                                    String className = null;
                                    if (value != null && value.getClass() != null) {
                                        className = value.getClass().getName();
                                    }

                                    // Dates use the system pattern; any other value keeps the
                                    // superclass text.
                                    if (value instanceof Date) {
                                        this.setText(DateFormats.formatWithSystemPattern((Date) value));
                                    }

                                    return this;
                                }
                            }
                    }
                }
            }
        } else {
            // Clears text the superclass set for out-of-range indices.
            this.setText("");
            return this;
        }
    }

    /**
     * Joins tooltip parts with stringTable[12] between them, never before the first, and trims
     * each part.
     */
    private void appendText(StringBuffer buffer, String text) {
        if (buffer.length() > 0) {
            buffer.append(stringTable[12]);
        }

        buffer.append(text.trim());
    }

    /**
     * Every requested size grows by 3 points before lookup, so a style size of 9 yields a 12-point
     * font. A name equal to stringTable[13] is replaced by JFrameRibbonTest.fontName when that is
     * set; fontName must be non-null or equals throws.
     */
    private Font getCachedFont(String fontName, int style, int size) {
        size += 3;
        if (fontName.equals(stringTable[13]) && JFrameRibbonTest.fontName != null) {
            fontName = JFrameRibbonTest.fontName;
        }

        Iterator iterator = fontCache.iterator();
        while (iterator.hasNext()) {
            Font cached = (Font) iterator.next();
            // A hit needs the resolved name, the style and the enlarged size all to match.
            if (cached.getName().equals(fontName) && cached.getStyle() == style && cached.getSize() == size) {
                return cached;
            }
        }

        Font font = new Font(fontName, style, size);
        fontCache.add(font);
        return font;
    }

    /**
     * Combines the two flags, so neither gives Font.PLAIN (0) and both give 3.
     */
    private int buildStyleFlags(boolean italic, boolean bold) {
        int flags = Font.PLAIN;
        if (italic) {
            flags |= Font.ITALIC;
        }

        if (bold) {
            flags |= Font.BOLD;
        }

        return flags;
    }
}
