package com.brabeza;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import net.sf.mpxj.Duration;
import net.sf.mpxj.ProjectFile;
import net.sf.mpxj.RelationType;
import net.sf.mpxj.Resource;
import net.sf.mpxj.ResourceAssignment;
import net.sf.mpxj.Task;
import net.sf.mpxj.TimeUnit;
import net.sf.mpxj.mspdi.MSPDIWriter;

/**
 * A small schedule for tests, written as MSPDI XML by MPXJ: 10 tasks in
 * March and April 2024 (weekdays, 8h days).
 * 
 * <pre>
 * ID UID name          level  dates             done  resources
 *  1 101 Phase A        1 summary  Mar 4-15     100%
 *  2 102 Requirements   2   Mar 4-8  5d          100%  Alice
 *  3 103 Design         2   Mar 11-15 5d         100%  Alice      pred 2 FS
 *  4 104 Design review  2   Mar 15 milestone     100%             pred 3 FS
 *  5 105 Phase B        1 summary  Mar 18-Apr 5  ~33%
 *  6 106 Build          2   Mar 18-29 10d         50%  Bob        pred 4 FS, has a note
 *  7 107 Test plan      2   Mar 18-22 5d          20%  Bob, Carol (Bob is over-allocated Mar 18-22)
 *  8 108 Testing        2   Apr 1-5 5d             0%  Carol      pred 6 FS
 *  9 109 Release        2   Apr 5 milestone        0%             pred 8 FS
 * 10 110 Wrap-up        1   Apr 8-10 3d            0%  Alice      pred 9 FS
 * </pre>
 * Times are 08:00 to 17:00 in the default time zone; work is 8h per day and unit.
 * 
 * Resources: 1 Alice (group Dev), 2 Bob (group Dev), 3 Carol (group QA).
 */
public class SampleSchedule {

	/**
	 * Write the schedule to a file as MSPDI XML.
	 */
	public static void writeMspdi(File file) throws IOException {
		new MSPDIWriter().write(build(), file.getPath());
	}

	/**
	 * The schedule as an MPXJ project.
	 */
	public static ProjectFile build() {
		ProjectFile project = new ProjectFile();
		project.addDefaultBaseCalendar();
		project.getProjectHeader().setStartDate(date(3, 4, 8));

		Resource alice = resource(project, 1, "Alice", "Dev");
		Resource bob = resource(project, 2, "Bob", "Dev");
		Resource carol = resource(project, 3, "Carol", "QA");

		Task phaseA = task(project, null, 1, "Phase A", date(3, 4, 8), date(3, 15, 17), 10, 100);
		phaseA.setSummary(true);
		Task requirements = task(project, phaseA, 2, "Requirements", date(3, 4, 8), date(3, 8, 17), 5, 100);
		Task design = task(project, phaseA, 3, "Design", date(3, 11, 8), date(3, 15, 17), 5, 100);
		Task review = task(project, phaseA, 4, "Design review", date(3, 15, 17), date(3, 15, 17), 0, 100);
		review.setMilestone(true);

		Task phaseB = task(project, null, 5, "Phase B", date(3, 18, 8), date(4, 5, 17), 15, 33);
		phaseB.setSummary(true);
		Task build = task(project, phaseB, 6, "Build", date(3, 18, 8), date(3, 29, 17), 10, 50);
		build.setNotes("Build the release from the reviewed design.");
		Task testPlan = task(project, phaseB, 7, "Test plan", date(3, 18, 8), date(3, 22, 17), 5, 20);
		Task testing = task(project, phaseB, 8, "Testing", date(4, 1, 8), date(4, 5, 17), 5, 0);
		Task release = task(project, phaseB, 9, "Release", date(4, 5, 17), date(4, 5, 17), 0, 0);
		release.setMilestone(true);

		Task wrapUp = task(project, null, 10, "Wrap-up", date(4, 8, 8), date(4, 10, 17), 3, 0);

		design.addPredecessor(requirements, RelationType.FINISH_START, null);
		review.addPredecessor(design, RelationType.FINISH_START, null);
		build.addPredecessor(review, RelationType.FINISH_START, null);
		testing.addPredecessor(build, RelationType.FINISH_START, null);
		release.addPredecessor(testing, RelationType.FINISH_START, null);
		wrapUp.addPredecessor(release, RelationType.FINISH_START, null);

		assign(requirements, alice, 100);
		assign(design, alice, 100);
		assign(build, bob, 100);
		assign(testPlan, bob, 100);
		assign(testPlan, carol, 50);
		assign(testing, carol, 100);
		assign(wrapUp, alice, 100);
		return project;
	}

	private static Resource resource(ProjectFile project, int id, String name, String group) {
		Resource resource = project.addResource();
		resource.setID(Integer.valueOf(id));
		resource.setUniqueID(Integer.valueOf(id));
		resource.setName(name);
		resource.setInitials(name.substring(0, 1));
		resource.setGroup(group);
		resource.setMaxUnits(Double.valueOf(100));
		return resource;
	}

	private static Task task(ProjectFile project, Task parent, int id, String name, Date start, Date finish, int days, int percent) {
		Task task = (null == parent ? project.addTask() : parent.addTask());
		task.setID(Integer.valueOf(id));
		task.setUniqueID(Integer.valueOf(100 + id));
		task.setName(name);
		task.setOutlineLevel(Integer.valueOf(null == parent ? 1 : 2));
		task.setStart(start);
		task.setFinish(finish);
		task.setDuration(Duration.getInstance(days, TimeUnit.DAYS));
		task.setPercentageComplete(Integer.valueOf(percent));
		if (percent > 0)
			task.setActualStart(start);
		if (percent == 100)
			task.setActualFinish(finish);
		return task;
	}

	private static void assign(Task task, Resource resource, int units) {
		ResourceAssignment assignment = task.addResourceAssignment(resource);
		assignment.setUnits(Integer.valueOf(units));
		assignment.setStart(task.getStart());
		assignment.setFinish(task.getFinish());
		assignment.setWork(Duration.getInstance(task.getDuration().getDuration() * 8 * units / 100, TimeUnit.HOURS));
	}

	/**
	 * A date in 2024 at the given hour.
	 */
	public static Date date(int month, int day, int hour) {
		return new GregorianCalendar(2024, month - 1, day, hour, 0).getTime();
	}
}
