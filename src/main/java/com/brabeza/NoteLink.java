package com.brabeza;

/**
 * A link found in a task's notes.
 */
public class NoteLink {

    private String href;

    public NoteLink(String href) {
        this.href = href;
    }

    public String getHref() {
        return href;
    }

    /**
     * True for a file on this machine or the network (a file: URL or a path), false for a web address.
     */
    public boolean isLocal() {
        String lower = href.toLowerCase();
        if (lower.startsWith("file:")) {
            return true;
        }
        return lower.indexOf("://") < 0 && !lower.startsWith("mailto:");
    }
}
