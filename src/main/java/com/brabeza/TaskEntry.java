package com.brabeza;

import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import net.sf.mpxj.Duration;
import net.sf.mpxj.Relation;
import net.sf.mpxj.SubProject;
import net.sf.mpxj.Task;
import net.sf.mpxj.WorkContour;

/**
 * Wraps an MPXJ task and gives its values by the program's field numbers
 * (see {@link FieldId}). Also holds the task's place in the outline, its
 * assignments and predecessors as read by the importer.
 */
public class TaskEntry implements NamedItem {

	private final Task task;
	private ProjectImporter project;

	private TaskEntry parent = null;
	/** Child tasks, null for a task without children */
	private LinkedList<TaskEntry> children = null;
	/** MPXJ child tasks, resolved to entries on register */
	private List<Task> childTasks = null;
	private LinkedList<ResourceAssignmentInfo> assignments = null;
	private PredecessorSet predecessors = null;
	/** Unique ids of the successors */
	private final LinkedList<Integer> successorIds = new LinkedList<Integer>();
	private SubProject subProject = null;
	private boolean readOnly = false;
	private String wbs;
	/** Cost rolled up from children and assignments */
	private Double cost = null;
	/** Outline level given in place of the task's own */
	private Integer outlineLevel = null;

	public TaskEntry(Task task, ProjectImporter project) {
		this.task = task;
		this.project = project;
		this.wbs = task.getWBS();
	}

	public Task getTask() {
		return task;
	}

	public Integer getId() {
		return task.getID();
	}

	public Integer getUniqueId() {
		return task.getUniqueID();
	}

	@Override
	public String getName() {
		return task.getName();
	}

	public Date getStart() {
		return task.getStart();
	}

	public Date getFinish() {
		return task.getFinish();
	}

	/**
	 * The value of a field of the task by its number; the value types are
	 * listed in FieldId's registry.
	 */
	public Object getField(int fieldNumber) {
		switch (fieldNumber) {
		case 0:
			return task.getID();
		case 6:
			return task.getResourceNames();
		case 8:
			return (null != outlineLevel ? outlineLevel : task.getOutlineLevel());
		case 9:
			return predecessors;
		case 10:
			return wbs;
		case 27:
			if (null != cost)
				return cost;
			return (null == task.getCost() ? null : Double.valueOf(task.getCost().doubleValue()));
		case 180:
			return getWorkContour();
		case 181:
			return task.getUniqueID();
		case 188:
			return successorIds;
		default:
			break;
		}
		FieldId id = FieldId.fromNumber(fieldNumber);
		if (null == id)
			return null;
		Object value = task.getCurrentValue(id.getTaskField());
		switch (id.getType()) {
		case FLAG:
			return Boolean.valueOf(Boolean.TRUE.equals(value));
		case DURATION:
			// no duration in the file reads as none (0 hours)
			return new DurationValue(value instanceof Duration ? (Duration) value : null, project);
		default:
			return value;
		}
	}

	/**
	 * The work contour of the task's first assignment, UNSPECIFIED without
	 * assignments.
	 */
	private WorkContourType getWorkContour() {
		if (null == assignments || assignments.isEmpty())
			return WorkContourType.UNSPECIFIED;
		return WorkContourType.getInstance(WorkContour.getInstance(assignments.getFirst().getContour()));
	}

	void addAssignment(ResourceAssignmentInfo assignment) {
		if (null == assignments)
			assignments = new LinkedList<ResourceAssignmentInfo>();
		if (!assignments.contains(assignment))
			assignments.add(assignment);
	}

	/**
	 * @return the task's assignments, null if it has none
	 */
	public LinkedList<ResourceAssignmentInfo> getAssignments() {
		return assignments;
	}

	/**
	 * @return the child tasks, null if the task has none
	 */
	public LinkedList<TaskEntry> getChildren() {
		return children;
	}

	public TaskEntry getParent() {
		return parent;
	}

	void setParent(TaskEntry parent) {
		this.parent = parent;
	}

	/**
	 * Set the MPXJ tasks below this one; they become child entries on
	 * {@link #register(ProjectImporter)}.
	 */
	void setChildTasks(List<Task> tasks) {
		this.childTasks = tasks;
	}

	/**
	 * Join the task to the project: its MPXJ child tasks become the child
	 * entries the project holds for them.
	 */
	void register(ProjectImporter project) {
		if (null == childTasks || childTasks.isEmpty())
			return;
		LinkedList<TaskEntry> entries = new LinkedList<TaskEntry>();
		for (Task child : childTasks) {
			TaskEntry entry = project.findTaskFor(child);
			if (null != entry)
				entries.add(entry);
		}
		this.children = (entries.isEmpty() ? null : entries);
	}

	/**
	 * Build the predecessor set (field 9) from the MPXJ task's predecessors
	 * known to the project; none when the task has no predecessors.
	 */
	public void resolvePredecessors(ProjectImporter project) {
		List<Relation> relations = task.getPredecessors();
		this.predecessors = null;
		if (null == relations || relations.isEmpty())
			return;
		PredecessorSet set = new PredecessorSet();
		for (Relation relation : relations) {
			TaskEntry predecessor = project.findTaskFor(relation.getTargetTask());
			if (null != predecessor)
				set.add(new PredecessorLink(predecessor, relation.getType().getValue(), relation.getLag()));
		}
		this.predecessors = set;
	}

	/**
	 * Note a successor of this task.
	 * 
	 * @return true if it was not known yet
	 */
	boolean acceptsSuccessor(Integer uniqueId) {
		if (successorIds.contains(uniqueId))
			return false;
		successorIds.add(uniqueId);
		return true;
	}

	/**
	 * @return unique ids of the task's successors (field 188)
	 */
	public LinkedList<Integer> getLinkedIds() {
		return successorIds;
	}

	/**
	 * Take the project the task is shown in: its durations are read with
	 * that project's settings.
	 */
	void update(ProjectImporter project) {
		this.project = project;
	}

	/**
	 * Read the values kept here from the MPXJ task anew.
	 */
	void refresh() {
		this.wbs = task.getWBS();
	}

	public SubProject getSubProject() {
		return subProject;
	}

	void setSubProject(SubProject subProject) {
		this.subProject = subProject;
	}

	/**
	 * @return the file of the inserted sub-project, null if none
	 */
	public String getFilePath() {
		return (null == subProject || null == subProject.getFileName() ? task.getSubprojectName() : subProject.getFileName());
	}

	/**
	 * @return the project a task of another project comes from, null for a
	 *         task of this project
	 */
	public Object getExternalTaskProject() {
		return task.getExternalTaskProject();
	}

	public String getWbs() {
		return wbs;
	}

	void setWbs(String wbs) {
		this.wbs = wbs;
	}

	void setCost(Double cost) {
		this.cost = cost;
	}

	void setOutlineLevel(Integer outlineLevel) {
		this.outlineLevel = outlineLevel;
	}

	/**
	 * A blank row of the file is not listed.
	 */
	public boolean isHidden() {
		return task.getNull();
	}

	/**
	 * @return true for a task of a merged sub-project, which is shown but
	 *         not changed
	 */
	public boolean isReadOnly() {
		return readOnly;
	}

	void setReadOnly(boolean readOnly) {
		this.readOnly = readOnly;
	}

	public boolean isActive() {
		return task.getActive();
	}

	/**
	 * @return true for a blank row, shown without formatting
	 */
	public boolean isUnformatted() {
		return task.getNull();
	}

	/**
	 * @return true for an external task, the placeholder of another
	 *         project's task
	 */
	public boolean isGroup() {
		return task.getExternalTask();
	}

	/**
	 * @return the task's Marked flag
	 */
	public Boolean isMarked() {
		return Boolean.valueOf(task.getMarked());
	}

	/**
	 * @return TRUE when the task finishes after its deadline
	 */
	public Boolean isPastDeadline() {
		Date deadline = task.getDeadline();
		return Boolean.valueOf(null != deadline && null != task.getFinish() && task.getFinish().after(deadline));
	}

	/**
	 * @return the task's deadline
	 */
	public Object getDeadline() {
		return task.getDeadline();
	}

	/**
	 * @return the text shown in place of the start date, null if none
	 */
	public String getStartText() {
		return task.getStartText();
	}

	/**
	 * @return the text shown in place of the finish date, null if none
	 */
	public String getFinishText() {
		return task.getFinishText();
	}

	/**
	 * @return the text shown in place of the duration, null if none
	 */
	public String getLabel() {
		return task.getDurationText();
	}

	public String getNotes() {
		return task.getNotes();
	}
}
