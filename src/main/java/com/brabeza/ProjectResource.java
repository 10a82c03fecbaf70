package com.brabeza;

import java.text.NumberFormat;
import java.util.LinkedList;
import java.util.Vector;

import net.sf.mpxj.AccrueType;
import net.sf.mpxj.ProjectCalendar;
import net.sf.mpxj.Resource;

/**
 * ProjectResource wraps a {@link net.sf.mpxj.Resource Resource}
 * and uses MPXJ methods to extract Resource field values.
 * Also collects the assignments for this resource.
 *
 */
public class ProjectResource implements NamedItem {

  // Basic information

  /** Resource name */
  private String               name            = null;
  /** Resource ID */
  private Integer              id              = null;
  /** Resource Calendar */
  private CalendarWrapper      calendar        = null;
  /** Initials */
  private String               initials        = null;
  /** Resource group ID */
  private String               group           = null;
  /** Maximum units */
  private Number               maxUnits        = null;

  // Costing information

  /** Standard rate */
  private PayRate              standardRate    = null;
  /** Overtime rate */
  private PayRate              overtimeRate    = null;
  /** Cost per use */
  private Number               costPerUse      = null;
  /** Accrue type */
  private AccrueRules          accrueType      = null;

  // Other information

  private String               code            = null;
  /** Work */
  private DurationValue work = null;
  /** Notes */
  private String               notes           = null;

  // Object information
  /** Unique object ID */
  private Integer uniqueId = null;
  /** Reference to project resource */
  private Resource resource = null;
  /** Static resource ID value */
  static int nextId = (-1<<25);

  // Filled in at project load time

  /** List of assignments to the resource */
  private LinkedList<ResourceAssignmentInfo> assignments = new LinkedList<ResourceAssignmentInfo>();

  /** <code>NumberFormat</code> instance used as needed to deal with MPXJ-specific Format/Locale failures */
  private NumberFormat numberFormat = null;

  /**
   * ProjectResource wrapper instance constructor
   *
   * @param r - Reference to element in project resource container
   * @param importer - Driver for project and application. Provides containers
   *   for all child entity collections. Allows access to all
   *   resources, tasks and assignments.
   */
  public ProjectResource(Resource r, ProjectImporter importer) {

    this.name = (r.getName() == null) ? "" : r.getName();
    this.id = r.getID();
    // If the calendar is specified, extract & create wrapper; create empty if not
    ProjectCalendar projectCalendar = r.getResourceCalendar();
    if ((null != projectCalendar)) {
      calendar = new CalendarWrapper(projectCalendar, importer);
    }
    // If no resource calendar specified, just build an empty one
    if (ProjectImporter.loopBreakFlag != 0 || null == projectCalendar) {
      calendar = new CalendarWrapper(importer);
    }
    this.initials = r.getInitials();
    this.group = r.getGroup();
    this.maxUnits = r.getMaxUnits();
    // If Locale-based number format is null so far, set to default Number  Format
    // to allow for converting Strings, Doubles, Integers, etc. to locale-based number
    if (null == numberFormat) {
      numberFormat = importer.getNumberFormat();
    }

    // Standard rate and overtime rate fields
    this.standardRate = PayRate.create(r.getStandardRate(), numberFormat, importer);
    this.overtimeRate = PayRate.create(r.getOvertimeRate(), numberFormat, importer);

    // Cost
    this.costPerUse = r.getCostPerUse();

    // Accrual type
    AccrueType accrueAt = r.getAccrueAt();
    if (accrueAt == null)
      accrueAt = AccrueType.PRORATED; // Default
    this.accrueType = AccrueRules.fromValue(accrueAt.getValue(), importer.getLocale());

    this.code = r.getCode();
    work = new DurationValue(r.getWork(), importer);
    this.notes = r.getNotes();
    this.uniqueId = r.getUniqueID();
    if (uniqueId == null) {
      // No unique ID has been written, so take the next value of the static counter
      uniqueId = nextId++;
    }

    this.resource = r;

  }

  /** @return Name of resource */
  public String getDisplayName() {
    return name;
  }

  /** @return Resource ID */
  public Integer getId() {
    return id;
  }

  /** @return Resource-specific calendar */
  public CalendarWrapper getCalendar() {
    return calendar;
  }

  /** @return Initials for resource */
  public String getInitials() {
    return initials;
  }

  /** @return Resource group  */
  public String getGroup() {
    return group;
  }

  /**
   * @return Resource maximum units
   */
  public Number getMaxUnits() {
    return maxUnits;
  }

  /** @return Standard rate  */
  public PayRate getStandardRate() {
    return standardRate;
  }

  /** @return Overtime rate  */
  public PayRate getOvertimeRate() {
    return overtimeRate;
  }

  /**
   * Cost per use.  MPXJ field specified as numeric.
   * @return Cost per use
   */
  public Number getCostPerUse() {
    return costPerUse;
  }

  /**
   * Accrue type.
   * @return accrue type from ProjectResource
   */
  public AccrueRules getAccrueType() {
    return accrueType;
  }

  /** @return code from ProjectResource */
  public String getCode() {
    return code;
  }

  /** @return work duration value */
  public DurationValue getWork() {
    return work;
  }

  public Integer getUniqueId() {
    return uniqueId;
  }
  public void setUniqueId(Integer val) {
    uniqueId = val;
  }

  /**
   * Utility method to determine if *all* strings in string vector can be matched
   * to the name.
   * @param strings - Vector of strings that must all be matched to "name"
   * @return Whether the vector of strings can be matched to the name of the resource.
   * @throws IllegalArgumentException passed from {@link TextMatcher#containsAll TextMatcher.containsAll},
   *  which validates the submitted filter {@link Vector Vector}
   */
  public boolean containsName(Vector strings) throws IllegalArgumentException {

    return TextMatcher.containsAll(strings, name);

  }

  /** @return Resource name, to get consistent accessor style across entities */
  @Override
  public String getName() {
    return name;
  }

  /** @return Count of assignments associated with this resource */
  public int getAssignmentCount() {
    return assignments.size();
  }

  /** Add individual assignment to collection
   * @param assignmentInfo - Assignment to add to the collection
   */
  void addAssignment(ResourceAssignmentInfo assignmentInfo) {
    assignments.add(assignmentInfo);
  }

  /** @return Entire collection of assignments */
  public LinkedList<ResourceAssignmentInfo> getAssignments() {
    return assignments;
  }

  /**
   *
   * @return Reference to {@link Resource Resource} object represented by this entity
   */
  public Resource getResource() {
    return resource;
  }

  /** @see Object#equals(Object)  */
  @Override
  public boolean equals(Object o) {

    if (o instanceof ProjectResource) {
      ProjectResource pr = (ProjectResource) o;
      try {
        return name.equals(pr.name) && (null == initials ? null == pr.initials : initials.equals(pr.initials));
      }
      catch (NullPointerException npe) {
        return false;
      }
    }

    return false;

  }

}
