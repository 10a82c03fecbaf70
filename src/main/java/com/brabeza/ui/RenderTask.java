package com.brabeza.ui;

import java.awt.image.BufferedImage;

import javax.swing.SwingWorker;

/**
 * A background task that renders an image off the event thread, through a SwingWorker.
 */
abstract class RenderTask {
    private final SwingWorker<BufferedImage, Object> worker = new SwingWorker<BufferedImage, Object>() {
        @Override
        protected BufferedImage doInBackground() {
            return render();
        }

        @Override
        protected void done() {
            if (!isCancelled()) {
                try {
                    finished(get());
                } catch (Exception e) {
                    Log.write(e.toString());
                }
            }
        }
    };

    /** Renders the image, in the background. */
    abstract BufferedImage render();

    /** Takes the rendered image, on the event thread. */
    abstract void finished(BufferedImage image);

    RenderState getState() {
        return RenderState.valueOf(worker.getState().name());
    }

    boolean isCancelled() {
        return worker.isCancelled();
    }

    boolean cancel(boolean mayInterrupt) {
        return worker.cancel(mayInterrupt);
    }

    void execute() {
        worker.execute();
    }
}
