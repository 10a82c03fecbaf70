/*
 * Describes one task view for reporting: its name and type, its menu flag, table columns, shown
 * task IDs, default filter and date range, the fonts for each kind of task and for each table
 * cell, and its Gantt bar colours. One constructor builds a fixed six-column view. The other
 * copies all of these from an MPXJ GanttChartView, filling the font fields and the bar-style map
 * as it goes. Readers then look up fonts by field and task, and bar styles by task, falling back
 * to the view's default style.
 */
package com.brabeza;

import java.awt.Color;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import net.sf.mpxj.Column;
import net.sf.mpxj.FieldType;
import net.sf.mpxj.Filter;
import net.sf.mpxj.GenericCriteria;
import net.sf.mpxj.TaskField;
import net.sf.mpxj.View;
import net.sf.mpxj.ViewType;
import net.sf.mpxj.mpp.FontBase;
import net.sf.mpxj.mpp.FontStyle;
import net.sf.mpxj.mpp.GanttBarShowForTasks;
import net.sf.mpxj.mpp.GanttBarStyle;
import net.sf.mpxj.mpp.GanttBarStyleException;
import net.sf.mpxj.mpp.GanttChartView;
import net.sf.mpxj.mpp.TableFontStyle;

public class TaskView {

	private static final String[] strings = {
		"",
		"",
		"",
		"",
		"",
		"",
		"",
		""
	};
	
	/**
	 * Static and never reset, so once enabled it applies to every view built afterwards in
	 * toFontSpec.
	 */
	private static boolean fontOverride = false;
	
	public static void enableFontOverride() {
		fontOverride = true;
	}
	public static boolean isFontOverride() {
		return fontOverride;
	}

	private static HashMap<String, ViewType> viewTypesByName = null;

	public static final FontSpec plainFontStyle = FontSpec.create(ProjectImporter.getReferenceName(), 8, false, false, false, null, null);
	public static final FontSpec boldFontStyle = FontSpec.create(ProjectImporter.getReferenceName(), 8, false, true, false, null, null);
	
	private String viewName = null;
	private int viewType = ViewType.UNKNOWN.getValue();
	private boolean showInMenu = false;
	private String defaultFilterName = null;
	private ColumnList columns = null;
	
	private LinkedList<Integer> taskIds = new LinkedList<Integer>();
	
	private boolean ganttChart = false;

	private TableFontStore tableFontStore = null;
	private BarStyleMap barStyleMap = null;
	private int barRowCount = 1;
	/**
	 * Used when the Gantt view gives no style for that task kind: summary tasks default to bold,
	 * and every other kind defaults to plain.
	 */
	private FontSpec criticalFont = plainFontStyle;
	private FontSpec markedFont = plainFontStyle;
	private FontSpec milestoneFont = plainFontStyle;
	private FontSpec nonCriticalFont = plainFontStyle;
	private FontSpec projectSummaryFont = plainFontStyle;
	private FontSpec summaryFont = boldFontStyle;
	
	/**
	 * Set only when the default filter's name equals strings[7].
	 */
	private Date filterStart = null, filterFinish = null;
	
	private int tableWidth = 0;
	
	private GanttChartView chartView = null;
	
	/**
	 * Six columns in a fixed order (ID, indicators, name, start, finish, resource names) whose
	 * widths sum to 704, with a table width of 600. Fonts stay at their defaults, and no bar or
	 * cell styles are loaded, so getBarStyle and getTableFontStyle return null.
	 */
	public TaskView(String loadedViewName, boolean isGantt, boolean showInMenu){
		this.viewName = loadedViewName;
		this.ganttChart = isGantt;
		this.viewType = (isGantt? ViewType.GANTT_CHART.getValue() : ViewType.TASK_SHEET.getValue());
		this.showInMenu = showInMenu;
		
		//create default columns
		columns = new ColumnList(this);
		ReportColumn col = new ReportColumn(TaskField.ID, Alignment.RIGHT, 36);
		columns.addColumn(col);
		col = new ReportColumn(TaskField.INDICATORS, Alignment.LEFT, 48);
		columns.addColumn(col);
		col = new ReportColumn(TaskField.NAME, Alignment.LEFT, 225);
		columns.addColumn(col);
		col = new ReportColumn(TaskField.START, Alignment.RIGHT, 85);
		columns.addColumn(col);
		col = new ReportColumn(TaskField.FINISH, Alignment.RIGHT, 85);
		columns.addColumn(col);
		col = new ReportColumn(TaskField.RESOURCE_NAMES, Alignment.RIGHT, 225);
		columns.addColumn(col);
		
		defaultFilterName = strings[4];
		tableWidth = 600;
	}
	
	/**
	 * ganttChart is true only when the view's own type is GANTT_CHART. Columns keep table order,
	 * and only task fields of positive width that ReportColumn accepts are kept. Task IDs are
	 * copied, so later changes to the caller's list do not reach this view. ganttView's table must
	 * not be null.
	 */
	public TaskView(GanttChartView ganttView, List<Integer> viewTaskIds, ProjectImporter project){
		//load selected columns
		this.viewName = ganttView.getName();
		this.viewType = ganttView.getType().getValue();
		this.ganttChart = (viewType == ViewType.GANTT_CHART.getValue());
		this.showInMenu = ganttView.getShowInMenu();
		
		this.chartView = ganttView;
		
		this.columns = new ColumnList(this);
		int width = 0;
		for (Column column : ganttView.getTable().getColumns()){
			FieldType type = column.getFieldType();
			
			width = column.getWidth();
			if (width > 0 && type instanceof TaskField){
				TaskField taskField = (TaskField) type;
				ReportColumn col = null;
				try{
					col = new ReportColumn(taskField, column);
				}catch (IllegalArgumentException e){
					//unsupported field, skip
					
					continue;
				}
				this.columns.addColumn(col);
			}
		}
		
		//default filter
		defaultFilterName = ganttView.getDefaultFilterName();
		
		this.taskIds.clear();
		if (null != viewTaskIds){
			Iterator<Integer> iter = viewTaskIds.iterator();
			while (iter.hasNext()){
				this.taskIds.add(iter.next());
			}
		}
		
		tableWidth = ganttView.getTableWidth();
		
		applyFontStyles(ganttView, project);
		applyBarStyles( ganttView);
		
		Filter defaultFilter = ganttView.getDefaultFilter();
		if(null != defaultFilter){
			// Each criterion is cast to GenericCriteria and its first value to Date. A later START
			// or FINISH criterion overwrites an earlier one.
			if (defaultFilter.getName().equals(strings[7])){
				for (Object o : defaultFilter.getCriteria().getCriteriaList()){
					GenericCriteria criterion = (GenericCriteria) o;
					if(criterion.getLeftValue().equals(TaskField.START)){
						filterStart = (Date)criterion.getValue(0);
					}else if(criterion.getLeftValue().equals(TaskField.FINISH)){
						filterFinish = (Date)criterion.getValue(0);
					}
				}
			}
		}
	}
	
	/**
	 * Each task-kind font is replaced only when the view defines that style. Any non-null
	 * table-style array, even an empty one, creates a TableFontStore.
	 */
	private void applyFontStyles(GanttChartView ganttView, ProjectImporter project) {
		FontStyle style = ganttView.getCriticalTasksFontStyle();
		if (null != style){
			criticalFont = toFontSpec(style);
		}
		style = ganttView.getMarkedTasksFontStyle();
		if (null != style){
			markedFont = toFontSpec(style);
		}
		style = ganttView.getMilestoneTasksFontStyle();
		if (null != style){
			milestoneFont = toFontSpec(style);
		}
		style = ganttView.getNonCriticalTasksFontStyle();
		if (null != style){
			nonCriticalFont = toFontSpec(style);
		}
		style = ganttView.getProjectSummaryTasksFontStyle();
		if (null != style){
			projectSummaryFont = toFontSpec(style);
		}
		style = ganttView.getSummaryTasksFontStyle();
		if (null != style){
			summaryFont = toFontSpec(style);
		}
		TableFontStyle[] tableStyles = ganttView.getTableFontStyles();
		if (null != tableStyles){
			this.tableFontStore = new TableFontStore();
			FontSpec font = null; int tableFieldId = -1;
			FieldType fieldType = null;
			// walk backwards over at most the last 10000 styles
			for (int i = tableStyles.length - 1; i >= Math.max(tableStyles.length - 10000, 0); i--){
				TableFontStyle tableStyle = tableStyles[i];
				font = toFontSpec(tableStyle);
				if (ProjectImporter.loopBreakFlag == 0){
					fieldType = tableStyle.getFieldType();
					// Reset on each pass, so a style without a field type is stored under -1
					// instead of under the previous style's id.
					tableFieldId = -1;
					if (null != fieldType){
						try{
							// A field type that FieldId rejects causes the style to be skipped.
							tableFieldId = FieldId.fromValue(fieldType.getValue());
						}catch (IllegalArgumentException iae){
							if (ProjectImporter.loopBreakFlag == 0){
								continue;
							}
						}
					}
				}
				tableFontStore.put(tableFieldId, tableStyle.getRowUniqueID(),
				                   font, project);
			}
		}
	}

	/**
	 * Named styles whose from and to fields both map through FieldId are stored by name. Each bar
	 * exception is then stored by task unique id in the same map. A style with an unmappable field
	 * is skipped.
	 */
	private void applyBarStyles(GanttChartView ganttView) {
		this.barRowCount = 1;

		this.barStyleMap = new BarStyleMap();
		GanttBarColors defaultBarStyle = null;
		GanttBarStyle[] styles = ganttView.getBarStyles();
		if (null != styles){
			int fromField, toField;
			for (GanttBarStyle style : styles){
				String name = style.getName();
				fromField = -1; toField = -1;
				TaskField fromTaskField = style.getFromField();
				TaskField toTaskField = style.getToField();
				if (ProjectImporter.loopBreakFlag == 0) try{
					if (null != fromTaskField){
						fromField = FieldId.fromValue(style.getFromField().getValue());
					}
					if (null != toTaskField){
						toField = FieldId.fromValue(style.getToField().getValue());
					}
				}catch (IllegalArgumentException e){
					//unsupported field, skip the style
					continue;
				}
				// Styles with no name, or with a null from or to field left at -1, are not stored.
				if (null != name && fromField != -1 && toField != -1){
					GanttBarColors colors = new GanttBarColors(style);
					barStyleMap.put(name, new GanttBarColors(style));
					
					this.updateBarRowCount(colors);
					
					//default style fields: a normal bar from field 2 to field 3
					if (!barStyleMap.contains(strings[5])
						&&style.getShowForTasks().contains(GanttBarShowForTasks.NORMAL)
						&&defaultBarStyle == null
						&&fromField == 2
						&&toField == 3)
					{
						// Only the first matching style is kept, because later matches fail the
						// null check.
						defaultBarStyle = new GanttBarColors(style);
					}
				}
			}
		}
		// Without a style named strings[5], the default key maps to the first normal field-2-to-3
		// style, or to null if there was none.
		if (!barStyleMap.contains(strings[5])){
			//set default style
			barStyleMap.put(strings[5], defaultBarStyle);
		}
		GanttBarStyleException[] exceptions = ganttView.getBarStyleExceptions();
		if (null != exceptions){
			for (GanttBarStyleException ex : exceptions){
				GanttBarColors colors = new GanttBarColors(ex);
				barStyleMap.put(ex.getTaskUniqueID(), colors);
				this.updateBarRowCount(colors);
			}
		}
	}
	
	public int getBarRowCount() {
		return barRowCount;
	}

	private void updateBarRowCount(GanttBarColors colors){
		int count = 1;
		if(count > barRowCount){
			barRowCount = count;
		}
	}

	/**
	 * The family starts as strings[0] or strings[2], depending on the system property that
	 * strings[3] names, and the size starts at 8. With the override on, the view font's name and
	 * size are used directly. Otherwise the font name replaces the family unless it starts with
	 * strings[1], and its size is taken. A null font base keeps both starting values. Colours and
	 * the italic, bold and underline flags always come from the style.
	 */
	private FontSpec toFontSpec(FontStyle style) {
		FontBase fontBase = style.getFontBase();
		
		String family = (strings[3].length() == 0 ? "" : System.getProperty(strings[3]));
		String result = strings[2];
		if(!family.equals("")) 
			result = strings[0];
		family = result;
		
		int size = 8;

		if (null != fontBase){
			if (isFontOverride()){
				family = fontBase.getName();
				size = fontBase.getSize();
				if (ProjectImporter.loopBreakFlag == 0){
					Color fg = style.getColor();
					Color bg = style.getBackgroundColor();
					return FontSpec.create(family, size, style.getItalic(), style.getBold(), style.getUnderline(), fg, bg);
				}
			}
			String fontName = fontBase.getName();
			if (null != fontName && !(strings[1].length() > 0 && fontName.startsWith(strings[1]))){
				family = fontName;
			}
			size = fontBase.getSize();
		}
		Color fg = style.getColor();
		Color bg = style.getBackgroundColor();
		return FontSpec.create(family, size, style.getItalic(), style.getBold(), style.getUnderline(), fg, bg);
	}

	/**
	 * Null when the view has no table font styles; otherwise the store's entry for that field and
	 * task row.
	 */
	public FontSpec getTableFontStyle(int fieldId, Integer uniqueID) {
		if (null == tableFontStore){
			return null;
		}
		return tableFontStore.get(fieldId, uniqueID);
	}
	public FontSpec getCriticalFont() {
		return criticalFont;
	}
	public FontSpec getMarkedFont() {
		return markedFont;
	}
	public FontSpec getMilestoneFont() {
		return milestoneFont;
	}
	public FontSpec getNonCriticalFont() {
		return nonCriticalFont;
	}

	public FontSpec getSummaryFont() {
		return summaryFont;
	}

	public BarStyleMap getBarStyleMap() {
		return barStyleMap;
	}

	/**
	 * The Gantt bar style of a task: its exception if the view has one, else
	 * the view's default bar style; null if neither.
	 */
	public GanttBarColors getBarStyle(Integer taskUniqueId) {
		if (null == barStyleMap){
			return null;
		}
		GanttBarColors colors = barStyleMap.get(taskUniqueId);
		return (null != colors ? colors : barStyleMap.get(strings[5]));
	}

	public String getViewName() {
		return viewName;
	}
	
	public boolean isShowInMenu() {
		return showInMenu;
	}

	public String getDefaultFilterName() {
		return defaultFilterName;
	}

	public boolean isGanttChart() {
		return ganttChart;
	}

	public ColumnList getColumnList() {
		return columns;
	}
	
	/**
	 * A null list keeps the previous map. Otherwise the map is rebuilt, unnamed views are skipped,
	 * and a later view with the same name replaces an earlier one's type.
	 */
	private static void loadViewTypes(List<View> views){
		if(null == views){
			return;
		}
		viewTypesByName = new HashMap<String, ViewType>();
		for(View view : views){
			if (view.getName() != null && view.getName().length() > 0){
				viewTypesByName.put(view.getName(), view.getType());
			}
			
			if(ProjectImporter.loopBreakFlag != 0){
				break;
			}
		}
	}

	/**
	 * Returns null until a non-null list has been passed once.
	 */
	static HashMap<String,ViewType> getViewTypes(List<View> views){
		loadViewTypes(views);
		return viewTypesByName;
	}
	
	public LinkedList<Integer> getTaskIds() {
		return taskIds;
	}

	public ReportColumn getColumn(int id){
		return this.columns.findColumnById(id);
	}

	@Override
	public String toString() {
		// Views from the default constructor show strings[6] followed by the name.
		return null != chartView ? chartView.toString()
				: strings[6] + viewName;
	}
}
