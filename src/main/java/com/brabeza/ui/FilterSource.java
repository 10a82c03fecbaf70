/*
 * A Swing table model over a project's task entries that shows only the rows a SelectionState
 * marks as shown, in item order. Positions in items are model indexes, and visibleRows maps each
 * table row to one of them. Calls to setFlags, setColor, checkAll or collapsing only set dirty,
 * and the next getRowCount, getValueAt or toModelIndex rebuilds the mapping. formatCell turns a
 * raw field, picked by field number, into the value a cell displays. loadItems must run before the
 * selection-based methods, because selection and the row arrays stay null until then. The same
 * visible mapping drives next and previous navigation from currentRow.
 */
package com.brabeza.ui;

import java.awt.Color;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumn;

import com.brabeza.Alignment;
import com.brabeza.DataType;
import com.brabeza.DurationValue;
import com.brabeza.FieldId;
import com.brabeza.PredecessorLink;
import com.brabeza.PredecessorSet;
import com.brabeza.Priority;
import com.brabeza.ProjectImporter;
import com.brabeza.ProjectResource;
import com.brabeza.ReportColumn;
import com.brabeza.Status;
import com.brabeza.TaskEntry;
import com.brabeza.WorkContourType;

public class FilterSource extends AbstractTableModel implements TableColumnModelListener, RowNavigator, ModelListener {
    /**
     * Shown for boolean fields in formatCell, taken from StringDecoder.getLocalizedString in the
     * static block.
     */
    final static String yesLabel;
    final static String noLabel;

    /**
     * Stays null until loadItems, so methods that call it without a check need a load first.
     */
    private SelectionState selection=null;
    /**
     * Every loaded task except those whose field 0 is 0, in task-list order; outlineChanged can
     * insert children into it.
     */
    private Vector<TaskEntry> items;
    /**
     * Number of visible rows, equal to visibleRows.length after each rebuild.
     */
    private int rowCount;
    /**
     * Set by markDirty and cleared by rebuildVisible; readers check it so several changes cost one
     * rebuild.
     */
    private boolean dirty=false;
    /**
     * Per model index, whether the row is shown; copied from the selection on each rebuild.
     */
    private boolean[] shown;
    private Color[] rowColors;
    /**
     * Visible position to model index, in ascending model order.
     */
    private int[] visibleRows;
    /**
     * Task id to model index; must be rebuilt whenever items changes, or indexOfId returns stale
     * positions.
     */
    private HashMap<Integer,Integer> indexById;

    private Vector<ReportColumn> columns=null;

    /**
     * Model index of the navigation cursor; -1 means none.
     */
    private int currentRow=-1;
    /**
     * Largest field 8 value seen among non-group items, with null counted as 0.
     */
    private int maxIndent=0;

    /**
     * Starts with no rows and a null selection, and registers the instance with the shared
     * Dispatcher.
     */
    public FilterSource() {
        this.rowCount = 0;
        items = new Vector<TaskEntry>();
        indexById = new HashMap<Integer,Integer>();
        initColumns();
        Dispatcher.getInstance().register(this);
    }

    /**
     * Builds one ReportColumn per field number 0 to 229, so a column's vector position starts out
     * equal to its field number. Fields default to width 60, right-aligned. Field 0 is 25 wide,
     * fields 1 and 6 are wide and left-aligned, and 150 to 179 plus 184 are 150 wide and
     * left-aligned.
     */
    public void initColumns(){
        columns=new Vector<ReportColumn>(230);
        for (int i = 0; i < 230; i++) {
            int width=60;
            Alignment align=Alignment.RIGHT;
            switch (i){
                case 0:
                    width=25;
                    break;
                case 1:
                    width=280;
                    align=Alignment.LEFT;
                    break;
                case 6:
                    width=210;
                    align=Alignment.LEFT;
                    break;
                case 150: case 151: case 152: case 153:
                case 154: case 155: case 156: case 157:
                case 158: case 159: case 160: case 161:
                case 162: case 163: case 164: case 165:
                case 166: case 167: case 168: case 169:
                case 170: case 171: case 172: case 173:
                case 174: case 175: case 176: case 177:
                case 178: case 179: case 184:
                    width=150;
                    align=Alignment.LEFT;
                    break;
                default:
                    break;
            }
            // In look-and-feel mode 1 each width goes through BrowserLauncher.scaled, for example
            // the default 60 becomes scaled(60).
            if(BrowserLauncher.getLookAndFeelMode()== 1){
                width= (int) BrowserLauncher.scaled(width);
            }
            columns.add(new ReportColumn(i,align,width));
        }
    }

    /**
     * Collects the model indexes whose shown flag is true. For example, shown {true,false,true}
     * gives visibleRows {0,2} and rowCount 2. The scratch array is sized for the worst case and
     * trimmed by arraycopy. It requires a non-null selection.
     */
    public void rebuildVisible() {
        shown= selection.getShownFlags();
        rowColors = selection.getRowColors();
        int[] rows=new int[shown.length];
        int pointer=0;
        for (int i = 0; i < shown.length; i++) {
            if(shown[i]){
                rows[pointer++]=i;
            }
        }
        rowCount =pointer;
        visibleRows=new int[rowCount];
        System.arraycopy(rows,0,visibleRows,0,rowCount);
        dirty=false;
    }

    public int getRowCount() {
        if(dirty) {
            rebuildVisible();
        }
        return rowCount;
    }

    public int getColumnCount() {
        return columns.size();
    }

    public String getColumnName(int column) {
        return getColumn(column).getTitle();
    }

    public ReportColumn getColumn(int column){
        return columns.elementAt(column);
    }

    /** a table column showing the field, with the field's title and width */
    public TableColumn createColumn(int fieldNumber) {
        // The column's model index is the field number itself, so JTable passes that number back
        // as columnIndex.
        TableColumn column = new TableColumn(fieldNumber, getColumn(fieldNumber).getWidth());
        column.setHeaderValue(getColumn(fieldNumber).getTitle());
        return column;
    }

    public boolean isCellEditable(int rowIndex, int columnIndex) {
        return false;
    }

    /**
     * Turns a visible row into a model index through visibleRows, then formats the field of the
     * column at that position. Out-of-range rows or columns give an empty string. Any exception is
     * logged and yields null.
     */
    public Object getValueAt(int rowIndex, int columnIndex) {
        Object value=null;
        try {
            if(dirty) {
                rebuildVisible();
            }
            if (rowIndex < 0 || rowIndex >= visibleRows.length || columnIndex < 0 || columnIndex >= columns.size()) {
                return "";
            }
            value = getRowValue(visibleRows[rowIndex], getColumn(columnIndex).getFieldNumber());
        } catch (Exception e) {
            Log.error(e.getMessage());
        }
        return value;
    }

    /**
     * Takes a model index and a field number, not a visible row. Group rows show only fields 0 and
     * 181 and give null elsewhere. An index outside items gives an empty string.
     */
    public Object getRowValue(int rowIndex, int column) {
        Object result=null;
        if(rowIndex >=0 && rowIndex < items.size()) {
            if(items.elementAt(rowIndex).isGroup() &&
                    column != 0 && column != 181

                    ){
                return null;
            }
            result = formatCell(column, items.elementAt(rowIndex));
        } else {
            result = "";
        }
        return result;
    }

    /**
     * Message and label texts built once at class load and referenced by position in this class.
     */
    private static final String[] strings;

    static {
        strings=new String[] {
                decode(prepare("")),
                decode(prepare("")),
                decode(prepare("")),
                decode(prepare("")),
                decode(prepare("")),
                decode(prepare("")),
                decode(prepare("")),
                decode(prepare("")),
                decode(prepare("")),
                decode(prepare("")),
                decode(prepare("")),
                decode(prepare("")),
                decode(prepare("")),
                decode(prepare("")),
                decode(prepare("")),
                decode(prepare("")),
                decode(prepare("")),
                decode(prepare("")),
                decode(prepare("")),
                decode(prepare("")),
                decode(prepare(""))
        };
        yesLabel = StringDecoder.getLocalizedString(decode(prepare("")));
        noLabel = StringDecoder.getLocalizedString(decode(prepare("")));
    }

    /**
     * Field numbers at or beyond the 230 defined columns are logged and shown as empty. For every
     * duration-typed field, a non-empty task label replaces the value. Otherwise the DurationValue
     * is wrapped in a TimeSpan.
     */
    private Object formatCell(int column, TaskEntry task) {
        if(column>=230){
            Log.error(StringDecoder.getLocalizedString(strings[9]));
            return "";
        }
        if(FieldId.fromNumber(column).getType()==DataType.DURATION){
            String label = task.getLabel();
            if(label==null || label.isEmpty()) {
                return new TimeSpan((DurationValue) task.getField(column));
            } else {
                return label;
            }
        }

        switch (column) {
            case 1:
            case 6:
                // Null or empty names both come out as an empty string, so fields 1 and 6 never
                // return null.
                String name = (String) task.getField(column);
                if(name==null || name.isEmpty()){
                    name = "";
                }
                return name;
            // These field numbers hold Booleans shown as the yes or no label. A null value throws
            // NullPointerException here, which getValueAt catches and logs.
            case 7:
            case 11:
            case 60:
            case 61:
            case 74:
            case 75:
            case 76:
            case 77:
            case 78:
            case 79:
            case 80:
            case 81:
            case 82:
            case 83:
            case 84:
            case 85:
            case 86:
            case 87:
            case 88:
            case 89:
            case 90:
            case 91:
            case 92:
            case 93:
            case 94:
            case 95:
            case 96:
            case 139:
            case 189:
            case 191:
                return ((Boolean) task.getField(column)).booleanValue() ? yesLabel : noLabel;
            case 25:
                // The library priority is mapped to the local Priority enum. A null mapping gives
                // an empty cell, and each known constant gets its own localized label.
                Priority priority = Priority.getInstance((net.sf.mpxj.Priority) task.getField(column));
                if(null==priority){
                    return "";
                }
                switch (priority) {
                    case lowest:
                        return StringDecoder.getLocalizedString(strings[4]);
                    case low:
                        return StringDecoder.getLocalizedString(strings[6]);
                    case medium:
                        return StringDecoder.getLocalizedString(strings[14]);
                    case high:
                        return StringDecoder.getLocalizedString(strings[16]);
                    case highest:
                        return StringDecoder.getLocalizedString(strings[18]);
                    case showStopper:
                        return StringDecoder.getLocalizedString(strings[13]);
                    case urgent:
                        return StringDecoder.getLocalizedString(strings[15]);
                    case critical:
                        return StringDecoder.getLocalizedString(strings[11]);
                    default:
                        return "";
                }
            case 180:
                WorkContourType contour = (WorkContourType) task.getField(column);
                // Only UNSPECIFIED and CONTOURED have their own labels; every other contour shares
                // strings[17].
                switch (contour){
                    case UNSPECIFIED:
                        return StringDecoder.getLocalizedString(strings[10]);
                    case CONTOURED:
                        return StringDecoder.getLocalizedString(strings[12]);
                    default:
                        return StringDecoder.getLocalizedString(strings[17]);
                }
            case 182:
                // The fallback to field 10 happens only on null, not on an empty string.
                String outlineNumber= (String) task.getField(column);
                if(null==outlineNumber){
                    outlineNumber= (String) task.getField(10);
                }
                return outlineNumber;
            case 226:
                Object value=task.getField(column);
                // Any value that is not a Status counts as NA, so only open gets a separate label.
                Status status=value instanceof Status ? (Status) value : Status.NA;
                switch (status){
                    case open:
                        return StringDecoder.getLocalizedString(strings[7]);

                    case NA:
                    default:
                        return StringDecoder.getLocalizedString(strings[5]);
                }

            case 186:
                String address = (String) task.getField(column);
                // A missing, empty, or strings[8] value falls back to field 185 as stored, not as
                // formatted by case 185. It gives null when that is also unusable.
                if(address==null || address.length()<1 || address.equals(strings[8])){
                    address = (String) getFieldValue(task,185);
                    if(address==null || address.length()<1 || address.equals(strings[8])){
                        return null;
                    }
                }
                return address;
            case 185:
                // A value equal to strings[8] becomes null. Otherwise a leading occurrence of
                // strings[8] is cut off, for example strings[8] followed by "x" becomes "x".
                String hyperlink = (String) task.getField(column);
                if(hyperlink!=null && hyperlink.length()>0 ){
                    if(hyperlink.equals(strings[8])) hyperlink=null;
                    else {
                        StringBuffer buffer = new StringBuffer(hyperlink);
                        int pos = buffer.indexOf(strings[8]);
                        if(pos==0){
                            buffer.delete(pos, strings[8].length());
                        }
                        if(!"".isEmpty() && hyperlink.endsWith("")){
                            buffer.deleteCharAt(buffer.length()-1);
                        }
                        hyperlink=buffer.toString();
                    }
                }
                return hyperlink;

            case 2:
                // Fields 2 and 3 prefer the task's start or finish text and fall back to the raw
                // field when that text is null or empty.
                String text=task.getStartText();
                if(text==null || text.isEmpty()) {
                    return task.getField(column);
                }
                return text;
            case 3:
                text=task.getFinishText();
                if(text==null || text.isEmpty()) {
                    return task.getField(column);
                }
                return text;
            case 188:
                // Each linked unique id is resolved through the open project. Ids with no matching
                // task are skipped, and the others contribute their field 0.
                LinkedList<Integer> linked = task.getLinkedIds();
                if(null==linked || linked.size()==0){
                    return "";
                }
                String ids="";
                for (Integer id: linked) {
                    TaskEntry item = SPVFrame.getProject().findTaskByUniqueId(id);
                    if(item==null){
                        continue;
                    }
                    ids+=item.getField(0)+"";
                }
                if(ids.length()>1){
                    ids=ids.substring(0,ids.length()-"".length());
                }
                return ids;
            case 190:
                return null;
            case 9:
                // Collects field 0 of each predecessor's task, and gives an empty string when
                // field 9 is null.
                PredecessorSet predecessors = (PredecessorSet) task.getField(9);
                String predecessorIds ="";
                if(null!=predecessors){
                    for (PredecessorLink link: predecessors.getLinks()) {
                        TaskEntry item = link.getTask();
                        predecessorIds+=item.getField(0)+"";
                    }
                }
                if(predecessorIds.length()>1){
                    predecessorIds=predecessorIds.substring(0,predecessorIds.length()-"".length());
                }
                return predecessorIds;
        }
        // Field numbers without special handling are returned exactly as stored.
        return task.getField(column);
    }


    /**
     * Passes rowIndex straight to getRowValue as a model index and columnIndex as a field number.
     * It is true only for a String value that StringDecoder.isAffirmative accepts. A non-String
     * value is logged and counts as false.
     */
    public boolean isCellNonEmpty(int rowIndex, int columnIndex) {
        String cellString=null;
        Object value=null;
        try {
            value = getRowValue(rowIndex, columnIndex);
            if(value!=null)  cellString = (String) value;
        } catch (ClassCastException e) {
            Log.error(strings[20]+value);
        }
        return null!=cellString && StringDecoder.isAffirmative(cellString);
    }

    public void loadItems(ProjectImporter project) throws OutOfMemoryError, Exception {
        loadItems(project, false, null);
    }

    /**
     * Replaces items and the selection with the project's tasks and starts with every row shown,
     * in identity order and without colors. An empty task list returns at once, leaving the
     * previous state in place and skipping the callback. Errors are logged and rethrown. The
     * callback gets the new maxIndent only when inProcess is false.
     */
    public void loadItems(ProjectImporter project, boolean inProcess, LoadCallback callback) throws OutOfMemoryError, Exception {

            int maxId=0;
            maxIndent = 0;
            try {

            LinkedList<TaskEntry> list = project.getTaskList();
            if(0 == list.size()){
                return;
            }
            items = new Vector<TaskEntry>(list.size());
            for (TaskEntry item : list) {
                int id = (Integer) item.getField(0);
                // Entries whose field 0 is 0 are dropped here, so model indexes count only the
                // remaining tasks.
                if (id!=0){
                items.add(item);
                }
            }
            selection=new SelectionState();
            shown= new boolean[items.size()];
            this.visibleRows=new int[items.size()];
            this.rowColors=new Color[items.size()];

            rowCount=0;
            for (TaskEntry item : items) {
                boolean isGroup = item.isGroup();
                if(!isGroup) {
                    // Non-group items carry their marked state into the new selection and feed
                    // maxIndent, while groups are only added to it.
                    boolean checked = item.isMarked().booleanValue();
                    selection.setMarked(item, checked);
                    int id = (Integer) item.getField(0);
                    maxId = Math.max(maxId, id);
                    Integer indent = (Integer) item.getField(8);
                    if(indent==null){
                        indent=0;
                    }
                    this.maxIndent =Math.max(maxIndent,indent.intValue());

                } else {
                    selection.add(item);
                }
                // Here rowCount is the loop position, so shown, visibleRows and rowColors are
                // filled at the same index as items.
                shown[rowCount]=true;
                visibleRows[rowCount]=rowCount;
                rowColors[rowCount]=null;
                rowCount++;
            }
            dirty=false;
            // Without this step indexOfId would still point at positions in the previous item
            // list.
            rebuildIndex();
        } catch (Exception e) {
            Log.error(strings[2] +e.getMessage());
            e.printStackTrace();
            throw e;
        }

        if (!inProcess && callback != null) {
            callback.levelCountChanged(maxIndent);
        }
    }

    /**
     * Maps getId() to position. If two items share an id, the later position wins.
     */
    private void rebuildIndex() {
        int pos=0;
        indexById.clear();
        for (TaskEntry item: items) {
            indexById.put(item.getId(),pos++);
        }
    }

    /**
     * Only marks dirty; the visible rows change on the next read through getRowCount, getValueAt
     * or toModelIndex.
     */
    public void setFlags(Integer id, boolean isSelected, boolean isFlagged) {
        selection.setFlags(id,isSelected,isFlagged);
        markDirty();
    }

    public void setColor(Integer id,Color color){
        selection.setColor(id,color);
        markDirty();
    }

    /**
     * Reads shown as of the last rebuild, so a pending change is not reflected yet. An unknown id
     * gives false.
     */
    public boolean isSelected(Integer id){
        int rowIndex = indexOfId(id);
        return rowIndex>-1 &&rowIndex<shown.length && shown[rowIndex];
    }

    /**
     * Returns the first non-group item whose name equals text exactly; text must not be null.
     */
    public TaskEntry findItem(String text) {
        for (TaskEntry item: items) {
            if(item.isGroup()) continue;
            String name = item.getName();
            if(text.equals(name))
                return item;
        }
        return null;
    }

    public int indexOfId(Integer id) {
        Integer i = indexById.get(id);
        return i == null ? -1 : i;
    }

    public boolean contains(Integer id) {
        return indexById.containsKey(id);
    }

    /**
     * Maps a visible position to a model index. A negative index is clamped to 0, and an index
     * past the end forces a rebuild. If it is still out of range, 0 is returned. For example, with
     * visibleRows {0,2}, index 1 gives 2 and index 5 gives 0.
     */
    public int toModelIndex(int index) {
        if (index < 0) {
            index = 0;
        }
        if (index >= visibleRows.length) {
            dirty=true;
        }
        if (dirty){
            rebuildVisible();
        }
        try {
            return visibleRows[index];
        } catch (Exception e) {
            return 0;
        }
    }


    /**
     * Indexed by model index; before load or out of range it gives null.
     */
    public Color getRowColor(int rowModelIndex) {
        try {
            return rowColors[rowModelIndex];
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Takes a model index; an out-of-range index is logged with the item count and gives null.
     */
    public TaskEntry getItem(int number) {
        try{
            TaskEntry retItem = items.elementAt(number);
            return retItem != null ? retItem:null;
        }catch(IndexOutOfBoundsException ex){
            Log.error(strings[1]+ number +strings[0]+ items.size());
            ex.printStackTrace();
            return null;
        }
    }

    public TaskEntry getItemAtVisible(int index) {
        int modelIndex = toModelIndex(index);
        if(items.size()> modelIndex){
            return items.elementAt(modelIndex);
        }
        return null;
    }

    private void markDirty() {
        this.dirty=true;
    }

    /**
     * Before any load, selection is null and nothing happens.
     */
    public void checkAll() {
        if(selection!=null) {
            selection.checkAll();
            markDirty();
        }
    }

    public void uncheckAll() {
        if(selection!=null) {
            selection.uncheckAll();
            markDirty();
        }
    }

    /**
     * Only marks dirty, unlike setCollapsed, which rebuilds the visible rows at once.
     */
    public void toggleCollapsed(Integer id) {
        if(id!=null) {
            selection.toggleCollapsed(id);
        }
        markDirty();
    }

    public void setCollapsed(Integer id, boolean collapse) {
        if(id!=null) {
            selection.setCollapsed(id,collapse);
        }
        markDirty();
        rebuildVisible();
    }

    /**
     * Takes a model index. A missing item counts as not expanded.
     */
    public boolean isRowExpanded(int index) {
        TaskEntry item = getItem(index);
        if(item==null) return false;
        return !selection.isCollapsed(item.getId());
    }

    /**
     * An unknown id becomes -1, which getItem logs before this returns false.
     */
    public boolean isItemExpanded(TaskEntry item) {
        return isRowExpanded(indexOfId(item.getId()));
    }

    public boolean isRowFlagged(int index){
        TaskEntry item = getItem(index);
        return selection.isFlagged(item.getId());
    }

    public int getItemCount() {
        return items.size();
    }

    /**
     * Column model events are accepted and ignored.
     */
    public void columnMoved(TableColumnModelEvent e) {

    }

    public void columnAdded(TableColumnModelEvent e) {
    }

    public void columnRemoved(TableColumnModelEvent e) {

    }

    public void columnMarginChanged(ChangeEvent e) {

    }

    public void columnSelectionChanged(ListSelectionEvent e) {

    }

    /**
     * Takes a model index; elementAt throws when it is out of range.
     */
    public PredecessorSet getPredecessors(int index) {
        TaskEntry item = items.elementAt(index);
        PredecessorSet predecessors=null;
        if(null!=item){
            predecessors = (PredecessorSet) item.getField(9);
        }
        return predecessors;
    }

    /**
     * Finds the task by equals in items. When it is absent, a warning is logged and currentRow is
     * left unchanged. Non-TaskEntry arguments are ignored.
     */
    public void setCurrent(Object item) {
        if(item instanceof TaskEntry){
            TaskEntry task = (TaskEntry) item;
            final int pos = items.indexOf(task);
            if(pos>-1){
                currentRow = pos;
            }else {
                Log.warn(strings[3]);
            }
        }

    }
    public void setCurrentIndex(int index) {
        if(index>-1) {
            currentRow = index;
        }
    }

    public int getCurrentIndex() {
        return currentRow;
    }

    public TaskEntry getCurrent() {
        if(currentRow>-1) {
            return items.elementAt(currentRow);
        }
        return null;
    }

    /**
     * When the current row is visible, it moves to the next visible row and stays on the last one
     * at the end. For example, visibleRows {0,2,5} with currentRow 2 moves to 5. When it is hidden
     * or unset, it steps by model index, clamped to the last item, so -1 becomes 0.
     */
    public TaskEntry next() {
        int index=-1;
        int visible= visibleIndexOf(currentRow);
        if(visible!=-1) {
            if(++visible<visibleRows.length) {
                setCurrentIndex(toModelIndex(visible));
                index = visible;
            } else {
                index = --visible; //we are at the end
            }
            return items.elementAt(visibleRows[index]);
        } else {
            setCurrentIndex(Math.min(currentRow + 1, items.size() - 1));
            index = currentRow;
            return items.elementAt(index);
        }
    }

    /**
     * Mirrors next. With visibleRows {0,2,5}, currentRow 2 moves to 0, and 0 stays at 0. A hidden
     * row steps back by model index with a floor of 0.
     */
    public TaskEntry previous() {
        int index=-1;
        int visible= visibleIndexOf(currentRow);
        if(visible!=-1){
            if(--visible>-1){
                setCurrentIndex(toModelIndex(visible));
                index=visible;
            } else {
                index = ++visible; //we are at the start
            }
            return items.elementAt(visibleRows[index]);
        } else {
            setCurrentIndex(Math.max(currentRow - 1, 0));
            index = currentRow;
            return items.elementAt(index);
        }
    }

    public boolean canNavigate() {
        return true;
    }

    /**
     * Linear search of visibleRows; returns -1 when the model index is hidden.
     */
    public int visibleIndexOf(int sourceIndex){
        int index=-1;
        for (int i = 0; i < visibleRows.length; i++) {
            if(sourceIndex==visibleRows[i])
            {
                index = i;
                break;
        }
    }
        return index;
    }

    public int currentVisibleIndex(){
        int index=-1;
        for (int i = 0; i < visibleRows.length; i++) {
            if(currentRow==visibleRows[i])
            {
                index = i;
                break;
            }
        }
        return index;
    }

    public Object getFieldValue(TaskEntry item, int fieldNumber) {
        return item.getField(fieldNumber);
    }

    public boolean hasChildren(int rowNumber) {
        TaskEntry item = getItem(rowNumber);
        List children = item != null ? item.getChildren() : null;
        return children != null && !children.isEmpty();
    }
    /**
     * Object.clone gives a shallow copy, so a copy would share items, the selection and the row
     * arrays. A result of another type comes back as null.
     */
    protected Object clone() throws CloneNotSupportedException {
        Object clone = super.clone();
        FilterSource source=null;
        if(clone instanceof FilterSource){
            source = (FilterSource) clone;

        }
        return source;
    }

    public void onOpen() {

    }

    public void onClose() {

    }

    /**
     * Adds the item to the selection and stops at groups. Otherwise it folds the indent into
     * maxIndent and recurses into each child.
     */
    private void markRecursive(TaskEntry item){
        selection.add(item);
        if(item.isGroup()){
            return;
        }
        Integer indent = (Integer) item.getField(8);
        if(indent==null){
            indent=0;
        }
        this.maxIndent =Math.max(maxIndent,indent.intValue());
        if(item.getChildren()!=null) {
            for (TaskEntry child: item.getChildren()) {
                markRecursive(child);
            }
        }

    }

    /**
     * Recomputes maxIndent from the parent's subtree alone. The children are inserted right after
     * the parent unless the first child is already present. A parent missing from items gives
     * index -1, so the children go to the front. The selection, id index and visible rows are then
     * refreshed in that order, so the new rows get positions.
     */
    public void outlineChanged(TaskEntry parent, List<TaskEntry> children) {
        maxIndent =0;
        if(selection!=null) {
            markRecursive(parent);
            if(children!=null && children.size()>0) {
                TaskEntry first = children.get(0);
                if(first!=null) {
                    if(!items.contains(first)) {
                        items.addAll(items.indexOf(parent)+1,children);
                    }
                }
            }
            selection.setItems(items);
            rebuildIndex();
            rebuildVisible();
        }
    }

    /**
     * Resource changes and update start and finish notices are ignored.
     */
    public void itemsChanged(List<ProjectResource> resources) {

    }

    public void updateStarted() {
    }

    public void updateFinished() {
    }

    public int getMaxIndent() {
        return maxIndent;
    }

    public String selectionText() {
        return selection.toString();
    }

    public SelectionState getSelection() {
        return selection;
    }

    /**
     * Puts strings[19] in front of the selection's text.
     */
    public String describe() {
        StringBuilder builder = new StringBuilder();
        builder.append(strings[19]);
        builder.append(selectionText());
        return builder.toString();
    }

    // First step of unmasking a string constant: single characters get an extra XOR.
    private static char[] prepare(String text) {
        char[] chars = text.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 0x6e;
        }
        return chars;
    }

    // Second step: XOR every character with a five-value rolling key.
    private static String decode(char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 87;
                    break;
                case 1:
                    key = 52;
                    break;
                case 2:
                    key = 13;
                    break;
                case 3:
                    key = 106;
                    break;
                default:
                    key = 110;
                    break;
            }
            chars[i] ^= key;
        }
        // intern makes equal results share one pooled String instance.
        return new String(chars).intern();
    }
}
