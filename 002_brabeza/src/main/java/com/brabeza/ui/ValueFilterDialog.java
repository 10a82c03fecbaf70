package com.brabeza.ui;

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
    private static final String[] strings = {
        decode(prepare("")),
        decode(prepare("")),
        decode(prepare("")),
        decode(prepare("")),
        decode(prepare("")),
        decode(prepare(""))
    };

    private static ValueFilterDialog cacheInstance;

    private static final String cancelCommand = Messages.getLocalizedString(decode(prepare("")));
    private static final String okCommand = Messages.getLocalizedString(decode(prepare("")));
    private static final String emptyItem = Messages.getLocalizedString(decode(prepare("")));

    private static JPanel panel = null;
    private static JComboBox valueCombo = null;
    private static JTextField textField = null;

    private static ItemTableModel source = null;

    public static int column = -1;  // tableColumn number

    private static String selectedValue = null;

    private static DialogController controller = null;
    public static int result = 2;  // 1 = ok, 2 = cancel

    ValueFilterDialog() {
        super(SPVFrame.instance);
        boolean inverted = FlowControl.inverted;
        setModal(true);
        setResizable(false);

        buildUi();
        getContentPane().add(panel, strings[1]);
        pack();

        controller = new DialogController(this);

        setSize((int) (this).getSize().getWidth() + 25, (int) (this).getSize().getHeight());

        setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
        setTitle(Messages.getLocalizedString(strings[0]));

        if (SPVFrame.flowToggle != 0) {
            FlowControl.inverted = !inverted;
        }
    }

    public static void display(ItemTableModel source, int columnIndex) {
        ValueFilterDialog.source = source;
        column = columnIndex;

        Frame frame = JOptionPane.getFrameForComponent(SPVFrame.instance);

        if (null == ValueFilterDialog.cacheInstance) {
            ValueFilterDialog.cacheInstance = new ValueFilterDialog();
        }

        populateValues();

        cacheInstance.setLocationRelativeTo(frame);
        cacheInstance.setVisible(true);
    }

    public void setVisible(boolean b) {
        if (b) {
            valueCombo.addActionListener(this);
            textField.setEditable(false);
            textField.setEnabled(false);
            textField.setText("");

            if (FlowControl.inverted) {
                valueCombo.removeActionListener(this);
            }
        }
        else {
            valueCombo.removeActionListener(this);
        }

        super.setVisible(b);
    }

    private static void populateValues() {
        boolean inverted = FlowControl.inverted;

        // populate values combo

        TreeSet<String> values = new TreeSet<String>();   // to sort values

        valueCombo.removeAllItems();

        // empty item is first
        valueCombo.addItem("");

        // add none item
        valueCombo.addItem(emptyItem);

        for (int row = 0; row < source.getItemCount(); row++) {
            Object value = source.getRowValue(row, column);

            if (null != value) {
                String stringValue;
                if (value instanceof Date) {
                    stringValue = DateFormats.formatDefault((Date) value);
                    if (inverted) {
                        stringValue = value.toString();
                    }
                }
                else {
                    stringValue = value.toString();
                }

                if (values.add(stringValue)) {
                    valueCombo.addItem(stringValue);
                }
            }

            if (inverted) {
                break;
            }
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

    private void buildUi() {
        selectedValue = null;

        // cancel button
        JButton cancelButton = createButton(cancelCommand);

        // ok button
        JButton oKButton = createButton(okCommand);

        // create value combo

        valueCombo = new JComboBox();
        panel = new JPanel();
        textField = new JTextField();
        textField.setEditable(false);
        textField.setEnabled(false);

        panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
        panel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

        JLabel label = new JLabel(Messages.getLocalizedString(strings[5]) + strings[3]);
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
        bottomPanel.add(oKButton);
        bottomPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        bottomPanel.add(cancelButton);

        // add panels to the content pane
        Container container = getContentPane();
        container.add(panel, strings[2]);
        container.add(bottomPanel, strings[4]);

        // default button
        getRootPane().setDefaultButton(oKButton);
    }

    private JButton createButton(String actionCommand) {
        JButton button = new JButton(actionCommand);
        button.setActionCommand(actionCommand);
        button.addActionListener(this);

        return button;
    }

    // handles value combo selection and button presses
    public void actionPerformed(ActionEvent e) {
        boolean inverted = FlowControl.inverted;
        String command = e.getActionCommand();
        Object source = e.getSource();

        if (source.equals(valueCombo)) {
            if (valueCombo.getSelectedItem().equals(emptyItem)) {
                enableEditing();
                if (!inverted) {
                    return;
                }
            }

            disableEditing();
            if (!inverted) {
                return;
            }
        }

        if (command.equals(cancelCommand)) {
            result = 2;
            if (!inverted) {
                setVisible(false);
                return;
            }
        }

        if (command.equals(okCommand)) {
            selectedValue = (String) valueCombo.getSelectedItem();

            // none value is selected
            if (emptyItem.equals(selectedValue)) {
                selectedValue = textField.getText();
            }

            if (null == selectedValue || "".equals(selectedValue.trim())) {
                result = 2;
                if (inverted) {
                    result = 1;
                }
            }
            else {
                result = 1;
            }
        }

        setVisible(false);
    }

    public static boolean isValidCode(int code) {
        if (null == ValueFilterDialog.cacheInstance) {
            ValueFilterDialog.cacheInstance = new ValueFilterDialog();
        }

        return code >= 150 && code <= 179 || code == 1;
    }

    public static String getSelectedValue() {
        return selectedValue;
    }

    public static DialogController getController() {
        if (null == ValueFilterDialog.cacheInstance) {
            ValueFilterDialog.cacheInstance = new ValueFilterDialog();
        }

        return controller;
    }

    public static boolean isNoneSelected() {
        return valueCombo.getSelectedItem().equals(emptyItem);
    }

    // strings are stored masked; these two helpers restore them
    private static char[] prepare(String text) {
        char[] chars = text.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 0x25;
        }
        return chars;
    }

    private static String decode(char[] chars) {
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
