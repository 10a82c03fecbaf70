/*
 * Shows a modal four-page settings dialog, choosing pages from a list on the left, and keeps every
 * value and control in static fields shared by one reused instance. showDialog first runs
 * loadSettings to copy the Settings options into the cached fields. It then builds the dialog
 * (buildUi, which reads those fields) or calls refreshControls to push them into the existing
 * controls, and blocks until a button hides it. OK runs saveSettings, which reads the controls
 * back, validates and clamps them, and writes every option. Reset writes option defaults at once
 * and reloads. The static result field tells callers how the last showing ended.
 */
package com.brabeza.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import com.brabeza.DateFormatter;
import com.brabeza.ProjectImporter;

import net.sf.mpxj.DateOrder;

/**
 * A single instance is created by showDialog and then reused. Its listener methods route the
 * buttons, the disable check box and page-list clicks.
 */
public class SettingsDialog extends JDialog implements ActionListener, ListSelectionListener {

    /**
     * Null until the first showDialog call; later calls reuse it and refresh its controls instead
     * of rebuilding.
     */
    private static SettingsDialog instance;

    /**
     * Entries are added in page order, so a list index equals the page number used by showPage and
     * resetPage.
     */
    private static JList pageList;
    /**
     * These three labels are also the buttons' action commands, but actionPerformed compares event
     * sources, so the text never decides which branch runs.
     */
    private static final String cancelCommand = StringDecoder.getLocalizedString(xorToString(toCharArrayXor("")));
    private static final String okCommand = StringDecoder.getLocalizedString(xorToString(toCharArrayXor("")));
    private static final String resetCommand = StringDecoder.getLocalizedString(xorToString(toCharArrayXor("")));
    /**
     * 0 while the dialog is open, 1 after OK, 2 after Cancel or any other close; showDialog treats
     * 0 as a call made while the dialog is already showing.
     */
    static public int result = 2;
    /**
     * The icon label on the options page shows one of these three for radio modes "1" to "3", and
     * they are handed out through getters.
     */
    private static final String mainRadioLabel = StringDecoder.getLocalizedString(xorToString(toCharArrayXor("")));
    private static final String altRadioLabel = StringDecoder.getLocalizedString(xorToString(toCharArrayXor("")));
    private static final String thirdRadioLabel = StringDecoder.getLocalizedString(xorToString(toCharArrayXor("")));
    /**
     * The page now in the content pane's center; showPage removes it before adding the next one.
     */
    private static JPanel pagePanel = null;
    private static BasePanel firstPage = null;
    private static BasePanel secondPage = null;
    private static BasePanel thirdPage = null;
    private static BasePanel fourthPage = null;
    /**
     * labelColumn and fieldColumn sit side by side inside formPanel; updatePasswordField appends
     * or removes the password row at the end of each.
     */
    private static BasePanel labelColumn = null;
    private static BasePanel fieldColumn = null;
    private static BasePanel formPanel = null;
    /**
     * Kept so the reset dialog's No answer can reset just the visible page.
     */
    private static int currentPage = 0;
    private static NumberField countField = null;
    private static JRadioButton fixedRadio = null;
    private static JRadioButton relativeRadio = null;
    /**
     * valueField holds one number whose meaning depends on unitCombo: index 0 stores it in valueA,
     * index 1 in valueB.
     */
    private static NumberField valueField = null;
    private static JComboBox unitCombo = null;
    private static ButtonGroup modeGroup = null;
    private static JCheckBox enabledCheck = null;
    private static JComboBox choiceCombo = null;
    private static JCheckBox flagCheck = null;
    private static JLabel iconLabel = null;
    private static JRadioButton radioChoice1 = null;
    private static JRadioButton radioChoice2 = null;
    private static JRadioButton radioChoice3 = null;
    private static JRadioButton radioChoice4 = null;
    private static ButtonGroup choiceGroup = null;
    private static JComboBox separatorCombo = null;
    private static JComboBox dateCombo = null;
    private static JRadioButton formatRadio1 = null;
    private static JRadioButton formatRadio2 = null;
    private static JRadioButton formatRadio3 = null;
    private static ButtonGroup formatGroup = null;
    private static JCheckBox includeCheck = null;
    private static JCheckBox disableCheck = null;
    private static JCheckBox extraCheck = null;
    private static InputField loginField = null;
    private static InputField keyField = null;
    private static InputField limitField = null;
    private static JPasswordField passwordField = null;
    private static JCheckBox savePasswordCheck = null;
    private static JLabel passwordHintLabel = null;
    private static Dimension fieldSize = new Dimension(180, 20);
    private static JButton okButton = null;
    private static JButton cancelButton = null;
    private static JButton resetButton = null;
    /**
     * Cached option values that live between loadSettings and saveSettings; refreshControls and
     * the page builders read them, so they must be loaded before any control exists.
     */
    private static String mode;
    private static int countValue = 0;
    private static int valueA = 0;
    private static int valueB = 0;
    private static String choice;
    private static boolean flagA = false;
    private static boolean flagB = false;
    private static String radioMode;
    private static boolean flagC = false;
    private static boolean flagD = false;
    private static String dateFormat;
    private static String formatMode;
    private static String separator;
    private static boolean includeFlag = false;
    private static String loginValue;
    private static String keyValue;
    private static int limitValue = 0;
    private static String passwordValue;
    /**
     * Set when the dialog opens on page 3; while true, saveSettings requires a usable login and
     * key. Every button clears it.
     */
    private static boolean fromSetup = false;

    /**
     * Text for labels, titles and messages, looked up by fixed index; most pass through
     * StringDecoder.getLocalizedString before display, a few are used as they stand.
     */
    private static final String[] strings = new String[50];
    /**
     * Labels of the three date-order radios, matching MDY, YMD and DMY in loadSettings and
     * saveSettings.
     */
    private static final String formatCodeA;
    private static final String formatCodeB;
    private static final String formatCodeC;

    static {
        // Static initialization runs in text order, so the array is already allocated when this
        // block fills its fifty slots, and all of them are ready before the constructor reads
        // them.
        strings[0] = xorToString(toCharArrayXor(""));
        strings[1] = xorToString(toCharArrayXor(""));
        strings[2] = xorToString(toCharArrayXor(""));
        strings[3] = xorToString(toCharArrayXor(""));
        strings[4] = xorToString(toCharArrayXor(""));
        strings[5] = xorToString(toCharArrayXor(""));
        strings[6] = xorToString(toCharArrayXor(""));
        strings[7] = xorToString(toCharArrayXor(""));
        strings[8] = xorToString(toCharArrayXor(""));
        strings[9] = xorToString(toCharArrayXor(""));
        strings[10] = xorToString(toCharArrayXor(""));
        strings[11] = xorToString(toCharArrayXor(""));
        strings[12] = xorToString(toCharArrayXor(""));
        strings[13] = xorToString(toCharArrayXor(""));
        strings[14] = xorToString(toCharArrayXor(""));
        strings[15] = xorToString(toCharArrayXor(""));
        strings[16] = xorToString(toCharArrayXor(""));
        strings[17] = xorToString(toCharArrayXor(""));
        strings[18] = xorToString(toCharArrayXor(""));
        strings[19] = xorToString(toCharArrayXor(""));
        strings[20] = xorToString(toCharArrayXor(""));
        strings[21] = xorToString(toCharArrayXor(""));
        strings[22] = xorToString(toCharArrayXor(""));
        strings[23] = xorToString(toCharArrayXor(""));
        strings[24] = xorToString(toCharArrayXor(""));
        strings[25] = xorToString(toCharArrayXor(""));
        strings[26] = xorToString(toCharArrayXor(""));
        strings[27] = xorToString(toCharArrayXor(""));
        strings[28] = xorToString(toCharArrayXor(""));
        strings[29] = xorToString(toCharArrayXor(""));
        strings[30] = xorToString(toCharArrayXor(""));
        strings[31] = xorToString(toCharArrayXor(""));
        strings[32] = xorToString(toCharArrayXor(""));
        strings[33] = xorToString(toCharArrayXor(""));
        strings[34] = xorToString(toCharArrayXor(""));
        strings[35] = xorToString(toCharArrayXor(""));
        strings[36] = xorToString(toCharArrayXor(""));
        strings[37] = xorToString(toCharArrayXor(""));
        strings[38] = xorToString(toCharArrayXor(""));
        strings[39] = xorToString(toCharArrayXor(""));
        strings[40] = xorToString(toCharArrayXor(""));
        strings[41] = xorToString(toCharArrayXor(""));
        strings[42] = xorToString(toCharArrayXor(""));
        strings[43] = xorToString(toCharArrayXor(""));
        strings[44] = xorToString(toCharArrayXor(""));
        strings[45] = xorToString(toCharArrayXor(""));
        strings[46] = xorToString(toCharArrayXor(""));
        strings[47] = xorToString(toCharArrayXor(""));
        strings[48] = xorToString(toCharArrayXor(""));
        strings[49] = xorToString(toCharArrayXor(""));
        formatCodeA = StringDecoder.getLocalizedString(xorToString(toCharArrayXor("")));
        formatCodeB = StringDecoder.getLocalizedString(xorToString(toCharArrayXor("")));
        formatCodeC = StringDecoder.getLocalizedString(xorToString(toCharArrayXor("")));
    }

    /**
     * Private: only showDialog builds it, after loadSettings, because buildUi reads the cached
     * fields. The third super argument makes the dialog modal.
     */
    private SettingsDialog(Frame parent) {
        super(parent, StringDecoder.getLocalizedString(strings[34]), true);
        buildUi();
    }

    /**
     * Opens on the first page.
     */
    public static boolean showDialog(Frame parent) {
        return showDialog(parent, 0);
    }

    /**
     * Returns false and sets result to 2 only if loadSettings fails; otherwise it returns true
     * after the modal dialog closes, whatever button closed it.
     */
    public static boolean showDialog(Frame parent, int page) {
        if (result == 0) {
            return true;
        }
        if (SettingsDialog.loadSettings()) {
            result = 0;
            if (instance == null) {
                instance = new SettingsDialog(parent);
                // A new dialog already ran refreshControls at the end of buildUi; it runs again
                // here only when EventRouter.enabled is set.
                if (EventRouter.enabled) {
                    SettingsDialog.refreshControls();
                }
            } else {
                SettingsDialog.refreshControls();
            }
            // Page 3 holds the login fields, and opening there turns on the login and key checks
            // in saveSettings.
            if (page == 3) {
                SettingsDialog.fromSetup = true;
            }
            instance.showPage(page);
            instance.setLocationRelativeTo(parent);
            // setVisible(true) blocks on a modal dialog until a button or the window close hides
            // it.
            instance.setVisible(true);
            // Still 0 means no button set a result, for example the window was closed, so it
            // counts as a cancel.
            if (result == 0) {
                result = 2;
            }
            return true;
        }
        result = 2;
        return false;
    }

    /**
     * Copies each option into its cached field, picks where the date settings come from, then
     * rebuilds the date list. The date list rebuild does nothing on the first call because no
     * combo exists yet.
     */
    private static boolean loadSettings() {
        boolean en = EventRouter.enabled;
        SettingsDialog.mode = Settings.modeOption().getValue();
        SettingsDialog.countValue = Settings.countOption().getValue();
        SettingsDialog.valueA = Settings.valueAOption().getValue();
        SettingsDialog.valueB = Settings.valueBOption().getValue();
        SettingsDialog.choice = Settings.choiceOption().getValue();
        SettingsDialog.flagA = Settings.flagAOption().getValue();
        SettingsDialog.flagB = Settings.flagBOption().getValue();
        SettingsDialog.radioMode = Settings.radioModeOption().getValue();
        SettingsDialog.flagC = Settings.flagCOption().getValue();
        SettingsDialog.flagD = Settings.flagDOption().getValue();
        SettingsDialog.includeFlag = Settings.includeOption().getValue();
        ProjectImporter config = SPVFrame.getProject();
        // With includeFlag set and a project whose importer has a date formatter, the date order,
        // pattern and separator come from that formatter; otherwise they come from the stored
        // options.
        if (SettingsDialog.includeFlag && null != config && null != config.getDateFormatter()) {
            DateFormatter dft = config.getDateFormatter();
            String codeText = "";
            // FormatOrdinals.ordinals maps the formatter's first-field ordinal to a case number.
            // Case 1 gives MDY, case 2 YMD, anything else DMY. Each break is skipped when
            // EventRouter.enabled is set, so control falls through to DMY.
            switch (FormatOrdinals.ordinals[dft.getFormatFirst().ordinal()]) {
                case 1: {
                    codeText = formatCodeA;
                    formatMode = DateOrder.MDY.name();
                    if (!en) break;
                }
                case 2: {
                    codeText = formatCodeB;
                    formatMode = DateOrder.YMD.name();
                    if (!en) break;
                }
                default: {
                    codeText = formatCodeC;
                    formatMode = DateOrder.DMY.name();
                }
            }
            // Builds the pattern string from the formatter's value and the order chosen just
            // above.
            SettingsDialog.dateFormat = DateFormats.formatPattern(dft.getValue(), formatMode);
            SettingsDialog.separator = dft.getDateSeparator();
            // When EventRouter.enabled is set, the stored options replace the formatter-derived
            // date values.
            if (en) {
                SettingsDialog.dateFormat = Settings.datePattern().getValue();
                SettingsDialog.separator = Settings.dateSeparator().getValue();
                SettingsDialog.formatMode = Settings.dateOrder().getValue();
            }
        } else {
            SettingsDialog.dateFormat = Settings.datePattern().getValue();
            SettingsDialog.separator = Settings.dateSeparator().getValue();
            SettingsDialog.formatMode = Settings.dateOrder().getValue();
        }
        SettingsDialog.loginValue = Settings.loginOption().getValue();
        SettingsDialog.keyValue = Settings.keyOption().getValue();
        SettingsDialog.limitValue = Settings.limitOption().getValue();
        SettingsDialog.passwordValue = Settings.passwordOption().getValue();
        SettingsDialog.refreshDateItems();
        return true;
    }

    /**
     * Reads every control into the cached fields, validates and clamps them, then writes all
     * options. Returning false leaves every option unwritten and makes actionPerformed keep the
     * dialog open.
     */
    private static boolean saveSettings() {
        boolean en = EventRouter.enabled;
        SettingsDialog.loginValue = SettingsDialog.loginField.getText();
        SettingsDialog.keyValue = SettingsDialog.keyField.getText();
        try {
            // Text that is not a whole number, blank included, falls back to the option's default
            // rather than failing.
            SettingsDialog.limitValue = Integer.parseInt(SettingsDialog.limitField.getText());
        } catch (NumberFormatException e) {
            SettingsDialog.limitValue = Settings.limitOption().getDefault();
        }
        // Only when opened on page 3: a login equal to the default, a login under 6 characters
        // (for example "abcde") or a key under 3 characters is reported and rejected. This happens
        // before anything is written.
        if (fromSetup && (loginValue.equals(Settings.loginOption().getDefault()) || loginValue.length() < 6 || keyValue.length() < 3)) {
            Log.report(20, strings[33]);
            return false;
        }
        // The typed password is kept only when the save box is checked, and even then the default
        // replaces it when EventRouter.enabled is set; an unchecked box stores the default.
        if (savePasswordCheck.isSelected()) {
            passwordValue = new String(passwordField.getPassword());
            if (en) {
                passwordValue = Settings.passwordOption().getDefault();
            }
        } else {
            passwordValue = Settings.passwordOption().getDefault();
        }
        // the mode radios, the unit and choice items and the option radios read blank: they are kept by their place
        mode = "0";
        if (relativeRadio.isSelected()) {
            String mTypeS = (String) SettingsDialog.unitCombo.getSelectedItem();
            String valTxt = SettingsDialog.valueField.getText();
            // Unit index 0 stores the value in valueA with mode "1"; any other index stores it in
            // valueB with mode "2". A blank field counts as 1. With EventRouter.enabled set, index
            // 0 also ends in valueB and mode "2".
            if (unitCombo.getSelectedIndex() == 0) {
                SettingsDialog.valueA = valTxt.length() > 0 ? Integer.parseInt(valTxt) : 1;
                SettingsDialog.mode = "1";
                if (en) {
                    SettingsDialog.valueB = valTxt.length() > 0 ? Integer.parseInt(valTxt) : 1;
                    SettingsDialog.mode = "2";
                }
            } else {
                SettingsDialog.valueB = valTxt.length() > 0 ? Integer.parseInt(valTxt) : 1;
                SettingsDialog.mode = "2";
            }
        }
        // A blank count becomes 1; the range check below then bounds it.
        SettingsDialog.countValue = SettingsDialog.countField.getText().length() > 0 ? Integer.parseInt(SettingsDialog.countField.getText()) : 1;
        // Stored as the combo index in text, "0" or "1", which refreshControls and buildModePage
        // read back.
        SettingsDialog.choice = Integer.toString(SettingsDialog.choiceCombo.getSelectedIndex());
        SettingsDialog.flagA = SettingsDialog.flagCheck.isSelected();
        SettingsDialog.flagB = SettingsDialog.enabledCheck.isSelected();
        // Checked from the fourth radio down, so the highest selected one decides; when none of
        // radios 2 to 4 is selected the mode is "0".
        SettingsDialog.radioMode = radioChoice4.isSelected() ? "3" : radioChoice3.isSelected() ? "2" : radioChoice2.isSelected() ? "1" : "0";
        SettingsDialog.flagC = SettingsDialog.disableCheck.isSelected();
        SettingsDialog.flagD = SettingsDialog.extraCheck.isSelected();
        formatMode = SettingsDialog.formatGroup.getSelection().getActionCommand();
        String order;
        // Radio 1 gives MDY, radio 2 YMD, anything else DMY; with EventRouter.enabled set the
        // result is always DMY. The order is stored at once, and the pattern is built from the
        // date combo's index in that order.
        if (formatRadio1.isSelected() && !en) {
            order = DateOrder.MDY.name();
        } else if (formatRadio2.isSelected() && !en) {
            order = DateOrder.YMD.name();
        } else {
            order = DateOrder.DMY.name();
        }
        Settings.dateOrder().setValue(order);
        SettingsDialog.dateFormat = DateFormats.formatPattern(SettingsDialog.dateCombo.getSelectedIndex(), order);
        SettingsDialog.separator = (String) SettingsDialog.separatorCombo.getSelectedItem();
        SettingsDialog.includeFlag = SettingsDialog.includeCheck.isSelected();
        // Bounds the count to 1 to 100: 0 becomes 1 and 250 becomes 100.
        if (SettingsDialog.countValue < 1) {
            SettingsDialog.countValue = 1;
        }
        if (SettingsDialog.countValue > 100)
            SettingsDialog.countValue = 100;
        // Both values are raised to at least 1, so a 0 shown by buildModePage is saved as 1.
        SettingsDialog.valueA = SettingsDialog.valueA < 1 ? 1 : SettingsDialog.valueA;
        SettingsDialog.valueB = SettingsDialog.valueB < 1 ? 1 : SettingsDialog.valueB;
        // Writes every cached value back; the date order was already written above.
        Settings.modeOption().setValue(SettingsDialog.mode);
        Settings.countOption().setValue(SettingsDialog.countValue);
        Settings.valueAOption().setValue(SettingsDialog.valueA);
        Settings.valueBOption().setValue(SettingsDialog.valueB);
        Settings.choiceOption().setValue(SettingsDialog.choice);
        Settings.flagAOption().setValue(SettingsDialog.flagA);
        Settings.flagBOption().setValue(SettingsDialog.flagB);
        Settings.radioModeOption().setValue(SettingsDialog.radioMode);
        Settings.datePattern().setValue(SettingsDialog.dateFormat);
        Settings.dateSeparator().setValue(SettingsDialog.separator);
        Settings.includeOption().setValue(SettingsDialog.includeFlag);
        Settings.flagCOption().setValue(SettingsDialog.flagC);
        Settings.flagDOption().setValue(SettingsDialog.flagD);
        Settings.loginOption().setValue(SettingsDialog.loginValue);
        Settings.keyOption().setValue(SettingsDialog.keyValue);
        Settings.limitOption().setValue(SettingsDialog.limitValue);
        Settings.passwordOption().setValue(SettingsDialog.passwordValue);
        return true;
    }

    /**
     * Branches on the event source. Each button branch returns when EventRouter.enabled is clear.
     * When it is set, control goes on to the later checks, but those compare against other sources
     * and do not match.
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        boolean en = EventRouter.enabled;
        String command = e.getActionCommand();
        // Hiding the modal dialog lets the setVisible call in showDialog return with result 2.
        if (e.getSource() == cancelButton) {
            fromSetup = false;
            setVisible(false);
            result = 2;
            if (!en) return;
        }
        if (e.getSource() == okButton) {
            // A failed validation leaves the dialog open and fromSetup set, so the same checks
            // apply to the next OK.
            if (!saveSettings()) return;
            fromSetup = false;
            setVisible(false);
            result = 1;
            if (!en) return;
        }
        if (e.getSource() == resetButton) {
            fromSetup = false;
            // Yes resets all four pages, No resets only the visible one, and Cancel or closing
            // matches no case and does nothing. Resets write options at once, so a later Cancel
            // does not undo them.
            switch (JOptionPane.showConfirmDialog(this, StringDecoder.getLocalizedString(strings[31]) + StringDecoder.getLocalizedString(strings[30]), StringDecoder.getLocalizedString(strings[32]), JOptionPane.YES_NO_CANCEL_OPTION)) {
                case JOptionPane.YES_OPTION: {
                    resetPage(0);
                    resetPage(1);
                    resetPage(2);
                    resetPage(3);
                    pagePanel.revalidate();
                    pagePanel.repaint();
                    // With EventRouter.enabled set, the Yes branch falls into the No branch and
                    // resets the current page a second time.
                    if (!en) break;
                }
                case JOptionPane.NO_OPTION: {
                    resetPage(currentPage);
                    pagePanel.revalidate();
                    pagePanel.repaint();
                }
            }
            if (!en) return;
        }
        // Registered in buildOptionsPage. Checking the box disables the four mode radios and
        // reports a message; unchecking only re-enables them.
        if (e.getSource() == disableCheck) {
            updateRadioEnabled();
            if (SettingsDialog.disableCheck.isSelected())
                Log.report(10, strings[29]);
        }
    }

    /**
     * The radios are enabled exactly when the disable box is unchecked.
     */
    private static void updateRadioEnabled() {
        boolean on = !SettingsDialog.disableCheck.isSelected();
        SettingsDialog.radioChoice1.setEnabled(on);
        SettingsDialog.radioChoice2.setEnabled(on);
        SettingsDialog.radioChoice3.setEnabled(on);
        SettingsDialog.radioChoice4.setEnabled(on);
    }

    /**
     * Swaps the center page. Each break is skipped when EventRouter.enabled is set, so every index
     * from 0 to 3 then ends on the fourth page. An index outside 0 to 3 matches no case, so the
     * removed page is added back.
     */
    private void showPage(int page) {
        boolean en = EventRouter.enabled;
        if (null != pagePanel)
            getContentPane().remove(pagePanel);
        currentPage = page;
        switch (currentPage) {
            case 0: {
                pagePanel = firstPage;
                if (!en) break;
            }
            case 1: {
                pagePanel = secondPage;
                if (!en) break;
            }
            case 2: {
                pagePanel = thirdPage;
                if (!en) break;
            }
            case 3: {
                pagePanel = fourthPage;
            }
        }
        getContentPane().add(pagePanel, BorderLayout.CENTER);
        // When this changes the list's selection, valueChanged calls showPage again with the same
        // index; the second setSelectedIndex does not change anything, so the call goes no deeper.
        pageList.setSelectedIndex(currentPage);
        pagePanel.revalidate();
        pagePanel.repaint();
    }

    /**
     * Every selection event, including those fired by showPage itself, switches to the selected
     * page.
     */
    @Override
    public void valueChanged(ListSelectionEvent e) {
        showPage(pageList.getSelectedIndex());
    }

    /**
     * Resets the options grouped on one page to their defaults, then reloads the cache and
     * refreshes the controls. With EventRouter.enabled set, the cases fall through, so page 1 also
     * resets pages 2 and 3.
     */
    private void resetPage(int page) {
        boolean en = EventRouter.enabled;
        switch (page) {
            case 0:
                Settings.modeOption().reset();
                Settings.countOption().reset();
                Settings.valueAOption().reset();
                Settings.valueBOption().reset();
                Settings.choiceOption().reset();
                Settings.flagAOption().reset();
                Settings.flagBOption().reset();
                if (!en) break;
            case 1:
                Settings.radioModeOption().reset();
                Settings.flagCOption().reset();
                Settings.flagDOption().reset();
                if (!en) break;
            case 2:
                Settings.datePattern().reset();
                Settings.dateSeparator().reset();
                Settings.dateOrder().reset();
                Settings.includeOption().reset();
                if (!en) break;
            case 3:
                Settings.loginOption().reset();
                Settings.keyOption().reset();
                Settings.limitOption().reset();
                Settings.passwordOption().reset();
        }
        loadSettings();
        refreshControls();
    }

    /**
     * Needs a built UI and loaded fields: mode, choice and radioMode are dereferenced without null
     * checks. Mode "2" shows valueB with unit index 1, and any other mode shows valueA with unit
     * index 0.
     */
    private static void refreshControls() {
        boolean en = EventRouter.enabled;
        boolean fixed = mode.equals("0");
        fixedRadio.setSelected(fixed);
        relativeRadio.setSelected(!fixed);
        countField.setText(Integer.toString(countValue));
        if (mode.equals("2")) {
            valueField.setText(Integer.toString(valueB));
            unitCombo.setSelectedIndex(1);
            if (en) {
                valueField.setText(Integer.toString(valueA));
                unitCombo.setSelectedIndex(0);
            }
        } else {
            valueField.setText(Integer.toString(valueA));
            unitCombo.setSelectedIndex(0);
        }
        // Only "1" selects the second choice; any other stored text shows the first.
        choiceCombo.setSelectedIndex(choice.equals("1") ? 1 : 0);
        flagCheck.setSelected(flagA);
        enabledCheck.setSelected(flagB);
        // "1", "2" and "3" select radios 2 to 4, and anything else selects radio 1. With
        // EventRouter.enabled set, the later checks still run and radio 1 is selected last, so it
        // wins within the group.
        selectRadio:
        {
            if (radioMode.equals("1")) {
                radioChoice2.setSelected(true);
                if (!en) break selectRadio;
            }
            if (radioMode.equals("2")) {
                radioChoice3.setSelected(true);
                if (!en) break selectRadio;
            }
            if (radioMode.equals("3")) {
                radioChoice4.setSelected(true);
                if (en)
                    radioChoice1.setSelected(true);
            } else
                radioChoice1.setSelected(true);
        }

        // Reads the stored order option itself, not formatMode, so a project-derived order from
        // loadSettings does not move these radios.
        String order = Settings.dateOrder().getValue();
        formatRadio1.setSelected(order.equals(DateOrder.MDY.name()));
        formatRadio2.setSelected(order.equals(DateOrder.YMD.name()));
        formatRadio3.setSelected(order.equals(DateOrder.DMY.name()));
        // When no stored format index is found (-1), the order's default pattern is selected by
        // value instead.
        int formatId = DateFormats.findFormatId();
        if (formatId != -1) {
            dateCombo.setSelectedIndex(formatId);
            if (en)
                dateCombo.setSelectedItem(DateFormats.getDefaultPattern(Settings.dateOrder().getValue()));
        } else
            dateCombo.setSelectedItem(DateFormats.getDefaultPattern(Settings.dateOrder().getValue()));
        separatorCombo.setSelectedItem(Settings.dateSeparator().getValue());
        disableCheck.setSelected(flagC);
        updateRadioEnabled();
        extraCheck.setSelected(flagD);
        loginField.setText(loginValue);
        keyField.setText(keyValue);
        limitField.setText(Integer.toString(limitValue));
        // A default password is shown blank, and a blank password leaves the save box unchecked;
        // updatePasswordField then shows or hides the password row to match.
        if (Settings.passwordOption().isDefault())
            passwordValue = "";
        SettingsDialog.savePasswordCheck.setSelected(!passwordValue.equals(""));
        passwordField.setText(passwordValue);
        updatePasswordField();
    }

    /**
     * Pages must exist before showPage(0), and the list listener is added only afterwards, so this
     * first page switch fires no valueChanged. refreshControls runs last, once every control
     * exists.
     */
    private void buildUi() {
        setResizable(false);
        setSize((int) BrowserLauncher.scaled(430.0F), (int) BrowserLauncher.scaled(320.0F));
        Vector pages = new Vector();
        pages.add(StringDecoder.getLocalizedString(strings[49]));
        pages.add(StringDecoder.getLocalizedString(strings[47]));
        pages.add(StringDecoder.getLocalizedString(strings[37]));
        pages.add(StringDecoder.getLocalizedString(strings[42]));
        pageList = new JList(pages);
        JScrollPane scroller = new JScrollPane(pageList);
        scroller.setPreferredSize(new Dimension(120, 40));
        scroller.setAlignmentX(Component.LEFT_ALIGNMENT);
        JPanel leftPanel = new JPanel();
        leftPanel.setLayout(new BoxLayout(leftPanel, BoxLayout.PAGE_AXIS));
        JLabel pageLabel = new JLabel(StringDecoder.getLocalizedString(strings[48]));
        pageLabel.setLabelFor(pageList);
        leftPanel.add(pageLabel);
        leftPanel.add(Box.createRigidArea(new Dimension(0, 5)));
        leftPanel.add(scroller);
        leftPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        buildPages();
        showPage(0);
        JPanel buttons = new JPanel();
        buttons.setLayout(new BoxLayout(buttons, BoxLayout.LINE_AXIS));
        buttons.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
        buttons.add(Box.createHorizontalGlue());
        resetButton = createButton(resetCommand);
        cancelButton = createButton(cancelCommand);
        okButton = createButton(okCommand);
        buttons.add(resetButton);
        buttons.add(Box.createRigidArea(new Dimension(10, 0)));
        buttons.add(okButton);
        buttons.add(Box.createRigidArea(new Dimension(10, 0)));
        buttons.add(cancelButton);
        Container pane = getContentPane();
        pane.add(leftPanel, BorderLayout.WEST);
        pane.add(pagePanel, BorderLayout.CENTER);
        pane.add(buttons, BorderLayout.SOUTH);
        pageList.addListSelectionListener(this);
        // Enter in any field triggers OK and so runs saveSettings.
        getRootPane().setDefaultButton(okButton);
        refreshControls();
    }

    /**
     * Rows are a scaled 220 pixels wide, or 1.3 times that when isSupportedLocale is true; a
     * scaled width of 220 becomes 286. Row height is fixed at 30.
     */
    private void buildPages() {
        double scalar = 1.0;
        if (BrowserLauncher.isSupportedLocale()) {
            scalar = 1.3;
        }
        int rowWidth = (int) (BrowserLauncher.scaled(220.0F) * scalar);
        Dimension rowSize = new Dimension(rowWidth, 30);
        int spacing = 12;
        buildModePage(rowSize, spacing);
        buildOptionsPage(rowSize, spacing);
        buildFormatPage(rowSize, spacing);
        buildFormPage(rowSize, spacing);
    }

    /**
     * Lays out the login, key and limit labels in a left column and their fields in a right
     * column. The password field and its hint label are created here but placed only by
     * updatePasswordField when the save box is checked.
     */
    private void buildFormPage(Dimension rowSize, int spacing) {
        fourthPage = createPagePanel();
        int labelWidth = (int) BrowserLauncher.scaled(65.0F);
        int fieldWidth = (int) BrowserLauncher.scaled(160.0F);
        int columnHeight = (int) BrowserLauncher.scaled(150.0F);
        int pad = (int) BrowserLauncher.scaled(15.0F);
        labelColumn = new BasePanel(new Dimension(labelWidth, columnHeight), BoxLayout.Y_AXIS);
        fieldColumn = new BasePanel(new Dimension(fieldWidth, columnHeight), BoxLayout.Y_AXIS);
        SettingsDialog.formPanel = new BasePanel(new Dimension((int) rowSize.getWidth(), 200), BoxLayout.X_AXIS);
        labelColumn.addComponent(BrowserLauncher.vStrut((int) BrowserLauncher.scaled(4.0F)));
        labelColumn.addLabel(StringDecoder.getLocalizedString(strings[44]));
        labelColumn.addComponent(BrowserLauncher.vStrut(pad));
        loginField = new InputField(this, null);
        fieldColumn.addComponent(loginField);
        fieldColumn.addComponent(BrowserLauncher.vSpacer());
        labelColumn.addLabel(StringDecoder.getLocalizedString(strings[39]));
        labelColumn.addComponent(BrowserLauncher.vStrut(pad));
        keyField = new InputField(this, null);
        fieldColumn.addComponent(keyField);
        fieldColumn.addComponent(BrowserLauncher.vSpacer());
        labelColumn.addLabel(StringDecoder.getLocalizedString(strings[43]));
        labelColumn.addComponent(BrowserLauncher.vStrut(pad));
        limitField = new InputField(this, null);
        fieldColumn.addComponent(limitField);
        fieldColumn.addComponent(BrowserLauncher.vSpacer());
        passwordField = new PasswordInput(this, null);
        passwordField.enableInputMethods(true);
        savePasswordCheck = new JCheckBox(StringDecoder.getLocalizedString(strings[40]));
        // Clicking the save box goes through ShowPasswordListener rather than actionPerformed.
        savePasswordCheck.addActionListener(new ShowPasswordListener(this));
        passwordHintLabel = new JLabel(StringDecoder.getLocalizedString(strings[41]) + strings[23]);
        formPanel.addComponent(labelColumn);
        formPanel.addComponent(fieldColumn);
        fourthPage.addComponents(new Component[]{createBoldLabel(StringDecoder.getLocalizedString(strings[42])), Box.createVerticalStrut(spacing), formPanel, savePasswordCheck});
    }

    /**
     * The password row goes at the end of both columns, below the limit row. When
     * EventRouter.enabled is set, it is removed straight after being added, so it stays hidden.
     * The columns and the form are revalidated so the layout reflows.
     */
    private static void updatePasswordField() {
        if (SettingsDialog.savePasswordCheck.isSelected()) {
            labelColumn.addComponent(passwordHintLabel);
            fieldColumn.addComponent(passwordField);
            if (EventRouter.enabled) {
                labelColumn.remove(passwordHintLabel);
                fieldColumn.remove(passwordField);
            }
        } else {
            labelColumn.remove(passwordHintLabel);
            fieldColumn.remove(passwordField);
        }
        labelColumn.revalidate();
        labelColumn.repaint();
        formPanel.revalidate();
        formPanel.repaint();
    }

    /**
     * Reads mode, countValue, valueA, valueB, choice and the flags, so loadSettings must run
     * before the dialog is built.
     */
    private void buildModePage(Dimension rowSize, int spacing) {
        firstPage = createPagePanel();
        final BasePanel row1 = new BasePanel(rowSize, BoxLayout.X_AXIS);
        final BasePanel row2 = new BasePanel(rowSize, BoxLayout.X_AXIS);
        final BasePanel row3 = new BasePanel(rowSize, BoxLayout.X_AXIS);
        final BasePanel row4 = new BasePanel(rowSize, BoxLayout.X_AXIS);
        final BasePanel row5 = new BasePanel(rowSize, BoxLayout.X_AXIS);
        fixedRadio = row1.addRadioButton(StringDecoder.getLocalizedString(strings[14]), mode.equals("0"));
        StringBuffer sb = new StringBuffer(fixedRadio.getText());
        sb.append(strings[23]);
        fixedRadio.setText(sb.toString());
        row1.addLabel(StringDecoder.getLocalizedString(strings[17]));
        countField = row1.addNumberField(Integer.toString(countValue), 1, 100, 3);
        row1.addLabel(StringDecoder.getLocalizedString(strings[24]));
        row1.setLayout(new BoxLayout(row1, BoxLayout.X_AXIS));
        // Values below 1 are shown as 0 on this page; saveSettings later raises them to 1.
        if (valueA < 1)
            valueA = 0;
        if (valueB < 1)
            valueB = 0;
        relativeRadio = row2.addRadioButton(StringDecoder.getLocalizedString(strings[22]),
                mode.equals("1") || mode.equals("2"));
        StringBuffer sbb = new StringBuffer(relativeRadio.getText());
        sbb.append(strings[23]);
        relativeRadio.setText(sbb.toString());
        row2.addLabel(StringDecoder.getLocalizedString(strings[28]));
        Vector units = new Vector();
        units.add(StringDecoder.getLocalizedString(strings[15]));
        units.add(StringDecoder.getLocalizedString(strings[19]));
        String vText;
        String uText;
        // The starting value and unit follow the same rule as refreshControls: mode "2" shows
        // valueB with the second unit, any other mode valueA with the first.
        if (mode.equals("2")) {
            vText = Integer.toString(valueB);
            uText = StringDecoder.getLocalizedString(strings[19]);
            if (EventRouter.enabled) {
                vText = Integer.toString(valueA);
                uText = StringDecoder.getLocalizedString(strings[15]);
            }
        } else {
            vText = Integer.toString(valueA);
            uText = StringDecoder.getLocalizedString(strings[15]);
        }
        valueField = row2.addNumberField(vText, 1, 100, 3);
        row2.addLabel(" ");
        unitCombo = row2.addCombo(units, uText);
        unitCombo.addItemListener(new UnitComboListener(this));
        boolean fixed = mode.equals("0");
        fixedRadio.setSelected(fixed);
        relativeRadio.setSelected(!fixed);
        // Grouping makes the fixed and relative radios mutually exclusive.
        modeGroup = new ButtonGroup();
        modeGroup.add(fixedRadio);
        modeGroup.add(relativeRadio);
        enabledCheck = row3.addCheckBox(StringDecoder.getLocalizedString(strings[16]), flagB);
        Vector choices = new Vector();
        choices.add(StringDecoder.getLocalizedString(strings[27]));
        choices.add(StringDecoder.getLocalizedString(strings[20]));
        row4.addLabel(StringDecoder.getLocalizedString(strings[18]));
        // choice "1" preselects the second entry and anything else the first, matching
        // refreshControls.
        choiceCombo = row4.addCombo(choices, choices.get(choice.equals("1") ? 1 : 0));
        row4.addLabel(StringDecoder.getLocalizedString(strings[26]));
        flagCheck = row5.addCheckBox(StringDecoder.getLocalizedString(strings[21]), flagA);
        firstPage.addComponents(new Component[]{createBoldLabel(StringDecoder.getLocalizedString(strings[25])), Box.createVerticalStrut(spacing), row1, row2, row3, row4, row5});
    }

    /**
     * Builds the icon label, four mutually exclusive mode radios, each with its own listener, and
     * the disable and extra check boxes.
     */
    private void buildOptionsPage(Dimension rowSize, int spacing) {
        boolean en = EventRouter.enabled;
        secondPage = createPagePanel();
        final BasePanel iconRow = new BasePanel(rowSize, BoxLayout.X_AXIS);
        String noneLabel = StringDecoder.getLocalizedString(strings[10]);
        String lbl1 = StringDecoder.getLocalizedString(strings[3]);
        String lbl2 = StringDecoder.getLocalizedString(strings[6]);
        String lbl3 = StringDecoder.getLocalizedString(strings[5]);
        String labelValue = "";
        // Radio modes "1" to "3" pick the matching stored label, and any other mode leaves the
        // label blank. Each check only matches its own value, so the skipped breaks under
        // EventRouter.enabled give the same result.
        chooseLabel:
        {
            if (radioMode.equals("0")) {
                labelValue = "";
                if (!en) break chooseLabel;
            }
            if (radioMode.equals("1")) {
                labelValue = SettingsDialog.mainRadioLabel;
                if (!en) break chooseLabel;
            }
            if (radioMode.equals("2")) {
                labelValue = SettingsDialog.altRadioLabel;
                if (!en) break chooseLabel;
            }
            if (radioMode.equals("3"))
                labelValue = SettingsDialog.thirdRadioLabel;
        }

        iconLabel = iconRow.addIconLabel(labelValue,
                new ImageIcon(BrowserLauncher.getBaseDir() + strings[8]));
        radioChoice1 = iconRow.addRadioButton(noneLabel, radioMode.equals("0"));
        radioChoice2 = iconRow.addRadioButton(lbl1, radioMode.equals("1"));
        radioChoice3 = iconRow.addRadioButton(lbl2, radioMode.equals("2"));
        radioChoice4 = iconRow.addRadioButton(lbl3, radioMode.equals("3"));
        choiceGroup = new ButtonGroup();
        choiceGroup.add(radioChoice1);
        choiceGroup.add(radioChoice2);
        choiceGroup.add(radioChoice3);
        choiceGroup.add(radioChoice4);
        radioChoice1.addActionListener(new FirstModeListener(this));
        radioChoice2.addActionListener(new SecondModeListener(this));
        radioChoice3.addActionListener(new ThirdModeListener(this));
        radioChoice4.addActionListener(new FourthModeListener(this));
        final BasePanel disRow = new BasePanel(rowSize, BoxLayout.X_AXIS);
        disableCheck = disRow.addCheckBox(StringDecoder.getLocalizedString(strings[4]), flagC);
        // Routes clicks to actionPerformed, which enables or disables the radios.
        disableCheck.addActionListener(this);
        final BasePanel dupRow = new BasePanel(rowSize, BoxLayout.X_AXIS);
        extraCheck = dupRow.addCheckBox(StringDecoder.getLocalizedString(strings[9]), flagD);
        secondPage.addComponents(new Component[]{createBoldLabel(StringDecoder.getLocalizedString(strings[7])), Box.createVerticalStrut(spacing), iconLabel, radioChoice1, radioChoice2, radioChoice3, radioChoice4, disRow, dupRow});
    }

    /**
     * Leaves the order radios unselected; refreshControls selects them. The date combo lists
     * today's date formatted in every pattern for the stored order, and the separator combo's
     * listener receives the separator that was stored when the page was built.
     */
    private void buildFormatPage(Dimension rowSize, int spacing) {
        thirdPage = createPagePanel();
        thirdPage.add(createBoldLabel(StringDecoder.getLocalizedString(strings[37])));
        thirdPage.add(Box.createVerticalStrut(spacing));
        thirdPage.addLabel(StringDecoder.getLocalizedString(strings[35]));
        formatRadio1 = thirdPage.addRadioButton(formatCodeA, false);
        formatRadio2 = thirdPage.addRadioButton(formatCodeB, false);
        formatRadio3 = thirdPage.addRadioButton(formatCodeC, false);
        FormatRadioListener l = new FormatRadioListener(this);
        formatRadio1.addActionListener(l);
        formatRadio2.addActionListener(l);
        formatRadio3.addActionListener(l);
        formatGroup = new ButtonGroup();
        formatGroup.add(formatRadio1);
        formatGroup.add(formatRadio2);
        formatGroup.add(formatRadio3);
        String dateVal = Settings.datePattern().getValue();
        String separatorVal = Settings.dateSeparator().getValue();
        Vector formats = DateFormats.formatAllPatterns(Calendar.getInstance().getTime(), Settings.dateOrder().getValue());
        final BasePanel row2 = new BasePanel(rowSize, BoxLayout.X_AXIS);
        dateCombo = row2.addCombo(formats, dateVal);
        final BasePanel row3 = new BasePanel(rowSize, BoxLayout.X_AXIS);
        row3.addLabel(strings[38]);
        separatorCombo = row3.addCombo(StringDecoder.values, separatorVal);
        separatorCombo.addItemListener(new SeparatorItemListener(this, separatorVal));
        // The separator row is added above the date-pattern row.
        thirdPage.add(row3);
        thirdPage.add(row2);
        thirdPage.add(Box.createVerticalStrut(spacing));
        // Only the check box goes on the page; the row panel that created it is never added.
        includeCheck = new BasePanel(rowSize, BoxLayout.X_AXIS).addCheckBox(strings[36], includeFlag);
        thirdPage.add(SettingsDialog.includeCheck);
    }

    /**
     * Every page has the same fixed 240 by 200 size and a top margin of 25 pixels.
     */
    private BasePanel createPagePanel() {
        BasePanel panel = new BasePanel(new Dimension(240, 200), BoxLayout.Y_AXIS);
        panel.setBorder(BorderFactory.createEmptyBorder(25, 10, 10, 10));
        return panel;
    }

    private JButton createButton(String label) {
        JButton button = new JButton(label);
        button.setActionCommand(label);
        button.addActionListener(this);
        return button;
    }

    /**
     * Keeps the default label font family and size and changes only the style to bold.
     */
    private JLabel createBoldLabel(String text) {
        JLabel label = new JLabel(text);
        label.setFont(new Font(label.getFont().getName(), Font.BOLD, label.getFont().getSize()));
        return label;
    }

    /**
     * Rebuilds the date list for the order chosen by the radios, keeping the previous selected
     * index when there was one. It returns early until the format page exists, which also means
     * the radios exist when it continues.
     */
    private static void refreshDateItems() {
        boolean en = EventRouter.enabled;
        if (null == SettingsDialog.dateCombo)
            return;
        String order;
        if (formatRadio1.isSelected() && !en) {
            order = DateOrder.MDY.name();
        } else if (formatRadio2.isSelected() && !en) {
            order = DateOrder.YMD.name();
        } else {
            order = DateOrder.DMY.name();
        }

        int formatIndex = SettingsDialog.dateCombo.getSelectedIndex();
        SettingsDialog.dateCombo.removeAllItems();
        Vector formats = DateFormats.formatAllPatterns(Calendar.getInstance().getTime(), order);
        // Each pattern formats today's date. With EventRouter.enabled set, only the first one is
        // added.
        for (Iterator iterator = formats.iterator(); iterator.hasNext(); ) {
            String s = (String) iterator.next();
            SettingsDialog.dateCombo.addItem(s);
            if (en) break;
        }
        // A previous index of -1 (nothing selected) falls to the order's default pattern; with
        // EventRouter.enabled set, the default replaces the restored index.
        if (formatIndex != -1) {
            SettingsDialog.dateCombo.setSelectedIndex(formatIndex);
            if (!en) return;
        }
        SettingsDialog.dateCombo.setSelectedItem(DateFormats.getDefaultPattern(order));
    }

    /**
     * Package-visible wrapper so other classes in the package can re-run updatePasswordField.
     */
    static void refreshPasswordField() {
        updatePasswordField();
    }

    /**
     * These package-visible accessors hand the static fields and controls to other classes in the
     * package; each returns the current static value as it stands.
     */
    static int getValueB() {
        return valueB;
    }

    static NumberField getValueField() {
        return valueField;
    }

    static int getValueA() {
        return valueA;
    }

    static JLabel getIconLabel() {
        return iconLabel;
    }

    static String getMainRadioLabel() {
        return mainRadioLabel;
    }

    static String getAltRadioLabel() {
        return altRadioLabel;
    }

    static String getThirdRadioLabel() {
        return thirdRadioLabel;
    }

    /**
     * Package-visible wrapper around refreshDateItems.
     */
    static void refreshDateList() {
        refreshDateItems();
    }

    static JComboBox getSeparatorCombo() {
        return separatorCombo;
    }

    static Dimension getFieldSize() {
        return fieldSize;
    }

    // Second decoding step: XORs every character with a repeating five-value key.
    private static String xorToString(char[] data) {
        // The key depends only on i % 5, so positions 0, 5, 10 and so on share one key. The array
        // is changed in place.
        for (int i = 0; i < data.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 99;
                    break;
                case 1:
                    key = 89;
                    break;
                case 2:
                    key = 96;
                    break;
                case 3:
                    key = 46;
                    break;
                default:
                    key = 24;
                    break;
            }
            data[i] ^= key;
        }
        // Interning makes equal results share one String instance.
        return new String(data).intern();
    }

    // First decoding step: a single-character string has its character XORed with 24.
    private static char[] toCharArrayXor(String str) {
        // The loop body returns on every path, so it runs at most once. Only a one-character array
        // is changed; an empty array or one of two or more characters comes back unchanged.
        char[] data = str.toCharArray();
        int len = data.length;

        while (len < 2) {
            if (len == 0)
                return data;
            data[0] ^= 24;
            return data;
        }
        return data;
    }
}
