/*
 * Paints the loaded task list as it would fall on printed pages. Each page is a white rectangle
 * the size of the page layout's imageable area, and the pages are stacked down the panel with gaps
 * between them. Each page leaves a header row's space, then holds as many task rows as fit.
 * initialize must run before getComponent, which returns the scroll pane wrapping this panel.
 * dataLoaded swaps the task list and asks for a new layout and paint.
 */
package com.brabeza.ui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.text.DateFormat;
import java.util.Date;
import java.util.LinkedList;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import com.brabeza.ProjectImporter;
import com.brabeza.TaskEntry;
import com.brabeza.TaskView;

/**
 * The print-layout view (view 11): the task list (ID, name, start, finish) laid out on the
 * printed pages of the program's page layout, in its orientation, with the grid when it is on.
 * It paints from the page layout each time, so the ribbon's layout bar shows on the next repaint.
 */
public class PageLayoutView extends JPanel implements ActiveView, ProjectLoadListener {
    /**
     * Pixel sizes: one row's height, the margin around and between pages, the width of each of the
     * two date columns, and the width of the ID column.
     */
    static final int ROW = 14, GAP = 20, DATE_WIDTH = 90, ID_WIDTH = 40;

    private JScrollPane scrollPane = null;
    private LinkedList<TaskEntry> tasks = new LinkedList<TaskEntry>();

    public void initialize() {
        setBackground(Color.LIGHT_GRAY);
        scrollPane = new JScrollPane(this);
    }

    public void dataLoaded(ProjectImporter project) {
        tasks = project.getTaskList();
        revalidate();
        repaint();
    }

    /**
     * PageLayout stores landscape as orientation 1.
     */
    private static boolean landscape() {
        return SPVFrame.getPageLayout().getOrientation() == 1;
    }

    /**
     * In landscape the imageable area is turned, so its height becomes the page width; the default
     * 468 x 648 points gives a page 648 wide and 468 tall.
     */
    static int pageWidth() {
        PageLayout layout = SPVFrame.getPageLayout();
        return (int) (landscape() ? layout.getImageableHeight() : layout.getImageableWidth());
    }

    static int pageHeight() {
        PageLayout layout = SPVFrame.getPageLayout();
        return (int) (landscape() ? layout.getImageableWidth() : layout.getImageableHeight());
    }

    /**
     * @return the task rows one page holds below its header row
     */
    static int rowsPerPage() {
        // Counts the whole rows that fit and subtracts one for the header, keeping at least one; a
        // 468-high page gives 468/14 = 33 rows, so 32 task rows.
        return Math.max(1, pageHeight() / ROW - 1);
    }

    public int getPageCount() {
        // Ceiling division of the task count by rows per page, with at least one page so an empty
        // list still shows a blank page; 70 tasks at 32 rows gives (70+31)/32 = 3.
        return Math.max(1, (tasks.size() + rowsPerPage() - 1) / rowsPerPage());
    }

    @Override
    public Dimension getPreferredSize() {
        // One page width plus a gap on each side, and the pages stacked with a gap above each and
        // one below the last.
        return new Dimension(pageWidth() + 2 * GAP, getPageCount() * (pageHeight() + GAP) + GAP);
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        int width = pageWidth(), height = pageHeight(), perPage = rowsPerPage();
        boolean grid = SPVFrame.getPageLayout().isShowGrid();
        // Column left edges relative to the page: ID at 0, name at ID_WIDTH, then start and
        // finish, each DATE_WIDTH wide, against the right edge, which is the last entry.
        int[] columns = {0, ID_WIDTH, width - 2 * DATE_WIDTH, width - DATE_WIDTH, width};
        DateFormat format = DateFormat.getDateInstance();
        for (int page = 0; page < getPageCount(); page++) {
            // Each page sits below the previous page and its gap.
            int top = GAP + page * (height + GAP);
            g.setColor(Color.WHITE);
            g.fillRect(GAP, top, width, height);
            g.setColor(Color.BLACK);
            g.drawRect(GAP, top, width, height);
            // Full pages get perPage rows and the last page gets the remainder; with no tasks this
            // is 0 and the page stays blank.
            int rows = Math.min(perPage, tasks.size() - page * perPage);
            for (int r = 0; r < rows; r++) {
                TaskEntry task = tasks.get(page * perPage + r);
                // Row 0 is the header space, so task r sits in row r+1, whose bottom is (r+2)*ROW;
                // the text baseline is 3 pixels above that bottom.
                int y = top + (r + 2) * ROW;
                Integer id = task.getTask().getID();
                Date start = task.getTask().getStart();
                Date finish = task.getTask().getFinish();
                String[] cells = {id == null ? "" : id.toString(), task.getName(),
                        start == null ? "" : format.format(start), finish == null ? "" : format.format(finish)};
                for (int c = 0; c < cells.length; c++) {
                    // Text starts 2 pixels right of the column edge; a null name is skipped, since
                    // the other cells are already turned into empty strings.
                    if (null != cells[c]) g.drawString(cells[c], GAP + columns[c] + 2, y - 3);
                }
            }
            if (grid) {
                g.setColor(Color.GRAY);
                // Horizontal lines under the header row and under each task row, from top+ROW down
                // to top+(rows+1)*ROW.
                for (int r = 1; r <= rows + 1; r++) {
                    g.drawLine(GAP, top + r * ROW, GAP + width, top + r * ROW);
                }
                // Vertical lines only between columns, since the page border already draws both
                // outer edges; they run down to the last drawn row.
                for (int c = 1; c < columns.length - 1; c++) {
                    g.drawLine(GAP + columns[c], top, GAP + columns[c], top + (rows + 1) * ROW);
                }
            }
        }
    }

    public JComponent getComponent() {
        return scrollPane;
    }

    public int getViewType() {
        // PageLayoutViewAction asks SPVFrame.showView for this same number.
        return 11;
    }

    public TaskView getStyleSet() {
        return null;
    }

    public void onDataChanged(TaskEntry task) {
    }
}
