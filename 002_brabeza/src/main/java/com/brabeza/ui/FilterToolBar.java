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

import com.brabeza.ChangeEvent2;
import com.brabeza.ComparisonOperator;
import com.brabeza.Condition;
import com.brabeza.ConfigData;
import com.brabeza.ItemEvent2;

public class FilterToolBar extends JToolBar implements LoadCallback, ModelListener {

    private ArrayList<String> selectedValues = null;
    private int[] selectedIndexes = new int[]{0, 0, 0, 0, 0};

    private JComboBox statusBox;
    private JComboBox typeBox;
    private JComboBox dateBox;
    private JComboBox levelBox;
    private JComboBox resourceBox;
    private FilterListener host = null;
    FilterSelection lastSelection = null;
    private int dateSelection = 0;

    private int defaultTypeIndex = 5;
    private boolean visibleFlag = false;
    FilterGuard guard;
    LinkedList<Condition> anyConditions = null;
    FilterState currentFilter = null;
    private boolean loading = false;


    private Action levelAction = null;
    private Action resourceAction = null;
    private ItemTableModel source = null;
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

    public static final String statusLabel = Messages.getString(decode(toChars("")));
    public static final String typeLabel = Messages.getString(decode(toChars("")));
    public static final String dateLabel = Messages.getString(decode(toChars("")));
    public static final String levelLabel = Messages.getString(decode(toChars("")));
    public static final String resourceLabel = Messages.getString(decode(toChars("")));
    public static final String weekPeriod = Messages.getString(decode(toChars("")));
    public static final String weekPeriodAlt = Messages.getString(decode(toChars("")));
    public static final String monthPeriod = Messages.getString(decode(toChars("")));
    public static final String monthPeriodAlt = Messages.getString(decode(toChars("")));
    public static final String dayPeriod = Messages.getString(decode(toChars("")));
    public static final String dayPeriodAlt = Messages.getString(decode(toChars("")));
    public static final String quarterPeriod = Messages.getString(decode(toChars("")));
    public static final String quarterPeriodAlt = Messages.getString(decode(toChars("")));
    public static final String yearPeriod = Messages.getString(decode(toChars("")));
    public static final String yearPeriodAlt = Messages.getString(decode(toChars("")));
    public static final String dayRange = Messages.getString(decode(toChars("")));
    public static final String weekRange = Messages.getString(decode(toChars("")));
    public static final String monthRange = Messages.getString(decode(toChars("")));
    public static final String quarterRange = Messages.getString(decode(toChars("")));
    public static final String yearRange = Messages.getString(decode(toChars("")));
    public static final String noDate = Messages.getString(decode(toChars("")));
    public static final String customRange = Messages.getString(decode(toChars("")));
    public static final String singleDate = Messages.getString(decode(toChars("")));
    public static final String customPeriod = Messages.getString(decode(toChars("")));
    public static final String recentHours = Messages.getString(decode(toChars("")));
    public static final String recentDays = Messages.getString(decode(toChars("")));
    public static final String recentWeeks = Messages.getString(decode(toChars("")));
    public static final String recentMonths = Messages.getString(decode(toChars("")));
    public static final String recentYears = Messages.getString(decode(toChars("")));

    public static final String statusOption5 = Messages.getString(decode(toChars("")));
    public static final String statusOption4 = Messages.getString(decode(toChars("")));
    public static final String statusOption1 = Messages.getString(decode(toChars("")));
    public static final String statusOption2 = Messages.getString(decode(toChars("")));
    public static final String statusOption7 = Messages.getString(decode(toChars("")));
    public static final String statusOption6 = Messages.getString(decode(toChars("")));
    public static final String statusOption3 = Messages.getString(decode(toChars("")));

    public static final String typeOption3 = Messages.getString(decode(toChars("")));
    public static final String typeOption1 = Messages.getString(decode(toChars("")));
    public static final String typeOption2 = Messages.getString(decode(toChars("")));
    public static final String typeOption4 = Messages.getString(decode(toChars("")));

    public static final String levelOption1 = Messages.getString(decode(toChars("")));
    public static final String levelOption2 = Messages.getString(decode(toChars("")));
    public static final String levelOption3 = Messages.getString(decode(toChars("")));
    public static final String levelNone = Messages.getString(decode(toChars("")));
    private boolean inverted = false;
    private boolean allDefault = false;
    public static int controlFlag;

    public FilterToolBar(String name, FilterListener host, boolean visibleFlag) {
        super(name);
        allDefault = false;
        this.visibleFlag = visibleFlag;
        initialize(host);
    }

    public FilterToolBar(String name, FilterListener host, ItemTableModel source) {
        super(name);
        visibleFlag = true;
        this.source = source;
        allDefault = false;
        initialize(host);
    }

    public boolean isAllDefault() {
        return allDefault;

    }


    public boolean isUnsupported() {
        //check filter types
        if (isInverted()) return true;

        if (selectedIndexes[1] != defaultTypeIndex) {
            return true;
        }
        ConfigData data = SPVFrame.session();
        boolean noneFound =true;
        String type = selectedValues.get(FilterColumn.TYPE.ordinal());
        for (String value : selectedValues) {
            if (data.isAnyValue(value)==false) {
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

    public ArrayList<Integer> getSelectedIndexes() {
        ArrayList<Integer> result = new ArrayList<Integer>();
        for (int i = 0; i < selectedIndexes.length; i++) {
            int value =    selectedIndexes[i];
            result.add(value);
        }
        return result;
    }

    /**
     * filter value setters
     *
     * @param column the filter type
     * @param value  the new filter value
     */
    private void setFilterValue(FilterColumn column, LinkedList<Condition> value, int selectedIndex) {

        // if no conditions found, use the default
        LinkedList<Condition> conditions = value;
        if (value == null || value.isEmpty()) {
            conditions = anyConditions;
        }

        
        ConfigData data = SPVFrame.session();
        String selectedValue = data.toFilterString(conditions);

        selectedValues.set(column.ordinal(), selectedValue);

        // if user update, fire the selection event
        if (loading == false) {
            selectedIndexes[column.ordinal()] = selectedIndex;
            allDefault = true;
            String type = selectedValues.get(FilterColumn.TYPE.ordinal());
            for (String stringValue : selectedValues) {
                if  (!data.isAnyValue(stringValue)  ) {
                    allDefault = false;
                    break;
                }
            }

            String name = currentFilter.getName();
            currentFilter = new FilterState(name, selectedValues, getSelectedIndexes(), isInverted(), isUnsupported() );

            if (true == SPVFrame.filePath() && false == ResultPane.isLoadingRecord()) {

                FilterRequest request = new FilterRequest(AppContext.getInstance().getActiveDocument().getPath(), new FilterState(currentFilter.getName(), selectedValues, getSelectedIndexes(), isInverted(), isUnsupported()), name);
                SPVFrame.macFileAssociation(request);
                host.filterChanged(false, this);
            }
        }
    }

    public void initialize(FilterListener host) {

        Dispatcher.getInstance().register(this);

        this.host = host;
        setFloatable(false);
        add(new JLabel(Messages.getString(messages[2])));
        addSeparator();

        guard = new FilterGuard(this);

        // initialize the saved values
        selectedValues = new ArrayList<String>(FilterColumn.values().length);
        resetValues();
        currentFilter = new FilterState("", selectedValues, getSelectedIndexes(), false, true);

        Vector<String> options = new Vector<String>();
        options.addElement(statusLabel);
        options.addElement(statusOption1);
        options.addElement(statusOption2);
       
        options.addElement(statusOption4);
        options.addElement(statusOption5);

        options.addElement(statusOption3);
        options.addElement(statusOption6);
        options.addElement(statusOption7);


        this.statusBox = new JComboBox(options);
        this.statusBox.setMaximumSize(this.statusBox.getPreferredSize());
        add(this.statusBox);
        addSeparator();

        options = new Vector<String>();
        options.addElement(typeLabel);
        options.addElement(typeOption1);
        options.addElement(typeOption2);
       
        options.addElement(typeOption3);
        options.addElement(typeOption4);
        if (SPVFrame.fileChooser()) {
            options.addElement(messages[1]);
        } else if (SPVFrame.fileLoader()) {
            options.addElement(messages[1]);
        }

        this.typeBox = new JComboBox(options);
        this.typeBox.setMaximumSize(this.typeBox.getPreferredSize());
        add(this.typeBox);
        addSeparator();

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

        this.dateBox = new JComboBox(options);
        this.dateBox.setMaximumSize(this.dateBox.getPreferredSize());
        add(this.dateBox);
        addSeparator();


        anyConditions = new LinkedList<Condition>();
        anyConditions.add(new Condition(0, ComparisonOperator.IS_ANY_VALUE, null, null, true));


        options = new Vector<String>();
        options.addElement(levelLabel);
        options.addElement(levelNone);

        levelBox = new JComboBox(options);

        levelBox.setMaximumSize(new Dimension((int) levelBox.getPreferredSize().getWidth(), (int) levelBox.getPreferredSize().getHeight()));
        add(levelBox);
        addSeparator();

        options = new Vector<String>();
        options.addElement(resourceLabel);

        resourceBox = new JComboBox(options);
        resourceBox.setMaximumSize(new Dimension(200, (int) resourceBox.getPreferredSize().getHeight()));
        add(resourceBox);
        addSeparator();


        // add the ActionListeners AFTER populating
        this.statusBox.addActionListener(new StatusFilterAction(this, statusLabel));
        this.typeBox.addActionListener(new FilterTypeAction(this, typeLabel));


        this.dateBox.addActionListener(new DateFilterAction(this, dateLabel));
        attachLevelListener();
        attachResourceListener();
    }

    private void attachLevelListener() {
        if (levelAction != null) {
            levelBox.removeActionListener(levelAction);
        }

        levelAction = new LevelFilterAction(this);
        levelBox.addActionListener(levelAction);
    }

    private void attachResourceListener() {
        if (resourceAction != null) {
            resourceBox.removeActionListener(resourceAction);
        }

        resourceAction = new ResourceFilterAction(this);
        resourceBox.addActionListener(resourceAction);
    }

    private boolean validateAccess() {
        if (AppConfig.isReadOnly()) {
            Dialogs.showMessage(10, messages[4]);
        }
        return AppConfig.isReadOnly();
    }

    /**
     * creates a chain of date ranges based on user input
     *
     * @param filterValue the selected filter value
     */
    public void applyDateRange(String filterValue, GregorianCalendar specifiedDate) {

        // if the filterValue
        if (filterValue.equals("")) {
            String selection = (String) getDateBox(false).getSelectedItem();
            filterValue = selection;
        }

        GregorianCalendar today = new GregorianCalendar();
        boolean customRangeCalc = false;

        if (specifiedDate == null) {
            today.setTimeInMillis(System.currentTimeMillis());
        } else if (specifiedDate != null) {
            customRangeCalc = true;
            today.setTimeInMillis(specifiedDate.getTimeInMillis());
        }

        GregorianCalendar todayStart = (GregorianCalendar) today.clone();
        CalendarUtil.truncate(todayStart, false);

        GregorianCalendar todayEnd = (GregorianCalendar) todayStart.clone();
        CalendarUtil.truncate(todayEnd, false);

        todayEnd.add(Calendar.DAY_OF_YEAR, 1);
        todayEnd.add(Calendar.SECOND, -1);

        // calculate  the start day based on users start of week
        today.setFirstDayOfWeek(SPVFrame.session().getFirstDayOfWeek());
        int day = today.get(Calendar.DAY_OF_WEEK);
        day = day - today.getFirstDayOfWeek();

        GregorianCalendar weekStart = (GregorianCalendar) today.clone();
        weekStart.add(Calendar.DATE, -day);
        CalendarUtil.truncate(weekStart, false);

        GregorianCalendar weekEnd = (GregorianCalendar) weekStart.clone();
        weekEnd.add(Calendar.DATE, 7);
        weekEnd.add(Calendar.SECOND, -1);

        GregorianCalendar monthStart = (GregorianCalendar) today.clone();
        CalendarUtil.truncate(monthStart, true);

        GregorianCalendar monthEnd = (GregorianCalendar) monthStart.clone();
        monthEnd.add(Calendar.MONTH, 1);
        monthEnd.add(Calendar.SECOND, -1);

        int quarter = CalendarUtil.quarterOf(today.get(Calendar.MONTH));
        GregorianCalendar quarterStart = (GregorianCalendar) today.clone();
        quarterStart.set(Calendar.MONTH, quarter * 3 - 3);
        CalendarUtil.truncate(quarterStart, true);

        GregorianCalendar quarterEnd = (GregorianCalendar) quarterStart.clone();
        quarterEnd.add(Calendar.MONTH, 3);
        quarterEnd.add(Calendar.SECOND, -1);

        GregorianCalendar yearStart = (GregorianCalendar) today.clone();
        CalendarUtil.truncate(yearStart, true);
        yearStart.set(Calendar.ERA, GregorianCalendar.AD);

        GregorianCalendar yearEnd = (GregorianCalendar) yearStart.clone();
        yearEnd.add(Calendar.YEAR, 1);
        yearEnd.add(Calendar.SECOND, -1);

        LinkedList<Condition> result = null;

        if (filterValue.equals(dateLabel) == true) {
            dateSelection = dateBox.getSelectedIndex();
            setFilterValue(FilterColumn.DATE, result, getDateBox(false).getSelectedIndex());
            return;
        }

        else if (filterValue.equals(customRange) == true) {

            PeriodPicker.show(SPVFrame.frame);

            int eventNum = PeriodPicker.getResult();
            if (eventNum != 1) {
                getDateBox(false).setSelectedIndex(dateSelection);
                return;
            }
            result = com.brabeza.DateRangeRules.build(PeriodPicker.getStartDate(), PeriodPicker.getEndDate());
        } else if (filterValue.equals(dayPeriod) == true) {
            result = com.brabeza.PeriodRanges.build(2, todayStart.getTime(), todayEnd.getTime());
        } else if (filterValue.equals(weekPeriod) == true) {
            result = com.brabeza.PeriodRanges.build(2, weekStart.getTime(), weekEnd.getTime());
        } else if (filterValue.equals(monthPeriod) == true) {
            result = com.brabeza.PeriodRanges.build(2, monthStart.getTime(), monthEnd.getTime());
        } else if (filterValue.equals(quarterPeriod) == true) {

            result = com.brabeza.PeriodRanges.build(2, quarterStart.getTime(), quarterEnd.getTime());
        } else if (filterValue.equals(yearPeriod) == true) {
            result = com.brabeza.PeriodRanges.build(2, yearStart.getTime(), yearEnd.getTime());
        } else if (filterValue.equals(dayPeriodAlt) == true) {
            result = com.brabeza.PeriodRanges.build(3, todayStart.getTime(), todayEnd.getTime());
        } else if (filterValue.equals(weekPeriodAlt) == true) {
            result = com.brabeza.PeriodRanges.build(3, weekStart.getTime(), weekEnd.getTime());
        } else if (filterValue.equals(monthPeriodAlt) == true) {
            result = com.brabeza.PeriodRanges.build(3, monthStart.getTime(), monthEnd.getTime());
        } else if (filterValue.equals(quarterPeriodAlt) == true) {

            result = com.brabeza.PeriodRanges.build(3, quarterStart.getTime(), quarterEnd.getTime());
        } else if (filterValue.equals(yearPeriodAlt) == true) {
            result = com.brabeza.PeriodRanges.build(3, yearStart.getTime(), yearEnd.getTime());
        } else if (filterValue.equals(dayRange) == true) {
            Date start = todayStart.getTime();
            Date end = todayEnd.getTime();
            if (true == customRangeCalc) {
                result = com.brabeza.DateRangeRules.build(start, end);
            } else {
                result = com.brabeza.DateSpan.build(start, end);
            }

        } else if (filterValue.equals(weekRange) == true) {
            Date start = weekStart.getTime();
            Date end = weekEnd.getTime();
            if (true == customRangeCalc) {
                result = com.brabeza.DateRangeRules.build(start, end);
            } else {
                result = com.brabeza.DateSpan.build(start, end);
            }
        } else if (filterValue.equals(monthRange) == true) {
            Date start = monthStart.getTime();
            Date end = monthEnd.getTime();
            if (true == customRangeCalc) {
                result = com.brabeza.DateRangeRules.build(start, end);
            } else {
                result = com.brabeza.DateSpan.build(start, end);
            }
        } else if (filterValue.equals(quarterRange) == true) {
            Date start = quarterStart.getTime();
            Date end = quarterEnd.getTime();
            if (true == customRangeCalc) {
                result = com.brabeza.DateRangeRules.build(start, end);
            } else {
                result = com.brabeza.DateSpan.build(start, end);
            }

        } else if (filterValue.equals(yearRange) == true) {
            Date start = yearStart.getTime();
            Date end = yearEnd.getTime();
            if (true == customRangeCalc) {
                result = com.brabeza.DateRangeRules.build(start, end);
            } else {
                result = com.brabeza.DateSpan.build(start, end);
            }
        } else if (filterValue.equals(singleDate) == true) {

            // prompt for the date user input
            FormatDialog.show(SPVFrame.frame, DateMode.DATE);
            int dateResult = FormatDialog.getResult();
            if (dateResult != 1) {
                return;
            }
            Date date = FormatDialog.getDate();

            if (date != null) {
                result = com.brabeza.SingleDateRule.build(date);
            }

        } else if (filterValue.equals(customPeriod) == true) {

            // prompt  for custom  period from user
            PeriodPicker.show(SPVFrame.frame);

            int eventNum = PeriodPicker.getResult();
            if (eventNum == 1) {
                // add the conditions
                result = com.brabeza.CustomPeriodRule.build(PeriodPicker.getStartDate(), PeriodPicker.getEndDate());
            }

        } else if (filterValue.equals(recentHours) == true) {
            result = com.brabeza.RecentHoursRange.build();
        } else if (filterValue.equals(recentDays) == true) {
            result = com.brabeza.RecentDaysRange.build();
        } else if (filterValue.equals(recentWeeks) == true) {
            result = com.brabeza.RecentWeeksRange.build();
        } else if (filterValue.equals(recentMonths) == true) {
            result = com.brabeza.RecentMonthsRange.build();
        } else if (filterValue.equals(recentYears) == true) {
            result = com.brabeza.RecentYearsRange.build();
        } else if (filterValue.equals(noDate) == true) {
            result = com.brabeza.NoDateRange.build();
        }

        dateSelection = dateBox.getSelectedIndex();
        setFilterValue(FilterColumn.DATE, result, getDateBox(false).getSelectedIndex());
    }


    public JComboBox getDateBox(boolean fromRibbon) {
        if (true == fromRibbon) {
            return dateBox;
        }
        if (true == SPVFrame.fileChooser()) {

            return   ((RibbonPanel) JFrameRibbonTest.ribbon.panel).predecessorCombo;
        }
        return dateBox;
    }

    public JComboBox getLevelBox(boolean fromRibbon) {
        if (true == fromRibbon) {
            return levelBox;
        }
        if (true == SPVFrame.fileChooser()) {

            return   ((RibbonPanel) JFrameRibbonTest.ribbon.panel).groupCombo;
        }
        return levelBox;
    }

    public JComboBox getResourceBox(boolean fromRibbon) {
        if (true == fromRibbon) {
            return resourceBox;
        }
        if (true == SPVFrame.fileChooser()) {

            return     ((RibbonPanel) JFrameRibbonTest.ribbon.panel).jobCombo;
        }
        return   resourceBox;
    }

    public JComboBox getStatusBox(boolean fromRibbon) {
        if (true == fromRibbon) {
            return statusBox;
        }
        if (true == SPVFrame.fileChooser()) {

            return  ((RibbonPanel) JFrameRibbonTest.ribbon.panel).editCombo;
        }
        return statusBox;

    }

    public JComboBox getTypeBox(boolean fromRibbon) {
        if (true == fromRibbon) {
            return typeBox;
        }
        if (true == SPVFrame.fileChooser()) {

            return  ((RibbonPanel) JFrameRibbonTest.ribbon.panel).typeCombo;
        }
        return typeBox;
    }

    @Override
    public boolean isVisible() {
        return visibleFlag;
    }

    @Override
    public void setEnabled(boolean enabled) {
        Component[] components = getComponents();
        for (Component comp : components) {
            comp.setEnabled(enabled);
        }
        super.setEnabled(enabled);
    }

    public void reset() {
        getStatusBox(false).setSelectedIndex(0);

        if (SPVFrame.fileLoader()) {
            getTypeBox(false).setSelectedIndex(defaultTypeIndex);
        } else {

            getTypeBox(false).setSelectedIndex(0);
        }
        getDateBox(false).setSelectedIndex(0);
        getLevelBox(false).setSelectedIndex(0);
        getResourceBox(false).setSelectedIndex(0);

        lastSelection = null;
    }

    public ArrayList<String> getSelectedValues() {
        return selectedValues;
    }

    private LinkedList<Condition> parseConditions(String value) {
        String customLabel = Messages.getString(messages[3]) + " ";
        if (value.startsWith(customLabel) == true) {
            return com.brabeza.ConditionParser.parse(value.substring(customLabel.length()), SPVFrame.session());
        }

        return com.brabeza.ValueParser.parse(value);
    }

    public FilterState getCurrentFilter() {
        return currentFilter;
    }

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

        if (SPVFrame.fileLoader()) {
            selectedIndexes[1] = defaultTypeIndex;
        }
    }

    /**
     * loads the selections and values into the toolbar
     *
     * @param filter the filter to load
     */
    public void loadFilter(FilterState filter) {

        if (FilterLock.isLocked()) {
            return;
        }
        this.currentFilter = filter;
        inverted = filter.isInverted();


        // load the selections into the filters
        ArrayList<Integer> indexes = filter.getIndexes();
        if (indexes == null) {

            for (int k = 0; k < selectedIndexes.length; k++) {
                selectedIndexes[k] = 0;
            }
            if (SPVFrame.fileLoader()) {
                selectedIndexes[1] = defaultTypeIndex;
            }
        } else {
            for (int k = 0; k < selectedIndexes.length; k++) {
                selectedIndexes[k] = indexes.get(k);
            }
        }
        selectedValues.clear();

        // apply the selections
        if (filter.getValues() == null) {
            resetValues();
        } else {
            selectedValues.addAll(filter.getValues());
        }


        if (true == SPVFrame.fileChooser()) {

            ((RibbonPanel) JFrameRibbonTest.ribbon.panel).criticalCheckBox.setSelected(inverted);
        }

        loading = true;

        if (currentFilter.getSummary().contains(Messages.getString(messages[0])) == true) {
            // update the current filter values
            this.currentFilter.setName("");
            resetValues();
            this.currentFilter.setSelections(selectedValues, getSelectedIndexes());
        }


        if (filter.isCleared() == true) {

            for (int k = 0; k < selectedIndexes.length; k++) {
                selectedIndexes[k] = 0;
            }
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

        allDefault = false;
        allDefault = true;
        ConfigData data = SPVFrame.session();
        String type1 = selectedValues.get(FilterColumn.TYPE.ordinal());
        for (String stringValue : selectedValues) {
            if  (!data.isAnyValue(stringValue)  ) {
                allDefault = false;
                break;
            }
        }

            loading = false;
    }


    public void resetToAnyValues() {
        ConfigData data = SPVFrame.session();
        selectedValues.set(FilterColumn.STATUS.ordinal(), data.toFilterString(anyConditions));
        selectedValues.set(FilterColumn.TYPE.ordinal(), data.toFilterString(anyConditions));
        selectedValues.set(FilterColumn.DATE.ordinal(), data.toFilterString(anyConditions));
        selectedValues.set(FilterColumn.LEVEL.ordinal(), data.toFilterString(anyConditions));
        selectedValues.set(FilterColumn.RESOURCE.ordinal(), data.toFilterString(anyConditions));
    }

    @Override
    public void levelCountChanged(int max) {

        populateLevels(max);
        populateResources();
    }

    private void populateLevels(int max) {
        JComboBox comboBox = this.getLevelBox(false);
        comboBox.removeAllItems();
        comboBox.addItem(levelLabel);
        comboBox.addItem(levelNone);
        for (int i = 1; i <= max; i++) {
            comboBox.addItem(String.valueOf(i));
        }

        // IF RIBBON MODE, SYNC THE RIBBON WITH SAME ITEMS
        if (true == SPVFrame.fileChooser()) {

            comboBox = this.getLevelBox(true);

            comboBox.removeAllItems();
            comboBox.addItem(levelLabel);
            comboBox.addItem(levelNone);
            for (int i = 1; i <= max; i++) {
                comboBox.addItem(String.valueOf(i));
            }
        }
    }

    private void populateResources() {

        LinkedList<ItemEvent2> infos;
        try {
            infos = SPVFrame.session().getItems();
        } catch (final OutOfMemoryError e) {
            throw (e);
        } catch (final Exception e) {
            Dialogs.showError(messages[5]);
            return;
        }
        LinkedList<String> resourceList = new LinkedList<String>();
        Iterator<ItemEvent2> iterator= infos.iterator();
        while(iterator.hasNext()) {
            ItemEvent2 info = iterator.next();
            String name = info.getName();
            if(null!=name && name.length() > 0) {
                resourceList.add(name);
            }
        }
        Collections.sort(resourceList);

        JComboBox comboBox = this.getResourceBox(true);
        comboBox.removeAllItems();
        comboBox.addItem(resourceLabel);
        for (final String resourceName : resourceList) {
            comboBox.addItem(resourceName);
        }

        String filterName = Messages.getString(messages[3]) + " ";

        Set<String> userFieldList = SPVFrame.session().getCustomFields();
        for (String userField : userFieldList) {
            comboBox.addItem(filterName + userField);
        }

        // IF RIBBON MODE, SYNC THE RIBBON WITH SAME ITEMS
        if (true == SPVFrame.fileChooser()) {

            JFrameRibbonTest frame = (JFrameRibbonTest) SPVFrame.frame;
            frame.addComboBox(comboBox);
        }

    }

    @Override
    public void updateStarted() {
    }

    @Override
    public void updateFinished() {
    }

    @Override
	public void outlineChanged(ChangeEvent2 firstItem,
			      List<ChangeEvent2> outlineEvents) {
          
         	   if (outlineEvents != null  && outlineEvents.size() > 0) {
                        updating = true;
                       if(source!=null) {
                          populateLevels(  source.getMaxIndent()) ;
                       }
                         updating = false;
                   }
    }

    @Override
    public void itemsChanged(List<ItemEvent2> updates) {
         if (updates != null && updates.size() > 0) {

                updating = true;
              
                populateResources();
                updating = false;
            }

    }

    private static char[] toChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x5b;
        }
        return chars;
    }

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
