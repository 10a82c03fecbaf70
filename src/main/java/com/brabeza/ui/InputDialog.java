/*
 * Shows one shared modal dialog that asks for a line of text, with buttons to paste from the
 * system clipboard, open two fixed links, confirm or cancel. The instance and all its widgets live
 * in static fields: the first call to show builds them, and later calls reuse them and can only
 * drop the optional label. Callers read the outcome afterwards from the static result, which is 1
 * after OK and 2 otherwise, and from getInputText. Button labels, messages and the title come from
 * strings decoded at class load and passed through StringDecoder's localization.
 */
package com.brabeza.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class InputDialog extends JDialog implements ActionListener {
	private static InputDialog instance = null;
	/**
	 * Reset to 2 before each display and set to 1 only by OK; closing the window from the title
	 * bar leaves it at 2, because HIDE_ON_CLOSE only hides the dialog.
	 */
	public static int result = 2;
	private static final String cancelCommand;
    private static final String okCommand;
    private static final String pasteCommand;
    private static final String secondLinkCommand;
    private static final String firstLinkCommand;
    private static JButton cancelButton = null;
    private static JButton okButton = null;
    private static JButton pasteButton = null;
    private static JButton firstLinkButton = null;
    private static JButton secondLinkButton = null;
    private static JPanel contentPanel = null;
    private static JTextField inputField = null;
    private static JLabel optionalLabel = null;
    /**
     * Holds the text from the last OK, so after a cancel it still returns the earlier value.
     */
    private static String inputText = "";
    private static boolean showOptionalLabel = false;
    private static boolean silentCancel = false;
    private static final String[] strings;

    public static String getInputText() {
        return inputText;
    }

    /**
     * Private, so instances come only from show, which keeps a single one in the static field.
     */
    private InputDialog(Frame frame) {
        super(frame);
        buildLayout();
        pack();
        // Hiding rather than disposing keeps the widgets for reuse on the next show.
        setDefaultCloseOperation(HIDE_ON_CLOSE);
    }

    public static void show(Component component, boolean showLabelFlag, boolean silentCancelFlag) {
        boolean strict = StringDecoder.strictMode;
        Frame parent = JOptionPane.getFrameForComponent(component);
        showOptionalLabel = showLabelFlag;
        silentCancel = silentCancelFlag;
        // The parent frame is fixed at first construction; later calls with another component only
        // change where the dialog is placed.
        if (instance == null)
            instance = new InputDialog(parent);
        // The label exists only if the first show asked for it; once removed it stays null, so
        // later calls with the flag set show no label.
        if (optionalLabel != null && !showLabelFlag) {
            contentPanel.remove(optionalLabel);
            optionalLabel = null;
            instance.pack();
        }
        instance.setLocationRelativeTo(parent);
        result = 2;
        // The dialog is modal, so this call blocks until an action hides it, and the lines after
        // it run once the user has answered.
        instance.setVisible(true);
        if (SPVFrame.counter != 0)
            StringDecoder.strictMode = !strict;
    }

    private void buildLayout() {
        // Modality must be set before the first setVisible so that show blocks.
        setModal(true);
        setResizable(false);
        cancelButton = createButton(cancelCommand);
        okButton = createButton(okCommand);
        pasteButton = createButton(pasteCommand);
        firstLinkButton = createButton(firstLinkCommand);
        secondLinkButton = createButton(secondLinkCommand);
        inputField = new JTextField();
        JLabel inputLabel = new JLabel(StringDecoder.getLocalizedString(strings[8]));
        contentPanel = new JPanel();
        contentPanel.setLayout(new BoxLayout(contentPanel, BoxLayout.Y_AXIS));
        contentPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
        contentPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        // Read during construction, so only the first show's flag decides whether the label is
        // built.
        if (showOptionalLabel) {
            optionalLabel = new JLabel(StringDecoder.getLocalizedString(strings[10]));
            contentPanel.add(optionalLabel);
        }
        contentPanel.add(inputLabel);
        contentPanel.add(inputField);
        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.LINE_AXIS));
        buttonPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
        buttonPanel.add(Box.createHorizontalGlue());
        buttonPanel.add(pasteButton);
        buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPanel.add(firstLinkButton);
        buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPanel.add(secondLinkButton);
        buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPanel.add(okButton);
        buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPanel.add(cancelButton);
        Container content = getContentPane();
        content.add(contentPanel, BorderLayout.CENTER);
        content.add(buttonPanel, BorderLayout.SOUTH);
        // Pressing Enter in the text field triggers OK.
        getRootPane().setDefaultButton(okButton);
        getContentPane().add(contentPanel, BorderLayout.CENTER);
        setTitle(StringDecoder.getLocalizedString(strings[11]));
    }

    private JButton createButton(String label) {
        JButton button = new JButton(label);
        // The label doubles as the action command, but actionPerformed tells buttons apart by
        // event source, not by this command.
        button.setActionCommand(label);
        button.addActionListener(this);
        return button;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        // Read once per event: when false, each matched button returns right after its own
        // handling; when true, control continues into the later source checks.
        boolean strict = StringDecoder.strictMode;
        String actionCommand = event.getActionCommand();

        if (event.getSource() == cancelButton) {
            if (!silentCancel)
                Log.log(20, strings[5]);
            result = 2;
            setVisible(false);
            if (!strict)
                return;
        }

        if (event.getSource() == okButton) {
            // Leading and trailing whitespace is removed before the text is stored.
            inputText = inputField.getText().trim();
            result = 1;
            setVisible(false);
            if (!strict)
                return;
        }

        if (event.getSource() == firstLinkButton) {
            BrowserLauncher.isValid(StringDecoder.getLocalizedString(strings[6]));
            if (!strict)
                return;
        }

        if (event.getSource() == secondLinkButton) {
            BrowserLauncher.isValid(StringDecoder.getLocalizedString(strings[4]));
            if (!strict)
                return;
        }

        if (event.getSource() == pasteButton)
            pasteFromClipboard();
    }

    private void pasteFromClipboard() {
        try {
            Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
            // Passing this dialog as requestor has no effect on the returned contents.
            Transferable data = clipboard.getContents(this);
            // Clipboard content with no plain-text form goes to the UnsupportedFlavorException
            // branch; every failure is logged rather than thrown, and the field is left unchanged.
            String value = (String) data.getTransferData(DataFlavor.stringFlavor);
            if (null != value) {
                inputField.setText(value.trim());
                // The log message carries the untrimmed clipboard text, while the field gets the
                // trimmed one.
                Log.log(strings[3] + value);
            }
        } catch (UnsupportedFlavorException e) {
            Log.log(20, strings[0]);
        } catch (IOException e) {
            Log.error(strings[2] + e.getMessage());
        } catch (Exception e) {
            Log.error(strings[1] + e.getMessage());
        }
    }

    static {
        // Decoded once at class load; the array order fixes what each index means, so index 8 is
        // the input label, 10 the optional label and 11 the title.
        strings = new String[] {
                decodeString(xorChars("")),
                decodeString(xorChars("")),
                decodeString(xorChars("")),
                decodeString(xorChars("")),
                decodeString(xorChars("")),
                decodeString(xorChars("")),
                decodeString(xorChars("")),
                decodeString(xorChars("")),
                decodeString(xorChars("")),
                decodeString(xorChars("")),
                decodeString(xorChars("")),
                decodeString(xorChars(""))
        };
    	cancelCommand = StringDecoder.getLocalizedString(
    			decodeString(xorChars("")));
    	okCommand = StringDecoder.getLocalizedString(
    			decodeString(xorChars("")));
    	pasteCommand = StringDecoder.getLocalizedString(
    			decodeString(xorChars("")));
    	secondLinkCommand = StringDecoder.getLocalizedString(
    			decodeString(xorChars("")));
    	firstLinkCommand = StringDecoder.getLocalizedString(
    			decodeString(xorChars("")));
    }

    /** First decoding step: a single-character string is XORed with a fixed key. */
    private static char[] xorChars(String s) {
        char[] c = s.toCharArray();
        // Only one-character strings are changed; any other length passes through as a plain char
        // array.
        if (c.length == 1) {
            c[0] ^= 0x59;
        }
        return c;
    }

    /** Second decoding step: every character is XORed with a repeating five-key sequence. */
    private static String decodeString(char[] s) {
        // Works in place on the array from xorChars and interns the result, so equal decoded
        // strings share one instance; the character at index 6 uses the second key because 6 % 5
        // is 1.
        for (int i = 0; i < s.length; i++) {
            int shift;
            switch (i % 5) {
              case 0:
                shift = 109;
                break;
              case 1:
                shift = 122;
                break;
              case 2:
                shift = 36;
                break;
              case 3:
                shift = 71;
                break;
              default:
                shift = 89;
            }
            s[i] = (char) (s[i] ^ shift);
        }
        return (new String(s)).intern();
    }
}
