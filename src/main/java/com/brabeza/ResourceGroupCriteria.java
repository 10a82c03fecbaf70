/*
 * Builds a list with one resource-name condition for each resource the importer lists in the named
 * group, using ResourceCriterion.fromName on the resource's display name.
 */
package com.brabeza;

import java.util.Iterator;
import java.util.LinkedList;

public class ResourceGroupCriteria {
    public static LinkedList<FilterCriterion> build(String groupName, ProjectImporter projectImporter) {
        boolean breakFlag = DebugFlags.loopBreakFlag;
        LinkedList<FilterCriterion> list = new LinkedList<FilterCriterion>();
        Iterator it = projectImporter.getResourcesInGroup(groupName).iterator();
        while (it.hasNext()) {
            ProjectResource projectResource = (ProjectResource) it.next();
            // While DebugFlags.loopBreakFlag is set, the list comes back empty, because the first
            // pass returns before adding anything.
            if (breakFlag) {
                return list;
            }
            list.add(ResourceCriterion.fromName(projectResource.getDisplayName()));
            if (breakFlag) {
                break;
            }
        }
        return list;
    }
}
