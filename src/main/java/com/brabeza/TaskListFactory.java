package com.brabeza;

import java.util.Iterator;
import java.util.LinkedList;

public class TaskListFactory {
    public static LinkedList<FilterCriterion> buildTaskList(String taskList, ProjectImporter projectImporter) {
        boolean breakFlag = DebugFlags.loopBreakFlag;
        LinkedList<FilterCriterion> list = new LinkedList<FilterCriterion>();
        Iterator it = projectImporter.getResourcesByName(taskList).iterator();
        while (it.hasNext()) {
            ProjectResource projectResource = (ProjectResource) it.next();
            if (breakFlag) {
                return list;
            }
            list.add(ResourceTypeMapper.fromName(projectResource.getDisplayName()));
            if (breakFlag) {
                break;
            }
        }
        return list;
    }
}
