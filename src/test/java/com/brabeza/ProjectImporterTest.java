/*
 * Tests how ProjectImporter reads, merges, filters and saves schedules. Most tests write
 * SampleSchedule's MPXJ project as MSPDI XML into a per-test temporary folder, open it with
 * ProjectImporter and check the resulting entries, resources and assignments. checkSample holds
 * the shared assertions, so the same facts are checked after a first open and after a
 * save-and-reopen round trip. Other tests change the sample through MPXJ before writing it, read a
 * bundled XER resource, or expect ReportException for files that hold no schedule.
 */
package com.brabeza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileWriter;
import java.util.LinkedList;
import java.util.List;

import net.sf.mpxj.Duration;
import net.sf.mpxj.ProjectFile;
import net.sf.mpxj.Relation;
import net.sf.mpxj.RelationType;
import net.sf.mpxj.Resource;
import net.sf.mpxj.SubProject;
import net.sf.mpxj.Task;
import net.sf.mpxj.TimeUnit;
import net.sf.mpxj.mspdi.MSPDIReader;
import net.sf.mpxj.mspdi.MSPDIWriter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ProjectImporterTest {

	/**
	 * JUnit creates a fresh folder before each test and deletes it afterwards, so file names
	 * reused across tests never clash.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Returns the first entry with the name and fails the test when none matches, so the names
	 * looked up must be unique.
	 */
	private static TaskEntry task(ProjectImporter project, String name) {
		for (TaskEntry entry : project.getTaskList())
			if (name.equals(entry.getName()))
				return entry;
		fail("no task " + name);
		// fail throws AssertionError, so this return is only there for the compiler.
		return null;
	}

	/**
	 * Searches the importer's assignment list by task and resource name, failing the test when no
	 * pair matches.
	 */
	private static ResourceAssignmentInfo assignment(ProjectImporter project, String task, String resource) {
		for (ResourceAssignmentInfo a : project.getAssignments())
			if (task.equals(a.getTask().getName()) && resource.equals(a.getResource().getName()))
				return a;
		fail("no assignment " + task + "/" + resource);
		return null;
	}

	/**
	 * Always writes to the same file name, and newFile throws when the file exists, so a test may
	 * call this only once.
	 */
	private ProjectImporter openSample() throws Exception {
		File file = folder.newFile("sample.xml");
		SampleSchedule.writeMspdi(file);
		return new ProjectImporter().open(file.getPath(), false);
	}

	private static void checkSample(ProjectImporter project) {
		assertEquals(10, project.getTaskList().size());
		TaskEntry design = task(project, "Design");
		assertEquals(SampleSchedule.date(3, 11, 8), design.getStart());
		assertEquals(SampleSchedule.date(3, 15, 17), design.getFinish());
		// Design runs from Mar 11 8:00 to Mar 15 17:00, and field 4 must give its duration as 5 in
		// DurationUnit.DAYS.
		DurationValue duration = (DurationValue) design.getField(4);
		assertEquals(5.0, duration.getValue(), 0.0);
		assertSame(DurationUnit.DAYS, duration.getUnit());
		assertEquals(Integer.valueOf(2), design.getField(8));
		assertSame(task(project, "Phase A"), design.getParent());
		assertEquals(3, task(project, "Phase A").getChildren().size());
		// the predecessor, and the successor it knows by unique id
		PredecessorLink link = ((PredecessorSet) design.getField(9)).getLinks().getFirst();
		assertSame(task(project, "Requirements"), link.getTask());
		assertEquals(RelationType.FINISH_START.getValue(), link.getRelationType());
		// Requirements' linked ids hold exactly 103, the unique id that findTaskByUniqueId maps
		// back to Design.
		assertEquals(new LinkedList<Integer>(java.util.Arrays.asList(103)), task(project, "Requirements").getLinkedIds());
		assertSame(design, project.findTaskByUniqueId(103));
		// resources and assignments
		assertEquals(3, project.getResourceList().size());
		assertEquals(2, project.getResourcesInGroup("Dev").size());
		// Field 6 joins the task's resource names with commas.
		assertEquals("Bob,Carol", task(project, "Test plan").getField(6));
		ResourceAssignmentInfo build = assignment(project, "Build", "Bob");
		assertEquals(100.0, build.getUnits(), 0.0);
		// The work is converted to hours before comparing, so the check does not depend on the
		// unit it is stored in.
		assertEquals(80.0, build.getWork().convertToUnit(DurationUnit.HOURS).getValue(), 0.0);
		assertEquals(2, project.getResourceList().get(2).getAssignmentCount());
	}

	@Test
	public void opensMspdi() throws Exception {
		checkSample(openSample());
	}

	@Test
	public void opensXer() throws Exception {
		// schedule.xer is read from the test classpath and opened by its file path like any other
		// schedule.
		File file = new File(getClass().getResource("/schedule.xer").toURI());
		ProjectImporter project = new ProjectImporter().open(file.getPath(), false);
		assertEquals(4, project.getTaskList().size());
		TaskEntry survey = task(project, "Survey");
		TaskEntry excavate = task(project, "Excavate");
		assertEquals(SampleSchedule.date(3, 11, 8), excavate.getStart());
		assertEquals(SampleSchedule.date(3, 22, 17), excavate.getFinish());
		// MPXJ reads an XER's durations as remaining and baseline (target) durations
		DurationValue remaining = (DurationValue) excavate.getField(15);
		assertEquals(80.0, remaining.convertToUnit(DurationUnit.HOURS).getValue(), 0.0);
		assertEquals(Integer.valueOf(3), excavate.getField(8));
		assertSame(task(project, "Work"), excavate.getParent());
		assertSame(survey, ((PredecessorSet) excavate.getField(9)).getLinks().getFirst().getTask());
		assertEquals(2, project.getResourceList().size());
		assertEquals("Dana", survey.getField(6));
		// Unlike the MSPDI check, Survey's assignment work is compared without converting its
		// unit.
		assertEquals(40.0, assignment(project, "Survey", "Dana").getWork().getValue(), 0.0);
	}

	@Test
	public void resourceNamesLeaveOutUnnamedResources() throws Exception {
		ProjectFile file = SampleSchedule.build();
		// A resource with no name, given id 4 so it follows the sample's three resources.
		Resource unnamed = file.addResource();
		unnamed.setID(Integer.valueOf(4));
		unnamed.setUniqueID(Integer.valueOf(4));
		// after Bob on Build, before Alice on Release
		file.getTaskByUniqueID(Integer.valueOf(106)).addResourceAssignment(unnamed);
		Task release = file.getTaskByUniqueID(Integer.valueOf(109));
		release.addResourceAssignment(unnamed);
		release.addResourceAssignment(file.getResourceByUniqueID(Integer.valueOf(1)));
		File written = folder.newFile("unnamed.xml");
		new MSPDIWriter().write(file, written.getPath());
		ProjectImporter project = new ProjectImporter().open(written.getPath(), false);
		// The unnamed resource adds no empty entry or stray comma: Build keeps just Bob and
		// Release just Alice.
		assertEquals("Bob", task(project, "Build").getField(6));
		assertEquals("Alice", task(project, "Release").getField(6));
	}

	@Test
	public void mergesAnInsertedProjectUnderItsTask() throws Exception {
		// Build holds a copy of the sample; neither file gives its resources initials
		ProjectFile inserted = SampleSchedule.build();
		// Renaming every inserted task keeps the task() lookups from finding the parent's tasks of
		// the same names.
		for (Task task : inserted.getAllTasks())
			task.setName("Sub " + task.getName());
		ProjectFile schedule = SampleSchedule.build();
		for (Resource resource : inserted.getAllResources())
			resource.setInitials(null);
		for (Resource resource : schedule.getAllResources())
			resource.setInitials(null);
		File child = folder.newFile("child.xml");
		new MSPDIWriter().write(inserted, child.getPath());
		Task build = schedule.getTaskByUniqueID(Integer.valueOf(106));
		build.setSubProject(new SubProject());
		// Build points to the child by its bare file name; both files sit in the same temporary
		// folder.
		build.setSubprojectName(child.getName());
		File parent = folder.newFile("parent.xml");
		new MSPDIWriter().write(schedule, parent.getPath());
		ProjectImporter project = new ProjectImporter().open(parent.getPath(), false);
		// The child is merged by its full path under the Build entry.
		project.mergeSubProject(task(project, "Build"), child.getPath());
		assertEquals(Integer.valueOf(3), task(project, "Sub Phase A").getField(8));
		assertEquals(Integer.valueOf(4), task(project, "Sub Requirements").getField(8));
		// the inserted project's resources are the schedule's own
		assertEquals(3, project.getResourceList().size());
	}

	@Test
	public void filtersTasksByCriteria() throws Exception {
		ProjectImporter project = openSample();
		LinkedList<FilterCriterion> criteria = new LinkedList<FilterCriterion>();
		// Two criteria: field 189 equals true and field 1 equals "Release".
		criteria.add(new FilterCriterion(189, ComparisonOperator.EQUALS, Boolean.TRUE, null, true));
		criteria.add(new FilterCriterion(1, ComparisonOperator.EQUALS, "Release", null, true));
		// createFilterFrom returns a filter name, which hasTaskFlag then tests against single
		// tasks.
		String name = project.createFilterFrom(criteria);
		assertTrue(project.hasTaskFlag(task(project, "Release"), name));
		assertFalse(project.hasTaskFlag(task(project, "Design review"), name));
		assertFalse(project.hasTaskFlag(task(project, "Build"), name));
		assertFalse(project.hasFlag(name));
	}

	@Test
	public void savesAndReadsBack() throws Exception {
		// saved.xml is not created beforehand, so save must create it.
		File saved = new File(folder.getRoot(), "saved.xml");
		openSample().save(saved.getPath());
		// The same assertions as opensMspdi run on the re-read file, so save must keep every
		// detail they check.
		checkSample(new ProjectImporter().open(saved.getPath(), false));
	}

	@Test
	public void savesALaggedLinkOnce() throws Exception {
		ProjectFile file = SampleSchedule.build();
		Task build = file.getTaskByUniqueID(Integer.valueOf(106));
		Task testPlan = file.getTaskByUniqueID(Integer.valueOf(107));
		// A start-to-start link from Build to Test plan with one day of lag, added before the file
		// is written.
		testPlan.addPredecessor(build, RelationType.START_START, Duration.getInstance(1, TimeUnit.DAYS));
		File lagged = folder.newFile("lagged.xml");
		new MSPDIWriter().write(file, lagged.getPath());
		File saved = new File(folder.getRoot(), "saved.xml");
		new ProjectImporter().open(lagged.getPath(), false).save(saved.getPath());
		// The saved file is read back with MPXJ directly, so the check sees exactly what save
		// wrote.
		List<Relation> links = new MSPDIReader().read(saved.getPath()).getTaskByUniqueID(Integer.valueOf(107)).getPredecessors();
		// Exactly one relation shows the lagged link was written once and no other link was added
		// to Test plan.
		assertEquals(1, links.size());
		assertSame(RelationType.START_START, links.get(0).getType());
		// The lag is converted to days through the project header, so a lag stored in another unit
		// still compares as 1.0.
		assertEquals(1.0, links.get(0).getLag().convertUnits(TimeUnit.DAYS, file.getProjectHeader()).getDuration(), 0.0);
	}

	@Test
	public void refusesFileOfNoScheduleType() throws Exception {
		// An empty .txt file; open must refuse it with ReportException instead of returning.
		File file = folder.newFile("notes.txt");
		try {
			new ProjectImporter().open(file.getPath(), false);
			fail();
		} catch (ReportException expected) {
		}
	}

	@Test
	public void refusesXmlThatIsNoSchedule() throws Exception {
		File file = folder.newFile("other.xml");
		FileWriter out = new FileWriter(file);
		// Well-formed XML whose root is not a project; the exception must also carry a non-empty
		// message.
		out.write("<?xml version=\"1.0\"?><other/>");
		out.close();
		try {
			new ProjectImporter().open(file.getPath(), false);
			fail();
		} catch (ReportException expected) {
			assertTrue(expected.getMessage().length() > 0);
		}
	}

	@Test
	public void refusesMissingFile() throws Exception {
		try {
			// The path names a file that was never created.
			new ProjectImporter().open(new File(folder.getRoot(), "gone.xml").getPath(), false);
			fail();
		} catch (ReportException expected) {
		}
	}
}
