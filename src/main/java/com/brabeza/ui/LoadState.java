package com.brabeza.ui;

/**
 * Which of the timeline pane's tables is being filled; the first three are the tables' tab indexes.
 */
enum LoadState {
    STARTING, ENDING, IN_PROGRESS, NONE
}
