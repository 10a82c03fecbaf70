package com.brabeza.ui;

import java.util.Date;

/**
 * The time axis of a chart: a start date and a width in pixels a day.
 */
public class TimeScale {

    static final float DAY = 24f * 60f * 60f * 1000f;

    private Date start;
    private float pixelsPerDay;

    public TimeScale(Date start, float pixelsPerDay) {
        this.start = start;
        this.pixelsPerDay = pixelsPerDay;
    }

    /** pixels from the start to the date */
    public float toPosition(Date date) {
        return (date.getTime() - start.getTime()) / DAY * pixelsPerDay;
    }

    public Date toDate(float position) {
        return new Date(start.getTime() + (long) (position / pixelsPerDay * DAY));
    }

    /** the width from the start up to the end date */
    public float getWidth(Date end) {
        return toPosition(end);
    }
}
