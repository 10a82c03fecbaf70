package com.brabeza.ui;

import java.util.Vector;

/**
 * The printer setup of the print-layout bar: takes the range of pages to print and opens the preview of the
 * current view with its page setup, where the printer is chosen.
 */
public class PrinterSetup {

    public void configure(Vector pages) {
        PageLayout layout = SPVFrame.getPageLayout();
        if (!pages.isEmpty()) {
            layout.setFirstPage(((Integer) pages.firstElement()).intValue());
            layout.setLastPage(((Integer) pages.lastElement()).intValue());
        }
        SPVFrame.instance.printCurrentView();
    }
}
