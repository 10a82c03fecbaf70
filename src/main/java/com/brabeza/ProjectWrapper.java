/*
 * Wraps an MPXJ ProjectFile and prepares its tasks, resources and assignments for the importer
 * that owns it. The constructor gives each task a non-null name and a comma-joined list of its
 * resource names, then copies the resources and collects the assignments without duplicates. Other
 * methods pass straight through to the project file, apply a filter by writing visibility flags
 * into the owner's task registry, register filters in both the project file and the owner's filter
 * registry, and write the project out as MSPDI.
 */
package com.brabeza;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.sf.mpxj.Filter;
import net.sf.mpxj.GenericCriteria;
import net.sf.mpxj.ProjectFile;
import net.sf.mpxj.ProjectHeader;
import net.sf.mpxj.Resource;
import net.sf.mpxj.ResourceAssignment;
import net.sf.mpxj.SubProject;
import net.sf.mpxj.Task;
import net.sf.mpxj.ViewState;
import net.sf.mpxj.mspdi.MSPDIWriter;

class ProjectWrapper {
    private ProjectFile projectFile;
    private LinkedList<Task> tasks;
    private LinkedList<Resource> resources;
    private LinkedList<ResourceAssignment> assignments;
    final ProjectImporter owner;

    ProjectWrapper(ProjectImporter projectImporter, ProjectFile projectFile) throws ReportException {
        int breakFlag = ProjectImporter.loopBreakFlag;
        this.owner = projectImporter;
        this.projectFile = projectFile;
        // Built before the task loop because each task's resource names are read from it by unique
        // ID.
        HashMap resourceNamesByTask = buildResourceNamesByTask();
        List<Task> allTasks = projectFile.getAllTasks();
        this.tasks = new LinkedList<Task>();
        Object pending = null;
        boolean hasPending = false;
        Iterator it = allTasks.iterator();
        while (it.hasNext()) {
            Task task = (Task) it.next();
            String name = task.getName();
            if (breakFlag != 0) {
                pending = name;
                hasPending = true;
                break;
            }
            // A null name is replaced with an empty string, and a task with no assignments gets an
            // empty resource-name list rather than null.
            if (name == null) {
                task.setName("");
            }
            String resourceNames = (String) resourceNamesByTask.get(task.getUniqueID());
            if (resourceNames == null) {
                resourceNames = "";
            }
            task.setResourceNames(resourceNames);
            this.tasks.add(task);
        }
        if (!hasPending) {
            this.resources = new LinkedList<Resource>();
            boolean resourcesComplete = true;
            Iterator resourceIterator = projectFile.getAllResources().iterator();
            while (resourceIterator.hasNext()) {
                this.resources.add((Resource) resourceIterator.next());
                if (breakFlag != 0) {
                    resourcesComplete = false;
                    break;
                }
            }
            if (resourcesComplete) {
                // The assignments list is created only when the resource loop ran to the end,
                // which it always does when ProjectImporter.loopBreakFlag is zero.
                this.assignments = new LinkedList<ResourceAssignment>();
            }
            it = projectFile.getAllResourceAssignments().iterator();
        }
        // collect the assignments, each one only once
        while (true) {
            // pending and hasPending act as a one-item buffer: one pass fetches the next
            // assignment into pending, the following pass adds it unless an equal one is already
            // listed, and the loop returns once the iterator is exhausted.
            if (hasPending) {
                ResourceAssignment resourceAssignment = (ResourceAssignment) pending;
                if (!this.assignments.contains(resourceAssignment)) {
                    this.assignments.add(resourceAssignment);
                }
                if (breakFlag != 0) {
                    return;
                }
                hasPending = false;
            } else if (it.hasNext()) {
                pending = it.next();
                hasPending = true;
            } else {
                return;
            }
        }
    }

    final LinkedList<Task> getTasks() {
        return this.tasks;
    }

    /**
     * Maps each task unique ID to its resource names joined by commas, in assignment order; for
     * example, resources named Design and then Test assigned to task 7 yield "Design,Test". An
     * assignment whose resource name cannot be read is skipped. An empty name never adds a comma,
     * and a first non-empty name replaces an empty entry. With ProjectImporter.loopBreakFlag
     * nonzero, only the first assignment is processed.
     */
    private HashMap<Integer, String> buildResourceNamesByTask() {
        int breakFlag = ProjectImporter.loopBreakFlag;
        HashMap<Integer, String> map = new HashMap<Integer, String>();
        for (ResourceAssignment resourceAssignment : (List<ResourceAssignment>) (List) projectFile.getAllResourceAssignments()) {
            Integer uniqueID = resourceAssignment.getTask().getUniqueID();
            String names = map.get(uniqueID);
            String name;
            try {
                name = resourceAssignment.getResource().getName();
            } catch (Exception ignore) {
                continue;
            }
            if (names == null || names.length() == 0) {
                names = name;
            } else if (name != null && name.length() > 0) {
                String oldName = map.get(uniqueID);
                names = new StringBuilder().append(oldName).append(",").append(name).toString();
                if (breakFlag != 0) {
                    names = name;
                }
            }
            map.put(uniqueID, names);
            if (breakFlag != 0) {
                break;
            }
        }
        return map;
    }

    /**
     * Writes a visibility flag for every task into the owner's task registry. A null filter makes
     * every task visible. A match makes the task visible and, when the filter shows related
     * summary rows, also every ancestor up to the root. A non-match writes false only when the
     * registry does not already report the task visible, so visibility set earlier in this pass or
     * by an earlier call survives. Because the registry reports every task visible unless the
     * source type is SPP, false is written only for SPP sources.
     */
    void applyFilter(Filter filter) {
        int breakFlag = ProjectImporter.loopBreakFlag;
        for (Task task : this.tasks) {
            if (filter != null) {
                boolean matched = filter.evaluate(task, null);
                if (matched) {
                    TaskRegistry.setTaskVisible(ProjectImporter.getTaskRegistry(this.owner), task.getUniqueID(), true);
                    if (filter.getShowRelatedSummaryRows()) {
                        for (Task parent = task.getParentTask(); parent != null; parent = parent.getParentTask()) {
                            TaskRegistry.setTaskVisible(ProjectImporter.getTaskRegistry(this.owner), parent.getUniqueID(), true);
                            if (breakFlag != 0) {
                                break;
                            }
                        }
                        if (breakFlag != 0) {
                            matched = false;
                        }
                    }
                }
                if (!matched) {
                    if (!TaskRegistry.isTaskVisible(ProjectImporter.getTaskRegistry(this.owner), task.getUniqueID())) {
                        TaskRegistry.setTaskVisible(ProjectImporter.getTaskRegistry(this.owner), task.getUniqueID(), false);
                        if (breakFlag != 0) {
                            TaskRegistry.setTaskVisible(ProjectImporter.getTaskRegistry(this.owner), task.getUniqueID(), true);
                        }
                    }
                }
            } else {
                TaskRegistry.setTaskVisible(ProjectImporter.getTaskRegistry(this.owner), task.getUniqueID(), true);
            }
            if (breakFlag != 0) {
                return;
            }
        }
    }

    /**
     * Fixes the owner's locale to English and builds its number format from this project file
     * through CurrencyFormats.createCurrencyFormat.
     */
    void applyLocale() {
        ProjectImporter.setLocale(this.owner, Locale.ENGLISH);
        ProjectImporter.setNumberFormat(this.owner, CurrencyFormats.createCurrencyFormat(this.projectFile));
    }

    /**
     * Appends only assignments not already present by equals, and relies on the assignments list
     * that the constructor created.
     */
    void addAssignments(List<ResourceAssignment> newAssignments) {
        int breakFlag = ProjectImporter.loopBreakFlag;
        for (ResourceAssignment resourceAssignment : newAssignments) {
            if (!this.assignments.contains(resourceAssignment)) {
                this.assignments.add(resourceAssignment);
            }
            if (breakFlag != 0) {
                return;
            }
        }
    }

    ProjectHeader getProjectHeader() {
        return projectFile.getProjectHeader();
    }

    List getCalendars() {
        return projectFile.getCalendars();
    }

    LinkedList<Resource> getResources() {
        return this.resources;
    }

    LinkedList<ResourceAssignment> getAssignments() {
        return this.assignments;
    }

    Map getFieldAliases() {
        return projectFile.getTaskFieldAliasMap();
    }

    List getTaskFilters() {
        return projectFile.getAllTaskFilters();
    }

    Filter getFilterByName(String name) {
        return projectFile.getFilterByName(name);
    }

    List getViews() {
        return projectFile.getViews();
    }

    ViewState getViewState() {
        return projectFile.getViewState();
    }

    GenericCriteria createCriteria() {
        return new GenericCriteria(projectFile);
    }

    /**
     * Registers the filter in the project file and in the owner's filter registry, so lookups
     * through either one find it.
     */
    void addFilter(Filter filter) {
        projectFile.addFilter(filter);
        ProjectImporter.getFilterRegistry(this.owner).addFilter(filter);
    }

    /**
     * Serializes the wrapped project as MSPDI XML to the given file name; I/O errors propagate to
     * the caller.
     */
    void writeTo(String fileName) throws IOException {
        new MSPDIWriter().write(this.projectFile, fileName);
    }

    SubProject getResourceSubProject() {
        return projectFile.getResourceSubProject();
    }

    void setResourceSubProject(SubProject subProject) {
        // Only the first sub-project is kept, and none is set while the owner is in merged mode.
        if (!ProjectImporter.isMerged(this.owner) && getResourceSubProject() == null) {
            projectFile.setResourceSubProject(subProject);
        }
    }
}
