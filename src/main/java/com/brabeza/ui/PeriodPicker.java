/*
 * Modal date-range dialog whose answers live in static fields. show builds a new dialog, blocks
 * until OK or Cancel hides it, then disposes it; afterwards the caller reads getResult and the two
 * dates. OK copies both spinner values and sets the result to 1. Cancel only hides the dialog, so
 * the dates keep whatever an earlier OK stored.
 */
package com.brabeza.ui;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerDateModel;
import javax.swing.UIManager;

/**
 * A modal dialog asking for the start and the end date of a custom range.
 * getResult() is 1 after OK, 2 otherwise.
 */
class PeriodPicker extends JDialog implements ActionListener {

    /**
     * Reset to 2 by each show, so only an OK in the current dialog yields 1; closing the window
     * also leaves it at 2.
     */
    private static int result = 2;
    private static Date startDate = null;
    private static Date endDate = null;

    /**
     * Both spinners start at the current date and time, have no bounds, and step by day.
     */
    private final JSpinner startField = new JSpinner(new SpinnerDateModel(new Date(), null, null, Calendar.DAY_OF_MONTH));
    private final JSpinner endField = new JSpinner(new SpinnerDateModel(new Date(), null, null, Calendar.DAY_OF_MONTH));
    private final JButton okButton = new JButton(UIManager.getString("OptionPane.okButtonText"));
    private final JButton cancelButton = new JButton(UIManager.getString("OptionPane.cancelButtonText"));

    private PeriodPicker(Frame owner) {
        super(owner, true);
        JPanel fields = new JPanel();
        fields.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        fields.add(startField);
        fields.add(endField);

        JPanel buttons = new JPanel();
        buttons.add(okButton);
        buttons.add(cancelButton);
        okButton.addActionListener(this);
        cancelButton.addActionListener(this);
        getRootPane().setDefaultButton(okButton);

        getContentPane().add(fields, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        pack();
        setLocationRelativeTo(owner);
    }

    /**
     * Both buttons hide the dialog, which ends the blocking setVisible call in show; only OK
     * copies the values.
     */
    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == okButton) {
            startDate = (Date) startField.getValue();
            endDate = (Date) endField.getValue();
            result = 1;
        }
        setVisible(false);
    }

    /**
     * setVisible(true) on a modal dialog blocks until actionPerformed hides it, so the results are
     * set before show returns.
     */
    static void show(Frame owner) {
        result = 2;
        PeriodPicker picker = new PeriodPicker(owner);
        picker.setVisible(true);
        picker.dispose();
    }

    static int getResult() {
        return result;
    }

    static Date getStartDate() {
        return startDate;
    }

    static Date getEndDate() {
        return endDate;
    }
}
