/*
 * Builds and drives a Swing panel for recording one change against a task. Mode 0 shows the
 * project name and three radio choices, and submitting there moves to one of three forms (modes 1
 * to 3). Each form takes a start or status date and one of two radio-chosen inputs. Every control
 * and the current mode live in static fields reached through the instance stored by the
 * constructor, so that constructor must run before showMode or reset. On submit, submitForm reads
 * the fields into a TransactionBuilder and applies it to the task given to setOwner, and a success
 * calls reset to return to mode 0 with cleared fields.
 */
package com.brabeza.ui;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JRadioButton;

import com.brabeza.DurationUnit;
import com.brabeza.DurationValue;
import com.brabeza.TaskEntry;

/**
 * Listens to its own submit, back and help buttons; the note button is built around a NoteAction
 * instead.
 */
public class TransactionPanel extends BasePanel implements ActionListener {

    //-----------------------------------------------------------------

    public static int formType;

    //-----------------------------------------------------------------

    private final static String choiceReschedule;
    private final static String choiceProgress;
    private final static String choiceActuals;

    private final static String cmdBack;
    private final static String cmdSubmit;
    private final static String cmdHelp;
    /**
     * The five period captions, in the order stored in periodOptions, which periodDuration maps by
     * index.
     */
    private final static String optionDaily;
    private final static String optionWeekly;
    private final static String optionMonthly;
    private final static String optionQuarterly;
    private final static String optionYearly;
    /**
     * Note button captions; setUpdateMode switches between them and resetButtonText restores
     * createCaption.
     */
    private final static String createCaption;
    private final static String updateCaption;

    /**
     * The one shared list handed to every period combo.
     */
    private static Vector<String> periodOptions;

    //-----------------------------------------------------------------

    private static TransactionPanel instance;

    /**
     * Holds the mode 0 content; it is 1000 wide and takes the height given to the constructor.
     */
    private static BasePanel headerPanel;
    /**
     * One panel per form mode (1, 2, 3), each refilled with the shared rows when its mode is
     * shown.
     */
    private static BasePanel formPanelA;
    private static BasePanel formPanelB;
    private static BasePanel formPanelC;

    /**
     * Holds back, help and submit; rebuildButtons refills it on every mode change.
     */
    private static BasePanel buttonPanel;

    /**
     * Replaced by each view build, so indexOf positions refer to the radio buttons of the most
     * recently built view.
     */
    private static ButtonGroup typeGroup;

    private static JButton submitButton;
    private static JButton backButton;
    private static JButton helpButton;
    private static JButton noteButton;

    /**
     * The task the next transaction is applied to; reset does not clear it.
     */
    private static TaskEntry owner;

    /**
     * 0 is the choice screen and 1 to 3 are the forms; actionPerformed, submitForm and
     * rebuildButtons all switch on it.
     */
    private static int currentMode;

    /**
     * Preferred size for every row panel and for buttonPanel, set in the static block before any
     * instance exists.
     */
    private static Dimension fieldSize;

    /**
     * Row panels reused by every view. On the choice screen amountRow holds the second choice, but
     * in each form it holds the first form choice with its inputs.
     */
    private static BasePanel dateRow;
    private static BasePanel typeRow;
    private static BasePanel amountRow;
    private static BasePanel numberRow;
    private static BasePanel buttonRow;
    private static BasePanel titleRow;

    /**
     * Created once in the constructor and shared by all forms, so their text carries over between
     * modes until clearFields runs.
     */
    private static DateField startDateField;
    private static DateField endDateField;
    /**
     * amountField, durationField and periodCombo are replaced by each form build, and submitForm
     * reads whichever ones the current form created.
     */
    private static NumberField amountField;

    private static NumberField durationField;
    private static JComboBox periodCombo;

    /**
     * Rebuilt in showMode so the shown date pattern follows the current date format.
     */
    private static JLabel startLabel;
    private static JLabel endLabel;
    /**
     * Scaled width used for the header captions.
     */
    private final static Dimension labelSize;

    private final static Dimension buttonSize;
    private final static Dimension spacerSize;

    /**
     * When true, the switches in showMode, submitForm and actionPerformed skip their breaks and
     * fall through into the following cases.
     */
    public static boolean skipFlow;

    /**
     * Fixed texts picked by position: for example, 17 and 16 wrap the date pattern, and 0 is the
     * key looked up for the date error.
     */
    private final static String[] strings;

    //-----------------------------------------------------------------

    public TransactionPanel(Dimension size, int axis, int border) {
        super(size, axis, border);
        // The header takes a fixed width of 1000, while the three form panels use the size given
        // by the caller.
        headerPanel = new BasePanel(new Dimension(1000, (int) size.getHeight()), axis, border);
        formPanelA = new BasePanel(size, axis, border);
        formPanelB = new BasePanel(size, axis, border);
        formPanelC = new BasePanel(size, axis, border);

        // Set before buildControls, because buildControls calls showMode, which hides, empties and
        // refills this panel through instance.
        instance = this;

        // The two date fields are created once here and shared by all three forms.
        startDateField = new DateField(this, null);
        endDateField = new DateField(this, null);

        buildControls();
    }

    //-----------------------------------------------------------------

    private void buildControls() {
        // Each row lays out its controls left to right at fieldSize.
        dateRow = new BasePanel(fieldSize, BoxLayout.X_AXIS);
        typeRow = new BasePanel(fieldSize, BoxLayout.X_AXIS);
        amountRow = new BasePanel(fieldSize, BoxLayout.X_AXIS);
        numberRow = new BasePanel(fieldSize, BoxLayout.X_AXIS);
        buttonRow = new BasePanel(fieldSize, BoxLayout.X_AXIS);
        titleRow = new BasePanel(fieldSize, BoxLayout.X_AXIS);

        // actionPerformed tells these buttons apart by event source, so each must stay the same
        // object once created.
        submitButton = BrowserLauncher.createButton(cmdSubmit, this);

        buttonPanel = new BasePanel(fieldSize, BoxLayout.X_AXIS);
        // The empty border leaves 10 pixels on the left, bottom and right, and none on top.
        buttonPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
        noteButton = new JButton(new NoteAction(this, createCaption));

        helpButton = BrowserLauncher.createButton(cmdHelp, this);
        backButton = BrowserLauncher.createButton(cmdBack, this);

        // Starts on the choice screen; this replaces the static block's value of 1.
        currentMode = 0;
        refreshCurrentMode();
        // These two adds come after showMode has filled buttonPanel. Re-adding helpButton moves it
        // to the end, because a Swing component holds one slot in one parent, so it sits after
        // submit until the next rebuildButtons.
        buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPanel.add(helpButton);
    }

    //-----------------------------------------------------------------

    private static String getDatePatternLabel() {
        // Example: a pattern of MM/dd/yyyy becomes mm/dd/yyyy, placed between strings[17] and
        // strings[16]. The lowercasing is for display only, and parseDate still uses the original
        // pattern.
        return (strings[17]) + DateFormats.createDateFormat().toPattern().toLowerCase() + (strings[16]);
    }

    //-----------------------------------------------------------------

    private static void refreshCurrentMode() {
        // Rebuilds the view for the stored mode; callers use it after changing currentMode
        // directly.
        showMode(currentMode);
    }

    //-----------------------------------------------------------------

    public static void showMode(int newMode) {
        // Stored first so that rebuildButtons, called later, sees the new mode.
        currentMode = newMode;
        // The panel stays hidden while its contents are torn down and re-added, and is shown again
        // by whichever case runs.
        instance.setVisible(false);
        instance.removeAll();

        // New labels are made each time, so the pattern text follows any change to the date
        // format.
        String pattern = DateFormats.createDateFormat().toPattern().toLowerCase();
        startLabel = new JLabel((strings[17]) + pattern + (strings[16]));
        endLabel = new JLabel((strings[17]) + pattern + (strings[16]));

        // The rows are shared between views, so they are emptied before any builder refills them.
        titleRow.removeAll();
        dateRow.removeAll();
        typeRow.removeAll();
        amountRow.removeAll();
        numberRow.removeAll();
        buttonRow.removeAll();

        // Every mode change discards the note text and restores the create caption.
        resetButtonText();

        // With skipFlow false, each case ends after its own view. With skipFlow true, case 0 falls
        // through and builds forms 1, 2 and 3 onto the same rows as well.
        switch (newMode) {
            case 0: // Transaction Mode Selection
                buildHeaderView();
                if (!skipFlow) {
                    rebuildButtons();
                    instance.add(buttonPanel);
                    instance.setVisible(true);
                    break;
                }
            case 1:
                buildFirstForm();
                if (!skipFlow) {
                    rebuildButtons();
                    instance.add(buttonPanel);
                    instance.setVisible(true);
                    break;
                }
            case 2:
                buildSecondForm();
                if (!skipFlow) {
                    rebuildButtons();
                    instance.add(buttonPanel);
                    instance.setVisible(true);
                    break;
                }
            case 3:
                buildThirdForm();
                rebuildButtons();
                instance.add(buttonPanel);
                instance.setVisible(true);
                break;

            // An unknown mode shows only the button row.
            default:
                rebuildButtons();
                instance.add(buttonPanel);
                instance.setVisible(true);
                break;
        }
    }

    //-----------------------------------------------------------------

    private Date parseDate(String text) {
        // Null or empty text and unparseable text both show the same localized error and return
        // null, and callers then move focus to the field.
        if ((null == text) || (text.length() == 0)) {
            Log.showError(StringDecoder.getLocalizedString(strings[0]));
            return null;
        }
        SimpleDateFormat df = DateFormats.createDateFormat();
        // Strict parsing rejects out-of-range parts, such as a month of 13, instead of rolling
        // them into the next year.
        df.setLenient(false);
        try {
            return df.parse(text);
        } catch (ParseException e) {
            Log.showError(StringDecoder.getLocalizedString(strings[0]));
            return null;
        }
    }

    //-----------------------------------------------------------------

    private static void resetButtonText() {
        // Restores the create caption and empties the shared note text that submitForm reads.
        noteButton.setText(createCaption);
        ProgressNote.setText("");
    }

    //-----------------------------------------------------------------

    public static void checkRegistration() {
        // Shows a message and opens the settings dialog when the settings report unregistered or
        // the stored registration key equals the empty string.
        if (
                (Settings.getInstance().isUnregistered())
                        || (Settings.getInstance().getRegistrationKey().equals(""))
        ) {
            Log.showMessage(20, strings[23]);
            SettingsDialog.showDialog(SPVFrame.instance, 3);
        }
    }

    //-----------------------------------------------------------------

    private static void buildHeaderView() {
        // Only the header panel is emptied here, because showMode has already emptied the rows.
        headerPanel.removeAll();
        titleRow.addLabel(StringDecoder.getLocalizedString(strings[9]));
        titleRow.addSeparator();
        // Bold is derived from the row's current font, so the name and size stay the same.
        Font font = titleRow.getFont();
        font = new Font(font.getName(), Font.BOLD, font.getSize());

        String projectName = SPVFrame.getProject().getProjectName();
        CaptionLabel titleLabel = new CaptionLabel(projectName, labelSize, font);
        titleRow.addCaption(titleLabel);

        // The style argument replaces the old style rather than adding to it, so this caption is
        // italic but not bold.
        font = new Font(font.getName(), Font.ITALIC, font.getSize());
        titleLabel = new CaptionLabel(StringDecoder.getLocalizedString(strings[2]), labelSize, font);
        dateRow.addCaption(titleLabel);

        // The group order is A, B, C, so indexOf returns 0, 1 or 2 for these, and actionPerformed
        // maps those to modes 1, 2 and 3.
        JRadioButton choiceButtonA = typeRow.addRadioButton(choiceReschedule, false);
        JRadioButton choiceButtonB = amountRow.addRadioButton(choiceProgress, false);
        JRadioButton choiceButtonC = numberRow.addRadioButton(choiceActuals, false);

        typeGroup = new ButtonGroup();
        typeGroup.add(choiceButtonA);
        typeGroup.add(choiceButtonB);
        typeGroup.add(choiceButtonC);

        // Stacks the rows top to bottom.
        headerPanel.setLayout(new BoxLayout(headerPanel, BoxLayout.Y_AXIS));
        headerPanel.add(titleRow);
        headerPanel.add(dateRow);
        headerPanel.add(typeRow);
        headerPanel.add(amountRow);
        headerPanel.add(numberRow);

        submitButton.setText(StringDecoder.getLocalizedString(strings[10]));
        // When skipFlow is false, showMode calls rebuildButtons next, which empties buttonPanel
        // and adds back only in modes 1 to 3.
        buttonPanel.add(backButton);
        instance.add(headerPanel);
    }

    //-----------------------------------------------------------------

    private static void buildFirstForm() {
        // First form (mode 1): a start date, then choice 0 reads an amount and a period, and
        // choice 1 reads an end date.
        BasePanel formPanel = TransactionPanel.formPanelA;
        dateRow.addLabel(StringDecoder.getLocalizedString(strings[7]));
        dateRow.add(BrowserLauncher.hSpacer());
        dateRow.add(startDateField);
        dateRow.add(BrowserLauncher.hSpacer());
        dateRow.addLabel(getDatePatternLabel());

        typeRow.addLabel(StringDecoder.getLocalizedString(strings[2]));

        // Added to typeGroup below as index 0, so submitForm treats it as the duration choice in
        // mode 1.
        JRadioButton firstChoice = amountRow.addRadioButton(StringDecoder.getLocalizedString(strings[6]), false);
        amountRow.add(BrowserLauncher.hSpacer());
        amountField = amountRow.addNumberField("", 0, 32767, 3);
        amountRow.add(BrowserLauncher.hSpacer());
        // Preselects the weekly caption, and clearFields later moves the selection to the first
        // entry.
        periodCombo = amountRow.addCombo(periodOptions, optionWeekly);

        // Index 1 in the group, the end-date choice.
        JRadioButton secondChoice = numberRow.addRadioButton(StringDecoder.getLocalizedString(strings[5]), false);
        durationField = new NumberField("", 6);
        numberRow.add(BrowserLauncher.hSpacer());
        numberRow.add(endDateField);
        numberRow.add(BrowserLauncher.hSpacer());
        numberRow.add(endLabel);

        typeGroup = new ButtonGroup();
        typeGroup.add(firstChoice);
        typeGroup.add(secondChoice);

        // The note button moves into this form's button row, leaving whatever row held it before.
        buttonRow.add(noteButton);

        // Emptied so it holds only the rows added on this visit.
        formPanel.removeAll();
        formPanel.add(dateRow);
        formPanel.add(typeRow);
        formPanel.add(amountRow);
        formPanel.add(numberRow);
        // Leaves a 3-pixel vertical gap above the button row.
        formPanel.add(Box.createRigidArea(spacerSize));
        formPanel.add(buttonRow);
        submitButton.setText(cmdSubmit);
        buttonPanel.remove(backButton);
        instance.add(formPanel);
    }

    //-----------------------------------------------------------------

    private static void buildSecondForm() {
        // Second form (mode 2): a status date, then choice 0 reads a percentage into amountField,
        // and choice 1 reads a duration and a period.
        dateRow.addLabel(StringDecoder.getLocalizedString(strings[4]));
        dateRow.add(BrowserLauncher.hSpacer());
        dateRow.add(startDateField);
        dateRow.add(BrowserLauncher.hSpacer());
        dateRow.add(startLabel);

        typeRow.addLabel(StringDecoder.getLocalizedString(strings[2]));

        JRadioButton firstChoice = amountRow.addRadioButton(StringDecoder.getLocalizedString(strings[11]), false);
        amountRow.add(BrowserLauncher.hSpacer());
        // In this form amountField feeds setPercentComplete in submitForm.
        amountField = amountRow.addNumberField("", 0, 100, 10);
        amountRow.add(BrowserLauncher.hSpacer());
        amountRow.addLabel(StringDecoder.getLocalizedString(strings[13]));

        JRadioButton secondChoice = numberRow.addRadioButton(StringDecoder.getLocalizedString(strings[12]), false);
        numberRow.add(BrowserLauncher.hSpacer());
        // In this form durationField feeds setRemainingDuration.
        durationField = numberRow.addNumberField("", 0, 32767, 10);
        numberRow.add(BrowserLauncher.hSpacer());
        numberRow.addLabel(StringDecoder.getLocalizedString(strings[15]));
        numberRow.add(BrowserLauncher.hSpacer());
        periodCombo = numberRow.addCombo(periodOptions, optionWeekly);
        numberRow.add(BrowserLauncher.hSpacer());
        numberRow.addLabel(StringDecoder.getLocalizedString(strings[14]));

        typeGroup = new ButtonGroup();
        typeGroup.add(firstChoice);
        typeGroup.add(secondChoice);

        buttonRow.add(noteButton);

        formPanelB.removeAll();
        formPanelB.add(dateRow);
        formPanelB.add(typeRow);
        formPanelB.add(amountRow);
        formPanelB.add(numberRow);
        formPanelB.add(Box.createRigidArea(spacerSize));
        formPanelB.add(buttonRow);
        submitButton.setText(cmdSubmit);
        buttonPanel.add(backButton);
        instance.add(formPanelB);
    }

    //-----------------------------------------------------------------

    private static void buildThirdForm() {
        // Third form (mode 3): a status date, then choice 0 reads a finish date from endDateField,
        // and choice 1 reads an actual duration and a period.
        dateRow.addLabel(StringDecoder.getLocalizedString(strings[4]));
        dateRow.add(BrowserLauncher.hSpacer());
        dateRow.add(startDateField);
        dateRow.add(BrowserLauncher.hSpacer());
        dateRow.add(startLabel);

        typeRow.addLabel(StringDecoder.getLocalizedString(strings[2]));

        JRadioButton firstChoice = amountRow.addRadioButton(StringDecoder.getLocalizedString(strings[1]), false);
        amountRow.add(BrowserLauncher.hSpacer());
        // This is the same endDateField the first form uses, so text typed there is still present
        // here.
        amountRow.add(endDateField);
        amountRow.add(BrowserLauncher.hSpacer());
        amountRow.add(endLabel);
        JRadioButton secondChoice = numberRow.addRadioButton(StringDecoder.getLocalizedString(strings[3]), false);
        numberRow.add(BrowserLauncher.hSpacer());
        durationField = numberRow.addNumberField("", 0, 32767, 10);
        numberRow.add(BrowserLauncher.hSpacer());
        periodCombo = numberRow.addCombo(periodOptions, optionWeekly);

        typeGroup = new ButtonGroup();
        typeGroup.add(firstChoice);
        typeGroup.add(secondChoice);

        buttonRow.add(noteButton);

        formPanelC.removeAll();
        formPanelC.add(dateRow);
        formPanelC.add(typeRow);
        formPanelC.add(amountRow);
        formPanelC.add(numberRow);
        formPanelC.add(Box.createRigidArea(spacerSize));
        formPanelC.add(buttonRow);
        submitButton.setText(cmdSubmit);
        buttonPanel.add(backButton);
        instance.add(formPanelC);
    }

    //-----------------------------------------------------------------

    public static void reset() {
        // Fields are cleared before the rebuild so the choice screen and later forms start empty;
        // it is called after a successful submit.
        currentMode = 0;
        clearFields();
        refreshCurrentMode();
    }

    //-----------------------------------------------------------------

    public static void setOwner(TaskEntry task) {
        // Only stores the task, which submitForm reads when it builds and applies the transaction.
        owner = task;
    }

    //-----------------------------------------------------------------

    private static void clearFields() {
        // Each field may still be null before the constructor has run or before a form has created
        // it.
        if (null != startDateField) {
            startDateField.setText("");
        }
        if (null != endDateField) {
            endDateField.setText("");
        }
        if (null != amountField) {
            amountField.setText("");
        }
        if (null != durationField) {
            durationField.setText("");
        }
        if (null != periodCombo) {
            // An empty combo has no index 0, and setSelectedIndex(0) throws
            // IllegalArgumentException on one.
            if (periodCombo.getItemCount() > 0) {
                periodCombo.setSelectedIndex(0);
            }
        }
    }

    //-----------------------------------------------------------------

    private boolean submitForm() {
        // A new builder is made per submit, so a failed attempt leaves nothing for the next one.
        TransactionBuilder transactionBuilder = new TransactionBuilder();
        transactionBuilder.setOwner(owner);
        // Parsed before the choice is checked, so a bad date shows its error even when no choice
        // is picked; the null test comes after the choice checks.
        Date startDate = parseDate(startDateField.getText());

        // With no radio button selected, it warns and stops without touching the task.
        ButtonModel selection = typeGroup.getSelection();
        if (null == selection) {
            Log.showWarning((strings[22]));
            return false;
        }
        String cmd = selection.getActionCommand();
        // A null action command stops silently, with no message.
        if (null == cmd) {
            return false;
        }
        // The position in the group, 0 or 1 in the forms, picks which input is read.
        int choice = indexOf(typeGroup, selection);

        if (null == startDate) {
            startDateField.requestFocusInWindow();
            return false;
        }
        // The note text is set before the mode switch, so every mode sends it.
        transactionBuilder.setNote(ProgressNote.getText());
        // Each case checks only the inputs of the chosen radio button, and at the first problem it
        // focuses that field and returns false.
        switch (currentMode) {
            case 1:
                transactionBuilder.setStartDate(startDate);
                // Choice 0 builds a planned duration: for example, amount 3 with period index 2
                // becomes 3 months.
                if (choice == 0) {
                    int periodIndex = periodCombo.getSelectedIndex();
                    String amountText = amountField.getText();
                    if (amountText.length() == 0) {
                        Log.showWarning((strings[18]));
                        amountField.requestFocusInWindow();
                        return false;
                    }
                    // Integer.parseInt accepts whole numbers only, so text such as 1.5 throws
                    // NumberFormatException here, unlike the Double.parseDouble used for the other
                    // durations.
                    double durationValue = Integer.parseInt(amountText);
                    transactionBuilder.setDuration(periodDuration(durationValue, periodIndex));
                    if (!skipFlow) {
                        break;
                    }
                }
                // Choice 1 reuses startDate to hold the parsed end date.
                startDate = parseDate(endDateField.getText());
                if (null == startDate) {
                    endDateField.requestFocusInWindow();
                    return false;
                }
                transactionBuilder.setEndDate(startDate);

                if (!skipFlow) {
                    break;
                }

            // Mode 2 records the date as the status date; choice 0 sets a percent complete and
            // choice 1 a remaining duration.
            case 2:
                transactionBuilder.setStatusDate(startDate);
                if (choice == 0) {
                    String amountText = amountField.getText();
                    if (amountText.length() == 0) {
                        Log.showWarning((strings[21]));
                        amountField.requestFocusInWindow();
                        return false;
                    }
                    transactionBuilder.setPercentComplete(Integer.parseInt(amountText));
                    if (!skipFlow) {
                        break;
                    }
                }
                int periodIndex = periodCombo.getSelectedIndex();
                String durationText = durationField.getText();
                if (durationText.length() == 0) {
                    Log.showWarning((strings[18]));
                    durationField.requestFocusInWindow();
                    return false;
                }
                // Decimal amounts are allowed here: for example, 1.5 with period index 3 gives 4.5
                // months.
                double durationAmount = Double.parseDouble(durationText);
                transactionBuilder.setRemainingDuration(periodDuration(durationAmount, periodIndex));
                if (!skipFlow) {
                    break;
                }

            // Mode 3 also uses the date as the status date; choice 0 sets a finish date and choice
            // 1 an actual duration.
            case 3:
                transactionBuilder.setStatusDate(startDate);
                if (choice == 0) {
                    // The end date is parsed only for this choice, while the start field still
                    // supplies the status date.
                    Date endDate = parseDate(endDateField.getText());
                    if (null == endDate) {
                        endDateField.requestFocusInWindow();
                        return false;
                    }
                    transactionBuilder.setFinishDate(endDate);
                    if (!skipFlow) {
                        break;
                    }
                }
                periodIndex = periodCombo.getSelectedIndex();
                durationText = durationField.getText();
                if (durationText.length() == 0) {
                    Log.showWarning((strings[20]));
                    durationField.requestFocusInWindow();
                    return false;
                }
                durationAmount = Double.parseDouble(durationText);
                transactionBuilder.setActualDuration(periodDuration(durationAmount, periodIndex));
                // As the last case it breaks whatever skipFlow holds.
                break;
        }

        // apply reports problems as a list; only the first is shown, and the form stays as it is
        // so the user can correct it.
        ArrayList<String> errorList = transactionBuilder.apply(owner);
        if (!errorList.isEmpty()) {
            Log.showStatus(10, errorList.get(0));
            return false;
        } else {
            // The success message adds the builder's name. Only the note is reset here, and
            // clearing the fields is left to the caller's reset.
            Log.showStatus(10, StringDecoder.getLocalizedString(strings[19]) + " " + transactionBuilder.getName());
            resetButtonText();
            return true;
        }
    }

    //-----------------------------------------------------------------

    @Override
    public void actionPerformed(ActionEvent e) {
        // Busy state is set for every event, and each return below is preceded by endBusy.
        SPVFrame.beginBusy();
        String cmd = e.getActionCommand();
        // Events are told apart by their source object, not by action command.
        if (e.getSource() == submitButton) {
            switch (currentMode) {
                // On the choice screen, submit only moves to a form; nothing is applied until a
                // form is submitted.
                case 0: // verifying mode selection
                    ButtonModel selection = typeGroup.getSelection();
                    // With nothing selected, it stays on the choice screen without a message.
                    if (null == selection) {
                        break;
                    }
                    String newCmd = selection.getActionCommand();
                    // Positions 0, 1 and 2 select modes 1, 2 and 3.
                    if (indexOf(typeGroup, selection) == 0) {
                        currentMode = 1;
                        if (!skipFlow) {
                            refreshCurrentMode();
                            break;
                        }
                    }
                    if (indexOf(typeGroup, selection) == 1) {
                        currentMode = 2;
                        if (!skipFlow) {
                            refreshCurrentMode();
                            break;
                        }
                    }
                    // Only position 2 goes on to mode 3.
                    if (indexOf(typeGroup, selection) != 2) {
                        break;
                    }
                    currentMode = 3;
                    refreshCurrentMode();
                    if (!skipFlow) {
                        break;
                    }

                // In modes 1 to 3, a successful submit clears the fields and returns to the choice
                // screen, and a failed one leaves the form as it was.
                default:
                    if (submitForm()) {
                        reset();
                    }
                    break;
            }
            if (!skipFlow) {
                SPVFrame.endBusy();
                return;
            }
        }

        // Back returns to the choice screen but keeps the typed values, since showMode does not
        // call clearFields.
        if (e.getSource() == backButton) {
            showMode(0);
            if (!skipFlow) {
                SPVFrame.endBusy();
                return;
            }
        }

        if (e.getSource() == helpButton) {
            // Joins the help path with a fixed suffix from strings and passes it to
            // BrowserLauncher.isValid.
            BrowserLauncher.isValid(BrowserLauncher.getHelpPath() + (strings[8]));
        }

        SPVFrame.endBusy();
    }

    //-----------------------------------------------------------------

    private static void rebuildButtons() {
        // After the glue comes back and a 10-pixel gap in modes 1 to 3, then help, a gap and
        // submit; the leading glue pushes them to the right edge.
        buttonPanel.removeAll();
        buttonPanel.add(Box.createHorizontalGlue());
        switch (currentMode) {
            case 1:
            case 2:
            case 3:
                buttonPanel.add(backButton);
                buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
                break;
        }
        buttonPanel.add(helpButton);
        buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPanel.add(submitButton);
    }

    //-----------------------------------------------------------------

    static void setUpdateMode(boolean updateMode) {
        // Lets other classes switch the note caption between create and update, and showMode's
        // resetButtonText puts the create caption back on every mode change.
        noteButton.setText(updateMode ? updateCaption : createCaption);
    }

    //-----------------------------------------------------------------

    static Dimension getButtonSize() {
        // The scaled button size from the static block, offered to other classes in the package.
        return buttonSize;
    }

    //-----------------------------------------------------------------

    // The action commands of the choices are hidden (all blank): a choice is told by its place in the group.
    private static int indexOf(ButtonGroup group, ButtonModel model) {
        // Counts elements in the group's insertion order, and -1 means the model belongs to no
        // button in the group.
        int i = 0;
        for (Enumeration<AbstractButton> e = group.getElements(); e.hasMoreElements(); i++) {
            if (e.nextElement().getModel() == model) {
                return i;
            }
        }
        return -1;
    }

    // The period combo lists daily, weekly, monthly, quarterly and yearly.
    private static DurationValue periodDuration(double amount, int period) {
        // Quarterly has no unit of its own and becomes months times three: for example, 2 quarters
        // gives 6 months. Any other index, including the -1 that getSelectedIndex returns with no
        // selection, is read as years.
        switch (period) {
            case 0:
                return new DurationValue(amount, DurationUnit.DAYS, SPVFrame.getProject());
            case 1:
                return new DurationValue(amount, DurationUnit.WEEKS, SPVFrame.getProject());
            case 2:
                return new DurationValue(amount, DurationUnit.MONTHS, SPVFrame.getProject());
            case 3:
                return new DurationValue(amount * 3, DurationUnit.MONTHS, SPVFrame.getProject());
            default:
                return new DurationValue(amount, DurationUnit.YEARS, SPVFrame.getProject());
        }
    }

    //-----------------------------------------------------------------

    // First stage of decoding the embedded string constants: single-character strings get their char flipped.
    static private char[] toXorChars(String in) {
        // The flip is an XOR with 101, and empty strings and strings of two or more chars come
        // back unchanged.
        char[] arr = in.toCharArray();
        if (arr.length < 2) {
            if (arr.length != 0) {
                arr[0] = (char) (arr[0] ^ 101);
            }
        }
        return arr;
    }

    // Second stage of decoding: XOR every char with a repeating five-value key.
    static private String fromXorChars(char[] arr) {
        // The key depends on the position modulo 5: for example, index 7 uses position 2 and key
        // 113.
        for (int i = 0; i < arr.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 115;
                    break;
                case 1:
                    key = 17;
                    break;
                case 2:
                    key = 113;
                    break;
                case 3:
                    key = 13;
                    break;
                default:
                    key = 101;
                    break;
            }
            arr[i] = (char) (arr[i] ^ key);
        }
        // Interned, so equal results share one String instance.
        return new String(arr).intern();
    }

    static {
        // The 24 texts are built in index order into a local array and assigned to strings once
        // complete.
        String[] decoded = new String[24];
        decoded[0] = fromXorChars(toXorChars(""));
        decoded[1] = fromXorChars(toXorChars(""));
        decoded[2] = fromXorChars(toXorChars(""));
        decoded[3] = fromXorChars(toXorChars(""));
        decoded[4] = fromXorChars(toXorChars(""));
        decoded[5] = fromXorChars(toXorChars(""));
        decoded[6] = fromXorChars(toXorChars(""));
        decoded[7] = fromXorChars(toXorChars(""));
        decoded[8] = fromXorChars(toXorChars(""));
        decoded[9] = fromXorChars(toXorChars(""));
        decoded[10] = fromXorChars(toXorChars(""));
        decoded[11] = fromXorChars(toXorChars(""));
        decoded[12] = fromXorChars(toXorChars(""));
        decoded[13] = fromXorChars(toXorChars(""));
        decoded[14] = fromXorChars(toXorChars(""));
        decoded[15] = fromXorChars(toXorChars(""));
        decoded[16] = fromXorChars(toXorChars(""));
        decoded[17] = fromXorChars(toXorChars(""));
        decoded[18] = fromXorChars(toXorChars(""));
        decoded[19] = fromXorChars(toXorChars(""));
        decoded[20] = fromXorChars(toXorChars(""));
        decoded[21] = fromXorChars(toXorChars(""));
        decoded[22] = fromXorChars(toXorChars(""));
        decoded[23] = fromXorChars(toXorChars(""));
        strings = decoded;

        formType = 2;
        // The captions are looked up once when the class loads and then kept for its lifetime.
        choiceReschedule = StringDecoder.getLocalizedString(fromXorChars(toXorChars("")));
        choiceProgress = StringDecoder.getLocalizedString(fromXorChars(toXorChars("")));
        choiceActuals = StringDecoder.getLocalizedString(fromXorChars(toXorChars("")));
        cmdBack = StringDecoder.getLocalizedString(fromXorChars(toXorChars("")));
        cmdSubmit = StringDecoder.getLocalizedString(fromXorChars(toXorChars("")));
        cmdHelp = StringDecoder.getLocalizedString(fromXorChars(toXorChars("")));
        optionDaily = StringDecoder.getLocalizedString(fromXorChars(toXorChars("")));
        optionWeekly = StringDecoder.getLocalizedString(fromXorChars(toXorChars("")));
        optionMonthly = StringDecoder.getLocalizedString(fromXorChars(toXorChars("")));
        optionQuarterly = StringDecoder.getLocalizedString(fromXorChars(toXorChars("")));
        optionYearly = StringDecoder.getLocalizedString(fromXorChars(toXorChars("")));
        createCaption = StringDecoder.getLocalizedString(fromXorChars(toXorChars("")));
        updateCaption = StringDecoder.getLocalizedString(fromXorChars(toXorChars("")));
        // The order must stay daily, weekly, monthly, quarterly, yearly, because periodDuration
        // maps combo positions to units.
        periodOptions = new Vector<>();
        periodOptions.add(optionDaily);
        periodOptions.add(optionWeekly);
        periodOptions.add(optionMonthly);
        periodOptions.add(optionQuarterly);
        periodOptions.add(optionYearly);
        // The shared UI references start null and are created by the constructor; the currentMode
        // of 1 set here is replaced by 0 in buildControls.
        instance = null;
        headerPanel = null;
        formPanelA = null;
        formPanelB = null;
        formPanelC = null;
        buttonPanel = null;
        typeGroup = null;
        submitButton = null;
        backButton = null;
        helpButton = null;
        noteButton = null;
        owner = null;
        currentMode = 1;
        fieldSize = new Dimension(680, 22);
        dateRow = null;
        typeRow = null;
        amountRow = null;
        numberRow = null;
        buttonRow = null;
        titleRow = null;
        startDateField = null;
        endDateField = null;
        amountField = null;
        durationField = null;
        // An empty combo exists here, so clearFields and submitForm have an object before any form
        // creates its own.
        periodCombo = new JComboBox();
        startLabel = null;
        endLabel = null;
        // Widths go through BrowserLauncher.scaled, while heights stay at 22 pixels.
        labelSize = new Dimension((int) BrowserLauncher.scaled(180.0f), 22);
        buttonSize = new Dimension((int) BrowserLauncher.scaled(60.0f), 22);
        spacerSize = new Dimension(0, 3);
    }

}
