/*
 * Holds a project's filters indexed by ID and by name, and answers whether a task entry passes a
 * named filter. Filters come in through addFilter or addFilters. Each check looks the filter up by
 * name, so a later filter with the same name replaces an earlier one in that lookup. Every check
 * leans toward letting the task through: an unknown name, an "any value" operator, or a null or
 * index error during evaluation all count as a pass.
 */
package com.brabeza;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import net.sf.mpxj.Filter;
import net.sf.mpxj.GenericCriteria;
import net.sf.mpxj.TestOperator;

public class FilterSet {
    private HashMap<Integer, Filter> filtersById;
    private HashMap<String, Filter> filtersByName;
    final ProjectImporter owner;

    public FilterSet(ProjectImporter importer) {
        this.owner = importer;
        filtersById = new HashMap<>();
        filtersByName = new HashMap<>();
    }

    /**
     * Filters are added in list order; when ProjectImporter.loopBreakFlag is nonzero, only the
     * first filter is added.
     */
    void addFilters(List filters) {
        int breakFlag = ProjectImporter.loopBreakFlag;
        Iterator it = filters.iterator();
        while (it.hasNext()) {
            Filter filter = (Filter) it.next();
            addFilter(filter);
            if (breakFlag != 0) {
                return;
            }
        }
    }

    void addFilter(Filter filter) {
        filtersById.put(filter.getID(), filter);
        filtersByName.put(filter.getName(), filter);
    }

    public boolean passesFilter(TaskEntry taskEntry, String filterName) {
        boolean passed;
        Filter filter = filtersByName.get(filterName);
        if (null == filter) {
            return true;

        }
        // An IS_ANY_VALUE operator short-circuits, so such a filter passes without evaluating the
        // task; the catches below turn evaluation errors into a pass.
        try {
            passed = filter.getCriteria().getOperator().getValue() == TestOperator.IS_ANY_VALUE.getValue() || filter.evaluate(taskEntry.getTask(), null);
        } catch (NullPointerException ex) {
            passed = true;
        } catch (IndexOutOfBoundsException ex) {
            passed = true;
        }
        return passed;
    }

    public boolean passesFilterCriteria(TaskEntry taskEntry, String filterName) {
        boolean passed;
        Filter filter = filtersByName.get(filterName);
        if (null == filter) {
            return true;

        }
        try {
            // Unlike passesFilter, this evaluates the criteria object directly rather than calling
            // Filter.evaluate.
            GenericCriteria criteria = filter.getCriteria();
            passed = criteria.getOperator().getValue() == TestOperator.IS_ANY_VALUE.getValue() || criteria.evaluate(taskEntry.getTask(), null);
        } catch (NullPointerException ex) {
            passed = true;
        } catch (IndexOutOfBoundsException ex) {
            passed = true;
        }
        return passed;
    }

    public boolean isAnyValueFilter(String filterName) {
        boolean passed;
        Filter filter = filtersByName.get(filterName);
        // An unknown filter name is reported as an any-value filter.
        if (null == filter) {
            return true;

        }
        try {
            passed = filter.getCriteria().getOperator().getValue() == TestOperator.IS_ANY_VALUE.getValue();
        } catch (NullPointerException ex) {
            passed = true;
        } catch (IndexOutOfBoundsException ex) {
            passed = true;
        }
        return passed;
    }

    boolean hasFilter(String filterName) {
        return filtersByName.containsKey(filterName);
    }
}
