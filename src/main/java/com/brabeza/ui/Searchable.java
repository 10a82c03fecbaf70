package com.brabeza.ui;

/**
 * Marks a view whose rows the find items (find, find next, find previous) search.
 */
public interface Searchable
{
}
