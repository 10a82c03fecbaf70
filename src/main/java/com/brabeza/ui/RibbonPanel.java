/*
 * Builds a ribbon-style toolbar strip with six captioned groups of buttons, combo boxes, mode
 * radio buttons and a check box, placed at absolute positions and painted over a white-to-grey
 * vertical gradient. The constructor first runs initComponents, which fills the controls with
 * placeholder texts and models from the strings table. It then runs loadIcons and loadLabels to
 * put in icons and localized texts, adjusts group widths for the platform and locale, and
 * registers the groups in tabPanels for lookup by index. Each control's listener is a separate
 * class that calls back through the static handle methods. Those methods route to private
 * handlers, which pass the work on to SPVFrame's action context, the active view's filter tool
 * bar, DetailPanel or JFrameRibbonTest. Most handlers read the static RibbonBase.flag, and its
 * value decides whether a branch returns after its match or goes on to test the later branches.
 */
package com.brabeza.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.util.ArrayList;

import javax.swing.AbstractAction;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

/**
 * Raw JComboBox and DefaultComboBoxModel types are used throughout, so unchecked warnings are
 * suppressed for the whole class.
 */
@SuppressWarnings("unchecked")
public class RibbonPanel extends JPanel {
    /**
     * Holds the six group panels in the order the constructor adds them, so getTabPanel(0) is
     * fileTab and getTabPanel(5) is formatTab.
     */
    private ArrayList<Component> tabPanels;
    /**
     * Popup list of actions shown under mainMenuButton; addMenuAction appends to it and resetMenu
     * empties it.
     */
    public ActionListPanel mainMenu;
    /**
     * Popup list shown under secondaryMenuButton from onToolbarAction; it is created in the
     * constructor, and this class adds no items to it.
     */
    public ActionListPanel secondaryMenu;
    /**
     * Keeps firstModeRadio and secondModeRadio mutually exclusive once the constructor has added
     * both.
     */
    private ButtonGroup modeGroup;
    public JButton firstModeLabelButton;
    /**
     * The six combo toggle buttons are built only to be handed to their RibbonComboBox and wired
     * to a toggle listener; the constructor detaches them from their panels again.
     */
    private JButton statusComboToggle;
    private JButton typeComboToggle;
    private JButton dateRangeComboToggle;
    private JButton levelComboToggle;
    private JButton resourceComboToggle;
    private JButton predecessorTypeComboToggle;
    public JButton tableViewButton;
    /**
     * Static, so one button is shared by every RibbonPanel; each construction replaces it, and the
     * later constructor code then sets the text, position and tooltip of whichever button the
     * field holds.
     */
    public static JButton applyFilterButton;
    public JButton openSettingsButton;
    public JButton printPreviewButton;
    public JButton findButton;
    public JButton projectViewButton;
    public JButton mainMenuButton;
    public JButton taskGraphButton;
    public JButton chartButton;
    public JButton resultTableButton;
    public JButton resultViewButton;
    public JButton printButton;
    public JButton secondModeLabelButton;
    public JButton hierarchyButton;
    public JButton pageLayoutButton;
    public JButton secondaryMenuButton;
    public JButton secondModeToolButton;
    public JButton firstModeToolButton;
    /**
     * Its selected state becomes the inversion setting of the active view's filter tool bar in
     * onCriticalToggle.
     */
    public JCheckBox criticalCheckBox;
    /**
     * These combos mirror, by selected index, the matching boxes of the active view's filter tool
     * bar; see onComboChanged.
     */
    public JComboBox dateRangeCombo;
    private JComboBox predecessorTypeCombo;
    public JComboBox levelCombo;
    public JComboBox resourceCombo;
    public JComboBox statusCombo;
    public JComboBox typeCombo;
    private JLabel filterLabel;
    public JLabel dateRangeComboLabel;
    private JLabel predecessorTypeLabel;
    private JLabel formatLabel;
    private JLabel linkLabel;
    public JLabel levelComboLabel;
    private JLabel viewLabel;
    public JLabel resourceLabel;
    public JLabel statusComboLabel;
    public JLabel typeComboLabel;
    private JLabel fileLabel;
    private JLabel printLabel;
    private JPanel firstModeGridPanel;
    private JPanel filePanel;
    private JPanel secondModePanel;
    private JPanel printPanel;
    private JPanel fileButtonsPanel;
    private JPanel zoomButtonsPanel;
    private JPanel linkButtonsPanel;
    private JPanel printButtonsPanel;
    private JPanel formatButtonsPanel;
    private JPanel filterPanel;
    private JPanel viewGroupPanel;
    private JPanel scheduleInnerPanel;
    private JPanel schedulePanel;
    private JPanel filterInnerPanel;
    private JPanel modeInnerPanel;
    private JPanel formatInnerPanel;
    private JPanel formatGridPanel;
    private JPanel formatItemsPanel;
    private JPanel firstModePanel;
    private JPanel secondModeGridPanel;
    private JPanel fileItemsPanel;
    private JPanel filterTabPanel;
    private JPanel formatTab;
    private JPanel scheduleTab;
    private JPanel viewTab;
    private JPanel fileTab;
    private JPanel printTab;
    public JRadioButton firstModeRadio;
    public JRadioButton secondModeRadio;
    private JSeparator fileSeparator;
    private JSeparator formatSeparator;
    private JSeparator scheduleSeparator;
    private JSeparator printSeparator;
    private JSeparator filterSeparator;
    private JSeparator viewSeparator;
    /**
     * Lookup table for font names, placeholder texts, localization keys and icon file names; it is
     * filled once in the static initializer, and code elsewhere reads it only by fixed index.
     */
    private static final String[] strings;

    /**
     * Works on a fresh char array from toCharArray, so the argument string is not touched, and
     * returns that array after decoding it in place.
     */
    private static final char[] decodePhase1(String input) {
        char[] chars = input.toCharArray();
        iterate(chars);
        return chars;
    }

    /**
     * XORs one character with a key picked by the position modulo 5, so the five keys repeat every
     * five characters; for example, positions 2, 7 and 12 all use the case-2 key.
     */
    private static final int xorDecryptPhase1(char c, int i) {
        int k = switch (i % 5) {
            case 0 -> 15;
            case 1 -> 70;
            case 2 -> 75;
            case 3 -> 95;
            default -> 59;
        };
        // Every key is below 128, so the XOR changes only the low seven bits and the result always
        // fits back into a char when iterate casts it.
        return k ^ c;
    }


    /**
     * Decodes the array in place, passing each character's index so the position-based key cycle
     * starts at index 0 for every string.
     */
    private static final void iterate(char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            chars[i] = (char) xorDecryptPhase1(chars[i], i);
        }

    }

    /**
     * Decodes and then interns the string, so equal decoded entries in the table share one String
     * instance.
     */
    private static final String build(String next) {
        return new String(decodePhase1(next)).intern();
    }


    static {
        // String table for resources and labels; each entry is decoded with a position-based XOR key.
        String[] table = new String[127];
        // The length of 127 sets the valid indices to 0 through 126; the highest index this class
        // reads is 126 (the filter group header icon), so any new entry needs a larger table.
        for (int index = 0; index < table.length; index++) {
            table[index] = build("");
        }
        // Assigned only after every slot is filled, so the final static field never holds a partly
        // built table.
        strings = table;
    }


    /**
     * Gives each button its icon, loaded from the application data directory joined with a file
     * name from the table; it must run after initComponents, because it dereferences the buttons
     * created there.
     */
    private void loadIcons() {
        // No separator is added between the directory and the entry, so one of the two must supply
        // it; ImageIcon does not throw on a missing file but yields an icon with no image.
        projectViewButton.setIcon(new ImageIcon(BrowserLauncher.getDataDir() + strings[111]));
        pageLayoutButton.setIcon(new ImageIcon(BrowserLauncher.getDataDir() + strings[114]));
        taskGraphButton.setIcon(new ImageIcon(BrowserLauncher.getDataDir() + strings[119]));

        resultTableButton.setIcon(new ImageIcon(BrowserLauncher.getDataDir() + strings[104]));
        resultViewButton.setIcon(new ImageIcon(BrowserLauncher.getDataDir() + strings[118]));
        chartButton.setIcon(new ImageIcon(BrowserLauncher.getDataDir() + strings[108]));

        hierarchyButton.setIcon(new ImageIcon(BrowserLauncher.getDataDir() + strings[113]));
        tableViewButton.setIcon(new ImageIcon(BrowserLauncher.getDataDir() + strings[105]));
        // Uses the same table entry as projectViewButton, so both buttons show the same image.
        mainMenuButton.setIcon(new ImageIcon(BrowserLauncher.getDataDir() + strings[111]));

        printPreviewButton.setIcon(new ImageIcon(BrowserLauncher.getDataDir() + strings[110]));
        printButton.setIcon(new ImageIcon(BrowserLauncher.getDataDir() + strings[109]));

        secondModeToolButton.setIcon(new ImageIcon(BrowserLauncher.getDataDir() + strings[107]));
        firstModeToolButton.setIcon(new ImageIcon(BrowserLauncher.getDataDir() + strings[117]));
        secondaryMenuButton.setIcon(new ImageIcon(BrowserLauncher.getDataDir() + strings[112]));

        findButton.setIcon(new ImageIcon(BrowserLauncher.getDataDir() + strings[106]));
        openSettingsButton.setIcon(new ImageIcon(BrowserLauncher.getDataDir() + strings[103]));
        firstModeLabelButton.setIcon(new ImageIcon(BrowserLauncher.getDataDir() + strings[116]));
        secondModeLabelButton.setIcon(new ImageIcon(BrowserLauncher.getDataDir() + strings[115]));
    }

    /**
     * Replaces the placeholder texts and combo models set in initComponents with localized ones,
     * and must run after it; initComponents' values for these controls are therefore only seen if
     * this method fails or is skipped.
     */
    private void loadLabels() {
        // Reads the shared flag once, before the constructor may raise it at its end.
        int x = RibbonBase.flag;

        // Localized default entry placed first in most models, so index 0 is the entry that
        // refreshTypeModel and the reset in copyComboItems return to.
        String defaultItem = StringDecoder.getLocalizedString(strings[37]);
        // Builds each of the three entries from two localized words joined by the separator in
        // strings[29]; the order matters, because onPredecessorTypeChanged maps indices 0, 1 and 2
        // to three different PredecessorType values.
        String[] predecessorTypeModel = {StringDecoder.getLocalizedString(strings[19]) + strings[29] + StringDecoder.getLocalizedString(strings[9]), StringDecoder.getLocalizedString(strings[19]) + strings[29] + StringDecoder.getLocalizedString(strings[18]), StringDecoder.getLocalizedString(strings[9]) + strings[29] + StringDecoder.getLocalizedString(strings[23])};
        predecessorTypeCombo.setModel(new DefaultComboBoxModel(FilterToolBar.entries(predecessorTypeModel)));
        // Thirteen entries whose order must match the date box of the filter tool bar, because
        // onComboChanged copies only the selected index, not the text.
        String[] dateRangeModel = {defaultItem, FilterToolBar.dayRange, FilterToolBar.customRange, FilterToolBar.weekPeriod, FilterToolBar.weekPeriodAlt, FilterToolBar.monthPeriod, FilterToolBar.monthPeriodAlt, FilterToolBar.singleDate, FilterToolBar.recentHours, FilterToolBar.recentDays, FilterToolBar.recentWeeks, FilterToolBar.recentMonths, FilterToolBar.recentYears};
        dateRangeCombo.setModel(new DefaultComboBoxModel(FilterToolBar.entries(dateRangeModel)));
        // Holds only the default entry until copyComboItems fills in the remaining items from
        // another combo.
        String[] resourceModel = {defaultItem};
        resourceCombo.setModel(new DefaultComboBoxModel(FilterToolBar.entries(resourceModel)));
        // The item count and positions have to line up with the filter tool bar's level box,
        // because the index is mirrored as it is.
        String[] levelModel = {defaultItem, FilterToolBar.levelNone, "", ""};
        levelCombo.setModel(new DefaultComboBoxModel(FilterToolBar.entries(levelModel)));
        // Entries are ordered 1, 2, 4, 5, 3, 6, 7 after the default; onComboChanged copies index
        // for index into the status box, so this order has to match that box's order.
        String[] statusModel = {defaultItem, FilterToolBar.statusOption1, FilterToolBar.statusOption2, FilterToolBar.statusOption4, FilterToolBar.statusOption5, FilterToolBar.statusOption3, FilterToolBar.statusOption6, FilterToolBar.statusOption7};
        statusCombo.setModel(new DefaultComboBoxModel(FilterToolBar.entries(statusModel)));
        String[] typeModel;
        // When SPVFrame has arguments and the flag is zero, a sixth entry (strings[8]) is added at
        // index 5, which refreshTypeModel later selects; otherwise the model has five entries;
        // refreshTypeModel repeats this same choice.
        if (SPVFrame.hasArguments()) {
            typeModel = new String[]{defaultItem, FilterToolBar.typeOption1, FilterToolBar.typeOption2, FilterToolBar.typeOption3, FilterToolBar.typeOption4, strings[8]};
            if (x != 0) {
                typeModel = new String[]{defaultItem, FilterToolBar.typeOption1, FilterToolBar.typeOption2, FilterToolBar.typeOption3, FilterToolBar.typeOption4};
            }
        } else {
            typeModel = new String[]{defaultItem, FilterToolBar.typeOption1, FilterToolBar.typeOption2, FilterToolBar.typeOption3, FilterToolBar.typeOption4};
        }
        typeCombo.setModel(new DefaultComboBoxModel(FilterToolBar.entries(typeModel)));
        // The label gets the strings[32] suffix appended after localization; secondaryMenuButton
        // gets the same suffix.
        mainMenuButton.setText(StringDecoder.getLocalizedString(strings[27]) + strings[32]);

        filterLabel.setText(StringDecoder.getLocalizedString(strings[7]));

        firstModeLabelButton.setText(StringDecoder.getLocalizedString(strings[16]));

        // The leading space sets the label text apart from the radio button beside it in
        // secondModePanel.
        secondModeLabelButton.setText(" " + StringDecoder.getLocalizedString(strings[10]));

        viewLabel.setText(StringDecoder.getLocalizedString(strings[17]));

        linkLabel.setText(StringDecoder.getLocalizedString(strings[1]));

        projectViewButton.setText(StringDecoder.getLocalizedString(strings[21]));

        pageLayoutButton.setText(StringDecoder.getLocalizedString(strings[2]));

        taskGraphButton.setText(StringDecoder.getLocalizedString(strings[33]));

        resultTableButton.setText(StringDecoder.getLocalizedString(strings[6]));

        resultViewButton.setText(StringDecoder.getLocalizedString(strings[13]));

        chartButton.setText(StringDecoder.getLocalizedString(strings[25]));

        hierarchyButton.setText(StringDecoder.getLocalizedString(strings[34]));

        tableViewButton.setText(StringDecoder.getLocalizedString(strings[28]));

        fileLabel.setText(StringDecoder.getLocalizedString(strings[15]));

        printPreviewButton.setText(StringDecoder.getLocalizedString(strings[3]));

        printButton.setText(StringDecoder.getLocalizedString(strings[11]));

        formatLabel.setText(StringDecoder.getLocalizedString(strings[30]));

        secondModeToolButton.setText(StringDecoder.getLocalizedString(strings[24]));

        firstModeToolButton.setText(StringDecoder.getLocalizedString(strings[20]));

        secondaryMenuButton.setText(StringDecoder.getLocalizedString(strings[22]) + strings[32]);

        // Shares localization key strings[22] with secondaryMenuButton and with the header of
        // printTab built in the constructor.
        printLabel.setText(StringDecoder.getLocalizedString(strings[22]));

        findButton.setText(StringDecoder.getLocalizedString(strings[12]));

        openSettingsButton.setText(StringDecoder.getLocalizedString(strings[14]));

        // Goes through the static field, so this sets the text on the button created by the most
        // recent construction.
        applyFilterButton.setText(StringDecoder.getLocalizedString(strings[5]));

        predecessorTypeLabel.setText(StringDecoder.getLocalizedString(strings[35]) + "");

        dateRangeComboLabel.setText(StringDecoder.getLocalizedString(strings[36]) + "");

        resourceLabel.setText(StringDecoder.getLocalizedString(strings[0]) + "");

        levelComboLabel.setText(StringDecoder.getLocalizedString(strings[4]) + "");

        statusComboLabel.setText(StringDecoder.getLocalizedString(strings[26]) + "");

        typeComboLabel.setText(StringDecoder.getLocalizedString(strings[31]) + "");
    }


    /**
     * Builds the component tree, applies icons and localized texts, tunes widths, wires the radio
     * group, sets the group headers and menus, then swaps to the ribbon layout.
     */
    public RibbonPanel() {
        super();
        // Snapshot of the shared flag taken before this constructor may change it at the end, so
        // every branch below sees the value from entry.
        int x = RibbonBase.flag;
        tabPanels = new ArrayList<Component>();
        // Must come first, because loadIcons, loadLabels and the rest of the constructor
        // dereference the fields it creates; the reverse order would throw a NullPointerException.
        initComponents();
        loadIcons();
        loadLabels();

        // Runs exactly once; the loop is used only so that the break below can jump past the
        // locale adjustments.
        do {
            // On Windows most groups get 10 pixels of extra width and the print group 15; for
            // example, fileTab's preferred 353 by 84 becomes 363 by 84.
            if (BrowserLauncher.isWindowsOs()) {
                Dimension d = fileTab.getPreferredSize();
                fileTab.setPreferredSize(new Dimension(d.width + 10, d.height));

                d = printTab.getPreferredSize();
                printTab.setPreferredSize(new Dimension(d.width + 15, d.height));

                d = scheduleTab.getPreferredSize();
                scheduleTab.setPreferredSize(new Dimension(d.width + 10, d.height));

                d = filterTabPanel.getPreferredSize();
                filterTabPanel.setPreferredSize(new Dimension(d.width + 10, d.height));

                d = viewTab.getPreferredSize();
                viewTab.setPreferredSize(new Dimension(d.width + 10, d.height));

                d = formatTab.getPreferredSize();
                formatTab.setPreferredSize(new Dimension(d.width + 10, d.height));

                // With the flag at zero, the Windows path ends here and the locale block below is
                // skipped, so the two width changes never add up on Windows.
                if (x == 0) {
                    break;
                }
            }

            // For a non-default locale, the file sub-columns and the apply button are moved and
            // widened, and four groups get more width for longer texts.
            if (!StringDecoder.isDefaultLocale()) {

                // AbsoluteLayout reads the constraints only when a child is added, so the panels
                // are removed and added again to take on new positions.
                fileButtonsPanel.remove(zoomButtonsPanel);
                fileButtonsPanel.remove(linkButtonsPanel);

                filterInnerPanel.remove(applyFilterButton);

                // Moves the columns from x 124 and 248 to 150 and 275, so the first column grows
                // from 124 to 150 pixels and the second from 124 to 125.
                fileButtonsPanel.add(zoomButtonsPanel, new AbsoluteConstraints(150, 0, 124, 68));
                fileButtonsPanel.add(linkButtonsPanel, new AbsoluteConstraints(275, 0, 124, 68));

                // Widens the apply button from the 65 pixels given in initComponents to 80,
                // keeping x 216.
                filterInnerPanel.add(applyFilterButton, new AbsoluteConstraints(216, 0, 80, -1));

                Dimension d = fileTab.getPreferredSize();
                fileTab.setPreferredSize(new Dimension(d.width + 20, d.height));

                d = formatTab.getPreferredSize();
                formatTab.setPreferredSize(new Dimension(d.width + 20, d.height));

                d = viewTab.getPreferredSize();
                viewTab.setPreferredSize(new Dimension(d.width + 30, d.height));

                d = filterTabPanel.getPreferredSize();
                filterTabPanel.setPreferredSize(new Dimension(d.width + 15, d.height));
            }
        } while (false);
        // The toggles were added in initComponents, so getParent is non-null here; after removal
        // they are no longer shown, but their combos and listeners still refer to them.
        statusComboToggle.getParent().remove(statusComboToggle);
        typeComboToggle.getParent().remove(typeComboToggle);
        dateRangeComboToggle.getParent().remove(dateRangeComboToggle);
        levelComboToggle.getParent().remove(levelComboToggle);
        resourceComboToggle.getParent().remove(resourceComboToggle);
        predecessorTypeComboToggle.getParent().remove(predecessorTypeComboToggle);

        // Both radios must be added to the group before one is selected, or selecting one would
        // not clear the other.
        modeGroup.add(firstModeRadio);
        modeGroup.add(secondModeRadio);
        firstModeRadio.setSelected(true);

        ((RibbonBase)fileTab).setHeader(new RibbonPopupButton(new ImageIcon(BrowserLauncher.getDataDir() + strings[122]), StringDecoder.getLocalizedString(strings[15])));
        ((RibbonBase)printTab).setHeader(new RibbonPopupButton(new ImageIcon(BrowserLauncher.getDataDir() + strings[121]), StringDecoder.getLocalizedString(strings[22])));
        ((RibbonBase)scheduleTab).setHeader(new RibbonPopupButton(new ImageIcon(BrowserLauncher.getDataDir() + strings[123]), StringDecoder.getLocalizedString(strings[1])));
        ((RibbonBase)filterTabPanel).setHeader(new RibbonPopupButton(new ImageIcon(BrowserLauncher.getDataDir() + strings[126]), StringDecoder.getLocalizedString(strings[7])));
        ((RibbonBase)viewTab).setHeader(new RibbonPopupButton(new ImageIcon(BrowserLauncher.getDataDir() + strings[124]), StringDecoder.getLocalizedString(strings[17])));
        ((RibbonBase)formatTab).setHeader(new RibbonPopupButton(new ImageIcon(BrowserLauncher.getDataDir() + strings[120]), StringDecoder.getLocalizedString(strings[30])));

        // This add order sets the indices returned by getTabPanel: 0 file, 1 print, 2 schedule, 3
        // filter, 4 view, 5 format.
        tabPanels.add(fileTab);
        tabPanels.add(printTab);
        tabPanels.add(scheduleTab);
        tabPanels.add(filterTabPanel);
        tabPanels.add(viewTab);
        tabPanels.add(formatTab);

        // Each menu gets its own RibbonPopupButton through initPanels; onMainMenu and
        // onToolbarAction later cast menuPopup to RibbonPopupButton to show it.
        mainMenu = new ActionListPanel();
        mainMenu.initPanels(new RibbonPopupButton());
        secondaryMenu = new ActionListPanel();
        secondaryMenu.initPanels((new RibbonPopupButton()));

        // Applied after all children exist, so every control built above is present when the
        // default font is applied.
        JFrameRibbonTest.applyDefaultFont(this);
        // Replaces the AbsoluteLayout set in initComponents, and the group placement is left to
        // RibbonContentLayout from here on.
        setLayout(new RibbonContentLayout());
        // Tooltip for the static apply button, set only after any locale move of that button.
        applyFilterButton.setToolTipText(StringDecoder.getLocalizedString(strings[125]));
        // When SPVFrame.counter is non-zero, the shared flag goes up by one, for example from 0 to
        // 1; because the flag is static, this changes the branch behaviour of every handler and of
        // later constructions.
        if (SPVFrame.counter != 0) {
            x++;
            RibbonBase.flag = x;
        }
    }

    /**
     * Rebuilds the type combo model with the same choice as loadLabels, then sets its selection
     * and the critical check box from SPVFrame's state.
     */
    public void refreshTypeModel() {
        int x = RibbonBase.flag;
        String defaultItem = StringDecoder.getLocalizedString(strings[37]);
        String[] typeModel;
        if (SPVFrame.hasArguments()) {
            typeModel = new String[]{defaultItem, FilterToolBar.typeOption1, FilterToolBar.typeOption2, FilterToolBar.typeOption3, FilterToolBar.typeOption4, strings[8]};
            if (x != 0) {
                typeModel = new String[]{defaultItem, FilterToolBar.typeOption1, FilterToolBar.typeOption2, FilterToolBar.typeOption3, FilterToolBar.typeOption4};
            }
        } else {
            typeModel = new String[]{defaultItem, FilterToolBar.typeOption1, FilterToolBar.typeOption2, FilterToolBar.typeOption3, FilterToolBar.typeOption4};
        }
        typeCombo.setModel(new DefaultComboBoxModel(FilterToolBar.entries(typeModel)));
        // With arguments and the flag at zero, this selects index 5 (the extra sixth entry) and
        // mirrors SPVFrame.isStopped() into the check box, then returns; otherwise it goes back to
        // the default entry with the box cleared.
        if (SPVFrame.hasArguments()) {
            typeCombo.setSelectedIndex(5);
            criticalCheckBox.setSelected(SPVFrame.isStopped());
            if (x == 0) {
                return;
            }
        }
        // Index 0 is always the default entry, so this reset cannot run past the model's end.
        typeCombo.setSelectedIndex(0);
        criticalCheckBox.setSelected(false);
    }

    /**
     * Clears the items of the main menu popup; secondaryMenu is not affected.
     */
    public void resetMenu() {
        mainMenu.clearItems();
    }

    /**
     * Appends one labelled action to the main menu popup that onMainMenu shows.
     */
    public void addMenuAction(String text, AbstractAction action) {
        mainMenu.addItem(text, action);
    }

    /**
     * Returns the group registered at that position in the constructor; an index outside 0 to 5
     * makes ArrayList throw IndexOutOfBoundsException.
     */
    public Component getTabPanel(int index) {
        return tabPanels.get(index);
    }

    /**
     * Only passes through to JPanel.setBounds and adds no behaviour.
     */
    @Override
    public void setBounds(int x, int y, int width, int height) {
        super.setBounds(x, y, width, height);
    }

    /**
     * Fills the whole panel with a vertical gradient instead of calling super, so no default
     * background is painted; the children are still painted afterwards by Swing's paint sequence.
     */
    @Override
    public void paintComponent(Graphics g) {
        g.getClipBounds();
        // Only the width and height of the bounds are used, because painting is done in the
        // panel's own coordinates, which start at 0,0.
        Rectangle bounds = getBounds();
        int width = bounds.width;
        int height = bounds.height;

        final Color topLeftCol = Color.WHITE;
        final Color bottomCol = new Color(234, 237, 241);

        GradientPaint gradient;
        // The gradient ends at row height - 1, so the last painted row gets the full bottom
        // colour; for example, with a height of 87 the gradient runs from y 0 to y 86.
        gradient = new GradientPaint(0, 0, topLeftCol,
                0, height - 1, bottomCol);
        Graphics2D g2 = (Graphics2D) g;
        g2.setPaint(gradient);
        g2.fillRect(0, 0, width, height);
    }

    /**
     * Creates every control and nests them into six groups; each group is a RibbonBase with
     * BorderLayout, holding a content panel in the centre and a vertical separator to the east,
     * and each content panel carries a bold caption at its south edge.
     */
    private void initComponents() {
        modeGroup = new ButtonGroup();
        fileTab = new RibbonBase();
        filePanel = new JPanel();
        fileButtonsPanel = new JPanel();
        fileItemsPanel = new JPanel();
        projectViewButton = new RibbonButton();
        pageLayoutButton = new RibbonButton();
        taskGraphButton = new RibbonButton();
        zoomButtonsPanel = new JPanel();
        resultTableButton = new RibbonButton();
        resultViewButton = new RibbonButton();
        chartButton = new RibbonButton();
        linkButtonsPanel = new JPanel();
        hierarchyButton = new RibbonButton();
        tableViewButton = new RibbonButton();
        mainMenuButton = new RibbonButton();
        fileLabel = new JLabel();
        fileSeparator = new JSeparator();
        formatTab = new RibbonBase();
        formatInnerPanel = new JPanel();
        formatGridPanel = new JPanel();
        formatItemsPanel = new JPanel();
        printPreviewButton = new RibbonButton();
        printButton = new RibbonButton();
        formatLabel = new JLabel();
        formatSeparator = new JSeparator();
        printTab = new RibbonBase();
        printPanel = new JPanel();
        printButtonsPanel = new JPanel();
        formatButtonsPanel = new JPanel();
        secondModeToolButton = new RibbonButton();
        firstModeToolButton = new RibbonButton();
        secondaryMenuButton = new RibbonButton();
        printLabel = new JLabel();
        printSeparator = new JSeparator();
        filterTabPanel = new RibbonBase();
        filterPanel = new JPanel();
        filterInnerPanel = new JPanel();
        predecessorTypeComboToggle = new JButton();
        findButton = new RibbonButton();
        openSettingsButton = new RibbonButton();
        // Each RibbonComboBox receives this panel and its toggle button at construction, so the
        // toggles must be created before their combos, as they are here.
        predecessorTypeCombo = new RibbonComboBox(this, predecessorTypeComboToggle);
        applyFilterButton = new RibbonButton();
        predecessorTypeLabel = new JLabel();
        filterLabel = new JLabel();
        filterSeparator = new JSeparator();
        viewTab = new RibbonBase();
        viewGroupPanel = new JPanel();
        modeInnerPanel = new JPanel();
        firstModeGridPanel = new JPanel();
        firstModePanel = new JPanel();
        firstModeRadio = new JRadioButton();
        firstModeLabelButton = new RibbonButton();
        secondModeGridPanel = new JPanel();
        secondModePanel = new JPanel();
        secondModeRadio = new JRadioButton();
        secondModeLabelButton = new RibbonButton();
        viewLabel = new JLabel();
        viewSeparator = new JSeparator();
        scheduleTab = new RibbonBase();
        scheduleInnerPanel = new JPanel();
        linkLabel = new JLabel();
        schedulePanel = new JPanel();
        statusComboToggle = new JButton();
        typeComboToggle = new JButton();
        dateRangeComboToggle = new JButton();
        levelComboToggle = new JButton();
        resourceComboToggle = new JButton();
        dateRangeCombo = new RibbonComboBox(this, dateRangeComboToggle);
        dateRangeComboLabel = new JLabel();
        resourceLabel = new JLabel();
        resourceCombo = new RibbonComboBox(this, resourceComboToggle);
        levelComboLabel = new JLabel();
        levelCombo = new RibbonComboBox(this, levelComboToggle);
        statusCombo = new RibbonComboBox(this, statusComboToggle);
        statusComboLabel = new JLabel();
        typeCombo = new RibbonComboBox(this, typeComboToggle);
        typeComboLabel = new JLabel();
        criticalCheckBox = new JCheckBox();
        scheduleSeparator = new JSeparator();

        // Design-time size; the constructor later widens groups by setting their preferred sizes.
        setPreferredSize(new Dimension(889, 87));
        // AbsoluteLayout applies only while the groups are being added; the constructor replaces
        // it at the end.
        setLayout(new AbsoluteLayout());

        fileTab.setMinimumSize(new Dimension(350, 95));
        fileTab.setOpaque(false);
        fileTab.setPreferredSize(new Dimension(353, 84));
        fileTab.setLayout(new BorderLayout());

        filePanel.setOpaque(false);
        filePanel.setPreferredSize(new Dimension(300, 84));
        filePanel.setLayout(new BorderLayout());

        fileButtonsPanel.setOpaque(false);
        fileButtonsPanel.setPreferredSize(new Dimension(200, 100));
        fileButtonsPanel.setLayout(new AbsoluteLayout());

        fileItemsPanel.setOpaque(false);
        // GridLayout with 3 rows and 0 columns stacks the three buttons of this column vertically
        // in equal cells.
        fileItemsPanel.setLayout(new GridLayout(3, 0));

        // strings[61] is the font family used for every control in the ribbon.
        projectViewButton.setFont(new Font(strings[61], Font.PLAIN, 12));
        projectViewButton.setText(strings[52]);
        projectViewButton.setBorder(null);
        projectViewButton.setBorderPainted(false);
        projectViewButton.setContentAreaFilled(false);
        // Every button and combo starts disabled here, and this class never enables them.
        projectViewButton.setEnabled(false);
        projectViewButton.setFocusPainted(false);
        projectViewButton.setHorizontalAlignment(SwingConstants.LEFT);
        projectViewButton.setMargin(new Insets(0, 0, 0, 0));
        // Each listener object takes this panel so it can reach the private handlers through the
        // static handle methods.
        projectViewButton.addActionListener(new ProjectViewListener(this));
        fileItemsPanel.add(projectViewButton);

        pageLayoutButton.setFont(new Font(strings[61], Font.PLAIN, 12));
        pageLayoutButton.setText(strings[84]);
        pageLayoutButton.setBorder(null);
        pageLayoutButton.setBorderPainted(false);
        pageLayoutButton.setContentAreaFilled(false);
        pageLayoutButton.setEnabled(false);
        pageLayoutButton.setFocusPainted(false);
        pageLayoutButton.setHorizontalAlignment(SwingConstants.LEFT);
        pageLayoutButton.setMargin(new Insets(0, 0, 0, 0));
        pageLayoutButton.addActionListener(new PageLayoutViewListener(this));
        fileItemsPanel.add(pageLayoutButton);

        taskGraphButton.setFont(new Font(strings[61], Font.PLAIN, 12));
        taskGraphButton.setText(strings[58]);
        taskGraphButton.setBorder(null);
        taskGraphButton.setBorderPainted(false);
        taskGraphButton.setContentAreaFilled(false);
        taskGraphButton.setEnabled(false);
        taskGraphButton.setFocusPainted(false);
        taskGraphButton.setHorizontalAlignment(SwingConstants.LEFT);
        taskGraphButton.setMargin(new Insets(0, 0, 0, 0));
        taskGraphButton.addActionListener(new TaskGraphViewListener(this));
        fileItemsPanel.add(taskGraphButton);

        // A width of -1 in AbsoluteConstraints means the child's preferred width is used; the
        // height is fixed at 68.
        fileButtonsPanel.add(fileItemsPanel, new AbsoluteConstraints(0, 0, -1, 68));

        zoomButtonsPanel.setOpaque(false);
        zoomButtonsPanel.setLayout(new GridLayout(3, 0));

        resultTableButton.setFont(new Font(strings[61], Font.PLAIN, 12));
        resultTableButton.setText(strings[63]);
        resultTableButton.setActionCommand("");
        resultTableButton.setBorder(null);
        resultTableButton.setBorderPainted(false);
        resultTableButton.setContentAreaFilled(false);
        resultTableButton.setEnabled(false);
        resultTableButton.setFocusPainted(false);
        resultTableButton.setHorizontalAlignment(SwingConstants.LEFT);
        resultTableButton.setMargin(new Insets(0, 0, 0, 0));
        resultTableButton.addActionListener(new ResultTableViewListener(this));
        zoomButtonsPanel.add(resultTableButton);

        resultViewButton.setFont(new Font(strings[61], Font.PLAIN, 12));
        resultViewButton.setText(strings[67]);
        resultViewButton.setActionCommand("");
        resultViewButton.setBorder(null);
        resultViewButton.setBorderPainted(false);
        resultViewButton.setContentAreaFilled(false);
        resultViewButton.setEnabled(false);
        resultViewButton.setFocusPainted(false);
        resultViewButton.setHorizontalAlignment(SwingConstants.LEFT);
        resultViewButton.setMargin(new Insets(0, 0, 0, 0));
        resultViewButton.addActionListener(new ResultViewListener(this));
        zoomButtonsPanel.add(resultViewButton);

        chartButton.setFont(new Font(strings[61], Font.PLAIN, 12));
        chartButton.setText(strings[44]);
        chartButton.setActionCommand("");
        chartButton.setBorder(null);
        chartButton.setBorderPainted(false);
        chartButton.setContentAreaFilled(false);
        chartButton.setEnabled(false);
        chartButton.setFocusPainted(false);
        chartButton.setHorizontalAlignment(SwingConstants.LEFT);
        chartButton.setMargin(new Insets(0, 0, 0, 0));
        chartButton.addActionListener(new ChartViewListener(this));
        zoomButtonsPanel.add(chartButton);

        // The three columns sit at x 0, 124 and 248 with a width of 124 each; a non-default locale
        // moves the second and third.
        fileButtonsPanel.add(zoomButtonsPanel, new AbsoluteConstraints(124, 0, 124, 68));

        linkButtonsPanel.setOpaque(false);
        linkButtonsPanel.setPreferredSize(new Dimension(100, 78));
        linkButtonsPanel.setLayout(new GridLayout(3, 0));

        hierarchyButton.setFont(new Font(strings[61], Font.PLAIN, 12));
        hierarchyButton.setText(strings[75]);
        hierarchyButton.setActionCommand("");
        hierarchyButton.setBorder(null);
        hierarchyButton.setBorderPainted(false);
        hierarchyButton.setContentAreaFilled(false);
        hierarchyButton.setEnabled(false);
        hierarchyButton.setFocusPainted(false);
        hierarchyButton.setHorizontalAlignment(SwingConstants.LEFT);
        hierarchyButton.setMargin(new Insets(0, 0, 0, 0));
        hierarchyButton.addActionListener(new HierarchyViewListener(this));
        linkButtonsPanel.add(hierarchyButton);

        tableViewButton.setFont(new Font(strings[61], Font.PLAIN, 12));
        tableViewButton.setText(strings[48]);
        tableViewButton.setActionCommand("");
        tableViewButton.setBorder(null);
        tableViewButton.setBorderPainted(false);
        tableViewButton.setContentAreaFilled(false);
        tableViewButton.setEnabled(false);
        tableViewButton.setFocusPainted(false);
        tableViewButton.setHorizontalAlignment(SwingConstants.LEFT);
        tableViewButton.setMargin(new Insets(0, 0, 0, 0));
        tableViewButton.addActionListener(new TableViewListener(this));
        linkButtonsPanel.add(tableViewButton);

        mainMenuButton.setFont(new Font(strings[61], Font.PLAIN, 12));
        mainMenuButton.setText(strings[87]);
        mainMenuButton.setBorder(null);
        mainMenuButton.setBorderPainted(false);
        mainMenuButton.setContentAreaFilled(false);
        mainMenuButton.setEnabled(false);
        mainMenuButton.setFocusPainted(false);
        mainMenuButton.setHorizontalAlignment(SwingConstants.LEFT);
        mainMenuButton.setMargin(new Insets(0, 0, 0, 0));
        mainMenuButton.addActionListener(new MainMenuListener(this));
        linkButtonsPanel.add(mainMenuButton);

        fileButtonsPanel.add(linkButtonsPanel, new AbsoluteConstraints(248, 0, 124, 68));

        filePanel.add(fileButtonsPanel, BorderLayout.CENTER);

        fileLabel.setFont(new Font(strings[61], Font.BOLD, 12));
        fileLabel.setForeground(new Color(102, 109, 124));
        fileLabel.setHorizontalAlignment(SwingConstants.CENTER);
        fileLabel.setText(strings[57]);
        fileLabel.setFocusable(false);
        fileLabel.setHorizontalTextPosition(SwingConstants.CENTER);
        filePanel.add(fileLabel, BorderLayout.SOUTH);

        fileTab.add(filePanel, BorderLayout.CENTER);

        fileSeparator.setOrientation(SwingConstants.VERTICAL);
        fileTab.add(fileSeparator, BorderLayout.EAST);

        // Fixed width of 353 with the preferred height (-1); the Windows branch of the constructor
        // widens only the preferred size.
        add(fileTab, new AbsoluteConstraints(0, 0, 353, -1));

        formatTab.setOpaque(false);
        formatTab.setPreferredSize(new Dimension(90, 84));
        formatTab.setLayout(new BorderLayout());

        formatInnerPanel.setOpaque(false);
        formatInnerPanel.setPreferredSize(new Dimension(300, 84));
        formatInnerPanel.setLayout(new BorderLayout());

        formatGridPanel.setOpaque(false);
        formatGridPanel.setPreferredSize(new Dimension(200, 100));
        formatGridPanel.setLayout(new GridLayout(1, 0));

        formatItemsPanel.setOpaque(false);
        formatItemsPanel.setLayout(new GridLayout(3, 0));

        printPreviewButton.setFont(new Font(strings[61], Font.PLAIN, 12));
        printPreviewButton.setText(strings[78]);
        printPreviewButton.setBorder(null);
        printPreviewButton.setBorderPainted(false);
        printPreviewButton.setContentAreaFilled(false);
        printPreviewButton.setEnabled(false);
        printPreviewButton.setFocusPainted(false);
        printPreviewButton.setHorizontalAlignment(SwingConstants.LEFT);
        printPreviewButton.setMargin(new Insets(0, 0, 0, 0));
        printPreviewButton.addActionListener(new PrintPreviewListener(this));
        formatItemsPanel.add(printPreviewButton);

        printButton.setFont(new Font(strings[61], Font.PLAIN, 12));
        printButton.setText(strings[98]);
        printButton.setBorder(null);
        printButton.setBorderPainted(false);
        printButton.setContentAreaFilled(false);
        printButton.setEnabled(false);
        printButton.setFocusPainted(false);
        printButton.setHorizontalAlignment(SwingConstants.LEFT);
        printButton.setMargin(new Insets(0, 0, 0, 0));
        printButton.addActionListener(new PrintListener(this));
        formatItemsPanel.add(printButton);

        formatGridPanel.add(formatItemsPanel);

        formatInnerPanel.add(formatGridPanel, BorderLayout.CENTER);

        formatLabel.setFont(new Font(strings[61], Font.BOLD, 12));
        formatLabel.setForeground(new Color(102, 109, 124));
        formatLabel.setHorizontalAlignment(SwingConstants.CENTER);
        formatLabel.setText(strings[100]);
        formatLabel.setFocusable(false);
        formatLabel.setHorizontalTextPosition(SwingConstants.CENTER);
        formatInnerPanel.add(formatLabel, BorderLayout.SOUTH);

        formatTab.add(formatInnerPanel, BorderLayout.CENTER);

        formatSeparator.setOrientation(SwingConstants.VERTICAL);
        formatTab.add(formatSeparator, BorderLayout.EAST);

        // Groups are added at their own x positions; this add order is unrelated to the tabPanels
        // order used by getTabPanel.
        add(formatTab, new AbsoluteConstraints(720, 0, 90, -1));

        printTab.setOpaque(false);
        printTab.setPreferredSize(new Dimension(85, 84));
        printTab.setLayout(new BorderLayout());

        printPanel.setOpaque(false);
        printPanel.setPreferredSize(new Dimension(300, 84));
        printPanel.setLayout(new BorderLayout());

        printButtonsPanel.setOpaque(false);
        printButtonsPanel.setPreferredSize(new Dimension(200, 100));
        // GridLayout with 1 row and 0 columns gives the single button column the whole panel
        // width.
        printButtonsPanel.setLayout(new GridLayout(1, 0));

        formatButtonsPanel.setOpaque(false);
        formatButtonsPanel.setLayout(new GridLayout(3, 0));

        secondModeToolButton.setFont(new Font(strings[61], Font.PLAIN, 12));
        secondModeToolButton.setText(strings[93]);
        secondModeToolButton.setBorder(null);
        secondModeToolButton.setBorderPainted(false);
        secondModeToolButton.setContentAreaFilled(false);
        secondModeToolButton.setEnabled(false);
        secondModeToolButton.setFocusPainted(false);
        secondModeToolButton.setHorizontalAlignment(SwingConstants.LEFT);
        secondModeToolButton.setMargin(new Insets(0, 0, 0, 0));
        secondModeToolButton.addActionListener(new SecondModeButtonListener(this));
        formatButtonsPanel.add(secondModeToolButton);

        firstModeToolButton.setFont(new Font(strings[61], Font.PLAIN, 12));
        firstModeToolButton.setText(strings[71]);
        firstModeToolButton.setBorder(null);
        firstModeToolButton.setBorderPainted(false);
        firstModeToolButton.setContentAreaFilled(false);
        firstModeToolButton.setEnabled(false);
        firstModeToolButton.setFocusPainted(false);
        firstModeToolButton.setHorizontalAlignment(SwingConstants.LEFT);
        firstModeToolButton.setMargin(new Insets(0, 0, 0, 0));
        firstModeToolButton.addActionListener(new FirstModeButtonListener(this));
        formatButtonsPanel.add(firstModeToolButton);

        secondaryMenuButton.setFont(new Font(strings[61], Font.PLAIN, 12));
        secondaryMenuButton.setText(strings[76]);
        secondaryMenuButton.setBorder(null);
        secondaryMenuButton.setBorderPainted(false);
        secondaryMenuButton.setContentAreaFilled(false);
        secondaryMenuButton.setEnabled(false);
        secondaryMenuButton.setFocusPainted(false);
        secondaryMenuButton.setHorizontalAlignment(SwingConstants.LEFT);
        secondaryMenuButton.setMargin(new Insets(0, 0, 0, 0));
        secondaryMenuButton.addActionListener(new SecondaryMenuListener(this));
        formatButtonsPanel.add(secondaryMenuButton);

        printButtonsPanel.add(formatButtonsPanel);

        printPanel.add(printButtonsPanel, BorderLayout.CENTER);

        printLabel.setFont(new Font(strings[61], Font.BOLD, 12));
        printLabel.setForeground(new Color(102, 109, 124));
        printLabel.setHorizontalAlignment(SwingConstants.CENTER);
        printLabel.setText(strings[92]);
        printLabel.setFocusable(false);
        printLabel.setHorizontalTextPosition(SwingConstants.CENTER);
        printPanel.add(printLabel, BorderLayout.SOUTH);

        printTab.add(printPanel, BorderLayout.CENTER);

        printSeparator.setOrientation(SwingConstants.VERTICAL);
        printTab.add(printSeparator, BorderLayout.EAST);

        add(printTab, new AbsoluteConstraints(390, 0, 85, -1));

        filterTabPanel.setOpaque(false);
        filterTabPanel.setPreferredSize(new Dimension(285, 84));
        filterTabPanel.setLayout(new BorderLayout());

        filterPanel.setOpaque(false);
        filterPanel.setPreferredSize(new Dimension(300, 84));
        filterPanel.setLayout(new BorderLayout());

        filterInnerPanel.setMinimumSize(new Dimension(200, 100));
        filterInnerPanel.setOpaque(false);
        filterInnerPanel.setPreferredSize(new Dimension(200, 100));
        filterInnerPanel.setLayout(new AbsoluteLayout());

        predecessorTypeComboToggle.setBorder(null);
        predecessorTypeComboToggle.setBorderPainted(false);
        predecessorTypeComboToggle.setContentAreaFilled(false);
        predecessorTypeComboToggle.setFocusable(false);
        predecessorTypeComboToggle.setRequestFocusEnabled(false);
        predecessorTypeComboToggle.addActionListener(new PredecessorTypeComboToggleListener(this));
        // The toggle sits over the right end of the combo: the combo spans x 40 to 210, and the
        // toggle spans x 193 to 208.
        filterInnerPanel.add(predecessorTypeComboToggle, new AbsoluteConstraints(193, 2, 15, 16));

        findButton.setFont(new Font(strings[61], Font.PLAIN, 12));
        findButton.setText(strings[81]);
        findButton.setBorder(null);
        findButton.setBorderPainted(false);
        findButton.setContentAreaFilled(false);
        findButton.setEnabled(false);
        findButton.setFocusPainted(false);
        findButton.setHorizontalAlignment(SwingConstants.LEFT);
        findButton.setMargin(new Insets(0, 0, 0, 0));
        findButton.setPreferredSize(new Dimension(110, 20));
        findButton.addActionListener(new FindListener(this));
        filterInnerPanel.add(findButton, new AbsoluteConstraints(0, 25, 200, -1));

        openSettingsButton.setFont(new Font(strings[61], Font.PLAIN, 12));
        openSettingsButton.setText(strings[55]);
        openSettingsButton.setBorder(null);
        openSettingsButton.setBorderPainted(false);
        openSettingsButton.setContentAreaFilled(false);
        openSettingsButton.setEnabled(false);
        openSettingsButton.setFocusPainted(false);
        openSettingsButton.setHorizontalAlignment(SwingConstants.LEFT);
        openSettingsButton.setMargin(new Insets(0, 0, 0, 0));
        openSettingsButton.setPreferredSize(new Dimension(110, 20));
        openSettingsButton.addActionListener(new OpenSettingsListener(this));
        filterInnerPanel.add(openSettingsButton, new AbsoluteConstraints(0, 46, 200, -1));

        predecessorTypeCombo.setFont(new Font(strings[61], Font.PLAIN, 12));
        // Placeholder model; loadLabels replaces it with the localized three-entry model.
        predecessorTypeCombo.setModel(new DefaultComboBoxModel<String>(new String[] {strings[72], strings[69], strings[43] }));
        predecessorTypeCombo.setFocusable(false);
        // Changing this combo switches DetailPanel's predecessor view mode by index in
        // onPredecessorTypeChanged.
        predecessorTypeCombo.addActionListener(new PredecessorTypeListener(this));
        filterInnerPanel.add(predecessorTypeCombo, new AbsoluteConstraints(40, 0, 170, 22));

        applyFilterButton.setFont(new Font(strings[61], Font.PLAIN, 12));
        applyFilterButton.setText(strings[85]);
        applyFilterButton.setEnabled(false);
        applyFilterButton.setFocusPainted(false);
        applyFilterButton.setPreferredSize(new Dimension(73, 22));
        applyFilterButton.addActionListener(new ApplyFilterListener(this));
        // Width of 65 pixels; the constructor widens it to 80 for a non-default locale.
        filterInnerPanel.add(applyFilterButton, new AbsoluteConstraints(216, 0, 65, -1));

        predecessorTypeLabel.setFont(new Font(strings[61], Font.PLAIN, 12));
        predecessorTypeLabel.setText(strings[68]);
        predecessorTypeLabel.setMaximumSize(new Dimension(36, 15));
        predecessorTypeLabel.setPreferredSize(new Dimension(40, 15));
        filterInnerPanel.add(predecessorTypeLabel, new AbsoluteConstraints(0, 2, 40, 20));

        filterPanel.add(filterInnerPanel, BorderLayout.CENTER);

        filterLabel.setFont(new Font(strings[61], Font.BOLD, 12));
        filterLabel.setForeground(new Color(102, 109, 124));
        filterLabel.setHorizontalAlignment(SwingConstants.CENTER);
        filterLabel.setText(strings[49]);
        filterLabel.setFocusable(false);
        filterLabel.setHorizontalTextPosition(SwingConstants.CENTER);
        filterPanel.add(filterLabel, BorderLayout.SOUTH);

        filterTabPanel.add(filterPanel, BorderLayout.CENTER);

        filterSeparator.setOrientation(SwingConstants.VERTICAL);
        filterTabPanel.add(filterSeparator, BorderLayout.EAST);

        // The groups' x and y here are AbsoluteLayout constraints, which stop applying once the
        // constructor installs RibbonContentLayout.
        add(filterTabPanel, new AbsoluteConstraints(490, 210, 285, -1));

        viewTab.setOpaque(false);
        viewTab.setPreferredSize(new Dimension(140, 84));
        viewTab.setLayout(new BorderLayout());

        viewGroupPanel.setOpaque(false);
        viewGroupPanel.setPreferredSize(new Dimension(300, 84));
        viewGroupPanel.setLayout(new BorderLayout());

        modeInnerPanel.setOpaque(false);
        modeInnerPanel.setLayout(new GridLayout(3, 0));

        firstModeGridPanel.setOpaque(false);
        firstModeGridPanel.setLayout(new GridLayout(1, 0));

        firstModePanel.setMinimumSize(new Dimension(107, 71));
        firstModePanel.setOpaque(false);
        firstModePanel.setPreferredSize(new Dimension(100, 27));
        // Left-aligned FlowLayout with no gaps keeps the radio and its label button next to each
        // other.
        firstModePanel.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));

        firstModeRadio.setEnabled(false);
        firstModeRadio.setOpaque(false);
        // The radio and its label button both lead to onRadioSelect, so clicking the text selects
        // the mode as clicking the radio does.
        firstModeRadio.addActionListener(new FirstModeRadioListener(this));
        firstModePanel.add(firstModeRadio);

        firstModeLabelButton.setFont(new Font(strings[61], Font.PLAIN, 12));
        firstModeLabelButton.setText(strings[46]);
        firstModeLabelButton.setBorder(null);
        firstModeLabelButton.setBorderPainted(false);
        firstModeLabelButton.setContentAreaFilled(false);
        firstModeLabelButton.setEnabled(false);
        firstModeLabelButton.setFocusPainted(false);
        firstModeLabelButton.setHorizontalAlignment(SwingConstants.LEFT);
        firstModeLabelButton.setMargin(new Insets(0, 0, 0, 0));
        firstModeLabelButton.addActionListener(new FirstModeLabelListener(this));
        firstModePanel.add(firstModeLabelButton);

        firstModeGridPanel.add(firstModePanel);

        modeInnerPanel.add(firstModeGridPanel);

        secondModeGridPanel.setOpaque(false);
        secondModeGridPanel.setLayout(new GridLayout(1, 0));

        secondModePanel.setMinimumSize(new Dimension(107, 71));
        secondModePanel.setOpaque(false);
        secondModePanel.setPreferredSize(new Dimension(100, 27));
        secondModePanel.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));

        secondModeRadio.setEnabled(false);
        secondModeRadio.setOpaque(false);
        secondModeRadio.addActionListener(new SecondModeRadioListener(this));
        secondModePanel.add(secondModeRadio);

        secondModeLabelButton.setFont(new Font(strings[61], Font.PLAIN, 12));
        secondModeLabelButton.setText(strings[99]);
        secondModeLabelButton.setBorder(null);
        secondModeLabelButton.setBorderPainted(false);
        secondModeLabelButton.setContentAreaFilled(false);
        secondModeLabelButton.setEnabled(false);
        secondModeLabelButton.setFocusPainted(false);
        secondModeLabelButton.setHorizontalAlignment(SwingConstants.LEFT);
        secondModeLabelButton.setMargin(new Insets(0, 0, 0, 0));
        secondModeLabelButton.addActionListener(new SecondModeLabelListener(this));
        secondModePanel.add(secondModeLabelButton);

        secondModeGridPanel.add(secondModePanel);

        modeInnerPanel.add(secondModeGridPanel);

        viewGroupPanel.add(modeInnerPanel, BorderLayout.NORTH);

        viewLabel.setFont(new Font(strings[61], Font.BOLD, 12));
        viewLabel.setForeground(new Color(102, 109, 124));
        viewLabel.setHorizontalAlignment(SwingConstants.CENTER);
        viewLabel.setText(strings[80]);
        viewLabel.setFocusable(false);
        viewLabel.setHorizontalTextPosition(SwingConstants.CENTER);
        viewGroupPanel.add(viewLabel, BorderLayout.SOUTH);

        viewTab.add(viewGroupPanel, BorderLayout.CENTER);

        viewSeparator.setOrientation(SwingConstants.VERTICAL);
        viewTab.add(viewSeparator, BorderLayout.EAST);

        add(viewTab, new AbsoluteConstraints(840, 0, 140, -1));

        scheduleTab.setMinimumSize(new Dimension(350, 95));
        scheduleTab.setOpaque(false);
        scheduleTab.setPreferredSize(new Dimension(400, 84));
        scheduleTab.setLayout(new BorderLayout());

        scheduleInnerPanel.setOpaque(false);
        scheduleInnerPanel.setPreferredSize(new Dimension(300, 84));
        scheduleInnerPanel.setLayout(new BorderLayout());

        linkLabel.setFont(new Font(strings[61], Font.BOLD, 12));
        linkLabel.setForeground(new Color(102, 109, 124));
        linkLabel.setHorizontalAlignment(SwingConstants.CENTER);
        linkLabel.setText(strings[88]);
        linkLabel.setFocusable(false);
        linkLabel.setHorizontalTextPosition(SwingConstants.CENTER);
        scheduleInnerPanel.add(linkLabel, BorderLayout.SOUTH);

        schedulePanel.setOpaque(false);
        schedulePanel.setLayout(new AbsoluteLayout());

        statusComboToggle.setBorder(null);
        statusComboToggle.setBorderPainted(false);
        statusComboToggle.setContentAreaFilled(false);
        statusComboToggle.setFocusable(false);
        statusComboToggle.setRequestFocusEnabled(false);
        statusComboToggle.addActionListener(new StatusComboToggleListener(this));
        // The status combo spans x 45 to 185, and the toggle at 168 to 183 covers its right end.
        schedulePanel.add(statusComboToggle, new AbsoluteConstraints(168, 2, 15, 16));

        typeComboToggle.setBorder(null);
        typeComboToggle.setBorderPainted(false);
        typeComboToggle.setContentAreaFilled(false);
        typeComboToggle.setFocusable(false);
        typeComboToggle.setRequestFocusEnabled(false);
        typeComboToggle.addActionListener(new TypeComboToggleListener(this));
        schedulePanel.add(typeComboToggle, new AbsoluteConstraints(168, 26, 15, 16));

        dateRangeComboToggle.setBorder(null);
        dateRangeComboToggle.setBorderPainted(false);
        dateRangeComboToggle.setContentAreaFilled(false);
        dateRangeComboToggle.setFocusable(false);
        dateRangeComboToggle.setRequestFocusEnabled(false);
        dateRangeComboToggle.addActionListener(new DateRangeComboToggleListener(this));
        // The date combo spans x 45 to 245, and the toggle sits at 227 to 242.
        schedulePanel.add(dateRangeComboToggle, new AbsoluteConstraints(227, 50, 15, 16));

        levelComboToggle.setBorder(null);
        levelComboToggle.setBorderPainted(false);
        levelComboToggle.setContentAreaFilled(false);
        levelComboToggle.setFocusable(false);
        levelComboToggle.setRequestFocusEnabled(false);
        levelComboToggle.addActionListener(new LevelComboToggleListener(this));
        // The level combo spans x 252 to 392, and the toggle sits at 375 to 390.
        schedulePanel.add(levelComboToggle, new AbsoluteConstraints(375, 2, 15, 16));

        resourceComboToggle.setBorder(null);
        resourceComboToggle.setBorderPainted(false);
        resourceComboToggle.setContentAreaFilled(false);
        resourceComboToggle.setFocusable(false);
        resourceComboToggle.setRequestFocusEnabled(false);
        resourceComboToggle.addActionListener(new ResourceComboToggleListener(this));
        schedulePanel.add(resourceComboToggle, new AbsoluteConstraints(375, 26, 15, 16));

        dateRangeCombo.setFont(new Font(strings[61], Font.PLAIN, 12));
        // Placeholder model of 15 entries; loadLabels replaces it with the 13-entry localized
        // model.
        dateRangeCombo.setModel(new DefaultComboBoxModel<String>(new String[] {strings[65], strings[97], strings[56], strings[66], strings[82], strings[50], strings[79], strings[54], strings[41], strings[64], strings[91], strings[40], strings[39], "", "" }));
        dateRangeCombo.setEnabled(false);
        dateRangeCombo.setFocusable(false);
        dateRangeCombo.setMinimumSize(new Dimension(126, 20));
        // A null preferred size makes the combo compute its preferred size from its contents
        // again.
        dateRangeCombo.setPreferredSize(null);
        dateRangeCombo.addActionListener(new DateRangeComboListener(this));
        schedulePanel.add(dateRangeCombo, new AbsoluteConstraints(45, 48, 200, 22));

        dateRangeComboLabel.setFont(new Font(strings[61], Font.PLAIN, 12));
        dateRangeComboLabel.setText(strings[101]);
        dateRangeComboLabel.setEnabled(false);
        dateRangeComboLabel.setPreferredSize(new Dimension(40, 15));
        schedulePanel.add(dateRangeComboLabel, new AbsoluteConstraints(5, 48, -1, 20));

        resourceLabel.setFont(new Font(strings[61], Font.PLAIN, 12));
        resourceLabel.setText(strings[70]);
        resourceLabel.setEnabled(false);
        resourceLabel.setMaximumSize(new Dimension(36, 15));
        resourceLabel.setPreferredSize(new Dimension(60, 15));
        schedulePanel.add(resourceLabel, new AbsoluteConstraints(195, 24, 53, 20));

        resourceCombo.setFont(new Font(strings[61], Font.PLAIN, 12));
        // Single default entry; copyComboItems later rebuilds the list from another combo.
        resourceCombo.setModel(new DefaultComboBoxModel<String>(new String[] {strings[65]  }));
        resourceCombo.setEnabled(false);
        resourceCombo.setFocusable(false);
        resourceCombo.setMinimumSize(new Dimension(126, 20));
        resourceCombo.addActionListener(new ResourceComboListener(this));
        schedulePanel.add(resourceCombo, new AbsoluteConstraints(252, 24, 140, 22));

        levelComboLabel.setFont(new Font(strings[61], Font.PLAIN, 12));
        levelComboLabel.setText(strings[60]);
        levelComboLabel.setEnabled(false);
        levelComboLabel.setMaximumSize(new Dimension(36, 15));
        levelComboLabel.setPreferredSize(new Dimension(40, 15));
        schedulePanel.add(levelComboLabel, new AbsoluteConstraints(195, 0, -1, 20));

        levelCombo.setFont(new Font(strings[61], Font.PLAIN, 12));
        levelCombo.setModel(new DefaultComboBoxModel<String>(new String[] {strings[65], strings[94], "", ""  }));
        levelCombo.setEnabled(false);
        levelCombo.setFocusable(false);
        levelCombo.setMinimumSize(new Dimension(126, 20));
        levelCombo.setPreferredSize(null);
        levelCombo.addActionListener(new LevelComboListener(this));
        schedulePanel.add(levelCombo, new AbsoluteConstraints(252, 0, 140, 22));

        statusCombo.setFont(new Font(strings[61], Font.PLAIN, 12));
        statusCombo.setModel(new DefaultComboBoxModel<String>(new String[] {strings[65], strings[74], strings[83], strings[45], strings[89], strings[47], strings[102], strings[96]  }));
        statusCombo.setEnabled(false);
        statusCombo.setFocusable(false);
        statusCombo.setMinimumSize(new Dimension(126, 20));
        statusCombo.setPreferredSize(null);
        statusCombo.addActionListener(new StatusComboListener(this));
        schedulePanel.add(statusCombo, new AbsoluteConstraints(45, 0, 140, 22));

        statusComboLabel.setFont(new Font(strings[61], Font.PLAIN, 12));
        statusComboLabel.setText(strings[86]);
        statusComboLabel.setEnabled(false);
        statusComboLabel.setMaximumSize(new Dimension(36, 15));
        statusComboLabel.setPreferredSize(new Dimension(40, 15));
        schedulePanel.add(statusComboLabel, new AbsoluteConstraints(5, 0, -1, 20));

        typeCombo.setFont(new Font(strings[61], Font.PLAIN, 12));
        typeCombo.setModel(new DefaultComboBoxModel<String>(new String[] {strings[65], strings[77], strings[38], strings[59], strings[73] }));
        typeCombo.setEnabled(false);
        typeCombo.setFocusable(false);
        typeCombo.setMinimumSize(new Dimension(126, 20));
        typeCombo.setPreferredSize(null);
        typeCombo.addActionListener(new TypeComboListener(this));
        schedulePanel.add(typeCombo, new AbsoluteConstraints(45, 24, 140, 22));

        typeComboLabel.setFont(new Font(strings[61], Font.PLAIN, 12));
        typeComboLabel.setText(strings[90]);
        typeComboLabel.setEnabled(false);
        typeComboLabel.setPreferredSize(new Dimension(40, 15));
        schedulePanel.add(typeComboLabel, new AbsoluteConstraints(5, 24, -1, 20));

        // Unlike most controls, this text is not replaced in loadLabels, so the table entry stays
        // the shown text.
        criticalCheckBox.setText(strings[53]);
        criticalCheckBox.setEnabled(false);
        criticalCheckBox.setFocusPainted(false);
        criticalCheckBox.setOpaque(false);
        // Toggling the box updates the filter tool bar's inversion and then re-applies the type
        // selection.
        criticalCheckBox.addActionListener(new CriticalCheckListener(this));
        schedulePanel.add(criticalCheckBox, new AbsoluteConstraints(270, 50, 90, -1));

        scheduleInnerPanel.add(schedulePanel, BorderLayout.CENTER);

        scheduleTab.add(scheduleInnerPanel, BorderLayout.CENTER);

        scheduleSeparator.setOrientation(SwingConstants.VERTICAL);
        scheduleTab.add(scheduleSeparator, BorderLayout.EAST);

        add(scheduleTab, new AbsoluteConstraints(990, 170, 400, 90));
    }

    /**
     * Delegates to the settings action of SPVFrame's shared action context, passing the original
     * event.
     */
    private void onOpenSettings(ActionEvent evt) {
        SPVFrame.getActionContext().settingsAction(evt);
    }

    /**
     * Dispatches a button click by comparing the event source with each button in turn; when the
     * flag is zero, it returns after the first match.
     */
    private void onToolbarAction(ActionEvent evt) {
        int x=RibbonBase.flag;
        // The numbers passed to SPVFrame.showView are: project 0, page layout 11, result table 1,
        // result view 2, hierarchy 3, table view 4, chart 9.
        if (evt.getSource().equals(projectViewButton)) {
            SPVFrame.showView(0, null);
            if (x == 0) {
                return;
            }
        }
        if (evt.getSource().equals(pageLayoutButton)) {
            SPVFrame.showView(11, null);
            if (x == 0) {
                return;
            }
        }
        // The task graph button goes to JFrameRibbonTest's handler instead of to showView.
        if (evt.getSource().equals(taskGraphButton)) {
            JFrameRibbonTest.instance.handleAction(evt);
            if (x == 0) {
                return;
            }
        }
        if (evt.getSource().equals(resultTableButton)) {
            SPVFrame.showView(1, null);
            if (x == 0) {
                return;
            }
        }
        if (evt.getSource().equals(resultViewButton)) {
            SPVFrame.showView(2, null);
            if (x == 0) {
                return;
            }
        }
        if (evt.getSource().equals(hierarchyButton)) {
            SPVFrame.showView(3, null);
            if (x == 0) {
                return;
            }
        }
        if (evt.getSource().equals(tableViewButton)) {
            SPVFrame.showView(4, null);
            if (x == 0) {
                return;
            }
        }
        if (evt.getSource().equals(chartButton)) {
            SPVFrame.showView(9, null);
            if (x == 0) {
                return;
            }
        }
        if (evt.getSource().equals(secondaryMenuButton)) {
            // The popup opens at the button's lower-left corner, one pixel up; for example, a
            // button at screen y 100 with height 24 gives y 123.
            Point p = ((JButton) evt.getSource()).getLocationOnScreen();
            p.y += ((JButton) evt.getSource()).getHeight() - 1;
            ((RibbonPopupButton)secondaryMenu.menuPopup).showPopup(p);
            if (x == 0) {
                return;
            }
        }
        if (evt.getSource().equals(secondModeToolButton)) {
            // The two tool buttons set JFrameRibbonTest's alternate state, true for the second
            // mode and false for the first.
            com.brabeza.ui.JFrameRibbonTest.instance.setAltState(true);
            if (x == 0) {
                return;
            }
        }
        if (evt.getSource().equals(firstModeToolButton)) {
            com.brabeza.ui.JFrameRibbonTest.instance.setAltState(false);
        }
    }

    /**
     * Delegates to the find action of SPVFrame's shared action context.
     */
    private void onFind(ActionEvent evt) {
        SPVFrame.getActionContext().findAction(evt);
    }

    /**
     * Keeps the ribbon radios and the action context's two mode buttons in step, then runs the
     * chosen mode's action; any source other than the first radio or its label takes the
     * second-mode path.
     */
    private void onRadioSelect(ActionEvent evt) {
        if (evt.getSource().equals(firstModeRadio) || evt.getSource().equals(firstModeLabelButton)) {
            // A click on the label button does not select the radio itself, so the radio is
            // selected here.
            if (!firstModeRadio.isSelected()) {
                firstModeRadio.setSelected(true);
            }
            // The other button is cleared before the chosen one is set, so the two context buttons
            // are never both selected.
            SPVFrame.getActionContext().secondModeButton.setSelected(false);
            SPVFrame.getActionContext().firstModeButton.setSelected(true);
            // Runs the button's action directly with this event; getAction has to return an
            // action, or this throws a NullPointerException.
            SPVFrame.getActionContext().firstModeButton.getAction().actionPerformed(evt);
            if (RibbonBase.flag == 0) {
                return;
            }
        }
        // Second-mode path: mirrors the first-mode path with the roles swapped.
        if (!secondModeRadio.isSelected()) {
            secondModeRadio.setSelected(true);
        }
        SPVFrame.getActionContext().firstModeButton.setSelected(false);
        SPVFrame.getActionContext().secondModeButton.setSelected(true);
        SPVFrame.getActionContext().secondModeButton.getAction().actionPerformed(evt);
    }

    /**
     * Maps the selected index to a DetailPanel view mode.
     */
    private void onPredecessorTypeChanged(ActionEvent evt) {
        int x = RibbonBase.flag;
        // getSelectedIndex returns -1 when nothing is selected, and then no branch matches and
        // nothing changes.
        int index=((JComboBox)evt.getSource()).getSelectedIndex();
        if (index == 0) {
            com.brabeza.ui.DetailPanel.setViewMode(PredecessorType.RESOURCE_PREDECESSOR);
            if (x == 0) {
                return;
            }
        }
        if (index == 1) {
            com.brabeza.ui.DetailPanel.setViewMode(PredecessorType.CRITICAL_PREDECESSOR);
            if (x == 0) {
                return;
            }
        }
        if (index == 2) {
            com.brabeza.ui.DetailPanel.setViewMode(PredecessorType.SUCCESSOR_PREDECESSOR);
        }
    }

    /**
     * Delegates to the filter action of SPVFrame's shared action context.
     */
    private void onFilterAction(ActionEvent evt) {
        SPVFrame.getActionContext().filterAction(evt);
    }

    /**
     * Rebuilds the resource combo from another combo, keeping its own default entry at index 0 and
     * copying the source from index 1 on; for example, a source with 4 items gives 1 default plus
     * 3 copied.
     */
    public void copyComboItems(JComboBox combo) {
        int x = RibbonBase.flag;
        resourceCombo.removeAllItems();
        // The default entry is wrapped by FilterToolBar.entry, which puts it in the same form as
        // the items copied from the source.
        resourceCombo.addItem(FilterToolBar.entry(strings[65]));
        int itemCount = combo.getItemCount();
        // Starts at 1 so that the source's own first entry is not copied next to the local
        // default.
        for (int i=1; i < itemCount; i++) {
            resourceCombo.addItem(combo.getItemAt(i));
            if (x != 0) {
                return;
            }
        }
        // Selects the default entry after the rebuild.
        resourceCombo.setSelectedIndex(0);
    }

    /**
     * Copies the selected index of a ribbon combo to the matching box of the active view's filter
     * tool bar, so the two stay in step.
     */
    private void onComboChanged(ActionEvent evt) {
        ActiveView view = SPVFrame.currentView.getView();
        // Nothing happens when there is no active view or when the view does not implement
        // FilterListener.
        if ((view == null) || !(view instanceof FilterListener)) {
            return;
        }
        FilterListener csp = (FilterListener) view;
        JComboBox combo = null;
        int index = 0;
        if (evt.getSource() instanceof JComboBox) {
            combo = (JComboBox) evt.getSource();
            index = combo.getSelectedIndex();
        }
        JComboBox copy = null;
        // A non-combo source, such as the critical check box from onCriticalToggle, sets the type
        // box to its own current index again.
        if (combo == null) {
            copy = csp.getFilterToolBar().getTypeBox(true);
            index = copy.getSelectedIndex();
        } else {
            if (combo.equals(statusCombo)) {
                copy = csp.getFilterToolBar().getStatusBox(true);
            } else if (combo.equals(typeCombo)) {
                copy = csp.getFilterToolBar().getTypeBox(true);
            } else if (combo.equals(dateRangeCombo)) {
                copy = csp.getFilterToolBar().getDateBox(true);
            } else if (combo.equals(resourceCombo)) {
                copy = csp.getFilterToolBar().getResourceBox(true);
            } else if (combo.equals(levelCombo)) {
                copy = csp.getFilterToolBar().getLevelBox(true);
            } else {
                return;
            }
        }
        // The index is copied as it is; JComboBox.setSelectedIndex throws IllegalArgumentException
        // if it is at or past the target's item count, and -1 clears the target's selection.
        copy.setSelectedIndex(index);
    }

    /**
     * Runs the print preview or print action of the action context, chosen by which button sent
     * the event.
     */
    private void onPrint(ActionEvent evt) {
        if (evt.getSource().equals(printPreviewButton)) {
            SPVFrame.getActionContext().printPreviewControl.getAction().actionPerformed(evt);
            if (RibbonBase.flag == 0) {
                return;
            }
        }
        if (evt.getSource().equals(printButton)) {
            SPVFrame.getActionContext().printControl.getAction().actionPerformed(evt);
        }
    }

    /**
     * Hides the main menu before showing it again under the clicked button.
     */
    private void onMainMenu(ActionEvent evt) {
        mainMenu.onHide();
        final Point p = ((JButton) evt.getSource()).getLocationOnScreen();
        // Puts the popup one pixel above the button's bottom edge, in screen coordinates.
        p.y += ((JButton) evt.getSource()).getHeight() - 1;
        ((RibbonPopupButton)mainMenu.menuPopup).showPopup(p);
    }

    /**
     * If the popup is open and the flag is zero, it only closes; otherwise the method ends with
     * the popup shown; the other five toggle methods follow the same pattern.
     */
    private void toggleStatusCombo(ActionEvent evt) {
        if (statusCombo.isPopupVisible()) {
            statusCombo.setPopupVisible(false);
            if (RibbonBase.flag == 0) {
                return;
            }
        }
        statusCombo.setPopupVisible(true);
    }

    private void toggleTypeCombo(ActionEvent evt) {
        if (typeCombo.isPopupVisible()) {
            typeCombo.setPopupVisible(false);
            if (RibbonBase.flag == 0) {
                return;
            }
        }
        typeCombo.setPopupVisible(true);
    }

    private void toggleDateRangeCombo(ActionEvent evt) {
        if (dateRangeCombo.isPopupVisible()) {
            dateRangeCombo.setPopupVisible(false);
            if (RibbonBase.flag == 0) {
                return;
            }
        }
        dateRangeCombo.setPopupVisible(true);
    }

    private void toggleLevelCombo(ActionEvent evt) {
        if (levelCombo.isPopupVisible()) {
            levelCombo.setPopupVisible(false);
            if (RibbonBase.flag == 0) {
                return;
            }
        }
        levelCombo.setPopupVisible(true);
    }

    private void toggleResourceCombo(ActionEvent evt) {
        if (resourceCombo.isPopupVisible()) {
            resourceCombo.setPopupVisible(false);
            if (RibbonBase.flag == 0) {
                return;
            }
        }
        resourceCombo.setPopupVisible(true);
    }

    private void togglePredecessorTypeCombo(ActionEvent evt) {
        if (predecessorTypeCombo.isPopupVisible()) {
            predecessorTypeCombo.setPopupVisible(false);
            if (RibbonBase.flag == 0) {
                return;
            }
        }
        predecessorTypeCombo.setPopupVisible(true);
    }

    /**
     * Sets the filter tool bar's inversion from the check box, then reuses onComboChanged, whose
     * non-combo path re-applies the type box selection.
     */
    private void onCriticalToggle(ActionEvent evt) {
        ActiveView view = SPVFrame.currentView.getView();
        // Same guard as onComboChanged: nothing happens without an active view that implements
        // FilterListener.
        if ((view == null) || !(view instanceof FilterListener)) {
            return;
        }
        FilterListener csp = (FilterListener) view;
        csp.getFilterToolBar().setInverted(criticalCheckBox.isSelected());
        onComboChanged(evt);
    }

    // Entry points used by the listener classes.
    static void handleToolbarAction(RibbonPanel panel, ActionEvent evt) {
        // Each static method gives the listener classes, which receive the panel, access to one
        // private handler of that panel.
        panel.onToolbarAction(evt);
    }

    static void handleMainMenu(RibbonPanel panel, ActionEvent evt) {
        panel.onMainMenu(evt);
    }

    static void handlePrint(RibbonPanel panel, ActionEvent evt) {
        panel.onPrint(evt);
    }

    static void handleTogglePredecessorTypeCombo(RibbonPanel panel, ActionEvent evt) {
        panel.togglePredecessorTypeCombo(evt);
    }

    static void handleFind(RibbonPanel panel, ActionEvent evt) {
        panel.onFind(evt);
    }

    static void handleOpenSettings(RibbonPanel panel, ActionEvent evt) {
        panel.onOpenSettings(evt);
    }

    static void handlePredecessorTypeChanged(RibbonPanel panel, ActionEvent evt) {
        panel.onPredecessorTypeChanged(evt);
    }

    static void handleFilterAction(RibbonPanel panel, ActionEvent evt) {
        panel.onFilterAction(evt);
    }

    static void handleRadioSelect(RibbonPanel panel, ActionEvent evt) {
        panel.onRadioSelect(evt);
    }

    static void handleToggleStatusCombo(RibbonPanel panel, ActionEvent evt) {
        panel.toggleStatusCombo(evt);
    }

    static void handleToggleTypeCombo(RibbonPanel panel, ActionEvent evt) {
        panel.toggleTypeCombo(evt);
    }

    static void handleToggleDateRangeCombo(RibbonPanel panel, ActionEvent evt) {
        panel.toggleDateRangeCombo(evt);
    }

    static void handleToggleLevelCombo(RibbonPanel panel, ActionEvent evt) {
        panel.toggleLevelCombo(evt);
    }

    static void handleToggleResourceCombo(RibbonPanel panel, ActionEvent evt) {
        panel.toggleResourceCombo(evt);
    }

    static void handleComboChanged(RibbonPanel panel, ActionEvent evt) {
        panel.onComboChanged(evt);
    }

    static void handleCriticalToggle(RibbonPanel panel, ActionEvent evt) {
        panel.onCriticalToggle(evt);
    }
}
