package com.brabeza.ui;

import java.util.Date;

import javax.swing.JOptionPane;
import javax.swing.JSpinner;
import javax.swing.SpinnerDateModel;

/**
 * A dialog to pick a date: show() asks, result is 1 when the user chose OK, and
 * getSelectedDate() is the date picked.
 */
public class DatePicker {
    public static int result = 0;
    private static Date selectedDate = null;

    public static void show(Date date, String title) {
        SpinnerDateModel model = new SpinnerDateModel();
        if (null != date) model.setValue(date);
        JSpinner spinner = new JSpinner(model);
        spinner.setEditor(new JSpinner.DateEditor(spinner));
        int answer = JOptionPane.showConfirmDialog(SPVFrame.instance, spinner, title, JOptionPane.OK_CANCEL_OPTION);
        result = answer == JOptionPane.OK_OPTION ? 1 : 0;
        selectedDate = model.getDate();
    }

    public static Date getSelectedDate() {
        return selectedDate;
    }
}
