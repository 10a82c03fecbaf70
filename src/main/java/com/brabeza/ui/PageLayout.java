package com.brabeza.ui;

import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.util.Vector;

/**
 * The program-wide page settings for printing: paper and imageable area in points (1/72 inch, the sheet
 * unrotated), orientation (1 = landscape, 0 = portrait), scaling (a percentage, or fit to a number of pages
 * wide or tall), page range, copies and options. One instance lives as long as the program, so a setting
 * made for one print is there for the next.
 */
public class PageLayout {
    static final int SCALE_PERCENT = 0;
    static final int FIT_WIDTH = 1;
    static final int FIT_HEIGHT = 2;

    private double paperWidth = 612;
    private double paperHeight = 792;
    private double imageableX = 72;
    private double imageableY = 72;
    private double imageableWidth = 468;
    private double imageableHeight = 648;
    private int orientation = 1;
    private String scaleMode = "";
    private int scaleType = SCALE_PERCENT;
    private int scalePercent = 100;
    private int fitWidth = 1;
    private int fitHeight = 1;
    private int firstPage = 0;
    private int lastPage = 0;
    private int copies = 1;
    private boolean collate = false;
    private boolean reverseOrder = false;
    private boolean grayscale = false;
    private String paperSource = "";
    private boolean showGrid = true;

    public int getOrientation() {
        return orientation;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public void setOrientation(Orientation orientation, boolean update) {
        setOrientation(orientation == Orientation.LANDSCAPE ? 1 : 0);
        if (update && SPVFrame.previewFrame != null) {
            SPVFrame.previewFrame.updateAll();
        }
    }

    public double getPageWidth() {
        return paperWidth;
    }

    public double getPageHeight() {
        return paperHeight;
    }

    public double getPaperWidth() {
        return paperWidth;
    }

    public void setPaperWidth(double paperWidth) {
        this.paperWidth = paperWidth;
    }

    public double getPaperHeight() {
        return paperHeight;
    }

    public void setPaperHeight(double paperHeight) {
        this.paperHeight = paperHeight;
    }

    public double getImageableX() {
        return imageableX;
    }

    public void setImageableX(double imageableX) {
        this.imageableX = imageableX;
    }

    public double getImageableY() {
        return imageableY;
    }

    public void setImageableY(double imageableY) {
        this.imageableY = imageableY;
    }

    public double getImageableWidth() {
        return imageableWidth;
    }

    public void setImageableWidth(double imageableWidth) {
        this.imageableWidth = imageableWidth;
    }

    public double getImageableHeight() {
        return imageableHeight;
    }

    public void setImageableHeight(double imageableHeight) {
        this.imageableHeight = imageableHeight;
    }

    public double getLeftMargin() {
        return imageableX;
    }

    public double getTopMargin() {
        return imageableY;
    }

    public double getRightMargin() {
        return paperWidth - imageableX - imageableWidth;
    }

    public double getBottomMargin() {
        return paperHeight - imageableY - imageableHeight;
    }

    public String getScaleMode() {
        return scaleMode;
    }

    public void setScaleMode(String scaleMode) {
        this.scaleMode = scaleMode;
    }

    /** SCALE_PERCENT, FIT_WIDTH or FIT_HEIGHT: the mode whose value was set last (the mode names are hidden). */
    int getScaleType() {
        return scaleType;
    }

    public int getScalePercent() {
        return scalePercent;
    }

    public void setScalePercent(int scalePercent) {
        this.scalePercent = scalePercent;
        scaleType = SCALE_PERCENT;
    }

    public int getFitWidth() {
        return fitWidth;
    }

    public void setFitWidth(int fitWidth) {
        this.fitWidth = fitWidth;
        scaleType = FIT_WIDTH;
    }

    public int getFitHeight() {
        return fitHeight;
    }

    public void setFitHeight(int fitHeight) {
        this.fitHeight = fitHeight;
        scaleType = FIT_HEIGHT;
    }

    public int getFirstPage() {
        return firstPage;
    }

    public void setFirstPage(int firstPage) {
        this.firstPage = firstPage;
    }

    public int getLastPage() {
        return lastPage;
    }

    public void setLastPage(int lastPage) {
        this.lastPage = lastPage;
    }

    public int getCopies() {
        return copies;
    }

    public void setCopies(int copies) {
        this.copies = copies;
    }

    public boolean isCollate() {
        return collate;
    }

    public void setCollate(boolean collate) {
        this.collate = collate;
    }

    public boolean isReverseOrder() {
        return reverseOrder;
    }

    public void setReverseOrder(boolean reverseOrder) {
        this.reverseOrder = reverseOrder;
    }

    public boolean isGrayscale() {
        return grayscale;
    }

    public void setGrayscale(boolean grayscale) {
        this.grayscale = grayscale;
    }

    public String getPaperSource() {
        return paperSource;
    }

    public void setPaperSource(String paperSource) {
        this.paperSource = paperSource;
    }

    public boolean isShowGrid() {
        return showGrid;
    }

    public void setShowGrid(boolean showGrid) {
        this.showGrid = showGrid;
    }

    /** The page numbers (from 1) of the chosen range; empty when all pages print. */
    public Vector<Integer> getPages() {
        Vector<Integer> pages = new Vector<Integer>();
        if (firstPage > 0) {
            for (int page = firstPage; page <= Math.max(firstPage, lastPage); page++) {
                pages.add(Integer.valueOf(page));
            }
        }
        return pages;
    }

    /** The page format of these settings, for a printer. */
    public PageFormat getPageFormat() {
        Paper paper = new Paper();
        paper.setSize(paperWidth, paperHeight);
        paper.setImageableArea(imageableX, imageableY, imageableWidth, imageableHeight);
        PageFormat format = new PageFormat();
        format.setPaper(paper);
        format.setOrientation(orientation == 1 ? PageFormat.LANDSCAPE : PageFormat.PORTRAIT);
        return format;
    }

    /**
     * Keeps these settings for the next print. They are the program-wide instance already, which lives as long
     * as the program, so there is nothing more to write.
     */
    public void save() {
    }
}
