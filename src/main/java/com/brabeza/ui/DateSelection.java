package com.brabeza.ui;

import java.util.Date;

/**
 * What the timeline pane shows: a date and the window around it.
 */
public class DateSelection {

    public Date date;
    public PeriodType period;

    public DateSelection(Date date, PeriodType period) {
        this.date = date;
        this.period = period;
    }
}
