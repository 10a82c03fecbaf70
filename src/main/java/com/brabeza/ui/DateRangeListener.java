package com.brabeza.ui;

import java.util.Date;

/**
 * Told of a new date range by the EventBroadcaster.
 */
public interface DateRangeListener {
    public void setDateRange(Date start, Date end);
}
