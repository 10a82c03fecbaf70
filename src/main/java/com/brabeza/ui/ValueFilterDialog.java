/*
 * A modal dialog for picking one value of a table column to filter on. display stores the
 * FilterSource and column index in static fields, creates one cached dialog on first use, and
 * refills the combo with a blank entry, a "none" entry, then the column's distinct non-null values
 * in sorted order. It then resets result to cancel and shows the dialog, blocking until it is
 * hidden. Picking the "none" entry enables a text field for a typed value. OK or Cancel set
 * result, and OK sets selectedValue; callers read these after display returns. All widgets and
 * state are static and belong to the single cached instance.
 */
package com.brabeza.ui;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;
import java.util.TreeSet;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class ValueFilterDialog extends JDialog implements ActionListener {
    /**
     * Entry 0 is the localized title. Entry 5 (localized) followed by entry 3 (as is) forms the
     * label text.
     */
    private static final String[] strings = {
        decode(prepare("")),
        decode(prepare("")),
        decode(prepare("")),
        decode(prepare("")),
        decode(prepare("")),
        decode(prepare(""))
    };

    /**
     * Created lazily by display, isFilterableField or getController. It is reused afterwards, so
     * the widgets are built only once.
     */
    private static ValueFilterDialog cacheInstance;

    /**
     * Localized once at class load. Each value serves as both a button label and that button's
     * action command.
     */
    private static final String cancelCommand = StringDecoder.getLocalizedString(decode(prepare("")));
    private static final String okCommand = StringDecoder.getLocalizedString(decode(prepare("")));
    private static final String emptyItem = StringDecoder.getLocalizedString(decode(prepare("")));

    private static JPanel panel = null;
    private static JComboBox valueCombo = null;
    private static JTextField textField = null;
    private static JButton okButton = null;
    private static JButton cancelButton = null;

    /**
     * Set by display and read by populateValues, so it must be assigned before values are loaded.
     */
    private static FilterSource source = null;

    public static int column = -1;  // tableColumn number

    /**
     * Set only on OK and reset to null just once, in buildUi. A cancel leaves the previous value
     * in place, so callers should check result first.
     */
    private static String selectedValue = null;

    private static DialogController controller = null;
    /**
     * result is reset to 2 before each showing, so closing the window leaves it at cancel.
     */
    public static int result = 2;  // 1 = ok, 2 = cancel

    ValueFilterDialog() {
        super(SPVFrame.instance);
        boolean strict = StringDecoder.strictMode;
        setModal(true);
        setResizable(false);

        buildUi();
        getContentPane().add(panel, BorderLayout.CENTER);
        pack();

        controller = new DialogController(this);

        // Widens the packed size by 25 pixels and keeps the height; for example, a packed 200x120
        // becomes 225x120.
        setSize((int) (this).getSize().getWidth() + 25, (int) (this).getSize().getHeight());

        // The dialog is hidden rather than disposed, so the cached instance can be shown again.
        setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
        setTitle(StringDecoder.getLocalizedString(strings[0]));

        if (SPVFrame.flowToggle != 0) {
            StringDecoder.strictMode = !strict;
        }
    }

    public static void display(FilterSource source, int columnIndex) {
        ValueFilterDialog.source = source;
        column = columnIndex;

        Frame frame = JOptionPane.getFrameForComponent(SPVFrame.instance);

        if (null == ValueFilterDialog.cacheInstance) {
            ValueFilterDialog.cacheInstance = new ValueFilterDialog();
        }

        // valueCombo only exists once the constructor has run buildUi, so this call must come
        // after the instance check.
        populateValues();

        cacheInstance.setLocationRelativeTo(frame);
        result = 2;
        // Because the dialog is modal, this call returns only after OK, Cancel or close has hidden
        // it.
        cacheInstance.setVisible(true);
    }

    public void setVisible(boolean b) {
        if (b) {
            // The combo listener is attached only while the dialog is shown, so refilling the
            // combo in populateValues doesn't toggle the text field. Each showing also starts with
            // the text field emptied and disabled.
            valueCombo.addActionListener(this);
            textField.setEditable(false);
            textField.setEnabled(false);
            textField.setText("");

            if (StringDecoder.strictMode) {
                valueCombo.removeActionListener(this);
            }
        }
        else {
            // Removing the listener on hide keeps repeated showings from registering it twice.
            valueCombo.removeActionListener(this);
        }

        super.setVisible(b);
    }

    /**
     * Rows whose value is null are skipped. Dates are formatted with DateFormats.formatDefault.
     * The TreeSet drops duplicates and sorts as strings, so "10" comes before "9", and dates are
     * ordered by their formatted text. The resulting indexes are 0 for blank, 1 for none, and 2
     * onward for the values.
     */
    private static void populateValues() {
        boolean strict = StringDecoder.strictMode;

        // populate values combo

        TreeSet<String> values = new TreeSet<String>();   // to sort values

        valueCombo.removeAllItems();

        // empty item is first
        valueCombo.addItem("");

        // add none item
        valueCombo.addItem(FilterToolBar.entry(emptyItem));

        for (int row = 0; row < source.getItemCount(); row++) {
            Object value = source.getRowValue(row, column);

            if (null != value) {
                String stringValue;
                if (value instanceof Date) {
                    stringValue = DateFormats.formatDefault((Date) value);
                    if (strict) {
                        stringValue = value.toString();
                    }
                }
                else {
                    stringValue = value.toString();
                }

                values.add(stringValue);
            }

            if (strict) {
                break;
            }
        }

        for (String stringValue : values) {
            valueCombo.addItem(stringValue);
        }
    }

    private void enableEditing() {
        textField.setEditable(true);
        textField.setEnabled(true);
    }

    private void disableEditing() {
        textField.setEditable(false);
        textField.setEnabled(false);
    }

    /**
     * Called once from the constructor. It stores every widget in the static fields and stacks the
     * label, combo and text field with 5, 5 and 10 pixel gaps. Glue pushes OK and Cancel to the
     * right, 10 pixels apart.
     */
    private void buildUi() {
        selectedValue = null;

        // cancel button
        cancelButton = createButton(cancelCommand);

        // ok button
        okButton = createButton(okCommand);

        // create value combo

        valueCombo = new JComboBox();
        panel = new JPanel();
        textField = new JTextField();
        textField.setEditable(false);
        textField.setEnabled(false);

        panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
        panel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

        JLabel label = new JLabel(StringDecoder.getLocalizedString(strings[5]) + strings[3]);
        label.setAlignmentX(JLabel.LEFT_ALIGNMENT);

        valueCombo.setAlignmentX(JComboBox.LEFT_ALIGNMENT);

        panel.add(label);
        panel.add(Box.createVerticalStrut(5));

        panel.add(valueCombo);
        panel.add(Box.createVerticalStrut(5));

        panel.add(textField);
        panel.add(Box.createVerticalStrut(10));

        JPanel bottomPanel = new JPanel();
        bottomPanel.setLayout(new BoxLayout(bottomPanel, BoxLayout.LINE_AXIS));
        bottomPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
        bottomPanel.add(Box.createHorizontalGlue());
        bottomPanel.add(okButton);
        bottomPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        bottomPanel.add(cancelButton);

        // add panels to the content pane
        Container container = getContentPane();
        container.add(panel, BorderLayout.CENTER);
        container.add(bottomPanel, BorderLayout.SOUTH);

        // default button
        getRootPane().setDefaultButton(okButton);
    }

    /**
     * This dialog is the listener for its buttons and tells them apart by event source, not by
     * command.
     */
    private JButton createButton(String actionCommand) {
        JButton button = new JButton(actionCommand);
        button.setActionCommand(actionCommand);
        button.addActionListener(this);

        return button;
    }

    // handles value combo selection and button presses
    public void actionPerformed(ActionEvent e) {
        boolean strict = StringDecoder.strictMode;
        String command = e.getActionCommand();
        Object source = e.getSource();

        if (source.equals(valueCombo)) {
            // Index 1 is the "none" entry, which allows a typed value. Any other selection
            // disables the text field.
            if (valueCombo.getSelectedIndex() == 1) {
                enableEditing();
                if (!strict) {
                    return;
                }
            }

            disableEditing();
            if (!strict) {
                return;
            }
        }

        if (source == cancelButton) {
            result = 2;
            if (!strict) {
                setVisible(false);
                return;
            }
        }

        if (source == okButton) {
            // When "none" is chosen, the typed text replaces the combo entry.
            selectedValue = valueCombo.getSelectedItem().toString();

            // none value is selected
            if (valueCombo.getSelectedIndex() == 1) {
                selectedValue = textField.getText();
            }

            // A blank or whitespace-only choice counts as cancel (2); for example, typing "  "
            // with "none" selected gives result 2. Any other text gives 1.
            if (null == selectedValue || "".equals(selectedValue.trim())) {
                result = 2;
                if (strict) {
                    result = 1;
                }
            }
            else {
                result = 1;
            }
        }

        setVisible(false);
    }

    public static boolean isFilterableField(int field) {
        if (null == ValueFilterDialog.cacheInstance) {
            ValueFilterDialog.cacheInstance = new ValueFilterDialog();
        }

        // Makes sure the cached dialog exists, then accepts field 1 or fields 150 through 179
        // inclusive; 150 and 179 pass, 180 fails.
        return field >= 150 && field <= 179 || field == 1;
    }

    public static String getSelectedValue() {
        return selectedValue;
    }

    public static DialogController getController() {
        // controller is created in the constructor, so the instance is built first to avoid
        // returning null.
        if (null == ValueFilterDialog.cacheInstance) {
            ValueFilterDialog.cacheInstance = new ValueFilterDialog();
        }

        return controller;
    }

    public static boolean isNoneSelected() {
        // valueCombo stays null until the dialog is first built, so one of the creating calls must
        // come before this.
        return valueCombo.getSelectedIndex() == 1;
    }

    // strings are stored masked; these two helpers restore them
    private static char[] prepare(String text) {
        // Only a single-character text is XORed with 0x25 here. Longer or empty text passes
        // through unchanged before decode.
        char[] chars = text.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 0x25;
        }
        return chars;
    }

    private static String decode(char[] chars) {
        // Each char is XORed in place with a key that cycles by position modulo 5, and the result
        // is interned.
        for (int index = 0; index < chars.length; index++) {
            int key;
            switch (index % 5) {
                case 0:
                    key = 68;
                    break;
                case 1:
                    key = 38;
                    break;
                case 2:
                    key = 79;
                    break;
                case 3:
                    key = 105;
                    break;
                default:
                    key = 37;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
        }
        return new String(chars).intern();
    }
}
