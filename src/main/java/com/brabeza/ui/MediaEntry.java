/*
 * Holds one paper size for the page setup panel: the MediaSizeName used for printing and the text
 * shown for it in place of the standard name, with getters for these two values.
 */
package com.brabeza.ui;

import javax.print.attribute.standard.MediaSizeName;

// a paper size shown under a name of the program's own
class MediaEntry {
    final PageSetupPanel owner;
    private final String name;
    private final String displayName;
    private final MediaSizeName mediaSizeName;

    /**
     * The values are stored as given, without checks for null.
     */
    MediaEntry(PageSetupPanel owner, String name, String displayName, MediaSizeName mediaSizeName) {
        this.owner = owner;
        this.name = name;
        this.displayName = displayName;
        this.mediaSizeName = mediaSizeName;
    }

    MediaSizeName getMediaSizeName() {
        return mediaSizeName;
    }

    String getDisplayName() {
        return displayName;
    }
}
