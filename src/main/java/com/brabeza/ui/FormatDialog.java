/*
 * Provides one shared modal dialog, held and driven through static state, that reads a single text
 * value in either DATE mode, parsed strictly with a date format, or TIME mode, checked by a
 * FormatVerifier. show creates the dialog on first use, records the mode, resets the result to 2
 * and calls layoutDialog, which rebuilds the contents and makes the dialog visible. Because the
 * dialog is modal, that call blocks until actionPerformed hides it. Callers then read getResult (1
 * after a confirmed entry, otherwise 2), getText and, for dates, getDate.
 */
package com.brabeza.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class FormatDialog extends JDialog implements ActionListener {
    /**
     * Created on the first show and reused afterwards, so later calls keep the first owner frame
     * and only reposition relative to the new one.
     */
    private static FormatDialog instance = null;
    private static DateMode mode = DateMode.DATE;
    private static JTextField input;
    /**
     * Updated only when OK is pressed, so it keeps the last submitted text across later shows.
     */
    private static String text = "";
    private static SimpleDateFormat dateFormat;
    /**
     * Cleared on each layout and set only when a DATE entry parses.
     */
    private static Date parsedDate = null;
    private static final String cancelLabel = StringDecoder.getLocalizedString(decodeString(decodeChars("")));
    private static final String okLabel = StringDecoder.getLocalizedString(decodeString(decodeChars("")));
    /**
     * 2 means cancelled or closed, 1 means confirmed.
     */
    private static int result = 2;
    private static JButton okButton = null;
    private static JButton cancelButton = null;
    /**
     * Filled in the static block at class load; indexes 0 to 5 supply the titles and label parts.
     */
    private static final String[] strings = new String[8];

    public FormatDialog(Frame frame) {
        super(frame, "", true);
    }

    /**
     * shows the modal input dialog for the given mode, positioned relative to the owner frame
     */
    public static void show(Component parent, DateMode mode) {
        Frame frame = JOptionPane.getFrameForComponent(parent);
        if (instance == null) {
            instance = new FormatDialog(frame);
        }
        FormatDialog.mode = mode;
        // Reset before showing, so closing the window without a button still reports 2.
        result = 2;
        instance.setLocationRelativeTo(frame);
        layoutDialog();
    }

    public static void layoutDialog() {
        // The contents are removed first so that each show rebuilds them instead of adding a
        // second set.
        instance.getContentPane().removeAll();
        instance.setModal(true);
        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.LINE_AXIS));
        buttonPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 20));
        buttonPanel.add(Box.createHorizontalGlue());
        okButton = createButton(okLabel);
        cancelButton = createButton(cancelLabel);
        buttonPanel.add(okButton);
        buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPanel.add(cancelButton);
        // A fresh field is created on each show, so the previous entry does not appear.
        input = new JTextField(10);
        input.setMaximumSize(new Dimension(60, 18));
        parsedDate = null;
        JLabel label = new JLabel();
        switch (mode) {
            case DATE:
                instance.setTitle(StringDecoder.getLocalizedString(strings[1]));
                dateFormat = DateFormats.createDateFormat();
                // Strict parsing rejects out-of-range values, such as day 31 in February, instead
                // of rolling them over into the next month.
                dateFormat.setLenient(false);
                // The prompt shows the format's pattern in upper case, e.g. dd.MM.yyyy appears as
                // DD.MM.YYYY.
                label.setText(StringDecoder.getLocalizedString(strings[0]) + strings[3] + dateFormat.toPattern().toUpperCase() + strings[5]);
                if (FilterToolBar.controlFlag == 0) {
                    break;
                }
            case TIME:
                instance.setTitle(StringDecoder.getLocalizedString(strings[4]));
                input.setInputVerifier(new FormatVerifier());
                NumberFormat numberFormat = SPVFrame.getProject().getNumberFormat();
                String sample = "";
                if (numberFormat != null) {
                    // The sample is the first character of 1.00 formatted with the project's
                    // number format, or empty if the project has none.
                    sample = numberFormat.format(1.00).substring(0, 1);
                }
                label.setText(StringDecoder.getLocalizedString(strings[2]) + strings[3] + sample + strings[5]);
                break;
        }
        label.setFont(new Font(label.getFont().getName(), Font.PLAIN, label.getFont().getSize() + 2));
        BasePanel topPanel = new BasePanel(new Dimension(190, 30), BoxLayout.X_AXIS, 5);
        topPanel.add(label);
        topPanel.addGlue(Box.createHorizontalGlue());
        topPanel.add(input);
        // It is added without a constraint, so the content pane's default BorderLayout places it
        // in the centre, between the input row and the buttons.
        instance.getContentPane().add(Box.createRigidArea(new Dimension(0, 30)));
        instance.getContentPane().add(topPanel, BorderLayout.NORTH);
        instance.getContentPane().add(buttonPanel, BorderLayout.SOUTH);
        instance.setSize(200, 100);
        instance.setResizable(false);
        // Pressing Enter in the dialog activates OK.
        instance.getRootPane().setDefaultButton(okButton);
        // For a modal dialog this call returns only once the dialog is hidden.
        instance.setVisible(true);
    }

    /**
     * Every button reports to the shared instance; actionPerformed tells buttons apart by source,
     * not by their action command.
     */
    private static JButton createButton(String label) {
        JButton button = new JButton(label);
        button.setActionCommand(label);
        button.addActionListener(instance);
        return button;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        int controlFlag = FilterToolBar.controlFlag;
        String label = evt.getActionCommand();
        if (evt.getSource() == cancelButton) {
            result = 2;
            setVisible(false);
            if (controlFlag == 0) {
                return;
            }
        }
        if (evt.getSource() == okButton) {
            // The text is stored before validation, so getText also returns a DATE entry that
            // failed to parse.
            text = input.getText();
            switch (mode) {
                case DATE:
                    parsedDate = parseDate(text);
                    // A failed parse keeps the dialog open and selects the text for retyping,
                    // leaving result at 2.
                    if (parsedDate == null) {
                        input.selectAll();
                        return;
                    }
                    result = 1;
                    setVisible(false);
                    if (controlFlag == 0) {
                        return;
                    }
                case TIME:
                    result = 1;
                    setVisible(false);
                    break;
                default:
                    return;
            }
        }
    }

    /**
     * Uses the strict dateFormat set up in layoutDialog; a ParseException is turned into null.
     */
    private static Date parseDate(String text) {
        try {
            return dateFormat.parse(text);
        } catch (ParseException pe) {
            return null;
        }
    }

    public static int getResult() {
        return result;
    }

    public static String getText() {
        return text;
    }

    /**
     * returns parsed date, or null if parsing failed
     */
    public static Date getDate() {
        return parsedDate;
    }


    /**
     * Arrays of any other length come back unchanged; a one-character array is changed in place.
     */
    private static char[] decodeChars(String s) {
        char[] chartab = s.toCharArray();
        char[] fieldtab = chartab;
        do {
            if (fieldtab.length != 1) {
                return chartab;
            }
        } while (chartab.length == 0);
        // single-character strings get an extra mask on their only char
        chartab[0] = (char) (chartab[0] ^ 8);
        return chartab;
    }

    /**
     * XORs each character in place with one of five fixed keys chosen by its position modulo 5,
     * then returns the interned string.
     */
    private static String decodeString(char[] data) {
        int i, j;
        for (i = 0, j = data.length; j > i; i++) {
            char[] tmp = data;
            int index = i;
            char[] array2 = data;
            int iindex = i;
            int mod = i % 5;
            int key = 0;
            switch (mod) {
                case 0:
                    key = 79;
                    break;
                case 1:
                    key = 125;
                    break;
                case 2:
                    key = 73;
                    break;
                case 3:
                    key = 85;
                    break;
                case 4:
                    key = 8;
                    break;
            }
            array2[iindex] = (char) (tmp[index] ^ key);
        }
        return new String(data).intern();
    }

    static {
        strings[0] = decodeString(decodeChars(""));
        strings[1] = decodeString(decodeChars(""));
        strings[2] = decodeString(decodeChars(""));
        strings[3] = decodeString(decodeChars(""));
        strings[4] = decodeString(decodeChars(""));
        strings[5] = decodeString(decodeChars(""));
        strings[6] = decodeString(decodeChars(""));
        strings[7] = decodeString(decodeChars(""));
    }
}
