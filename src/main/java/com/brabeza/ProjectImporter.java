package com.brabeza;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Currency;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.sf.mpxj.AccrueType;
import net.sf.mpxj.DateOrder;
import net.sf.mpxj.Day;
import net.sf.mpxj.DayType;
import net.sf.mpxj.Duration;
import net.sf.mpxj.Filter;
import net.sf.mpxj.GenericCriteria;
import net.sf.mpxj.Priority;
import net.sf.mpxj.ProjectCalendar;
import net.sf.mpxj.ProjectDateFormat;
import net.sf.mpxj.ProjectFile;
import net.sf.mpxj.ProjectHeader;
import net.sf.mpxj.Rate;
import net.sf.mpxj.RelationType;
import net.sf.mpxj.Resource;
import net.sf.mpxj.ResourceAssignment;
import net.sf.mpxj.SubProject;
import net.sf.mpxj.Task;
import net.sf.mpxj.TaskField;
import net.sf.mpxj.TaskType;
import net.sf.mpxj.TestOperator;
import net.sf.mpxj.TimeUnit;
import net.sf.mpxj.View;
import net.sf.mpxj.ViewState;
import net.sf.mpxj.WorkContour;
import net.sf.mpxj.mpp.GanttChartView;
import net.sf.mpxj.mpp.MPPReader;
import net.sf.mpxj.mpp.SplitView9;
import net.sf.mpxj.mspdi.MSPDIReader;
import net.sf.mpxj.primavera.PrimaveraXERFileReader;
import net.sf.mpxj.reader.ProjectReader;
import net.sf.mpxj.reader.ProjectReaderUtility;

/**
 * The staging area for project file information. This class reads project
 * files and allows the information contained within the file to be used
 * easily by other classes. It manages information available about tasks,
 * resources and assignments.
 */
public class ProjectImporter {

	/**
	 * The data format read from the file.
	 */
	private DisplayMode sourceType = DisplayMode.NONE;

	/**
	 * Provides access to tasks.
	 */
	private TaskRegistry taskRegistry = null;

	/**
	 * Provides access to resources
	 */
	private ResourceIndex resourceRegistry = null;

	/**
	 * Access to filters
	 */
	private FilterSet filterRegistry = null;

	/**
	 * Access to assignments
	 */
	private LinkedList<ResourceAssignmentInfo> assignments = null;

	/**
	 * The list of calendars read from the file.
	 */
	private LinkedList<CalendarWrapper> calendars = null;

	/**
	 * The number format used by the original project. All costs and values from
	 * the original project use this.
	 */
	private NumberFormat numberFormat = null;

	/**
	 * The regional locale from the original project.
	 */
	private Locale locale = null;

	/**
	 * The default work unit for the original project.
	 */
	private DurationUnit workUnit = DurationUnit.HOURS;

	/**
	 * Project Settings
	 */
	private ProjectSettings settings = null;

	/**
	 * The directory where the project is located. Used to locate sub-projects.
	 */
	private static String projectDirectory;

	/**
	 * Earliest task start date in the project
	 */
	private Date earliestDate = null;

	/**
	 * Latest task finish date in the project
	 */
	private Date latestDate = null;

	/**
	 * Collection of views applied
	 */
	private LinkedList<TaskView> views = null;

	/**
	 * This flag is used to determine if the wbs numbers in the source file need
	 * to be renumbered.
	 */
	private boolean needsRenumbering = false;

	/**
	 * The name of the reference file
	 */
	private static String referenceName;

	/**
	 * The read project header for the original project
	 */
	private ProjectHeader projectHeader = null;

	/**
	 * The day that the project starts its week on.
	 */
	private int weekStartDay = java.util.Calendar.MONDAY;

	/**
	 * The project's time format.
	 */
	private DateFormatter dateFormatter = null;

	/**
	 * Extracted custom properties from the activity code
	 */
	private HashMap<Object, Object> customProperties = null;

	private Vector<ExtraFilter> extraFilters = new Vector<ExtraFilter>();
	/**
	 * The file name for the main project used to create this object.
	 */
	private String fileName = null;

	/**
	 * List of criteria added to the project
	 */
	private LinkedList<FilterCriterion> filterCriteria = null;

	/**
	 * The list of field ids built from the filter.
	 */
	private ArrayList<Integer> taskIds = new ArrayList<Integer>();

	/**
	 * Set when the filter selects tasks by unique id.
	 */
	private boolean useUniqueIds = false;

	/**
	 * Current filter count
	 */
	private static int filterIdCounter = 0xF000;

	/**
	 * If parent already has a subproject
	 */
	private static boolean subProjectLoaded = false;

	/**
	 * List of tasks with links to other projects
	 */
	private static LinkedList<TaskEntry> subProjectTasks = new LinkedList<TaskEntry>();

	/**
	 * Project source wrapper
	 */
	private ProjectWrapper projectSource;

	/**
	 * Flag that we have merged parent project
	 */
	private boolean mergedSubProject;

	/**
	 * Unique id offset to use for child projects
	 */
	private static int uniqueIdOffset = 1 << 23;

	/**
	 * Set to end the model's loops early; stays 0.
	 */
	static int loopBreakFlag = 0;

	/**
	 * Create a project information stage
	 */
	public ProjectImporter() {
		this.settings = new ProjectSettings();
		this.views = new LinkedList<TaskView>();
	}

	/**
	 * Save back to file
	 * 
	 * @param fileName
	 *            Name of file
	 * 
	 * @throws ReportException
	 */
	public void save(String fileName) throws ReportException {
		if (!this.isReady())
			throw new ReportException(new Exception(strings[16]));

		try {

			this.projectSource.writeTo(fileName);
		} catch (Throwable err) {
			throw new ReportException(new Exception(strings[17]));
		}
	}

	/**
	 * Check to see if a project has been loaded
	 * 
	 * @return If a project has been loaded
	 */
	public boolean isReady() {
		return true;
	}

	/**
	 * Open a Microsoft Project file in several different formats
	 * 
	 * @param fileName
	 *            The file to open
	 * @throws ReportException
	 *             On failure to open the file
	 */
	public ProjectImporter open(String fileName, boolean useFilter)
			throws ReportException {
		this.needsRenumbering = false;

		// Extract the containing directory so that we can find other files
		ProjectImporter.projectDirectory = fileName
				.substring(
						0,
						lastIndexOf(fileName, systemProperty(strings[4])) + 1);

		// Reset the stored property values
		if (null != this.customProperties)
			this.customProperties.clear();

		ProjectImporter.filterIdCounter = 0xF000;

		// And default filter
		this.filterCriteria = new LinkedList<FilterCriterion>();
		this.filterCriteria.add(FilterCriterion.DEFAULT);

		this.taskIds.clear();
		this.useUniqueIds = false;

		ProjectImporter.subProjectLoaded = false;
		ProjectImporter.subProjectTasks.clear();

		this.mergedSubProject = false;

		ProjectImporter.uniqueIdOffset = 1 << 23;
		return this.openFile(fileName, "", useFilter);
	}

	/**
	 * Open a Microsoft Project file in several different formats
	 * 
	 * @param fileName
	 *            The file to open
	 * @throws ReportException
	 *             On failure to open the file
	 */
	private ProjectImporter openFile(String fileName,
			String subProjectOffset, boolean useFilter) throws ReportException {
		// Create a new stage to load
		this.taskRegistry = new TaskRegistry(this);
		this.resourceRegistry = new ResourceIndex(this);
		this.filterRegistry = new FilterSet(this);

		String fileNameLC = fileName.toLowerCase();
		this.fileName = fileName;
		if (null != ProjectImporter.readerFor(fileNameLC)) {
			this.loadProject(fileName, subProjectOffset, useFilter);
			System.gc();
			return this;
		}

		if (strings[12].length() > 0 && fileNameLC.endsWith(strings[12])) {
			ProjectDataReader reader = new ProjectDataReader();

			ProjectData data = null;
			try {
				data = reader.read(fileName);
			} catch (Exception err) {
				throw new ReportException(err, err.getMessage());
			}
			this.importFromData(data);
			System.gc();
			return this;
		}

		if (strings[11].length() > 0 && fileNameLC.endsWith(strings[11])) {
			ProjectDataParser parser = new ProjectDataParser();
			ProjectData data = null;
			try {
				data = parser.read(fileName);
			} catch (Exception err) {
				throw new ReportException(err, err.getMessage());
			}
			this.importFromData(data);
			System.gc();
			return this;
		}

		throw new ReportException(new Exception(), strings[10]);
	}

	/**
	 * Load from an MPP file
	 * 
	 * @param fileName
	 *            File to load
	 * @throws ReportException
	 */
	private void loadProject(String fileName, String subProjectOffset, boolean useFilter)
			throws ReportException {

		// Do all initial checking here
		File projectFile = new File(fileName);

		if (!projectFile.exists()) {
			if ((subProjectOffset.length() > 0)) {
				fileName = ProjectImporter.projectDirectory
						+ fileName.substring(lastIndexOf(fileName,
								systemProperty(strings[4])) + 1);
				projectFile = new File(fileName);
			} else {
				throw new ReportException(new Exception(strings[10]));
			}
		}
		try {
			// Check to see that the file's folder structure has no suspicious
			// characters.
			ProjectImporter.validatePath(projectFile.getCanonicalPath());

			// Create the project wrapper
			fileName = projectFile.getCanonicalPath();
			ProjectReader reader = ProjectImporter.readerFor(fileName);
			if (reader instanceof PrimaveraXERFileReader) {
				PrimaveraXERFileReader xerReader = new PrimaveraXERFileReader();

				this.projectSource = new ProjectWrapper(this, xerReader
						.read(new File(fileName)));
			} else {

				if (reader instanceof MSPDIReader) {
					MSPDIReader xmlReader = new MSPDIReader();
					this.projectSource = new ProjectWrapper(this, xmlReader
							.read(new File(fileName)));

				} else {
					MPPReader mpp = new MPPReader();
					mpp.setPreserveNoteFormatting(true);
					this.projectSource = new ProjectWrapper(this, mpp
							.read(new File(fileName)));

				}
			}

			// Read the project header
			this.projectHeader = this.projectSource.getProjectHeader();

			String fileNameLC = fileName.toLowerCase();
			if (reader instanceof MPPReader) {
				this.sourceType = DisplayMode.MPP;
				if (null != this.projectHeader) {
					Map props = this.projectHeader.getCustomProperties();

					// If this is not a subproject, apply filter

					if ((subProjectOffset.length() == 0)) {
						this.customProperties = this
								.extractCustomFields(props);

						// Get the week start day
						Day weekStart = this.projectHeader.getWeekStartDay();
						if (null != weekStart)
							this.weekStartDay = weekStart.getValue();
					}

					// See if this has a sub-project
					String subProjectFile = this.getCustomPropertyText(strings[20]);
					if (subProjectFile.length() > 0) {

						if (!useFilter) {
							throw new ReportException(new Exception(
									strings[22]));
						}
						// Apply the filter settings
						this.sourceType = DisplayMode.SPP;
						this.applyFilter();
						ProjectImporter.subProjectLoaded = true;
					}

					// Default work unit
					this.workUnit = DurationUnit.getInstance(this.projectHeader
							.getDefaultWorkUnits());
				}
			} else if (reader instanceof MSPDIReader) {
				this.sourceType = DisplayMode.MSPDI;
			}

		} catch (ReportException err) {
			throw err;
		} catch (Exception err) {
			if (subProjectOffset.length() > 0) {
				String errMessage = strings[21] + fileName;
				throw new ReportException(err, errMessage);
			} else {
				this.sourceType = DisplayMode.NONE;
				throw new ReportException(err);
			}
		}
		this.assignments = new LinkedList<ResourceAssignmentInfo>();
		if (null == this.calendars)
			this.calendars = new LinkedList<CalendarWrapper>();

		Iterator<ProjectCalendar> cals = this.projectSource.getCalendars()
				.iterator();
		while (cals.hasNext()) {
			ProjectCalendar cal = cals.next();
			this.calendars.add(new CalendarWrapper(cal, this));
		}

		for (Iterator<Task> tlist = this.projectSource.getTasks().iterator(); tlist
				.hasNext();) {
			Task task = tlist.next();
			
			// Create the task entry
			boolean hasSubProject = (null != task.getSubProject());

			TaskEntry taskEntry = null;
			
			// Only add tasks under this wrapper that are part of the parent
			Integer subprojectTaskUniqueId = task.getSubprojectTaskUniqueID();
			boolean isFileWrapper = (null == subprojectTaskUniqueId || subprojectTaskUniqueId.intValue() == 0);

			if (isFileWrapper && (subProjectOffset.length() == 0)) {
				if (!TaskRegistry.isTaskVisible(this.taskRegistry, task.getUniqueID()))
					continue;
				
				taskEntry = new TaskEntry(task, this);
				
				this.taskRegistry.addTask(taskEntry);
			} else if (isFileWrapper
					|| (!isFileWrapper && (subProjectOffset.length() == 0))) {
				// Tasks of this file are skipped when a sub-project offset has been set
				if (isFileWrapper)
					continue;

				boolean isPartOfSubFile = (task.getID().intValue() != 0);

				// For efficiency, check to see if task is part of wrapper
				if (!isPartOfSubFile
						|| !TaskRegistry.isTaskVisible(this.taskRegistry, task
								.getUniqueID()))
					continue;

				// Add the task
				taskEntry = new TaskEntry(task, this);
				taskEntry.setReadOnly(true);
				this.taskRegistry.addTask(taskEntry);
			}

			// If this task wrapper is null, abort
			if (null == taskEntry)
				continue;

			// Create the task wrapper for this task
			this.addChildTasks(task, taskEntry);

			// Build the pointers to child nodes
			Task parentTask = task.getParentTask();
			if (null != parentTask) {
				TaskEntry parentTaskWrapper = this.findTaskByUniqueId(parentTask.getUniqueID());
				if (null != parentTaskWrapper)
					taskEntry.setParent(parentTaskWrapper);
			}

			// Watch out for sub-projects
			Integer subProjectTaskId = task.getSubprojectTaskUniqueID();

			// A non-zero subproject task unique id marks a task that came from
			// another project
			boolean merged = (null != subProjectTaskId && subProjectTaskId
					.intValue() != 0);
			
			if (hasSubProject && !merged && (subProjectOffset.length() == 0)
					&& sourceType != DisplayMode.SPP) {
				SubProject sub = task.getSubProject();
				if (null != sub) {
					taskEntry.setSubProject(sub);
					ProjectImporter.subProjectTasks.add(taskEntry);
				}
			}

			if (this.sourceType == DisplayMode.MSPDI) {
				//
				// Look for minimum start date
				//
                if (null == this.earliestDate
                        || (taskEntry.getStart() != null && taskEntry.getStart()
                                .before(this.earliestDate)))
                    this.earliestDate = taskEntry.getStart();

                // Maximum end date
                if (null == this.latestDate
                        || (taskEntry.getFinish() != null && taskEntry.getFinish().after(
                                this.latestDate)))
                    this.latestDate = taskEntry.getFinish();
			}
		}
		
		// Register the top level tasks
		LinkedList<TaskEntry> rootTasks = taskRegistry.getVisibleTasks();

		for (Iterator<TaskEntry> entries = rootTasks.iterator(); entries
				.hasNext();)
			entries.next().register(this);

		this.projectSource.applyLocale();

		for (Resource r : this.projectSource.getResources()) {
			ProjectResource pr = new ProjectResource(r, this);
			if (pr.getName().length() > 0)
				this.resourceRegistry.addResource(pr);
		}

		// Construct the task/resource assignment wrappers and connect the
		// assignments with their entities

		if ((subProjectOffset.length() == 0)) {

			if (this.needsRenumbering)
				this.renumberWbs(rootTasks);

			// Build the links between the data objects
			this.buildAssignments();

			// Roll up all costs
			this.rollUpCosts();

			// Set all the work values for the resources from the
			// assignments created for the resources
			for (ProjectResource resource : this.resourceRegistry.getResources()) {
				if (resource.getWork().getValue() == 0.0)
					// Summation the assignment work values
					for (ResourceAssignmentInfo ra : resource.getAssignments())
						resource.getWork().addValue(ra
								.getWork().getValue());
			}

			// Build the predecessors using the information from the wrappers
			this.buildPredecessors();

			this.applyRootTasks();

			FieldId.loadCustomFields(this.projectSource.getFieldAliases());

			// Get all flag settings
			this.filterRegistry.addFilters(this.projectSource.getTaskFilters());

			// And other views applied
			this.buildViews();

			// Get the time format for this project
			this.applyDateFormat();
		}

		this.earliestDate = this.projectSource.getProjectHeader().getStartDate();
		this.latestDate = this.projectSource.getProjectHeader().getFinishDate();

		this.finishLoad();

	}

	/*
	 * Roll up the costs of the tasks whose level field is 1
	 */
	private void rollUpCosts() {
		for (TaskEntry task : this.taskRegistry.getVisibleTasks()) {
			Object outlineLevel = task.getField(8);
			if (null != outlineLevel && outlineLevel.equals(1))
				rollUpCost(task);

		}

	}

	/**
	 * Validate the file path of the open file
	 * 
	 * @param fileName
	 *            The name of the input file.
	 * @throws IOException
	 *             On file path error
	 */
	public static void validatePath(String fileName) throws IOException {
		String[] parts = fileName.split(Pattern.quote(
				systemProperty(strings[4])));

		String pattern = strings[2];
		String patternAlt = strings[3];
		Pattern p = Pattern.compile(pattern);
		Pattern alt = Pattern.compile(patternAlt);

		for (String part : parts) {
			Matcher matcher = p.matcher(part);
			Matcher altMatcher = alt.matcher(part);
			if ((pattern.length() > 0 && matcher.find()) || (patternAlt.length() > 0 && altMatcher.find())) {
				throw new IOException(strings[1]);
			}
		}
	}

	/**
	 * The MPXJ reader for a file this importer reads (Microsoft Project,
	 * MSPDI XML or Primavera XER), chosen by MPXJ from the file's extension;
	 * null for other files.
	 */
	private static ProjectReader readerFor(String fileName) {
		try {
			ProjectReader reader = ProjectReaderUtility.getProjectReader(fileName);
			if (reader instanceof MPPReader || reader instanceof MSPDIReader
					|| reader instanceof PrimaveraXERFileReader)
				return reader;
		} catch (Exception err) {
		}
		return null;
	}

	/**
	 * A system property; a blank key names none and reads as empty.
	 */
	private static String systemProperty(String key) {
		return key.length() == 0 ? "" : System.getProperty(key);
	}

	/**
	 * The last place of a part in a text; a blank part is found nowhere.
	 */
	private static int lastIndexOf(String text, String part) {
		return part.length() == 0 ? -1 : text.lastIndexOf(part);
	}

	/**
	 * Accumulate costs to from sub-projects
	 */
	private void rollUpCost(TaskEntry task) {
		LinkedList<TaskEntry> children = task.getChildren();
		if (null != children && children.size() > 0) {
			//
			// Roll up all costs in this hierarchy first
			//
			double sumOfCosts = 0.0d;
			for (TaskEntry child : children) {
				rollUpCost(child);
				Double childCost = (Double) child.getField(27);
				if (null != childCost)
					sumOfCosts += childCost.doubleValue();
			}

			//
			// Look for resource assignments
			//
			if (null != task.getAssignments())
				for (ResourceAssignmentInfo assignment : task.getAssignments()) {
					// Add up all assignment costs
					Double assignmentCost = assignment.getCost();
					if (null != assignmentCost)
						sumOfCosts += assignmentCost.doubleValue();
				}

			task.setCost(new Double(sumOfCosts));
		} else if (null != task.getTask().getCost())
			// Get the cost from the task
			task.setCost(new Double(
					task.getTask().getCost().doubleValue()));
		else
			// Assume nothing
			task.setCost(new Double(0.0));
	}

	private void importFromData(ProjectData data) throws ReportException {
		// Apply default calendar and create a calendar wrapper
		ProjectFile projectFile = new ProjectFile();
		this.numberFormat = new DecimalFormat(strings[24]);
		this.numberFormat.setCurrency(Currency.getInstance(Locale.getDefault()));
		ProjectCalendar cal = projectFile.addDefaultBaseCalendar();
		CalendarWrapper cw = new CalendarWrapper(this);
		cal.setName(cw.getName());
		cal.setUniqueID(1);
		// Set the working hours
		for (int i = 1; i <= 7; i++) {
			int status = cw.getDayStatus(i);
			DayType workingDay = DayType.WORKING;
			if (status == 0) {
				workingDay = DayType.NON_WORKING;
			}

			cal.setWorkingDay(Day.getInstance(i), workingDay);
		}
		// Set the calendar
		this.calendars = new LinkedList<CalendarWrapper>();
		this.calendars.add(cw);

		HashMap<TaskData, Task> tasksByData = new HashMap<TaskData, Task>();
		HashMap<TaskEntry, TaskData> dataByEntry = new HashMap<TaskEntry, TaskData>();
		this.locale = Locale.ENGLISH;
		this.taskRegistry = new TaskRegistry(this);
		Iterator<TaskData> tlist = data.getTasks().iterator();
		while (tlist.hasNext()) {
			TaskData taskData = tlist.next();

			// Import all task data into the new wrapper
			Task task = projectFile.addTask();
			this.populateTask(taskData, task);
			tasksByData.put(taskData, task);
			// Create the task registry
			TaskEntry newEntry = new TaskEntry(task, this);
			dataByEntry.put(newEntry, taskData);
			this.taskRegistry.addTask(newEntry);

			// Update the start end, end dates
			if (null == this.earliestDate
					|| newEntry.getStart().before(this.earliestDate))
				this.earliestDate = newEntry.getStart();
			// Maximum end date
			if (null == this.latestDate
					|| newEntry.getFinish().after(this.latestDate))
				this.latestDate = newEntry.getFinish();

		}

		projectFile.getProjectHeader().setStartDate(this.earliestDate);
		projectFile.getProjectHeader().setFinishDate(this.latestDate);

		// Build predecessors
		for (TaskData taskData : data.getTasks()) {
			PredecessorList preds = taskData.getPredecessors();
			Task task = tasksByData.get(taskData);
			if (null != preds) {
				Iterator<PredecessorData> links = preds.getPredecessors()
						.iterator();
				while (links.hasNext()) {
					PredecessorData predecessor = links
							.next();
					task.addPredecessor(
							projectFile.getTaskByID(predecessor.getTaskId()),
							RelationType.getInstance(predecessor.getRelationType()), null);
				}
			}
		}

		// Set default values for resource, since it is not imported
		Duration duration = Duration.getInstance(0.0, TimeUnit.HOURS);
		Rate rate = new Rate(0.0, TimeUnit.HOURS);
		AccrueType accrueType = AccrueType.PRORATED;

		// Import resources
		Iterator<ResourceData> reslist = data.getResources()
				.iterator();
		while (reslist.hasNext()) {
			ResourceData resData = reslist.next();
			Resource resource = projectFile.addResource();
			resource.setID(resData.getId());
			resource.setUniqueID(resData.getId());
			resource.setName(resData.getName());
			resource.setInitials(resData.getName().substring(0, 1));
			resource.setGroup("");
			resource.setMaxUnits(0);
			resource.setStandardRate(rate);
			resource.setOvertimeRate(rate);
			resource.setCostPerUse(0);
			resource.setAccrueAt(accrueType);
			resource.setWork(duration);
			resource.setCode("");
			resource.setNotes("");
			resource.setResourceCalendar(cal);
			ProjectResource projectResource = new ProjectResource(resource,
					this);
			this.resourceRegistry.addResource(projectResource);
		}

		// Assign resources
		this.assignments = new LinkedList<ResourceAssignmentInfo>();
		Iterator<AssignmentData> asgnlist = data.getAssignments()
				.iterator();
		while (asgnlist.hasNext()) {
			AssignmentData asgnData = asgnlist
					.next();
			TaskEntry entry = this.findTaskByUniqueId(asgnData.getTask().getUniqueId());
			if (null != entry) {
				Task task = entry.getTask();
				if (null != task) {
					ResourceAssignment asgn = task
							.addResourceAssignment((Resource) null);
					asgn.setResourceUniqueID(asgnData.getResource().getId());
					asgn.setStart(task.getStart());
					asgn.setFinish(task.getFinish());
					asgn.setUnits(100.0);
					asgn.setWork(task.getWork());
					asgn.setWorkContour(WorkContour.FLAT);
					asgn.setCost(0.0);
					if (task.getPercentageComplete().equals(100))
						asgn.setActualWork(task.getWork());
				}

			}
		}
		
		// Now that assignments are set, we can build work assignment
		this.projectSource = new ProjectWrapper(this, projectFile);
		this.buildAssignments();
		
		// Build predecessors
		this.buildPredecessors();
		
		List<Task> tasks = new LinkedList<Task>();
		for (TaskEntry task : this.taskRegistry.getVisibleTasks()) {
			task.getTask().setResourceNames((String) task.getField(6));

			tasks = new LinkedList<Task>();
			TaskData taskData = dataByEntry.get(task);
			if (null != taskData) {
				for (TaskData child : taskData.getChildren()) {
					Task childTask = tasksByData.get(child);
					if (null != childTask) {
						TaskEntry childTaskEntry = this.findTaskFor(childTask);
						if (null != childTaskEntry)
							childTaskEntry.setParent(task);
						tasks.add(childTask);
					}
				}
			}
			task.setChildTasks(tasks);
			task.register(this);
		}

		this.sourceType = DisplayMode.SXLS;
	}

	private void populateTask(TaskData taskData, Task task) {
		task.setName(taskData.getName());
		task.setID(taskData.getId());
		task.setUniqueID(taskData.getId());
		task.setStart(taskData.getStart());
		task.setFinish(taskData.getFinish());
		int percentComplete = Math.min(taskData.getPercentComplete().intValue(), 100);
		task.setPercentageComplete(percentComplete);
		task.setPercentageWorkComplete(percentComplete);
		task.setSummary(taskData.isSummary());
		task.setOutlineNumber(taskData.getOutlineNumber());
		String wbs = taskData.getWbs();
		if (wbs == null || wbs.length() == 0)
			task.setWBS(taskData.getOutlineNumber());
		else
			task.setWBS(wbs);
		task.setOutlineLevel(taskData.getOutlineLevel());
		if (percentComplete > 0) {
			task.setActualStart(taskData.getStart());
			if (percentComplete == 100)
				task.setActualFinish(taskData.getFinish());
		}
		Duration duration = Duration.getInstance(taskData.getDuration().getValue(),
				TimeUnit.DAYS);
		task.setDuration(duration);
		task.setWork(duration);
		task.setMilestone(taskData.isMilestone());
		task.setNotes(taskData.getNotes());
		task.setPriority(Priority.getInstance(Priority.MEDIUM));
		task.setType(TaskType.FIXED_UNITS);
		task.setCritical(taskData.isCritical());

		// Move text fields to corresponding alphanumeric fields
		for (int i = 0; i < 30; i++) {
			String text = taskData.getText(i);
			if (null != text)
				task.set(
						TaskField.getInstance(FieldId.fromNumber(
								150 + i)
								.getTaskFieldValue()), text);
		}
	}

	/**
	 * Apply the filter settings found in the custom fields
	 */
	private void applyFilter() {
		ProjectHeader header = this.projectSource.getProjectHeader();
		if (null != header) {
			HashMap<Object, Object> props = this.extractCustomFields(header
					.getCustomProperties());

			String fnValue = (String) props.get(strings[14]);
			if (fnValue != null && fnValue.toLowerCase()
					.equals(strings[15])) {

				this.useUniqueIds = true;

				// Take this time to add to the list of ids that should be searched
				for (FieldId field : FieldId.getAll()) {
					switch (field.getType()) {
					case UNIQUEID:
						this.taskIds.add(field.getNumber());
						break;
					default:
						break;
					}
				}
			}
			String filterName = (String) props.get(strings[13]);
			Filter localFilter = this.projectSource
					.getFilterByName(filterName);
			if (null == localFilter) {
				// Try selecting by name
				for (FilterTemplate filter : FilterTemplate.values()) {

					// Match by the filter name instead of id
					if (filter.getName().equals(filterName)) {

						filterName = this.createNamedFilter(filterName, filter.getListFilterCriteria());
						break;
					}
				}
				localFilter = this.projectSource
						.getFilterByName(filterName);
			}
			this.projectSource.applyFilter(localFilter);
		}
	}

	/**
	 * Computes the indexing of the tasks based on the task level and last task
	 * instead of original wbs positions
	 * 
	 * @param roots
	 *            The list of root tasks
	 */
	private void renumberWbs(LinkedList<TaskEntry> roots) {
		this.needsRenumbering = false;
		TaskEntry previousTask = null;

		for (TaskEntry current : roots) {
			if (null != previousTask) {
				Integer previousOutlineLevel = (Integer) previousTask
						.getField(8);
				if (previousOutlineLevel == null)
					previousOutlineLevel = 0;
				Integer previousLevel = previousOutlineLevel;
				// Test the same or append a digit
				Integer currentOutlineLevel = (Integer) current
						.getField(8);
				if (currentOutlineLevel == null)
					currentOutlineLevel = 0;
				Integer currentLevel = currentOutlineLevel;

				String previousWBS = previousTask.getWbs();
				try {
					if (previousLevel.equals(currentLevel)) {
						// Assume these are children of the same parent
						int index = previousWBS.lastIndexOf("");
						if (index > -1) {
							int id = Integer.parseInt(previousWBS
									.substring(index + 1)) + 1;
							String prefix = previousWBS.substring(0, index + 1);
							current.setWbs(prefix + String.valueOf(id));
						} else {
							current.setWbs(String.valueOf(Integer
									.parseInt(previousWBS) + 1));
						}
					} else if (previousLevel > currentLevel) {
						// End of current list, truncate to previous level and
						// increment
						previousWBS = this.truncateWbs(previousWBS,
								currentLevel);

						int index = previousWBS.lastIndexOf("");
						if (index > -1) {
							int id = Integer.parseInt(previousWBS.substring(
									index + 1)) + 1;
							StringBuffer wbsBuf = new StringBuffer(
									previousWBS);
							wbsBuf.replace(index + 1, wbsBuf.length(),
									String.valueOf(id));
							previousWBS = wbsBuf.toString();
							current.setWbs(previousWBS);
						} else {
							current.setWbs(String.valueOf(Integer
									.parseInt(previousWBS) + 1));
						}
					} else {
						// Level is greater, add a sub level
						current
								.setWbs(previousWBS + strings[19]);
					}
				} catch (NumberFormatException err) {
					err.printStackTrace();
				}

			} else {
				// The first task is only taken as previous task when it has a level
				Integer level = (Integer) current.getField(8);
				if (level == null || level.intValue() == 0)
					continue;
				current.setWbs("");
			}
			previousTask = current;
		}
	}

	private String truncateWbs(String wbs, Integer level) {
		// Locate the starting offset
		String result = "";
		int dots = 0;
		for (int i = 0; i < wbs.length(); i++) {
			if (dots == level) {
				result = wbs.substring(0, i - 1);
				break;
			}

			if (wbs.charAt(i) == '.')
				dots++;
		}
		return result;
	}

	/**
	 * Construct the list of assignment wrappers
	 */
	private void buildAssignments() {
		this.assignments.clear();
		for (ResourceAssignment asgn : this.projectSource.getAssignments()) {
			// At this point there are no hash maps, so manually iterate it
			TaskEntry task = this.taskRegistry
					.getTask(asgn.getTask());
			ProjectResource resource = this.resourceRegistry
					.findResource(asgn.getResource());
			if (null != task && null != resource) {
				ResourceAssignmentInfo assignment = new ResourceAssignmentInfo(asgn,
						this);

				task.addAssignment(assignment);
				assignment.setTask(task);
				resource.addAssignment(assignment);
				assignment.setResource(resource);
				this.assignments.add(assignment);
			}
		}
	}

	/**
	 * Construct the list of predecessors for a task.
	 */
	private void buildPredecessors() {
		for (Iterator<TaskEntry> i = this.taskRegistry.getVisibleTasks()
				.iterator(); i.hasNext();) {
			TaskEntry task = i.next();
			task.resolvePredecessors(this);

			// Convert list from task ids to wrappers
			PredecessorSet set = (PredecessorSet) task
					.getField(9);
			if (null == set)
				continue;
			for (Iterator<PredecessorLink> iter = set.getLinks().iterator(); iter
					.hasNext();) {
				PredecessorLink link = iter.next();
				try {
					TaskEntry pred = link.getTask();
					if (null != pred
							&& pred.acceptsSuccessor(Integer.valueOf(task
									.getUniqueId()))) {
						task.getTask().addPredecessor(
								pred.getTask(),
								RelationType.getInstance(link.getRelationType()), link.getLag());

					}
				} catch (Exception err) {
				}

			}
		}
	}

	public LinkedList<ProjectResource> getResourceList() {
		return this.resourceRegistry.getResources();
	}

	public LinkedList<TaskEntry> getTaskList() {
		return this.taskRegistry.getTasks();
	}

	/**
	 * The list of root tasks in the project
	 * 
	 * @return {@link LinkedList} of root tasks
	 */
	public LinkedList<TaskEntry> getRootTasks() {
		return this.taskRegistry.getVisibleTasks();
	}

	/**
	 * The list of resource assignment wrappers for this project
	 * 
	 * @return {@link LinkedList} of assignments
	 */
	public LinkedList<ResourceAssignmentInfo> getAssignments() {
		return this.assignments;
	}

	/**
	 * Get the set of resource group names for this project
	 * 
	 * @return {@link Set} of group names
	 */
	public Set<String> getResourceNames() {
		return this.resourceRegistry.getGroupNames();
	}

	/**
	 * Get all resources of a resource group
	 * 
	 * @param groupName
	 *            The name of the group
	 * @return
	 */
	public LinkedList<ProjectResource> getResourcesInGroup(
			String groupName) {
		return this.resourceRegistry.getResourcesByGroup(groupName);
	}

	/**
	 * Get all calendar wrappers for this project
	 * 
	 * @return List of calendar wrappers
	 */
	public LinkedList<CalendarWrapper> getCalendars() {
		return this.calendars;
	}

	/**
	 * Get a calendar by name
	 * 
	 * @param name
	 *            The calendar to fetch
	 * @return Calendar instance
	 */
	public CalendarWrapper getCalendar(String name) {
		if (null == name)
			name = strings[0];

		for (CalendarWrapper calendar : this.calendars)
			if (name.equals(calendar.getName()))
				return calendar;
		return null;
	}

	/**
	 * The number format for this project. All costs and values must be scaled
	 * with this account for translations to take place correctly
	 * 
	 * @return Number formatter for this project.
	 */
	public NumberFormat getNumberFormat() {
		return this.numberFormat;
	}

	public Locale getLocale() {
		return this.locale;
	}

	public DurationUnit getWorkUnit() {
		return this.workUnit;
	}

	/**
	 * Get a task by its unique identifier.
	 * 
	 * @param uniqueId
	 *            The unique id to search
	 * @return The task corresponding to the unique id
	 */
	public TaskEntry findTaskByUniqueId(Integer uniqueId) {
		return this.taskRegistry.getTaskById(uniqueId);
	}

	/**
	 * Gets a task wrapper that matches an existing mpp task.
	 * 
	 * @param task
	 *            MPP task to search
	 * @return Corresponding wrapper or null if not found
	 */
	public TaskEntry findTaskFor(Task task) {
		return this.taskRegistry.getTask(task);
	}

	/**
	 * The project settings object
	 * 
	 * @return Settings information from the mpp file
	 */
	public ProjectSettings getSettings() {
		return this.settings;
	}

	/**
	 * Gets the project finish date
	 * 
	 * @return The finish date for the entire project
	 */
	public Date getProjectFinish() {
		return this.latestDate;
	}

	/**
	 * Gets the project starting date
	 * 
	 * @return
	 */
	public Date getProjectStart() {
		return this.earliestDate;
	}

	/**
	 * Build all available views defined in the mpp file
	 */
	private void buildViews() {
		if (!this.sourceType.containsViewInformation())
			return;

		// Get a list of view names in this file
		List<View> allViews = this.projectSource.getViews();

		HashMap<?, ?> availableViews = TaskView.getViewTypes(allViews);
		// Check if we have a current view
		ViewState viewState = this.projectSource
				.getViewState();

		for (View view : allViews) {
			if (availableViews.containsKey(view.getName())) {
				if (view instanceof SplitView9)
					// Skip over split views
					;
				if (view instanceof GanttChartView) {
					GanttChartView ganttView = (GanttChartView) view;
					if (null != ganttView.getTable()) {
						List<Integer> viewTaskIds = null;
						boolean isCurrentView = false;
						if (null != viewState) {
							String stateViewName = viewState.getViewName();
							isCurrentView = (null != stateViewName && stateViewName
									.equals(ganttView.getName()));
							if (isCurrentView)
								viewTaskIds = viewState.getUniqueIdList();
						}
						TaskView taskView = new TaskView(ganttView, viewTaskIds, this);
						this.views.add(taskView);
					}
				}

			}

		}

	}

	/**
	 * List of views that are in the mpp file
	 * 
	 * @return
	 */
	public LinkedList<TaskView> getViews() {
		return this.views;
	}

	/**
	 * Set the name of the reference file
	 * 
	 * @param name
	 */
	public static void setReferenceName(String name) {
		ProjectImporter.referenceName = name;
	}

	/**
	 * Get the name of the reference file or cached file name associated with
	 * this project.
	 * 
	 * @return
	 */
	public static String getReferenceName() {
		return ProjectImporter.referenceName;
	}

	/**
	 * Get more user friendly name of project
	 * 
	 * @return
	 */
	public String getProjectName() {
		if (null != this.projectHeader) {
			String name = this.projectHeader.getName();
			if (null == name || name.length() == 0)
				name = this.projectHeader.getProjectTitle();
			return name;
		} else {
			// Extract from the project's filename
			int nameStart = lastIndexOf(fileName, systemProperty(strings[4])) + 1;
			return fileName.substring(nameStart);
		}
	}

	/**
	 * Get project's company name
	 * 
	 * @return Name or blank if it cannot be read
	 */
	public String getCompany() {
		String company = "";
		try {
			company = this.getCustomPropertyText(strings[5]);
		} catch (ClassCastException err) {
		}
		return company;
	}

	/**
	 * Gets the activity code key used to update tasks
	 * 
	 * @return Non-null string for updatable projects or empty for others
	 */
	public String getTaskUpdateKey() {
		String key = "";
		try {

			if (!this.sourceType.canSendTaskUpdate())
				// If this is not the correct type, return empty for key
				return key;

			key = this.getCustomPropertyText(strings[23]);
		} catch (ClassCastException err) {
		}

		return key;
	}

	/**
	 * Checks the custom property on the mpp file that tells whether the tasks
	 * are hidden.
	 * 
	 * @return True if the tasks are hidden otherwise false
	 */
	public boolean isHidden() {
		try {
			if (!this.sourceType.canSendTaskUpdate())
				// Types that cannot send updates are treated as hidden
				return true;

			String code = this.getCustomPropertyText(strings[26]);
			return (code == null || code.equalsIgnoreCase(strings[25]));
		} catch (ClassCastException err) {
		}
		return true;
	}

	/**
	 * Get a custom property defined on the mpp file
	 * 
	 * @param key
	 *            The key of the property
	 * @return An object representing a custom property
	 */
	public Object getCustomProperty(String key) {
		if (null != this.customProperties && this.customProperties.containsKey(key))
			return this.customProperties.get(key);

		return "";
	}

	public String getCustomPropertyText(String key) {
		return this.getCustomProperty(key).toString();
	}

	/**
	 * Export custom properties from the attribute map
	 * 
	 * @param props
	 * @return
	 */
	private HashMap<Object, Object> extractCustomFields(Map props) {
		// Get the list of values
		HashMap<Object, Object> fields = new HashMap<Object, Object>();

		// Get text key structure
		HashMap<?, ?> typeLabelMap = (HashMap<?, ?>) props
				.get(200);
		if (null == typeLabelMap) {
			// No descriptions found, the properties keep their own names
			fields.putAll(props);
			return fields;
		}

		Iterator<?> keys = typeLabelMap.keySet().iterator();

		while (keys.hasNext()) {
			Long key = (Long) keys.next();
			int index = 200 + key.intValue();

			// Load custom display name
			Object displayName = typeLabelMap.get(key);

			// Load the value stored under the offset key
			Object name = props.get(index);
			if (null != displayName && null != name)
				fields.put(displayName, name);
		}
		return fields;
	}

	/**
	 * Control the task updates.
	 */
	private void applyRootTasks() {
		this.updateTasks(TaskRegistry.getVisibleList(taskRegistry));

	}

	/**
	 * Update task in the parent project plus all added
	 * 
	 * @param roots
	 */
	private void updateTasks(LinkedList<TaskEntry> roots) {
		for (TaskEntry entry : roots)
			entry.update(this);
	}

	/**
	 * Get the name of the opened file
	 * 
	 * @return
	 */
	public String getFileName() {
		return this.fileName;
	}

	/**
	 * Get project start day as a calendar constant
	 * 
	 * @return
	 */
	public int getWeekStart() {
		return this.weekStartDay;
	}

	private void applyDateFormat() {
		ProjectDateFormat dateFormat = this.projectHeader.getDateFormat();
		int format = (dateFormat == null ? DateFormatter.DD_MM_YY
				.getValue() : (dateFormat).getValue());
		this.dateFormatter = DateFormatter.getInstance(format);

		switch (this.projectHeader.getDateOrder()) {
		case DMY:
			this.dateFormatter.setFormatFirst(DateOrder.DMY);
			break;
		case MDY:
			this.dateFormatter.setFormatFirst(DateOrder.MDY);
			break;
		case YMD:
			this.dateFormatter.setFormatFirst(DateOrder.YMD);
			break;
		default:
			break;
		}
		this.dateFormatter.setDateSeparator(String.valueOf(this.projectHeader
				.getDateSeparator()));
	}

	public DateFormatter getDateFormatter() {
		return dateFormatter;
	}

	public double getMinutesPerDay() {

		if (this.projectHeader != null)
			return this.projectHeader.getMinutesPerDay().doubleValue();
		else
			return 4 * 120;
	}

	double getMinutesPerWeek() {
		if (this.projectHeader != null)
			return this.projectHeader.getMinutesPerWeek().doubleValue();
		else
			return 5 * 4 * 120;
	}

	/**
	 * The list of field ids in the filter
	 * 
	 * @return Ids collected from the filter settings
	 */
	public ArrayList<Integer> getTaskIds() {
		return this.taskIds;
	}

	/**
	 * If the filter used the unique id's of the tasks
	 * 
	 * @return True if the filter selects tasks by unique id
	 */
	public boolean isUniqueIds() {
		return this.useUniqueIds;
	}

	/**
	 * Check if this is a loaded sub-project
	 * 
	 * @return True if this is a sub-project otherwise false
	 */
	public boolean isSpp() {
		return sourceType == DisplayMode.SPP;
	}

	/**
	 * Load a sub-project from the given task file wrapper
	 * 
	 * @param task
	 * @throws ReportException
	 */
	public ProjectImporter mergeSubProject(TaskEntry task,
			String subProjectFile) throws ReportException {

		if (null == task) {
			ProjectImporter sub = new ProjectImporter();
			sub.openFile(subProjectFile, "", false);

			// Copy over resources not in the parent
			Iterator<ProjectResource> resources = sub.resourceRegistry.getResources().iterator();
			while (resources.hasNext()) {
				ProjectResource resource = resources.next();
				if (!this.resourceRegistry.getResources().contains(resource)
						&& resource.getId().intValue() != 0) {

					this.resourceRegistry.addResource(resource);
				}
			}

			List<ResourceAssignment> asgnList = sub.projectSource
					.getAssignments();

			// Write assignments
			this.projectSource.addAssignments(asgnList);

			// Rebuild the assignment wrappers
			this.buildAssignments();
			this.mergedSubProject = true;
			return sub;

		}

		Task mpxjTask = task.getTask();

		if (null == task.getFilePath())
			throw new ReportException(new Exception(), strings[18]);

		Integer subprojectTaskUniqueId = mpxjTask.getSubprojectTaskUniqueID();

		if (null != subprojectTaskUniqueId && subprojectTaskUniqueId.intValue() != 0) {
			// This is a read only sub-task, and not a primary task for a
			// sub-project
			return null;
		}

		ProjectImporter subFile = new ProjectImporter();
		subFile.openFile(
				subProjectFile,
				String.valueOf(mpxjTask.getSubprojectTasksUniqueIDOffset()),
				ProjectImporter.subProjectLoaded);

		if (!this.mergedSubProject) {
			// Set it to parent only if not merged
			SubProject sp = subFile.projectSource.getResourceSubProject();
			if (null != sp)
				this.projectSource.setResourceSubProject(sp);
		}
		LinkedList<Task> subTasks = null;
		if (subFile.sourceType != DisplayMode.NONE) {
			// Create a mapping of the task
			subTasks = new LinkedList<Task>();
			for (Task subTask : subFile.projectSource
					.getTasks()) {
				// Move fields and content from one task to
				Integer subId = subTask.getSubprojectTaskUniqueID();
				int id = subTask.getID();
				if (id == 0 || (null != subId && subId.intValue() != 0))
					continue;

				TaskEntry entry = new TaskEntry(subTask, this);

				boolean isSubProjectLink = (null != subTask.getSubProject());
				if (isSubProjectLink && (null == subId || subId.intValue() == 0) && this.sourceType != DisplayMode.SPP) {

					SubProject sub = subTask.getSubProject();
					if (null != sub) {
						entry.setSubProject(sub);
						ProjectImporter.subProjectTasks.add(entry);
					}
				}

				String activityId = "";
				if (!entry.isReadOnly()) {
					activityId = (String) entry
							.getField(10);
					entry.setOutlineLevel((Integer) task
							.getField(8) + subTask.getOutlineLevel());
				}

				entry.getUniqueId().intValue();
				entry.setParent(task);
				entry.refresh();

				if (TaskRegistry.isTaskVisible(subFile.taskRegistry, subTask
						.getUniqueID()))
					subFile.taskRegistry.addTask(entry);
				this.addChildTasks(subTask, entry);

				// only the sub-file's top tasks go directly under the task
				Task subParent = subTask.getParentTask();
				if ((activityId.indexOf("") == -1
						|| null == entry.getExternalTaskProject())
						&& (null == subParent || subParent.getUniqueID().equals(0)))
					subTasks.add(entry.getTask());
				entry.setWbs(task.getWbs()
						+ "" + entry.getWbs());
			}
		}
		if (null != subTasks) {
			int nTasks = subTasks.size();
			if (nTasks > 0) {
				task.setChildTasks(subTasks);
				task.register(subFile);
			}
		}

		// Update once all connections have been made
		for (TaskEntry entry : subFile.taskRegistry.getVisibleTasks()) {
			entry.register(subFile);

		}

		// Build the rest of the relationships
		for (TaskEntry entry : subFile.taskRegistry.getTasks()) {
			// Set the parent tasks
			Task parent = entry.getTask().getParentTask();
			if (null != parent && !parent.getUniqueID().equals(0)) {
				TaskEntry parentEntry = subFile.taskRegistry.getTask(parent);
				entry.setParent(parentEntry);
			} else {
				entry.setParent(task);
			}
		}
		// Add all tasks
		this.taskRegistry.insertTasks(task, subFile.taskRegistry.getTasks());

		// Add all potentially new resources
		for (ProjectResource resource : subFile.resourceRegistry.getResources()) {

			// Add all resources which have ids
			if (resource.getId().intValue() > 0) {

				// Set the unique id's
				if (ProjectImporter.uniqueIdOffset > 0) {
					int id = resource.getUniqueId();
					resource.setUniqueId(Integer.valueOf(id
							+ ProjectImporter.uniqueIdOffset));
				}

				this.resourceRegistry.addResource(resource);
			}
		}

		// Reset the date range
		if (subFile.earliestDate.before(this.earliestDate))
			this.earliestDate = subFile.earliestDate;
		if (subFile.latestDate.after(this.latestDate))
			this.latestDate = subFile.latestDate;

		this.projectSource.addAssignments(subFile.projectSource
				.getAssignments());
		this.buildAssignments();
		this.buildPredecessors();

		ProjectImporter.uniqueIdOffset += 1 << 22;
		return subFile;
	}

	private void addChildTasks(Task task, TaskEntry entry) {
		List<Task> childList = task.getChildTasks();
		List<Task> newChildren = new LinkedList<Task>();
		if (null != childList && childList.size() > 0) {
			Iterator<Task> subIter = childList
					.iterator();
			while (subIter.hasNext())
				newChildren.add(subIter.next());

			if (newChildren.size() > 0) {
				entry.setChildTasks(newChildren);
			}
		}
	}

	/**
	 * Check if a filter is defined for the given name.
	 * 
	 * @param filterName
	 * @return
	 */
	public boolean hasFilter(String filterName) {
		return this.filterRegistry.hasFilter(filterName);
	}

	/**
	 * Hook called at the end of loading; does nothing.
	 */
	private void finishLoad() {
		return;
	}

	/**
	 * Create a new filter from the given criterion
	 * 
	 * @param criterion
	 *            The criterion to be used in the new filter
	 * @return The name of the new filter
	 */
	public String createFilter(FilterCriterion criterion) {
		LinkedList<FilterCriterion> criteria = new LinkedList<FilterCriterion>();
		criteria.add(criterion);
		return this.createFilterFrom(criteria);
	}

	private int nextFilterId() {
		int id = filterIdCounter++;
		String name = Integer.toString(id);
		Filter existing = null;
		do {

			existing = this.projectSource.getFilterByName(name);
			if (null != existing) {
				id = filterIdCounter++;
				name = Integer
						.toString(id);
			}

		} while (null != existing);

		return id;
	}

	public String createFilterFrom(LinkedList<FilterCriterion> criteria) {
		Integer id = this.nextFilterId();
		return this.buildFilter(id, id.toString(), criteria);
	}

	public String createNamedFilter(String name, LinkedList<FilterCriterion> criteria) {
		return this.buildFilter(Integer.valueOf(this.nextFilterId()), name, criteria);
	}

	/*
	 * Constructs a chain of criteria
	 */
	private String buildFilter(Integer id, String name, LinkedList<FilterCriterion> criteria) {
		Filter filter = new Filter();
		filter.setID(id);
		filter.setName(name);
		this.filterCriteria.clear();
		this.filterCriteria.addAll(criteria);

		GenericCriteria root = null;
		int count = 0;
		for (FilterCriterion criterion : this.filterCriteria) {
			count++;

			if (count == 1 && count < this.filterCriteria.size()) {
				// Create the ANDed or ORed statement
				GenericCriteria join = this.projectSource
						.createCriteria();
				if (criterion.useAnd)
					join.setOperator(TestOperator.AND);
				else
					join.setOperator(TestOperator.OR);

				if (null == root)
					root = join;
				else
					root.addCriteria(join);
			}

			// Individual criteria are added to the hierarchy
			GenericCriteria condition = this.projectSource
					.createCriteria();
			condition.setLeftValue(TaskField.getInstance(FieldId.fromNumber(criterion.fieldId)
					.getTaskFieldValue()));
			if (criterion.value == null && criterion.secondValue == null && criterion.compareFieldId != 230) {
				// Compare against another field
				criterion.value = TaskField.getInstance(FieldId.fromNumber(criterion.compareFieldId)
						.getTaskFieldValue());
			} else if (criterion.value instanceof FilterValue) {
				criterion.value = ((FilterValue) criterion.value).getValue();
			}
			condition.setRightValue(0, criterion.value);
			condition.setRightValue(1, criterion.secondValue);

			@SuppressWarnings("deprecation")
			TestOperator op = criterion.operator.toTestOperator();
			condition.setOperator(op);

			if (null == root)
				root = condition;
			else
				root.addCriteria(condition);

		}
		filter.setCriteria(root);
		filter.setShowRelatedSummaryRows(true);

		this.projectSource.addFilter(filter);
		return name;
	}

	/**
	 * Get a filter flag defined on the task
	 * 
	 * @param task
	 *            The task that contains the flag
	 * @param flag
	 *            The flag id
	 * @return
	 */
	public boolean hasTaskFlag(TaskEntry task, String flag) {
		return this.filterRegistry.passesFilter(task, flag);
	}

	/**
	 * Checks if a allowed task flag is defined as true in the current parent
	 * project
	 * 
	 * @param task
	 *            The task that contains the flag
	 * @param flag
	 *            The flag id
	 * @return
	 */
	public boolean hasTaskFlagSet(TaskEntry task, String flag) {
		return this.filterRegistry.passesFilterCriteria(task, flag);
	}

	/**
	 * Checks if a allowed task flag is defined as true in the current parent
	 * project
	 * 
	 * @param flag
	 *            The flag id
	 * @return
	 */
	public boolean hasFlag(String flag) {
		return this.filterRegistry.isAnyValueFilter(flag);
	}

	/**
	 * Get subproject file if present
	 * 
	 * @return
	 */
	public String getSubProjectFileName() {
		SubProject sp = this.projectSource
				.getResourceSubProject();
		return (null != sp ? sp.getFileName() : null);
	}

	/**
	 * Check if this importer has a proper subproject property set
	 * 
	 * @return
	 */
	public boolean hasSubProject() {
		return !this.mergedSubProject
				&& null != this.projectSource
						.getResourceSubProject();
	}

	static DisplayMode getSourceType(ProjectImporter importer) {
		return importer.sourceType;
	}

	static ResourceIndex getResourceRegistry(ProjectImporter importer) {
		return importer.resourceRegistry;
	}

	static TaskRegistry getTaskRegistry(ProjectImporter importer) {
		return importer.taskRegistry;
	}

	static Locale setLocale(ProjectImporter importer, Locale locale) {
		return importer.locale = locale;
	}

	static NumberFormat setNumberFormat(ProjectImporter importer, NumberFormat format) {
		return importer.numberFormat = format;
	}

	static FilterSet getFilterRegistry(ProjectImporter importer) {
		return importer.filterRegistry;
	}

	static boolean isMerged(ProjectImporter importer) {
		return importer.mergedSubProject;
	}

	private static String xorDecode(char[] chars) {
		char[] array = chars;
		int i = array.length;
		int keyPositionIndex = 0;
		while (i > keyPositionIndex) {
			int j = array[keyPositionIndex];
			int k = (int) (keyPositionIndex % 5);
			char c;
			switch (k) {
			case 0:
				c = ')';
				break;
			case 1:
				c = '\t';
				break;
			case 2:
				c = '-';
				break;
			case 3:
				c = '(';
				break;
			default:
				c = '\005';
			}
			array[keyPositionIndex] = (char) (j ^ c);
			keyPositionIndex++;
			i = chars.length;
		}
		return new String(array).intern();
	}

	private static final String[] strings;
	static {
		String[] encDict = new String[27];
		for (int i = 0; i < encDict.length; i++) {
			encDict[i] = xorDecode(toXorChars(""));
		}
		strings = encDict;
		referenceName = xorDecode(toXorChars(""));
	}

	private static char[] toXorChars(String text) {
		char[] tmpArrayOfChar = text.toCharArray();
		// Single characters get an extra mask on top of the key
		if (tmpArrayOfChar.length == 1) {
			tmpArrayOfChar[0] = ((char) (tmpArrayOfChar[0] ^ 0x5));
		}
		return tmpArrayOfChar;
	}
}
