package com.brabeza.ui;

import static org.junit.Assert.assertEquals;

import java.awt.Cursor;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.io.File;

import javax.swing.SwingUtilities;

import net.sf.mpxj.ProjectFile;
import net.sf.mpxj.SubProject;
import net.sf.mpxj.Task;
import net.sf.mpxj.mspdi.MSPDIWriter;

import org.junit.Test;

import com.brabeza.SampleSchedule;

/**
 * Issue 16: a task that holds an inserted project (saved as MSPDI with IsSubproject and a SubprojectName naming a file beside the schedule)
 * shows that project's tasks under it when its name is clicked in the task table, and Back still works after it.
 */
public class InsertedProjectTest {

    @Test
    public void clickingTheTasksNameShowsTheInsertedTasksUnderIt() throws Exception {
        File dir = File.createTempFile("inserted", "");
        dir.delete();
        dir.mkdir();
        dir.deleteOnExit();
        File child = new File(dir, "child.xml");
        ProjectFile inserted = SampleSchedule.build();
        for (Task task : inserted.getAllTasks()) {
            task.setName("Sub " + task.getName());
        }
        new MSPDIWriter().write(inserted, child.getPath());
        child.deleteOnExit();
        // Build (ID 6, under Phase B) holds the inserted project
        ProjectFile schedule = SampleSchedule.build();
        Task build = schedule.getTaskByID(Integer.valueOf(6));
        build.setSubProject(new SubProject());
        build.setSubprojectName(child.getName());
        File parent = new File(dir, "parent.xml");
        new MSPDIWriter().write(schedule, parent.getPath());
        parent.deleteOnExit();

        final SPVFrame frame = TestFrames.open(parent);
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                // another view and back, so that Back has a view to go to
                frame.resultTableButton.doClick();
                frame.firstButton.doClick();
            }
        });
        final ItemTable table = SPVFrame.getCurrentConfig().getTable();
        assertEquals(10, table.getRowCount());
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                Rectangle cell = table.getCellRect(5, table.convertColumnIndexToView(1), true);
                table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0,
                        cell.x + 5, cell.y + 5, 1, false, MouseEvent.BUTTON1));
            }
        });
        for (int i = 0; i < 100 && table.getRowCount() == 10; i++) {
            Thread.sleep(50);
        }
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
            }
        });
        int name = table.convertColumnIndexToView(1);
        assertEquals(20, table.getRowCount());
        assertEquals("Build", table.getValueAt(5, name));
        assertEquals("Sub Phase A", table.getValueAt(6, name));
        assertEquals("Sub Requirements", table.getValueAt(7, name));
        assertEquals("Sub Wrap-up", table.getValueAt(15, name));
        assertEquals("Test plan", table.getValueAt(16, name));
        assertEquals(Cursor.DEFAULT_CURSOR, frame.getCursor().getType());
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                SPVFrame.getActionContext().backItem.doClick();
            }
        });
        assertEquals(1, SPVFrame.currentView.getView().getViewType());
    }
}
