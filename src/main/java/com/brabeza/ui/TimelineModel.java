package com.brabeza.ui;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * The time scale of a Gantt chart: from the week of the project's start to a week after
 * its finish, in the view mode (0 weeks/days, 1 months/3 days, 2 months/weeks,
 * 3 quarters/months, 4 years/months) that fits the project's length.
 */
public class TimelineModel {

    /** the longest project (in days) each view mode shows, and its width of a day */
    static final int[] MODE_DAYS = {90, 270, 540, 2000};
    static final float[] DAY_WIDTHS = {20f, 6f, 3f, 1f, 0.3f};

    private TimeScale timeScale = null;
    private Date endDate = null;
    private int viewMode = 0;

    public void setRange(Date start, Date finish, int firstDayOfWeek) {
        GregorianCalendar cal = new GregorianCalendar();
        cal.setTime(start);
        CalendarUtil.truncate(cal, false);
        cal.setFirstDayOfWeek(firstDayOfWeek);
        cal.set(Calendar.DAY_OF_WEEK, firstDayOfWeek);
        if (cal.getTime().after(start)) {
            cal.add(Calendar.DAY_OF_MONTH, -7);
        }
        Date begin = cal.getTime();
        cal.setTime(finish);
        cal.add(Calendar.DAY_OF_MONTH, 7);
        endDate = cal.getTime();
        float days = (endDate.getTime() - begin.getTime()) / TimeScale.DAY;
        viewMode = 0;
        while (viewMode < MODE_DAYS.length && days > MODE_DAYS[viewMode]) {
            viewMode++;
        }
        timeScale = new TimeScale(begin, DAY_WIDTHS[viewMode]);
    }

    public TimeScale getTimeScale() {
        return timeScale;
    }

    public Date getEndDate() {
        return endDate;
    }

    public int getViewMode() {
        return viewMode;
    }

    /** the width of the day the calendar is at */
    public float getUnitWidth(Calendar cal) {
        return DAY_WIDTHS[viewMode];
    }
}
