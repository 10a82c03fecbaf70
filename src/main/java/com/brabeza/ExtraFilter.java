package com.brabeza;

/**
 * A further filter of the project (the importer keeps an empty list of them).
 */
public class ExtraFilter {
}
