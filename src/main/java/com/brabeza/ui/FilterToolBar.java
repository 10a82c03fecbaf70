/*
 * Builds a filter toolbar with five combo boxes (status, type, date, level, resource) and keeps
 * one filter string and one combo index per column, stored by FilterColumn ordinal. setFilterValue
 * turns a criteria list into a string through the project's createFilterFrom, stores it, snapshots
 * everything into a new FilterState and, once the frame is loaded and no history navigation is
 * running, records a FilterRequest and calls the host's applyFilter. loadFilter does the reverse:
 * it copies a saved FilterState in and selects the matching combo entries while the loading flag
 * tells setFilterValue to leave the stored strings alone. In ribbon mode the getters called with
 * false return the ribbon panel's combos instead of the toolbar's own. accepts tests a task
 * against every stored string, and the Dispatcher registration brings level-count and model
 * callbacks that refill the level and resource combos.
 */
package com.brabeza.ui;

import java.awt.Component;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JToolBar;

import com.brabeza.TaskEntry;
import com.brabeza.ComparisonOperator;
import com.brabeza.FilterCriterion;
import com.brabeza.ProjectImporter;
import com.brabeza.ProjectResource;

public class FilterToolBar extends JToolBar implements LoadCallback, ModelListener {

    /**
     * One filter string per column, indexed by FilterColumn ordinal in the order resetValues adds
     * them (status, type, date, level, resource); null until initialize runs.
     */
    private ArrayList<String> selectedValues = null;
    /**
     * Selected combo index per column, parallel to selectedValues; loadFilter and resetValues loop
     * over its length of five.
     */
    private int[] selectedIndexes = new int[]{0, 0, 0, 0, 0};

    private JComboBox statusBox;
    private JComboBox typeBox;
    private JComboBox dateBox;
    private JComboBox levelBox;
    private JComboBox resourceBox;
    /**
     * Receives applyFilter(false, this) after a user change to any column.
     */
    FilterListener host = null;
    /**
     * Only cleared here, by reset.
     */
    FilterSelection lastSelection = null;
    /**
     * Date combo index of the last finished date choice; restored when a date dialog is cancelled
     * so the combo does not show an option that was never applied.
     */
    private int dateSelection = 0;

    /**
     * Type combo index selected when SPVFrame.hasArguments(); the type combo gets its sixth entry,
     * index 5, when the frame has arguments or is in ribbon mode.
     */
    private int defaultTypeIndex = 5;
    /**
     * Returned by isVisible; when false, initialize adds the ten extra date entries with indexes
     * 13 to 22.
     */
    private boolean visibleFlag = false;
    FilterGuard guard;
    /**
     * A single IS_ANY_VALUE criterion, substituted by setFilterValue for a null or empty criteria
     * list.
     */
    LinkedList<FilterCriterion> anyConditions = null;
    /**
     * Snapshot of the latest selections; its name is carried over each time setFilterValue
     * rebuilds it.
     */
    FilterState currentFilter = null;
    /**
     * True while loadFilter selects combo entries, so setFilterValue neither overwrites stored
     * strings nor notifies the host.
     */
    private boolean loading = false;


    /**
     * Kept so attachLevelListener can remove the previous listener before adding a new one.
     */
    private Action levelAction = null;
    private Action resourceAction = null;
    /**
     * Set only by the second constructor; outlineChanged reads its maximum indent to refill the
     * level combo.
     */
    private FilterSource source = null;
    /**
     * Set to true while outlineChanged or itemsChanged refills a combo.
     */
    private boolean updating = false;

    // strings are stored XOR-encoded
    private static final String[] messages = {
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars(""))
    };

    /**
     * Each label is the text of its combo's index 0 entry and, through resetValues, the initial
     * stored value of that column.
     */
    public static final String statusLabel = StringDecoder.getLocalizedString(decode(toChars("")));
    public static final String typeLabel = StringDecoder.getLocalizedString(decode(toChars("")));
    public static final String dateLabel = StringDecoder.getLocalizedString(decode(toChars("")));
    public static final String levelLabel = StringDecoder.getLocalizedString(decode(toChars("")));
    public static final String resourceLabel = StringDecoder.getLocalizedString(decode(toChars("")));
    public static final String weekPeriod = StringDecoder.getLocalizedString(decode(toChars("")));
    public static final String weekPeriodAlt = StringDecoder.getLocalizedString(decode(toChars("")));
    public static final String monthPeriod = StringDecoder.getLocalizedString(decode(toChars("")));
    public static final String monthPeriodAlt = StringDecoder.getLocalizedString(decode(toChars("")));
    public static final String dayPeriod = StringDecoder.getLocalizedString(decode(toChars("")));
    public static final String dayPeriodAlt = StringDecoder.getLocalizedString(decode(toChars("")));
    public static final String quarterPeriod = StringDecoder.getLocalizedString(decode(toChars("")));
    public static final String quarterPeriodAlt = StringDecoder.getLocalizedString(decode(toChars("")));
    public static final String yearPeriod = StringDecoder.getLocalizedString(decode(toChars("")));
    public static final String yearPeriodAlt = StringDecoder.getLocalizedString(decode(toChars("")));
    public static final String dayRange = StringDecoder.getLocalizedString(decode(toChars("")));
    public static final String weekRange = StringDecoder.getLocalizedString(decode(toChars("")));
    public static final String monthRange = StringDecoder.getLocalizedString(decode(toChars("")));
    public static final String quarterRange = StringDecoder.getLocalizedString(decode(toChars("")));
    public static final String yearRange = StringDecoder.getLocalizedString(decode(toChars("")));
    public static final String noDate = StringDecoder.getLocalizedString(decode(toChars("")));
    public static final String customRange = StringDecoder.getLocalizedString(decode(toChars("")));
    public static final String singleDate = StringDecoder.getLocalizedString(decode(toChars("")));
    public static final String customPeriod = StringDecoder.getLocalizedString(decode(toChars("")));
    public static final String recentHours = StringDecoder.getLocalizedString(decode(toChars("")));
    public static final String recentDays = StringDecoder.getLocalizedString(decode(toChars("")));
    public static final String recentWeeks = StringDecoder.getLocalizedString(decode(toChars("")));
    public static final String recentMonths = StringDecoder.getLocalizedString(decode(toChars("")));
    public static final String recentYears = StringDecoder.getLocalizedString(decode(toChars("")));

    public static final String statusOption5 = StringDecoder.getLocalizedString(decode(toChars("")));
    public static final String statusOption4 = StringDecoder.getLocalizedString(decode(toChars("")));
    public static final String statusOption1 = StringDecoder.getLocalizedString(decode(toChars("")));
    public static final String statusOption2 = StringDecoder.getLocalizedString(decode(toChars("")));
    public static final String statusOption7 = StringDecoder.getLocalizedString(decode(toChars("")));
    public static final String statusOption6 = StringDecoder.getLocalizedString(decode(toChars("")));
    public static final String statusOption3 = StringDecoder.getLocalizedString(decode(toChars("")));

    public static final String typeOption3 = StringDecoder.getLocalizedString(decode(toChars("")));
    public static final String typeOption1 = StringDecoder.getLocalizedString(decode(toChars("")));
    public static final String typeOption2 = StringDecoder.getLocalizedString(decode(toChars("")));
    public static final String typeOption4 = StringDecoder.getLocalizedString(decode(toChars("")));

    public static final String levelOption1 = StringDecoder.getLocalizedString(decode(toChars("")));
    public static final String levelOption2 = StringDecoder.getLocalizedString(decode(toChars("")));
    public static final String levelOption3 = StringDecoder.getLocalizedString(decode(toChars("")));
    public static final String levelNone = StringDecoder.getLocalizedString(decode(toChars("")));
    // the index of each entry in the date combo (a hidden toolbar's combo has all of them)
    public static final int DATE_LABEL = 0, DAY_RANGE = 1, CUSTOM_RANGE = 2, WEEK_PERIOD = 3, WEEK_PERIOD_ALT = 4,
            MONTH_PERIOD = 5, MONTH_PERIOD_ALT = 6, SINGLE_DATE = 7, RECENT_HOURS = 8, RECENT_DAYS = 9, RECENT_WEEKS = 10,
            RECENT_MONTHS = 11, RECENT_YEARS = 12, DAY_PERIOD = 13, DAY_PERIOD_ALT = 14, QUARTER_PERIOD = 15,
            QUARTER_PERIOD_ALT = 16, YEAR_PERIOD = 17, YEAR_PERIOD_ALT = 18, WEEK_RANGE = 19, MONTH_RANGE = 20,
            QUARTER_RANGE = 21, YEAR_RANGE = 22, NO_DATE = -1, CUSTOM_PERIOD = -2;
    /**
     * When true, accepts takes the complement of the type filter, and isUnsupported reports true.
     */
    private boolean inverted = false;
    /**
     * True when every stored string satisfies the project's hasFlag; recomputed by setFilterValue
     * on user changes and by loadFilter.
     */
    private boolean allDefault = false;
    public static int controlFlag;

    /**
     * visibleFlag comes from the caller and no FilterSource is kept, so outlineChanged never
     * refills levels for this instance.
     */
    public FilterToolBar(String name, FilterListener host, boolean visibleFlag) {
        super(name);
        allDefault = false;
        this.visibleFlag = visibleFlag;
        initialize(host);
    }

    /**
     * Always visible, so the date combo holds only indexes 0 to 12, and keeps the source for
     * outlineChanged.
     */
    public FilterToolBar(String name, FilterListener host, FilterSource source) {
        super(name);
        visibleFlag = true;
        this.source = source;
        allDefault = false;
        initialize(host);
    }

    public boolean isAllDefault() {
        return allDefault;

    }


    /**
     * Returns true when the filter is inverted, when the type index differs from defaultTypeIndex,
     * or when some stored string lacks the project's flag and is not equal to the type string; for
     * example, type at index 5 with all five strings flagged gives false.
     */
    public boolean isUnsupported() {
        //check filter types
        if (isInverted()) return true;

        if (selectedIndexes[FilterColumn.TYPE.ordinal()] != defaultTypeIndex) {
            return true;
        }
        ProjectImporter data = SPVFrame.getProject();
        boolean noneFound =true;
        String type = selectedValues.get(FilterColumn.TYPE.ordinal());
        for (String value : selectedValues) {
            if (data.hasFlag(value)==false) {
                if (false == type.equals(value)  ) {
                   noneFound = false;
                   break;
                }
            }
        }
        return  true  != noneFound;
    }

    public boolean isInverted() {
        return inverted;
    }

    public void setInverted(boolean inverted) {
        this.inverted = inverted;
    }

    /**
     * Boxes the five indexes into a new list, so later writes to selectedIndexes do not reach
     * lists handed out before.
     */
    public ArrayList<Integer> getSelectedIndexes() {
        ArrayList<Integer> result = new ArrayList<Integer>();
        for (int i = 0; i < selectedIndexes.length; i++) {
            result.add(selectedIndexes[i]);
        }
        return result;
    }

    /**
     * filter value setters
     *
     * @param column the filter type
     * @param value  the new filter value
     */
    void setFilterValue(FilterColumn column, LinkedList<FilterCriterion> value, int selectedIndex) {

        // if no conditions found, use the default
        LinkedList<FilterCriterion> conditions = value;
        // A null list (for example from applyDateRange's DATE_LABEL case) and an empty list both
        // fall back to the any-value criterion.
        if (value == null || value.isEmpty()) {
            conditions = anyConditions;
        }

        
        // The criteria list becomes one filter string; the column's stored string is that text,
        // not the list.
        ProjectImporter data = SPVFrame.getProject();
        String selectedValue = data.createFilterFrom(conditions);

        // a filter being loaded keeps its own values: the combos it sets fire their actions too
        if (loading == false) selectedValues.set(column.ordinal(), selectedValue);

        // if user update, fire the selection event
        if (loading == false) {
            // The index is recorded only for user changes; during loadFilter the indexes were
            // already copied from the loaded filter.
            selectedIndexes[column.ordinal()] = selectedIndex;
            // allDefault starts true and drops at the first stored string without the project's
            // flag.
            allDefault = true;
            String type = selectedValues.get(FilterColumn.TYPE.ordinal());
            for (String stringValue : selectedValues) {
                if  (!data.hasFlag(stringValue)  ) {
                    allDefault = false;
                    break;
                }
            }

            // The previous filter's name survives the rebuild and is also passed to the
            // FilterRequest.
            String name = currentFilter.getName();
            currentFilter = new FilterState(name, selectedValues, getSelectedIndexes(), isInverted(), isUnsupported() );

            // The navigation entry and the host's applyFilter call happen only once the frame is
            // loaded and no history navigation is running; otherwise only the stored state
            // changes.
            if (true == SPVFrame.isLoadedFlag() && false == NavigationHistory.isNavigating()) {

                // A second FilterState with the same values is built for the request rather than
                // passing currentFilter.
                FilterRequest request = new FilterRequest(SPVFrame.currentView.getView(), new FilterState(currentFilter.getName(), selectedValues, getSelectedIndexes(), isInverted(), isUnsupported()), name);
                SPVFrame.updateNavigation(request);
                host.applyFilter(false, this);
            }
        }
    }

    /**
     * Called by both constructors: registers for Dispatcher callbacks, adds the heading label,
     * sets up the stored state, then builds the combos in toolbar order and attaches their
     * listeners last.
     */
    public void initialize(FilterListener host) {

        Dispatcher.getInstance().register(this);

        this.host = host;
        setFloatable(false);
        add(new JLabel(StringDecoder.getLocalizedString(messages[2])));
        addSeparator();

        guard = new FilterGuard(this);

        // initialize the saved values
        selectedValues = new ArrayList<String>(FilterColumn.values().length);
        // resetValues must run before currentFilter is built, so the first FilterState holds the
        // five labels and the default indexes.
        resetValues();
        // The initial filter is unnamed, not inverted, and marked unsupported.
        currentFilter = new FilterState("", selectedValues, getSelectedIndexes(), false, true);

        // The status entries are not added in option-number order: statusOption3 sits at index 5
        // and statusOption4 at index 3, and stored indexes refer to these positions.
        Vector<String> options = new Vector<String>();
        options.addElement(statusLabel);
        options.addElement(statusOption1);
        options.addElement(statusOption2);
       
        options.addElement(statusOption4);
        options.addElement(statusOption5);

        options.addElement(statusOption3);
        options.addElement(statusOption6);
        options.addElement(statusOption7);


        // Each text is wrapped by entries so that blank or equal texts remain separate combo
        // items.
        this.statusBox = new JComboBox(entries(options));
        // Capping the maximum size at the preferred size keeps the toolbar layout from stretching
        // the combo.
        this.statusBox.setMaximumSize(this.statusBox.getPreferredSize());
        add(this.statusBox);
        addSeparator();

        options = new Vector<String>();
        options.addElement(typeLabel);
        options.addElement(typeOption1);
        options.addElement(typeOption2);
       
        options.addElement(typeOption3);
        options.addElement(typeOption4);
        // Either condition adds the same sixth entry, which is index 5, the defaultTypeIndex.
        if (SPVFrame.isRibbonMode()) {
            options.addElement(messages[1]);
        } else if (SPVFrame.hasArguments()) {
            options.addElement(messages[1]);
        }

        this.typeBox = new JComboBox(entries(options));
        this.typeBox.setMaximumSize(this.typeBox.getPreferredSize());
        add(this.typeBox);
        addSeparator();

        // Entries 0 to 12 are added in the same order as the constants DATE_LABEL through
        // RECENT_YEARS, and applyDateRange relies on that.
        options = new Vector<String>();
        options.addElement(dateLabel);
        options.addElement(dayRange);
        options.addElement(customRange);
        options.addElement(weekPeriod);
        options.addElement(weekPeriodAlt);
        options.addElement(monthPeriod);
        options.addElement(monthPeriodAlt);
        options.addElement(singleDate);
        options.addElement(recentHours);
        options.addElement(recentDays);
        options.addElement(recentWeeks);
        options.addElement(recentMonths);
        options.addElement(recentYears);

        // Only a hidden toolbar gets indexes 13 (DAY_PERIOD) to 22 (YEAR_RANGE); on a visible one
        // those cases of applyDateRange are not reached through its own combo.
        if (visibleFlag == false) {
            options.addElement(dayPeriod);
            options.addElement(dayPeriodAlt);
            options.addElement(quarterPeriod);
            options.addElement(quarterPeriodAlt);
            options.addElement(yearPeriod);
            options.addElement(yearPeriodAlt);
            options.addElement(weekRange);
            options.addElement(monthRange);
            options.addElement(quarterRange);
            options.addElement(yearRange);

        }

        this.dateBox = new JComboBox(entries(options));
        this.dateBox.setMaximumSize(this.dateBox.getPreferredSize());
        add(this.dateBox);
        addSeparator();


        // Created before the listeners are attached, so the any-value fallback exists before any
        // combo action can run.
        anyConditions = new LinkedList<FilterCriterion>();
        anyConditions.add(new FilterCriterion(0, ComparisonOperator.IS_ANY_VALUE, null, null, true));


        options = new Vector<String>();
        options.addElement(levelLabel);
        options.addElement(levelNone);

        // Starts with only the label and the no-level entry; populateLevels adds the numbered
        // levels later.
        levelBox = new JComboBox(entries(options));

        levelBox.setMaximumSize(new Dimension((int) levelBox.getPreferredSize().getWidth(), (int) levelBox.getPreferredSize().getHeight()));
        add(levelBox);
        addSeparator();

        options = new Vector<String>();
        options.addElement(resourceLabel);

        resourceBox = new JComboBox(entries(options));
        // Width is fixed at 200 pixels, since resource names make the preferred width
        // unpredictable.
        resourceBox.setMaximumSize(new Dimension(200, (int) resourceBox.getPreferredSize().getHeight()));
        add(resourceBox);
        addSeparator();


        // add the ActionListeners AFTER populating
        this.statusBox.addActionListener(new StatusFilterAction(this, statusLabel));
        this.typeBox.addActionListener(new FilterTypeAction(this, typeLabel));


        this.dateBox.addActionListener(new DateFilterAction(this, dateLabel));
        // The level and resource listeners are attached through helpers that can be called again
        // without stacking listeners.
        attachLevelListener();
        attachResourceListener();
    }

    /**
     * Removes the previous LevelFilterAction before adding a new one, so a repeated call leaves
     * exactly one.
     */
    private void attachLevelListener() {
        if (levelAction != null) {
            levelBox.removeActionListener(levelAction);
        }

        levelAction = new LevelFilterAction(this);
        levelBox.addActionListener(levelAction);
    }

    /**
     * Same replace-then-add pattern as attachLevelListener, for the resource combo.
     */
    private void attachResourceListener() {
        if (resourceAction != null) {
            resourceBox.removeActionListener(resourceAction);
        }

        resourceAction = new ResourceFilterAction(this);
        resourceBox.addActionListener(resourceAction);
    }

    /**
     * Shows messages[4] through Log at level 10 when BrowserLauncher reports read-only mode, and
     * returns that read-only state.
     */
    private boolean validateAccess() {
        if (BrowserLauncher.isReadOnly()) {
            Log.showMessage(10, messages[4]);
        }
        return BrowserLauncher.isReadOnly();
    }

    /**
     * creates a chain of date ranges based on user input
     *
     * @param filterValue the selected filter value
     */
    public void applyDateRange(String filterValue, GregorianCalendar specifiedDate) {
        // the entries' texts are hidden: they are told apart by their index in the date combo
        applyDateRange(getDateBox(false).getSelectedIndex(), specifiedDate);
    }

    /**
     * Works out the day, week, month, quarter and year boundaries around a reference moment,
     * builds the criteria for the chosen date entry, and passes them to setFilterValue; cancelled
     * dialogs restore the previous selection and return without changing the filter.
     */
    public void applyDateRange(int dateIndex, GregorianCalendar specifiedDate) {

        GregorianCalendar today = new GregorianCalendar();
        boolean customRangeCalc = false;

        // Without a date the reference is now; with one, customRangeCalc makes the range cases use
        // DateRangeRules instead of DateSpan.
        if (specifiedDate == null) {
            today.setTimeInMillis(System.currentTimeMillis());
        } else if (specifiedDate != null) {
            customRangeCalc = true;
            today.setTimeInMillis(specifiedDate.getTimeInMillis());
        }

        // The day end is the truncated start plus one day minus one second, the last second of
        // that day.
        GregorianCalendar todayStart = (GregorianCalendar) today.clone();
        CalendarUtil.truncate(todayStart, false);

        GregorianCalendar todayEnd = (GregorianCalendar) todayStart.clone();
        CalendarUtil.truncate(todayEnd, false);

        todayEnd.add(Calendar.DAY_OF_YEAR, 1);
        todayEnd.add(Calendar.SECOND, -1);

        // calculate  the start day based on users start of week
        today.setFirstDayOfWeek(SPVFrame.getProject().getWeekStart());
        // Days since the project's week start: with MONDAY (2) as the first day, a WEDNESDAY (4)
        // gives 2; a SUNDAY (1) gives -1, which becomes 6.
        int day = today.get(Calendar.DAY_OF_WEEK);
        day = day - today.getFirstDayOfWeek();
        if (day < 0) day += 7;

        GregorianCalendar weekStart = (GregorianCalendar) today.clone();
        weekStart.add(Calendar.DATE, -day);
        CalendarUtil.truncate(weekStart, false);

        // The week spans seven days from weekStart, ending one second before the next week starts.
        GregorianCalendar weekEnd = (GregorianCalendar) weekStart.clone();
        weekEnd.add(Calendar.DATE, 7);
        weekEnd.add(Calendar.SECOND, -1);

        GregorianCalendar monthStart = (GregorianCalendar) today.clone();
        CalendarUtil.truncate(monthStart, true);

        // Month end is one month after the truncated month start, minus one second.
        GregorianCalendar monthEnd = (GregorianCalendar) monthStart.clone();
        monthEnd.add(Calendar.MONTH, 1);
        monthEnd.add(Calendar.SECOND, -1);

        // The month is set to quarter * 3 - 3, so quarter values 1 to 4 give months 0, 3, 6 and 9
        // (JANUARY, APRIL, JULY, OCTOBER).
        int quarter = CalendarUtil.quarterOf(today.get(Calendar.MONTH));
        GregorianCalendar quarterStart = (GregorianCalendar) today.clone();
        quarterStart.set(Calendar.MONTH, quarter * 3 - 3);
        CalendarUtil.truncate(quarterStart, true);

        GregorianCalendar quarterEnd = (GregorianCalendar) quarterStart.clone();
        quarterEnd.add(Calendar.MONTH, 3);
        quarterEnd.add(Calendar.SECOND, -1);

        // After truncation the month is forced to JANUARY; the year end is one year later minus
        // one second.
        GregorianCalendar yearStart = (GregorianCalendar) today.clone();
        CalendarUtil.truncate(yearStart, true);
        yearStart.set(Calendar.MONTH, Calendar.JANUARY);

        GregorianCalendar yearEnd = (GregorianCalendar) yearStart.clone();
        yearEnd.add(Calendar.YEAR, 1);
        yearEnd.add(Calendar.SECOND, -1);

        LinkedList<FilterCriterion> result = null;

        // The label entry passes a null list, which setFilterValue replaces with the any-value
        // criterion, clearing the date filter.
        if (dateIndex == DATE_LABEL) {
            dateSelection = dateBox.getSelectedIndex();
            setFilterValue(FilterColumn.DATE, result, getDateBox(false).getSelectedIndex());
            return;
        }

        else if (dateIndex == CUSTOM_RANGE) {

            // A picker result of 1 is treated as accepted; any other result puts the combo back on
            // dateSelection and leaves the filter as it was.
            PeriodPicker.show(SPVFrame.instance);

            if (PeriodPicker.getResult() != 1) {
                getDateBox(false).setSelectedIndex(dateSelection);
                return;
            }
            result = com.brabeza.DateRangeRules.build(PeriodPicker.getStartDate(), PeriodPicker.getEndDate());
        } else if (dateIndex == DAY_PERIOD) {
            // Each plain period entry calls PeriodRanges.build with 2, and each ALT entry calls it
            // with 3, over the same boundaries.
            result = com.brabeza.PeriodRanges.build(2, todayStart.getTime(), todayEnd.getTime());
        } else if (dateIndex == WEEK_PERIOD) {
            result = com.brabeza.PeriodRanges.build(2, weekStart.getTime(), weekEnd.getTime());
        } else if (dateIndex == MONTH_PERIOD) {
            result = com.brabeza.PeriodRanges.build(2, monthStart.getTime(), monthEnd.getTime());
        } else if (dateIndex == QUARTER_PERIOD) {

            result = com.brabeza.PeriodRanges.build(2, quarterStart.getTime(), quarterEnd.getTime());
        } else if (dateIndex == YEAR_PERIOD) {
            result = com.brabeza.PeriodRanges.build(2, yearStart.getTime(), yearEnd.getTime());
        } else if (dateIndex == DAY_PERIOD_ALT) {
            result = com.brabeza.PeriodRanges.build(3, todayStart.getTime(), todayEnd.getTime());
        } else if (dateIndex == WEEK_PERIOD_ALT) {
            result = com.brabeza.PeriodRanges.build(3, weekStart.getTime(), weekEnd.getTime());
        } else if (dateIndex == MONTH_PERIOD_ALT) {
            result = com.brabeza.PeriodRanges.build(3, monthStart.getTime(), monthEnd.getTime());
        } else if (dateIndex == QUARTER_PERIOD_ALT) {

            result = com.brabeza.PeriodRanges.build(3, quarterStart.getTime(), quarterEnd.getTime());
        } else if (dateIndex == YEAR_PERIOD_ALT) {
            result = com.brabeza.PeriodRanges.build(3, yearStart.getTime(), yearEnd.getTime());
        } else if (dateIndex == DAY_RANGE) {
            // Every range entry builds from the same boundaries, with DateRangeRules when a
            // reference date was given and DateSpan otherwise.
            Date start = todayStart.getTime();
            Date end = todayEnd.getTime();
            if (true == customRangeCalc) {
                result = com.brabeza.DateRangeRules.build(start, end);
            } else {
                result = com.brabeza.DateSpan.build(start, end);
            }

        } else if (dateIndex == WEEK_RANGE) {
            Date start = weekStart.getTime();
            Date end = weekEnd.getTime();
            if (true == customRangeCalc) {
                result = com.brabeza.DateRangeRules.build(start, end);
            } else {
                result = com.brabeza.DateSpan.build(start, end);
            }
        } else if (dateIndex == MONTH_RANGE) {
            Date start = monthStart.getTime();
            Date end = monthEnd.getTime();
            if (true == customRangeCalc) {
                result = com.brabeza.DateRangeRules.build(start, end);
            } else {
                result = com.brabeza.DateSpan.build(start, end);
            }
        } else if (dateIndex == QUARTER_RANGE) {
            Date start = quarterStart.getTime();
            Date end = quarterEnd.getTime();
            if (true == customRangeCalc) {
                result = com.brabeza.DateRangeRules.build(start, end);
            } else {
                result = com.brabeza.DateSpan.build(start, end);
            }

        } else if (dateIndex == YEAR_RANGE) {
            Date start = yearStart.getTime();
            Date end = yearEnd.getTime();
            if (true == customRangeCalc) {
                result = com.brabeza.DateRangeRules.build(start, end);
            } else {
                result = com.brabeza.DateSpan.build(start, end);
            }
        } else if (dateIndex == SINGLE_DATE) {

            // prompt for the date user input
            FormatDialog.show(SPVFrame.instance, DateMode.DATE);
            // A result other than 1, or a null date, restores the previous combo selection and
            // returns without changing the filter.
            int dateResult = FormatDialog.getResult();
            Date date = FormatDialog.getDate();
            if (dateResult != 1 || date == null) {
                getDateBox(false).setSelectedIndex(dateSelection);
                return;
            }

            if (date != null) {
                result = com.brabeza.SingleDateRule.build(date);
            }

        } else if (dateIndex == CUSTOM_PERIOD) {

            // prompt  for custom  period from user
            PeriodPicker.show(SPVFrame.instance);

            // If the picker is not accepted, result stays null, so the date column falls back to
            // the any-value criterion instead of returning early.
            if (PeriodPicker.getResult() == 1) {
                // add the conditions
                result = com.brabeza.CustomPeriodRule.build(PeriodPicker.getStartDate(), PeriodPicker.getEndDate());
            }

        } else if (dateIndex == RECENT_HOURS) {
            result = com.brabeza.RecentHoursRange.build();
        } else if (dateIndex == RECENT_DAYS) {
            result = com.brabeza.RecentDaysRange.build();
        } else if (dateIndex == RECENT_WEEKS) {
            result = com.brabeza.RecentWeeksRange.build();
        } else if (dateIndex == RECENT_MONTHS) {
            result = com.brabeza.RecentMonthsRange.build();
        } else if (dateIndex == RECENT_YEARS) {
            result = com.brabeza.RecentYearsRange.build();
        } else if (dateIndex == NO_DATE) {
            result = com.brabeza.NoDateRange.build();
        }

        // Any index not matched above leaves result null, so it also ends up as the any-value
        // criterion.
        dateSelection = dateBox.getSelectedIndex();
        setFilterValue(FilterColumn.DATE, result, getDateBox(false).getSelectedIndex());
    }


    /**
     * true always returns this toolbar's own combo; false returns the ribbon panel's date combo in
     * ribbon mode and the own combo otherwise.
     */
    public JComboBox getDateBox(boolean fromRibbon) {
        if (true == fromRibbon) {
            return dateBox;
        }
        if (true == SPVFrame.isRibbonMode()) {

            return   ((RibbonPanel) JFrameRibbonTest.ribbon.getRibbonContent()).dateRangeCombo;
        }
        return dateBox;
    }

    /**
     * Same selection rule as getDateBox, for the level combo and the ribbon's levelCombo.
     */
    public JComboBox getLevelBox(boolean fromRibbon) {
        if (true == fromRibbon) {
            return levelBox;
        }
        if (true == SPVFrame.isRibbonMode()) {

            return   ((RibbonPanel) JFrameRibbonTest.ribbon.getRibbonContent()).levelCombo;
        }
        return levelBox;
    }

    /**
     * Same selection rule as getDateBox, for the resource combo and the ribbon's resourceCombo.
     */
    public JComboBox getResourceBox(boolean fromRibbon) {
        if (true == fromRibbon) {
            return resourceBox;
        }
        if (true == SPVFrame.isRibbonMode()) {

            return     ((RibbonPanel) JFrameRibbonTest.ribbon.getRibbonContent()).resourceCombo;
        }
        return   resourceBox;
    }

    /**
     * Same selection rule as getDateBox, for the status combo and the ribbon's statusCombo.
     */
    public JComboBox getStatusBox(boolean fromRibbon) {
        if (true == fromRibbon) {
            return statusBox;
        }
        if (true == SPVFrame.isRibbonMode()) {

            return  ((RibbonPanel) JFrameRibbonTest.ribbon.getRibbonContent()).statusCombo;
        }
        return statusBox;

    }

    /**
     * Same selection rule as getDateBox, for the type combo and the ribbon's typeCombo.
     */
    public JComboBox getTypeBox(boolean fromRibbon) {
        if (true == fromRibbon) {
            return typeBox;
        }
        if (true == SPVFrame.isRibbonMode()) {

            return  ((RibbonPanel) JFrameRibbonTest.ribbon.getRibbonContent()).typeCombo;
        }
        return typeBox;
    }

    /**
     * Reports the constructor's flag, whatever setVisible was called with.
     */
    @Override
    public boolean isVisible() {
        return visibleFlag;
    }

    /**
     * Every child component, combos and labels alike, takes the state before the toolbar itself.
     */
    @Override
    public void setEnabled(boolean enabled) {
        for (Component comp : getComponents()) {
            comp.setEnabled(enabled);
        }
        super.setEnabled(enabled);
    }

    /**
     * Selects index 0 in each active combo, except that the type combo goes to defaultTypeIndex
     * (5) when the frame has arguments.
     */
    public void reset() {
        getStatusBox(false).setSelectedIndex(0);

        if (SPVFrame.hasArguments()) {
            getTypeBox(false).setSelectedIndex(defaultTypeIndex);
        } else {

            getTypeBox(false).setSelectedIndex(0);
        }
        getDateBox(false).setSelectedIndex(0);
        getLevelBox(false).setSelectedIndex(0);
        getResourceBox(false).setSelectedIndex(0);

        lastSelection = null;
    }

    /**
     * Returns the live list, so changes made by the caller change this toolbar's filter state.
     */
    public ArrayList<String> getSelectedValues() {
        return selectedValues;
    }

    /**
     * whether a task passes the five filters; the inverted flag turns the
     * type filter (the selected IDs) into all but its tasks
     */
    public boolean accepts(TaskEntry task) {
        ProjectImporter data = SPVFrame.getProject();
        // Every column must pass; the loop stops at the first failing column.
        for (int i = 0; i < selectedValues.size(); i++) {
            boolean passed = data.hasTaskFlag(task, selectedValues.get(i));
            // Inversion applies only to the type column, and only when its stored string does not
            // satisfy hasFlag.
            if (i == FilterColumn.TYPE.ordinal() && inverted && !data.hasFlag(selectedValues.get(i))) {
                // the task's own criteria only: a summary row passes the filter for its children
                passed = !data.hasTaskFlagSet(task, selectedValues.get(i));
            }
            if (!passed) {
                return false;
            }
        }
        return true;
    }

    /**
     * Strings starting with the localized messages[3] text plus a space, the prefix
     * populateResources adds to custom entries, go to ResourceGroupRule with the prefix removed;
     * all others go to ResourceNameRule.
     */
    LinkedList<FilterCriterion> parseConditions(String value) {
        String customLabel = StringDecoder.getLocalizedString(messages[3]) + " ";
        if (value.startsWith(customLabel) == true) {
            return com.brabeza.ResourceGroupRule.parse(value.substring(customLabel.length()), SPVFrame.getProject());
        }

        return com.brabeza.ResourceNameRule.parse(value);
    }

    public FilterState getCurrentFilter() {
        return currentFilter;
    }

    /**
     * Restores the five labels in ordinal order and zeroes all indexes, with the type index set to
     * defaultTypeIndex when the frame has arguments.
     */
    private void resetValues() {
        selectedValues.clear();
        selectedValues.add(statusLabel);
        selectedValues.add(typeLabel);
        selectedValues.add(dateLabel);
        selectedValues.add(levelLabel);
        selectedValues.add(resourceLabel);
        for (int k = 0; k < selectedIndexes.length; k++) {
            selectedIndexes[k] = 0;
        }

        if (SPVFrame.hasArguments()) {
            selectedIndexes[FilterColumn.TYPE.ordinal()] = defaultTypeIndex;
        }
    }

    /**
     * loads the selections and values into the toolbar
     *
     * @param filter the filter to load
     */
    public void loadFilter(FilterState filter) {

        // While FilterLock is locked the call changes nothing, not even currentFilter.
        if (FilterLock.isLocked()) {
            return;
        }
        this.currentFilter = filter;
        inverted = filter.isInverted();


        // load the selections into the filters
        ArrayList<Integer> indexes = filter.getIndexes();
        // A filter without indexes gets the same defaults as resetValues; a non-null list must
        // hold at least five entries, or get throws.
        if (indexes == null) {

            for (int k = 0; k < selectedIndexes.length; k++) {
                selectedIndexes[k] = 0;
            }
            if (SPVFrame.hasArguments()) {
                selectedIndexes[FilterColumn.TYPE.ordinal()] = defaultTypeIndex;
            }
        } else {
            for (int k = 0; k < selectedIndexes.length; k++) {
                selectedIndexes[k] = indexes.get(k);
            }
        }
        // When the filter has no values, resetValues also zeroes the indexes just copied from it.
        selectedValues.clear();

        // apply the selections
        if (filter.getValues() == null) {
            resetValues();
        } else {
            selectedValues.addAll(filter.getValues());
        }


        // The ribbon's check box is set to match the loaded inversion.
        if (true == SPVFrame.isRibbonMode()) {

            ((RibbonPanel) JFrameRibbonTest.ribbon.getRibbonContent()).criticalCheckBox.setSelected(inverted);
        }

        // Set before any combo is selected, because selecting an entry can run its listener and
        // reach setFilterValue.
        loading = true;

        // When the localized marker is non-empty and appears in the filter's summary, the filter
        // loses its name and its selections go back to the defaults.
        String marker = StringDecoder.getLocalizedString(messages[0]);
        if (marker.length() > 0 && currentFilter.getSummary().contains(marker) == true) {
            // update the current filter values
            this.currentFilter.setName("");
            resetValues();
            this.currentFilter.setSelections(selectedValues, getSelectedIndexes());
        }


        // A cleared filter selects index 0 in every combo, including type, even when the frame has
        // arguments.
        if (filter.isCleared() == true) {

            for (int k = 0; k < selectedIndexes.length; k++) {
                selectedIndexes[k] = 0;
            }
            // All five selections share one try block, so an exception, such as an out-of-range
            // index, skips the remaining combos silently.
            try {
                getStatusBox(false).setSelectedIndex(0);
                getTypeBox(false).setSelectedIndex(0);
                getDateBox(false).setSelectedIndex(0);
                getLevelBox(false).setSelectedIndex(0);
                getResourceBox(false).setSelectedIndex(0);
            } catch (Exception e) {

            }


        } else {

            try {
                getStatusBox(false).setSelectedIndex(selectedIndexes[FilterColumn.STATUS.ordinal()]);

                getTypeBox(false).setSelectedIndex(selectedIndexes[FilterColumn.TYPE.ordinal()]);

                getDateBox(false).setSelectedIndex(selectedIndexes[FilterColumn.DATE.ordinal()]);

                getLevelBox(false).setSelectedIndex(selectedIndexes[FilterColumn.LEVEL.ordinal()]);

                getResourceBox(false).setSelectedIndex(selectedIndexes[FilterColumn.RESOURCE.ordinal()]);
            } catch (Exception e) {

            }
        }

        // Uses the same rule as setFilterValue: true only when every stored string satisfies
        // hasFlag.
        allDefault = false;
        allDefault = true;
        ProjectImporter data = SPVFrame.getProject();
        String type1 = selectedValues.get(FilterColumn.TYPE.ordinal());
        for (String stringValue : selectedValues) {
            if  (!data.hasFlag(stringValue)  ) {
                allDefault = false;
                break;
            }
        }

            // Cleared only at the end, so every combo selection made above ran with loading set.
            loading = false;
    }


    /**
     * Writes the any-value string into all five columns without touching the indexes, the combos,
     * currentFilter or the host.
     */
    public void resetToAnyValues() {
        ProjectImporter data = SPVFrame.getProject();
        selectedValues.set(FilterColumn.STATUS.ordinal(), data.createFilterFrom(anyConditions));
        selectedValues.set(FilterColumn.TYPE.ordinal(), data.createFilterFrom(anyConditions));
        selectedValues.set(FilterColumn.DATE.ordinal(), data.createFilterFrom(anyConditions));
        selectedValues.set(FilterColumn.LEVEL.ordinal(), data.createFilterFrom(anyConditions));
        selectedValues.set(FilterColumn.RESOURCE.ordinal(), data.createFilterFrom(anyConditions));
    }

    @Override
    public void levelCountChanged(int max) {

        // A level-count change refills both the level entries and the resource entries.
        populateLevels(max);
        populateResources();
    }

    /**
     * Entries are the label, the no-level entry, then the plain strings "1" to max; max 3 gives
     * five items, and max 0 or less gives just the first two.
     */
    private void populateLevels(int max) {
        JComboBox comboBox = this.getLevelBox(false);
        comboBox.removeAllItems();
        comboBox.addItem(entry(levelLabel));
        comboBox.addItem(entry(levelNone));
        for (int i = 1; i <= max; i++) {
            comboBox.addItem(String.valueOf(i));
        }

        // IF RIBBON MODE, SYNC THE RIBBON WITH SAME ITEMS
        if (true == SPVFrame.isRibbonMode()) {

            // In ribbon mode the first pass filled the ribbon's combo, so this pass fills the
            // toolbar's own combo with the same items.
            comboBox = this.getLevelBox(true);

            comboBox.removeAllItems();
            comboBox.addItem(entry(levelLabel));
            comboBox.addItem(entry(levelNone));
            for (int i = 1; i <= max; i++) {
                comboBox.addItem(String.valueOf(i));
            }
        }
    }

    /**
     * Fills the toolbar's own resource combo with the label, the sorted non-empty resource names
     * and the prefixed custom names, then hands the combo to the ribbon frame in ribbon mode.
     */
    private void populateResources() {

        LinkedList<ProjectResource> infos;
        try {
            infos = SPVFrame.getProject().getResourceList();
        } catch (final OutOfMemoryError e) {
            // OutOfMemoryError is rethrown; any other failure shows messages[5] and returns with
            // the combo unchanged.
            throw (e);
        } catch (final Exception e) {
            Log.showError(messages[5]);
            return;
        }
        LinkedList<String> resourceList = new LinkedList<String>();
        Iterator<ProjectResource> iterator= infos.iterator();
        while(iterator.hasNext()) {
            ProjectResource info = iterator.next();
            String name = info.getName();
            if(null!=name && name.length() > 0) {
                resourceList.add(name);
            }
        }
        // Natural String order, which is case-sensitive; duplicate names are kept.
        Collections.sort(resourceList);

        JComboBox comboBox = this.getResourceBox(true);
        comboBox.removeAllItems();
        comboBox.addItem(entry(resourceLabel));
        for (final String resourceName : resourceList) {
            comboBox.addItem(resourceName);
        }

        // Built the same way as in parseConditions, so that each entry added here is recognized
        // again by its prefix.
        String customLabel = StringDecoder.getLocalizedString(messages[3]) + " ";

        Set<String> userFieldList = SPVFrame.getProject().getResourceNames();
        for (String userField : userFieldList) {
            comboBox.addItem(customLabel + userField);
        }

        // IF RIBBON MODE, SYNC THE RIBBON WITH SAME ITEMS
        if (true == SPVFrame.isRibbonMode()) {

            ((JFrameRibbonTest) SPVFrame.instance).addComboBox(comboBox);
        }

    }

    @Override
    public void updateStarted() {
    }

    @Override
    public void updateFinished() {
    }

    @Override
	public void outlineChanged(TaskEntry firstItem,
			      List<TaskEntry> outlineEvents) {
          
         	   // Only a non-empty event list, on a toolbar built with a FilterSource, refills the
         	   // level combo.
         	   if (outlineEvents != null  && outlineEvents.size() > 0) {
                        updating = true;
                       if(source!=null) {
                          populateLevels(  source.getMaxIndent()) ;
                       }
                         updating = false;
                   }
    }

    @Override
    public void itemsChanged(List<ProjectResource> updates) {
         // A null or empty update list leaves the resource combo unchanged.
         if (updates != null && updates.size() > 0) {

                updating = true;
              
                populateResources();
                updating = false;
            }

    }

    /**
     * a combo entry showing a text: the hidden texts are all blank and equal,
     * so each entry is an object of its own, told apart by its index
     */
    static Object entry(final String text) {
        // Identity equality keeps equal texts apart, and the default combo renderer shows the text
        // through toString.
        return new Object() {
            @Override
            public String toString() {
                return text;
            }
        };
    }

    /**
     * Public counterpart of the Vector overload, wrapping each text with entry in array order.
     */
    static Object[] entries(String[] texts) {
        Object[] items = new Object[texts.length];
        for (int i = 0; i < texts.length; i++) {
            items[i] = entry(texts[i]);
        }
        return items;
    }

    /**
     * Used by initialize for every combo model, so entry positions match the order the texts were
     * added.
     */
    private static Vector<Object> entries(Vector<String> texts) {
        Vector<Object> entries = new Vector<Object>();
        for (String text : texts) {
            entries.add(entry(text));
        }
        return entries;
    }

    /**
     * Only a one-character string has its character XORed before decode; longer and empty strings
     * pass through unchanged.
     */
    private static char[] toChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 0x5b;
        }
        return chars;
    }

    /**
     * XORs each character in place with a key chosen by its position modulo 5, so the keys repeat
     * every five characters and running it twice restores the input; the result is interned.
     */
    private static String decode(char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 98;
                    break;
                case 1:
                    key = 35;
                    break;
                case 2:
                    key = 97;
                    break;
                case 3:
                    key = 99;
                    break;
                default:
                    key = 91;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
   
}
