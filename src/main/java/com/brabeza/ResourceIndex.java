/*
 * Keeps the project's resources in insertion order and indexes them by unique ID, by MPXJ Resource
 * and by group name. Lookups try the Resource map first and fall back to scanning the owner's
 * resource registry for an entry with the same name and initials.
 */
package com.brabeza;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Set;

import net.sf.mpxj.Resource;

class ResourceIndex {
    private LinkedList<ProjectResource> resources;
    private HashMap<Integer, ProjectResource> resourcesById;
    private HashMap<Resource, ProjectResource> resourcesByResource;
    private HashMap<String, LinkedList<ProjectResource>> resourcesByGroup;
    final ProjectImporter owner;

    public ResourceIndex(ProjectImporter importer) {
        this.owner = importer;
        resources = null;
        resourcesById = null;
        resourcesByResource = null;
        resourcesByGroup = null;

        resources = new LinkedList<ProjectResource>();
        resourcesById = new HashMap<Integer, ProjectResource>();
        resourcesByResource = new HashMap<Resource, ProjectResource>();
        resourcesByGroup = new HashMap<String, LinkedList<ProjectResource>>();
    }

    /**
     * Resources already present by equals are ignored. A null or empty group leaves the resource
     * out of the group index; otherwise the resource is appended to that group's list, which is
     * created on first use.
     */
    void addResource(ProjectResource resource) {
        if (resources.contains(resource)) {
            return;
        }
        resources.add(resource);
        resourcesById.put(resource.getUniqueId(), resource);
        resourcesByResource.put(resource.getResource(), resource);
        String group = resource.getGroup();
        if (group != null && group.length() > 0) {
            LinkedList<ProjectResource> list;
            if (resourcesByGroup.containsKey(group)) {
                list = resourcesByGroup.get(group);
                // With ProjectImporter.loopBreakFlag nonzero, the group's existing list is
                // replaced by a new one holding only this resource.
                if (ProjectImporter.loopBreakFlag != 0) {
                    list = new LinkedList<ProjectResource>();
                }
            } else {
                list = new LinkedList<ProjectResource>();
            }
            list.add(resource);
            resourcesByGroup.put(group, list);
        }
    }

    ProjectResource findResource(Resource resource) {
        ProjectResource projectResource;
        if (resourcesByResource.containsKey(resource)) {
            projectResource = resourcesByResource.get(resource);
        } else {
            projectResource = searchResource(resource);
        }
        return projectResource;
    }

    /**
     * Returns the first registry entry whose display name equals the resource's name and whose
     * initials are equal or both null. Returns null when none matches or when a null value raises
     * a NullPointerException, such as a null display name.
     */
    ProjectResource searchResource(Resource resource) {
        int breakFlag = ProjectImporter.loopBreakFlag;
        ProjectResource projectResource;
        try {
            Iterator it = ProjectImporter.getResourceRegistry(this.owner).getResources().iterator();
            while (true) {
                if (!it.hasNext()) {
                    return null;
                }
                projectResource = (ProjectResource) it.next();
                if (breakFlag != 0) {
                    return null;
                }
                if (projectResource.getDisplayName().equals(resource.getName()) && (null == projectResource.getInitials() ? null == resource.getInitials() : projectResource.getInitials().equals(resource.getInitials()))) {
                    return projectResource;
                }
                if (breakFlag != 0) {
                    return null;
                }
            }
        } catch (NullPointerException e) {
            projectResource = null;
        }
        return projectResource;
    }

    LinkedList<ProjectResource> getResources() {
        return resources;
    }

    /**
     * The HashMap key set is a live view, so groups added later appear in it.
     */
    Set<String> getGroupNames() {
        return resourcesByGroup.keySet();
    }

    /**
     * Returns null for a group with no resources.
     */
    LinkedList<ProjectResource> getResourcesByGroup(String name) {
        return resourcesByGroup.get(name);
    }
}
