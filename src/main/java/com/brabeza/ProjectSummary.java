package com.brabeza;

import java.util.Vector;

/**
 * The notes of a task: their text and the links written in them.
 */
public class ProjectSummary {

    private String notesText;
    private Vector<ActivityItem> links = new Vector<ActivityItem>();

    public ProjectSummary(String notes) {
        notesText = (null == notes) ? "" : notes;
        String[] words = notesText.split("\\s+");
        for (int i = 0; i < words.length; i++) {
            String word = words[i];
            if (word.indexOf("://") > 0 || word.startsWith("file:") || word.startsWith("\\\\")
                    || word.matches("[A-Za-z]:[\\\\/].*")) {
                links.add(new ActivityItem(word));
            }
        }
    }

    public String getNotesText() {
        return notesText;
    }

    public Vector<ActivityItem> getLinks() {
        return links;
    }

    /**
     * The number of links in the notes.
     */
    public int getItemCount() {
        return links.size();
    }
}
