package com.brabeza;

/**
 * The kind of value a field holds, as the program shows and filters it.
 */
public enum DataType {
	TEXT, DATE, DURATION, NUMERIC, NUMERIC2, CURRENCY, PERCENT, FLAG, UNIQUEID, TREE, HYPERLINK, OTHER
}
