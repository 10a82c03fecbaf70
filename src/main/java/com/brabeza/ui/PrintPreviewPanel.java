/*
 * Shows an on-screen preview of a PrintJob inside an AWT ScrollPane, in one of three modes held in
 * viewMode: 0 draws one page at scale 1, 2 fits a grid of all pages, and any other value fits one
 * page to the panel. Single-page modes call the job's print directly from paintComponent. Grid
 * mode starts a RenderWorker and shows a placeholder message until it can draw cachedImage.
 * paintComponent computes scale, page size and grid counts into fields that renderPages reads
 * later, so a grid render uses the layout of the last paint; both methods are synchronized on the
 * panel.
 */
package com.brabeza.ui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.ScrollPane;
import java.awt.Shape;
import java.awt.image.BufferedImage;
import java.awt.print.PrinterException;

import javax.swing.JPanel;
import javax.swing.RepaintManager;

public class PrintPreviewPanel extends JPanel {
    PrintJob job = null;
    ScrollPane scrollPane = null;
    public static int defaultViewMode;
    private int viewMode;
    private PageLayout pageLayout;
    /**
     * Grid counts taken from the job in mode 2 and reset to 1 on each paint; pagesDown sets how
     * many pages sit side by side and pagesAcross how many are stacked.
     */
    int pagesAcross;
    int pagesDown;
    /**
     * Pixels per page unit, chosen in paintComponent so the page or grid plus its margins fits the
     * view; renderPages reuses it.
     */
    double scale;
    /**
     * Page size after the landscape swap, recomputed on every paint.
     */
    double pageWidth;
    double pageHeight;
    /**
     * Grid image drawn in mode 2 while needsRender is false and the task is not cancelled.
     */
    BufferedImage cachedImage;
    double viewWidth;
    double viewHeight;
    boolean needsRender;
    Graphics2D graphics;
    private RenderTask renderTask;
    /**
     * Index 0 is a log prefix resolved through StringDecoder; index 1 is the placeholder drawn
     * while the grid renders.
     */
    private static final String[] strings;

    static {
        strings = new String[] {
            decode(""),
            decode("")
        };
        defaultViewMode = 1;
    }

    // Reverses the XOR scrambling of the string constants.
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int index = 0; index < chars.length; index++) {
            int key;
            // The key repeats every five characters, so the character at index 7 uses the key for
            // 7 % 5 = 2, which is 28; XOR with the same key restores the character.
            switch (index % 5) {
                case 0:
                    key = 49;
                    break;
                case 1:
                    key = 6;
                    break;
                case 2:
                    key = 28;
                    break;
                case 3:
                    key = 63;
                    break;
                default:
                    key = 119;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
        }
        // Interning lets equal decoded constants share one instance.
        return new String(chars).intern();
    }

    public PrintPreviewPanel(PrintJob printJob,
                             ScrollPane scrollPane) {
        this.job = printJob;
        this.scrollPane = scrollPane;
        pageLayout = SPVFrame.getPageLayout();
        needsRender = true;
        // Starts in single-page fit mode with needsRender set, so the first grid paint builds a
        // fresh image.
        viewMode = 1;
        setOpaque(true);
    }

    /**
     * Changing mode also invalidates the cached grid, because scale and layout differ per mode.
     */
    public void setViewMode(int mode) {
        viewMode = mode;
        restart();
    }

    @Override
    public Dimension getPreferredSize() {
        Dimension size;
        switch (viewMode) {
            default:
                break;

            case 0:
                // Orientation 1 swaps width and height so the size matches the page as shown.
                int orientation = pageLayout.getOrientation();
                double width = pageLayout.getPageWidth();
                double height = pageLayout.getPageHeight();
                if (orientation == 1) {
                    double swap = width;
                    width = height;
                    height = swap;
                }
                // Mode 0 asks for the full page plus a 20-unit margin each side, so a 595 by 842
                // page in orientation 1 asks for 882 by 635 and the scroll pane can scroll it.
                size = new Dimension((int) width + 40, (int) height + 40);
                // With PageSetupPanel.verbose set, mode 0 falls through to the scroll-pane sizing
                // below.
                if (PageSetupPanel.verbose)
                    break;

                return size;
        }
        size = scrollPane.getSize();
        // The fitted modes ask for the scroll pane's size less 30 in each direction, so 500 by 400
        // becomes 470 by 370.
        size.setSize(size.getWidth() - 30.0D, size.getHeight() - 30D);
       
        return size;
    }

    @Override
    public Dimension getMaximumSize() {
        // Capping at the preferred size keeps layouts from stretching the panel past it.
        return getPreferredSize();
    }

    @Override
    public Dimension getMinimumSize() {
        return new Dimension(50, 50);
    }

    public void restartIfRendering() {
        // Only the grid mode keeps a cached image that must be rebuilt.
        if (viewMode == 2)
            restart();
    }

    @Override
    protected synchronized void paintComponent(Graphics g) {
        boolean alternate = PageSetupPanel.verbose;
        RenderState state = null;
        graphics = (Graphics2D) g;
        super.paintComponent(graphics);
        boolean doubleBuffered = false;
        // The double-buffering setting is read here, turned off for this paint, and put back
        // before each return below.
        doubleBuffered = isDoubleBuffered();
        RepaintManager repaintManager = RepaintManager.currentManager(this);
        repaintManager.setDoubleBufferingEnabled(false);
        viewWidth = getWidth();
        viewHeight = getHeight();
        if (viewMode == 2) {
            if (renderTask != null)
                state = renderTask.getState();
       
            // While a render task is still pending or running, only the centred placeholder is
            // drawn.
            if (renderTask != null && (state == RenderState.STARTED || state == RenderState.PENDING)) {
                setBackground(Color.LIGHT_GRAY);
                graphics.setColor(Color.WHITE);
                String message = strings[1];
                FontMetrics metrics = graphics.getFontMetrics(graphics.getFont());
                int textWidth = metrics.stringWidth(message);
                // Centres the text, so a 120-pixel message in a 400-pixel view starts at x = 140.
                int textX = (int) ((viewWidth - (double) textWidth) / 2D);
                int textY = (int) (viewHeight / 2D);
                graphics.drawString(message, textX, textY);
                repaintManager.setDoubleBufferingEnabled(doubleBuffered);
                return;
            }
        }
        int orientation = pageLayout.getOrientation();
        pageWidth = pageLayout.getPageWidth();
        pageHeight = pageLayout.getPageHeight();
        if (orientation == 1) {
            double swap = pageWidth;
            pageWidth = pageHeight;
            pageHeight = swap;
        }
        pagesAcross = 1;
        pagesDown = 1;
        double allWidth;
        double viewAspect = 0.0D;
        viewAspect = viewWidth / viewHeight;
        label0:
        {
            label1:
            {
                switch (viewMode) {
                    case 0:
                        scale = 1.0D;
                        if (!alternate)
                            break label0;
                        break;

                    case 2:
                        break;

                    default:
                        break label1;
                }
                pagesAcross = job.getPagesAcross();
                pagesDown = job.getPagesDown();
                // Grid size in page units: 20 margin on each outer side plus 20 between pages, so
                // 2 pages of width 100 side by side give 40 + 20 + 200 = 260.
                allWidth = 40 + (pagesDown - 1) * 20 + pagesDown * pageWidth;
                double allHeight = 40 + (pagesAcross - 1) * 20 + pagesAcross * pageHeight;
                // A view wider in proportion than the grid is limited by height, so height sets
                // the scale; otherwise width does.
                if (viewAspect > allWidth / allHeight) {
                    scale = viewHeight / allHeight;
                    if (!alternate)
                        break label0;
                }
                scale = viewWidth / allWidth;
                if (!alternate)
                    break label0;
            }
            // One page plus its 40-unit margins is fitted the same way; a 600 by 800 page in a 320
            // by 440 view has view aspect 0.727 against 640 / 840 = 0.762, so scale = 320 / 640 =
            // 0.5.
            if (viewAspect > (pageWidth + 40D) / (pageHeight + 40D)) {
                scale = viewHeight / (pageHeight + 40D);
                if (alternate)
                    scale = viewWidth / (pageWidth + 40D);
            } else {
                scale = viewWidth / (pageWidth + 40D);
            }
        }
        if (viewMode == 2) {
            boolean cancelled = false;
            if (renderTask != null)
                cancelled = renderTask.isCancelled();
     
            label2:
            {
                // A current cached grid is blitted as is; a stale or cancelled one is replaced by
                // the placeholder and a new worker.
                if (!needsRender && !cancelled) {
                    graphics.drawImage(cachedImage, 0, 0, this);
                    if (!alternate)
                        break label2;
                }
        
                setBackground(Color.LIGHT_GRAY);
                graphics.setColor(Color.WHITE);
                String message = strings[1];
                FontMetrics metrics = graphics.getFontMetrics(graphics.getFont());
                int textWidth = metrics.stringWidth(message);
                int textX = (int) ((viewWidth - (double) textWidth) / 2D);
                int textY = (int) (viewHeight / 2D);
                graphics.drawString(message, textX, textY);
                renderTask = new RenderWorker(this);
                renderTask.execute();
            }
        
            if (!alternate) {
                repaintManager.setDoubleBufferingEnabled(doubleBuffered);
                return;
            }
        }
        setBackground(Color.LIGHT_GRAY);
        // Centres the scaled page in the view before drawing its white sheet.
        double pageX = (viewWidth - pageWidth * scale) / 2D;
        double pageY = (viewHeight - pageHeight * scale) / 2D;
        graphics.setPaint(Color.WHITE);
        graphics.fillRect((int) pageX, (int) pageY, (int) (pageWidth * scale), (int) (pageHeight * scale));
        // The clip is saved so it can be restored after the job is limited to the page area.
        Shape clip = graphics.getClip();
        graphics.setClip((int) pageX, (int) pageY, (int) (pageWidth * scale), (int) (pageHeight * scale));
        // Translating before scaling places the job's origin at the page corner, so the job draws
        // in unscaled page units.
        graphics.translate(pageX, pageY);
        graphics.scale(scale, scale);
        int pageIndex = job.getPageIndex();
        try {
            job.print(graphics, null, pageIndex);
        } catch (PrinterException printerexception) {
            Log.write(StringDecoder.getLocalizedString(strings[0]) +
                 printerexception.toString());
        }
        // The transforms are undone in reverse order so the Graphics is returned as it was
        // received.
        graphics.scale(1.0D / scale, 1.0D / scale);
        graphics.translate(-pageX, -pageY);
        graphics.setClip(clip);
      
        repaintManager.setDoubleBufferingEnabled(doubleBuffered);
    }

    private synchronized BufferedImage renderPages() {
        boolean alternate = PageSetupPanel.verbose;
        // The image matches the view size recorded by the last paint, so a grid rendered after a
        // resize uses the old size until repainted.
        BufferedImage image = (BufferedImage) createImage((int) viewWidth, (int) viewHeight);
        Graphics2D imageGraphics = image.createGraphics();
        int pageRow = 0;
        rows:
        while (true) {
            int row = pageRow;
            while (row < pagesDown) {
                int pageColumn = 0;
                while (true) {
                    if (pageColumn < pagesAcross) {
                        // Cancellation is checked before every page, so restart stops the render
                        // at the next page and this returns null.
                        row = renderTask.isCancelled() ? 1 : 0;
                        if (alternate)
                            break;
                        if (row != 0)
                            return null;

                        // pageRow advances horizontally and pageColumn vertically, using the same
                        // 20-unit margins and gaps as the scale calculation.
                        double x = 20 + pageRow * 20 + pageRow * pageWidth;
                        double y = 20 + pageColumn * 20 + pageColumn * pageHeight;
                        imageGraphics.setPaint(Color.WHITE);
                        imageGraphics.fillRect((int) (x * scale), (int) (y * scale), (int) (pageWidth * scale), (int) (pageHeight * scale));
                        imageGraphics.setPaint(Color.LIGHT_GRAY);
                        imageGraphics.drawRect((int) (x * scale), (int) (y * scale), (int) (pageWidth * scale), (int) (pageHeight * scale));
                        imageGraphics.setClip((int) (x * scale), (int) (y * scale), (int) (pageWidth * scale), (int) (pageHeight * scale));
                        imageGraphics.translate(x * scale, y * scale);
                        imageGraphics.scale(scale, scale);
                        // Pages are numbered row by row, so with pagesAcross 3, pageRow 1 and
                        // pageColumn 2 this is page 5.
                        int pageIndex = pageRow * pagesAcross + pageColumn;
                        try {
                            job.print(imageGraphics, null, pageIndex);
                        } catch (PrinterException printerexception) {
                            Log.write(StringDecoder.getLocalizedString(strings[0]) +
                                 printerexception.toString());
                        }
                        imageGraphics.scale(1.0D / scale, 1.0D / scale);
                        imageGraphics.translate(-1D * (x * scale), -1D * (y * scale));
                        // Resets the clip to the whole image for the next page.
                        imageGraphics.setClip(0, 0, (int) viewWidth, (int) viewHeight);
                        pageColumn++;
                        if (!alternate)
                            continue;
                    }
                    pageRow++;
                    if (alternate)
                        return image;
                    // After the last column the next pageRow is tested against pagesDown; once it
                    // reaches pagesDown the finished image is returned.
                    continue rows;
                }
            }
            return image;
        }
    }

    public void restart() {
        if (renderTask != null) {
            RenderState state = RenderState.STARTED;
            // Only a running task is cancelled; a pending one is left, and the needsRender flag
            // forces a fresh render on the next paint.
            state = renderTask.getState();
            if (state == RenderState.STARTED)
                renderTask.cancel(false);
        }
        needsRender = true;
        refresh();
    }

    public void refresh() {
        // Revalidating makes the layout ask again for the preferred size, which depends on the
        // mode; repaint then reaches paintComponent.
        revalidate();
        repaint();
    }

    public void setPrintJob(PrintJob printJob) {
        // Only swaps the job; nothing is redrawn until restart or refresh is called.
        job = printJob;
    }

    static BufferedImage renderPagesOf(PrintPreviewPanel panel) {
        // Gives package code access to the private renderPages, which relies on the fields the
        // last paint set.
        return panel.renderPages();
    }
}
