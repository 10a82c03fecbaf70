/*
 * Shows a singleton Swing panel with three tabbed tables of tasks around a chosen date and period:
 * tasks starting, tasks ending and tasks in progress. Nearly all state is held in static fields.
 * getInstance must run before load, which stores the date, builds the header, tabs and tables on
 * the first call only, and then refills every table. While refilling, loadState names the table
 * being filled, so selectedTable, currentModel and getFilterToolBar resolve to that table instead
 * of the visible tab. Later filter changes, data changes and cursor updates act on whichever table
 * is selected.
 */
package com.brabeza.ui;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.text.DateFormat;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JViewport;
import javax.swing.event.TableModelEvent;
import javax.swing.table.TableColumnModel;

import com.brabeza.FieldId;
import com.brabeza.ReportColumn;
import com.brabeza.TaskEntry;
import com.brabeza.TaskView;

public class TimelinePanel extends JPanel implements FilterListener, ActiveView, ViewComponent, ExtraInfo, EditableView {
    /**
     * Created lazily by getInstance and required by load, since buildUi adds all components to
     * this one panel.
     */
    private static TimelinePanel instance = null;

    /**
     * Set on each load; read by loadTables for the label and date ranges, so load must run before
     * reloadData.
     */
    private static Date selectedDate = null;

    /**
     * Taken from the load input only until the range combo exists; after that, only setPeriod
     * changes it.
     */
    private static PeriodType period = PeriodType.DAY;

    /**
     * Created once in buildUi, so showDetails only works after the first load.
     */
    private static SingleTaskNavigator taskNavigator = null;

    private static JTabbedPane tabs = null;
    private static JLabel dateLabel = null;
    private static JComboBox rangeCombo = null;

    private static BasePanel headerPanel = null;

    private static ItemTable startingTable = null;
    private static FilterToolBar startingToolBar = null;

    private static ItemTable endingTable = null;
    private static FilterToolBar endingToolBar = null;

    private static ItemTable inProgressTable = null;
    private static FilterToolBar inProgressToolBar = null;

    /**
     * Width shared by the header, tabs and scroll panes, and the upper bound for the header width
     * in computeSpacerSize.
     */
    static int tableWidth = 2000;
    static int defaultHeight = 500;
    /**
     * Built from tableWidth when the class loads, so a later change to tableWidth does not resize
     * panels built from it.
     */
    static final Dimension tableSize;
    static {
        tableSize = new Dimension(tableWidth, 450);
    }
    /**
     * Set by buildUi to a third of the frame height minus 25 and 50, e.g. a 900-pixel frame gives
     * 300 - 25 - 50 = 225.
     */
    static int tableHeight = 0;
    // when loading tables, this keeps track of which table is being filled
    static LoadState loadState = LoadState.NONE;
    public static boolean altFlow;

    // encoded string table, decoded once at class load
    private static final String[] STRINGS = {
            decode(""), decode(""), decode(""), decode(""), decode(""),
            decode(""), decode(""), decode(""), decode(""), decode(""),
            decode(""), decode(""), decode(""), decode("") };

    /**
     * XORs each character with one of five fixed keys, picked by its position modulo 5, and
     * interns the result so equal strings share one instance.
     */
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int idx = 0; idx < chars.length; idx++) {
            int key;
            switch (idx % 5) {
                case 0:
                    key = 105;
                    break;
                case 1:
                    key = 126;
                    break;
                case 2:
                    key = 84;
                    break;
                case 3:
                    key = 69;
                    break;
                default:
                    key = 54;
                    break;
            }
            chars[idx] = (char) (chars[idx] ^ key);
        }
        return new String(chars).intern();
    }

    // returns the singleton of the panel, creating it on first use
    public static TimelinePanel getInstance() {
        // The constructor adds nothing, so the returned panel stays empty until load is called.
        if (null == instance) {
            instance = new TimelinePanel();
        }
        return instance;
    }

    private TimelinePanel() {

    }

    // this is the entry point for this instance
    public static void load(DateSelection input)
            throws Exception {
        // the panel has to be created first
        if (null == instance) {
            // Checked first because buildUi reads and fills the static instance.
            throw new Exception(STRINGS[8]);
        }
        selectedDate = input.date;
        // Later loads ignore input.period and keep the current one, which setPeriod changes.
        if (null == rangeCombo) {
            period = input.period;
        }
        buildUi();
    }

    private static void buildUi() {
        // Recomputed on every load, but only the first build reads it, when it sizes the panels
        // and scroll panes.
        tableHeight = instance.computeHeight() - 25 - 50;
        // if creating for the first time, add all components here
        if (null == headerPanel) {
            // heading sub-panel
            headerPanel = new BasePanel(new Dimension(tableWidth, 32), BoxLayout.X_AXIS, 5);
            headerPanel.setAlignmentX(LEFT_ALIGNMENT);
            {
                // label with date
                dateLabel = new JLabel();
                dateLabel.setFont(new Font(BrowserLauncher.getFont().getName(), Font.PLAIN, 18));
                // A fixed label width is needed because computeSpacerSize subtracts the maximum
                // width.
                Dimension dateSize = new Dimension(110, 22);
                dateLabel.setMinimumSize(dateSize);
                dateLabel.setMaximumSize(dateSize);

                // combobox with range options
                String[] ranges = {
                        StringDecoder
                                .getLocalizedString(STRINGS[3]),
                        StringDecoder
                                .getLocalizedString(STRINGS[6]),
                        StringDecoder
                                .getLocalizedString(STRINGS[5]),
                        StringDecoder
                                .getLocalizedString(STRINGS[7]),
                        StringDecoder
                                .getLocalizedString(STRINGS[4]) };
                rangeCombo = new JComboBox(FilterToolBar.entries(ranges));

                // Fixing the minimum and maximum at the preferred size stops BoxLayout from
                // stretching the combo, and computeSpacerSize subtracts this maximum width.
                rangeCombo.setMinimumSize(rangeCombo.getPreferredSize());
                rangeCombo.setMaximumSize(rangeCombo.getPreferredSize());
                rangeCombo.addActionListener(new RangeComboListener());
            }

            // tabs
            tabs = new JTabbedPane();
            // Tabs are 25 pixels shorter than a third of the frame, 50 more than the tables, e.g.
            // 275 against 225 for a 900-pixel frame.
            Dimension tabsSize = new Dimension(tableWidth, instance.computeHeight() - 25);
            tabs.setMaximumSize(tabsSize);
            tabs.setPreferredSize(tabsSize);

            // Must follow creation of tabs, because buildTables adds its panels to it.
            buildTables();

            // Stacks the header, a 15-pixel gap and the tabs vertically.
            instance.setLayout(new BoxLayout(instance, BoxLayout.Y_AXIS));
            instance.add(headerPanel);
            instance.add(Box.createVerticalStrut(15));
            tabs.setAlignmentX(LEFT_ALIGNMENT);
            instance.add(tabs);

            taskNavigator = new SingleTaskNavigator(null);
        }
        // Runs on every load, including the first, so the label, header spacer and table contents
        // follow the new date.
        loadTables();
    }

    private static void buildTables() {
        // one panel per tab
        Dimension panelSize = new Dimension(tableSize.width, tableHeight);
        BasePanel startingPanel = new BasePanel(panelSize, BoxLayout.Y_AXIS, 5);
        BasePanel endingPanel = new BasePanel(panelSize, BoxLayout.Y_AXIS, 5);
        BasePanel inProgressPanel = new BasePanel(panelSize, BoxLayout.Y_AXIS, 5);
        // and real table with columns
        startingTable = new ItemTable(20);
        endingTable = new ItemTable(20);
        inProgressTable = new ItemTable(20);
        // Each handler is registered for both motion and button events on its own table.
        TimelineMouseHandler startingHandler = new TimelineMouseHandler(instance);
        startingTable.addMouseMotionListener(startingHandler);
        startingTable.addMouseListener(startingHandler);
        TimelineMouseHandler endingHandler = new TimelineMouseHandler(instance);
        endingTable.addMouseMotionListener(endingHandler);
        endingTable.addMouseListener(endingHandler);
        TimelineMouseHandler inProgressHandler = new TimelineMouseHandler(instance);
        inProgressTable.addMouseMotionListener(inProgressHandler);
        inProgressTable.addMouseListener(inProgressHandler);

        // unique timelines and toolbars here
        startingToolBar = new FilterToolBar(StringDecoder
                .getLocalizedString(STRINGS[1]), instance,
                false);
        endingToolBar = new FilterToolBar(
                StringDecoder.getLocalizedString(STRINGS[0]),
                instance, false);
        inProgressToolBar = new FilterToolBar(
                StringDecoder.getLocalizedString(STRINGS[2]),
                instance, false);

        // scroll panes with columns of real tables
        JScrollPane startingPane = new JScrollPane(startingTable);
        JScrollPane endingPane = new JScrollPane(endingTable);
        JScrollPane inProgressPane = new JScrollPane(inProgressTable);

        // set their size and layout
        setupTable(startingTable, startingPanel, startingPane);
        setupTable(endingTable, endingPanel, endingPane);
        setupTable(inProgressTable, inProgressPanel, inProgressPane);

        // tabs
        tabs.addTab(StringDecoder
                .getLocalizedString(STRINGS[1]), startingPanel);
        tabs.addTab(StringDecoder
                .getLocalizedString(STRINGS[0]), endingPanel);
        tabs.addTab(StringDecoder
                .getLocalizedString(STRINGS[2]), inProgressPanel);
    }

    private static void fillColumns(ItemTable table) {
        boolean altFlow = TimelinePanel.altFlow;
        // add correct columns to table
        TableColumnModel tcm = table.getColumnModel();
        // Always removes index 0, since each removal shifts the remaining columns left, until the
        // model is empty.
        while (tcm.getColumnCount() > 0) {
            tcm.removeColumn(tcm.getColumn(0));
            if (altFlow) break;

        }
        // Adds one column per id in the order of the column settings, so all three tables get the
        // same columns.
        for (Integer colId : Settings.columnSettings().getValue()) {
            table.addItemColumn(table.getItemModel().createColumn(colId));
            if (altFlow) break;

        }
    }

    private static void setupTable(ItemTable table, JPanel panel,
                                   JScrollPane scrollPane) {
        // Cell selection is turned off for every table.
        table.setCellSelectionEnabled(false);

        Dimension panelSize = new Dimension(tableSize.width, tableHeight);
        // The table header gets its own viewport and is used as the scroll pane's column header.
        final JViewport viewport = new JViewport();
        viewport.setView(table.getTableHeader());
        scrollPane.setColumnHeader(viewport);
        // The height cap is tableHeight as it stood when the table was first set up.
        scrollPane.setMaximumSize(panelSize);
        scrollPane.
                setVerticalScrollBarPolicy(JScrollPane.
                        VERTICAL_SCROLLBAR_AS_NEEDED);
        panel.add(scrollPane);
    }

    private static void loadTables() {
        boolean altFlow = TimelinePanel.altFlow;
        setLabelText(dateLabel, formatDate(selectedDate));
        // Rebuilt on each load so the spacer follows the current document width setting.
        rebuildHeader();
        // now find period borders for each table
        GregorianCalendar calendar = new GregorianCalendar();
        // The same calendar is handed to all three toolbars, so every range is built around the
        // selected date.
        calendar.setTime(selectedDate);
        int startingRange;
        int endingRange;
        int inProgressRange;

        // PeriodIndexes.indexes maps the period ordinal to a case. Cases 1 to 4 pick the day,
        // week, month and quarter constants, and any other value picks the year. Starting tasks
        // use the PERIOD constant, ending tasks the PERIOD_ALT one and tasks in progress the RANGE
        // one.
        switch (PeriodIndexes.indexes[period.ordinal()]) {
            case 1:
                startingRange = FilterToolBar.DAY_PERIOD;
                endingRange = FilterToolBar.DAY_PERIOD_ALT;
                inProgressRange = FilterToolBar.DAY_RANGE;
                if (!altFlow) {
                    break;
                }
            case 2:
                startingRange = FilterToolBar.WEEK_PERIOD;
                endingRange = FilterToolBar.WEEK_PERIOD_ALT;
                inProgressRange = FilterToolBar.WEEK_RANGE;
                if (!altFlow) {
                    break;
                }
            case 3:
                startingRange = FilterToolBar.MONTH_PERIOD;
                endingRange = FilterToolBar.MONTH_PERIOD_ALT;
                inProgressRange = FilterToolBar.MONTH_RANGE;
                if (!altFlow) {
                    break;
                }
            case 4:
                startingRange = FilterToolBar.QUARTER_PERIOD;
                endingRange = FilterToolBar.QUARTER_PERIOD_ALT;
                inProgressRange = FilterToolBar.QUARTER_RANGE;
                if (!altFlow) {
                    break;
                }
            default:
                startingRange = FilterToolBar.YEAR_PERIOD;
                endingRange = FilterToolBar.YEAR_PERIOD_ALT;
                inProgressRange = FilterToolBar.YEAR_RANGE;
                break;
        }

        try {
            // first is starting tasks
            loadState = LoadState.STARTING;
            fillColumns(startingTable);
            // Loads the whole project; the date range is applied afterwards by the toolbar's
            // filter.
            startingTable.getItemModel().loadItems(SPVFrame.getProject(), true, null);
            startingToolBar.applyDateRange(startingRange, calendar);
            startingTable.applyFilter(false, startingToolBar);
            // next is ending tasks
            loadState = LoadState.ENDING;
            fillColumns(endingTable);
            endingTable.getItemModel().loadItems(SPVFrame.getProject(), true, null);
            endingToolBar.applyDateRange(endingRange, calendar);
            endingTable.applyFilter(false, endingToolBar);
            // and by now we have unfinished tasks
            loadState = LoadState.IN_PROGRESS;
            fillColumns(inProgressTable);
            inProgressTable.getItemModel().loadItems(SPVFrame.getProject(), true, null);
            inProgressToolBar.applyDateRange(inProgressRange, calendar);
            inProgressTable.applyFilter(false, inProgressToolBar);
            loadState = LoadState.NONE;
        } catch (OutOfMemoryError ex) {
            ex.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            loadState = LoadState.NONE;
        }

    }

    private static void setLabelText(JLabel label, String text) {
        label.setText(text);
        label.setToolTipText(text);
    }

    private static String formatDate(Date input) {
        boolean altFlow = TimelinePanel.altFlow;
        // choose the date pattern by the configured language
        DateFormat form;
        // The language value must not be null, since equals is called on it. Two languages get
        // their own patterns, and any other language uses the pattern after the two checks.
        String currentLang = Settings.languageSettings().getValue();
        if (currentLang.equals(STRINGS[12])) {
            form = DateFormats.toFormat(STRINGS[10]);
            if (!altFlow) {
                return form.format(input);
            }
        }

        if (currentLang.equals(STRINGS[13])) {
            form = DateFormats.toFormat(STRINGS[9]);
            if (!altFlow) {
                return form.format(input);
            }
        }

        {
            form = DateFormats.toFormat(STRINGS[11]);
        }
        return form.format(input);

    }

    private static ItemTable selectedTable() {
        // getSelectedIndex returns -1 when no tab is selected, and the default case then gives the
        // starting table.
        int index = tabs.getSelectedIndex();
        if (loadState != LoadState.NONE) {
            index = loadState.ordinal();
        }
        switch (index) {
            case 1:
                return endingTable;
            case 2:
                return inProgressTable;
            case 0:
                return startingTable;
            default:
                return startingTable;
        }
    }

    @Override
    public FilterSource currentModel() {
        // The selected table's model must implement FilterSource, or this cast fails.
        return (FilterSource) selectedTable().getModel();
    }

    @Override
    public ItemTable getSelectedTable() {
        return selectedTable();
    }

    @Override
    public void showDetails(TaskEntry task) {
        // Fills the shared navigator with the task, then opens view 5 with the navigator and its
        // summary.
        taskNavigator.update(task);
        SPVFrame.showView(5, new LoadRequest(
                              taskNavigator,
                              taskNavigator.getSummary()));

    }

    @Override
    public boolean acceptMouse(MouseEvent e) {
        return true;
    }

    @Override
    public FilterToolBar getFilterToolBar() {
        // Matches by identity against the three tables, so any other table falls through to the
        // in-progress toolbar.
        ItemTable currentTable = selectedTable();
        if (currentTable == startingTable) {
            return startingToolBar;
        }
        if (currentTable == endingTable) {
            return endingToolBar;
        }
        return inProgressToolBar;
    }

    @Override
    public void applyFilter(boolean resetState, FilterToolBar timeline) {
        boolean altFlow = TimelinePanel.altFlow;
        GregorianCalendar cal = new GregorianCalendar();
        cal.setTime(selectedDate);

        // After filtering, a full table-changed event on the table's own model makes the table
        // refresh all rows.
        selectedTable().applyFilter(resetState, timeline);
        selectedTable().tableChanged(
                new TableModelEvent(selectedTable().getModel()));
        if (altFlow) {
            SPVFrame.flowCounter++;
        }

    }

    @Override
    public boolean resetCursor(MouseEvent e) {
        // Puts the default cursor back on the whole panel and always reports the event as handled.
        instance.setCursor(SPVFrame.defaultCursor);
        return true;
    }

    @Override
    public boolean updateCursor(MouseEvent e) {
        boolean altFlow = TimelinePanel.altFlow;
        // The cursor changes only while the alt toggle is on; otherwise it is left as it is.
        if (SPVFrame.isAltToggled(e)) {
            Point point = e.getPoint();
            // The column under the pointer is turned into a model index, then read as a field
            // number to check if its type is clickable.
            int column = this.selectedTable().
                    convertColumnIndexToModel(this.selectedTable().
                    columnAtPoint(point));
            if (ReportColumn.isClickable(FieldId.fromNumber(column).getType())) {
                setCursor(SPVFrame.handCursor);
                if (!altFlow) {
                    return true;
                }

            }
            setCursor(SPVFrame.defaultCursor);
        }
        return true;
    }

    @Override
    public int getViewType() {
        return 6;
    }

    @Override
    public JComponent getComponent() {
        return instance;
    }

    @Override
    public Dimension getPreferredSize() {
        // Width is the fixed table width; height is a third of the frame's height.
        return new Dimension(tableWidth, computeHeight());
    }

    private int computeHeight() {
        // Needs the frame to exist. Integer division drops the remainder, e.g. 1000 / 3 = 333.
        return SPVFrame.instance.getHeight() / 3;
    }

    private static void rebuildHeader() {

        // Clears and re-adds the label, spacer and combo, so the spacer always has the current
        // width.
        headerPanel.removeAll();
        headerPanel.add(dateLabel);
        {
            // recalculate space you leave in between
            headerPanel.add(Box.createRigidArea(computeSpacerSize()));
        }

        headerPanel.add(rangeCombo);
    }

    private static Dimension computeSpacerSize() {
        // The document setting must parse as a number. 82 is taken off and the result truncated,
        // e.g. "1200" gives 1118, which is then capped at tableWidth.
        int docWidth = (int) (Double.valueOf(
                Settings.documentSettings().getValue()) -
                              82.0);
        int usedWidth = docWidth < tableWidth ? docWidth : tableWidth;

        // Takes off 5 and the fixed widths of the label and combo, e.g. 1118 - 5 - 110 - 90 = 913
        // with a 90-pixel combo.
        int spaceWidth = usedWidth - 5
                         - dateLabel.getMaximumSize().width
                         - rangeCombo.getMaximumSize().width;
        return new Dimension(spaceWidth, 0);
    }

    @Override
    public void onSelection(Integer begin, boolean passive) {
        // nothing to do here, leave the table intact
    }

    @Override
    public TaskView getStyleSet() {
        // This view has no style set, so callers get null.
        return null;
    }

    @Override
    public void onDataChanged(TaskEntry task) {
        // easiest way is to fire all the filters here once again
        applyFilter(false, getFilterToolBar());
        selectedTable().repaint();
    }

    static PeriodType setPeriod(PeriodType newPeriod) {
        // Only stores the period; the tables keep their old ranges until reloadData or load runs.
        period = newPeriod;
        return period;
    }

    static void reloadData() {
        // Refills the tables without rebuilding components, so load must have run once to create
        // the header, tables and date.
        loadTables();
    }
}
