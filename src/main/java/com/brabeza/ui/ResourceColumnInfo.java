package com.brabeza.ui;

/**
 * A column of the resource list: its model index, default width, title and data type
 * (0 = number, 1 = text, 2 = date).
 */
public class ResourceColumnInfo {
    public static boolean aborted = false;
    public static final String[] titles = {"", "", "", "", "", "", "", "", "", ""};
    static final int[] types = {0, 1, 1, 1, 0, 1, 1, 0, 1, 1};
    static final int[] widths = {40, 150, 60, 100, 70, 90, 90, 70, 80, 80};

    public int modelIndex;
    public int width;
    public String name;
    public int dataType;

    public ResourceColumnInfo(int modelIndex) {
        this.modelIndex = modelIndex;
        this.width = widths[modelIndex];
        this.name = titles[modelIndex];
        this.dataType = types[modelIndex];
    }

    public static int getColumnType(int modelIndex) {
        return modelIndex < 0 || modelIndex >= types.length ? 1 : types[modelIndex];
    }
}
