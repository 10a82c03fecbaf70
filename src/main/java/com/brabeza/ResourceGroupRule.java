package com.brabeza;

import java.util.LinkedList;

/**
 * The tasks of the resources filed under a custom resource field entry of the
 * resource filter (the text after the entry's prefix).
 */
public class ResourceGroupRule {

    public static LinkedList<FilterCriterion> parse(String fieldEntry, ProjectImporter importer) {
        return ResourceGroupCriteria.build(fieldEntry, importer);
    }
}
