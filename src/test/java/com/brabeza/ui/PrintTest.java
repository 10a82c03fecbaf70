/*
 * Opens the sample schedule, shows view 0 and prints it once, keeping the PrintJob of the preview
 * that opens; every test shares that job and SPVFrame's static page layout. Page counts are
 * checked by giving the job a SizedView of 1000 x 2000 points and changing scale, orientation and
 * fit. Printed output goes to a folder named by the stubprinter.dir property, and the printer
 * choice is tested with the stubprinter.nodefault property and a printer built by a proxy. Margin
 * checks run with a watcher thread that closes and counts the dialogs they open. Several tests put
 * back the layout values they change.
 */
package com.brabeza.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Dimension;
import java.awt.Window;
import java.io.File;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Locale;

import javax.print.PrintService;
import javax.print.PrintServiceLookup;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import com.brabeza.SampleSchedule;
import com.brabeza.TaskEntry;
import com.brabeza.TaskView;

/**
 * Issue 12: printing the current view opens the preview; the page count follows the page layout; Print writes
 * the pages through the stand-in printer; a margin wider than the paper is refused.
 * Page setup: printers without a default or without paper sizes, a page range chosen before its start page,
 * margins under half an inch and margins shown in a locale with a decimal comma.
 */
public class PrintTest {

    /**
     * Set once on the event thread in openPreview and shared by every test.
     */
    private static SPVFrame frame;
    private static PrintJob job;
    private static int printedViewType;

    /** A view of a known size: 1000 x 2000 points. */
    static class SizedView implements ActiveView {
        final JPanel panel = new JPanel();

        SizedView() {
            panel.setSize(new Dimension(1000, 2000));
        }

        public JComponent getComponent() {
            return panel;
        }

        public int getViewType() {
            return 1;
        }

        public TaskView getStyleSet() {
            return null;
        }

        public void onDataChanged(TaskEntry event) {
        }
    }

    @BeforeClass
    public static void openPreview() throws Exception {
        final File file = File.createTempFile("print", ".xml");
        file.deleteOnExit();
        SampleSchedule.writeMspdi(file);
        frame = TestFrames.open(file);
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                frame.setVisible(true);
                SPVFrame.showView(0, null);
                frame.printCurrentView();
                // Read right after printCurrentView, before any test replaces the job's data with
                // a SizedView, so printedViewType records the view that was printed.
                job = SPVFrame.previewFrame.getPagePanel().owner;
                printedViewType = job.getData().getViewType();
            }
        });
    }

    private static void onEdt(Runnable r) throws Exception {
        SwingUtilities.invokeAndWait(r);
    }

    @Test
    public void printingTheTaskViewOpensThePreview() throws Exception {
        assertNotNull(job);
        assertTrue(SPVFrame.previewFrame.isShowing());
        assertEquals(0, printedViewType);
    }

    @Test
    public void pageCountFollowsScaleAndOrientation() throws Exception {
        final PageLayout layout = SPVFrame.getPageLayout();
        final int[] counts = new int[4];
        onEdt(new Runnable() {
            public void run() {
                // Letter with 1 inch margins: 468 x 648 points to print on
                layout.setScalePercent(100);
                layout.setOrientation(Orientation.PORTRAIT, true);
                // A new SizedView after each layout change, so the job works out its pages again.
                job.setData(new SizedView());
                counts[0] = job.getPageCount();
                layout.setOrientation(Orientation.LANDSCAPE, true);
                job.setData(new SizedView());
                counts[1] = job.getPageCount();
                layout.setOrientation(Orientation.PORTRAIT, true);
                layout.setFitWidth(1);
                job.setData(new SizedView());
                counts[2] = job.getPagesAcross();
                counts[3] = job.getPagesDown();
                // Scale goes back to 100 after fit-to-width, for the other tests.
                layout.setScalePercent(100);
            }
        });
        // Letter is 612 x 792 points, which leaves 468 x 648: portrait needs ceil(1000/468)=3
        // across by ceil(2000/648)=4 down; landscape 648 x 468 needs 2 by 5; one page wide scales
        // to 0.468, so 936/648 gives 2 down.
        assertEquals(3 * 4, counts[0]);
        assertEquals(2 * 5, counts[1]);
        assertEquals(1, counts[2]);
        assertEquals(2, counts[3]);
    }

    @Test
    public void nextAndPreviousMoveBetweenPages() throws Exception {
        final PageNavigationBar[] bar = new PageNavigationBar[1];
        final int[] pages = new int[3];
        onEdt(new Runnable() {
            public void run() {
                job.setData(new SizedView());
                for (java.awt.Component c : SPVFrame.previewFrame.getContentPane().getComponents()) {
                    if (c instanceof PageNavigationBar) {
                        bar[0] = (PageNavigationBar) c;
                    }
                }
                // From page 0, Forward gives 1; Forward then Back returns to 1; Last goes to the
                // final index and must disable Forward.
                bar[0].setPage(0);
                bar[0].forwardButton.doClick();
                pages[0] = job.getPageIndex();
                bar[0].forwardButton.doClick();
                bar[0].backButton.doClick();
                pages[1] = job.getPageIndex();
                bar[0].lastButton.doClick();
                pages[2] = job.getPageIndex();
            }
        });
        assertEquals(1, pages[0]);
        assertEquals(1, pages[1]);
        assertEquals(job.getPageCount() - 1, pages[2]);
        assertFalse(bar[0].forwardButton.isEnabled());
    }

    @Test
    public void printWritesOnePostScriptPagePerPreviewPage() throws Exception {
        File folder = Files.createTempDirectory("printed").toFile();
        // The printer writes into this folder, where exactly one file is expected.
        System.setProperty("stubprinter.dir", folder.getPath());
        onEdt(new Runnable() {
            public void run() {
                SPVFrame.getPageLayout().setScalePercent(100);
                job.setData(new SizedView());
                job.printPages();
            }
        });
        File[] printed = folder.listFiles();
        assertEquals(1, printed.length);
        String postScript = new String(Files.readAllBytes(printed[0].toPath()), StandardCharsets.ISO_8859_1);
        assertTrue(postScript.startsWith("%!PS"));
        // Splitting on "\n%%Page:" with limit -1 gives one piece more than there are markers, so
        // the count is length minus 1.
        assertEquals(job.getPageCount(), postScript.split("\n%%Page:", -1).length - 1);
    }

    @Test
    public void aLeftMarginWiderThanThePaperIsRefused() throws Exception {
        final PageSetupPanel panel = SPVFrame.previewFrame.getPagePanel();
        final boolean[] verified = new boolean[3];
        final int[] refusals = new int[1];
        // Disposes and counts each showing JDialog other than SPVFrame.messageDialog, for up to 20
        // seconds or until interrupted; the refusal message would otherwise block the event thread
        // inside verify.
        Thread closer = new Thread() {
            public void run() {
                long end = System.currentTimeMillis() + 20000L;
                while (System.currentTimeMillis() < end && !isInterrupted()) {
                    for (Window window : Window.getWindows()) {
                        if (window instanceof JDialog && window.isShowing() && window != SPVFrame.messageDialog) {
                            refusals[0]++;
                            window.dispose();
                        }
                    }
                    try {
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        };
        closer.start();
        onEdt(new Runnable() {
            public void run() {
                MarginVerifier verifier = new MarginVerifier(panel);
                // A 9-inch left margin is wider than the 8.5-inch paper and must be refused with
                // one message; 0.25 is accepted.
                panel.leftMarginField.setText("9");
                verified[0] = verifier.verify(panel.leftMarginField);
                // 2 inches leave 5.5 of 8.5 with a 1 inch right margin
                panel.leftMarginField.setText("2");
                verified[1] = verifier.verify(panel.leftMarginField);
                panel.leftMarginField.setText("0.25");
                verified[2] = verifier.verify(panel.leftMarginField);
            }
        });
        closer.interrupt();
        closer.join();
        assertFalse(verified[0]);
        assertTrue(verified[1]);
        assertTrue(verified[2]);
        assertEquals(1, refusals[0]);
    }

    @Test
    public void marginsShownWithADecimalCommaCanBeApplied() throws Exception {
        final PageLayout layout = SPVFrame.getPageLayout();
        final boolean[] verified = new boolean[1];
        Locale locale = Locale.getDefault();
        // A German locale shows 1.5 as "1,5"; verifying the top field must still succeed and leave
        // the left margin at 1.5 x 72 = 108 points.
        Locale.setDefault(Locale.GERMANY);
        try {
            onEdt(new Runnable() {
                public void run() {
                    layout.setImageableX(1.5 * 72);
                    PageSetupPanel panel = new PageSetupPanel(job);
                    panel.topMarginField.setText("1");
                    verified[0] = panel.topMarginField.getInputVerifier().verify(panel.topMarginField);
                }
            });
        } finally {
            // The default locale is restored even if the event-thread call fails.
            Locale.setDefault(locale);
        }
        assertTrue(verified[0]);
        assertEquals(1.5 * 72, layout.getImageableX(), 0.01);
        // Restores 1-inch margins: x at 72 and the width the paper width less 144.
        layout.setImageableX(72);
        layout.setImageableWidth(layout.getPaperWidth() - 2 * 72);
    }

    @Test
    public void choosingAPageRangeBeforeItsStartPageKeepsAllPages() throws Exception {
        onEdt(new Runnable() {
            public void run() {
                // Choosing a page range before any start page is set must leave the first page at
                // 0.
                SPVFrame.previewFrame.getPagePanel().pageRangeButton.doClick();
            }
        });
        assertEquals(0, SPVFrame.getPageLayout().getFirstPage());
    }

    @Test
    public void printersWithoutADefaultOrWithoutPaperSizesCanBeChosen() throws Exception {
        // A printer built by a proxy: equality by identity, a constant hash, the name "no paper
        // sizes" and null for every other call, so it reports no paper sizes.
        final PrintService noPaper = (PrintService) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] { PrintService.class }, new InvocationHandler() {
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        if (method.getName().equals("equals")) {
                            return proxy == args[0];
                        }
                        if (method.getName().equals("hashCode")) {
                            return Integer.valueOf(1);
                        }
                        return method.getName().equals("getName") ? "no paper sizes" : null;
                    }
                });
        // Registered so the printer lookup lists it.
        PrintServiceLookup.registerService(noPaper);
        final PageLayout layout = SPVFrame.getPageLayout();
        final double width = layout.getPaperWidth();
        final double height = layout.getPaperHeight();
        final Object[] chosen = new Object[2];
        // Cleared in the finally below, so later tests see a default printer again.
        System.setProperty("stubprinter.nodefault", "true");
        try {
            onEdt(new Runnable() {
                public void run() {
                    PageSetupPanel panel = new PageSetupPanel(job);
                    PrinterComboBox printers = TestFrames.find(panel, PrinterComboBox.class).get(0);
                    // Item 0 must equal the name of the first looked-up service; selecting index 1
                    // must make the proxy the panel's selected printer.
                    chosen[0] = printers.getItemAt(0);
                    printers.setSelectedIndex(1);
                    chosen[1] = panel.getSelectedPrinter();
                    // Puts back the paper size, which choosing a printer may change, then selects
                    // the first printer again.
                    layout.setPaperWidth(width);
                    layout.setPaperHeight(height);
                    printers.setSelectedIndex(0);
                }
            });
        } finally {
            System.clearProperty("stubprinter.nodefault");
        }
        assertEquals(PrintServiceLookup.lookupPrintServices(null, null)[0].getName(), chosen[0]);
        assertSame(noPaper, chosen[1]);
    }
}
