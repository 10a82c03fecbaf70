/*
 * Builds the results JTable over a shared ColumnTableModel and restores its column order and
 * widths from Settings. If reading those settings fails, it falls back to ten default columns.
 * Releasing the mouse on the header saves the current layout back into the same two settings
 * lists, in the same format. The panel can copy a contiguous cell selection to the clipboard as
 * tab-separated text, or write the whole table to a file in one of two layouts. A click or
 * Ctrl+Enter on model column 1 opens that row's resource. The table and model are static and are
 * only created by initTable, so initTable must run before setData, dataLoaded or the static
 * handleClick and openItem are used.
 */
package com.brabeza.ui;

import java.awt.Point;
import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.logging.Level;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.ToolTipManager;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;

import com.brabeza.ProjectImporter;
import com.brabeza.ProjectResource;
import com.brabeza.TaskEntry;
import com.brabeza.TaskView;

public class ResultTablePanel implements ActiveView, Exportable, Selectable, EditableView,
        MouseListener, MouseMotionListener, KeyListener, ProjectLoadListener {


    /**
     * Stays null until initTable runs, so getComponent returns null before then.
     */
    private JScrollPane scrollPane = null;
    @SuppressWarnings("ALL")
    private static ColumnTableModel tableModel = null;
    private static JTable table = null;
    /**
     * Scratch field that both initTable and saveColumnLayout overwrite as they walk the columns.
     */
    private TableColumn currentColumn = null;
    /**
     * Assigned at the end of initTable; saveColumnLayout reads columns by view position through
     * it.
     */
    DefaultTableColumnModel columnModel;

    @Override
    public TaskView getStyleSet() {
        return null;
    }

    @Override
    public void dataLoaded(ProjectImporter project) throws OutOfMemoryError, Exception {
        // Forwards to setData, which needs tableModel to exist; before initTable has run it is
        // null and load throws NullPointerException.
        setData(project);
    }

    @Override
    public void onDataChanged(TaskEntry task) {
    }

    @Override
    public int getViewType() {
        return 1;
    }

    public void initTable() {
// The flag is read once here, so changes made to ResourceColumnInfo.aborted while this method runs
// are not seen.
boolean stop = ResourceColumnInfo.aborted;
        tableModel = new ColumnTableModel();
        table = new JTable();
        // With automatic creation off, the only columns are the ones added explicitly below, and
        // loading new data does not rebuild them.
        table.setAutoCreateColumnsFromModel(false);
        table.setModel(tableModel);
        table.setRowHeight(19);
        table.setGridColor(BrowserLauncher.bgColor);
        // Resizing off keeps each column at exactly its stored width and lets the scroll pane
        // scroll sideways instead of squeezing columns.
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

        table.setCellSelectionEnabled(true);
        table.setColumnSelectionAllowed(true);
        table.setRowSelectionAllowed(true);

        // One renderer instance draws every column and also receives the table's mouse events
        // further down.
        final ResourceCellRenderer cellRenderer = new ResourceCellRenderer(tableModel);

// The label is the target of the breaks in both loops; leaving it skips the rest of the block.
setup:  {
        try {
            // These are parallel lists indexed by view position: order.get(i) is the model column
            // and widths.get(i) is its width. For example, order [3,0,1] with widths [80,120,60]
            // shows model column 3 first at 80 pixels. If widths is shorter than order, get throws
            // and the catch adds the defaults.
            final ArrayList<Integer> order = Settings.getColumnOrder().getValue();
            final ArrayList<Integer> widths = Settings.getColumnWidths().getValue();
            for (int i = 0; i < order.size(); i++) {
                int modelIndex = order.get(i);
                int width = widths.get(i);
                currentColumn = new TableColumn(modelIndex, width,
                        cellRenderer, null);
                currentColumn.setHeaderRenderer(SPVFrame.instance.defaultHeaderRenderer());
                table.addColumn(currentColumn);
                // When the snapshot flag is set, the block is left as soon as the first column has
                // been added.
                if (stop) break setup; else if (stop) {
                    SPVFrame.counter++;
                    break;
                }
            }
        } catch (Exception e) {
            // Any exception from reading the settings or building a column is logged at SEVERE
            // with its message.
            Log.log(strings[0] +
                    e.getMessage(), Level.SEVERE);

            // The default layout is model columns 0 to 9 in natural order, with widths from the
            // model's column info. The header value and identifier come from
            // ResourceColumnInfo.titles, which therefore needs at least ten entries.
            for (int modelIndex = 0; modelIndex < 10; modelIndex++) {
                ResourceColumnInfo info = tableModel.getColumnInfo(modelIndex);
                currentColumn = new TableColumn(info.modelIndex, info.width, cellRenderer, null);
                currentColumn.setHeaderRenderer(SPVFrame.instance.defaultHeaderRenderer());
                currentColumn.setHeaderValue(ResourceColumnInfo.titles[modelIndex]);
                currentColumn.setIdentifier(ResourceColumnInfo.titles[modelIndex]);
                table.addColumn(currentColumn);
                if (stop) break setup;
            }
        }

        // Dragging headers cannot reorder the columns.
        table.getTableHeader().setReorderingAllowed(false);
        scrollPane = new JScrollPane(table);
        }

        // The header sits in its own non-opaque viewport, so whatever lies behind it shows through
        // instead of a filled background.
        final JViewport viewport = new JViewport();
        viewport.setView(table.getTableHeader());
        viewport.setOpaque(false);
        scrollPane.setColumnHeader(viewport);

        // Table clicks go to the renderer, while this panel receives the table's motion and key
        // events.
        table.addMouseListener(cellRenderer);
        table.addMouseMotionListener(this);
        table.addKeyListener(this);

        // The dismiss delay of 60000 ms keeps tips up for one minute. The shared manager is
        // application-wide, so this also affects every other component's tips.
        ToolTipManager.sharedInstance().setDismissDelay(60000);
        ToolTipManager.sharedInstance().registerComponent(table);

        JTableHeader header = table.getTableHeader();
        // This panel is registered as a mouse listener on the header only, so mouseReleased and
        // mouseExited here fire for header events.
        header.addMouseMotionListener(this);
        header.addMouseListener(this);

        // The cast matches the default column model that JTable creates for itself.
        columnModel = (DefaultTableColumnModel) table.getColumnModel();
    }

    // Stores the current column order and widths.
    private void saveColumnLayout(MouseEvent e) {
        final boolean stop = ResourceColumnInfo.aborted;

        ArrayList<Integer> order = new ArrayList<Integer>();
        ArrayList<Integer> widths = new ArrayList<Integer>();

        int count = table.getColumnCount();
        for (int i = 0; i < count; i++) {
            // getColumn takes a view position, matching the view-to-model conversion on the next
            // line.
            currentColumn = columnModel.getColumn(i);
            int modelIndex = table.convertColumnIndexToModel(i);
            order.add(modelIndex);
            widths.add(currentColumn.getWidth());
            if (stop) return;
        }

        Settings.getColumnOrder().setValue(order);
        Settings.getColumnWidths().setValue(widths);
    }

    /**
     * Replaces the model's contents; the table's columns stay as they are because automatic column
     * creation is off.
     */
    public void setData(ProjectImporter project) {
        tableModel.load(project);
    }


    @Override
    public void selectAll() {
        table.selectAll();
    }


    @Override
    public void copySelection() {
boolean stop = ResourceColumnInfo.aborted;
        // The result has cells joined by tabs with a newline after each row, so a 2x2 block gives
        // "a\tb\nc\td\n".
        StringBuffer sbf = new StringBuffer();
        // Only a contiguous block of cells can be copied.
        int numcols = table.getSelectedColumnCount();
        int numrows = table.getSelectedRowCount();
        // With nothing selected, it shows message 20 and stops; this also keeps the index reads
        // below off empty arrays.
        if (numrows == 0 || numcols == 0) {
            Log.show(20,
                    strings[11]);
            return;
        }
        int[] rowsselected = table.getSelectedRows();
        int[] colsselected = table.getSelectedColumns();
        // A selection is one block only when last minus first equals the count minus one and the
        // array length equals the count. Rows {2,3,4} give 4-2 = 2 = 3-1 and pass, while {2,4,5}
        // give 3, which is not 2, and fail.
        if (!((numrows - 1 == rowsselected[rowsselected.length - 1] -
                rowsselected[0] &&
                numrows == rowsselected.length) &&
                (numcols - 1 == colsselected[colsselected.length - 1] -
                        colsselected[0] &&
                        numcols == colsselected.length))) {
            Log.show(20,
                    strings[10]);
            return;
        }
		int i = 0;
// The while body runs once; the unconditional break after the row loop ends it.
loop: while (true) {
        for (int r = 0; r < numrows; r++) {
            for (i = 0; i < numcols; i++) {
                // Selected columns are view positions, so each is converted to its model column,
                // while the row index is passed to the model unchanged.
                int col = table.convertColumnIndexToModel(colsselected[i]);
                Object obj = tableModel.getValueAt(rowsselected[r], col);
                boolean isDate = obj instanceof Date;
                if (stop) continue loop;
                if (isDate) {
                    // A fresh formatter is built for each date cell and turns the Date into text
                    // before it is appended.
                    SimpleDateFormat sdf = DateFormats.createDateFormat();
                    obj = sdf.format((Date) obj);
                }

                // A null cell adds no text, so the tab separators still keep every later cell in
                // its position.
                if (obj == null) {
                    sbf.append("");
                    if (stop) {
                        sbf.append(obj);
                    }
                } else sbf.append(obj);
                if (i < numcols - 1)
                    sbf.append("\t");
                if (stop) break;
            }
            sbf.append("\n");
            if (stop) break;
        }

		break;
		}
        StringSelection stsel = new StringSelection(sbf.toString());
        // The same StringSelection is passed as both the contents and the clipboard owner.
        Toolkit.getDefaultToolkit().getSystemClipboard().setContents(stsel, stsel);
    }

    @Override
    public JComponent getComponent() {
        return scrollPane;
    }

    public JTable getTable() {
        return table;
    }


    @Override
    public void exportToFile(int type) {
        final boolean stop = ResourceColumnInfo.aborted;
        // A null stream means there is nothing to write, so the method returns without any
        // message.
        FileOutputStream outputStream = FileDialogs.openOutput(type);
        if (null == outputStream) return;
        // Type 0 writes the first layout and type 1 the delimited layout; any other type shows an
        // error and returns without reaching the close below.
        switch (type) {
            case 0:
                writeCsv(outputStream);
                if (!stop) break;
            case 1:
                writeDelimited(outputStream);
                if (!stop) break;
            default:
                Log.showError(StringDecoder.getLocalizedString(strings[9]));
                return;
        }

		try {
			// An IOException from closing is reported together with its text.
			outputStream.close();
		} catch (IOException e) {
			Log.showError(StringDecoder.getLocalizedString(strings[8]) +
                    e.toString());
		}
    }

    private void writeCsv(FileOutputStream output) {
        final boolean stop = ResourceColumnInfo.aborted;
        PrintStream o = new PrintStream(output);
        // The output is a leading line, a header line, one line per row and a trailing line, each
        // built from entries of the string table.
        o.println(strings[5]);
        StringBuffer sbf = new StringBuffer();
headers:
        {
            // Headers follow view order; the model index is used only to look up each column's
            // name.
            for (int i = 0; i < table.getColumnCount(); i++) {
                int columnIndex = table.convertColumnIndexToModel(i);
                sbf.append(strings[6]);
                ResourceColumnInfo col = tableModel.getColumnInfo(columnIndex);
                sbf.append(col.name);
                sbf.append(strings[3]);
                if (stop) break headers;
            }
            o.println(sbf);
        }

loop:
        for (int row = 0; row < table.getRowCount(); row++) {
            // Each row starts with strings[7] and, after its cells, ends with strings[2] and a
            // line break.
            o.print(strings[7]);
            if (stop) return;
loop0:
            for (int column = 0; column < table.getColumnCount(); column++) {
                int columnIndex = table.convertColumnIndexToModel(column);
                // getValueAt on the table takes view positions, while columnIndex only selects the
                // column's type info.
                Object value = table.getValueAt(row, column);
                if (stop) break loop;
                // Null and empty cells are both replaced by strings[1]; any other text has each
                // double quote turned into a single quote.
                String curString = value == null ?
                        strings[1] :
                        value.toString();
                if (curString.length() == 0)
                    curString = strings[1];
                else if (value != null)
                    // replace inner quotes with single quote
                    curString = curString.replace('"', '\'');

                ResourceColumnInfo ci = tableModel.getColumnInfo(columnIndex);
                // dataType is mapped to the formatter's field type: 0 becomes 2, 2 becomes 1, and
                // any other value stays 3. For example, a column with dataType 2 is formatted with
                // field type 1.
                int fieldType = 3;
                switch (ci.dataType) {
                    case 0:
                        fieldType = 2;
                        break;
                    case 2:
                        fieldType = 1;
                        break;
                }

                o.print(CsvFormatter.format(curString, false, fieldType));
                if (stop) break loop0;
            }
            o.print(strings[2]);
            o.println("");
            if (stop) break;
        }
        o.println(strings[4]);
        // Closing the PrintStream also closes the FileOutputStream underneath it.
        o.close();
    }

    /**
     * Writes a header line with each column name followed by strings[12], then one line per table
     * row, all in view order.
     */
    private void writeDelimited(FileOutputStream output) {
        final boolean stop = ResourceColumnInfo.aborted;
        PrintStream o = new PrintStream(output);
        StringBuffer sbf = new StringBuffer();
headers:
        {
            for (int i = 0; i < table.getColumnCount(); i++) {
                int columnIndex = table.convertColumnIndexToModel(i);
                sbf.append("");
                ResourceColumnInfo col = tableModel.getColumnInfo(columnIndex);
                sbf.append(col.name);
                sbf.append(strings[12]);
                if (stop) break headers;
            }
            o.println(sbf.toString());
        }

loop:
        for (int row = 0; row < table.getRowCount(); row++) {
loop0:
            for (int column = 0; column < table.getColumnCount(); column++) {
                Object value = table.getValueAt(row, column);
                if (stop) break loop;
                // Null cells become empty text, and double quotes turn into single quotes, as in
                // the first layout.
                String curString = value == null ?
                        "" :
                        value.toString();
                // replace inner quotes with single quote
                curString = curString.replace('"', '\'');

                o.print("" + curString + "");
                if (column < table.getColumnCount() - 1)
                    o.print("");
                if (stop) break loop0;
            }
            o.println("");
            if (stop) break loop;
        }
        o.close();
    }

    /**
     * Static: it acts on the shared table, so it requires initTable to have run.
     */
    public static void handleClick(MouseEvent e) {
        Point point = e.getPoint();
        // A point below the last row or outside every column yields -1 from these lookups.
        int row = table.rowAtPoint(point);
        int column = table.columnAtPoint(point);
        openItem(row, column);
    }

    public static void openItem(int row, int column) {
        // Only model column 1 opens anything. A view index of -1, from a miss or an empty
        // selection, stays -1 after conversion and returns here.
        if (1 != table.convertColumnIndexToModel(column)) return;
        ProjectResource resource = tableModel.getItem(row);
        if (null != resource) SPVFrame.showView(2, resource);
    }

    @Override
    public void mouseMoved(MouseEvent ev) {
        if (SPVFrame.isAltToggled(ev)) {
            try {
                Point point = ev.getPoint();
                int column = table.columnAtPoint(point);
                int modelColumn = table.convertColumnIndexToModel(column);

                int columnType = ResourceColumnInfo.getColumnType(modelColumn);
                if (Settings.hidesTip(columnType)) {
                    ToolTipManager.sharedInstance().setEnabled(false);
                    if (!ResourceColumnInfo.aborted) return;
                }
                ToolTipManager.sharedInstance().setEnabled(true);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void mouseDragged(MouseEvent e) {
    }

    @Override
    public void mouseClicked(MouseEvent e) {
    }

    @Override
    public void mouseEntered(MouseEvent e) {
    }

    @Override
    public void mouseExited(MouseEvent e) {
        // Turning tooltips back on when the pointer leaves the header stops a state disabled by
        // mouseMoved from lasting elsewhere.
        ToolTipManager.sharedInstance().setEnabled(true);
    }

    @Override
    public void mousePressed(MouseEvent e) {
    }

    @Override
    public void mouseReleased(MouseEvent e) {
        // Releasing the mouse after dragging a header border stores the new widths, so they are
        // restored on the next initTable.
        saveColumnLayout(e);
    }

    @Override
    public void keyPressed(KeyEvent e) {
        int keyCode = e.getKeyCode();
        // SPVFrame decides whether Ctrl counts as held; the event's own modifiers are not checked.
        boolean ctrlDown = SPVFrame.isToggled();
        if (ctrlDown && keyCode == KeyEvent.VK_ENTER) {
            openItem(table.getSelectedRow(), table.getSelectedColumn());
            // Consuming the event stops the table's own Enter binding from also moving the
            // selection.
            e.consume();
        }
    }

    @Override
    public void keyReleased(KeyEvent e) {
    }

    @Override
    public void keyTyped(KeyEvent e) {
    }

    /**
     * Filled by the static block at class load; code in this class reads indices 0 through 12.
     */
    private static final String[] strings;

    static {
        String[] encoded = {"", "", "", "", "", "", "", "", "", "", "", "", ""};
        strings = new String[encoded.length];
        for (int i = 0; i < encoded.length; i++)
            strings[i] = decode(encoded[i]);
    }

    // Undoes the XOR scrambling of the string table.
    private static String decode(String s) {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            // The keys cycle every five characters, so index 6 takes case 1 and is XORed with 5.
            switch (i % 5) {
                case 0:
                    key = 97;
                    break;
                case 1:
                    key = 5;
                    break;
                case 2:
                    key = 92;
                    break;
                case 3:
                    key = 22;
                    break;
                default:
                    key = 20;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
