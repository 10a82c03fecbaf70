package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.LinkedList;

import javax.swing.AbstractAction;
import javax.swing.JComboBox;

import com.brabeza.ComparisonOperator;
import com.brabeza.FilterCriterion;

/**
 * The status combo: keeps the tasks of one state of progress. The entries'
 * texts are hidden, so they are told apart by index (combo order: completed,
 * in progress, not started, not completed, late, should have started, upcoming).
 */
class StatusFilterAction extends AbstractAction {

    // progress is read from the actual dates: percent complete comes as another Number class from each reader
    private static final int START = 2;
    private static final int FINISH = 3;
    private static final int ACTUAL_START = 12;
    private static final int ACTUAL_FINISH = 13;

    final FilterToolBar filterPanel;

    StatusFilterAction(FilterToolBar host, String name) {
        super(name);
        this.filterPanel = host;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        if (null != filterPanel.host) {
            JComboBox source = (JComboBox) event.getSource();
            filterPanel.setFilterValue(FilterColumn.STATUS, build(source.getSelectedIndex()), source.getSelectedIndex());
        }
    }

    static LinkedList<FilterCriterion> build(int option) {
        GregorianCalendar today = new GregorianCalendar();
        CalendarUtil.truncate(today, false);
        Date todayStart = today.getTime();

        LinkedList<FilterCriterion> list = new LinkedList<FilterCriterion>();
        switch (option) {
            case 1:
                list.add(new FilterCriterion(ACTUAL_FINISH, ComparisonOperator.DOES_NOT_EQUAL, null, null, true));
                break;
            case 2:
                list.add(new FilterCriterion(ACTUAL_START, ComparisonOperator.DOES_NOT_EQUAL, null, null, true));
                list.add(new FilterCriterion(ACTUAL_FINISH, ComparisonOperator.EQUALS, null, null, true));
                break;
            case 3:
                list.add(new FilterCriterion(ACTUAL_START, ComparisonOperator.EQUALS, null, null, true));
                break;
            case 4:
                list.add(new FilterCriterion(ACTUAL_FINISH, ComparisonOperator.EQUALS, null, null, true));
                break;
            case 5:
                list.add(new FilterCriterion(FINISH, ComparisonOperator.IS_LESS_THAN, todayStart, null, true));
                list.add(new FilterCriterion(ACTUAL_FINISH, ComparisonOperator.EQUALS, null, null, true));
                break;
            case 6:
                list.add(new FilterCriterion(START, ComparisonOperator.IS_LESS_THAN, todayStart, null, true));
                list.add(new FilterCriterion(ACTUAL_START, ComparisonOperator.EQUALS, null, null, true));
                break;
            case 7:
                list.add(new FilterCriterion(START, ComparisonOperator.IS_GREATER_THAN_OR_EQUAL_TO, todayStart, null, true));
                break;
            default:
                break;
        }
        return list;
    }
}
