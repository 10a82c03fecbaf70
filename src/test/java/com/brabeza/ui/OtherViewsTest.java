/*
 * Opens the sample schedule once, shows view 0, then switches views through SPVFrame.showView on
 * the event thread, passing a view number and an optional argument. Each test checks one view
 * against the known sample: three resources, ten tasks, Bob over-allocated. The views are read
 * through SPVFrame's static fields, so the tests rely on showView having filled the field of the
 * view asked for. Modal dialogs the views open are answered from another thread or found and
 * disposed, so no test blocks on one.
 */
package com.brabeza.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import com.brabeza.ProjectImporter;
import com.brabeza.SampleSchedule;
import com.brabeza.TaskEntry;

/**
 * The other views (issue 7), each opened through SPVFrame.showView on the loaded sample schedule
 * (10 tasks; Alice, Bob and Carol, Bob over-allocated).
 */
public class OtherViewsTest {
    @BeforeClass
    public static void load() throws Exception {
        final File file = File.createTempFile("views", ".xml");
        file.deleteOnExit();
        SampleSchedule.writeMspdi(file);
        TestFrames.open(file);
        // Leaves the task view current before any test runs.
        show(0, null);
    }

    /**
     * Runs showView on the event thread and waits, so the view's static field is filled when this
     * returns.
     */
    static void show(final int view, final Object arg) throws Exception {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                SPVFrame.showView(view, arg);
            }
        });
    }

    /**
     * The component shown inside the scroll pane's viewport.
     */
    static Component view(JScrollPane pane) {
        return pane.getViewport().getView();
    }

    @Test
    public void resourceListExportsItsResourcesAsCsv() throws Exception {
        show(1, null);
        // View 1 is the resource list, with one row for each of the three resources.
        assertSame(SPVFrame.resultTablePanel, SPVFrame.currentView.getView());
        assertEquals(3, SPVFrame.resultTablePanel.getTable().getRowCount());
        final File out = File.createTempFile("resources", ".csv");
        out.deleteOnExit();
        // The export shows a modal save dialog, so a second thread must find and approve it; it is
        // started before the blocking export call.
        new Thread() {
            public void run() {
                answerChooser(out);
            }
        }.start();
        SPVFrame.resultTablePanel.exportToFile(0);
        ArrayList<String> rows = new ArrayList<String>();
        BufferedReader in = new BufferedReader(new FileReader(out));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            // Only lines that contain a double quote count as resource rows; there must be three,
            // and the second, Bob's, must have ID 2, a quoted name and the group "Dev" in column
            // 3.
            if (line.contains("\"")) rows.add(line);
        }
        in.close();
        assertEquals(3, rows.size());
        String[] bob = rows.get(1).split(",");
        assertEquals("2", bob[0]);
        assertEquals("\"Bob\"", bob[1]);
        assertEquals("\"Dev\"", bob[3]);
    }

    // approves the save dialog of the export with the given file, looking for it on the event thread
    static void answerChooser(final File file) {
        // An array so the Runnable can set the flag; it ends the polling loop and stops a second
        // approval.
        final boolean[] done = {false};
        // Up to 100 tries 100 ms apart, about 10 seconds; if none succeeds, the export test fails
        // on its own asserts.
        for (int tries = 0; tries < 100 && !done[0]; tries++) {
            try {
                Thread.sleep(100);
                SwingUtilities.invokeAndWait(new Runnable() {
                    public void run() {
                        for (Window w : Window.getWindows()) {
                            for (JFileChooser chooser : TestFrames.find(w, JFileChooser.class)) {
                                // Only a showing save dialog is answered, and only once.
                                if (w.isShowing() && chooser.getDialogType() == JFileChooser.SAVE_DIALOG && !done[0]) {
                                    chooser.setSelectedFile(file);
                                    chooser.approveSelection();
                                    done[0] = true;
                                }
                            }
                        }
                    }
                });
            } catch (Exception e) {
                // An interrupt or a failure on the event thread ends the search.
                return;
            }
        }
    }

    @Test
    public void resultListShowsGroupsOrTheAskedResources() throws Exception {
        show(2, null);
        // The same QueryResult object is refilled by the second showView: 5 rows led by "Dev" at
        // first, then 2 rows led by "QA" for resource 3, which must be active.
        QueryResult all = SPVFrame.resultPanel.getQueryResult();
        assertEquals(5, all.getRowCount());
        assertEquals("Dev", all.getRow(0));
        Vector<Integer> ids = new Vector<Integer>();
        ids.add(Integer.valueOf(3));
        show(2, ids);
        assertEquals(2, all.getRowCount());
        assertEquals("QA", all.getRow(0));
        assertTrue(all.isActive(Integer.valueOf(3)));
    }

    @Test
    public void resultListCopyWithNothingSelectedSaysSo() throws Exception {
        show(2, null);
        // invokeLater rather than invokeAndWait, because copying with nothing selected shows a
        // modal message that would block the call; TestFrames.showing then looks for it.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                for (ResultTable table : TestFrames.find(SPVFrame.instance.getContentPane(), ResultTable.class)) {
                    table.clearSelection();
                }
                SPVFrame.actionContext.copyItem.doClick();
            }
        });
        JDialog message = TestFrames.showing(JDialog.class);
        assertNotNull(message);
        message.dispose();
    }

    @Test
    public void hierarchyShowsTheOutline() throws Exception {
        show(3, null);
        // View 3: the root must have three children, and the second, Phase B, four.
        JTree tree = (JTree) view((JScrollPane) SPVFrame.hierarchyPanel.getComponent());
        Object root = tree.getModel().getRoot();
        assertEquals(3, tree.getModel().getChildCount(root));
        Object phaseB = tree.getModel().getChild(root, 1);
        assertEquals("Phase B", phaseB.toString());
        assertEquals(4, tree.getModel().getChildCount(phaseB));
    }

    @Test
    public void tableViewHoldsTheLoadedFilesEntry() throws Exception {
        show(4, null);
        CopyableTable table = SPVFrame.tablePanel.getTable();
        // View 4: in the last column, row 5 must hold 10 and row 6 must hold 3.
        int last = table.getColumnCount() - 1; // an entry per file loaded
        assertEquals(Integer.valueOf(10), table.getValueAt(5, last));
        assertEquals(Integer.valueOf(3), table.getValueAt(6, last));
    }

    @Test
    public void graphAndNetworkShowTaskBoxesWithTheirLinks() throws Exception {
        // View 10 holds one box for each of the ten tasks; Build, Testing's first predecessor,
        // must sit to the left of Testing.
        show(10, null);
        TaskGraphPanel graph = SPVFrame.taskGraphPanel;
        assertEquals(10, graph.boxes.size());
        TaskEntry testing = null;
        for (TaskEntry task : graph.boxes.keySet()) {
            if ("Testing".equals(task.getName())) testing = task;
        }
        assertEquals("Build", graph.getModel().getPredecessors(testing).getFirst().getName());
        assertTrue(graph.boxes.get(testing).getX() > graph.boxes.get(graph.getModel().getPredecessors(testing).getFirst()).getX());

        // View 7, the network around Testing, must show 3 boxes.
        show(7, new NetworkSelection(testing));
        assertSame(SPVFrame.networkPanel, SPVFrame.currentView.getView());
        TaskGraphPanel network = (TaskGraphPanel) view((JScrollPane) SPVFrame.networkPanel.getComponent());
        assertEquals(3, network.boxes.size());
    }

    @Test
    public void resourceGraphMarksTheOverAllocatedResource() throws Exception {
        show(9, null);
        ChartModel chart = SPVFrame.chartModel;
        assertEquals(3, chart.getSeriesCount());
        for (int i = 0; i < 3; i++) {
            // A value over 100 must occur for Bob and no other series; the series name is the
            // failure message.
            assertEquals(chart.getSeriesName(i), "Bob".equals(chart.getSeriesName(i)), chart.getSeriesValue(i) > 100);
        }
    }

    @Test
    public void resourceGraphBannerShowsANewCaption() throws Exception {
        show(9, null);
        final DateRangePanel banner = TestFrames.find(SPVFrame.chartModel.getComponent(), DateRangePanel.class).get(0);
        final int[][] pixels = new int[2][];
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                // Paints the banner twice, setting the caption after each paint, so the second
                // image shows "Resource load"; the two images must differ in their pixels.
                for (int i = 0; i < 2; i++) {
                    BufferedImage image = new BufferedImage(banner.getPanelWidth(), banner.getPanelHeight(), BufferedImage.TYPE_INT_ARGB);
                    Graphics g = image.getGraphics();
                    banner.paintComponent(g);
                    g.dispose();
                    pixels[i] = image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth());
                    banner.setCaption("Resource load");
                }
            }
        });
        assertFalse(Arrays.equals(pixels[0], pixels[1]));
    }

    @Test
    public void layoutViewFollowsThePageOrientation() throws Exception {
        // View 11: in landscape (1) the layout view must be wider than in portrait (0).
        show(11, null);
        PageLayoutView layout = SPVFrame.pageLayoutView;
        SPVFrame.getPageLayout().setOrientation(0);
        int portrait = layout.getPreferredSize().width;
        SPVFrame.getPageLayout().setOrientation(1);
        try {
            assertTrue(layout.getPreferredSize().width > portrait);
        } finally {
            SPVFrame.getPageLayout().setOrientation(1);
        }
    }
}
