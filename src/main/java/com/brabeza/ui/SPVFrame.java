/*
 * Main window of a desktop project viewer. A left column of view buttons switches the upper half
 * of a vertical split pane between task tabs and other views, and the lower half can hold a
 * detail, timeline or result panel for the current view. showView builds a FilterRequest for the
 * chosen view type and activateView detaches the old view, installs the new one and records it in
 * NavigationHistory. loadCurrentFile starts a background LoadThread. reloadFile opens or merges a
 * project, and finishLoad rebuilds the tabs, notifies every load listener and shows the default
 * tab. Most state is static and reached through the single `instance`, and beginBusy/setBusy count
 * nested busy periods to drive the wait cursor.
 */
package com.brabeza.ui;

import com.brabeza.mfa.MacFileAssociation;
import com.brabeza.spv.data.shadowData.ShadowDataFileManager;
import com.brabeza.NetworkModel;
import com.brabeza.ProjectImporter;
import com.brabeza.ProjectResource;
import com.brabeza.ReportException;
import com.brabeza.ResourceAssignmentInfo;
import com.brabeza.TaskEntry;
import com.brabeza.TaskView;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.KeyboardFocusManager;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.ListIterator;
import java.util.Timer;
import java.util.Vector;
import java.util.concurrent.Semaphore;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JToolBar;
import javax.swing.LookAndFeel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.LineBorder;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

public class SPVFrame extends JFrame
{
    /**
     * Registered in buildLoadListeners, so it receives the project after each successful
     * finishLoad.
     */
    protected DataHolder dataHolder = null;
    /**
     * Request whose view is shown in the top half of mainSplit. activateView replaces it only
     * after detachView has deactivated the previous one, and static helpers such as
     * resetConfigView dereference it, so the constructor sets it before any view switch.
     */
    public static FilterRequest currentView = null;
    static JPanel rootPanel = null;
    /**
     * The top component is the current view and the bottom is an optional detail panel. A null
     * bottom component is what isBottomVisible and hideBottom treat as "no details shown".
     */
    static JSplitPane mainSplit = null;
    /**
     * Added to rootPanel in buildContentPane. Outside ribbon mode the constructor moves it into
     * toolBarPanel, and a Swing component can have only one parent, so the add removes it from
     * rootPanel.
     */
    static JLabel headerLabel = null;
    /**
     * Holds the toolbars of the current view. updateButtonStates adds them and detachView removes
     * the same ones, so each activation must be paired with a detach.
     */
    static JPanel toolBarPanel = null;
    protected static ActionContext actionContext = null;
    /**
     * Tab list. configs.get(0) is read as a fallback by showView, getFirstConfig and
     * getCurrentConfig, which would throw on an empty list, so the constructor and finishLoad each
     * add at least one tab before those run.
     */
    static LinkedList<TaskTab> configs = null;
    static TaskTab extraConfig = null;
    static TaskTab thirdConfig = null;
    static PageLayoutView pageLayoutView = null;
    static ResultTablePanel resultTablePanel = null;
    static ResultPanel resultPanel = null;
    static HierarchyPanel hierarchyPanel = null;
    static TablePanel tablePanel = null;
    static TimelinePanel timelinePanel = null;
    static DetailPanel detailPanel = null;
    static ChartModel chartModel = null;
    static TaskGraphPanel taskGraphPanel = null;
    static NetworkPanel networkPanel = null;
    /**
     * Created once for the class. rebuildButtons empties and refills it, and it is wrapped in
     * buttonScroll on the left of the window.
     */
    protected static Box buttonBox = Box.createVerticalBox();
    protected static JScrollPane buttonScroll = null;
    protected JButton firstButton;
    /**
     * Maps each project view shown in the menu to its button, so showView can highlight the button
     * of the matched tab. It is filled only by rebuildButtons(true); before a project is loaded a
     * lookup returns null.
     */
    protected HashMap<TaskView, JButton> buttonsByName = new HashMap<TaskView, JButton>();
    protected JButton secondTabButton;
    protected JButton pageLayoutButton;
    protected JButton taskGraphButton;
    protected JButton resultTableButton;
    protected JButton resultViewButton;
    protected JButton hierarchyButton;
    protected JButton chartButton;
    protected JButton tableViewButton;
    /**
     * The button currently drawn as selected; selectButton swaps the text markers of the old and
     * the new button.
     */
    protected JButton selectedButton;
    protected AbstractAction mainTabAction;
    protected AbstractAction pageLayoutAction;
    protected AbstractAction taskGraphAction;
    protected AbstractAction secondTabAction;
    protected AbstractAction resultTableAction;
    protected AbstractAction resultViewAction;
    protected AbstractAction hierarchyAction;
    protected AbstractAction chartAction;
    protected AbstractAction tableViewAction;
    Point dragPoint = null;
    /**
     * Set in the constructor. Static methods such as beginBusy, setBusy, selectButton and
     * isStopped dereference it, so they must not run before a frame has been constructed.
     */
    public static SPVFrame instance = null;
    /**
     * The project opened by the last full reloadFile. Sub-items opened later are merged into it
     * rather than replacing it.
     */
    protected static ProjectImporter project = null;
    /**
     * Path being loaded or last loaded. It is cleared by onLoadError and cleanup, and reset by
     * setFilePath.
     */
    protected static String filePath = null;
    /**
     * Trimmed path of the last top-level file; mainSiblingPath and grandparentPath resolve item
     * files relative to it.
     */
    protected static String mainFilePath = null;
    /**
     * Handed from the file-chooser task to the polling loop in reloadFile. Null means no answer
     * yet; a non-empty path is loaded, and any other answer ends the wait without loading.
     */
    protected static String pendingPath = null;
    public static PageLayout pageLayout = null;
    public static PrintPreviewFrame previewFrame = null;
    protected String fileName = null;
    protected boolean fileLoaded = false;
    /**
     * View type to show after the first load. main fills it from Settings.lastView, and finishLoad
     * shows it once and resets it to 0.
     */
    protected static int startView = 0;
    /**
     * java.util.Timer runs its tasks on its own background thread, not the Swing event thread; it
     * is shared by the retry and large-file tasks.
     */
    protected static Timer timer = new Timer();
    /**
     * Nesting depth of beginBusy calls. The wait cursor is set on the 0-to-1 step and cleared by
     * setBusy, and setBusy(true) drops the count to 0 regardless of depth.
     */
    protected static int busyCount = 0;
    /**
     * False from the start of reloadFile until updateTitle or applyMergedProject sets it. While
     * false, activateView passes true to applyFilter and updateTitle re-enables the pending
     * components.
     */
    protected static boolean loadedFlag = false;
    protected static NetworkModel networkModel = null;
    public static Cursor handCursor = Cursor.getPredefinedCursor(Cursor.HAND_CURSOR);
    public static Cursor defaultCursor = Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR);
    /**
     * Components that the next updateButtonStates or updateTitle pass enables and clears.
     * updateButtonStates then refills it with the items that do not apply to the new view and
     * disables them.
     */
    protected static ArrayList<Component> componentList = new ArrayList<Component>();
    /**
     * Listeners told about row changes by notifyRowNavigator. The list is emptied on every
     * activateView, so each detail panel re-registers when it is shown.
     */
    protected static Vector<SelectionListener> selectionListeners = new Vector<SelectionListener>();
    protected static boolean ready = true;
    protected static boolean sessionFlag = false;
    protected static String profileName = "";
    public static String statusText = null;
    protected static LookAndFeel lookAndFeel = null;
    protected static Font defaultFont = null;
    protected static JFileChooser fileChooser = null;
    protected ExtensionFilter extensionFilter;
    protected static boolean skipFlag = false;
    protected static Logger logger = null;
    protected LinkedList<SettingsListener> settingsListeners =
        new LinkedList<SettingsListener>();
    protected LinkedList<ProjectLoadListener> loadListeners;
    /**
     * Task entries whose files have been merged into the project. openItem refuses an entry
     * already here, and a full reload or setFilePath empties the list.
     */
    protected static ArrayList<TaskEntry> openedItems = new ArrayList<TaskEntry>();
    /**
     * Holds the entry being opened between openItem and the merge in reloadFile;
     * applyMergedProject clears it.
     */
    protected ItemHandler itemHandler = new ItemHandler(this);
    JMenuBar menuBar;
    protected static MacFileAssociation macAssociation = null;
    /**
     * Chooses the extension filter in the constructor and is passed to ProjectImporter.open for
     * both GUI and command-line loads.
     */
    protected static boolean imageMode = false;
    public static int counter = 0;
    public static int flowCounter = 0;
    public static int flowToggle = 0;
    /**
     * Unmasked text table filled by the static initializer; its entries are addressed by index
     * across the class.
     */
    private static final String[] strings;
    
    static
    {
        // Each entry is unmasked once here, before any constructor or static method uses the
        // table.
        String[] encoded = {
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", ""
        };
        String[] decoded = new String[encoded.length];
        
        for (int idx = 0; idx < encoded.length; idx++) {
            decoded[idx] = decode(encoded[idx]);
        }
        
        strings = decoded;
        macAssociation = null;

        // Any failure while setting up the association is swallowed, leaving macAssociation null;
        // the constructor checks for null before asking it for a file name.
        try
        {
            if (BrowserLauncher.isWindowsOs())
            {
                macAssociation = new MacFileAssociation();
                macAssociation.addFileOpenListener(new MacFileOpenHandler());
            }
        }
        catch (Exception e)
        {
        }
    }

    // Strings are stored XOR-masked and are unmasked once when the class is loaded.
    private static String decode(String value)
    {
        char[] chars = value.toCharArray();
        
        for (int pos = 0; pos < chars.length; pos++) {
            int mask;
            
            // The mask cycles every five characters, so position 7 uses the same mask as position
            // 2. Because XOR is its own inverse, applying the same cycle again restores the input.
            switch (pos % 5) {
            case 0:
                mask = 49;
                break;
            case 1:
                mask = 7;
                break;
            case 2:
                mask = 101;
                break;
            case 3:
                mask = 15;
                break;
            default:
                mask = 103;
                break;
            }
            
            chars[pos] = (char) (chars[pos] ^ mask);
        }
        
        // Interning makes equal results share one instance.
        return new String(chars).intern();
    }

    // a blank (hidden) text matches nothing
    static boolean hasPart(String text, String part) {
        return part.length() > 0 && text.indexOf(part) > -1;
    }

    static boolean hasPrefix(String text, String part) {
        return part.length() > 0 && text.startsWith(part);
    }

    static boolean hasSuffix(String text, String part) {
        return part.length() > 0 && text.endsWith(part);
    }

    static boolean hasName(String text, String name) {
        return name.length() > 0 && text.equals(name);
    }

    /**
     * Ribbon mode means the singleton is a JFrameRibbonTest. Before the constructor sets instance
     * it is null, and instanceof null is false.
     */
    public static boolean isRibbonMode() {
        return instance instanceof JFrameRibbonTest;
    }
    
    protected String[] arguments = null;
    boolean stopped = false;
    boolean updating = false;
    
    /**
     * These accessors read fields of the singleton and throw if no frame exists yet.
     */
    public static boolean isStopped() {
        return instance.stopped;
    }

    public static boolean isUpdating() {
        return instance.updating;
    }

    public static void setStopped(boolean stopped) {
        instance.stopped = stopped;
    }

    public static boolean hasArguments() {
        return instance.arguments != null;
    }
    
    public static String[] getArguments() {
        return instance.arguments;
    }

    public SPVFrame()
    {
        super(strings[101]);
        
        // One permit. loadCurrentFile only checks that a permit is available and returns without
        // loading when none is.
        loadSemaphore = new Semaphore(1);

        // Must precede the isRibbonMode calls and the static helpers below, which read instance.
        instance = this;
        
        if (isRibbonMode()) {
            if (!BrowserLauncher.isWindowsOs()) {
                this.setUndecorated(true);
            }
        }
        
        BrowserLauncher.applyFonts(this);
        extensionFilter = imageMode ? new ImageFileFilter() : new AllFilesFilter();
        settingsListeners.add(new BrowserLauncher());
        pageLayout = new PageLayout();
        // buildContentPane creates rootPanel, headerLabel, mainSplit and the button column, which
        // the following lines use.
        setContentPane(buildContentPane());
        restoreBounds();
        UIManager.put(strings[102], new LineBorder(Color.black, 0));
        dataHolder = new DataHolder();        
        toolBarPanel = new JPanel();
        toolBarPanel.setLayout(new BorderLayout());

        if (!isRibbonMode()) {
            // BorderLayout keeps one component per region, so adding toolBarPanel at NORTH
            // replaces the header label's old place in rootPanel.
            toolBarPanel.add(headerLabel, BorderLayout.NORTH);
            rootPanel.add(toolBarPanel, BorderLayout.NORTH);
        }

        // The default tab is added first so it sits at index 0, the fallback used by showView and
        // getCurrentConfig.
        configs = new LinkedList<TaskTab>();
        
        addDefaultConfig();        
        addExtraConfig();
        addThirdConfig();
                
        TaskTab firstConfig = configs.get(0);
        String viewName = configs.get(0).getTabName();
        mainSplit.setTopComponent(firstConfig.getComponent());
        // Seeds currentView so showView and resetConfigView have a current view before the first
        // navigation.
        currentView = new FilterRequest(firstConfig, null, viewName);
        firstConfig.getComponent().requestFocusInWindow();
        taskGraphPanel = new TaskGraphPanel();
        taskGraphPanel.initialize();
        resultTablePanel = new ResultTablePanel();
        resultTablePanel.initTable();
        resultPanel = new ResultPanel();
        resultPanel.initialize();
        hierarchyPanel = new HierarchyPanel();
        hierarchyPanel.initialize();
        chartModel = new ChartModel();
        chartModel.initialize();
        tablePanel = new TablePanel();
        tablePanel.build();
        networkPanel = new NetworkPanel();
        networkPanel.initialize();
        timelinePanel = TimelinePanel.getInstance();
        detailPanel = DetailPanel.getInstance();
        pageLayoutView = new PageLayoutView();
        pageLayoutView.initialize();        
        // ActionContext must exist before any updateButtonStates, showView or updateNavigation
        // call, since they read its menu items.
        actionContext = new ActionContext();
        menuBar = actionContext.createMenuBar(this);

        if (!isRibbonMode()) {
            setJMenuBar(menuBar);
        }
        
        // In ribbon mode the menu bar is still installed, but with zero size, so its items exist
        // for enabling and disabling without being visible.
        if (isRibbonMode()) {
            menuBar.setPreferredSize(new Dimension(0, 0));
            setJMenuBar(menuBar);
        }
        
        KeyboardFocusManager focusManager = KeyboardFocusManager.getCurrentKeyboardFocusManager();
        focusManager.addKeyEventDispatcher(new FrameKeyDispatcher(this, focusManager));
        addKeyListener(new FrameKeyListener(this));
        addComponentListener(new FrameComponentListener(this));
        addWindowListener(new FrameWindowListener());
        
        instance.setIconImage(BrowserLauncher.getIcon());

        if (!isRibbonMode()) {
            // checkPendingFile starts its reader thread in every case; a true result means a path
            // was found, so this constructor returns without loading filePath or scheduling a
            // retry.
            if (checkPendingFile()) {
                fileLoaded = true;
                ready = true; 
                return;
            }

            if (BrowserLauncher.isWindowsOs() && null != macAssociation) {
                filePath = macAssociation.getFileName();            
            }
        
            // A path from the command line or the file association is validated first.
            // validateFile may replace it with an extracted file or reject it as null.
            if (filePath != null && filePath.length() > 0) {
                filePath = validateFile(filePath);

                if (filePath != null) {
                    loadCurrentFile();
                }

                fileLoaded = true;
                // Outside strict mode a given file ends construction here; otherwise the path is
                // dropped and the retry below is scheduled.
                if (!StringDecoder.strictMode) {
                    ready = true;
                    return;
                }
            }

            filePath = null;
            // With no file, a RetryLoadTask is scheduled on the shared timer after 100 ms.
            timer.schedule(new RetryLoadTask(this), 100);
            ready = true;
        }
    }

    public static PageLayout getPageLayout()
    {
        return pageLayout;
    }

    /**
     * Works in two passes: it first enables and forgets the components disabled for the previous
     * view, then collects the items that do not fit this view and disables them. With strictMode
     * set, each loop stops after its first element.
     */
    protected static void updateButtonStates(ActiveView view)
    {        
        boolean strict = StringDecoder.strictMode;
        Iterator<Component> iter = componentList.iterator();
        
        while (true) {
            if (iter.hasNext()) {
                iter.next().setEnabled(true);
                if (strict) {
                    break;
                }
                continue;
            }
            
            componentList.clear();
            break;
        }
               
        int viewType = view.getViewType();
        
        // View types 7 and 9 are the network and chart views in showView; expand and collapse are
        // disabled for them.
        if (7 == viewType || 9 == viewType) {
            componentList.add(actionContext.expandItem);
            componentList.add(actionContext.collapseItem);
        }
        
        if (! (view instanceof Selectable)) {
            componentList.add(actionContext.selectAllItem);
            componentList.add(actionContext.selectAllButton);
            componentList.add(actionContext.copyItem);
        }

        if (! (view instanceof TaskTab)) {
            componentList.add(actionContext.pickTasksItem);
        }

        if (! (view instanceof Exportable)) {
            componentList.add(actionContext.exportViewItem);
        }
        
        try {
            if (! (view instanceof Searchable)) {
                componentList.add(actionContext.findItem);
                componentList.add(actionContext.findNextItem);
                componentList.add(actionContext.findPreviousItem);
            } else {
                // A searchable view whose name equals the localized strings[53] name, the one
                // addExtraConfig uses, also has find disabled. Any exception here leaves the find
                // items as collected so far.
                String tabName = view.getStyleSet().getViewName();
                
                if (tabName.equals(StringDecoder.getLocalizedString(strings[53]))) {
                    componentList.add(actionContext.findItem);
                    componentList.add(actionContext.findNextItem);
                    componentList.add(actionContext.findPreviousItem);
                }
            }
        } catch (Exception e) {}    // ignored
        
        // The view's own toolbars join toolBarPanel; detachView removes the same array when the
        // view is left.
        if (view instanceof ToolBarProvider) {
            JToolBar[] toolbars = ((ToolBarProvider) view).getToolBars();
            
            if (toolbars != null && (toolbars.length > 0)) {
                JToolBar[] arrayOfToolbars = toolbars;
                int i = arrayOfToolbars.length;
                int j = 0;
                    
                while ((j < i)) {
                    toolBarPanel.add(arrayOfToolbars[j]);
                    j++;
                    if (strict) {
                        break;
                    }
                } 
            }
        }
        
        // A view with a filter toolbar shows it, and any other view gets the four filter controls
        // disabled instead.
        if (view instanceof FilterListener) {
            toolBarPanel.add(((FilterListener) view).getFilterToolBar());
        } else {
            componentList.add(actionContext.filterItem);
            componentList.add(actionContext.clearFilterItem);
            componentList.add(actionContext.filterButton);        
            componentList.add(actionContext.clearFilterButton);
        }
        
        if (SPVFrame.isRibbonMode()) {
           JFrameRibbonTest.registerItems(view);
        }

        iter = componentList.iterator();
        while ((iter.hasNext())) {
            iter.next().setEnabled(false);
            if (strict) {
                break;
            }
        }
    }

    public Container buildContentPane()
    {
        // Also creates the header label and split pane, and puts the button column on the west
        // side.
        rootPanel = new JPanel(new BorderLayout());
        rootPanel.setOpaque(true);
        rootPanel.setBackground(Color.GRAY);
        headerLabel = new JLabel("");
        rootPanel.add(headerLabel, BorderLayout.NORTH);
        mainSplit = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
        // A weight of 1.0 gives all extra height on resize to the top view, so an open bottom
        // panel keeps its size.
        mainSplit.setResizeWeight(1.0);
        mainSplit.setOneTouchExpandable(false);
        rootPanel.add(mainSplit, BorderLayout.CENTER);
        
        if (!isRibbonMode()) {
            mainSplit.setBorder(BorderFactory.createEtchedBorder());
            if (StringDecoder.strictMode) {
                mainSplit.setBorder(BorderFactory.createEmptyBorder());
            }
        } else {
            mainSplit.setBorder(BorderFactory.createEmptyBorder());
        }
        
        rootPanel.add(buildButtonPane(), BorderLayout.WEST);
        return rootPanel;
    }

    /**
     * Creates the fixed view actions that rebuildButtons wires to buttons. buttonScroll must exist
     * before rebuildButtons runs, because it revalidates and repaints it.
     */
    protected Component buildButtonPane()
    {
        String home = BrowserLauncher.getBaseDir();
        mainTabAction = new MainTabAction(this, StringDecoder.getLocalizedString(strings[77]), new ImageIcon(home + strings[75]));
        pageLayoutAction = new PageLayoutViewAction(this, StringDecoder.getLocalizedString(strings[79]), new ImageIcon(home + strings[69]));
        taskGraphAction = new TaskGraphViewAction(this, StringDecoder.getLocalizedString(strings[74]), new ImageIcon(home + strings[72]));
        secondTabAction = new SecondTabAction(this, StringDecoder.getLocalizedString(strings[78]), new ImageIcon(home + strings[75]));
        resultTableAction = new ResultTableViewAction(this, StringDecoder.getLocalizedString(strings[70]), new ImageIcon(home + strings[85]));
        resultViewAction = new ResultViewAction(this, StringDecoder.getLocalizedString(strings[84]), new ImageIcon(home + strings[71]));
        hierarchyAction = new HierarchyViewAction(this, StringDecoder.getLocalizedString(strings[73]), new ImageIcon(home + strings[81]));
        chartAction = new ChartViewAction(this, StringDecoder.getLocalizedString(strings[76]), new ImageIcon(home + strings[80]));
        tableViewAction = new TableViewAction(this, StringDecoder.getLocalizedString(strings[83]), new ImageIcon(home + strings[82]));
        buttonBox.setAlignmentX(Component.LEFT_ALIGNMENT);
        buttonScroll = new ButtonScrollPane(this, buttonBox);
        buttonScroll.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        rebuildButtons(false);
        return buttonScroll;
    }
    
    /**
     * With gridLoadFlag false, two fixed tab buttons are built; with true, there is one button per
     * project view marked for the menu. Both modes then append the same seven fixed view buttons.
     * In ribbon mode the main menu button is disabled during the rebuild and re-enabled only if
     * menu actions were added.
     */
    protected void rebuildButtons(boolean gridLoadFlag)
    {
        boolean strict = StringDecoder.strictMode;        
        buttonBox.removeAll();
        buttonScroll.revalidate();
        buttonScroll.repaint();
        
        try {
           if (isRibbonMode()) {
               ((RibbonPanel) JFrameRibbonTest.ribbon.bodyContent).mainMenuButton.setEnabled(false);
           }
        } catch (Exception e) {}  // ignored
        
        JButton newButton;
        int menuActionCount = 0;
        // the ribbon menu is cleared before the first action is added
        boolean firstMenuAction = true;
        
        if (gridLoadFlag) {
            // A missing map is recreated and an existing one emptied, so no button of the previous
            // project survives.
            if (buttonsByName == null) {
                buttonsByName = new HashMap<TaskView, JButton>();
                
                if (strict) {
                    buttonsByName.clear();
                }
            } else {
                buttonsByName.clear();
            }
            
            firstButton = null;
            secondTabButton = null;
            Iterator<TaskView> iter = project.getViews().iterator();
            TaskView view;
                        
            while (iter.hasNext()) {
                view = iter.next();
                
                if (view.isShowInMenu()) {
                    TabAction action = new TabAction(this, view.getViewName(), new ImageIcon(BrowserLauncher.getBaseDir() + strings[75]), view);
                    JButton button = createButton(action, view.getViewName());
                    String text = button.getText();
                    String label = text;

                    // createButton already put the strings[25] marker in front of the name. It is
                    // stripped before measuring so only the visible name is counted.
                    if (hasPrefix(text, strings[25])) {
                        label = text.substring(strings[25].length());
                    }

                    // Names longer than 15 characters are cut to 12 plus the strings[109] suffix.
                    // An 18-character name becomes its first 12 characters plus that suffix, while
                    // the tooltip keeps the full text.
                    if (label.length() > 15) {
                        label = label.substring(0, 12) + strings[109];
                    }

                    button.setText(strings[25] + label);
                    button.setToolTipText(text);

                    if (firstButton == null) {
                        firstButton = button;
                    }

                    buttonsByName.put(view, button);
                    buttonBox.add(button);

                    try {
                        if (isRibbonMode()) {
                            // Views other than the default tab become ribbon menu entries.
                            // firstMenuAction makes resetMenu run once, before the first entry.
                            if (!view.getViewName().equals(StringDecoder.getLocalizedString(strings[4]))) {
                                if (firstMenuAction) {
                                    ((RibbonPanel) JFrameRibbonTest.ribbon.bodyContent).resetMenu();
                                    firstMenuAction = false;
                                }

                                ((RibbonPanel) JFrameRibbonTest.ribbon.bodyContent).addMenuAction(view.getViewName(), action);
                                ++menuActionCount;
                            }
                        }
                    } catch (Exception e) {} // ignored                
                }                
                
                // With strictMode set, only the first project view is examined.
                if (strict) {
                    break;
                }
            }
        } else {
            newButton = createButton(this.mainTabAction, StringDecoder.getLocalizedString(strings[77]));
            this.firstButton = newButton;
            buttonBox.add(newButton);
            newButton = createButton(secondTabAction, StringDecoder.getLocalizedString(strings[78]));
            secondTabButton = newButton;
            buttonBox.add(newButton);
        }

        // The ribbon menu always ends with the two fixed tab actions; the menu is reset first if
        // no project view had already done so.
        if (isRibbonMode()) {
            try {
                if (firstMenuAction) {
                    ((RibbonPanel) JFrameRibbonTest.ribbon.bodyContent).resetMenu();
                }

                String key = StringDecoder.getLocalizedString(strings[3]);
                SecondTabMenuAction secondaryAction = new SecondTabMenuAction(this, key, new ImageIcon(BrowserLauncher.getBaseDir() + strings[75]), key);
                ((RibbonPanel) JFrameRibbonTest.ribbon.bodyContent).addMenuAction(key, secondaryAction);
                String extraKey = StringDecoder.getLocalizedString(strings[53]);
                ExtraTabMenuAction extraAction = new ExtraTabMenuAction(this, extraKey, new ImageIcon(BrowserLauncher.getBaseDir() + strings[75]), extraKey);
                ((RibbonPanel) JFrameRibbonTest.ribbon.bodyContent).addMenuAction(extraKey, extraAction);
                menuActionCount += 2;
            } catch (Exception e) {} // ignored                
        }

        try {
            if (menuActionCount > 0 && isRibbonMode()) {
                ((RibbonPanel) JFrameRibbonTest.ribbon.bodyContent).mainMenuButton.setEnabled(true);
            }
        } catch (Exception e) {} // ignored

        newButton = createButton(this.pageLayoutAction, StringDecoder.getLocalizedString(strings[88]));
        this.pageLayoutButton = newButton;
        buttonBox.add(newButton);
        newButton = createButton(taskGraphAction, StringDecoder.getLocalizedString(strings[74]));
        taskGraphButton = newButton;
        buttonBox.add(newButton);
        newButton = createButton(resultTableAction, StringDecoder.getLocalizedString(strings[70]));
        this.resultTableButton = newButton;
        buttonBox.add(newButton);
        newButton = createButton(this.resultViewAction, StringDecoder.getLocalizedString(strings[84]));
        resultViewButton = newButton;
        buttonBox.add(newButton);
        newButton = createButton(hierarchyAction, StringDecoder.getLocalizedString(strings[73]));
        this.hierarchyButton = newButton;
        buttonBox.add(newButton);
        newButton = createButton(chartAction, StringDecoder.getLocalizedString(strings[76]));
        this.chartButton = newButton;
        buttonBox.add(newButton);
        newButton = createButton(tableViewAction, StringDecoder.getLocalizedString(strings[83]));
        tableViewButton = newButton;
        buttonBox.add(newButton);

        // Before a project is loaded, every view button goes into componentList, whose members the
        // next updateButtonStates or updateTitle pass enables. The ribbon's buttons join them.
        if (!gridLoadFlag) {
            componentList.add(this.firstButton);
            componentList.add(this.pageLayoutButton);
            componentList.add(this.taskGraphButton);
            componentList.add(this.resultTableButton);
            componentList.add(this.resultViewButton);
            componentList.add(this.hierarchyButton);
            componentList.add(this.secondTabButton);
            componentList.add(this.chartButton);
            componentList.add(this.tableViewButton);

            try {
                if (SPVFrame.isRibbonMode()) {
                    componentList.add(((RibbonPanel) JFrameRibbonTest.ribbon.bodyContent).projectViewButton);
                    componentList.add(((RibbonPanel) JFrameRibbonTest.ribbon.bodyContent).pageLayoutButton);
                    componentList.add(((RibbonPanel) JFrameRibbonTest.ribbon.bodyContent).taskGraphButton);
                    componentList.add(((RibbonPanel) JFrameRibbonTest.ribbon.bodyContent).resultTableButton);
                    componentList.add(((RibbonPanel) JFrameRibbonTest.ribbon.bodyContent).resultViewButton);
                    componentList.add(((RibbonPanel) JFrameRibbonTest.ribbon.bodyContent).hierarchyButton);
                    componentList.add(((RibbonPanel) JFrameRibbonTest.ribbon.bodyContent).chartButton);
                    componentList.add(((RibbonPanel) JFrameRibbonTest.ribbon.bodyContent).projectViewButton);
                    componentList.add(((RibbonPanel) JFrameRibbonTest.ribbon.bodyContent).tableViewButton);
                }
            } catch (Exception e) {
                // ignored
            }
        }

        buttonBox.setBorder(BorderFactory.createEtchedBorder());
    }

    /**
     * Every exit path, including errors, calls setBusy(true), which resets the busy count to 0
     * rather than undoing only the beginBusy made here. Without a current history entry only view
     * type 0 is allowed; any other type is reported as an error.
     */
    public static void showView(int viewType, Object arg)
    {
        beginBusy();
        FilterRequest current = NavigationHistory.getCurrent();
        actionContext.setTabsEnabled(true);
        String viewName = "";

        if (null == current) {
            if (viewType == 0) {
                if (arg != null && arg instanceof FilterState) {
                    viewName = ((FilterState) arg).getName();
                }

                // A FilterState argument gives the new request its name; otherwise the name stays
                // empty.
                current = new FilterRequest(configs.get(0), arg, viewName);
            } else {
                Log.showError(strings[94]);
                setBusy(true);
                return;
            }
        } else {
            viewName = current.getName();
        }

        // The current tab may drop its selection before the switch.
        resetConfigView();
        FilterRequest filterRequest = null;
        
        if (isRibbonMode()) {
            // Type 11, the page layout view, shows the ribbon quick bar, and every other type
            // hides it.
            if (viewType == 11) {
                try {
                    JFrameRibbonTest.ribbon.showQuickBar();
                } catch (Exception e) {}  // ignored                
            } else {
                try {
                    JFrameRibbonTest.ribbon.hideQuickBar();
                } catch (Exception e) {}  // ignored     
            }
        }

        String labelText;

        switch (viewType) {
        // The tab is chosen by identity of its TaskView or by equal name. If none matches, the
        // first tab is used and the first button highlighted; for example, a filter naming an
        // unknown tab falls back to configs.get(0).
        case 0:
            if (arg != null && arg instanceof FilterState) {
                FilterState filterArg = (FilterState) arg;
                String tabName = filterArg.getName();
                Iterator<TaskTab> iter = configs.iterator();

                while (((iter.hasNext()))) {
                    TaskTab config = iter.next();

                    // a tab is told by its view where its name is hidden (blank)
                    if (config.getStyleSet() == filterArg.getView() || hasName(config.getTabName(), tabName)) {
                        filterRequest = new FilterRequest(config, arg, tabName);
                        // buttonsByName has no entry before a project load, so this may pass null,
                        // which only clears the highlight.
                        selectButton(instance.buttonsByName.get(config.getStyleSet()));
                        break;
                    }
                }
            }

            if (filterRequest == null) {
                filterRequest = new FilterRequest(configs.get(0), arg, configs.get(0).getTabName());
                selectButton(instance.firstButton);
            }

            break;
        case 1:            
            labelText = StringDecoder.getLocalizedString(strings[95]);
            selectButton(instance.resultTableButton);
            filterRequest = new FilterRequest(resultTablePanel, arg, labelText);
            break;
        case 2:
            ResultDisplay panel = resultPanel.getDisplay();

            // When the result view is already on top or no argument is given, the result panel
            // becomes the main view. Otherwise it opens as a detail pane under the current view,
            // keeping that view's request data.
            if (current.getView() == resultPanel || null == arg) {
                labelText = StringDecoder.getLocalizedString(strings[92]);
                filterRequest = new FilterRequest(resultPanel, arg, labelText);

                if (null != arg) {
                    // A single resource shows just its id, and a Vector is passed on as an id
                    // list. Any other argument type is reported as an error.
                    if (arg instanceof ProjectResource) {
                        ProjectResource item = (ProjectResource) arg;
                        Vector<Integer> ids = new Vector<Integer>();
                        ids.add(item.getId());
                        resultPanel.showIds(ids);
                    } else {
                        if (!(arg instanceof Vector)) {
                            Log.showError(strings[96]);
                            setBusy(true);
                            return;
                        }

                        resultPanel.showIds((Vector) arg);
                    }
                } else {
                    resultPanel.showAll();
                }

                panel.setFullView(true);
            } else {
                filterRequest = new FilterRequest(current.getView(), current.getData(), resultPanel, arg, viewName);
                panel.setFullView(false);
            }

            selectButton(instance.resultViewButton);
            break;
        case 3:
            labelText = StringDecoder.getLocalizedString(strings[90]);
            selectButton(instance.hierarchyButton);
            hierarchyPanel.refresh();
            filterRequest = new FilterRequest(hierarchyPanel, arg, labelText);
            break;
        case 4:
            labelText = StringDecoder.getLocalizedString(strings[87]);
            selectButton(instance.tableViewButton);
            tablePanel.reload();
            filterRequest = new FilterRequest(tablePanel, arg, labelText);
            break;
        // The detail panel opens below the current view only with no argument or a LoadRequest.
        case 5:
            if (null == arg || arg instanceof LoadRequest) {
                filterRequest = new FilterRequest(current.getView(), current.getData(), detailPanel, arg, viewName);
                break;
            }

            Log.showError(strings[93]);
            setBusy(true);
            return;
        case 6:
            filterRequest = new FilterRequest(current.getView(), current.getData(), timelinePanel, arg, viewName);
            break;
        // The network view needs both a built NetworkModel and an argument. While it is shown the
        // tab actions are disabled.
        case 7:
            if ((null != networkModel) && (null != arg)) {
                filterRequest = new FilterRequest(networkPanel, arg, StringDecoder.getLocalizedString(strings[86]));
                actionContext.setTabsEnabled(false);
            } else {
                setBusy(true);
                return;
            }
            
            break;
        case 9:
            labelText = StringDecoder.getLocalizedString(strings[89]);
            selectButton(instance.chartButton);
            chartModel.refresh();
            filterRequest = new FilterRequest(chartModel, arg, labelText);
            break;
        case 10:
            labelText = StringDecoder.getLocalizedString(strings[97]);
            selectButton(instance.taskGraphButton);
            filterRequest = new FilterRequest(taskGraphPanel, arg, labelText);
            break;
        case 11:
            labelText = StringDecoder.getLocalizedString(strings[88]);
            selectButton(instance.pageLayoutButton);
            filterRequest = new FilterRequest(pageLayoutView, arg, labelText);
            break;
        // Types without a case, such as 8, are reported as errors and nothing changes.
        default:
            setBusy(true);
            Log.showError(strings[91]);
            return;
        }

        activateView(filterRequest);
        actionContext.setViewType(viewType);
        setBusy(true);
    }

    /**
     * The order matters: the bottom pane and selection listeners are cleared and the old view
     * detached before the new one is activated and its toolbars added. NavigationHistory's
     * navigating flag is true during the switch and is set false around updateNavigation and on
     * every exit, including error returns.
     */
    static void activateView(FilterRequest request)
    {
        NavigationHistory.setNavigating(true);
        mainSplit.setBottomComponent(null);
        clearSelectionListeners();
        detachView();
        currentView = request;
        currentView.activate();
        
        if (isRibbonMode()) {
            try {
               JFrameRibbonTest.ribbon.setName(request.getName());
            } catch (Exception e) { }  // ignored         
        }

        if (currentView.getView() instanceof TaskTab) {
            TaskTab config = (TaskTab) currentView.getView();

            // With separate tabs, each tab restores its own stored state when shown.
            if (Settings.separateTabs().getValue()) {
                config.restoreState();
            }

            Object requestData = request.getData();

            if (requestData instanceof TaskEntry) {
                TaskEntry data = (TaskEntry) requestData;

                // A hidden target entry is revealed in the tab before focus moves there.
                if (data.isHidden()) {
                    config.showItem(data.getUniqueId(), true);
                }
            }

            config.getFocusComponent().requestFocus();
        }

        updateButtonStates(currentView.getView());
        mainSplit.setTopComponent(currentView.getView().getComponent());
        ActiveView detailView = request.getDetailView();

        if (null != detailView) {
            Object data = request.getDetailData();

            // The detail data type follows the detail view: a DateSelection for the timeline, a
            // LoadRequest for the detail panel, and a task, resource or id Vector for the result
            // panel.
            if (detailView instanceof TimelinePanel) {
                showTimeline((DateSelection) data);
            } else if (detailView instanceof DetailPanel) {
                showDetail((LoadRequest) data);
            } else if (!(detailView instanceof ResultPanel)) {
                Log.showError(strings[105]);
                setBusy(true);
                NavigationHistory.setNavigating(false);
                return;
            } else if (data instanceof TaskEntry) {
                showTaskResources((TaskEntry) data);
            } else if (data instanceof ProjectResource) {
                showResource((ProjectResource) data);
            } else if (!(data instanceof Vector)) {
                Log.showError(strings[107]);
                setBusy(true);
                NavigationHistory.setNavigating(false);
                return;
            } else {
                showBottomPanel((Vector) data);
            }
        } else {
            mainSplit.setBottomComponent(null);
        }

        NavigationHistory.setNavigating(false);
        updateNavigation(request);
        NavigationHistory.setNavigating(true);
        
        // The network view reads its selection from the request data, which showView set from a
        // non-null argument.
        if (networkPanel == currentView.getView()) {
            networkPanel.showSelection((NetworkSelection) request.getData());
        }

        mainSplit.validate();
        rootPanel.validate();
        
        if (currentView.getView() instanceof FilterListener) {
            FilterListener filterListener = (FilterListener) currentView.getView();
            FilterToolBar toolBar = filterListener.getFilterToolBar();

            // Request data decides the filter: a TaskEntry resets the toolbar, a FilterState loads
            // it, and no data resets it. A wrong cast is reported as an error.
            if (null != request.getData()) {
                try {
                    Object data = request.getData();
                    
                    if (data instanceof TaskEntry) {
                        toolBar.reset();
                    } else if (data instanceof FilterState) {
                        toolBar.loadFilter((FilterState) data);
                    }
                } catch (ClassCastException e) {
                    Log.showError(strings[106]);
                    setBusy(true);
                    NavigationHistory.setNavigating(false);
                    return;
                }
            } else {
                toolBar.reset();
            }

            // While a load is still in progress (loadedFlag false), applyFilter gets true.
            if (loadedFlag) {
                filterListener.applyFilter(false, toolBar);
            } else {
                filterListener.applyFilter(true, toolBar);
            }
        }

        NavigationHistory.setNavigating(false);
    }

    /**
     * Also stores the shown view type, which main reads back as startView on the next start.
     */
    public static void updateNavigation(FilterRequest request)
    {
        NavigationHistory.push(request);
        actionContext.backItem.setEnabled(NavigationHistory.canGoBack());
        actionContext.forwardItem.setEnabled(NavigationHistory.canGoForward());
        Settings.lastView().setValue(currentView.getView().getViewType());
        
        if (isRibbonMode()) {
            JFrameRibbonTest.updateEnabledState();
        }
    }

    /**
     * replaceAll treats strings[24] and strings[25] as regular expressions. The previous button
     * gets the plain marker back and the new one gets the selected marker; a null button just
     * clears the selection.
     */
    protected static void selectButton(JButton button)
    {
        SPVFrame frame = instance;
        
        if (frame.selectedButton != null) {
            String selectedText = frame.selectedButton.getText();
            selectedText = selectedText.replaceAll(strings[24], strings[25]);
            frame.selectedButton.setText(selectedText);
        }

        if (button != null) {
            String buttonText =  button.getText();
            buttonText = buttonText.replaceAll(strings[25], strings[24]);
            button.setText(buttonText);
        }

        frame.selectedButton = button;
    }

    /**
     * Mirrors what updateButtonStates and the show methods added: the view is deactivated, its
     * toolbars removed, the top emptied and the detail controls disabled.
     */
    protected static void detachView()
    {
        if (currentView != null) {
            currentView.deactivate();

            if (currentView.getView() instanceof FilterListener) {
                toolBarPanel.remove(((FilterListener) currentView.getView()).getFilterToolBar());
            }

            if (currentView.getView() instanceof ToolBarProvider) {
                JToolBar[] toolbars = ((ToolBarProvider) currentView.getView()).getToolBars();
                
                if (toolbars != null && (toolbars.length > 0)) {
                    JToolBar[] arrayOfToolbars = toolbars;
                    int i = arrayOfToolbars.length;
                    int j = 0;
                
                    while ((j < i)) {
                        toolBarPanel.remove(arrayOfToolbars[j]);
                        j++;
                        if (StringDecoder.strictMode) {
                            break;
                        }
                    } 
                }
            }
        }
                
        mainSplit.setTopComponent(null);
        actionContext.hideDetailsItem.setEnabled(false);
        
        if (isRibbonMode()) {
            ((RibbonPanel) JFrameRibbonTest.ribbon.bodyContent).applyFilterButton.setEnabled(false);
        }
    }

    /**
     * Gives the button the unselected marker in front of its name, which selectButton later swaps.
     * The tooltip uses String.replace, which matches strings[56] literally, not as a pattern.
     */
    protected JButton createButton(AbstractAction action, String name) {
        JButton newButton = new JButton(action);
        newButton.setFocusPainted(false);
        newButton.setBorderPainted(false);
        newButton.setText(strings[25] + name);
        newButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        newButton.setHorizontalTextPosition(SwingConstants.CENTER);
        newButton.setAlignmentX(Component.CENTER_ALIGNMENT);
        newButton.setMargin(new Insets(0, 0, 0, 0));

        newButton.setToolTipText(name.replace(strings[56], " "));
        newButton.setContentAreaFilled(false);
        return newButton;
    }

    /**
     * Stored sizes are doubles truncated by intValue; for example, a width of 1024.7 becomes 1024.
     */
    protected void restoreBounds() {
        Double w = Settings.windowWidth().getValue();
        Double h = Settings.windowHeight().getValue();
        Double x = Settings.windowX().getValue();
        Double y = Settings.windowY().getValue();

        this.setSize(w.intValue(), h.intValue());
        this.setLocation(x.intValue(), y.intValue());
    }

    public void saveWindowPosition() {        
        Rectangle bounds = this.getBounds();
        Settings.windowX().setValue(bounds.getX());
        Settings.windowY().setValue(bounds.getY());
    }
    
    /**
     * Besides the size, it stores the divider of the default tab when that tab is a split pane
     * with a positive divider. The loop ends at the default tab, or after the first tab in
     * strictMode.
     */
    public void saveWindowSize() {
        boolean strict = StringDecoder.strictMode;
        Rectangle bounds = this.getBounds();
        Settings.windowHeight().setValue(bounds.getHeight());
        Settings.windowWidth().setValue(bounds.getWidth());
        Iterator<TaskTab> iter = configs.iterator();
        TaskTab config;
        
        while (iter.hasNext()) {
            config = iter.next();

            if (config.getTabName().equals(StringDecoder.getLocalizedString(strings[4]))) {
                JComponent comp = config.getComponent();
                
                if (!(comp instanceof JSplitPane)) {
                    return;
                }
                
                int pos = ((JSplitPane)comp).getDividerLocation();
                
                if (pos > 0) {
                    Settings.dividerLocation().setValue(pos);
                }
                
                if (!strict) {
                    return;
                }
            }
            
            if (strict) {
                break;
            }            
        }
    }

    public TableCellRenderer defaultHeaderRenderer() {
        // 30 is the default yPos handed to HeaderRenderer.
        return headerRenderer(30);
    }

    public TableCellRenderer headerRenderer(int yPos) {
        DefaultTableCellRenderer renderer = new HeaderRenderer(this, yPos);
        renderer.setHorizontalAlignment(SwingConstants.CENTER);
        return renderer;
    }            
    
    public static JDialog messageDialog = null;
    public static int dialogCount = 0;
    
    /**
     * The dialog is non-modal, padded by 100 pixels on each side and placed 200 pixels right of
     * and below the frame. It is stored in messageDialog so printCurrentView can dispose it.
     */
    protected void showMessage(JFrame owner, String message, String title) {
        int spacing = 100;
        JLabel label = new JLabel(message);
        label.setBorder(BorderFactory.createEmptyBorder(spacing, spacing, spacing, spacing));
        messageDialog = new JDialog(owner, title, false);
        messageDialog.setContentPane(label);
        Point p = getLocation();
        double x = p.getX();
        double y = p.getY();

        messageDialog.setLocation((int) (x + 200), (int) (y + 200));
        messageDialog.pack();
        messageDialog.setVisible(true);
    }
    
    /**
     * For printable view types a PrintJob is started and the method returns with the dialog still
     * open. For other types, or in strictMode after the job, the dialog is disposed and an error
     * logged.
     */
    public void printCurrentView()
    {
        showMessage(this, strings[104], strings[101]);

        switch (SPVFrame.currentView.getView().getViewType()) {
        case 0:
        case 1:
        case 2:
        case 3:
        case 4:
        case 9:
        case 10:
        case 11:
            new PrintJob(SPVFrame.currentView.getView());
            if (StringDecoder.strictMode) {
                break;
            }
            
            return;
        default:
            break;
        }

        messageDialog.dispose();
        Log.logError(strings[103]);
    }
    
    AbstractAction createPrintAction() {
        return new PrintAction(this, StringDecoder.getLocalizedString(strings[98]), new ImageIcon(BrowserLauncher.getBaseDir() + strings[99]));
    }
    
    /**
     * Posts the file chooser to the Swing event thread; reloadFile then polls pendingPath for its
     * answer.
     */
    protected void scheduleOpenFile() {
        SwingUtilities.invokeLater(new OpenFileTask(this));
    }
    
    public void scheduleRefresh() {        
        SwingUtilities.invokeLater(new RefreshRunnable(this));
    }    
    
    /**
     * Assigned in the constructor; loadCurrentFile reads its available permits.
     */
    protected Semaphore loadSemaphore = null;
    
    /**
     * Checks the canonical path with PatternChecker before loading. Files over 2,048,000 bytes
     * also trigger a notice 10 ms later on the timer thread. The load itself runs on a new
     * LoadThread, so this returns at once.
     */
    public void loadCurrentFile()
    {
        if (loadSemaphore.availablePermits() <= 0) {
            return;
        }
        
        arguments = null;
        stopped = false;
        File f;

        try {
            PatternChecker.checkContent((new File(filePath)).getCanonicalPath());
            f = new File(filePath);
        } catch (Exception e) {
            Log.showError(StringDecoder.getLocalizedString(strings[39]) + strings[38] + e.toString());
            Log.logWarning(strings[108]);
            return;
        }
        
        if (f.length() > 2048000L) {
            timer.schedule(new LargeFileNotice(this), 10);
        }

        fileLoaded = true;
         
        Thread loadThread = new LoadThread(this);
        loadThread.setPriority(Thread.NORM_PRIORITY);
        loadThread.start();
    }
    
    /**
     * Reads to the end and keeps the last line read. An IOException counts as end of input. The
     * result is trimmed and a blank result becomes null; for example, lines "a" and " b " give
     * "b". In strictMode only the first line is read.
     */
    public String readLastLine(BufferedReader reader)
    {
        boolean strict = StringDecoder.strictMode;
        String value = null;
        String line;
        
        do {
            try {
                line = reader.readLine();
            } catch (IOException e) {
                line = null;
            }

            if (line == null) {
                break;
            }

            value = line;
        } while (!strict);

        if (null != value) {
            value = value.trim();

            if (value.isEmpty()) {
                value = null;
            }
        }

        return value;
    }
    
    /**
     * A missing file leaves reader null. The PendingFileThread is started with the reader and path
     * either way, and the reader is not closed here. The result is true only for a non-blank last
     * line.
     */
    public boolean checkPendingFile()
    {
        boolean found = false;
        BufferedReader reader = null;

        try {
            reader = new BufferedReader(new FileReader(strings[10]));
        } catch (Exception e) {
        }

        String path = null;

        if (null != reader) {
            try {
                path = readLastLine(reader);
            } catch (Exception e) {
            }

            if (path != null) {
                found = true;
            }
        }

        Thread pendingThread = new PendingFileThread(this, reader, path);
        pendingThread.setPriority(Thread.NORM_PRIORITY);
        pendingThread.start();
        return found;
    }
    
    /**
     * In look-and-feel mode 0 a path with the strings[23] suffix is extracted first, and the
     * extractor's result replaces it unless extraction failed or was cancelled. The path is then
     * checked in lower case against extensionFilter. A rejected path shows a message and returns
     * null.
     */
    String validateFile(String path)
    {
        if (path != null) {
            String lowerPath = path.toLowerCase();

            if (BrowserLauncher.getLookAndFeelMode() == 0 && hasSuffix(lowerPath, strings[23])) {
                FileExtractor extractor = new FileExtractor();
                extractor.setSource(path);

                if (extractor.extract() && !extractor.isCancelled()) {
                    path = extractor.getResult();
                }
            }

            if (!extensionFilter.accept(path.toLowerCase())) {
                Log.showMessage(20, strings[22]);
                path = null;
            }
        }

        return path;
    }
    
    public static boolean isOpenedItem(TaskEntry item)
    {
        return openedItems.contains(item);
    }
    
    /**
     * Returns false for an entry already opened or with a blank path. The item is handed to
     * itemHandler before those checks. A path starting with strings[54] gets strings[55] in front.
     */
    public boolean openItem(TaskEntry item)
    {
       if (openedItems.contains(item)) {
          return false;
       }
           
       itemHandler.setItem(item);
       String path = item.getFilePath();
       
       if (path != null && !path.trim().isEmpty()) {
           if (hasPrefix(path, strings[54])) { 
               path = strings[55] + path;
           }
       } else {
           return false;
       }

       File f = new File(path);

       // A missing file is looked for in turn next to filePath, next to mainFilePath, by
       // resolveFile, and next to mainFilePath's parent directory. When none exists, a retry is
       // scheduled and false returned.
       if (!f.exists()) {
           String itemPath = f.getPath();
           String name = f.getName();
           path = siblingPath(name);

           if (path != null) {
               f = new File(path);

               if (!f.exists()) {
                   path = mainSiblingPath(name);
                   if (path != null) {
                       f = new File(path);
                   }
               }

               if (!f.exists()) {
                   f = resolveFile(f.getParent(), itemPath);
                   if (f != null) {
                       path = f.getPath();
                   }
               }

               if (f == null || !f.exists()) {
                   path = grandparentPath(name);
                   if (path != null) {
                       f = new File(path);
                   }
               }

               if (f == null || !f.exists()) {
                   timer.schedule(new RetryLoadTask(this), 100);
                   return false;
               }
           }
       }
       
       // The resolved path becomes filePath, which the reload in onItemOpened merges.
       filePath = path;
       onItemOpened();
       return true;
    }
    
    /**
     * A base that is a file stands for its directory. An existing path is returned unchanged;
     * otherwise searchParent tries ever longer tails of it under the base. Any exception, such as
     * a path with no parent, gives null.
     */
    private File resolveFile(String base, String path)
    {
        try {
            File baseFile = new File(base);
            
            if (baseFile.isFile()) {
                base = baseFile.getParent();
            }
            
            File target = new File(path);
            
            if (target.exists()) {
                return target;
            }

            StringBuffer parentPart = new StringBuffer(target.getParent());
            StringBuffer relativePart = new StringBuffer(target.getName());
            return searchParent(base, parentPart, relativePart);
        } catch (Exception e) {
            return null;
        }
    }
    
    // Moves one directory level from the unresolved parent path into the relative path and retries under the base.
    private File searchParent(String base, StringBuffer parentPart, StringBuffer relativePart)
    {
        // Trace with base /b and path /x/y/z.txt: it first tries /b/y/z.txt, then /b/x/y/z.txt.
        // When the parent chain runs out, getParentFile gives null, the exception is caught, and
        // the result is null.
        try {
            File file = new File(parentPart.toString());
            relativePart.replace(0, relativePart.length(), file.getName() + File.separator + relativePart.toString());
            file = file.getParentFile();
            parentPart.replace(0, parentPart.length(), file.getPath());
            // getCanonicalFile resolves . and .. segments before the existence test.
            file = new File(base + File.separator + relativePart.toString()).getCanonicalFile();
            return (file.exists() ? file : searchParent(base, parentPart, relativePart));
        } catch (Exception e) {
            return null;
        }
    }
    
    /**
     * The item is recorded as opened before the reload. The reload runs between Dispatcher
     * beginUpdate and endUpdate, and finishBusy then restores the cursor and navigation buttons.
     */
    protected void onItemOpened()
    {
        if (itemHandler.hasItem()) {
            openedItems.add(itemHandler.getItem());
            Dispatcher.getInstance().beginUpdate();
            reloadFile();
            finishBusy();
            Dispatcher.getInstance().endUpdate();
        }
    }
    
    /**
     * Returns the name placed in filePath's directory; for example, filePath /p/main with name sub
     * gives /p/sub. Null is returned when filePath is unset or fails PatternChecker.
     */
    protected String siblingPath(String name)
    {
        if (filePath == null) {
            return null;
        }
        
        if (!name.startsWith(File.separator)) {
            name = File.separator + name;
        }

        try {           
            PatternChecker.checkContent((new File(filePath)).getCanonicalPath());
            File f = new File(filePath);
            return f.getParent() + name;
        } catch (Exception e) {
        }
        
        return null;
    }
    
    /**
     * The same as siblingPath, but relative to mainFilePath, the top-level file.
     */
    protected String mainSiblingPath(String name)
    {
        if (mainFilePath == null) {
            return null;
        }
        
        if (!name.startsWith(File.separator)) {
            name = File.separator + name;
        }

        try {           
            PatternChecker.checkContent((new File(mainFilePath)).getCanonicalPath());
            File f = new File(mainFilePath);
            
            return f.getParent() + name;
        } catch (Exception e) {
        }
        
        return null;
    }    
    
    /**
     * One level higher: mainFilePath /p/q/main and name sub give /p/sub.
     */
    protected String grandparentPath (String name)
    {
        if (mainFilePath == null) {
            return null;
        }
        
        if (!name.startsWith (File.separator)) {
            name = File.separator + name;
        }

        try {
            PatternChecker.checkContent((new File(mainFilePath)).getCanonicalPath());
            File f = new File(mainFilePath);
            f = new File(f.getParent());
            return f.getParent() + name;
        } catch (Exception e) {}

        return null;
    }    
    
    /**
     * Merges without an item and then rebuilds all views through finishLoad.
     */
    protected void loadData(String newPath) throws ReportException
    {
        project.mergeSubProject(null, newPath);
        finishLoad();
    } 

    /**
     * A pending item is merged into the current project; otherwise the file is opened as a new
     * project. If the project has a sub-project and the user agrees, that file is merged too,
     * either from its recorded path or from one picked in the file chooser. Errors are mapped to
     * messages and end in onLoadError.
     */
    public void reloadFile()
    {
        boolean strict = StringDecoder.strictMode;
        beginBusy();
        // Back and forward stay disabled during the load; finishBusy re-enables them from the
        // history.
        setButtonsEnabled(false);
        loadedFlag = false;

        try {

            if (filePath == null) {
                return;
            }

            if (itemHandler.hasItem()) {
                ProjectImporter merged = project.mergeSubProject(itemHandler.getItem(), filePath);

                if (merged != null) {
                    applyMergedProject(merged);
                }

                return;
            }

            // A full open forgets merged items, so their files can be opened again.
            openedItems.clear();
            project = new ProjectImporter().open(filePath, imageMode);
            mainFilePath = filePath.trim();

            // Without a sub-project, or without a yes in the dialog, loading ends with the project
            // as opened.
            if (!project.hasSubProject()
                    || JOptionPane.showOptionDialog(instance, StringDecoder.getLocalizedString(strings[42]),
                            StringDecoder.getLocalizedString(strings[27]), JOptionPane.YES_NO_OPTION,
                            JOptionPane.QUESTION_MESSAGE, null, null, null) != JOptionPane.YES_OPTION) {
                finishLoad();
                return;
            }

            String nativePath = project.getSubProjectFileName();

            if (nativePath != null) {
                if (new File(nativePath).exists()) {
                    loadData(nativePath);
                    if (!strict) {
                        return;
                    }
                }

                // The file chooser runs on the Swing event thread while this thread sleeps in 100
                // ms steps. This method must therefore not run on the event thread, or the chooser
                // could never answer.
                pendingPath = null;
                scheduleOpenFile();

                // wait until the file chooser has supplied a path
                while (true) {
                    if (pendingPath == null) {
                        Thread.sleep(100);
                        if (strict) {
                            break;
                        }
                        continue;
                    }

                    if (pendingPath.length() > 0) {
                        loadData(pendingPath);
                        if (!strict) {
                            return;
                        }
                    }

                    break;
                }

                pendingPath = null;
                finishLoad();
                return;
            }

            finishLoad();
            return;
        } catch (ReportException e) {
            e.printStackTrace();
            String message = e.getMessage();
            String text;

            if (null != message) {
                // The message is tested against known fragments in order, and the first match
                // chooses the text shown. With no match, or with no message, the generic
                // strings[37] text is used.
                if (hasPart(message, strings[35])) {
                    Log.showError(20, StringDecoder.getLocalizedString(strings[30]));
                    onLoadError();
                    return;
                }

                if (hasPart(message, strings[43])) {
                    text = StringDecoder.getLocalizedString(strings[29]);

                    if (!strict) {
                        Log.showError(30, text);
                        onLoadError();
                        return;
                    }
                }

                if (hasPart(message, strings[41]) || hasPart(message, strings[40])) {
                    text = StringDecoder.getLocalizedString(strings[31]);

                    if (!strict) {
                        Log.showError(30, text);
                        onLoadError();
                        return;
                    }
                }

                if (hasPart(message, strings[32])) {
                    text = StringDecoder.getLocalizedString(strings[28]);

                    if (!strict) {
                        Log.showError(30, text);
                        onLoadError();
                        return;
                    }
                }

                if (hasPart(message, strings[34])) {
                    text = StringDecoder.getLocalizedString(strings[44]);

                    if (!strict) {
                        Log.showError(30, text);
                        onLoadError();
                        return;
                    }
                }

                text = StringDecoder.getLocalizedString(strings[37]);

                if (strict) {
                    text = StringDecoder.getLocalizedString(strings[37]);
                }
            } else {
                text = StringDecoder.getLocalizedString(strings[37]);
            }

            Log.showError(30, text);
            onLoadError();
            return;
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            Log.logError(strings[36]);
            Log.showError(StringDecoder.getLocalizedString(strings[36]) + strings[33] + e.getMessage());
            onLoadError();
            return;
        } catch (Exception e) {
            e.printStackTrace();
            Log.logError(strings[39]);
            Log.showError(StringDecoder.getLocalizedString(strings[39]) + strings[38] + e.toString());
            onLoadError();
            return;
        }        
    }
    
    /**
     * Runs after every full load or sub-project merge. Settings listeners run first, then the tab
     * list is rebuilt from the project's views and every load listener is told about the project,
     * with the time of each step logged. Afterwards the default tab is found, the buttons are
     * rebuilt, history is cleared and the default tab is shown with its default filter.
     */
    protected void finishLoad()
    {
        boolean strict = StringDecoder.strictMode;
        long startTime = System.currentTimeMillis();
        Iterator<SettingsListener> iter = settingsListeners.iterator();

        while (iter.hasNext()) {            
            iter.next().applySettings(project);

            if (strict) {
                break;
            }
        }

        Log.logTime(startTime, strings[65]);

        try {
            Log.logTime(startTime, strings[59]);
            configs.clear();
            LinkedList list = project.getViews();

            // A project without views still gets the default tab.
            if (null == list || list.size() == 0) {
                list.add(new TaskView(StringDecoder.getLocalizedString(strings[4]), true, true));
            }

            Iterator styleIter = list.iterator();                

            while (styleIter.hasNext()) {
                TaskView view = (TaskView) styleIter.next();                    
                TaskTab config = new TaskTab(view);
                config.getTable().initialize();
                configs.add(config);
                config.applySettings(project.getSettings());
                
                if (strict) {
                    break;
                }
            }

            Log.logTime(startTime, strings[60]);

            // The two fixed tabs are added when missing; in ribbon mode they are added even when a
            // tab of that name exists.
            if (!hasConfig(StringDecoder.getLocalizedString(strings[53]))) {
                addExtraConfig();                    
            } else if (SPVFrame.isRibbonMode()) {
                addExtraConfig();
            }

            if (!hasConfig(StringDecoder.getLocalizedString(strings[3]))) {
                addThirdConfig();
            } else if (SPVFrame.isRibbonMode()) {
                addThirdConfig();
            }

            Log.logTime(startTime, strings[66]);
            // The network model is rebuilt for each load, and showView type 7 requires it.
            networkModel = new NetworkModel(project);
            // Listeners are rebuilt from the current configs, so the new tabs receive dataLoaded
            // in the same pass.
            buildLoadListeners();
            Iterator<ProjectLoadListener> loadIter = loadListeners.iterator();

            while (loadIter.hasNext()) {
                long partStartTime = System.currentTimeMillis();
                ProjectLoadListener part = loadIter.next();
                part.dataLoaded(project);
                Log.logTime(partStartTime, strings[61] + part.getClass().getName() + strings[62]);

                if (strict) {
                    break;
                }
            }

            Log.logTime(startTime, strings[64]);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            Log.logError(strings[36]);
            Log.logInfo(StringDecoder.getLocalizedString(strings[36]) + strings[58] + e.getMessage());
            onLoadError();
            return;
        } catch (Exception e) {
            e.printStackTrace();
            String message = e.getMessage();
            
            if (null != message && hasPart(message, strings[67])) {
                Log.logError(message);
            } else if (null != message && message.equals(StringDecoder.getLocalizedString(strings[68]))) {
                Log.logError(strings[30]);
            } else {
                Log.logError(strings[51]);
            }

            Log.showError(StringDecoder.getLocalizedString(strings[51]) + strings[58] + e.getMessage());
            onLoadError();
            return;
        }

        // Looks for the tab named like the default tab; when none exists, the first tab is used
        // below.
        String defaultName = StringDecoder.getLocalizedString(strings[4]);
        int j = 0;
        TaskTab config = null;
        
        while (j < configs.size() && config == null) {
            TaskTab candidate = configs.get(j);
            
            if (candidate.getStyleSet().getViewName().equals(defaultName)) {
                config = candidate;
            } else {
                j++;
            }
        }
        
        // Restores the saved divider of the default tab when positive.
        if (null != config && config.getComponent() instanceof JSplitPane && Settings.dividerLocation().getValue() > 0) {
            ((JSplitPane) config.getComponent()).setDividerLocation(Settings.dividerLocation().getValue());
        }

        rebuildButtons(true);
        NavigationHistory.clear();
        FilterState filterState;

        if (null != config) {
            TaskView dataSet = config.getStyleSet();
            String tabName = dataSet.getViewName();
            
            // When the default filter name contains strings[63] and the view has task ids, the tab
            // opens filtered to those ids; otherwise it opens with its default filter by name.
            if (hasPart(dataSet.getDefaultFilterName(), strings[63])) {
                LinkedList taskIds = dataSet.getTaskIds();
                
                if (taskIds.size() > 0) {
                    filterState = new FilterState(tabName, taskIds);
                } else {
                    filterState = new FilterState(tabName, dataSet.getDefaultFilterName());
                }
            } else {
                filterState = new FilterState(tabName, dataSet.getDefaultFilterName());
            }
        } else { // no default tab found
            String tabName = configs.get(0).getStyleSet().getViewName();
            
            filterState = new FilterState(tabName, configs.get(0).getStyleSet().getDefaultFilterName());
        }

        ArrayList<TaskEntry> visibleItems = new ArrayList<TaskEntry>();
        
        // Before switching, it notes which merged items are in the current tab's table, so they
        // can be shown again after showView.
        if (SPVFrame.currentView.getView() instanceof TaskTab) {
            TaskTab currentConfig = ((TaskTab) SPVFrame.currentView.getView());
            visibleItems.clear();
            Iterator<TaskEntry> openedIter = openedItems.iterator();
                    
            while (openedIter.hasNext()) {
                TaskEntry item = openedIter.next();
                boolean exists = currentConfig.getTable().contains(item);

                if (strict) {
                    break;
                }
                    
                if (exists) {
                    visibleItems.add(item);
                }                            
            }
        }
                    
        SPVFrame.showView(0, filterState);                
        TaskTab shownConfig = (TaskTab) currentView.getView();

        if (null != filterState && filterState.isActive()) {
            shownConfig.applyFilter(true, shownConfig.getFilterToolBar());
        }

        Iterator<TaskEntry> itemIter = visibleItems.iterator();
        
        // In strictMode the method returns after the first item, skipping startView, the title and
        // setBusy.
        while (itemIter.hasNext()) {
            TaskEntry item = itemIter.next();
            shownConfig.getTable().showItem(item.getUniqueId(), false);

            if (strict) {
                return;
            }
        }

        // the view last shown before the program ended comes back with the first file
        if (startView != 0) {
            SPVFrame.showView(startView, null);
            startView = 0;
        }

        updateTitle();
        setBusy(true);
        Log.logTime(startTime, strings[57]);
    }
    
    /**
     * Pushes the merged tasks and resources through the Dispatcher. It marks the item opened, sets
     * loadedFlag and refreshes the current tab, if it is a task tab.
     */
    protected void applyMergedProject(ProjectImporter data)
    {
        TaskEntry item = itemHandler.getItem();
        Dispatcher.getInstance().fireOutlineChanged(item, data.getTaskList());
        Dispatcher.getInstance().fireItemsChanged(data.getResourceList());

        if (item != null && (!openedItems.contains(item))) {
            openedItems.add(item);
        }

        loadedFlag = true;
        itemHandler.clear();

        if (currentView.getView() instanceof TaskTab) {
            ((TaskTab) currentView.getView()).refresh(true);
        }
    }
    
    /**
     * Ends the busy state and clears filePath.
     */
    protected void onLoadError()
    {
        Log.log(strings[21], Level.FINE);
        setBusy(true);
        filePath = null;
        System.gc();
    }
    
    protected void updateTitle()
    {
        boolean strict = StringDecoder.strictMode; 
        Log.log(strings[50], Level.FINE);
        
        try {
            // The file name is the text after the last separator named by the system property. For
            // example, with "/" the path /p/plan.ext gives pos 3 and plan.ext. With no separator,
            // lastIndexOf returns -1 and pos becomes 0, so the whole path is kept.
            int pos = (strings[47].length() == 0) ? 0 : filePath.lastIndexOf(System.getProperty(strings[47])) + 1;
            fileName = filePath.substring(pos);
            String opt = project.isHidden() ? " " + StringDecoder.getLocalizedString(strings[52]) : "";
            setTitle(strings[49] + fileName + opt);
            
            if (isRibbonMode()) {
                JFrameRibbonTest ribbonFrame = (JFrameRibbonTest) this;
                ribbonFrame.setCaption(fileName + opt);
            }
            
            // Only on the first update after a load (loadedFlag false) are all collected
            // components enabled and loadedFlag set.
            if (!loadedFlag) {
                Iterator<Component> iter = componentList.iterator();
                
                while (true) {
                    if ((iter.hasNext())) {
                        iter.next().setEnabled(true);
                        if (!strict) {
                            continue;
                        }
                    } else {
                        loadedFlag = true;
                        componentList.clear();
                    }
                    break;
                }

                // the items that do not apply to the view shown stay disabled
                updateButtonStates(currentView.getView());
                
                try {
                    if (isRibbonMode()) {
                        updating = true;
                        ((RibbonPanel) JFrameRibbonTest.ribbon.bodyContent).refreshTypeModel();
                        updating = false;
                        NavigationHistory.reset();
                        // The ribbon history is cut to the current entry, so Back cannot return to
                        // the previous project.
                        FilterRequest current = NavigationHistory.getCurrent();
                        NavigationHistory.clear();

                        if (current != null) {
                            NavigationHistory.push(current);
                        }

                        JFrameRibbonTest.updateEnabledState();                               
                        actionContext.backItem.setEnabled(NavigationHistory.canGoBack());
                        actionContext.forwardItem.setEnabled(NavigationHistory.canGoForward());
                    }
                } catch (Exception e) {}  // ignored                
            }
            
            actionContext.exportFileItem.setEnabled(project.isReady());
            
            if (SPVFrame.isRibbonMode()) {
                JFrameRibbonTest ribbonFrame = (JFrameRibbonTest) this;
                JFrameRibbonTest.ribbon.fileMenu.exitButton.setEnabled(project.isReady());
            }
            
            // Only top-level files go into the file history and recent-files list; merged item
            // files do not.
            if (openedItems.isEmpty()) {
                FileHistory.record(filePath);
                Settings.recentFiles().add(filePath);
            }
            
            actionContext.refreshRecentFiles();
            actionContext.refreshMenus();
            System.gc();
        } catch (Exception e) {
            e.printStackTrace();
            Log.showError(StringDecoder.getLocalizedString(strings[51]) + strings[46] + e.getMessage());
            System.gc();
        }
        
        Log.log(strings[48], Level.FINE);
    }
    
    public boolean isFileLoaded()
    {
        return fileLoaded;
    }
    
    public static boolean getSessionFlag()
    {
        return sessionFlag;
    }
    
    public void scheduleView(int view) {
        SwingUtilities.invokeLater(new ShowViewRunnable(this, view));
    }
    
    protected void finishBusy() {
        setBusy(true);
        ProgressIndicator.hide();
        actionContext.backItem.setEnabled(NavigationHistory.canGoBack());
        actionContext.forwardItem.setEnabled(NavigationHistory.canGoForward());
    }
    
    /**
     * A negative count is logged and reset to 0 with the wait cursor shown. Otherwise the cursor
     * changes only when the count goes from 0 to 1.
     */
    public static void beginBusy()
    {
        if (busyCount < 0) {
            Log.log(StringDecoder.getLocalizedString(strings[45]), Level.WARNING);
            busyCount = 0;
            instance.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            return;
        }
        
        if (busyCount++ == 0) {
            instance.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        } 
    }
    
    public static void endBusy() {
        setBusy(false);
    }

    public static void showHandCursor() {
        instance.setCursor(handCursor);
    }
    
    /**
     * setBusy(false) undoes one beginBusy: from 2 it drops to 1 and keeps the wait cursor, and
     * from 1 it reaches 0 and restores the default cursor. setBusy(true) always restores the
     * cursor and sets the count to 0, and a call at 0 is logged as a warning.
     */
    public static void setBusy(boolean resetFlag)
    {
        if ((busyCount <= 0) && (!resetFlag)) {
            Log.log(StringDecoder.getLocalizedString(strings[100]), Level.WARNING);
            instance.setCursor(defaultCursor);
            busyCount = 0;
        } else if ((!resetFlag) && (--busyCount != 0)) {
            return;
        } else {
            instance.setCursor(defaultCursor);
            busyCount = 0;
        }
    }
    
    /**
     * The three add methods differ in name and in the two flags passed to TaskView. The extra and
     * third tabs are also kept in their own fields.
     */
    protected void addDefaultConfig()
    {
        TaskView view = new TaskView(StringDecoder.getLocalizedString(strings[4]), true, true);
        configs.add(new TaskTab(view));
    } 
    
    protected void addExtraConfig()
    {
        TaskView view = new TaskView(StringDecoder.getLocalizedString(strings[53]), false, false);
        extraConfig = new TaskTab(view);
        configs.add(extraConfig);
    }
    
    protected void addThirdConfig()
    {
        TaskView view = new TaskView(StringDecoder.getLocalizedString(strings[3]), true, true);
        thirdConfig = new TaskTab(view);
        configs.add(thirdConfig);
    }
    
    /**
     * hasName never matches an empty name. In strictMode only the first tab is compared.
     */
    protected boolean hasConfig(String name) {
        boolean strict = StringDecoder.strictMode;
        
        for (Iterator<TaskTab> iter = configs.iterator(); iter.hasNext();) {
            TaskTab config = iter.next();
            boolean matches = hasName(config.getTabName(), name);
      
            if (strict) {
                return matches;
            } else if (matches) {
                return true;
            }
            
            if (strict) {
                break;
            }
        }
        
        return false;
    }
    
    /**
     * Load errors are shown without stopping the layout. The panel is registered as a selection
     * listener so row changes reach it. The divider goes 200 scaled pixels above the bottom; for
     * example, a height of 800 at scale 1.5 gives 500.
     */
    protected static void showDetail (LoadRequest detailData) {
        actionContext.hideDetailsItem.setEnabled (true);
        
        if (SPVFrame.isRibbonMode()) {
           ((RibbonPanel) JFrameRibbonTest.ribbon.bodyContent).applyFilterButton.setEnabled(true);
        }
        
        try {
           DetailPanel.loadProject(detailData);
        } catch (Exception e) {
            Log.showError (e.getMessage());
        }
        
        addSelectionListener((SelectionListener) detailPanel);
        mainSplit.setDividerLocation(
            mainSplit.getSize().height - (int) (200.0F * BrowserLauncher.getScale()));
        mainSplit.setBottomComponent(detailPanel);
        mainSplit.setAlignmentX (Component.LEFT_ALIGNMENT);
        mainSplit.setResizeWeight (1.0);
        mainSplit.validate();
    }
    
    /**
     * Collects each resource id once from the task's assignments. A task with none changes
     * nothing; in strictMode the loop stops before adding any id.
     */
    protected static void showTaskResources(TaskEntry task)
    {
        boolean strict = StringDecoder.strictMode;
        Vector<Integer> idList = new Vector<Integer>();
        LinkedList list = task.getAssignments();

        if (null == list || list.size() == 0) {
            return;
        }
        
        ListIterator li = (ListIterator) list.iterator();

        while (li.hasNext()) {
            Integer id = ((ResourceAssignmentInfo) li.next()).getResource().getId();

            if (strict) {
                break;
            }
            
            if (!idList.contains(id)) {
                idList.add(id);
            }
        }

        showBottomPanel(idList);
    }

    protected static void showResource (ProjectResource resource)
    {
        if (null != resource) {
            Vector<Integer> list = new Vector<Integer>();

            list.add (resource.getId());
            showBottomPanel (list);
        }
    }

    /**
     * A resize weight of 0.66 gives about two thirds of any extra height to the top view.
     */
    protected static void showBottomPanel (Vector<Integer> ids)
    {        
        if (SPVFrame.isRibbonMode()) {
            ((RibbonPanel) JFrameRibbonTest.ribbon.bodyContent).applyFilterButton.setEnabled(true);
        }
        
        actionContext.hideDetailsItem.setEnabled (true);
        resultPanel.showIds (ids);
        mainSplit.setBottomComponent (resultPanel.getPanel());
        mainSplit.setResizeWeight (0.66);
        mainSplit.validate();
    }

    protected static void showTimeline (DateSelection timelineData)
    {
        if (SPVFrame.isRibbonMode()) {
           ((RibbonPanel) JFrameRibbonTest.ribbon.bodyContent).applyFilterButton.setEnabled(true);
        }
        
        actionContext.hideDetailsItem.setEnabled (true);
        try {
           TimelinePanel.load (timelineData);
        } catch (Exception e) {
            Log.showError (e.getMessage());
        }
        mainSplit.setBottomComponent (timelinePanel);
        mainSplit.setResizeWeight (1.0);
        // Leaves the timeline its preferred height plus 50 pixels at the bottom.
        mainSplit.setDividerLocation (
            mainSplit.getSize().height - timelinePanel.getPreferredSize().height - 50);
        mainSplit.validate();
    }
    
    /**
     * Alt inverts the toggle mode; for example, toggle mode on with Alt down gives false.
     */
    public static boolean isAltToggled(MouseEvent me)
    {
        if (me.isAltDown()) {
            return !actionContext.toggleMode;
        } else {
            return actionContext.toggleMode;
        }
    }
    
    public static boolean isToggled()
    {
        return actionContext.toggleMode;
    }
    
    public static void hideBottom()
    {
        if (isBottomVisible()) {
            mainSplit.setBottomComponent(null);
            actionContext.hideDetailsItem.setEnabled(false);
            
            if (SPVFrame.isRibbonMode()) {
               ((RibbonPanel) JFrameRibbonTest.ribbon.bodyContent).applyFilterButton.setEnabled(false);
            }            
        }
    }
    
    public static boolean isBottomVisible()
    {
        return null != mainSplit.getBottomComponent();
    }
    
    public static TaskTab getFirstConfig()
    {
        return configs.get(0);
    }
    
    public static TaskTab getCurrentConfig()
    {
        // A non-tab view falls back to the first tab.
        return (currentView.getView() instanceof TaskTab) ? ((TaskTab) currentView.getView()) : configs.get(0);
    }
    
    /**
     * One row unless tabs are kept separate and the current tab's view gives its own count.
     */
    public static int getBarRowCount()
    {
        int rowCount = 1;
        
        if (Settings.separateTabs().getValue()) {
            TaskTab config = getCurrentConfig();
            
            if (config != null) {
                TaskView currentTab = config.getStyleSet();
            
                if (currentTab != null) {
                    rowCount = currentTab.getBarRowCount();
                }
            }
        }
        
        return rowCount;
    }
    
    public static NetworkModel getNetworkModel()
    {
        return networkModel;
    }

    public static String getFilePath()
    {
        return filePath;
    }
    
    /**
     * A new top-level path drops the list of merged items.
     */
    public static void setFilePath(String path)
    {
        openedItems.clear();
        filePath = path;
    }

    /**
     * When tabs share state, the current tab gives up its preserved selection before a view
     * switch.
     */
    public static void resetConfigView()
    {
        if (currentView.getView() != null && currentView.getView() instanceof TaskTab) {
            if (!Settings.separateTabs().getValue()) {
                ((TaskTab) currentView.getView()).setPreserveSelection(false);
            }
        }
    }

    public static String getProfileName()
    {
        return profileName;
    }

    /**
     * The argument after strings[5] is the output file, and the other argument is the input.
     * Return codes are 2 for missing arguments, an unready project or strictMode, 1 for a
     * ReportException, and 0 after saving. main passes the code to System.exit.
     */
    protected static int runCommandLine(String args[])
    {
        boolean strict = StringDecoder.strictMode;
        String inputFile = null;
        String outputFile = null;
        boolean nextIsOutput = false;
        String argument;
        String arg[] = args;
        int i = args.length;

        for (int j = 0; (j < i); j++) {
            argument = arg[j];
            
            if (null != argument) {
                if (nextIsOutput) {
                    outputFile = argument;
                    nextIsOutput = false;
                } else if (strings[5].length() > 0 && argument.equals(strings[5])) {
                    nextIsOutput = true;                    
                } else if (inputFile != null && strings[5].length() == 0) {
                    // the output option is hidden: the output is told apart by its place, after the input
                    outputFile = argument;
                } else {
                    inputFile = argument;
                }
            }
            
            if (strict) {
                break;
            }            
        }

        ProjectImporter commandData = new ProjectImporter();

        if (null == inputFile || null == outputFile) {
            System.err.println(strings[9]);
            return 2;
        }

        try {
            if (null != inputFile && null != outputFile) {
                // Opened with imageMode, which main set from the license check before calling
                // this.
                commandData.open(inputFile, imageMode);

                if (!commandData.isReady()) {
                    System.err.println(strings[9]);
                    return 2;
                }

                commandData.save(outputFile);
                if (strict) {
                    System.err.println(strings[9]);
                    return 2;
                }
            }
        } catch (ReportException e) {
            System.err.println(strings[8] + e.getMessage());
            return 1;
        }

        System.out.println(strings[6] + outputFile + strings[7]);
        return 0;
    }
    
    /**
     * The chosen look and feel is cached for getLookAndFeel; a failure shows an error and leaves
     * lookAndFeel unset.
     */
    protected static void initSystemLookAndFeel() {
        try {
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
            lookAndFeel = UIManager.getLookAndFeel();
        } catch (Exception ex) {
            Log.showError(strings[26]);
        }
    }
    
    /**
     * Duplicates are ignored, so a panel shown twice is notified once.
     */
    public static void addSelectionListener(SelectionListener listener) {
        if (!selectionListeners.contains(listener)) {
            selectionListeners.add(listener);
        }
    }
    
    protected static void clearSelectionListeners() {
        selectionListeners.clear();
    }
    
    /**
     * Notifies listeners by index, or only the first one in strictMode.
     */
    public static void notifyRowNavigator(RowNavigator navigator) {
        boolean strict = StringDecoder.strictMode;
        if (null != selectionListeners) {
            int i = 0;
            do {
                if (i >= selectionListeners.size()) {
                    return;
                }
                selectionListeners.elementAt(i).rowChanged(navigator);
                i++;
            } while (!strict);
        }
    }
    
    public String getFileName() {
        return fileName;
    }
    
    /**
     * Reused across loads. The tabs come first and the panels follow, which is the order in which
     * finishLoad calls dataLoaded.
     */
    protected void buildLoadListeners() {        
        if (loadListeners != null) {
            loadListeners.clear();
        } else {
            loadListeners = new LinkedList<ProjectLoadListener>();
        }
        
        loadListeners.addAll(configs);
        loadListeners.add(dataHolder);
        loadListeners.add(taskGraphPanel);
        loadListeners.add(resultTablePanel);
        loadListeners.add(resultPanel);
        loadListeners.add(hierarchyPanel);
        loadListeners.add(chartModel);
        loadListeners.add(tablePanel);
        loadListeners.add(ShadowDataFileManager.getInstance());
        loadListeners.add(pageLayoutView);
    }
    
    void addComponent(Component component) {
        if (!componentList.contains(component)) {
            componentList.add(component);
        }
    }

    public static ArrayList<Component> getComponentList() {
        return componentList;
    }
    
    public static boolean isLoadedFlag() {
        return loadedFlag;
    }

    public static ActionContext getActionContext() {
        return actionContext;
    }

    public static LookAndFeel getLookAndFeel() {
        return lookAndFeel;
    }

    // the look and feel set first in look-and-feel mode 0: the system's
    public static String getPreferredLookAndFeel() {
        return UIManager.getSystemLookAndFeelClassName();
    }

    // the exit paths release the loaded project before the program ends
    public boolean needsCleanup() {
        return project != null;
    }

    public void cleanup() {
        project = null;
        filePath = null;
    }

    public static ProjectImporter getProject() {
        return project;
    }

    public static void setImageMode(boolean imgMode) {
        imageMode = imgMode;
    }
    
    /**
     * Only the back and forward items are affected.
     */
    public void setButtonsEnabled(boolean enabled) {
        actionContext.backItem.setEnabled(enabled);
        actionContext.forwardItem.setEnabled(enabled);
    }
    
    /**
     * Startup order: look and feel and settings are loaded, the profile name is read in mode 0,
     * arguments are handled, and the license is checked. Command-line conversion may exit early;
     * otherwise the frame is built with the last view pending.
     */
    public static void main(String args[])
    {
        boolean strict = StringDecoder.strictMode;
        BrowserLauncher.initLookAndFeel();
        Settings.load();
        new AppInitializer();

        if (BrowserLauncher.getLookAndFeelMode() == 0) {
            profileName = new ProfileReader().readProfileName();
        }

        String customizePath = null;
        boolean cmdFlag = false;

        if (!BrowserLauncher.isWindowsOs()) {
            StringBuffer buf = new StringBuffer();
            boolean nextIsProfile = false;
            boolean nextIsCustomize = false;
            
            for (String arg : args) {
                if (strict) {
                    break;
                }
                
                if (null == arg) {
                    continue;
                }
                
                // Each non-null argument is logged.
                Log.logInfo(strings[20] + arg + strings[19]);
                
                if (nextIsProfile) {
                    // A profile from the arguments is used only when no profile name was read
                    // before.
                    if (profileName.length() == 0) {
                        Log.logInfo(strings[12]);
                        profileName = arg;
                    }

                    nextIsProfile = false;
                    continue;
                }

                if (nextIsCustomize) {
                    if (null == customizePath || customizePath.isEmpty()) {
                        Log.logInfo(strings[15]);
                        customizePath = arg;
                    }

                    nextIsCustomize = false;
                    continue;
                }

                if (!hasPrefix(arg, "")) {
                    buf.append(arg);
                    buf.append(" ");
                    continue;
                }

                if (arg.equals(strings[13])) {
                    nextIsProfile = true;
                } else if (arg.equals(strings[17])) {
                    nextIsCustomize = true;
                } else if (arg.equals(strings[18])) {
                    skipFlag = true;
                } else if (arg.equals(strings[5])) {
                    cmdFlag = true;
                }
            }  

            // A failed license check ends the program with status 0.
            if (! BrowserLauncher.checkLicense (false, 0, true, customizePath)) {
                System.exit (0);
            }

            if (cmdFlag) {
                // With the command-line option, either license check lets runCommandLine convert
                // and exit with its code; otherwise startup continues with the window.
                imageMode = BrowserLauncher.checkLicense (false, 2, false, customizePath);
                if (imageMode ||
                    BrowserLauncher.checkLicense (false, 0, true, customizePath)) {
                    System.exit (runCommandLine (args));
                }
            }

            // The collected arguments, joined by spaces and trimmed, become the file the
            // constructor validates and loads.
            filePath = buf.toString().trim();
        } else if (!BrowserLauncher.checkLicense(false, 0, true, "")) {
            System.exit(0);
        }

        if (BrowserLauncher.getLookAndFeelMode() == 0) {
            initSystemLookAndFeel();
        }

        StringDecoder.setProperty(strings[11], strings[14]);
        StringDecoder.setProperty(strings[16], strings[14]);

        // Read before the frame is built, since finishLoad shows this view after the first load
        // and resets it.
        startView = Settings.lastView().getValue();
        SPVFrame frame = new SPVFrame();
        frame.setDefaultCloseOperation (JFrame.EXIT_ON_CLOSE);
        frame.setVisible(true);
    }
}
