/*
 * Collects the fields of one progress update through setters; apply then checks them against the
 * given entry's MPXJ task and writes them only if no error was found. A start date selects the
 * scheduling path (start with a duration or a finish date). Otherwise a status date selects the
 * progress path, which derives done and remaining days from the task's duration and the first
 * given of percent complete, remaining duration or actual duration, else from an actual finish.
 * Unset fields stay null and percentComplete stays -1.
 */
package com.brabeza.ui;

import java.util.ArrayList;
import java.util.Date;

import com.brabeza.DurationValue;
import com.brabeza.TaskEntry;

import net.sf.mpxj.Duration;
import net.sf.mpxj.ProjectCalendar;
import net.sf.mpxj.ProjectHeader;
import net.sf.mpxj.Task;
import net.sf.mpxj.TimeUnit;

/**
 * A progress update of one task, as entered in one of the schedule tab's three forms:
 * (1) start date and duration or finish date; (2) status date and % complete or remaining
 * duration; (3) status date and actual finish or actual duration. apply() checks the values
 * and writes them to the task.
 */
public class TransactionBuilder {

    private TaskEntry owner = null;
    private String note = "";
    private Date startDate = null;
    private Date endDate = null;
    private Date statusDate = null;
    private Date finishDate = null;
    private DurationValue duration = null;
    private DurationValue remainingDuration = null;
    private DurationValue actualDuration = null;
    /**
     * -1 means not given; any value from 0 up counts as given, and only values over 100 are
     * refused.
     */
    private int percentComplete = -1;

    public void setOwner(TaskEntry owner) {
        this.owner = owner;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setStartDate(Date date) {
        startDate = date;
    }

    public void setEndDate(Date date) {
        endDate = date;
    }

    public void setStatusDate(Date date) {
        statusDate = date;
    }

    public void setFinishDate(Date date) {
        finishDate = date;
    }

    public void setDuration(DurationValue value) {
        duration = value;
    }

    public void setRemainingDuration(DurationValue value) {
        remainingDuration = value;
    }

    public void setActualDuration(DurationValue value) {
        actualDuration = value;
    }

    public void setPercentComplete(int percent) {
        percentComplete = percent;
    }

    /**
     * The name of the updated task.
     */
    public String getName() {
        // Reads the entry set through setOwner, which apply does not use; apply works on the entry
        // passed to it.
        return (null == owner) ? "" : owner.getName();
    }

    /**
     * Checks the update and applies it to the task.
     *
     * @return the errors found; empty when the task was updated
     */
    public ArrayList<String> apply(TaskEntry entry) {
        ArrayList<String> errors = new ArrayList<String>();
        // With no task nothing else is checked, so this is then the only error returned.
        if (null == entry || null == entry.getTask()) {
            errors.add("No task is selected.");
            return errors;
        }
        Task task = entry.getTask();
        ProjectHeader header = task.getParentFile().getProjectHeader();
        // The task's own calendar comes first, with the project's calendar as the fallback, which
        // may also be null.
        ProjectCalendar calendar = task.getCalendar();
        if (null == calendar) {
            calendar = task.getParentFile().getCalendar();
        }

        // Every check adds to the list instead of returning, so all problems are reported
        // together.
        if (null != startDate) {
            // A given duration takes precedence, and the end date is then not checked at all.
            if (null != duration) {
                if (duration.getValue() < 0) {
                    errors.add("The duration is negative.");
                }
            } else if (null == endDate) {
                errors.add("Neither a duration nor a finish date is given.");
            } else if (endDate.before(startDate)) {
                errors.add("The finish date is before the start date.");
            }
        }
        if (null != statusDate) {
            if (percentComplete > 100) {
                errors.add("The percent complete is over 100.");
            }
            if (null != remainingDuration && remainingDuration.getValue() < 0) {
                errors.add("The remaining duration is negative.");
            }
            if (null != actualDuration && actualDuration.getValue() < 0) {
                errors.add("The actual duration is negative.");
            }
            // The actual start, when set, is the lower bound for the actual finish instead of the
            // planned start.
            Date start = (null == task.getActualStart()) ? task.getStart() : task.getActualStart();
            if (null != finishDate && null != start && finishDate.before(start)) {
                errors.add("The actual finish is before the start date.");
            }
        }
        if (null == startDate && null == statusDate) {
            errors.add("No date is given.");
        }
        // A calendar is required whenever a start date, remaining duration or actual duration is
        // given; an update by percent or finish alone passes without one.
        if (null == calendar && (null != startDate || null != remainingDuration || null != actualDuration)) {
            errors.add("The project has no calendar.");
        }
        // Returning here leaves the task untouched when any check failed.
        if (!errors.isEmpty()) {
            return errors;
        }

        // When both dates are set the start path wins; the status date is then checked but never
        // written.
        if (null != startDate) {
            task.setStart(startDate);
            if (null != duration) {
                Duration d = toMpxj(duration);
                task.setDuration(d);
                // The calendar places the finish after the duration's working time counted from
                // the start.
                task.setFinish(calendar.getDate(startDate, d, false));
            } else {
                task.setFinish(endDate);
                // The duration becomes the calendar's working days between the two dates, not
                // their plain difference.
                task.setDuration(calendar.getWork(startDate, endDate, TimeUnit.DAYS));
            }
        } else {
            // The status date is stored on the project header, not on the task.
            header.setStatusDate(statusDate);
            // A task with no duration counts as 0 days total.
            double total = inDays(task.getDuration(), header);
            double done;
            if (percentComplete >= 0) {
                done = total * percentComplete / 100.0;
            } else if (null != remainingDuration) {
                // A remaining duration above the total clamps done at 0; an actual duration above
                // the total clamps done at the total.
                done = Math.max(0.0, total - inDays(toMpxj(remainingDuration), header));
            } else if (null != actualDuration) {
                done = Math.min(total, inDays(toMpxj(actualDuration), header));
            } else {
                done = total;
                task.setActualFinish(finishDate);
                task.setFinish(finishDate);
            }
            // Example: total 10 days and remaining 4 give done 6 and percent round(60) = 60; a
            // zero total counts as 100 unless a percent was given.
            int percent = (percentComplete >= 0) ? percentComplete
                    : (total > 0 ? (int) Math.round(done * 100.0 / total) : 100);
            task.setPercentageComplete(Integer.valueOf(percent));
            task.setActualDuration(Duration.getInstance(done, TimeUnit.DAYS));
            task.setRemainingDuration(Duration.getInstance(total - done, TimeUnit.DAYS));
            // Any progress sets a missing actual start from the planned start; full completion
            // likewise sets a missing actual finish from the finish.
            if (percent > 0 && null == task.getActualStart()) {
                task.setActualStart(task.getStart());
            }
            if (percent == 100 && null == task.getActualFinish()) {
                task.setActualFinish(task.getFinish());
            }
        }
        // The note is appended on its own line after existing notes; a null or empty note adds
        // nothing.
        if (null != note && note.length() > 0) {
            String notes = task.getNotes();
            task.setNotes((null == notes || notes.length() == 0) ? note : notes + "\n" + note);
        }
        return errors;
    }

    private static Duration toMpxj(DurationValue value) {
        // The DurationUnit's numeric value is handed to TimeUnit.getInstance, so both must number
        // their units alike.
        return Duration.getInstance(value.getValue(), TimeUnit.getInstance(value.getUnit().getValue()));
    }

    private static double inDays(Duration d, ProjectHeader header) {
        if (null == d) {
            return 0.0;
        }
        // The conversion goes through the project header, whose hours-per-day and days-per-week
        // settings decide how hours or weeks become days.
        return Duration.convertUnits(d.getDuration(), d.getUnits(), TimeUnit.DAYS, header).getDuration();
    }
}
