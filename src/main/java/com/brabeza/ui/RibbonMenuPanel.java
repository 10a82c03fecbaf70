/*
 * Builds a drop-down menu panel of buttons placed at fixed pixel positions, with private click
 * handlers that forward to actions held by the frame's action context. Construction runs in a
 * fixed order: components are created and laid out, the save-as icon is replaced, button captions
 * are rewritten from the label table, and a font size is chosen and applied. The label table is
 * filled once by a static initializer, so every instance reads the same strings. fitWidthToRecents
 * fills the four recent-file buttons from the shared recent items and widens the panel to fit
 * them. Static dispatch methods let package code reach the private handlers on a given panel.
 */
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

    /**
     * The public buttons can be read and changed by any class; the rest are reachable only through
     * this class.
     */
    public JButton printButton;
    private JButton showSettingsButton;
    public JButton exitButton;
    public JButton helpButton;
    private JButton saveAsButton;
    public JButton exportViewButton;
    private JButton recentButton1;
    private JButton recentButton2;
    private JButton recentButton3;
    private JButton recentButton4;
    private JButton quitButton;
    public JButton exportDelimitedButton;
    private JSeparator separator1;
    private JSeparator separator2;
    private JSeparator separator3;
    private JSeparator separator4;
    private JSeparator separator5;
    private JSeparator separator6;
    /**
     * Positional table: every index from 0 through 31 is read somewhere in this class, so entries
     * can't be removed or reordered without updating each use.
     */
    private static final String[] labelStrings;

    // Labels are stored XOR-encoded and decoded once when the class loads
    static {
        // The array length sets the size of the label table, and each entry is decoded into the
        // same index below.
        String[] encoded = {
            "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", ""
        };
        // The table has exactly as many slots as there are encoded entries, so the highest index
        // used (31) needs at least 32 entries.
        labelStrings = new String[encoded.length];
        for (int index = 0; index < encoded.length; index++) {
            labelStrings[index] = decode(encoded[index]);
        }
    }

    /**
     * XORs each character with a key picked by its position, cycling through five keys, and
     * returns a new string; the input is left unchanged because toCharArray works on a copy.
     */
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int index = 0; index < chars.length; index++) {
            int key;
            // The key depends only on index modulo 5, so the pattern repeats every five
            // characters: index 0 uses 30, index 4 uses 83, index 7 (7 % 5 = 2) uses 35, and index
            // 10 starts again at 30.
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
            // XOR with the same key is its own inverse, so running this routine on a decoded
            // string gives back the encoded one.
            chars[index] = (char) (chars[index] ^ key);
        }
        // Interning returns the pooled instance, so equal labels share one String object.
        return new String(chars).intern();
    }

    /**
     * Must run after initComponents, which creates saveAsButton; the icon set here replaces the
     * one assigned there.
     */
    private void loadIcon()
    {
        // The icon path is the data directory followed directly by table entry 31, with no
        // separator added here.
        saveAsButton.setIcon(new ImageIcon(BrowserLauncher.getDataDir() + labelStrings[31]));
    }

    /**
     * Rewrites the captions set in initComponents; most combine a shared prefix (entry 1) with a
     * string looked up through StringDecoder and, for some buttons, a trailing suffix entry.
     */
    private void applyLabels() {
        // The caption starts with a literal space, then the looked-up text for entry 5.
        saveAsButton.setText(" " + StringDecoder.getLocalizedString(labelStrings[5]));
        // Export view and help both look up entry 0 and differ only in their suffix (entry 7
        // versus entry 4).
        exportViewButton.setText(labelStrings[1] + StringDecoder.getLocalizedString(labelStrings[0]) + labelStrings[7]);
        // AbstractButton.setLabel is the deprecated form of setText, so these buttons get their
        // captions the same way as those set with setText.
        helpButton.setLabel(labelStrings[1] + StringDecoder.getLocalizedString(labelStrings[0]) + labelStrings[4]);
        exportDelimitedButton.setText(labelStrings[1] + StringDecoder.getLocalizedString(labelStrings[3]));
        printButton.setLabel(labelStrings[1] + StringDecoder.getLocalizedString(labelStrings[6]));
        quitButton.setLabel(labelStrings[1] + StringDecoder.getLocalizedString(labelStrings[2]));
        showSettingsButton.setLabel(labelStrings[1] + StringDecoder.getLocalizedString(labelStrings[8]));
    }
    /**
     * The order matters: buttons must exist before loadIcon and applyLabels touch them, and the
     * font size is applied last so it reaches the finished component tree.
     */
    public RibbonMenuPanel() {
        initComponents();
        loadIcon();
        applyLabels();
        // Determine menu font size
        int fontPixels = 12;
        // The size rises from 12 to 16 only on a non-Windows system whose look-and-feel mode is
        // not 1.
        if(!BrowserLauncher.isWindowsOs() && BrowserLauncher.getLookAndFeelMode() != 1){
            fontPixels = 16;
        }
        // This check comes second and can undo the one above: whenever the looked-up entry 23
        // differs from entry 24, the size returns to 12. For example, non-Windows with mode 2 and
        // equal strings keeps 16, but unequal strings give 12.
        if(!StringDecoder.getLocalizedString(labelStrings[23]).equals(labelStrings[24])){
            fontPixels = 12;
        }
        // Apply the menu font size
        JFrameRibbonTest.applyFontSize(this, fontPixels);
    }

    /**
     * Fills the recent-file buttons, then sets the panel's preferred width to at least 250 pixels
     * or wider to fit the longest recent label.
     */
    public void fitWidthToRecents() {
        // Each button first gets a placeholder made of its own prefix entry (30, 27, 28, 26), the
        // shared looked-up entry 25 and the suffix entry 29; it stays only if the loop below does
        // not replace it.
        recentButton1.setText(labelStrings[30] + StringDecoder.getLocalizedString(labelStrings[25]) + labelStrings[29]);
        recentButton2.setText(labelStrings[27] + StringDecoder.getLocalizedString(labelStrings[25]) + labelStrings[29]);
        recentButton3.setText(labelStrings[28] + StringDecoder.getLocalizedString(labelStrings[25]) + labelStrings[29]);
        recentButton4.setText(labelStrings[26] + StringDecoder.getLocalizedString(labelStrings[25]) + labelStrings[29]);
        // The recent list is refreshed before it is read, so the loop sees current entries.
        SPVFrame.getActionContext().refreshRecentFiles();
        // Widen the menu to fit the recent item labels
        FontMetrics testFont = getFontMetrics(recentButton1.getFont());
        // Starting width. A wider label sets it to its width plus 50, and later labels are
        // compared with that padded value: a 300 px label gives 350, a 320 px label then leaves
        // 350, and a 360 px label gives 410.
        int maxWidth = 250;
        try{
            for (int i=0; i<4; i++){
                int labelWidth = testFont.stringWidth(SPVFrame.getActionContext().recentItems[i].getText());
                if(labelWidth > maxWidth){
                    maxWidth = labelWidth + 50;
                }
                // The first null entry ends the loop, so the buttons from that slot onward keep
                // their placeholder text.
                if (SPVFrame.getActionContext().recentItems[i] == null){
                    break;
                }
                // Maps slot i to the button whose row is i, so slot 0 goes to the top recent row.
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
        // Only the width changes; the height stays whatever the current preferred size reports,
        // 330 after initComponents.
        Dimension preferredDimensions = getPreferredSize();
        preferredDimensions.setSize(maxWidth, preferredDimensions.height);
        setPreferredSize(preferredDimensions);
    }

    /**
     * Creates every child and places it with AbsoluteLayout at fixed coordinates; rows are 30
     * pixels high and stacked by y offset, so moving one row means adjusting the others by hand.
     */
    private void initComponents() {
        exitButton = new JButton();
        saveAsButton = new RibbonButton();
        separator5 = new JSeparator();
        exportViewButton = new RibbonButton();
        helpButton = new RibbonButton();
        exportDelimitedButton = new RibbonButton();
        printButton = new RibbonButton();
        separator4 = new JSeparator();
        separator1 = new JSeparator();
        separator2 = new JSeparator();
        separator3 = new JSeparator();
        recentButton1 = new RibbonButton();
        recentButton2 = new RibbonButton();
        recentButton3 = new RibbonButton();
        recentButton4 = new RibbonButton();
        quitButton = new RibbonButton();
        showSettingsButton = new RibbonButton();
        separator6 = new JSeparator();

        // Every button's font family comes from table entry 20; this button uses 14 point while
        // the others use 16.
        exitButton.setFont(new Font(labelStrings[20], Font.PLAIN, 14));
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
        // exitButton is configured here, but this method never adds it to the panel.
        exitButton.addActionListener(new IgnoreActionListener(this));

        // The panel's minimum and maximum sizes are 57 by 26, while its preferred size is 400 by
        // 330.
        setMaximumSize(new Dimension(57, 26));
        setMinimumSize(new Dimension(57, 26));
        setOpaque(false);
        // Height 330 is the quit row's top (y 300) plus its 30-pixel height; fitWidthToRecents
        // later replaces the width.
        setPreferredSize(new Dimension(400, 330));
        setLayout(new AbsoluteLayout());

        saveAsButton.setFont(new Font(labelStrings[20], Font.PLAIN, 16));
        saveAsButton.setIcon(new ImageIcon(labelStrings[18]));
        saveAsButton.setText(labelStrings[17]);
        saveAsButton.setBorderPainted(false);
        saveAsButton.setContentAreaFilled(false);
        saveAsButton.setFocusPainted(false);
        saveAsButton.setFocusable(false);
        saveAsButton.setHorizontalAlignment(SwingConstants.LEFT);
        saveAsButton.setMargin(new Insets(0, 0, 0, 0));
        saveAsButton.addActionListener(new SaveAsActionListener(this));
        // Row 1 at y -2 sits two pixels above the top edge. Each 930-pixel-wide button is wider
        // than the panel's 400-pixel preferred width, so the visible width decides how much of a
        // row shows.
        add(saveAsButton, new AbsoluteConstraints(0, -2, 930, 30));
        // A height of -1 in AbsoluteConstraints means the separator uses its preferred height.
        add(separator5, new AbsoluteConstraints(0, 240, 930, -1));

        exportViewButton.setFont(new Font(labelStrings[20], Font.PLAIN, 16));
        exportViewButton.setText(labelStrings[11]);
        exportViewButton.setBorderPainted(false);
        exportViewButton.setContentAreaFilled(false);
        // Export view, help, export delimited and print start disabled; nothing in this class
        // enables them.
        exportViewButton.setEnabled(false);
        exportViewButton.setFocusPainted(false);
        exportViewButton.setFocusable(false);
        exportViewButton.setHorizontalAlignment(SwingConstants.LEFT);
        exportViewButton.setMargin(new Insets(1, 1, 0, 0));
        exportViewButton.setMaximumSize(new Dimension(57, 26));
        exportViewButton.setMinimumSize(new Dimension(57, 26));
        exportViewButton.setPreferredSize(new Dimension(57, 26));
        exportViewButton.addActionListener(new ExportViewListener(this));
        add(exportViewButton, new AbsoluteConstraints(0, 30, 930, 30));

        helpButton.setFont(new Font(labelStrings[20], Font.PLAIN, 16));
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
        helpButton.addActionListener(new HelpActionListener(this));
        add(helpButton, new AbsoluteConstraints(0, 60, 930, 30));

        exportDelimitedButton.setFont(new Font(labelStrings[20], Font.PLAIN, 16));
        exportDelimitedButton.setText(labelStrings[22]);
        exportDelimitedButton.setActionCommand("");
        exportDelimitedButton.setBorderPainted(false);
        exportDelimitedButton.setContentAreaFilled(false);
        exportDelimitedButton.setEnabled(false);
        exportDelimitedButton.setFocusPainted(false);
        exportDelimitedButton.setFocusable(false);
        exportDelimitedButton.setHorizontalAlignment(SwingConstants.LEFT);
        exportDelimitedButton.setMargin(new Insets(1, 1, 0, 0));
        exportDelimitedButton.setMaximumSize(new Dimension(57, 26));
        exportDelimitedButton.setMinimumSize(new Dimension(57, 26));
        exportDelimitedButton.setPreferredSize(new Dimension(57, 26));
        exportDelimitedButton.addActionListener(new ExportDelimitedListener(this));
        add(exportDelimitedButton, new AbsoluteConstraints(0, 90, 930, 30));

        printButton.setFont(new Font(labelStrings[20], Font.PLAIN, 16));
        printButton.setBorderPainted(false);
        printButton.setContentAreaFilled(false);
        printButton.setEnabled(false);
        printButton.setFocusPainted(false);
        printButton.setFocusable(false);
        printButton.setHorizontalAlignment(SwingConstants.LEFT);
        printButton.setLabel(labelStrings[21]);
        printButton.setMargin(new Insets(1, 1, 0, 0));
        printButton.setMaximumSize(new Dimension(57, 26));
        printButton.setMinimumSize(new Dimension(57, 26));
        printButton.setPreferredSize(new Dimension(57, 26));
        printButton.addActionListener(new PrintViewListener(this));
        add(printButton, new AbsoluteConstraints(0, 240, 930, 30));
        // Separators mark row boundaries at y 28, 120 and 300; separator3 below is the only one
        // given an explicit height (10) and a narrower width (870).
        add(separator4, new AbsoluteConstraints(0, 28, 930, -1));
        add(separator1, new AbsoluteConstraints(0, 120, 930, -1));
        add(separator2, new AbsoluteConstraints(0, 300, 930, -1));
        add(separator3, new AbsoluteConstraints(0, 240, 870, 10));

        recentButton1.setFont(new Font(labelStrings[20], Font.PLAIN, 16));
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
        recentButton1.addActionListener(new RecentOneListener(this));
        // The four recent rows sit at y 120, 150, 180 and 210, between export delimited (y 90) and
        // print (y 240).
        add(recentButton1, new AbsoluteConstraints(0, 120, 930, 30));

        recentButton2.setFont(new Font(labelStrings[20], Font.PLAIN, 16));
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
        recentButton2.addActionListener(new RecentTwoListener(this));
        add(recentButton2, new AbsoluteConstraints(0, 150, 930, 30));

        recentButton3.setFont(new Font(labelStrings[20], Font.PLAIN, 16));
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
        recentButton3.addActionListener(new RecentThreeListener(this));
        add(recentButton3, new AbsoluteConstraints(0, 180, 930, 30));

        recentButton4.setFont(new Font(labelStrings[20], Font.PLAIN, 16));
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
        recentButton4.addActionListener(new RecentFourListener(this));
        add(recentButton4, new AbsoluteConstraints(0, 210, 930, 30));

        quitButton.setFont(new Font(labelStrings[20], Font.PLAIN, 16));
        quitButton.setBorderPainted(false);
        quitButton.setContentAreaFilled(false);
        quitButton.setFocusPainted(false);
        quitButton.setFocusable(false);
        quitButton.setHorizontalAlignment(SwingConstants.LEFT);
        quitButton.setLabel(labelStrings[15]);
        quitButton.setMargin(new Insets(1, 1, 0, 0));
        quitButton.setMaximumSize(new Dimension(57, 26));
        quitButton.setMinimumSize(new Dimension(57, 26));
        quitButton.setPreferredSize(new Dimension(57, 26));
        quitButton.addActionListener(new ExitApplicationListener(this));
        // Quit is the bottom row at y 300, and its click goes to ExitApplicationListener.
        add(quitButton, new AbsoluteConstraints(0, 300, 930, 30));

        showSettingsButton.setFont(new Font(labelStrings[20], Font.PLAIN, 16));
        showSettingsButton.setBorderPainted(false);
        showSettingsButton.setContentAreaFilled(false);
        showSettingsButton.setFocusPainted(false);
        showSettingsButton.setFocusable(false);
        showSettingsButton.setHorizontalAlignment(SwingConstants.LEFT);
        showSettingsButton.setLabel(labelStrings[12]);
        showSettingsButton.setMargin(new Insets(1, 1, 0, 0));
        showSettingsButton.setMaximumSize(new Dimension(57, 26));
        showSettingsButton.setMinimumSize(new Dimension(57, 26));
        showSettingsButton.setPreferredSize(new Dimension(57, 26));
        showSettingsButton.addActionListener(new SettingsActionListener(this));
        // Settings takes y 270, between print at 240 and quit at 300.
        add(showSettingsButton, new AbsoluteConstraints(0, 270, 930, 30));
        add(separator6, new AbsoluteConstraints(0, 270, 930, -1));
    }

    /**
     * Reuses the frame's help button by calling its first registered listener; it needs at least
     * one listener there, or index 0 throws.
     */
    private void forwardHelp( ActionEvent evt) {
        SPVFrame.getActionContext().helpButton.getActionListeners()[0].actionPerformed(evt);
    }

    /**
     * Used by the listener on exitButton, so clicks on it have no effect.
     */
    private void ignoreAction( ActionEvent evt) {
        // Intentionally does nothing
    }

    /**
     * Like forwardHelp, this needs at least one listener on the frame's export-view button.
     */
    private void forwardExportView( ActionEvent evt) {
        SPVFrame.getActionContext().exportViewButton.getActionListeners()[0].actionPerformed(evt);
    }

    private void forwardExportDelimited( ActionEvent evt) {
        // These forwards call the menu item's Action directly, so each item must have an Action
        // set or the call throws a NullPointerException.
        SPVFrame.getActionContext().exportDelimitedItem.getAction().actionPerformed(evt);
    }

    private void forwardPrintAction( ActionEvent evt) {
        SPVFrame.getActionContext().printMenuItem.getAction().actionPerformed(evt);
    }

    private void forwardSaveAs( ActionEvent evt) {
        SPVFrame.getActionContext().saveMenuItem.getAction().actionPerformed(evt);
    }

    private void runRecentFour( ActionEvent evt) {
        // A null slot makes the click do nothing; otherwise the item's Action runs before the
        // focus listener is told.
        if (!(SPVFrame.getActionContext().recentItems[3] == null)) {
            SPVFrame.getActionContext().recentItems[3].getAction().actionPerformed(evt);
            // focusLost is called with a null event, so whatever getFocusListener returns must
            // tolerate a null argument.
            if(getFocusListener() != null){
                getFocusListener().focusLost(null);
            }
        }
    }

    /**
     * Same as runRecentFour, but for slot 0.
     */
    private void runRecentOne( ActionEvent evt) {
        if (!(SPVFrame.getActionContext().recentItems[0] == null)) {
            SPVFrame.getActionContext().recentItems[0].getAction().actionPerformed(evt);
            if(getFocusListener() != null){
                getFocusListener().focusLost(null);
            }            
        }
    }

    /**
     * Same pattern for slot 1.
     */
    private void runRecentTwo( ActionEvent evt) {
        if (!(SPVFrame.getActionContext().recentItems[1] == null)) {
            SPVFrame.getActionContext().recentItems[1].getAction().actionPerformed(evt);
            if(getFocusListener() != null){
                getFocusListener().focusLost(null);
            }            
        }
    }

    /**
     * Same pattern for slot 2.
     */
    private void runRecentThree( ActionEvent evt) {
        if (!(SPVFrame.getActionContext().recentItems[2] == null)) {
            SPVFrame.getActionContext().recentItems[2].getAction().actionPerformed(evt);
            if(getFocusListener() != null){
                getFocusListener().focusLost(null);
            }            
        }
    }

    /**
     * Runs exit preparation, then cleanup only when the frame reports it is needed, then ends the
     * JVM.
     */
    private void exitApplication( ActionEvent evt) {
        JFrameRibbonTest.prepareExit();
        if (( SPVFrame.instance).needsCleanup()){
            SPVFrame.instance.cleanup();
        }
        // System.exit stops the JVM with status 0, so nothing after this call in the handling code
        // runs.
        System.exit(0);
    }

    /**
     * Needs an Action set on the frame's settings menu item, as with the other getAction forwards.
     */
    private void forwardSettingsAction( ActionEvent evt) {
        SPVFrame.getActionContext().settingsMenuItem.getAction().actionPerformed(evt);
    }

    /**
     * These static methods let other classes in the package invoke a given panel's private
     * handler; each one simply passes the event on.
     */
    static void dispatchIgnore(RibbonMenuPanel ribbon, ActionEvent evt) {
        ribbon.ignoreAction(evt);
    }

    static void dispatchSaveAs(RibbonMenuPanel ribbon, ActionEvent evt) {
        ribbon.forwardSaveAs(evt);
    }

    static void dispatchExportView(RibbonMenuPanel ribbon, ActionEvent evt) {
        ribbon.forwardExportView(evt);
    }

    static void dispatchHelp(RibbonMenuPanel ribbon, ActionEvent evt) {
        ribbon.forwardHelp(evt);
    }

    static void dispatchExportDelimited(RibbonMenuPanel ribbon, ActionEvent evt) {
        ribbon.forwardExportDelimited(evt);
    }

    static void dispatchPrint(RibbonMenuPanel ribbon, ActionEvent evt) {
        ribbon.forwardPrintAction(evt);
    }

    static void dispatchRecentOne(RibbonMenuPanel ribbon, ActionEvent evt) {
        ribbon.runRecentOne(evt);
    }

    static void dispatchRecentTwo(RibbonMenuPanel ribbon, ActionEvent evt) {
        ribbon.runRecentTwo(evt);
    }

    static void dispatchRecentThree(RibbonMenuPanel ribbon, ActionEvent evt) {
        ribbon.runRecentThree(evt);
    }

    static void dispatchRecentFour(RibbonMenuPanel ribbon, ActionEvent evt) {
        ribbon.runRecentFour(evt);
    }

    static void dispatchExit(RibbonMenuPanel ribbon, ActionEvent evt) {
        ribbon.exitApplication(evt);
    }

    static void dispatchSettings(RibbonMenuPanel ribbon, ActionEvent evt) {
        ribbon.forwardSettingsAction(evt);
    }
}
