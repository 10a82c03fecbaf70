/*
 * Builds the control strip of a print preview: a view-mode combo, current-page and page-count
 * labels, back, forward, first and last buttons, and print and close buttons. The private
 * navigation handlers change the page index of the shared PrintJob and then call
 * frame.updateAll(). updateButtons re-reads the index and count, enables or disables the four
 * navigation buttons, and refreshes the labels. The package-level static ...Of methods give other
 * classes a way to call the private handlers. The frame, preview panel and job passed to the
 * constructor are shared by every handler.
 */
package com.brabeza.ui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class PageNavigationBar extends JPanel {
    JComboBox viewModeCombo;
    /**
     * Supplies the page index and count for every handler; setPrintJob replaces it.
     */
    PrintJob job = null;
    JButton forwardButton = null;
    JButton backButton = null;
    JButton firstButton = null;
    JButton lastButton = null;
    JButton reserveButton = null;
    JButton spareButton = null;
    JButton printButton = null;
    JButton closeButton = null;
    JLabel pageNumberLabel = null;
    JLabel pageCountLabel = null;
    PrintPreviewFrame frame = null;
    PrintPreviewPanel previewPanel = null;
    PageLayout pageLayout = null;

    public PageNavigationBar(PrintPreviewFrame previewFrame, PrintPreviewPanel printPreviewPanel, PrintJob printJob) {
        // This snapshot is taken before construction; at the end, if SPVFrame.counter is nonzero,
        // PageSetupPanel.verbose is set to its negation.
        boolean verbose = PageSetupPanel.verbose;
        frame = previewFrame;
        job = printJob;
        pageLayout = SPVFrame.getPageLayout();
        previewPanel = printPreviewPanel;
        setLayout(new BorderLayout());
        Box box = Box.createHorizontalBox();
        box.add(new JLabel(strings[9], SwingConstants.LEFT));
        box.add(Box.createHorizontalStrut(4));

        String[] viewModes = {
                strings[8],
                strings[4],
                strings[5]
        };

        // The default index is set before the listener is attached, so ViewModeListener is not
        // notified of the initial selection.
        viewModeCombo = new JComboBox(FilterToolBar.entries(viewModes));
        viewModeCombo.setSelectedIndex(PrintPreviewPanel.defaultViewMode);
        viewModeCombo.setMaximumSize(new Dimension(140, 24));
        box.add(viewModeCombo);
        box.add(Box.createHorizontalStrut(17));
        viewModeCombo.addActionListener(new ViewModeListener(this));
        box.add(new JLabel(strings[10], SwingConstants.LEFT));
        box.add(Box.createHorizontalStrut(7));
        // The job's index is zero-based and is shown plus one, so index 0 displays "1".
        pageNumberLabel = new JLabel("" + (getCurrentPage() + 1), SwingConstants.LEFT);
        box.add(pageNumberLabel);
        box.add(Box.createHorizontalStrut(7));
        box.add(new JLabel(strings[7], SwingConstants.LEFT));
        box.add(Box.createHorizontalStrut(7));
        pageCountLabel = new JLabel("" + printJob.getPageCount(), SwingConstants.LEFT);
        box.add(pageCountLabel);
        box.add(Box.createHorizontalStrut(17));

        backButton = new JButton("");
        backButton.addActionListener(new BackButtonListener(this));
        box.add(backButton);
        box.add(Box.createHorizontalStrut(7));
        forwardButton = new JButton("");
        forwardButton.addActionListener(new ForwardButtonListener(this));
        box.add(forwardButton);
        box.add(Box.createHorizontalStrut(7));

        firstButton = new JButton(strings[6]);
        firstButton.addActionListener(new FirstButtonListener(this));
        box.add(firstButton);
        box.add(Box.createHorizontalStrut(7));

        lastButton = new JButton(strings[0]);
        lastButton.addActionListener(new LastButtonListener(this));
        box.add(lastButton);
        box.add(Box.createHorizontalStrut(7));

        printButton = new JButton(StringDecoder.getLocalizedString(strings[3]));
        printButton.addActionListener(new PrintButtonListener(this));
        box.add(printButton);
        box.add(Box.createHorizontalStrut(7));
        closeButton = new JButton(StringDecoder.getLocalizedString(strings[1]));
        closeButton.addActionListener(new CloseButtonListener(this));
        box.add(closeButton);
        box.add(Box.createHorizontalStrut(37));
        add(box, BorderLayout.CENTER);
        // This runs only after all four navigation buttons exist, because updateButtons enables or
        // disables each of them.
        updateButtons();
        if (SPVFrame.counter != 0) {
            PageSetupPanel.verbose = !verbose;
        }
    }

    private void closePreview() {
        job.closePreview();
    }

    private void printPages() {
        // Printing happens only when applyPageSetup returns true, and the preview is closed before
        // the pages are printed.
        if (frame.applyPageSetup()) {
            closePreview();
            job.printPages();
        }
    }

    @Override
    public Dimension getPreferredSize() {
        // The preferred and maximum sizes are both fixed at 400x48.
        return new Dimension(400, 48);
    }

    @Override
    public Dimension getMaximumSize() {
        return new Dimension(400, 48);
    }

    @Override
    public void paintComponent(Graphics graphics) {
        super.paintComponent((Graphics2D) graphics);
    }

    public void updateButtons() {
        boolean verbose = PageSetupPanel.verbose;
        // The job's current index is re-applied before it is read back.
        commitPage();
        int page = getCurrentPage();
        int pageCount = job.getPageCount();
        boolean multiplePages;
        // multiplePages is true only when there are at least two pages.
        if (pageCount > 1) {
            multiplePages = true;
        } else {
            multiplePages = false;
        }

        // When verbose is false, each matching case breaks out of this block. When verbose is
        // true, every later case runs too, ending in the all-enabled branch. For example, on page
        // 0 of 3 with verbose false, first and back are disabled and last and forward are enabled.
        buttons:
        {
            // View-mode index 2 disables all four navigation buttons.
            if (viewModeCombo.getSelectedIndex() == 2) {
                firstButton.setEnabled(false);
                lastButton.setEnabled(false);
                forwardButton.setEnabled(false);
                backButton.setEnabled(false);
                if (!verbose) break buttons;
            }
            if (page == 0) {
                firstButton.setEnabled(false);
                lastButton.setEnabled(multiplePages);
                forwardButton.setEnabled(multiplePages);
                backButton.setEnabled(false);
                if (!verbose) break buttons;
            }
            // For example, page 4 of 5 (4 == 5 - 1) disables last and forward and enables first
            // and back.
            if (page == pageCount - 1) {
                firstButton.setEnabled(multiplePages);
                lastButton.setEnabled(false);
                forwardButton.setEnabled(false);
                backButton.setEnabled(multiplePages);
                if (!verbose) break buttons;
            }
            firstButton.setEnabled(true);
            lastButton.setEnabled(true);
            forwardButton.setEnabled(true);
            backButton.setEnabled(true);
        }
        // The labels are refreshed whichever branch ran.
        pageNumberLabel.setText("" + (page + 1));
        pageCountLabel.setText("" + job.getPageCount());
        refreshView();
    }

    public void refreshView() {
        revalidate();
        repaint();
    }

    public void commitPage() {
        // Passes the job's current index back through setPageIndex.
        job.setPageIndex(job.getPageIndex());
    }

    public void setPrintJob(PrintJob printJob) {
        job = printJob;
    }

    private void previousPage() {
        job.previousPage();
        // Every navigation step changes the job first and then has the frame refresh everything.
        frame.updateAll();
    }

    private void nextPage() {
        job.nextPage();
        frame.updateAll();
    }

    private int getCurrentPage() {
        return job.getPageIndex();
    }

    public void setPage(int page) {
        job.setPageIndex(page);
        frame.updateAll();
    }

    private void goToLast() {
        // The last index is the count minus one; 5 pages gives index 4.
        job.setPageIndex(job.getPageCount() - 1);
        frame.updateAll();
    }

    private void setViewMode(int mode) {
        // The panel switches mode first, then the buttons are recomputed, because mode 2 disables
        // navigation.
        previewPanel.setViewMode(mode);
        updateButtons();
    }

    /**
     * The static wrappers forward to the private handlers with the same name.
     */
    static void setViewModeOf(PageNavigationBar pnb, int mode) {
        pnb.setViewMode(mode);
    }

    static void nextPageOf(PageNavigationBar pnb) {
        pnb.nextPage();
    }

    static void previousPageOf(PageNavigationBar pnb) {
        pnb.previousPage();
    }

    static void goToLastOf(PageNavigationBar pnb) {
        pnb.goToLast();
    }

    static void printPagesOf(PageNavigationBar pnb) {
        pnb.printPages();
    }

    static void closePreviewOf(PageNavigationBar pnb) {
        pnb.closePreview();
    }

    /**
     * Filled once at class load by the static block below and indexed by position.
     */
    private static final String[] strings;

    static {
        // Each entry is XOR-decoded with a five-character repeating key
        String[] encoded = {"", "", "", "", "", "", "", "", "", "", ""};
        String[] decoded = new String[encoded.length];
        for (int index = 0; index < encoded.length; index++) {
            char[] chars = encoded[index].toCharArray();
            int pos = 0;
            // An empty entry runs no iterations and stays empty.
            while (pos < chars.length) {
                char key;
                // The key is chosen by the position modulo 5; position 6 gives 1, which uses 'F'.
                switch (pos % 5) {
                    case 0:
                        key = '{';
                        break;
                    case 1:
                        key = 'F';
                        break;
                    case 2:
                        key = '<';
                        break;
                    case 3:
                        key = 'f';
                        break;
                    default:
                        key = '\020';
                        break;
                }
                chars[pos] = (char) (chars[pos] ^ key);
                pos++;
            }
            // Interning makes equal decoded entries share one instance.
            decoded[index] = new String(chars).intern();
        }
        strings = decoded;
    }
}
