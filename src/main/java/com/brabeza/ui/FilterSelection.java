package com.brabeza.ui;

/**
 * The last selection of the filter toolbar; the toolbar only ever clears it.
 */
class FilterSelection {
}
