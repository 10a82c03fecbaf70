package com.brabeza.ui;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Calendar helpers of the date filters.
 */
class CalendarUtil {

    /**
     * sets the time to midnight, and the day to the 1st when toMonth
     */
    static void truncate(GregorianCalendar calendar, boolean toMonth) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        if (toMonth) {
            calendar.set(Calendar.DAY_OF_MONTH, 1);
        }
    }

    /**
     * the quarter (1..4) of a Calendar month (0..11)
     */
    static int quarterOf(int month) {
        return month / 3 + 1;
    }
}
