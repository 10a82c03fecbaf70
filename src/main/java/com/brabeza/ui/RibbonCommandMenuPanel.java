/*
 * Builds the ribbon's application menu: a column of flat buttons for save, print preview, print,
 * open, web page and exit, each of which relays its click to the matching item of SPVFrame's
 * current action context. initComponents creates and styles the buttons. layoutButtons then labels
 * them and rebuilds the column, leaving out buttons according to BrowserLauncher checks and sizing
 * the panel to what remains. Afterwards the constructor picks a font size from the platform, the
 * look-and-feel mode and RibbonBase.flag. Button texts and the font name come from a string table
 * filled once when the class loads.
 */
package com.brabeza.ui;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

public class RibbonCommandMenuPanel extends RibbonBase {
    private JButton exitButton;
    private JButton webPageButton;
    public JButton printPreviewButton;
    public JButton printButton;
    private JButton saveButton;
    public JButton openButton;
    private JSeparator topSeparator;
    private JSeparator upperSeparator;
    private JSeparator lowerSeparator;
    /**
     * Filled once in the static block and read only by index; indices 0 to 15 are all in use.
     */
    private static final String[] strings;

    static {
        // Each entry is decoded once at class load, so the table is ready before any constructor
        // runs.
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
        // Works on a copy of the characters, so the input string is left as it is.
        char[] chars = encoded.toCharArray();
        for (int index = 0; index < chars.length; index++) {
            int key;
            // The key depends only on the position modulo 5, so the five keys repeat every five
            // characters. XOR with the same key twice gives back the character, so decoding a
            // decoded string restores the input.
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
        // Interned, so equal decoded texts share one instance.
        return new String(chars).intern();
    }
    
    /**
     * Sets every button's label to strings[9] followed by a localized text, then rebuilds the
     * column from an empty panel. The running top tracks the next free y, and each button shown
     * adds 30 to it.
     */
    private void layoutButtons() {
        int top = 30;
       
        saveButton.setText(strings[9] + StringDecoder.getLocalizedString(strings[7]));
        printPreviewButton.setText(strings[9] + StringDecoder.getLocalizedString(strings[8]));
        printButton.setText(strings[9] + StringDecoder.getLocalizedString(strings[11]));
        openButton.setText(strings[9] + StringDecoder.getLocalizedString(strings[12]));
        webPageButton.setText(strings[9] + StringDecoder.getLocalizedString(strings[10]));
        exitButton.setText(strings[9] + StringDecoder.getLocalizedString(strings[13]));
       
        // Drops the placement made by initComponents, so only the positions below take effect.
        removeAll();
        // The save button always comes first, at y -2.
        add(saveButton, new AbsoluteConstraints(0, -2, 930, 30));
        boolean cacheReadable = BrowserLauncher.canReadCache();
        // Print preview shows only when BrowserLauncher.canReadCache() is false; it sits at y 30
        // and pushes top to 60.
        if (!cacheReadable) {
            add(upperSeparator, new AbsoluteConstraints(0, 0 + (top + 30) * 1, 930, 10));
            add(printPreviewButton, new AbsoluteConstraints(0, 0 + (top * 1), 930, 30));
            top += 30;
        }
        // The upper separator goes at the current top when the cache check passes or
        // RibbonBase.flag is nonzero.
        if (cacheReadable || RibbonBase.flag != 0) {
            add(upperSeparator, new AbsoluteConstraints(0, 0 + (top * 1), 930, 10));
        }
        add(lowerSeparator, new AbsoluteConstraints(0, 0 + (top * 1), 930, 10));
        
        // Print and open appear only together, one below the other, when
        // BrowserLauncher.canReadKey() is false.
        if (!BrowserLauncher.canReadKey()) {
            add(printButton, new AbsoluteConstraints(0,  0 + top * 1, 930, 30));
            top += 30;
            add(openButton, new AbsoluteConstraints(0,  0 + top * 1, 930, 30));
            top += 30;
        }
       
        // Web page appears only when BrowserLauncher.canReadLicense() is false.
        if (!BrowserLauncher.canReadLicense()) {
            add(webPageButton, new AbsoluteConstraints(0,  0 + top * 1, 930, 30));
            top += 30;
        }
        // The top separator and exit share the same y, and exit is always shown.
        add(topSeparator, new AbsoluteConstraints(0,  0 + top * 1, 930, -1));
        add(exitButton, new AbsoluteConstraints(0,  0 + top * 1, 930, 30));
        top += 30;
        
        // Height follows the buttons shown. With every check false, preview, print, open, web page
        // and exit sit at 30, 60, 90, 120 and 150, giving 180; with every check true, exit sits at
        // 30, giving 60.
        setPreferredSize(new Dimension(250, top));
    }
    
    public RibbonCommandMenuPanel() {
        super();
        int  fontPixels , k;
        initComponents();
        layoutButtons();
        // Font size is 12 by default. When not on Windows, or when RibbonBase.flag is nonzero,
        // look-and-feel mode 1 keeps 12 (16 with a nonzero flag) and any other mode gives 16.
        fontPixels = 12;
        k = RibbonBase.flag;
        if (!BrowserLauncher.isWindowsOs() || k != 0) {
            if (BrowserLauncher.getLookAndFeelMode() == 1) {
                fontPixels = 12;
                if (k != 0) fontPixels = 16;
            }
            else
                fontPixels = 16;
        }
        // If the localized strings[15] differs from strings[14], the size falls back to 12,
        // whatever was chosen above.
        if (!StringDecoder.getLocalizedString(strings[15]).equals(strings[14])) {
            fontPixels = 12;
        }
        // Runs last, after the buttons are labelled and placed.
        JFrameRibbonTest.applyFontSize(this, fontPixels);
    }
    
    /**
     * Has no work to do; labels and layout are fixed in the constructor.
     */
    public void onShow() {
        // do nothing
    }

    
    /**
     * Creates the nine components and gives each button the same look: a plain 14-point font named
     * by strings[2], no border, fill or focus painting, not focusable, left-aligned, no margin.
     * Each button gets a listener built with this panel. The initial texts and positions set here
     * are replaced by layoutButtons.
     */
    private void initComponents() {
        saveButton = new RibbonButton();
        upperSeparator = new JSeparator();
        printPreviewButton = new RibbonButton();
        printButton = new RibbonButton();
        openButton = new RibbonButton();
        topSeparator = new JSeparator();
        webPageButton = new RibbonButton();
        exitButton = new RibbonButton();
        lowerSeparator = new JSeparator();
        // The panel's minimum and maximum sizes are 57 by 26 while its preferred size is 250 by
        // 180; layoutButtons later sets the preferred height again.
        setMaximumSize(new java.awt.Dimension(57, 26));
        setMinimumSize(new java.awt.Dimension(57, 26));
        setOpaque(false);
        setPreferredSize(new java.awt.Dimension(250, 180));
        // AbsoluteLayout places each component at the x, y, width and height given with it.
        setLayout(new AbsoluteLayout());
        saveButton.setFont(new java.awt.Font(strings[2], java.awt.Font.PLAIN, 14));
        saveButton.setText(strings[1]);
        saveButton.setBorderPainted(false);
        saveButton.setContentAreaFilled(false);
        saveButton.setFocusPainted(false);
        saveButton.setFocusable(false);
        saveButton.setHorizontalAlignment(SwingConstants.LEFT);
        saveButton.setMargin(new Insets(0, 0, 0, 0));
        saveButton.addActionListener(new SaveRelayListener(this));
        add(saveButton, new AbsoluteConstraints(0, -2, 930, 30));
        add(upperSeparator, new AbsoluteConstraints(0, 60, 930, 10));
        printPreviewButton.setFont(new java.awt.Font(strings[2], java.awt.Font.PLAIN, 14));
        printPreviewButton.setText(strings[5]);
        printPreviewButton.setBorderPainted(false);
        printPreviewButton.setContentAreaFilled(false);
        printPreviewButton.setFocusPainted(false);
        printPreviewButton.setFocusable(false);
        printPreviewButton.setHorizontalAlignment(SwingConstants.LEFT);
        printPreviewButton.setMargin(new Insets(0, 0, 0, 0));
        printPreviewButton.setMaximumSize(new java.awt.Dimension(57, 26));
        printPreviewButton.setMinimumSize(new java.awt.Dimension(57, 26));
        printPreviewButton.setPreferredSize(new java.awt.Dimension(57, 26));
        printPreviewButton.addActionListener(new PrintPreviewActionListener(this));
        add(printPreviewButton, new AbsoluteConstraints(0, 30, 930, 30));
        printButton.setFont(new java.awt.Font(strings[2], java.awt.Font.PLAIN, 14));
        printButton.setText(strings[0]);
        printButton.setBorderPainted(false);
        printButton.setContentAreaFilled(false);
        printButton.setFocusPainted(false);
        printButton.setFocusable(false);
        printButton.setHorizontalAlignment(SwingConstants.LEFT);
        printButton.setMargin(new Insets(0, 0, 0, 0));
        printButton.setMaximumSize(new java.awt.Dimension(57, 26));
        printButton.setMinimumSize(new java.awt.Dimension(57, 26));
        printButton.setPreferredSize(new java.awt.Dimension(57, 26));
        printButton.addActionListener(new PrintRelayListener(this));
        
        add(printButton, new AbsoluteConstraints(0, 60, 930, 30));
        openButton.setFont(new java.awt.Font(strings[2], java.awt.Font.PLAIN, 14));
        openButton.setText(strings[3]);
        openButton.setActionCommand("");
        openButton.setBorderPainted(false);
        openButton.setContentAreaFilled(false);
        openButton.setFocusPainted(false);
        openButton.setFocusable(false);
        openButton.setHorizontalAlignment(SwingConstants.LEFT);
        openButton.setMargin(new Insets(0, 0, 0, 0));
        openButton.setMaximumSize(new java.awt.Dimension(57, 26));
        openButton.setMinimumSize(new java.awt.Dimension(57, 26));
        openButton.setPreferredSize(new java.awt.Dimension(57, 26));
        openButton.addActionListener(new OpenRelayListener(this));
        
        add(openButton, new AbsoluteConstraints(0, 90, 930, 30));
        add(topSeparator, new AbsoluteConstraints(0, 150, 930, -1));
        webPageButton.setFont(new java.awt.Font(strings[2], java.awt.Font.PLAIN, 14));
        webPageButton.setText(strings[6]);
        webPageButton.setActionCommand("");
        webPageButton.setBorderPainted(false);
        webPageButton.setContentAreaFilled(false);
        webPageButton.setFocusPainted(false);
        webPageButton.setFocusable(false);
        webPageButton.setHorizontalAlignment(SwingConstants.LEFT);
        webPageButton.setMargin(new Insets(0, 0, 0, 0));
        webPageButton.setMaximumSize(new java.awt.Dimension(57, 26));
        webPageButton.setMinimumSize(new java.awt.Dimension(57, 26));
        webPageButton.setPreferredSize(new java.awt.Dimension(57, 26));
        webPageButton.addActionListener(new WebPageRelayListener(this));
        
        add(webPageButton, new AbsoluteConstraints(0, 120, 930, 30));
        exitButton.setFont(new java.awt.Font(strings[2], java.awt.Font.PLAIN, 14));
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
    
    /**
     * Looks up the action context on every click, so a change of menu items is picked up; with no
     * print item nothing happens. The item's first registered action listener is called, so the
     * item must have at least one.
     */
    private void relayToPrint(ActionEvent actionevent) {
        if (SPVFrame.getActionContext().printItem != null)
            SPVFrame.getActionContext().printItem.getActionListeners()[0].actionPerformed(actionevent);
    }
    
    /**
     * Same as print, for the print preview item.
     */
    private void relayToPrintPreview(ActionEvent actionevent) {
        if (SPVFrame.getActionContext().printPreviewItem != null)
            SPVFrame.getActionContext().printPreviewItem.getActionListeners()[0].actionPerformed(actionevent);
    }
    
    /**
     * Open, web page and exit call the item's Action rather than a listener, and do nothing when
     * the item is absent.
     */
    private void relayToOpen(ActionEvent actionevent) {
        if (SPVFrame.getActionContext().openItem != null)
            SPVFrame.getActionContext().openItem.getAction().actionPerformed(actionevent);
    }
    
    /**
     * Expects the action context to hold a save item with an action.
     */
    private void relayToSave(ActionEvent actionevent) {
        SPVFrame.getActionContext().saveItem.getAction().actionPerformed(actionevent);
    }
    
    private void relayToWebPage(ActionEvent actionevent) {
        if (SPVFrame.getActionContext().webPageItem != null)
            SPVFrame.getActionContext().webPageItem.getAction().actionPerformed(actionevent);
    }
    
    private void relayToExit(ActionEvent actionevent) {
        if (SPVFrame.getActionContext().exitItem != null)
            SPVFrame.getActionContext().exitItem.getAction().actionPerformed(actionevent);
    }

    /**
     * Static entry points that let other classes in the package reach the private relay methods;
     * each passes the event on unchanged.
     */
    static void forwardSave(RibbonCommandMenuPanel panel, ActionEvent actionevent) {
        panel.relayToSave(actionevent);
    }

    static void forwardPrintPreview(RibbonCommandMenuPanel panel, ActionEvent actionevent) {
        panel.relayToPrintPreview(actionevent);
    }

    static void forwardPrint(RibbonCommandMenuPanel panel, ActionEvent actionevent) {
        panel.relayToPrint(actionevent);
    }

    static void forwardOpen(RibbonCommandMenuPanel panel, ActionEvent actionevent) {
        panel.relayToOpen(actionevent);
    }

    static void forwardWebPage(RibbonCommandMenuPanel panel, ActionEvent actionevent) {
        panel.relayToWebPage(actionevent);
    }

    static void forwardExit(RibbonCommandMenuPanel panel, ActionEvent actionevent) {
        panel.relayToExit(actionevent);
    }
}
