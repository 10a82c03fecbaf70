/*
 * Drives a ribbon-style main window through its real controls on the event dispatch thread and
 * checks the effects on the static state held by SPVFrame. Class setup writes the same sample
 * MSPDI content to two temp files, builds one frame on the EDT and loads the first file. Every
 * test then shares that frame and its loaded project, so one test can change the current view, the
 * window bounds or the open file for the next. Loading polls SPVFrame until a new project is in
 * place and flagged as loaded. Every click is followed by flush so that queued UI work settles
 * before the assertions run.
 */
package com.brabeza.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import com.brabeza.ProjectImporter;
import com.brabeza.SampleSchedule;

/**
 * Issue 11: the ribbon frame, built directly (behind the licence check) with a loaded MSPDI file; its controls are
 * driven through their listeners.
 */
public class RibbonFrameTest {

    /**
     * Built once on the EDT in start and shared by all tests; it is static because a BeforeClass
     * method is static.
     */
    private static JFrameRibbonTest frame;
    /**
     * Two separate paths let the recent-files test switch from one file to the other; their
     * contents are the same, so only the path tells them apart.
     */
    private static File first;
    private static File second;

    @BeforeClass
    public static void start() throws Exception {
        first = File.createTempFile("ribbon-a", ".xml");
        second = File.createTempFile("ribbon-b", ".xml");
        first.deleteOnExit();
        second.deleteOnExit();
        SampleSchedule.writeMspdi(first);
        SampleSchedule.writeMspdi(second);
        // The frame is constructed on the EDT, and invokeAndWait guarantees that frame is assigned
        // before load uses it.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                frame = new JFrameRibbonTest();
            }
        });
        load(first.getPath());
    }

    /** opens a file as the frame's Open does and waits until it is shown */
    private static void load(final String path) throws Exception {
        // Captured before loading because the load finishes asynchronously; waitForLoad compares
        // against it to tell a fresh project from the one already open.
        final ProjectImporter before = SPVFrame.getProject();
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                // Follows the same two steps as the frame's own Open: validate and store the path,
                // then load the stored file.
                SPVFrame.setFilePath(frame.validateFile(path));
                frame.loadCurrentFile();
            }
        });
        waitForLoad(before);
    }

    private static void waitForLoad(ProjectImporter before) throws Exception {
        // Polls every 50 ms for at most 30 seconds; on timeout it returns without failing, so an
        // unfinished load only shows up in the assertions that follow.
        long end = System.currentTimeMillis() + 30000L;
        // A load counts as done only when a project exists, it is not the same object as before,
        // and the loaded flag is set; the identity check matters whenever a project was already
        // open.
        while ((SPVFrame.getProject() == null || SPVFrame.getProject() == before || !SPVFrame.isLoadedFlag())
                && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        flush();
    }

    private static void flush() throws Exception {
        // The sleep gives background work time to post its updates to the EDT; the empty
        // invokeAndWait then blocks until everything queued so far has run.
        Thread.sleep(200);
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
            }
        });
    }

    private static RibbonPanel body() {
        // Reaches the ribbon through a static field of JFrameRibbonTest, not through the frame
        // instance.
        return JFrameRibbonTest.ribbon.getRibbonContent();
    }

    private static void click(final AbstractButton button) throws Exception {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                button.doClick();
            }
        });
        flush();
    }

    @Test
    public void viewButtonsShowTheirViews() throws Exception {
        assertTrue(body().resultTableButton.isEnabled());
        click(body().resultTableButton);
        // The result table view is expected to report view type 1, and the project view type 0.
        assertEquals(1, SPVFrame.currentView.getView().getViewType());
        click(body().projectViewButton);
        assertEquals(0, SPVFrame.currentView.getView().getViewType());
    }

    @Test
    public void fileMenusDelimitedEntryExportsTheResourceList() throws Exception {
        click(body().projectViewButton);
        // Delimited export starts disabled in the project view and is expected to become usable
        // once the result table is shown.
        assertFalse(JFrameRibbonTest.ribbon.fileMenu.exportDelimitedButton.isEnabled());
        click(body().resultTableButton);
        final File out = File.createTempFile("resources", ".txt");
        out.deleteOnExit();
        // exportDelimitedButton relays to the action context's exportDelimitedItem
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                JFrameRibbonTest.ribbon.fileMenu.exportDelimitedButton.doClick();
            }
        });
        OtherViewsTest.answerChooser(out);
        flush();
        List<String> lines = Files.readAllLines(out.toPath());
        // The export of the sample schedule is expected to have four lines; the third begins with
        // "2Bob" and holds no comma at all.
        assertEquals(4, lines.size());
        assertTrue(lines.get(2).startsWith("2Bob"));
        assertFalse(lines.get(2).contains(","));
    }

    @Test
    public void ribbonFilterComboSetsTheToolbarsBox() throws Exception {
        click(body().projectViewButton);
        // The project view must implement FilterListener for this cast; the toolbar is taken
        // before the combo changes, so the assertion reads that same box.
        final FilterToolBar bar = ((FilterListener) SPVFrame.currentView.getView()).getFilterToolBar();
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                // Setting the index fires the combo's listeners on the EDT, and they are expected
                // to copy index 3 into the view toolbar's status box.
                body().statusCombo.setSelectedIndex(3);
            }
        });
        flush();
        assertEquals(3, bar.getStatusBox(true).getSelectedIndex());
    }

    @Test
    public void recentEntryOfTheFileMenuOpensItsFile() throws Exception {
        // Opening the second file leaves the first one in the recent list, which the loop below
        // searches.
        load(second.getPath());
        assertEquals(second.getPath(), SPVFrame.getFilePath());
        final RibbonMenuPanel menu = JFrameRibbonTest.ribbon.fileMenu;
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                menu.fitWidthToRecents();
            }
        });
        int index = -1;
        // Finds which of the four recent slots holds the first file by comparing tooltips; if
        // several match, the last wins, and no match leaves -1 and fails the assertion.
        for (int i = 0; i < 4; i++) {
            if (first.getPath().equals(SPVFrame.getActionContext().recentItems[i].getToolTipText())) {
                index = i;
            }
        }
        assertTrue(index >= 0);
        // recentButton1..4 carry RecentOneListener..RecentFourListener and run recentItems[0..3]
        Class<?>[] listeners = {RecentOneListener.class, RecentTwoListener.class, RecentThreeListener.class,
                RecentFourListener.class};
        AbstractButton entry = null;
        // Scans the menu's direct children and picks the button by the class of its listener, not
        // by its text or position, so it matches the slot found above.
        for (Component c : menu.getComponents()) {
            if (c instanceof AbstractButton) {
                for (ActionListener l : ((AbstractButton) c).getActionListeners()) {
                    if (listeners[index].isInstance(l)) {
                        entry = (AbstractButton) c;
                    }
                }
            }
        }
        assertNotNull(entry);
        ProjectImporter before = SPVFrame.getProject();
        click(entry);
        // click only waits briefly; waitForLoad waits for the reload itself, using the project
        // captured before the click.
        waitForLoad(before);
        assertEquals(first.getPath(), SPVFrame.getFilePath());
    }

    @Test
    public void viewsDropdownListsAddedViewsAndRunsTheChosenOne() throws Exception {
        final ActionListPanel menu = body().mainMenu;
        // One-element arrays let the anonymous Runnable hand its results back to the test thread.
        final int[] runs = new int[1];
        final JList[] list = new JList[1];
        final int[] heights = new int[2];
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                body().resetMenu();
                // The list is taken from the viewport of the menu panel's second child, which the
                // cast requires to be a JScrollPane.
                list[0] = (JList) ((JScrollPane) menu.getComponent(1)).getViewport().getView();
                heights[0] = list[0].getPreferredSize().height;
                AbstractAction action = new AbstractAction() {
                    public void actionPerformed(ActionEvent e) {
                        runs[0]++;
                    }
                };
                body().addMenuAction("a", action);
                body().addMenuAction("b", action);
                // Adding "a" a second time is expected not to add a row: the model size stays at
                // 2.
                body().addMenuAction("a", action);
                heights[1] = list[0].getPreferredSize().height;
                // Selects "b", then calls every mouse listener directly with a single click at
                // (1,1); the shared action is expected to run exactly once.
                list[0].setSelectedIndex(1);
                for (MouseListener l : list[0].getMouseListeners()) {
                    l.mouseClicked(new MouseEvent(list[0], 0, 0, 0, 1, 1, 1, false));
                }
            }
        });
        assertEquals(2, list[0].getModel().getSize());
        // The list's preferred height must grow with the added entries.
        assertTrue(heights[1] > heights[0]);
        assertEquals(1, runs[0]);
    }

    private static void mouse(Component target, int id, int x, int y) {
        // Only drag events carry BUTTON1_DOWN_MASK, as a real drag reports the held button in its
        // modifiers; press and release report BUTTON1 as the button with no modifiers.
        target.dispatchEvent(new MouseEvent(target, id, 0L, id == MouseEvent.MOUSE_DRAGGED ? MouseEvent.BUTTON1_DOWN_MASK : 0,
                x, y, 1, false, MouseEvent.BUTTON1));
    }

    @Test
    public void titleBarMovesAndEdgeResizesTheUndecoratedWindow() throws Exception {
        final Rectangle[] bounds = new Rectangle[3];
        // each step waits for the display to report the window's new bounds before the next one
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                // 0 is Frame.NORMAL, which clears any maximized state so that setBounds takes
                // effect.
                frame.setExtendedState(0);
                frame.setBounds(10, 10, 900, 600);
            }
        });
        flush();
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                bounds[0] = frame.getBounds();
                Component bar = JFrameRibbonTest.ribbon.getTitleBar();
                // Dragging the title bar from (300,10) to (330,30) is a shift of 30 by 20, so the
                // window moves from (10,10) to (40,30) at 900 by 600.
                mouse(bar, MouseEvent.MOUSE_PRESSED, 300, 10);
                mouse(bar, MouseEvent.MOUSE_DRAGGED, 330, 30);
                mouse(bar, MouseEvent.MOUSE_RELEASED, 330, 30);
            }
        });
        flush();
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                bounds[1] = frame.getBounds();
                Component root = frame.getRootPane();
                // Pressing the root pane's bottom-right pixel and dragging from width-1 to
                // width+39 and from height-1 to height+29 grows the window by 40 by 30, giving 940
                // by 630 at the same origin.
                mouse(root, MouseEvent.MOUSE_PRESSED, root.getWidth() - 1, root.getHeight() - 1);
                mouse(root, MouseEvent.MOUSE_DRAGGED, root.getWidth() + 39, root.getHeight() + 29);
                mouse(root, MouseEvent.MOUSE_RELEASED, root.getWidth() + 39, root.getHeight() + 29);
            }
        });
        flush();
        bounds[2] = frame.getBounds();
        // The frame is undecorated, so the move and the resize asserted below come from the
        // ribbon's own mouse handling, not from the platform.
        assertTrue(frame.isUndecorated());
        assertEquals(new Rectangle(40, 30, 900, 600), bounds[1]);
        assertEquals(new Rectangle(40, 30, 940, 630), bounds[2]);
    }

    /** lays the frame out at the given width and tells whether each group shows itself (not its header) */
    private static boolean[] groupsShownAtWidth(final int width) throws Exception {
        // One flag for each of the six groups, read as tab panels 0 to 5.
        final boolean[] shown = new boolean[6];
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                frame.setExtendedState(0);
                // The height stays at 600, so only the width decides which groups fit.
                frame.setSize(width, 600);
                // validate lays the frame out at once, so visibility reflects the new width when
                // it is read below.
                frame.validate();
                for (int i = 0; i < 6; i++) {
                    RibbonBase group = (RibbonBase) body().getTabPanel(i);
                    // A group counts as shown only when it is visible and its header is hidden; a
                    // collapsed group shows its header instead.
                    shown[i] = group.isVisible() && !group.getHeader().isVisible();
                }
            }
        });
        return shown;
    }

    @Test
    public void narrowRibbonCollapsesGroupsToHeadersThatPopThemUp() throws Exception {
        boolean[] wide = groupsShownAtWidth(1500);
        for (int i = 0; i < 6; i++) {
            assertTrue(wide[i]);
        }
        boolean[] narrow = groupsShownAtWidth(800);
        // At 800 pixels the first group still fits and the last collapses to its header.
        assertTrue(narrow[0]);
        assertFalse(narrow[5]);
        // the header pops the group up, and gives it back when the popup closes
        final RibbonBase last = (RibbonBase) body().getTabPanel(5);
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                // The header's screen location requires it to be showing, which holds here because
                // the last group is collapsed to its header at 800 pixels.
                last.getHeader().showPopup(last.getHeader().getLocationOnScreen());
            }
        });
        assertTrue(last.isPopupMode());
        assertTrue(last.isShowing());
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                // Calls focusLost directly with a null event, so the listener must close the popup
                // without reading the event.
                last.getFocusListener().focusLost(null);
            }
        });
        assertFalse(last.isPopupMode());
        // After the popup closes, the group must be back inside the ribbon content panel, and at
        // 800 pixels it is still collapsed.
        assertTrue(last.getParent() == body());
        assertFalse(groupsShownAtWidth(800)[5]);
    }
}
