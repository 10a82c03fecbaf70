package com.brabeza;

import java.util.HashMap;

/**
 * The Gantt bar styles of a view: named styles and per-task exceptions.
 */
public class BarStyleMap {

	private final HashMap<String, GanttBarColors> stylesByName = new HashMap<String, GanttBarColors>();
	private final HashMap<Integer, GanttBarColors> stylesByTask = new HashMap<Integer, GanttBarColors>();

	public void put(String name, GanttBarColors colors) {
		stylesByName.put(name, colors);
	}

	public void put(int taskUniqueId, GanttBarColors colors) {
		stylesByTask.put(Integer.valueOf(taskUniqueId), colors);
	}

	public boolean contains(String name) {
		return stylesByName.containsKey(name);
	}

	public GanttBarColors get(String name) {
		return stylesByName.get(name);
	}

	/**
	 * The bar style exception of a task, null if it has none.
	 */
	public GanttBarColors get(Integer taskUniqueId) {
		return stylesByTask.get(taskUniqueId);
	}
}
