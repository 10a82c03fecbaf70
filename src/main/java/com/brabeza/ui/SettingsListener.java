package com.brabeza.ui;

import com.brabeza.ProjectImporter;

/**
 * Told when a project has been read, before its views are built.
 */
public interface SettingsListener
{
    void applySettings(ProjectImporter data);
}
