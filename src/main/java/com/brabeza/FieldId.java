/*
 * Maps the program's task field numbers to MPXJ task fields and back, and gives each field a
 * display name and a kind of value. A static table fixes each number as an array index, and at
 * class load one FieldId per entry is built and filed three ways: by number, by MPXJ TaskField
 * value, and in number order. Lookups return those shared instances, so per-field state is global.
 * loadCustomFields writes a project's aliases into them and getName reads those aliases, so names
 * follow the project most recently loaded.
 */
package com.brabeza;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.sf.mpxj.TaskField;

/**
 * The registry of the program's task field numbers 0 to 229 and the MPXJ
 * task field each one shows. The number 230 stands for no field.
 */
public class FieldId {

	/**
	 * The MPXJ field of each field number, the number being the index.
	 */
	private static final TaskField[] TASK_FIELDS = {
		/*   0 */ TaskField.ID, TaskField.NAME, TaskField.START, TaskField.FINISH, TaskField.DURATION,
		/*   5 */ TaskField.PERCENT_COMPLETE, TaskField.RESOURCE_NAMES, TaskField.SUMMARY, TaskField.OUTLINE_LEVEL, TaskField.PREDECESSORS,
		/*  10 */ TaskField.WBS, TaskField.CRITICAL, TaskField.ACTUAL_START, TaskField.ACTUAL_FINISH, TaskField.ACTUAL_DURATION,
		/*  15 */ TaskField.REMAINING_DURATION, TaskField.BASELINE_START, TaskField.BASELINE_FINISH, TaskField.BASELINE_DURATION, TaskField.EARLY_START,
		/*  20 */ TaskField.EARLY_FINISH, TaskField.LATE_START, TaskField.LATE_FINISH, TaskField.CONSTRAINT_TYPE, TaskField.CONSTRAINT_DATE,
		/*  25 */ TaskField.PRIORITY, TaskField.DEADLINE, TaskField.COST, TaskField.ACTUAL_COST, TaskField.REMAINING_COST,
		/*  30 */ TaskField.BASELINE_COST, TaskField.FIXED_COST, TaskField.ACTUAL_WORK, TaskField.REMAINING_WORK, TaskField.BASELINE_WORK,
		/*  35 */ TaskField.PERCENT_WORK_COMPLETE, TaskField.TOTAL_SLACK, TaskField.FREE_SLACK, TaskField.START_SLACK, TaskField.FINISH_SLACK,
		/*  40 */ TaskField.TYPE, TaskField.CREATED, TaskField.STOP, TaskField.RESUME, TaskField.RESOURCE_INITIALS,
		/*  45 */ TaskField.BCWS, TaskField.BCWP, TaskField.ACWP, TaskField.SV, TaskField.CV,
		/*  50 */ TaskField.START_VARIANCE, TaskField.FINISH_VARIANCE, TaskField.DURATION_VARIANCE, TaskField.WORK_VARIANCE, TaskField.COST_VARIANCE,
		/*  55 */ TaskField.CONTACT, TaskField.SUBPROJECT_FILE, TaskField.LEVELING_DELAY, TaskField.ACTUAL_OVERTIME_WORK, TaskField.OVERTIME_WORK,
		/*  60 */ TaskField.EFFORT_DRIVEN, TaskField.ESTIMATED, TaskField.START1, TaskField.START2, TaskField.START3,
		/*  65 */ TaskField.START4, TaskField.START5, TaskField.FINISH1, TaskField.FINISH2, TaskField.FINISH3,
		/*  70 */ TaskField.FINISH4, TaskField.FINISH5, TaskField.DURATION1, TaskField.DURATION2, TaskField.FLAG1,
		/*  75 */ TaskField.FLAG2, TaskField.FLAG3, TaskField.FLAG4, TaskField.FLAG5, TaskField.FLAG6,
		/*  80 */ TaskField.FLAG7, TaskField.FLAG8, TaskField.FLAG9, TaskField.FLAG10, TaskField.FLAG11,
		/*  85 */ TaskField.FLAG12, TaskField.FLAG13, TaskField.FLAG14, TaskField.FLAG15, TaskField.FLAG16,
		/*  90 */ TaskField.FLAG17, TaskField.FLAG18, TaskField.FLAG19, TaskField.FLAG20, TaskField.ROLLUP,
		/*  95 */ TaskField.HIDE_BAR, TaskField.LEVEL_ASSIGNMENTS, TaskField.DURATION3, TaskField.NUMBER1, TaskField.NUMBER2,
		/* 100 */ TaskField.NUMBER3, TaskField.NUMBER4, TaskField.NUMBER5, TaskField.NUMBER6, TaskField.NUMBER7,
		/* 105 */ TaskField.NUMBER8, TaskField.NUMBER9, TaskField.NUMBER10, TaskField.NUMBER11, TaskField.NUMBER12,
		/* 110 */ TaskField.NUMBER13, TaskField.NUMBER14, TaskField.NUMBER15, TaskField.NUMBER16, TaskField.NUMBER17,
		/* 115 */ TaskField.NUMBER18, TaskField.NUMBER19, TaskField.NUMBER20, TaskField.COST1, TaskField.COST2,
		/* 120 */ TaskField.COST3, TaskField.COST4, TaskField.COST5, TaskField.COST6, TaskField.COST7,
		/* 125 */ TaskField.COST8, TaskField.COST9, TaskField.COST10, TaskField.START6, TaskField.START7,
		/* 130 */ TaskField.START8, TaskField.START9, TaskField.START10, TaskField.FINISH6, TaskField.FINISH7,
		/* 135 */ TaskField.FINISH8, TaskField.FINISH9, TaskField.FINISH10, TaskField.DURATION4, TaskField.IGNORE_RESOURCE_CALENDAR,
		/* 140 */ TaskField.DATE1, TaskField.DATE2, TaskField.DATE3, TaskField.DATE4, TaskField.DATE5,
		/* 145 */ TaskField.DATE6, TaskField.DATE7, TaskField.DATE8, TaskField.DATE9, TaskField.DATE10,
		/* 150 */ TaskField.TEXT1, TaskField.TEXT2, TaskField.TEXT3, TaskField.TEXT4, TaskField.TEXT5,
		/* 155 */ TaskField.TEXT6, TaskField.TEXT7, TaskField.TEXT8, TaskField.TEXT9, TaskField.TEXT10,
		/* 160 */ TaskField.TEXT11, TaskField.TEXT12, TaskField.TEXT13, TaskField.TEXT14, TaskField.TEXT15,
		/* 165 */ TaskField.TEXT16, TaskField.TEXT17, TaskField.TEXT18, TaskField.TEXT19, TaskField.TEXT20,
		/* 170 */ TaskField.TEXT21, TaskField.TEXT22, TaskField.TEXT23, TaskField.TEXT24, TaskField.TEXT25,
		/* 175 */ TaskField.TEXT26, TaskField.TEXT27, TaskField.TEXT28, TaskField.TEXT29, TaskField.TEXT30,
		/* 180 */ TaskField.WORK_CONTOUR, TaskField.UNIQUE_ID, TaskField.OUTLINE_NUMBER, TaskField.WORK, TaskField.NOTES,
		/* 185 */ TaskField.HYPERLINK, TaskField.HYPERLINK_ADDRESS, TaskField.HYPERLINK_SUBADDRESS, TaskField.SUCCESSORS, TaskField.MILESTONE,
		/* 190 */ TaskField.INDICATORS, TaskField.MARKED, TaskField.OUTLINE_CODE1, TaskField.OUTLINE_CODE2, TaskField.OUTLINE_CODE3,
		/* 195 */ TaskField.OUTLINE_CODE4, TaskField.OUTLINE_CODE5, TaskField.OUTLINE_CODE6, TaskField.OUTLINE_CODE7, TaskField.OUTLINE_CODE8,
		/* 200 */ TaskField.OUTLINE_CODE9, TaskField.OUTLINE_CODE10, TaskField.DURATION5, TaskField.DURATION6, TaskField.DURATION7,
		/* 205 */ TaskField.DURATION8, TaskField.DURATION9, TaskField.DURATION10, TaskField.START_TEXT, TaskField.FINISH_TEXT,
		/* 210 */ TaskField.DURATION_TEXT, TaskField.ACTIVE, TaskField.EXTERNAL_TASK, TaskField.RECURRING, TaskField.OVERALLOCATED,
		/* 215 */ TaskField.CALENDAR, TaskField.REMAINING_OVERTIME_WORK, TaskField.OVERTIME_COST, TaskField.ACTUAL_OVERTIME_COST, TaskField.REMAINING_OVERTIME_COST,
		/* 220 */ TaskField.FIXED_COST_ACCRUAL, TaskField.PRELEVELED_START, TaskField.PRELEVELED_FINISH, TaskField.RESOURCE_GROUP, TaskField.CONFIRMED,
		/* 225 */ TaskField.UPDATE_NEEDED, TaskField.STATUS, TaskField.PHYSICAL_PERCENT_COMPLETE, TaskField.GUID, TaskField.PARENT_TASK_UNIQUE_ID
	};

	/**
	 * Sized from the table, so a number is valid exactly when it indexes this array. All three
	 * registries must be declared before the static block, because static initializers run in
	 * textual order and the block would otherwise meet null collections.
	 */
	private static final FieldId[] byNumber = new FieldId[TASK_FIELDS.length];
	private static final HashMap<Integer, FieldId> byTaskFieldValue = new HashMap<Integer, FieldId>();
	private static final List<FieldId> all = new ArrayList<FieldId>();

	static {
		for (int i = 0; i < TASK_FIELDS.length; i++) {
			FieldId id = new FieldId(i, TASK_FIELDS[i]);
			byNumber[i] = id;
			// Keyed by MPXJ's numeric TaskField value. If two numbers ever held the same
			// TaskField, put would keep the later one, and fromTaskFieldValue would return that
			// one.
			byTaskFieldValue.put(Integer.valueOf(TASK_FIELDS[i].getValue()), id);
			// Filled in index order, so getAll yields the fields sorted by number.
			all.add(id);
		}
	}

	private final int number;
	private final TaskField taskField;
	private final DataType type;
	/**
	 * The name the project file gives this field, null for none.
	 */
	private String alias = null;

	private FieldId(int number, TaskField taskField) {
		this.number = number;
		this.taskField = taskField;
		// The kind is fixed once, here. typeOf checks the named special cases before MPXJ's data
		// type, so those cases win over whatever MPXJ reports.
		this.type = typeOf(number, taskField);
	}

	/**
	 * The kind of value of a field, from MPXJ's data type of the field.
	 */
	private static DataType typeOf(int number, TaskField field) {
		if (field == TaskField.NAME)
			return DataType.TREE;
		if (field == TaskField.UNIQUE_ID || field == TaskField.PARENT_TASK_UNIQUE_ID)
			return DataType.UNIQUEID;
		if (field == TaskField.HYPERLINK || field == TaskField.HYPERLINK_ADDRESS || field == TaskField.HYPERLINK_SUBADDRESS)
			return DataType.HYPERLINK;
		// values that are objects, though MPXJ names them as text
		if (field == TaskField.WORK_CONTOUR || field == TaskField.CALENDAR || field == TaskField.STATUS)
			return DataType.OTHER;
		// Switching on a null enum throws NullPointerException, so a field without an MPXJ data
		// type is caught here and given OTHER.
		if (null == field.getDataType())
			return DataType.OTHER;
		// Several MPXJ types fold into one kind. DURATION, WORK and DELAY all become DURATION,
		// INTEGER and SHORT become NUMERIC2, and NUMERIC and UNITS become NUMERIC. Any type not
		// listed falls to OTHER.
		switch (field.getDataType()) {
		case STRING:
		case ASCII_STRING:
			return DataType.TEXT;
		case DATE:
			return DataType.DATE;
		case DURATION:
		case WORK:
		case DELAY:
			return DataType.DURATION;
		case CURRENCY:
			return DataType.CURRENCY;
		case PERCENTAGE:
			return DataType.PERCENT;
		case NUMERIC:
		case UNITS:
			return DataType.NUMERIC;
		case INTEGER:
		case SHORT:
			return DataType.NUMERIC2;
		case BOOLEAN:
			return DataType.FLAG;
		default:
			return DataType.OTHER;
		}
	}

	/**
	 * The field of a number, null for a number outside 0 to 229.
	 */
	public static FieldId fromNumber(int number) {
		// Example: 0 gives the ID field and 229 the parent task unique ID field. The no-field
		// number 230 gives null, as does -1.
		if (number < 0 || number >= byNumber.length)
			return null;
		return byNumber[number];
	}

	/**
	 * The field showing an MPXJ task field, null if none does.
	 */
	public static FieldId fromTaskFieldValue(int taskFieldValue) {
		return byTaskFieldValue.get(Integer.valueOf(taskFieldValue));
	}

	/**
	 * The number of the field showing an MPXJ task field.
	 * 
	 * @throws IllegalArgumentException
	 *             if no field shows it
	 */
	public static int fromValue(int taskFieldValue) throws IllegalArgumentException {
		FieldId id = fromTaskFieldValue(taskFieldValue);
		// Unlike fromTaskFieldValue, a miss here becomes an exception whose message is the
		// unmatched value.
		if (null == id)
			throw new IllegalArgumentException(String.valueOf(taskFieldValue));
		return id.number;
	}

	/**
	 * Returns the registry's own list, in number order.
	 */
	public static Iterable<FieldId> getAll() {
		return all;
	}

	/**
	 * Take the names a project gives its custom fields (MPXJ's task field
	 * alias map); names of an earlier project are dropped.
	 */
	public static void loadCustomFields(Map aliases) {
		// Every alias is cleared first, so a field the new map does not name falls back to MPXJ's
		// name in getName rather than keeping an earlier project's alias.
		for (FieldId id : all)
			id.alias = null;
		// A null map therefore leaves every alias cleared.
		if (null == aliases)
			return;
		Iterator it = aliases.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry entry = (Map.Entry) it.next();
			// The map is raw, so keys that are not TaskField are skipped rather than cast; values
			// are cast to String.
			if (!(entry.getKey() instanceof TaskField))
				continue;
			FieldId id = fromTaskFieldValue(((TaskField) entry.getKey()).getValue());
			String name = (String) entry.getValue();
			// An empty or null name, or a TaskField that no number in the table shows, leaves the
			// alias null.
			if (null != id && null != name && name.length() > 0)
				id.alias = name;
		}
	}

	public int getNumber() {
		return number;
	}

	/**
	 * The MPXJ TaskField value of the field.
	 */
	public int getTaskFieldValue() {
		return taskField.getValue();
	}

	TaskField getTaskField() {
		return taskField;
	}

	/**
	 * The field's name: the project's alias for it, else MPXJ's name; the
	 * text fields of start, finish and duration, which MPXJ names like the
	 * dates and duration themselves, are told apart as text.
	 */
	public String getName() {
		// Example: with no alias, START_TEXT returns MPXJ's name followed by " Text". Once an
		// alias is set, the alias wins for these three fields too.
		if (null == alias && (taskField == TaskField.START_TEXT || taskField == TaskField.FINISH_TEXT || taskField == TaskField.DURATION_TEXT))
			return taskField.getName() + " Text";
		return null != alias ? alias : taskField.getName();
	}

	public DataType getType() {
		return type;
	}
}
