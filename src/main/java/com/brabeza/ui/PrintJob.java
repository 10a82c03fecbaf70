/*
 * Builds a grid of pages from one ActiveView. setData picks the component to draw, reads the
 * shared PageLayout's scale setting, counts the pages across and down, and clamps the current
 * page. The constructor does this, then opens a PrintPreviewFrame that calls back into print to
 * draw single pages. printPages hands this object to a print service as a Printable, with
 * attributes taken from the layout. The printing flag is set only for that call, so print reverses
 * the page order for a real print but not for the preview.
 */
package com.brabeza.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;

import javax.print.DocFlavor;
import javax.print.PrintException;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.SimpleDoc;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.Copies;
import javax.print.attribute.standard.MediaPrintableArea;
import javax.print.attribute.standard.MediaSize;
import javax.print.attribute.standard.MediaSizeName;
import javax.print.attribute.standard.OrientationRequested;
import javax.print.attribute.standard.PageRanges;
import javax.print.attribute.standard.SheetCollate;
import javax.swing.JScrollPane;

/**
 * The printing of one view: lays the view's component out over pages at the scale the page layout sets,
 * keeps the preview's current page, draws a page (also for the preview, which passes no page format) and
 * sends the pages to a print service.
 */
public class PrintJob implements Printable {
    private final PageLayout layout;
    private ActiveView data;
    private Component component;
    private PrintService printService;
    private PrintPreviewFrame frame;
    private int pageIndex = 0;
    /**
     * Pages are numbered row by row, so page i sits at column i % pagesAcross and row i /
     * pagesAcross; both counts are at least 1.
     */
    private int pagesAcross = 1;
    private int pagesDown = 1;
    /**
     * Factor from component pixels to page points.
     */
    private double scale = 1.0;
    /**
     * True only while printPages runs, so reverse order applies to printed output and never to the
     * preview.
     */
    private boolean printing = false;

    /** Lays the view out over pages and opens the print preview. */
    public PrintJob(ActiveView view) {
        // setData reads layout, so layout must be assigned first.
        layout = SPVFrame.getPageLayout();
        setData(view);
        frame = new PrintPreviewFrame(SPVFrame.instance.getTitle(), this);
        frame.refresh();
    }

    public ActiveView getData() {
        return data;
    }

    /** Takes the view to print and lays it out over pages again. */
    public void setData(ActiveView view) {
        data = view;
        component = view.getComponent();
        // printAll on a scroll pane would draw only its visible part, so the view inside it is
        // drawn whole instead.
        if (component instanceof JScrollPane && ((JScrollPane) component).getViewport().getView() != null) {
            component = ((JScrollPane) component).getViewport().getView();
        }
        PageFormat format = layout.getPageFormat();
        double width = format.getImageableWidth();
        double height = format.getImageableHeight();
        Dimension size = component.getSize();
        // A component that was never shown has no size, so it is given its preferred size and
        // printAll has an area to draw.
        if (size.width <= 0 || size.height <= 0) {
            size = component.getPreferredSize();
            component.setSize(size);
        }
        // Fit-to-width makes fitWidth pages span the component's width; fitWidth 2, an imageable
        // width of 468 and a 1200-pixel component give scale 936/1200 = 0.78. Fit-to-height does
        // the same with heights, and otherwise the percentage, at least 1, is used. Math.max(1,
        // ...) keeps a zero size from dividing by zero.
        switch (layout.getScaleType()) {
        case PageLayout.FIT_WIDTH:
            scale = layout.getFitWidth() * width / Math.max(1, size.width);
            break;
        case PageLayout.FIT_HEIGHT:
            scale = layout.getFitHeight() * height / Math.max(1, size.height);
            break;
        default:
            scale = Math.max(1, layout.getScalePercent()) / 100.0;
            break;
        }
        // Counts the pages needed in each direction, rounded up. The 1e-9 keeps an exact fit from
        // becoming an extra page through floating-point error; 1200 * 0.78 / 468 = 2 gives 2
        // pages, not 3.
        pagesAcross = Math.max(1, (int) Math.ceil(size.width * scale / width - 1e-9));
        pagesDown = Math.max(1, (int) Math.ceil(size.height * scale / height - 1e-9));
        // Re-clamps the current page, because the page count may have shrunk.
        setPageIndex(pageIndex);
    }

    public int getPagesAcross() {
        return pagesAcross;
    }

    public int getPagesDown() {
        return pagesDown;
    }

    public int getPageCount() {
        return pagesAcross * pagesDown;
    }

    /** The page the preview shows, from 0. */
    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int index) {
        // Clamped to the range 0 to count-1; the count is at least 1, so the index never goes
        // negative.
        pageIndex = Math.max(0, Math.min(index, getPageCount() - 1));
    }

    /** The preview's previous page. */
    public void previousPage() {
        setPageIndex(pageIndex - 1);
    }

    /** The preview's next page. */
    public void nextPage() {
        setPageIndex(pageIndex + 1);
    }

    public void setPrintService(PrintService service) {
        printService = service;
    }

    /** Closes the preview. */
    public void closePreview() {
        if (frame != null) {
            frame.dispose();
        }
    }

    /** Prints the pages on the chosen print service, with the page layout's copies, range, paper and orientation. */
    public void printPages() {
        // Falls back to the system default print service; when there is none, it logs the error
        // and prints nothing.
        PrintService service = printService != null ? printService : PrintServiceLookup.lookupDefaultPrintService();
        if (service == null) {
            Log.logError(PrinterException.class.getSimpleName());
            return;
        }
        PrintRequestAttributeSet attributes = new HashPrintRequestAttributeSet();
        attributes.add(new Copies(Math.max(1, layout.getCopies())));
        attributes.add(layout.isCollate() ? SheetCollate.COLLATED : SheetCollate.UNCOLLATED);
        // A first page of 0 means all pages; a last page below the first prints just the first
        // page, as in PageLayout.getPages.
        if (layout.getFirstPage() > 0) {
            attributes.add(new PageRanges(layout.getFirstPage(), Math.max(layout.getFirstPage(), layout.getLastPage())));
        }
        // Points divided by 72 give inches, so 612 x 792 becomes 8.5 x 11. No media attribute is
        // added when findMedia returns null.
        MediaSizeName media = MediaSize.findMedia((float) (layout.getPaperWidth() / 72), (float) (layout.getPaperHeight() / 72), MediaSize.INCH);
        if (media != null) {
            attributes.add(media);
        }
        // The imageable area, converted from points to inches like the paper size.
        attributes.add(new MediaPrintableArea((float) (layout.getImageableX() / 72), (float) (layout.getImageableY() / 72),
                (float) (layout.getImageableWidth() / 72), (float) (layout.getImageableHeight() / 72), MediaPrintableArea.INCH));
        attributes.add(layout.getOrientation() == 1 ? OrientationRequested.LANDSCAPE : OrientationRequested.PORTRAIT);
        // The finally block clears the flag even when the print call throws.
        printing = true;
        try {
            service.createPrintJob().print(new SimpleDoc(this, DocFlavor.SERVICE_FORMATTED.PRINTABLE, null), attributes);
        } catch (PrintException e) {
            Log.logError(e.toString());
        } finally {
            printing = false;
        }
    }

    /** Draws a page; with no page format (the preview) the page layout's own is used. */
    public int print(Graphics graphics, PageFormat pageFormat, int index) throws PrinterException {
        // Pages run from 0 to count-1, and any index outside that range is reported as missing.
        if (index < 0 || index >= getPageCount()) {
            return NO_SUCH_PAGE;
        }
        // Reverse order maps index i to count-1-i; with 6 pages, index 0 draws page 5 and index 5
        // draws page 0.
        if (printing && layout.isReverseOrder()) {
            index = getPageCount() - 1 - index;
        }
        PageFormat format = pageFormat != null ? pageFormat : layout.getPageFormat();
        double width = format.getImageableWidth();
        double height = format.getImageableHeight();
        Graphics2D g = (Graphics2D) graphics.create();
        // Moves the origin to the corner of the imageable area and clips to it, so the drawing
        // stays inside the margins.
        g.translate(format.getImageableX(), format.getImageableY());
        g.clip(new Rectangle2D.Double(0, 0, width, height));
        // In grayscale the page is painted into a gray image over a white fill, then drawn as a
        // picture, so colors come out as shades of gray.
        if (layout.isGrayscale()) {
            BufferedImage image = new BufferedImage((int) Math.ceil(width), (int) Math.ceil(height), BufferedImage.TYPE_BYTE_GRAY);
            Graphics2D imageGraphics = image.createGraphics();
            imageGraphics.setColor(Color.WHITE);
            imageGraphics.fillRect(0, 0, image.getWidth(), image.getHeight());
            paintPage(imageGraphics, index, width, height);
            imageGraphics.dispose();
            g.drawImage(image, 0, 0, null);
        } else {
            paintPage(g, index, width, height);
        }
        g.dispose();
        return PAGE_EXISTS;
    }

    private void paintPage(Graphics2D g, int index, double width, double height) {
        // Row-major tile position: with 3 pages across, index 4 is column 1, row 1.
        int column = index % pagesAcross;
        int row = index / pagesAcross;
        g.scale(scale, scale);
        // Brings the tile's top-left corner to the origin. The offsets are divided by scale
        // because they apply after g.scale: column 1 of a 468-wide page at scale 0.78 shifts by
        // 600 component pixels.
        g.translate(-column * width / scale, -row * height / scale);
        component.printAll(g);
    }
}
