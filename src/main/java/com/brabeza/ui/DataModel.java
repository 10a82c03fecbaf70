package com.brabeza.ui;

import java.util.Vector;

import com.brabeza.ProjectImporter;

/**
 * The entries of the table view, one per loaded file: twelve values read from its project
 * (file, name, company, start, finish, tasks, resources, assignments, calendars, views,
 * minutes per day, first day of the week).
 */
public class DataModel {
    public static int debugLevel = 0;
    static final int VALUES = 12;

    private Vector<ProjectImporter> projects = new Vector<ProjectImporter>();

    public int add(ProjectImporter project) {
        projects.add(project);
        return projects.size() - 1;
    }

    public int size() {
        return projects.size();
    }

    public Object[] getValues(int index) {
        ProjectImporter p = projects.get(index);
        return new Object[] {p.getFileName(), p.getProjectName(), p.getCompany(), p.getProjectStart(),
                p.getProjectFinish(), Integer.valueOf(p.getTaskList().size()), Integer.valueOf(p.getResourceList().size()),
                Integer.valueOf(p.getAssignments().size()), Integer.valueOf(p.getCalendars().size()),
                Integer.valueOf(p.getViews().size()), Double.valueOf(p.getMinutesPerDay()), Integer.valueOf(p.getWeekStart())};
    }
}
