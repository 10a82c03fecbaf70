package com.brabeza;

import java.util.HashMap;

/**
 * The cell styles of a view's table, by field number and row unique id. A
 * style stored under field number -1 applies to the whole row.
 */
public class TableFontStore {

	private final HashMap<String, FontSpec> styles = new HashMap<String, FontSpec>();

	/**
	 * Store a style; styles of rows that are not tasks of the project are
	 * left out.
	 */
	public void put(int fieldId, int rowUniqueId, FontSpec style, ProjectImporter project) {
		if (null != project && null == project.findTaskByUniqueId(Integer.valueOf(rowUniqueId)))
			return;
		styles.put(fieldId + ":" + rowUniqueId, style);
	}

	/**
	 * The style of a cell: its own, else its row's, else null.
	 */
	public FontSpec get(int fieldId, Integer rowUniqueId) {
		FontSpec style = styles.get(fieldId + ":" + rowUniqueId);
		if (null == style)
			style = styles.get(-1 + ":" + rowUniqueId);
		return style;
	}
}
