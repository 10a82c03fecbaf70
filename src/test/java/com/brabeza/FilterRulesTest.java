package com.brabeza;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.util.LinkedList;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The filter toolbar's rules (date ranges, presets, resource entries) keep the
 * right tasks of SampleSchedule once ProjectImporter has made them an MPXJ
 * filter. A summary task is kept with its kept children.
 */
public class FilterRulesTest {

    private static ProjectImporter project;

    @BeforeClass
    public static void load() throws Exception {
        File xml = File.createTempFile("rules", ".xml");
        xml.deleteOnExit();
        SampleSchedule.writeMspdi(xml);
        project = new ProjectImporter().open(xml.getPath(), false);
    }

    private static String kept(LinkedList<FilterCriterion> rules) {
        String filter = project.createFilterFrom(rules);
        StringBuilder ids = new StringBuilder();
        for (TaskEntry task : project.getTaskList()) {
            if (task.getId().intValue() > 0 && project.hasTaskFlag(task, filter)) {
                ids.append(task.getId()).append(' ');
            }
        }
        return ids.toString().trim();
    }

    @Test
    public void dateRules() {
        // Mar 18-22: Build (18-29) and Test plan (18-22) run, start and go on; Test plan finishes
        assertEquals("5 6 7", kept(DateSpan.build(SampleSchedule.date(3, 18, 0), SampleSchedule.date(3, 22, 23))));
        assertEquals("5 6 7", kept(PeriodRanges.build(2, SampleSchedule.date(3, 18, 0), SampleSchedule.date(3, 22, 23))));
        assertEquals("5 7", kept(PeriodRanges.build(3, SampleSchedule.date(3, 18, 0), SampleSchedule.date(3, 22, 23))));
        assertEquals("5 8 9", kept(SingleDateRule.build(SampleSchedule.date(4, 5, 12))));
    }

    @Test
    public void presetsAndResources() {
        assertEquals("1 4 5 9", kept(MilestonesPreset.createFilters()));
        assertEquals("1 5 10", kept(OutlineLevelRange.createFilters(0, 1)));
        assertEquals("5 6 7", kept(ResourceNameRule.parse("Bob")));
        assertEquals("5 7 8", kept(ResourceGroupRule.parse("QA", project)));
    }
}
