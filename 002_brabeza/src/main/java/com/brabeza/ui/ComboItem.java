package com.brabeza.ui;

/**
 * A combo box entry whose text may be blank. Entries with equal texts are still told apart, by their index.
 */
class ComboItem {
    final int index;
    private final String text;

    ComboItem(int index, String text) {
        this.index = index;
        this.text = text;
    }

    static ComboItem[] of(String[] texts) {
        ComboItem[] items = new ComboItem[texts.length];
        for (int i = 0; i < texts.length; i++) {
            items[i] = new ComboItem(i, texts[i]);
        }
        return items;
    }

    @Override
    public String toString() {
        return text;
    }
}
