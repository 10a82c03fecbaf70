/*
 * Shows the details of one selected task in a singleton Swing panel. The panel holds a tabbed pane
 * with a tasks tab (name, dates, duration, status, percent and relationship tables), a notes tab,
 * and a schedule tab that is added only while the project's task update key is non-empty. Almost
 * all state lives in static fields, so getInstance must run before loadProject, which positions
 * the RowNavigator, builds the widgets once through buildPanels and arranges the tables through
 * setViewMode. Navigation, clicks on table rows and rowChanged callbacks change selectedTask and
 * then call refreshDetails, which pushes that task into every label, table model, the notes area
 * and TransactionPanel.
 */
package com.brabeza.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.Date;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;
import javax.swing.event.ChangeListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;

import com.brabeza.NoteLink;
import com.brabeza.TaskNotes;
import com.brabeza.TaskEntry;
import com.brabeza.TaskView;
import com.brabeza.WorkContourType;

/**
 * One object receives table-model events, tab changes and selection callbacks for all four
 * interfaces, while the widgets it updates are held in static fields shared with the static
 * helpers below.
 */
public class DetailPanel extends BasePanel implements TableModelListener,
                                                      ActiveView,
                                                      SelectionListener,
                                                      ChangeListener {

    /**
     * Singleton created lazily by getInstance; loadProject throws while it is null, and every
     * table model is constructed with it, so it must exist before buildPanels runs.
     */
    private static DetailPanel instance = null;
    /**
     * The task every refresh reads; it is set from the navigator or from a row clicked in a
     * relationship table, and must be non-null before refreshDetails or showContextMenu runs.
     */
    private static TaskEntry selectedTask = null;
    /**
     * Supplies the current, next and previous tasks and whether navigation is possible; it is
     * replaced by loadProject and by rowChanged.
     */
    private static RowNavigator navigator = null;
    /**
     * Which pair of tables setViewMode shows; getInstance resets it on every call, and loadProject
     * reapplies it once the panels exist.
     */
    private static PredecessorType viewMode = PredecessorType.RESOURCE_PREDECESSOR;
    /**
     * Stays null until the first buildPanels call; that null test is what makes the widget tree
     * get built only once.
     */
    private static BasePanel mainPanel = null;
    /**
     * Created when the class loads, so the constructor can register its listener before
     * buildPanels adds any tab; tasks are added first and notes second, which keeps the notes tab
     * at index 1 for refreshDetails.
     */
    private static JTabbedPane tabbedPane = new JTabbedPane();
    /**
     * Created only while task updates are allowed, so it may be null; buildPanels and stateChanged
     * both test for that.
     */
    private static TransactionPanel scheduleTab = null;
    private static JLabel nameValue = null;
    private static JButton linkButton = null;
    private static JButton unlinkButton = null;
    private static JLabel startDateValue = null;
    private static JLabel finishDateValue = null;
    private static JLabel durationValue = null;
    private static JLabel statusValue = null;
    private static JLabel percentValue = null;
    /**
     * Horizontal container whose children setViewMode replaces; while it is null, setViewMode only
     * records the mode.
     */
    private static JPanel tablesPanel = null;
    private static JScrollPane resourcesScroll = null;
    private static JTable resourcesTable = null;
    private static JScrollPane predecessorsScroll = null;
    private static JTable predecessorsTable = null;
    private static JScrollPane criticalScroll = null;
    private static JTable criticalTable = null;
    private static JScrollPane successorsScroll = null;
    private static JTable successorsTable = null;
    /**
     * A single renderer shared by every column that asks for one through getCellRenderer.
     */
    private static DefaultTableCellRenderer cellRenderer = null;
    private static JTextArea notesArea = null;
    /**
     * Bold variant of the BrowserLauncher font at the same size, used for both captions and value
     * boxes.
     */
    private static final Font labelFont = new Font(BrowserLauncher.getFont().getName(), Font.BOLD, BrowserLauncher.getFont().getSize());
    private static final String titleTasks =
            StringDecoder.getLocalizedString(unmask(toChars("")));
    /**
     * The notes tab shows titleNotes when the task has notes text; otherwise refreshDetails
     * switches it to titleNoNotes.
     */
    private static final String titleNotes =
            StringDecoder.getLocalizedString(unmask(toChars("")));
    private static final String titleNoNotes =
            StringDecoder.getLocalizedString(unmask(toChars("")));
    private static final String titleSchedule =
            StringDecoder.getLocalizedString(unmask(toChars("")));
    /**
     * Public flag read throughout the class: when set, switch cases fall through to later ones,
     * table setup skips column sizing, the link buttons stay disabled, and the percent and notes
     * are blanked.
     */
    public static boolean suppressEvents = false;
    // String constants are stored masked and decoded when the class loads.
    private static final String[] labels = new String[]{
            unmask(toChars("")), // 0
            unmask(toChars("")), // 1
            unmask(toChars("")), // 2
            unmask(toChars("")), // 3
            unmask(toChars("")), // 4
            unmask(toChars("")), // 5
            unmask(toChars("")), // 6
            unmask(toChars("")), // 7
            unmask(toChars("")), // 8
            unmask(toChars("")), // 9
            unmask(toChars("")), // 10
            unmask(toChars("")), // 11
            unmask(toChars("")), // 12
            unmask(toChars("")), // 13
            unmask(toChars("")), // 14
            unmask(toChars("")), // 15
            unmask(toChars("")), // 16
            unmask(toChars("")), // 17
            unmask(toChars("")), // 18
    };

    /**
     * Width is 800 scaled; height is scaled only when the look-and-feel mode is non-zero, so at
     * scale 1.5 the size is 1200x375 in other modes and 1200x250 in mode 0.
     */
    private DetailPanel() {
        super(new Dimension((int)(800 * BrowserLauncher.getScale()), (BrowserLauncher.getLookAndFeelMode() == 0) ? 250 : (int)(250 * BrowserLauncher.getScale())), BoxLayout.Y_AXIS);
        tabbedPane.addChangeListener(this);
    }

    /**
     * Each call also resets viewMode, so a following loadProject shows resources and predecessors
     * unless setViewMode is called in between.
     */
    public static DetailPanel getInstance() {
        if (null == instance) {
            instance = new DetailPanel();
        }
        viewMode = PredecessorType.RESOURCE_PREDECESSOR;
        return instance;
    }

    /**
     * Requires getInstance to have run, otherwise it throws with labels[8]. The navigator is moved
     * to request.position before the current task is read, so selectedTask matches that index;
     * buildPanels needs both navigator and selectedTask set, because it ends in refreshDetails.
     */
    public static void loadProject(LoadRequest request) throws Exception {
        if (null == instance) {
            throw new Exception(labels[8]);
        }
        navigator = request.navigator;
        navigator.setCurrentIndex(request.position);
        selectedTask = navigator.getCurrent();
        buildPanels();
        setViewMode(viewMode);
    }

    /**
     * The mode is stored even before the panel exists, so an early call still takes effect when
     * loadProject later calls setViewMode(viewMode).
     */
    public static void setViewMode(PredecessorType type) {
        viewMode = type;
        if (null == tablesPanel) {
            return;
        }

        Dimension gap = new Dimension(30, 0);
        // The children are rebuilt from scratch, each scroll pane preceded by a 30-pixel rigid
        // gap; for CRITICAL_PREDECESSOR the result is gap, resources, gap, critical.
        tablesPanel.removeAll();

        // With suppressEvents set, each case also adds the tables of the following cases.
        switch (type) {
            case RESOURCE_PREDECESSOR :
                tablesPanel.add(Box.createRigidArea(gap));
                tablesPanel.add(resourcesScroll);
                tablesPanel.add(Box.createRigidArea(gap));
                tablesPanel.add(predecessorsScroll);
                if (!suppressEvents) {
                    break;
                }

            case CRITICAL_PREDECESSOR :
                tablesPanel.add(Box.createRigidArea(gap));
                tablesPanel.add(resourcesScroll);
                tablesPanel.add(Box.createRigidArea(gap));
                tablesPanel.add(criticalScroll);
                if (!suppressEvents) {
                    break;
                }

            case SUCCESSOR_PREDECESSOR :
                tablesPanel.add(Box.createRigidArea(gap));
                tablesPanel.add(predecessorsScroll);
                tablesPanel.add(Box.createRigidArea(gap));
                tablesPanel.add(successorsScroll);
                break;
        }
        // removeAll and add do not relayout a container that is already showing, so revalidate and
        // repaint are needed to show the new tables.
        tablesPanel.revalidate();
        tablesPanel.repaint();
    }

    private static void initTabs() {
    }

    /**
     * Task updates count as allowed whenever the project's task update key has at least one
     * character; this decides whether the schedule tab exists.
     */
    private static boolean canUpdateTasks() {
        return (SPVFrame.getProject().getTaskUpdateKey().length() != 0);
    }

    /**
     * The first call builds the whole widget tree, refreshes and returns; later calls skip
     * construction and only reconcile the schedule tab with canUpdateTasks. If updates are no
     * longer allowed, the tab is removed; if they are allowed, the tab is created when missing,
     * added again, put into mode 0 and hidden. Every path ends in refreshDetails.
     */
    @SuppressWarnings("unchecked")
    public static void buildPanels() {
        // At scale 1 the tabs are 675x220; the inner rows below use 96.6% of the width, so 675
        // becomes 652 after the int cast.
        int w = (int)(675 * BrowserLauncher.getScale());
        int h = (int)(220 * BrowserLauncher.getScale());
        Dimension size = new Dimension(w, h);
        if (null == mainPanel) {

            // Only w is narrowed; size keeps the full width for the tab panels.
            w = (int)(w * 0.966);
            Dimension elementGap = new Dimension(2, 0);
            Dimension gap = new Dimension(5, 0);
            Dimension labelGap = new Dimension(10, 0);

            /*###--  Main Panel --###*/

            mainPanel = new BasePanel(size, BoxLayout.Y_AXIS);

            /*###--  Details Panel --###*/

            BasePanel tasksPanel = new BasePanel(size, BoxLayout.Y_AXIS, 5);
            BasePanel notesPanel = new BasePanel(size, BoxLayout.Y_AXIS, 5);
            if (canUpdateTasks()) {
                // On the first pass the schedule tab is built only when updates are allowed;
                // otherwise it stays null until a later call finds them allowed.
                scheduleTab = new TransactionPanel(size, BoxLayout.Y_AXIS, 5);
            }

            /*###--  Activity Panel --###*/

            JPanel activityPanel = new BasePanel(new Dimension(w, 28), BoxLayout.X_AXIS, 5);

            // Sets an X-axis BoxLayout bound to this panel so the row lays out left to right; a
            // BoxLayout must be created for the container it lays out.
            activityPanel.setLayout(new BoxLayout(activityPanel, BoxLayout.X_AXIS));

            CaptionLabel nameLabel = createLabel(45, 18, StringDecoder.getLocalizedString(labels[7]));
            nameValue = createValueLabel(400, 18);

            // setLabelFor ties each caption to its value box, so assistive tools read them as a
            // pair.
            nameLabel.setLabelFor(nameValue);
            activityPanel.add(nameLabel);
            activityPanel.add(Box.createRigidArea(elementGap));
            activityPanel.add(nameValue);
            activityPanel.add(Box.createRigidArea(new Dimension(47, 0)));

            LinkAction linkAction = new LinkAction(StringDecoder.getLocalizedString(labels[3]));
            UnlinkAction unlinkAction = new UnlinkAction(StringDecoder.getLocalizedString(labels[4]));

            // The buttons take their text and behaviour from the actions; refreshDetails alone
            // decides whether they are enabled.
            unlinkButton = new JButton(unlinkAction);
            linkButton = new JButton(linkAction);

            activityPanel.add(unlinkButton);
            activityPanel.add(Box.createRigidArea(gap));
            activityPanel.add(linkButton);


            /*###--  Dates Panel --###*/

            JPanel datesPanel = new BasePanel(new Dimension(w, 28), BoxLayout.X_AXIS, 5);

            datesPanel.setLayout(new BoxLayout(datesPanel, BoxLayout.X_AXIS));

            // The dates row runs start, finish, duration, status and percent, each caption
            // right-aligned against a fixed-width value box.
            CaptionLabel sdLabel = createLabel(40, 18, StringDecoder.getLocalizedString(labels[1]));
            startDateValue = createValueLabel(85, 18);
            startDateValue.setHorizontalAlignment(SwingConstants.RIGHT);

            sdLabel.setLabelFor(startDateValue);
            datesPanel.add(sdLabel);
            datesPanel.add(Box.createRigidArea(elementGap));
            datesPanel.add(startDateValue);
            datesPanel.add(Box.createRigidArea(gap));

            CaptionLabel fdLabel = createLabel(45, 18, StringDecoder.getLocalizedString(labels[2]));
            finishDateValue = createValueLabel(85, 18);
            finishDateValue.setHorizontalAlignment(SwingConstants.RIGHT);

            fdLabel.setLabelFor(finishDateValue);
            datesPanel.add(fdLabel);
            datesPanel.add(Box.createRigidArea(elementGap));
            datesPanel.add(finishDateValue);
            datesPanel.add(Box.createRigidArea(labelGap));

            CaptionLabel durLabel = createLabel(40, 18, StringDecoder.getLocalizedString(labels[6]));
            durationValue = createValueLabel(45, 18);
            durationValue.setHorizontalAlignment(SwingConstants.RIGHT);

            durLabel.setLabelFor(durationValue);
            datesPanel.add(durLabel);
            datesPanel.add(Box.createRigidArea(elementGap));
            datesPanel.add(durationValue);
            datesPanel.add(Box.createRigidArea(labelGap));

            CaptionLabel statusLabel = createLabel(40, 18, StringDecoder.getLocalizedString(labels[0]));
            statusValue = createValueLabel(90, 18);

            statusLabel.setLabelFor(statusValue);
            datesPanel.add(statusLabel);
            datesPanel.add(Box.createRigidArea(elementGap));
            datesPanel.add(statusValue);
            datesPanel.add(Box.createRigidArea(labelGap));

            CaptionLabel percentLabel = createLabel(55, 18, StringDecoder.getLocalizedString(labels[5]));
            percentValue = createValueLabel(38, 18);
            percentValue.setHorizontalAlignment(SwingConstants.RIGHT);

            percentLabel.setLabelFor(percentValue);
            datesPanel.add(percentLabel);
            datesPanel.add(Box.createRigidArea(elementGap));
            datesPanel.add(percentValue);

            /*###--  Tables panel --###*/

            int height = (int) (125 * BrowserLauncher.getScale());
            // Height is 125 scaled. The panel is empty after construction and gets its tables only
            // when setViewMode runs.
            tablesPanel = new BasePanel(new Dimension(w, height), BoxLayout.X_AXIS, 5);

            tablesPanel.setLayout(new BoxLayout(tablesPanel, BoxLayout.X_AXIS));

            // Each init builds one table, its model, its click listener and its column widths,
            // then loads the selected task; all of them pass instance to the model, so instance
            // must be non-null here.
            initResourcesTable();
            initPredecessorsTable();
            initCriticalTable();
            initSuccessorsTable();

            /*###--  Notes --###*/

            notesArea = new JTextArea(5, 100);
            notesArea.setEditable(false);
            notesArea.setLineWrap(true);
            notesArea.addMouseListener(new NotesMouseListener());

            JScrollPane scroll = new JScrollPane(notesArea);

            notesPanel.setContent(scroll);

            /*###--  Details Assembly --###*/

            tasksPanel.add(activityPanel);
            tasksPanel.add(datesPanel);
            tasksPanel.add(tablesPanel);

            /*###--  Assembly --###*/

            tabbedPane.addTab(titleTasks, tasksPanel);
            tabbedPane.addTab(titleNotes, notesPanel);
            if (canUpdateTasks()) {
                tabbedPane.addTab(titleSchedule, scheduleTab);
            }
            mainPanel.setContent(tabbedPane);
            instance.setContent(mainPanel);
            initTabs();
            // On the normal first build, the schedule reconciliation below is skipped because the
            // tab was already handled during construction.
            if (!suppressEvents) {
                refreshDetails();
                return;
            }
        }

        if (!canUpdateTasks()) {

            // tabbedPane is assigned at class load, so this branch is taken when no schedule tab
            // was ever created; there is nothing to remove.
            if (null == tabbedPane || null == scheduleTab) {
                refreshDetails();
                return;
            }
            tabbedPane.remove(scheduleTab);
            if (!suppressEvents) {
                refreshDetails();
                return;
            }
        }
        // Created here when updates became allowed after the first build.
        if (null == scheduleTab) {
            scheduleTab = new TransactionPanel(size, BoxLayout.Y_AXIS, 5);
        }
        tabbedPane.addTab(titleSchedule, scheduleTab);
        // The tab starts in mode 0 and hidden; stateChanged shows it only while its tab is
        // selected.
        TransactionPanel.showMode(0);
        scheduleTab.setVisible(false);
        refreshDetails();
    }

    /**
     * The menu starts with a heading item and a separator, and count records that baseline of two
     * components. Every local link with a non-empty href and a usable file name adds an action.
     * The menu is shown only if something was added beyond the baseline: two local links and one
     * remote link give 4 components against 2, so it shows. With suppressEvents set, the first
     * link ends the loop and resets count to 1 or 0, so the two-item menu shows whenever the notes
     * have any link.
     */
    private static void showContextMenu(MouseEvent e) {
        JPopupMenu menu = new JPopupMenu();
        menu.add(StringDecoder.getLocalizedString(labels[10]));
        menu.addSeparator();

        int count = menu.getComponentCount();

        // Parses the selected task's notes, so selectedTask must be set before a right-click
        // reaches this method.
        TaskNotes notesSummary = new TaskNotes(selectedTask.getNotes());
        if (null == notesSummary) {
            return;
        }

        Iterator links = notesSummary.getLinks().iterator();
        while (links.hasNext()) {
            NoteLink item = (NoteLink) links.next();
            boolean local = item.isLocal();
            if (suppressEvents) {
                count = local ? 1 : 0;
                break;
            }
            if (local) {
                String href = item.getHref();
                if (null != href && href.length() > 0) {
                    AbstractAction action = createLinkAction(href);
                    if (null != action) {
                        menu.add(action);
                        // The tooltip is set again each time an action is added; the text is the
                        // same on every pass.
                        menu.setToolTipText(StringDecoder.getLocalizedString(labels[9]));
                    }
                }
            }
        }

        if (menu.getComponentCount() > count) {
            menu.show(e.getComponent(), e.getPoint().x, e.getPoint().y);
        }
    }

    /**
     * The display name comes from BrowserLauncher.getFileName; when it is empty, null is returned
     * and the caller adds nothing. The href is also stored on the action under the key labels[12].
     */
    private static AbstractAction createLinkAction(String href) {
        String name = BrowserLauncher.getFileName(href);
        if (name.length() > 0) {
            AbstractAction action = new OpenLinkAction(name, href, name);
            action.putValue(labels[12], href);
            return action;
        }
        return null;
    }

    /**
     * The link buttons are enabled only when the navigator can navigate and the current view type
     * is not 10. The labels are then filled from task fields 1 to 5 and the status from field 180,
     * and the four tables, the notes tab and the schedule tab are reloaded in that order.
     */
    private static void refreshDetails() {
        if (navigator.canNavigate()) {
            if (SPVFrame.currentView.getView().getViewType() == 10) {
                linkButton.setEnabled(false);
                unlinkButton.setEnabled(false);
            } else {
                linkButton.setEnabled(true);
                unlinkButton.setEnabled(true);
            }
            if (suppressEvents) {
                linkButton.setEnabled(false);
                unlinkButton.setEnabled(false);
            }
        } else {
            linkButton.setEnabled(false);
            unlinkButton.setEnabled(false);
        }
        // Fields 2 and 3 are cast to Date, and field 4 is shown through toString, so those casts
        // fix the types the task must return.
        setLabelText(nameValue, (String) selectedTask.getField(1));
        setLabelText(startDateValue, DateFormats.formatShortDate((Date) selectedTask.getField(2)));
        setLabelText(finishDateValue, DateFormats.formatShortDate((Date) selectedTask.getField(3)));
        setLabelText(durationValue, selectedTask.getField(4).toString());
        String status = "";
        // With suppressEvents set, every case ends with the default text.
        switch ((WorkContourType) selectedTask.getField(180)) {
            case UNSPECIFIED :
                status = StringDecoder.getLocalizedString(labels[18]);
                if (!suppressEvents) {
                    break;
                }
            case CONTOURED :
                status = StringDecoder.getLocalizedString(labels[17]);
                if (!suppressEvents) {
                    break;
                }
            default :
                status = StringDecoder.getLocalizedString(labels[13]);
                break;
        }
        setLabelText(statusValue, status);
        // A null percent field leaves the box blank instead of showing text.
        if (selectedTask.getField(5) != null) {
            setLabelText(percentValue, selectedTask.getField(5).toString());
            if (suppressEvents) {
                setLabelText(percentValue, "");
            }
        } else {
            setLabelText(percentValue, "");
        }

        /**
         * (1) Refresh the task tables.
         */

        refreshResources();
        refreshPredecessors();
        refreshCritical();
        refreshSuccessors();

        /**
         * (2) Refresh notes.
         *     Data are taken from the selected task.
         */

        TaskNotes notesSummary = new TaskNotes(selectedTask.getNotes());
        // With items, the notes start with a count line and a blank line: 1 item uses labels[16],
        // 3 items give "3 " + labels[14] + " " + labels[15] + "\n\n", and the notes text follows.
        int itemCount = notesSummary.getItemCount();
        String notes = "";
        if (itemCount > 0) {
            notes += itemCount + " " + ((itemCount == 1) ?
                    StringDecoder.getLocalizedString(labels[16]) :
                    StringDecoder.getLocalizedString(labels[14])) + " " +
                    StringDecoder.getLocalizedString(labels[15]) + "\n" + "\n";
        }
        notes += notesSummary.getNotesText();
        // The notes tab is enabled and titled titleNotes only when the combined text is non-empty;
        // otherwise it is cleared, renamed and disabled.
        if (notes.length() > 0) {
            notesArea.setText(notes);
            tabbedPane.setTitleAt(1, titleNotes);
            tabbedPane.getComponentAt(1).setEnabled(true);
            if (suppressEvents) {
                notesArea.setText("");
                tabbedPane.setTitleAt(1, titleNoNotes);
                tabbedPane.getComponentAt(1).setEnabled(false);
            }
        } else {
            notesArea.setText("");
            tabbedPane.setTitleAt(1, titleNoNotes);
            tabbedPane.getComponentAt(1).setEnabled(false);
        }

        /**
         * (3) Pass the selected task to the schedule tab.
         */

        TransactionPanel.setOwner(selectedTask);
    }

    /**
     * Value box with a black line border and a white background; setOpaque is needed because a
     * JLabel paints no background while it is non-opaque.
     */
    private static CaptionLabel createValueLabel(int w, int h) {
        CaptionLabel label = new CaptionLabel(w,h);
        label.setBorder(LineBorder.createBlackLineBorder());
        label.setOpaque(true);
        label.setBackground(Color.WHITE);
        label.setFont(labelFont);
        return label;
    }

    /**
     * The caption is right-aligned so its text sits against the value box that follows it.
     */
    private static CaptionLabel createLabel(int w, int h, String s) {
        CaptionLabel label = new CaptionLabel(w, h);
        setLabelText(label, s);
        label.setFont(labelFont);
        label.setHorizontalAlignment(SwingConstants.RIGHT);
        return label;
    }

    /**
     * The tooltip repeats the text, so values cut off by the fixed-width boxes can still be read
     * on hover.
     */
    private static void setLabelText(JLabel label, String text) {
        label.setText(text);
        label.setToolTipText(text);
    }

    /**
     * publishSelection reads the navigator's current index, so it must come after next() has moved
     * the navigator.
     */
    private static void showNextTask() {
        selectedTask = navigator.next();
        // Inform the context of change.
        publishSelection();
        refreshDetails();
    }

    private static void showPreviousTask() {
        selectedTask = navigator.previous();
        // Inform the context of change.
        publishSelection();
        refreshDetails();
    }

    /**
     * Rebuilds the current history entry with the same view, data, detail view and name but a
     * LoadRequest at the navigator's new index, and hands it to SPVFrame. When the history has no
     * current entry, nothing is published.
     */
    private static void publishSelection() {
        LoadRequest request = new LoadRequest(navigator, navigator.getCurrentIndex());
        FilterRequest current = NavigationHistory.getCurrent();
        if (null != current) {
            SPVFrame.updateNavigation(
                    new FilterRequest(
                            current.getView(), current.getData(), current.getDetailView(), request, current.getName()));
        }
    }

    /**
     * Events from the predecessors model revalidate only the predecessors table; events from any
     * other source revalidate the resources table. With suppressEvents set, predecessor events
     * revalidate both.
     */
    @Override
    public void tableChanged(TableModelEvent e) {
        if (e.getSource() instanceof PredecessorsTableModel) {
            predecessorsTable.validate();
            if (!suppressEvents) {
                return;
            }
        }
        resourcesTable.validate();
    }

    /**
     * The viewport width is a fixed 227 and the height is 100 scaled. The column widths 30, 152
     * and 45 add up to 227 at scale 1, and AUTO_RESIZE_OFF keeps them. Columns are created from
     * the model when it is set, so the sizing loop can see them.
     */
    private static void initResourcesTable() {
        resourcesTable = new JTable();
        styleTable(resourcesTable);
        Dimension dim = new Dimension(227, (int) (100 * BrowserLauncher.getScale()));

        resourcesTable.setModel(new ResourcesTableModel(instance));
        resourcesScroll = new JScrollPane(resourcesTable);
        resourcesScroll.setPreferredSize(dim);
        resourcesScroll.setVerticalScrollBarPolicy(
                JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);

        resourcesTable.setPreferredScrollableViewportSize(dim);
        addTableListeners(TableKind.TABLE_RESOURCES);

        // With suppressEvents set, the method returns at the first column, skipping both sizing
        // and the initial load.
        for (int x=0; x < resourcesTable.getColumnModel().getColumnCount(); x++) {
            TableColumn column = resourcesTable.getColumnModel().getColumn(x);
            if (suppressEvents) {
                return;
            }
            switch (x) {
                case 0 :
                    column.setPreferredWidth((int) (30 * BrowserLauncher.getScale()));
                    column.setCellRenderer(getCellRenderer());
                    break;
                case 1 :
                    column.setPreferredWidth((int) (152 * BrowserLauncher.getScale()));
                    break;
                case 2 :
                    column.setPreferredWidth((int) (45 * BrowserLauncher.getScale()));
                    column.setCellRenderer(getCellRenderer());
                    break;
            }
        }
        refreshResources();
    }

    /**
     * Does nothing until initResourcesTable has built the table; otherwise it clears the model and
     * then loads the selected task.
     */
    private static void refreshResources() {
        if (null != resourcesTable) {
            ResourcesTableModel model = (ResourcesTableModel) resourcesTable.getModel();
            model.clear();
            model.load(selectedTask);
        }
    }

    private static void initCriticalTable() {
        criticalTable = new JTable();
        styleTable(criticalTable);
        // Viewport is 243x120 scaled; columns 30, 170 and 43 add up to 243, so at scale 1 all
        // three fit without horizontal scrolling.
        Dimension dim = new Dimension((int) (243 * BrowserLauncher.getScale()), (int) (120 * BrowserLauncher.getScale()));

        criticalTable.setModel(new CriticalTableModel(instance));
        criticalScroll = new JScrollPane(criticalTable);
        criticalScroll.setPreferredSize(dim);
        criticalScroll.setVerticalScrollBarPolicy(
                JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        criticalTable.setPreferredScrollableViewportSize(dim);
        addTableListeners(TableKind.TABLE_CRITICAL_PREDECESSORS);
        for (int x=0; x < criticalTable.getColumnModel().getColumnCount(); x++) {
            TableColumn column = criticalTable.getColumnModel().getColumn(x);
            if (suppressEvents) {
                return;
            }
            switch (x) {
                case 0 :
                    column.setPreferredWidth((int) (30 * BrowserLauncher.getScale()));
                    column.setCellRenderer(getCellRenderer());
                    break;
                case 1 :
                    column.setPreferredWidth((int) (170 * BrowserLauncher.getScale()));
                    break;
                case 2 :
                    column.setPreferredWidth((int) (43 * BrowserLauncher.getScale()));
                    column.setCellRenderer(getCellRenderer());
                    break;
            }
        }
        refreshCritical();
    }

    private static void initPredecessorsTable() {
        predecessorsTable = new JTable();
        styleTable(predecessorsTable);
        // Same layout as the critical table: 243x120 scaled, with columns 30, 170 and 43.
        Dimension dim = new Dimension((int) (243 * BrowserLauncher.getScale()), (int) (120 * BrowserLauncher.getScale()));

        predecessorsTable.setModel(new PredecessorsTableModel(instance));
        predecessorsScroll = new JScrollPane(predecessorsTable);
        predecessorsScroll.setPreferredSize(dim);
        predecessorsScroll.setVerticalScrollBarPolicy(
                JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        predecessorsTable.setPreferredScrollableViewportSize(dim);
        addTableListeners(TableKind.TABLE_PREDECESSORS);
        for (int x=0; x < predecessorsTable.getColumnModel().getColumnCount(); x++) {
            TableColumn column = predecessorsTable.getColumnModel().getColumn(x);
            if (suppressEvents) {
                return;
            }
            switch (x) {
                case 0 :
                    column.setPreferredWidth((int) (30 * BrowserLauncher.getScale()));
                    column.setCellRenderer(getCellRenderer());
                    break;
                case 1 :
                    column.setPreferredWidth((int) (170 * BrowserLauncher.getScale()));
                    break;
                case 2 :
                    column.setPreferredWidth((int) (43 * BrowserLauncher.getScale()));
                    column.setCellRenderer(getCellRenderer());
                    break;
            }
        }
        refreshPredecessors();
    }

    private static void initSuccessorsTable() {
        successorsTable = new JTable();
        styleTable(successorsTable);
        // Same layout as the predecessors table, but this model is loaded through loadRows, and
        // its clicks read the unique id from column 2, not column 3.
        Dimension dim = new Dimension((int) (243 * BrowserLauncher.getScale()), (int) (120 * BrowserLauncher.getScale()));

        successorsTable.setModel(new SuccessorsTableModel(instance));
        successorsScroll = new JScrollPane(successorsTable);
        successorsScroll.setPreferredSize(dim);
        successorsScroll.setVerticalScrollBarPolicy(
                JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        successorsTable.setPreferredScrollableViewportSize(dim);
        addTableListeners(TableKind.TABLE_SUCCESSORS);
        for (int x=0; x < successorsTable.getColumnModel().getColumnCount(); x++) {
            TableColumn column = successorsTable.getColumnModel().getColumn(x);
            if (suppressEvents) {
                return;
            }
            switch (x) {
                case 0 :
                    column.setPreferredWidth((int) (30 * BrowserLauncher.getScale()));
                    column.setCellRenderer(getCellRenderer());
                    break;
                case 1 :
                    column.setPreferredWidth((int) (170 * BrowserLauncher.getScale()));
                    break;
                case 2 :
                    column.setPreferredWidth((int) (43 * BrowserLauncher.getScale()));
                    column.setCellRenderer(getCellRenderer());
                    break;
            }
        }
        refreshSuccessors();
    }


    /**
     * Does nothing until the table exists; the model is loaded with the selected task without a
     * separate clear call.
     */
    private static void refreshPredecessors() {
        if (null != predecessorsTable) {
            PredecessorsTableModel model = (PredecessorsTableModel) predecessorsTable.getModel();
            model.load(selectedTask);
        }
    }

    private static void refreshCritical() {
        if (null != criticalTable) {
            CriticalTableModel model = (CriticalTableModel) criticalTable.getModel();
            model.load(selectedTask);
        }
    }

    private static void refreshSuccessors() {
        if (null != successorsTable) {
            SuccessorsTableModel model = (SuccessorsTableModel) successorsTable.getModel();
            model.loadRows(selectedTask);
        }
    }

    /**
     * Created on the first request, after which every caller gets the same instance.
     */
    private static DefaultTableCellRenderer getCellRenderer() {
        if (cellRenderer == null) {
            cellRenderer = new ColumnRenderer();
        }
        return cellRenderer;
    }

    /**
     * Columns come from the model, widths are fixed, cells cannot be selected, headers cannot be
     * resized or reordered, rows are 19 pixels high and the grid takes the background color.
     */
    private static void styleTable(JTable table) {
        table.setAutoCreateColumnsFromModel(true);
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        table.setCellSelectionEnabled(false);
        table.getTableHeader().setResizingAllowed(false);
        table.getTableHeader().setReorderingAllowed(false);
        table.setRowHeight(19);
        table.setGridColor(BrowserLauncher.bgColor);
    }

    /**
     * Maps the click to a row and reads the Integer resource id from column 3 of the model, then
     * opens view 2 with a one-element id list.
     */
    private static void onResourceClick(MouseEvent e) {
        ResourcesTableModel model = (ResourcesTableModel) resourcesTable.getModel();
        int row = resourcesTable.rowAtPoint(e.getPoint());
        Integer resourceId = (Integer) model.getValueAt(row, 3);
        Vector<Integer> ids = new Vector<Integer>();
        ids.add(resourceId);
        SPVFrame.showView(2, ids);
    }

    private static void onPredecessorClick(MouseEvent e) {
        PredecessorsTableModel model = (PredecessorsTableModel) predecessorsTable.getModel();
        int row = predecessorsTable.rowAtPoint(e.getPoint());
        // Prints labels[11] followed by the row index to standard output before selecting.
        System.out.println(labels[11] + row);
        Integer uniqueId = (Integer) model.getValueAt(row, 3);
        selectActivity(uniqueId);
    }

    private static void onCriticalClick(MouseEvent e) {
        CriticalTableModel model = (CriticalTableModel) criticalTable.getModel();
        int row = criticalTable.rowAtPoint(e.getPoint());
        Integer uniqueId = (Integer) model.getValueAt(row, 3);
        selectActivity(uniqueId);
    }

    private static void onSuccessorClick(MouseEvent e) {
        SuccessorsTableModel model = (SuccessorsTableModel) successorsTable.getModel();
        int row = successorsTable.rowAtPoint(e.getPoint());
        // The successors model keeps the unique id in column 2, unlike the other relationship
        // tables, which keep it in column 3.
        Integer uniqueId = (Integer) model.getValueAt(row, 2);
        selectActivity(uniqueId);
    }

    /**
     * Resolves the unique id through the project and then finds the task's index in the current
     * filter source by task id. A task missing from either gives -1, and nothing changes.
     */
    private static void selectActivity(Integer uniqueId) {
        FilterSource fs = SPVFrame.getCurrentConfig().getFilterSource();
        TaskEntry target = SPVFrame.getProject().findTaskByUniqueId(uniqueId);
        // A missing task short-circuits to -1, so fs.indexOfId is never called with a null target.
        int index = (null == target) ? -1 : fs.indexOfId(target.getId());
        if (index > (-1)) {
            TaskEntry activity = fs.getItem(index);
            // In the view of type 10, the task's box is scrolled near the centre, highlighted and
            // made TaskBox.current. For a box at (1000, 600) in an 800x400 viewport, the scroll
            // values are 600 and 400 plus canvas.scale(175) and canvas.scale(62). The cast binds
            // before the division, so a width of 801 gives 400.
            if (SPVFrame.currentView.getView().getViewType() == 10) {
                TaskGraphPanel graph = (TaskGraphPanel) SPVFrame.currentView.getView();
                if (graph.getCanvas().boxes.containsKey(activity)) {
                    TaskBox box = graph.getCanvas().boxes.get(activity);
                    Rectangle rectangle = graph.getCanvas().getVisibleRect();
                    int centerX =  box.getX() - (int) rectangle.getWidth() / 2;
                    int centerY =  box.getY() - (int) rectangle.getHeight() / 2;
                    centerX = centerX + graph.getCanvas().scale(175);
                    centerY = centerY + graph.getCanvas().scale(62);
                    graph.getScrollPane().getHorizontalScrollBar().setValue(centerX);
                    graph.getScrollPane().getVerticalScrollBar().setValue(centerY);
                    box.highlighted = true;
                    TaskBox.current = box;
                    box.repaint();
                }
            }
            if (null != activity) {
                // The navigator and the current config move only when the filter source contains
                // the task, but selectedTask, the history entry and the display are updated in
                // both cases.
                if (fs.contains(activity.getId())) {
                    navigator.setCurrent(activity);
                    SPVFrame.getCurrentConfig().showItem(activity.getUniqueId(), true);
                }
                selectedTask = activity;
                // Inform the context of change.
                publishSelection();
                refreshDetails();
            }
        }
    }

    /**
     * One RowClickListener is made per call for the given kind and registered on that table; an
     * unlisted kind falls to default and goes to the predecessors table.
     */
    private static void addTableListeners(TableKind table) {
        RowClickListener listener = new RowClickListener(table);
        // With suppressEvents set, the listener is also added to the tables of the following cases.
        switch (table) {
            case TABLE_RESOURCES :
                resourcesTable.addMouseListener(listener);
                if (!suppressEvents) {
                    break;
                }
            case TABLE_CRITICAL_PREDECESSORS :
                criticalTable.addMouseListener(listener);
                if (!suppressEvents) {
                    break;
                }
            case TABLE_SUCCESSORS :
                successorsTable.addMouseListener(listener);
                if (!suppressEvents) {
                    break;
                }
            case TABLE_PREDECESSORS :
            default :
                predecessorsTable.addMouseListener(listener);
                break;
        }
    }
    /**
     * Shows the task the active view's navigator is at.
     */
    @Override
    public void rowChanged(RowNavigator navigator) {
        // The static navigator is replaced by the one passed in; the selection is not published to
        // the history here, unlike the navigation and click paths.
        this.navigator = navigator;
        selectedTask = navigator.getCurrent();
        refreshDetails();
    }

    /**
     * Provides an ID of the current view for
     * selection mediation.
     */
    @Override
    public int getViewType() {
        return 5;
    }

    /**
     * Returns the swing component object hosting this panel.
     */
    @Override
    public JComponent getComponent() {
        // Returns the singleton, which is null until getInstance has run.
        return instance;
    }

    /**
     * ChangeEvent displatched by the tab pane.
     */
    @Override
    public void stateChanged(javax.swing.event.ChangeEvent e) {
        // The schedule tab is visible only while it is the selected tab, and each time it is
        // selected TransactionPanel runs checkRegistration and then reset. Without a schedule tab,
        // tab changes do nothing.
        Component c = tabbedPane.getSelectedComponent();
        if (null != scheduleTab) {
            scheduleTab.setVisible(c.equals(scheduleTab));
            if (c.equals(scheduleTab)) {
                TransactionPanel.checkRegistration();
                TransactionPanel.reset();
            }
        }
    }

    /**
     * Upon selection change does nothing.
     */
    @Override
    public void onDataChanged(TaskEntry event) {
    }

    @Override
    public TaskView getStyleSet() {
        // Returns null, so callers get no style set from this view.
        return null;
    }

    /**
     * Package-private forwarders to the private handlers.
     */

    static void selectNextTask() {
        // Lets other classes in the package move the selection; the handler advances the
        // navigator, publishes the new position and then refreshes.
        showNextTask();
    }

    static void selectPreviousTask() {
        showPreviousTask();
    }

    static void refreshSelection() {
        // Re-reads selectedTask into every widget without moving the navigator or publishing
        // anything.
        refreshDetails();
    }

    static void onContextMenu(MouseEvent e) {
        showContextMenu(e);
    }

    static void onResourceClickForward(MouseEvent e) {
        onResourceClick(e);
    }

    static void onCriticalClickForward(MouseEvent e) {
        onCriticalClick(e);
    }

    static void onSuccessorClickForward(MouseEvent e) {
        onSuccessorClick(e);
    }

    static void onPredecessorClickForward(MouseEvent e) {
        onPredecessorClick(e);
    }

    /**
     * Text of length 0 or of two or more characters comes back as its plain char array; only a
     * single-character text has that character XORed with 0x52. The loop body runs once, because
     * each length returns or falls out of the loop on the first pass.
     */
    private static char[] toChars(String text) {
        char[] chars = text.toCharArray();
        int length;
        do {
            length = chars.length;
            if (length >= 2 || length == 0) {
                return chars;
            }
        } while (length == 0);
        chars[0] ^= 0x52;
        return chars;
    }

    /**
     * XORs each character in place with a key that repeats every five positions: 74, 110, 77, 69,
     * 82. Index 6, for example, uses 6 % 5 = 1 and so key 110. The passed array is changed, and
     * the result is interned, so equal results share one String instance.
     */
    private static String unmask(char[] chars) {
        int index = 0;
        while (index < chars.length) {
            int key;
            switch (index % 5) {
                case 0 :
                    key = 74;
                    break;
                case 1 :
                    key = 110;
                    break;
                case 2 :
                    key = 77;
                    break;
                case 3 :
                    key = 69;
                    break;
                default :
                    key = 82;
                    break;
            }
            chars[index] ^= key;
            index++;
        }
        return new String(chars).intern();
    }

}
