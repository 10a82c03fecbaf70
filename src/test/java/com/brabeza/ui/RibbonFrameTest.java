package com.brabeza.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.AbstractButton;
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

    private static JFrameRibbonTest frame;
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
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                frame = new JFrameRibbonTest();
            }
        });
        load(first.getPath());
    }

    /** opens a file as the frame's Open does and waits until it is shown */
    private static void load(final String path) throws Exception {
        final ProjectImporter before = SPVFrame.getConfigData();
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                SPVFrame.setFilePath(frame.validateFile(path));
                frame.loadCurrentFile();
            }
        });
        waitForLoad(before);
    }

    private static void waitForLoad(ProjectImporter before) throws Exception {
        long end = System.currentTimeMillis() + 30000L;
        while ((SPVFrame.getConfigData() == null || SPVFrame.getConfigData() == before || !SPVFrame.isLoadedFlag())
                && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        flush();
    }

    private static void flush() throws Exception {
        Thread.sleep(200);
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
            }
        });
    }

    private static RibbonPanel body() {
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
        assertTrue(body().fitButton.isEnabled());
        click(body().fitButton);
        assertEquals(1, SPVFrame.currentView.getView().getViewType());
        click(body().openButton);
        assertEquals(0, SPVFrame.currentView.getView().getViewType());
    }

    @Test
    public void ribbonFilterComboSetsTheToolbarsBox() throws Exception {
        click(body().openButton);
        final FilterToolBar bar = ((FilterListener) SPVFrame.currentView.getView()).getFilterToolBar();
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                body().editCombo.setSelectedIndex(3);
            }
        });
        flush();
        assertEquals(3, bar.getStatusBox(true).getSelectedIndex());
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                body().editCombo.setSelectedIndex(0);
            }
        });
        flush();
        assertEquals(0, bar.getStatusBox(true).getSelectedIndex());
    }

    @Test
    public void recentEntryOfTheFileMenuOpensItsFile() throws Exception {
        load(second.getPath());
        assertEquals(second.getPath(), SPVFrame.getFilePath());
        final RibbonMenuPanel menu = JFrameRibbonTest.ribbon.fileMenu;
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                menu.fitWidthToRecents();
            }
        });
        int index = -1;
        for (int i = 0; i < 4; i++) {
            if (first.getPath().equals(SPVFrame.getActionContext().recentItems[i].getToolTipText())) {
                index = i;
            }
        }
        assertTrue(index >= 0);
        // recentButton1..4 carry Sixth..NinthActionListener and run recentItems[0..3]
        Class<?>[] listeners = {SixthActionListener.class, SeventhActionListener.class, EighthActionListener.class,
                NinthActionListener.class};
        AbstractButton entry = null;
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
        ProjectImporter before = SPVFrame.getConfigData();
        click(entry);
        waitForLoad(before);
        assertEquals(first.getPath(), SPVFrame.getFilePath());
    }

    @Test
    public void narrowRibbonCollapsesGroupsToHeadersThatPopThemUp() throws Exception {
        final RibbonPanel ribbon = body();
        final RibbonBase last = (RibbonBase) ribbon.getTabPanel(5);
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                ribbon.setSize(new Dimension(2000, 87));
                ribbon.doLayout();
            }
        });
        assertTrue(last.isVisible());
        assertFalse(last.getHeader().isVisible());
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                ribbon.setSize(new Dimension(400, 87));
                ribbon.doLayout();
            }
        });
        assertFalse(last.isVisible());
        assertTrue(last.getHeader().isVisible());
        assertTrue(((RibbonBase) ribbon.getTabPanel(0)).isVisible());
        // the header pops the group up, and gives it back when the popup closes
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                last.getHeader().showPopup(ribbon.getLocationOnScreen());
            }
        });
        assertTrue(last.isPopupMode());
        assertTrue(last.isShowing());
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                last.getFocusListener().focusLost(null);
            }
        });
        assertFalse(last.isPopupMode());
        assertTrue(last.getParent() == ribbon);
    }
}
