package com.brabeza.ui;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

public class RibbonMenuPanel extends RibbonBase {

    public JButton aboutButton;
    private JButton closeButton;
    public JButton exitButton;
    public JButton helpButton;
    private JButton iconButton;
    public JButton openButton;
    private JButton recentButton1;
    private JButton recentButton2;
    private JButton recentButton3;
    private JButton recentButton4;
    private JButton secondaryButton;
    public JButton settingsButton;
    private JSeparator separator1;
    private JSeparator separator2;
    private JSeparator separator3;
    private JSeparator separator4;
    private JSeparator separator5;
    private JSeparator separator6;
    private static final String[] labelStrings;

    // Labels are stored XOR-encoded and decoded once when the class loads
    static {
        String[] encoded = {
            "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", ""
        };
        labelStrings = new String[encoded.length];
        for (int index = 0; index < encoded.length; index++) {
            labelStrings[index] = decode(encoded[index]);
        }
    }

    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int index = 0; index < chars.length; index++) {
            int key;
            switch (index % 5) {
                case 0:
                    key = 30;
                    break;
                case 1:
                    key = 122;
                    break;
                case 2:
                    key = 35;
                    break;
                case 3:
                    key = 6;
                    break;
                default:
                    key = 83;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
        }
        return new String(chars).intern();
    }

    private void loadIcon()
    {
        iconButton.setIcon(new ImageIcon(BrowserLauncher.getDataDir() + labelStrings[31]));
    }

    private void applyLabels() {
        iconButton.setText(" " + StringDecoder.getLocalizedString(labelStrings[5]));
        openButton.setText(labelStrings[1] + StringDecoder.getLocalizedString(labelStrings[0]) + labelStrings[7]);
        helpButton.setLabel(labelStrings[1] + StringDecoder.getLocalizedString(labelStrings[0]) + labelStrings[4]);
        settingsButton.setText(labelStrings[1] + StringDecoder.getLocalizedString(labelStrings[3]));
        aboutButton.setLabel(labelStrings[1] + StringDecoder.getLocalizedString(labelStrings[6]));
        secondaryButton.setLabel(labelStrings[1] + StringDecoder.getLocalizedString(labelStrings[2]));
        closeButton.setLabel(labelStrings[1] + StringDecoder.getLocalizedString(labelStrings[8]));
    }
    public RibbonMenuPanel() {
        initComponents();
        loadIcon();
        applyLabels();
        // Determine menu font size
        int fontPixels = 12;
        if(!BrowserLauncher.isWindowsOs() && BrowserLauncher.getLookAndFeelMode() != 1){
            fontPixels = 16;
        }
        if(!StringDecoder.getLocalizedString(labelStrings[23]).equals(labelStrings[24])){
            fontPixels = 12;
        }
        // Apply the menu font size
        JFrameRibbonTest.applyFontSize(this, fontPixels);
    }

    public void fitWidthToRecents() {
        recentButton1.setText(labelStrings[30] + StringDecoder.getLocalizedString(labelStrings[25]) + labelStrings[29]);
        recentButton2.setText(labelStrings[27] + StringDecoder.getLocalizedString(labelStrings[25]) + labelStrings[29]);
        recentButton3.setText(labelStrings[28] + StringDecoder.getLocalizedString(labelStrings[25]) + labelStrings[29]);
        recentButton4.setText(labelStrings[26] + StringDecoder.getLocalizedString(labelStrings[25]) + labelStrings[29]);
        SPVFrame.getActionContext().refreshRecentFiles();
        // Widen the menu to fit the recent item labels
        FontMetrics testFont = getFontMetrics(recentButton1.getFont());
        int maxWidth = 250;
        try{
            for (int i=0; i<4; i++){
                int labelWidth = testFont.stringWidth(SPVFrame.getActionContext().recentItems[i].getText());
                if(labelWidth > maxWidth){
                    maxWidth = labelWidth + 50;
                }
                if (SPVFrame.getActionContext().recentItems[i] == null){
                    break;
                }
                switch (i) {
                    case 0:
                        recentButton1.setText(SPVFrame.getActionContext().recentItems[i].getText());
                        break;
                    case 1:
                        recentButton2.setText(SPVFrame.getActionContext().recentItems[i].getText());
                        break;
                    case 2:
                        recentButton3.setText(SPVFrame.getActionContext().recentItems[i].getText());
                        break;
                    case 3:
                        recentButton4.setText(SPVFrame.getActionContext().recentItems[i].getText());
                        break;
                }
            }
        }catch(Exception t){
            // Ignore failures while reading the recent items
        }
        Dimension preferredDimensions = getPreferredSize();
        preferredDimensions.setSize(maxWidth, preferredDimensions.height);
        setPreferredSize(preferredDimensions);
    }

    private void initComponents() {
        exitButton = new JButton();
        iconButton = new RibbonButton();
        separator5 = new JSeparator();
        openButton = new RibbonButton();
        helpButton = new RibbonButton();
        settingsButton = new RibbonButton();
        aboutButton = new RibbonButton();
        separator4 = new JSeparator();
        separator1 = new JSeparator();
        separator2 = new JSeparator();
        separator3 = new JSeparator();
        recentButton1 = new RibbonButton();
        recentButton2 = new RibbonButton();
        recentButton3 = new RibbonButton();
        recentButton4 = new RibbonButton();
        secondaryButton = new RibbonButton();
        closeButton = new RibbonButton();
        separator6 = new JSeparator();

        exitButton.setFont(new Font(labelStrings[20], 0, 14));
        exitButton.setText(labelStrings[9]);
        exitButton.setActionCommand("");
        exitButton.setContentAreaFilled(false);
        exitButton.setEnabled(false);
        exitButton.setFocusPainted(false);
        exitButton.setFocusable(false);
        exitButton.setHorizontalAlignment(SwingConstants.LEFT);
        exitButton.setMargin(new Insets(0, 0, 0, 0));
        exitButton.setMaximumSize(new Dimension(57, 26));
        exitButton.setMinimumSize(new Dimension(57, 26));
        exitButton.setPreferredSize(new Dimension(57, 26));
        exitButton.addActionListener(new FirstActionListener(this));

        setMaximumSize(new Dimension(57, 26));
        setMinimumSize(new Dimension(57, 26));
        setOpaque(false);
        setPreferredSize(new Dimension(400, 330));
        setLayout(new AbsoluteLayout());

        iconButton.setFont(new Font(labelStrings[20], 0, 16));
        iconButton.setIcon(new ImageIcon(labelStrings[18]));
        iconButton.setText(labelStrings[17]);
        iconButton.setBorderPainted(false);
        iconButton.setContentAreaFilled(false);
        iconButton.setFocusPainted(false);
        iconButton.setFocusable(false);
        iconButton.setHorizontalAlignment(SwingConstants.LEFT);
        iconButton.setMargin(new Insets(0, 0, 0, 0));
        iconButton.addActionListener(new IconActionListener(this));
        add(iconButton, new AbsoluteConstraints(0, -2, 930, 30));
        add(separator5, new AbsoluteConstraints(0, 240, 930, -1));

        openButton.setFont(new Font(labelStrings[20], 0, 16));
        openButton.setText(labelStrings[11]);
        openButton.setBorderPainted(false);
        openButton.setContentAreaFilled(false);
        openButton.setEnabled(false);
        openButton.setFocusPainted(false);
        openButton.setFocusable(false);
        openButton.setHorizontalAlignment(SwingConstants.LEFT);
        openButton.setMargin(new Insets(1, 1, 0, 0));
        openButton.setMaximumSize(new Dimension(57, 26));
        openButton.setMinimumSize(new Dimension(57, 26));
        openButton.setPreferredSize(new Dimension(57, 26));
        openButton.addActionListener(new SecondActionListener(this));
        add(openButton, new AbsoluteConstraints(0, 30, 930, 30));

        helpButton.setFont(new Font(labelStrings[20], 0, 16));
        helpButton.setBorderPainted(false);
        helpButton.setContentAreaFilled(false);
        helpButton.setEnabled(false);
        helpButton.setFocusPainted(false);
        helpButton.setFocusable(false);
        helpButton.setHorizontalAlignment(SwingConstants.LEFT);
        helpButton.setLabel(labelStrings[10]);
        helpButton.setMargin(new Insets(1, 1, 0, 0));
        helpButton.setMaximumSize(new Dimension(57, 26));
        helpButton.setMinimumSize(new Dimension(57, 26));
        helpButton.setPreferredSize(new Dimension(57, 26));
        helpButton.addActionListener(new ThirdActionListener(this));
        add(helpButton, new AbsoluteConstraints(0, 60, 930, 30));

        settingsButton.setFont(new Font(labelStrings[20], 0, 16));
        settingsButton.setText(labelStrings[22]);
        settingsButton.setActionCommand("");
        settingsButton.setBorderPainted(false);
        settingsButton.setContentAreaFilled(false);
        settingsButton.setEnabled(false);
        settingsButton.setFocusPainted(false);
        settingsButton.setFocusable(false);
        settingsButton.setHorizontalAlignment(SwingConstants.LEFT);
        settingsButton.setMargin(new Insets(1, 1, 0, 0));
        settingsButton.setMaximumSize(new Dimension(57, 26));
        settingsButton.setMinimumSize(new Dimension(57, 26));
        settingsButton.setPreferredSize(new Dimension(57, 26));
        settingsButton.addActionListener(new FourthActionListener(this));
        add(settingsButton, new AbsoluteConstraints(0, 90, 930, 30));

        aboutButton.setFont(new Font(labelStrings[20], 0, 16));
        aboutButton.setBorderPainted(false);
        aboutButton.setContentAreaFilled(false);
        aboutButton.setEnabled(false);
        aboutButton.setFocusPainted(false);
        aboutButton.setFocusable(false);
        aboutButton.setHorizontalAlignment(SwingConstants.LEFT);
        aboutButton.setLabel(labelStrings[21]);
        aboutButton.setMargin(new Insets(1, 1, 0, 0));
        aboutButton.setMaximumSize(new Dimension(57, 26));
        aboutButton.setMinimumSize(new Dimension(57, 26));
        aboutButton.setPreferredSize(new Dimension(57, 26));
        aboutButton.addActionListener(new FifthActionListener(this));
        add(aboutButton, new AbsoluteConstraints(0, 240, 930, 30));
        add(separator4, new AbsoluteConstraints(0, 28, 930, -1));
        add(separator1, new AbsoluteConstraints(0, 120, 930, -1));
        add(separator2, new AbsoluteConstraints(0, 300, 930, -1));
        add(separator3, new AbsoluteConstraints(0, 240, 870, 10));

        recentButton1.setFont(new Font(labelStrings[20], 0, 16));
        recentButton1.setText(labelStrings[19]);
        recentButton1.setActionCommand("");
        recentButton1.setBorderPainted(false);
        recentButton1.setContentAreaFilled(false);
        recentButton1.setFocusPainted(false);
        recentButton1.setFocusable(false);
        recentButton1.setHorizontalAlignment(SwingConstants.LEFT);
        recentButton1.setMargin(new Insets(0, 0, 0, 0));
        recentButton1.setMaximumSize(new Dimension(57, 26));
        recentButton1.setMinimumSize(new Dimension(57, 26));
        recentButton1.setPreferredSize(new Dimension(57, 26));
        recentButton1.addActionListener(new SixthActionListener(this));
        add(recentButton1, new AbsoluteConstraints(0, 120, 930, 30));

        recentButton2.setFont(new Font(labelStrings[20], 0, 16));
        recentButton2.setText(labelStrings[16]);
        recentButton2.setActionCommand("");
        recentButton2.setBorderPainted(false);
        recentButton2.setContentAreaFilled(false);
        recentButton2.setFocusPainted(false);
        recentButton2.setFocusable(false);
        recentButton2.setHorizontalAlignment(SwingConstants.LEFT);
        recentButton2.setMargin(new Insets(0, 0, 0, 0));
        recentButton2.setMaximumSize(new Dimension(57, 26));
        recentButton2.setMinimumSize(new Dimension(57, 26));
        recentButton2.setPreferredSize(new Dimension(57, 26));
        recentButton2.addActionListener(new SeventhActionListener(this));
        add(recentButton2, new AbsoluteConstraints(0, 150, 930, 30));

        recentButton3.setFont(new Font(labelStrings[20], 0, 16));
        recentButton3.setText(labelStrings[14]);
        recentButton3.setActionCommand("");
        recentButton3.setBorderPainted(false);
        recentButton3.setContentAreaFilled(false);
        recentButton3.setFocusPainted(false);
        recentButton3.setFocusable(false);
        recentButton3.setHorizontalAlignment(SwingConstants.LEFT);
        recentButton3.setMargin(new Insets(0, 0, 0, 0));
        recentButton3.setMaximumSize(new Dimension(57, 26));
        recentButton3.setMinimumSize(new Dimension(57, 26));
        recentButton3.setPreferredSize(new Dimension(57, 26));
        recentButton3.addActionListener(new EighthActionListener(this));
        add(recentButton3, new AbsoluteConstraints(0, 180, 930, 30));

        recentButton4.setFont(new Font(labelStrings[20], 0, 16));
        recentButton4.setText(labelStrings[13]);
        recentButton4.setActionCommand("");
        recentButton4.setBorderPainted(false);
        recentButton4.setContentAreaFilled(false);
        recentButton4.setFocusPainted(false);
        recentButton4.setFocusable(false);
        recentButton4.setHorizontalAlignment(SwingConstants.LEFT);
        recentButton4.setMargin(new Insets(0, 0, 0, 0));
        recentButton4.setMaximumSize(new Dimension(57, 26));
        recentButton4.setMinimumSize(new Dimension(57, 26));
        recentButton4.setPreferredSize(new Dimension(57, 26));
        recentButton4.addActionListener(new NinthActionListener(this));
        add(recentButton4, new AbsoluteConstraints(0, 210, 930, 30));

        secondaryButton.setFont(new Font(labelStrings[20], 0, 16));
        secondaryButton.setBorderPainted(false);
        secondaryButton.setContentAreaFilled(false);
        secondaryButton.setFocusPainted(false);
        secondaryButton.setFocusable(false);
        secondaryButton.setHorizontalAlignment(SwingConstants.LEFT);
        secondaryButton.setLabel(labelStrings[15]);
        secondaryButton.setMargin(new Insets(1, 1, 0, 0));
        secondaryButton.setMaximumSize(new Dimension(57, 26));
        secondaryButton.setMinimumSize(new Dimension(57, 26));
        secondaryButton.setPreferredSize(new Dimension(57, 26));
        secondaryButton.addActionListener(new TenthActionListener(this));
        add(secondaryButton, new AbsoluteConstraints(0, 300, 930, 30));

        closeButton.setFont(new Font(labelStrings[20], 0, 16));
        closeButton.setBorderPainted(false);
        closeButton.setContentAreaFilled(false);
        closeButton.setFocusPainted(false);
        closeButton.setFocusable(false);
        closeButton.setHorizontalAlignment(SwingConstants.LEFT);
        closeButton.setLabel(labelStrings[12]);
        closeButton.setMargin(new Insets(1, 1, 0, 0));
        closeButton.setMaximumSize(new Dimension(57, 26));
        closeButton.setMinimumSize(new Dimension(57, 26));
        closeButton.setPreferredSize(new Dimension(57, 26));
        closeButton.addActionListener(new EleventhActionListener(this));
        add(closeButton, new AbsoluteConstraints(0, 270, 930, 30));
        add(separator6, new AbsoluteConstraints(0, 270, 930, -1));
    }

    private void forwardFirstAction( ActionEvent evt) {
        SPVFrame.getActionContext().primaryActionButton.getActionListeners()[0].actionPerformed(evt);
    }

    private void ignoreAction( ActionEvent evt) {
        // Intentionally does nothing
    }

    private void forwardSecondAction( ActionEvent evt) {
        SPVFrame.getActionContext().secondaryActionButton.getActionListeners()[0].actionPerformed(evt);
    }

    private void forwardNewAction( ActionEvent evt) {
        SPVFrame.getActionContext().newMenuItem.getAction().actionPerformed(evt);
    }

    private void forwardPrintAction( ActionEvent evt) {
        SPVFrame.getActionContext().printMenuItem.getAction().actionPerformed(evt);
    }

    private void forwardSaveAction( ActionEvent evt) {
        SPVFrame.getActionContext().saveMenuItem.getAction().actionPerformed(evt);
    }

    private void runRecentOne( ActionEvent evt) {
        if (!(SPVFrame.getActionContext().recentItems[3] == null)) {
            SPVFrame.getActionContext().recentItems[3].getAction().actionPerformed(evt);
            if(getFocusListener() != null){
                getFocusListener().focusLost(null);
            }
        }
    }

    private void runRecentTwo( ActionEvent evt) {
        if (!(SPVFrame.getActionContext().recentItems[0] == null)) {
            SPVFrame.getActionContext().recentItems[0].getAction().actionPerformed(evt);
            if(getFocusListener() != null){
                getFocusListener().focusLost(null);
            }            
        }
    }

    private void runRecentThree( ActionEvent evt) {
        if (!(SPVFrame.getActionContext().recentItems[1] == null)) {
            SPVFrame.getActionContext().recentItems[1].getAction().actionPerformed(evt);
            if(getFocusListener() != null){
                getFocusListener().focusLost(null);
            }            
        }
    }

    private void runRecentFour( ActionEvent evt) {
        if (!(SPVFrame.getActionContext().recentItems[2] == null)) {
            SPVFrame.getActionContext().recentItems[2].getAction().actionPerformed(evt);
            if(getFocusListener() != null){
                getFocusListener().focusLost(null);
            }            
        }
    }

    private void exitApplication( ActionEvent evt) {
        JFrameRibbonTest.prepareExit();
        if (( SPVFrame.instance).needsCleanup()){
            SPVFrame.instance.cleanup();
        }
        System.exit(0);
    }

    private void forwardSettingsAction( ActionEvent evt) {
        SPVFrame.getActionContext().settingsMenuItem.getAction().actionPerformed(evt);
    }

    static void dispatchFirstAction(RibbonMenuPanel ribbon, ActionEvent evt) {
        ribbon.ignoreAction(evt);
    }

    static void dispatchSaveAction(RibbonMenuPanel ribbon, ActionEvent evt) {
        ribbon.forwardSaveAction(evt);
    }

    static void dispatchSecondAction(RibbonMenuPanel ribbon, ActionEvent evt) {
        ribbon.forwardSecondAction(evt);
    }

    static void dispatchNewAction(RibbonMenuPanel ribbon, ActionEvent evt) {
        ribbon.forwardFirstAction(evt);
    }

    static void dispatchPrintAction(RibbonMenuPanel ribbon, ActionEvent evt) {
        ribbon.forwardNewAction(evt);
    }

    static void dispatchPrintAction2(RibbonMenuPanel ribbon, ActionEvent evt) {
        ribbon.forwardPrintAction(evt);
    }

    static void dispatchRecentOne(RibbonMenuPanel ribbon, ActionEvent evt) {
        ribbon.runRecentTwo(evt);
    }

    static void dispatchRecentTwo(RibbonMenuPanel ribbon, ActionEvent evt) {
        ribbon.runRecentThree(evt);
    }

    static void dispatchRecentThree(RibbonMenuPanel ribbon, ActionEvent evt) {
        ribbon.runRecentFour(evt);
    }

    static void dispatchRecentFour(RibbonMenuPanel ribbon, ActionEvent evt) {
        ribbon.runRecentOne(evt);
    }

    static void dispatchExit(RibbonMenuPanel ribbon, ActionEvent evt) {
        ribbon.exitApplication(evt);
    }

    static void dispatchSettings(RibbonMenuPanel ribbon, ActionEvent evt) {
        ribbon.forwardSettingsAction(evt);
    }
}
