package com.brabeza.ui;

// the states of a RenderTask, as those of a SwingWorker
enum RenderState {
    PENDING, STARTED, DONE
}
