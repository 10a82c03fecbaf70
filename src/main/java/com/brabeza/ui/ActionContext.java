/*
 * Builds the main window's menu bar and sends every menu item, relayed toolbar button and ribbon
 * call through one dispatcher, perform, keyed by a command number. Each item holds a CommandAction
 * that carries a command constant and an index, and its actionPerformed hands both to perform.
 * perform picks the work with a switch and reads the view shown from SPVFrame.currentView.
 * createMenuBar must run first, because it sets frame and fills every item field the other methods
 * use. The recent-file slots and the view radio group are state that refreshRecentFiles, setState
 * and clearSelection update later.
 */
package com.brabeza.ui;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.LinkedList;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.JTree;

/**
 * The menu bar of the main window and the controls that share its commands (the toolbar buttons the ribbon relays to).
 * The texts of the product are hidden, so the items carry blank labels.
 */
public class ActionContext
{
    /**
     * Command numbers that CommandAction carries and perform switches on. RECENT and EXPORT_VIEW
     * are the only ones that also use the action's index.
     */
    static final int OPEN = 0;
    static final int SAVE_AS = 1;
    static final int PRINT = 2;
    static final int EXIT = 3;
    static final int SETTINGS = 4;
    static final int BACK = 5;
    static final int FORWARD = 6;
    static final int HIDE_DETAILS = 7;
    static final int EXPAND = 8;
    static final int COLLAPSE = 9;
    static final int SELECT_ALL = 10;
    static final int EXPORT_VIEW = 11;
    static final int FIND = 12;
    static final int FIND_NEXT = 13;
    static final int FIND_PREVIOUS = 14;
    static final int FILTER = 15;
    static final int CLEAR_FILTER = 16;
    static final int FIRST_MODE = 17;
    static final int SECOND_MODE = 18;
    static final int RECENT = 19;
    static final int COPY = 20;
    static final int PICK_TASKS = 21;

    /**
     * Set by createMenuBar and null until then; perform's OPEN, RECENT, PRINT, EXIT and SETTINGS
     * cases dereference it.
     */
    protected SPVFrame frame = null;
    /**
     * perform sets this to true for SECOND_MODE and false for FIRST_MODE, and sets the two mode
     * buttons to match.
     */
    public boolean toggleMode = false;
    /**
     * The last value passed to setState, stored even when no view entry matches it.
     */
    protected int state = 0;
    /**
     * The paths behind recentItems, slot for slot; a slot is null when the settings list has fewer
     * entries than slots.
     */
    protected String[] recentPaths = new String[4];

    public JMenuItem openItem, saveItem, exportFileItem, printItem, printPreviewItem, webPageItem, exitItem;
    public JMenuItem settingsMenuItem, exportDelimitedItem, printMenuItem, saveMenuItem;
    public JMenuItem backItem, forwardItem, hideDetailsItem, expandItem, collapseItem, selectAllItem, exportViewItem;
    public JMenuItem findItem, findNextItem, findPreviousItem, filterItem, clearFilterItem, copyItem, pickTasksItem;
    /**
     * Four slots, one for each slot of recentPaths; refreshRecentFiles decides which of them
     * appear in the menu.
     */
    public JMenuItem[] recentItems = new JMenuItem[4];
    public JButton selectAllButton, filterButton, clearFilterButton, searchButton;
    public JButton backButton, forwardButton, expandAllButton, helpButton, exportViewButton;
    public JButton printControl, printPreviewControl;
    public JToggleButton firstModeButton, secondModeButton;
    /**
     * Holds the text that find searches for; the field is 12 columns wide.
     */
    public JTextField searchField = new JTextField(12);
    /** the view menu's entries by MenuAction's label index (4 is no entry) */
    public JRadioButtonMenuItem[] viewItems = new JRadioButtonMenuItem[11];
    /**
     * Holds the ten view entries, so at most one of them is selected at a time.
     */
    protected ButtonGroup viewGroup = new ButtonGroup();
    protected JMenu fileMenu, viewMenu;

    /** one command of the menu; several controls may run it */
    class CommandAction extends AbstractAction
    {
        /**
         * Selects the case that perform runs.
         */
        final int command;
        /**
         * For RECENT this is the recentPaths slot; for EXPORT_VIEW it is handed to exportToFile.
         * Every other command is built with 0.
         */
        final int index;

        CommandAction(int command, int index)
        {
            super("");
            this.command = command;
            this.index = index;
        }

        public void actionPerformed(ActionEvent e)
        {
            perform(command, index);
        }
    }

    /**
     * Stores the owner, then builds the file, edit, view and help menus. It then builds the
     * relayed controls from the items' actions, sets the starting enabled states and fills the
     * recent files. Calling it again replaces every item field with new objects.
     */
    public JMenuBar createMenuBar(SPVFrame owner)
    {
        frame = owner;
        JMenuBar bar = new JMenuBar();
        fileMenu = new JMenu("");
        openItem = item(fileMenu, OPEN);
        saveItem = item(fileMenu, SAVE_AS);
        // This item runs the same SAVE_AS command as saveItem.
        exportFileItem = item(fileMenu, SAVE_AS);
        exportViewItem = item(fileMenu, EXPORT_VIEW);
        fileMenu.addSeparator();
        // printItem takes the frame's own print action rather than a CommandAction, so perform's
        // PRINT case is reached through printPreviewItem and printPreviewControl instead.
        printItem = fileMenu.add(owner.createPrintAction());
        printPreviewItem = item(fileMenu, PRINT);
        fileMenu.addSeparator();

        // The recent items are only created here. refreshRecentFiles inserts the ones that have a
        // path between the two separators around this loop.
        for (int i = 0; i < recentItems.length; i++) {
            recentItems[i] = new JMenuItem(new CommandAction(RECENT, i));
        }

        fileMenu.addSeparator();
        settingsMenuItem = item(fileMenu, SETTINGS);
        exitItem = item(fileMenu, EXIT);
        bar.add(fileMenu);

        JMenu editMenu = new JMenu("");
        selectAllItem = item(editMenu, SELECT_ALL);
        copyItem = item(editMenu, COPY);
        pickTasksItem = item(editMenu, PICK_TASKS);
        findItem = item(editMenu, FIND);
        findNextItem = item(editMenu, FIND_NEXT);
        findPreviousItem = item(editMenu, FIND_PREVIOUS);
        editMenu.addSeparator();
        filterItem = item(editMenu, FILTER);
        clearFilterItem = item(editMenu, CLEAR_FILTER);
        bar.add(editMenu);

        viewMenu = new JMenu("");
        MenuAction menuAction = new MenuAction(this);

        // Index 4 is skipped and stays null. setState and setTabsEnabled never use it, so the
        // group ends up with ten entries.
        for (int i = 0; i < viewItems.length; i++) {
            if (i != 4) {
                viewItems[i] = new JRadioButtonMenuItem("");
                // One MenuAction serves all the view entries.
                viewItems[i].addActionListener(menuAction);
                viewGroup.add(viewItems[i]);
                viewMenu.add(viewItems[i]);
            }
        }

        viewMenu.addSeparator();
        backItem = item(viewMenu, BACK);
        forwardItem = item(viewMenu, FORWARD);
        hideDetailsItem = item(viewMenu, HIDE_DETAILS);
        expandItem = item(viewMenu, EXPAND);
        collapseItem = item(viewMenu, COLLAPSE);
        bar.add(viewMenu);

        JMenu helpMenu = new JMenu("");
        webPageItem = new JMenuItem(new OpenLocalizedUrlAction(this));
        helpMenu.add(new JMenuItem(new OpenUrlAction(this)));
        helpMenu.add(webPageItem);
        bar.add(helpMenu);

        // the commands again under the names the ribbon relays to
        saveMenuItem = saveItem;
        printMenuItem = printItem;
        // This item is not added to any menu here. It runs EXPORT_VIEW with index 1, where
        // exportViewItem passes 0.
        exportDelimitedItem = new JMenuItem(new CommandAction(EXPORT_VIEW, 1));
        // Each button shares its item's CommandAction object, so a click on either control makes
        // the same perform call.
        selectAllButton = new JButton(selectAllItem.getAction());
        filterButton = new JButton(filterItem.getAction());
        clearFilterButton = new JButton(clearFilterItem.getAction());
        searchButton = new JButton(findItem.getAction());
        backButton = new JButton(backItem.getAction());
        forwardButton = new JButton(forwardItem.getAction());
        expandAllButton = new JButton(expandItem.getAction());
        // The help button gets its own OpenUrlAction instead of sharing the help menu item's
        // action.
        helpButton = new JButton(new OpenUrlAction(this));
        exportViewButton = new JButton(exportViewItem.getAction());
        printControl = new JButton(printItem.getAction());
        printPreviewControl = new JButton(printPreviewItem.getAction());
        firstModeButton = new JToggleButton(new CommandAction(FIRST_MODE, 0));
        secondModeButton = new JToggleButton(new CommandAction(SECOND_MODE, 0));
        // The first mode starts selected, which matches toggleMode starting as false.
        firstModeButton.setSelected(true);

        // These three items start disabled, and nothing in this class enables them again.
        backItem.setEnabled(false);
        forwardItem.setEnabled(false);
        hideDetailsItem.setEnabled(false);
        // Both refresh calls read items built above, so they have to come last.
        refreshRecentFiles();
        refreshMenus();
        return bar;
    }

    /**
     * Adds an item that runs command with index 0 to the end of menu and returns it.
     */
    protected JMenuItem item(JMenu menu, int command)
    {
        JMenuItem menuItem = new JMenuItem(new CommandAction(command, 0));
        menu.add(menuItem);
        return menuItem;
    }

    protected void perform(int command, int index)
    {
        // view is null when no view is current. Each case either checks for null or uses
        // instanceof, which is false for null.
        ActiveView view = (SPVFrame.currentView == null) ? null : SPVFrame.currentView.getView();
        FilterRequest request;

        switch (command) {
        case OPEN:
            new OpenFileHandler(frame).run();
            break;
        case RECENT:
            // An empty slot does nothing.
            if (recentPaths[index] != null) {
                // The stored path goes through validateFile, and the file is loaded only if the
                // resulting path is not null.
                SPVFrame.setFilePath(frame.validateFile(recentPaths[index]));

                if (SPVFrame.getFilePath() != null) {
                    frame.loadCurrentFile();
                }
            }
            break;
        case SAVE_AS:
            BrowserLauncher.chooseSaveFile();
            break;
        case PRINT:
            frame.printCurrentView();
            break;
        case EXIT:
            frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
            break;
        case SETTINGS:
            SettingsDialog.showDialog(frame);
            break;
        case BACK:
        case FORWARD:
            request = (command == BACK) ? NavigationHistory.back() : NavigationHistory.forward();

            // A null request from the history leaves the view as it is.
            if (request != null) {
                SPVFrame.beginBusy();
                SPVFrame.activateView(request);
                // Keeps the view menu's radio entry in step with the view that was just restored.
                setViewType(request.getView().getViewType());
                SPVFrame.setBusy(true);
            }
            break;
        case HIDE_DETAILS:
            SPVFrame.hideBottom();
            break;
        case EXPAND:
        case COLLAPSE:
            if (view != null) {
                // Takes the first JTree found depth-first in the view's component. When there is
                // none, the loop below starts at -1 and does nothing.
                JTree tree = (JTree) findComponent(view.getComponent(), JTree.class);

                // Rows are walked from last to first. Expanding or collapsing row r only adds or
                // removes rows after r, so the lower rows still to be visited keep their indexes.
                // Only the rows present at the start are changed: with rows 0..2, expanding row 2
                // adds rows 3 and 4, and the loop then goes on with row 1.
                for (int row = tree == null ? -1 : tree.getRowCount() - 1; row >= 0; row--) {
                    if (command == EXPAND) {
                        tree.expandRow(row);
                    } else {
                        tree.collapseRow(row);
                    }
                }
            }
            break;
        case SELECT_ALL:
            // instanceof is false for a null view, so no check for null is needed here.
            if (view instanceof Selectable) {
                ((Selectable) view).selectAll();
            }
            break;
        case COPY:
            if (view instanceof Selectable) {
                ((Selectable) view).copySelection();
            }
            break;
        case PICK_TASKS:
            if (view instanceof TaskTab) {
                new TaskPickerDialog().showDialog(((TaskTab) view).getSelectedItems());
            }
            break;
        case EXPORT_VIEW:
            // index is 0 when the call comes from exportViewItem and 1 when it comes from
            // exportDelimitedItem.
            if (view instanceof Exportable) {
                ((Exportable) view).exportToFile(index);
            }
            break;
        case FIND:
        case FIND_NEXT:
            // FIND and FIND_NEXT both search forward from the selected row.
            find(view, 1);
            break;
        case FIND_PREVIOUS:
            find(view, -1);
            break;
        case FILTER:
        case CLEAR_FILTER:
            // CLEAR_FILTER resets the toolbar first, so both commands end in the same applyFilter
            // call.
            if (view instanceof FilterListener) {
                FilterToolBar toolBar = ((FilterListener) view).getFilterToolBar();

                if (command == CLEAR_FILTER) {
                    toolBar.reset();
                }

                ((FilterListener) view).applyFilter(false, toolBar);
            }
            break;
        case FIRST_MODE:
        case SECOND_MODE:
            // The two buttons are kept in step here rather than by a ButtonGroup; setAltState also
            // goes through this case.
            toggleMode = (command == SECOND_MODE);
            firstModeButton.setSelected(!toggleMode);
            secondModeButton.setSelected(toggleMode);
            break;
        default:
            break;
        }
    }

    // selects the next (or previous) row of the view's table that holds the search text
    protected void find(ActiveView view, int step)
    {
        // The search is a case-insensitive substring match on the trimmed text.
        String text = searchField.getText().trim().toLowerCase();

        // Does nothing when the text is blank or no view is current.
        if (view == null || text.length() == 0) {
            return;
        }

        JTable table = (JTable) findComponent(view.getComponent(), JTable.class);

        if (table == null || table.getRowCount() == 0) {
            return;
        }

        int rows = table.getRowCount();
        int row = table.getSelectedRow();

        // Makes at most one pass over the rows, wrapping at the ends, so the row selected at the
        // start is checked last.
        for (int n = 0; n < rows; n++) {
            // Adding rows keeps the index from going negative. With 5 rows and row 0 selected,
            // stepping by -1 gives (0 - 1 + 5) % 5 = 4, the last row; with row 4 selected,
            // stepping by 1 gives 0.
            row = (row + step + rows) % rows;

            // Columns are checked left to right in table order. The first cell that matches
            // selects its row and scrolls that cell into view.
            for (int col = 0; col < table.getColumnCount(); col++) {
                Object value = table.getValueAt(row, col);

                // Null cells never match.
                if (value != null && value.toString().toLowerCase().indexOf(text) > -1) {
                    table.setRowSelectionInterval(row, row);
                    table.scrollRectToVisible(table.getCellRect(row, col, true));
                    return;
                }
            }
        }
    }

    /**
     * Searches depth-first in component order and returns root itself when it already matches. A
     * null root, or no match at all, gives null.
     */
    protected static Component findComponent(Component root, Class type)
    {
        if (root == null || type.isInstance(root)) {
            return root;
        }

        if (root instanceof Container) {
            Component[] children = ((Container) root).getComponents();

            for (int i = 0; i < children.length; i++) {
                Component found = findComponent(children[i], type);

                if (found != null) {
                    return found;
                }
            }
        }

        return null;
    }

    /** the ribbon's mode buttons set the toggle mode */
    public void setAltState(boolean alt)
    {
        // Goes through perform so that toggleMode and both mode buttons change together.
        perform(alt ? SECOND_MODE : FIRST_MODE, 0);
    }

    public void settingsAction(ActionEvent evt)
    {
        // This and the two methods below run the same CommandAction as the menu item, with the
        // caller's event.
        settingsMenuItem.getAction().actionPerformed(evt);
    }

    public void findAction(ActionEvent evt)
    {
        findItem.getAction().actionPerformed(evt);
    }

    public void filterAction(ActionEvent evt)
    {
        filterItem.getAction().actionPerformed(evt);
    }

    /** enables the view menu's entries of the file's tabs */
    public void setTabsEnabled(boolean enabled)
    {
        // Under setState's mapping these are the entries for states 0, 12 and 13.
        viewItems[9].setEnabled(enabled);
        viewItems[2].setEnabled(enabled);
        viewItems[5].setEnabled(enabled);
    }

    public void setViewType(int type)
    {
        // The view type is used directly as the state number.
        setState(type);
    }

    /** the recent files as the settings keep them, one item each */
    public void refreshRecentFiles()
    {
        LinkedList<String> paths = Settings.recentFiles().getValue();

        // Each item is removed before it may be inserted again, so repeated calls don't add
        // duplicates.
        for (int i = 0; i < recentItems.length; i++) {
            fileMenu.remove(recentItems[i]);
            recentPaths[i] = (paths != null && i < paths.size()) ? paths.get(i) : null;

            if (recentPaths[i] != null) {
                // For example, the path "/work/plan.xml" in slot 1 is shown as "2 plan.xml", with
                // the full path as its tooltip.
                recentItems[i].setText((i + 1) + " " + new File(recentPaths[i]).getName());
                recentItems[i].setToolTipText(recentPaths[i]);
                // The last three menu entries are the separator, settings and exit, so each item
                // goes in just before that separator, after the items inserted before it. With no
                // recent items the menu holds 11 entries, so the first one is inserted at position
                // 8.
                fileMenu.insert(recentItems[i], fileMenu.getItemCount() - 3);
            }
        }
    }

    /** the items that need a loaded project */
    public void refreshMenus()
    {
        // With no project loaded, all three items are disabled.
        boolean loaded = SPVFrame.getProject() != null;
        saveItem.setEnabled(loaded);
        printItem.setEnabled(loaded);
        printPreviewItem.setEnabled(loaded);
    }

    /** a new view starts with an empty search */
    public void reset()
    {
        searchField.setText("");
    }

    /** marks the view menu's entry of the view shown (MenuAction's label index, or a view type) */
    public void setState(int newState)
    {
        state = newState;
        int index = -1;

        // Maps a state to a view entry; for example, setState(3) selects viewItems[7]. Any
        // unlisted value leaves the current selection as it is.
        switch (newState) {
        case 0:
            index = 9;
            break;
        case 1:
            index = 10;
            break;
        case 2:
            index = 1;
            break;
        case 3:
            index = 7;
            break;
        case 4:
            index = 8;
            break;
        case 9:
            index = 0;
            break;
        case 10:
            index = 3;
            break;
        case 11:
            index = 6;
            break;
        case 12:
            index = 2;
            break;
        case 13:
            index = 5;
            break;
        default:
            break;
        }

        if (index >= 0) {
            viewItems[index].setSelected(true);
        }
    }

    public void clearSelection()
    {
        // Deselects all the view entries, which the group alone can do.
        viewGroup.clearSelection();
    }
}
