package com.brabeza.spv.data.shadowData;

/**
 * A user's note on a task, kept outside the schedule file: its id, its type
 * (the index of the type in AnnotationDialog's type combo, as text) and its text.
 */
public class Annotation {

    private final long id;
    private final String type;
    private final String text;

    public Annotation(long id, String type, String text) {
        this.id = id;
        this.type = type;
        this.text = text;
    }

    public long getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getText() {
        return text;
    }
}
