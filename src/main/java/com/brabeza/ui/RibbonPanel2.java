package com.brabeza.ui;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

public class RibbonPanel2 extends RibbonBase {
    private JButton exitButton;
    private JButton saveButton;
    public JButton openButton;
    public JButton closeButton;
    private JButton titleButton;
    public JButton printButton;
    private JSeparator topSeparator;
    private JSeparator upperSeparator;
    private JSeparator lowerSeparator;
    private static final String[] strings;

    static {
        strings = new String[] {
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
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode("")
        };
    }

    // Reverses the XOR scrambling of the string constants.
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int index = 0; index < chars.length; index++) {
            int key;
            switch (index % 5) {
                case 0:
                    key = 86;
                    break;
                case 1:
                    key = 98;
                    break;
                case 2:
                    key = 5;
                    break;
                case 3:
                    key = 121;
                    break;
                default:
                    key = 58;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
        }
        return new String(chars).intern();
    }
    
    private void layoutButtons() {
        int i = 30;
       
        titleButton.setText(strings[9] + StringDecoder.getLocalizedString(strings[7]));
        openButton.setText(strings[9] + StringDecoder.getLocalizedString(strings[8]));
        closeButton.setText(strings[9] + StringDecoder.getLocalizedString(strings[11]));
        printButton.setText(strings[9] + StringDecoder.getLocalizedString(strings[12]));
        saveButton.setText(strings[9] + StringDecoder.getLocalizedString(strings[10]));
        exitButton.setText(strings[9] + StringDecoder.getLocalizedString(strings[13]));
       
        removeAll();
        add(titleButton, new AbsoluteConstraints(0, -2, 930, 30));
        boolean cacheReadable = BrowserLauncher.canReadCache();
        if (!cacheReadable) {
            add(upperSeparator, new AbsoluteConstraints(0, 0 + (i + 30) * 1, 930, 10));
            add(openButton, new AbsoluteConstraints(0, 0 + (i * 1), 930, 30));
            i += 30;
        }
        if (cacheReadable || RibbonBase.flag != 0) {
            add(upperSeparator, new AbsoluteConstraints(0, 0 + (i * 1), 930, 10));
        }
        add(lowerSeparator, new AbsoluteConstraints(0, 0 + (i * 1), 930, 10));
        
        if (!BrowserLauncher.canReadKey()) {
            add(closeButton, new AbsoluteConstraints(0,  0 + i * 1, 930, 30));
            i += 30;
            add(printButton, new AbsoluteConstraints(0,  0 + i * 1, 930, 30));
            i += 30;
        }
       
        if (!BrowserLauncher.canReadLicense()) {
            add(saveButton, new AbsoluteConstraints(0,  0 + i * 1, 930, 30));
            i += 30;
        }
        add(topSeparator, new AbsoluteConstraints(0,  0 + i * 1, 930, -1));
        add(exitButton, new AbsoluteConstraints(0,  0 + i * 1, 930, 30));
        i += 30;
        
        setPreferredSize(new Dimension(250, i));
    }
    
    public RibbonPanel2() {
        super();
        int  i , k;
        initComponents();
        layoutButtons();
        i = 12;
        k = RibbonBase.flag;
        if (!BrowserLauncher.isWindowsOs() || k != 0) {
            if (BrowserLauncher.getLookAndFeelMode() == 1) {
                i = 12;
                if (k != 0) i = 16;
            }
            else
                i = 16;
        }
        if (!StringDecoder.getLocalizedString(strings[15]).equals(strings[14])) {
            i = 12;
        }
        JFrameRibbonTest.applyFontSize(this, i);
    }
    
    public void onShow() {
        // do nothing
    }

    
    private void initComponents() {
        titleButton = new RibbonButton();
        upperSeparator = new JSeparator();
        openButton = new RibbonButton();
        closeButton = new RibbonButton();
        printButton = new RibbonButton();
        topSeparator = new JSeparator();
        saveButton = new RibbonButton();
        exitButton = new RibbonButton();
        lowerSeparator = new JSeparator();
        setMaximumSize(new java.awt.Dimension(57, 26));
        setMinimumSize(new java.awt.Dimension(57, 26));
        setOpaque(false);
        setPreferredSize(new java.awt.Dimension(250, 180));
        setLayout(new AbsoluteLayout());
        titleButton.setFont(new java.awt.Font(strings[2], 0, 14));
        titleButton.setText(strings[1]);
        titleButton.setBorderPainted(false);
        titleButton.setContentAreaFilled(false);
        titleButton.setFocusPainted(false);
        titleButton.setFocusable(false);
        titleButton.setHorizontalAlignment(SwingConstants.LEFT);
        titleButton.setMargin(new Insets(0, 0, 0, 0));
        titleButton.addActionListener(new PrintActionListener(this));
        add(titleButton, new AbsoluteConstraints(0, -2, 930, 30));
        add(upperSeparator, new AbsoluteConstraints(0, 60, 930, 10));
        openButton.setFont(new java.awt.Font(strings[2], 0, 14));
        openButton.setText(strings[5]);
        openButton.setBorderPainted(false);
        openButton.setContentAreaFilled(false);
        openButton.setFocusPainted(false);
        openButton.setFocusable(false);
        openButton.setHorizontalAlignment(SwingConstants.LEFT);
        openButton.setMargin(new Insets(0, 0, 0, 0));
        openButton.setMaximumSize(new java.awt.Dimension(57, 26));
        openButton.setMinimumSize(new java.awt.Dimension(57, 26));
        openButton.setPreferredSize(new java.awt.Dimension(57, 26));
        openButton.addActionListener(new PrintPreviewActionListener(this));
        add(openButton, new AbsoluteConstraints(0, 30, 930, 30));
        closeButton.setFont(new java.awt.Font(strings[2], 0, 14));
        closeButton.setText(strings[0]);
        closeButton.setBorderPainted(false);
        closeButton.setContentAreaFilled(false);
        closeButton.setFocusPainted(false);
        closeButton.setFocusable(false);
        closeButton.setHorizontalAlignment(SwingConstants.LEFT);
        closeButton.setMargin(new Insets(0, 0, 0, 0));
        closeButton.setMaximumSize(new java.awt.Dimension(57, 26));
        closeButton.setMinimumSize(new java.awt.Dimension(57, 26));
        closeButton.setPreferredSize(new java.awt.Dimension(57, 26));
        closeButton.addActionListener(new CloseActionListener(this));
        
        add(closeButton, new AbsoluteConstraints(0, 60, 930, 30));
        printButton.setFont(new java.awt.Font(strings[2], 0, 14));
        printButton.setText(strings[3]);
        printButton.setActionCommand("");
        printButton.setBorderPainted(false);
        printButton.setContentAreaFilled(false);
        printButton.setFocusPainted(false);
        printButton.setFocusable(false);
        printButton.setHorizontalAlignment(SwingConstants.LEFT);
        printButton.setMargin(new Insets(0, 0, 0, 0));
        printButton.setMaximumSize(new java.awt.Dimension(57, 26));
        printButton.setMinimumSize(new java.awt.Dimension(57, 26));
        printButton.setPreferredSize(new java.awt.Dimension(57, 26));
        printButton.addActionListener(new SaveActionListener(this));
        
        add(printButton, new AbsoluteConstraints(0, 90, 930, 30));
        add(topSeparator, new AbsoluteConstraints(0, 150, 930, -1));
        saveButton.setFont(new java.awt.Font(strings[2], 0, 14));
        saveButton.setText(strings[6]);
        saveButton.setActionCommand("");
        saveButton.setBorderPainted(false);
        saveButton.setContentAreaFilled(false);
        saveButton.setFocusPainted(false);
        saveButton.setFocusable(false);
        saveButton.setHorizontalAlignment(SwingConstants.LEFT);
        saveButton.setMargin(new Insets(0, 0, 0, 0));
        saveButton.setMaximumSize(new java.awt.Dimension(57, 26));
        saveButton.setMinimumSize(new java.awt.Dimension(57, 26));
        saveButton.setPreferredSize(new java.awt.Dimension(57, 26));
        saveButton.addActionListener(new OpenActionListener(this));
        
        add(saveButton, new AbsoluteConstraints(0, 120, 930, 30));
        exitButton.setFont(new java.awt.Font(strings[2], 0, 14));
        exitButton.setText(strings[4]);
        exitButton.setActionCommand("");
        exitButton.setBorderPainted(false);
        exitButton.setContentAreaFilled(false);
        exitButton.setFocusPainted(false);
        exitButton.setFocusable(false);
        exitButton.setHorizontalAlignment(SwingConstants.LEFT);
        exitButton.setMargin(new Insets(0, 0, 0, 0));
        exitButton.setMaximumSize(new java.awt.Dimension(57, 26));
        exitButton.setMinimumSize(new java.awt.Dimension(57, 26));
        exitButton.setPreferredSize(new java.awt.Dimension(57, 26));
        exitButton.addActionListener(new ExitActionListener(this));
        
        add(exitButton, new AbsoluteConstraints(0, 150, 930, 30));
        add(lowerSeparator, new AbsoluteConstraints(0, 60, 930, 10));
    }
    
    private void relayToPrint(ActionEvent actionevent) {
        if (SPVFrame.getActionContext().printItem != null)
            SPVFrame.getActionContext().printItem.getActionListeners()[0].actionPerformed(actionevent);
    }
    
    private void relayToPrintPreview(ActionEvent actionevent) {
        if (SPVFrame.getActionContext().printPreviewItem != null)
            SPVFrame.getActionContext().printPreviewItem.getActionListeners()[0].actionPerformed(actionevent);
    }
    
    private void relayToOpen(ActionEvent actionevent) {
        if (SPVFrame.getActionContext().openItem != null)
            SPVFrame.getActionContext().openItem.getAction().actionPerformed(actionevent);
    }
    
    private void relayToSave(ActionEvent actionevent) {
        SPVFrame.getActionContext().saveItem.getAction().actionPerformed(actionevent);
    }
    
    private void relayToClose(ActionEvent actionevent) {
        if (SPVFrame.getActionContext().closeItem != null)
            SPVFrame.getActionContext().closeItem.getAction().actionPerformed(actionevent);
    }
    
    private void relayToExit(ActionEvent actionevent) {
        if (SPVFrame.getActionContext().exitItem != null)
            SPVFrame.getActionContext().exitItem.getAction().actionPerformed(actionevent);
    }

    static void forwardSave(RibbonPanel2 panel, ActionEvent actionevent) {
        panel.relayToSave(actionevent);
    }

    static void forwardPrintPreview(RibbonPanel2 panel, ActionEvent actionevent) {
        panel.relayToPrintPreview(actionevent);
    }

    static void forwardPrint(RibbonPanel2 panel, ActionEvent actionevent) {
        panel.relayToPrint(actionevent);
    }

    static void forwardOpen(RibbonPanel2 panel, ActionEvent actionevent) {
        panel.relayToOpen(actionevent);
    }

    static void forwardClose(RibbonPanel2 panel, ActionEvent actionevent) {
        panel.relayToClose(actionevent);
    }

    static void forwardExit(RibbonPanel2 panel, ActionEvent actionevent) {
        panel.relayToExit(actionevent);
    }
}
