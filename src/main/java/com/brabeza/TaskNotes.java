package com.brabeza;

import java.util.Vector;

/**
 * The notes of a task: their text and the links written in them.
 */
public class TaskNotes {

    private String notesText;
    private Vector<NoteLink> links = new Vector<NoteLink>();

    public TaskNotes(String notes) {
        notesText = (null == notes) ? "" : notes;
        String[] words = notesText.split("\\s+");
        for (int i = 0; i < words.length; i++) {
            String word = words[i];
            if (word.indexOf("://") > 0 || word.startsWith("file:") || word.startsWith("\\\\")
                    || word.matches("[A-Za-z]:[\\\\/].*")) {
                links.add(new NoteLink(word));
            }
        }
    }

    public String getNotesText() {
        return notesText;
    }

    public Vector<NoteLink> getLinks() {
        return links;
    }

    /**
     * The number of links in the notes.
     */
    public int getItemCount() {
        return links.size();
    }
}
