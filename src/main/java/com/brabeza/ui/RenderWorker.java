/*
 * Renders the print preview's pages through the static PrintPreviewPanel.renderPagesOf on the
 * worker thread, then stores the result in the panel and repaints on the event thread.
 */
package com.brabeza.ui;

import java.awt.image.BufferedImage;

// renders all pages of the preview for its all-pages mode
class RenderWorker extends RenderTask {
    private final PrintPreviewPanel panel;

    RenderWorker(PrintPreviewPanel panel) {
        this.panel = panel;
    }

    @Override
    BufferedImage render() {
        return PrintPreviewPanel.renderPagesOf(panel);
    }

    @Override
    void finished(BufferedImage image) {
        // A null result leaves cachedImage and needsRender as they were and skips the repaint.
        if (image != null) {
            panel.cachedImage = image;
            panel.needsRender = false;
            panel.repaint();
        }
    }
}
