package com.brabeza;

/**
 * Settings of the loaded project that the views apply.
 */
public class ProjectSettings {
}
