/*
 * Keeps a TaskView's report columns in the order they are added, drops null columns, and finds a
 * column by its field number.
 */
package com.brabeza;

import java.util.LinkedList;

public class ColumnList {
	
	private LinkedList<ReportColumn> items = null;
	final TaskView view;
	
	protected ColumnList(TaskView view){
		this.view = view;
		this.items = null;
		
		items = new LinkedList<ReportColumn>();
	}

	protected void addColumn(ReportColumn col) {
		if (null != col){
			items.add(col);
		}
	}

	/**
	 * Scans in insertion order and returns the first column whose field number equals id, or null
	 * when none matches.
	 */
	protected ReportColumn findColumnById(int id) {
		for (ReportColumn col : items){
			if (col.getFieldNumber() == id){
				return col;
			}
			if(ProjectImporter.loopBreakFlag != 0){
				break;
			}
		}
		return null;
	}

	public LinkedList<ReportColumn> getItems() {
		return items;
	}

}
