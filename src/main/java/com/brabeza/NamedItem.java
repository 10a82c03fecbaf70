package com.brabeza;

/**
 * An item of the project that has a name: a task or a resource.
 */
public interface NamedItem {

	String getName();
}
