/*
 * Describes one entry in a filter list: either a group owned directly, or an organization paired
 * with an optional group inside it. Which kind an entry is follows from whether organization is
 * set, and the uuid lookup falls back from the group to the organization.
 */
package com.garvonix.ui.recyclerviews.wrappers;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garvonix.models.Group;
import com.garvonix.models.Organization;

public class FilterDataWrapper {

    @Nullable
    private Group group;
    @Nullable
    private Organization organization;

    /*
    Creates wrapper for a class
     */
    private FilterDataWrapper(@Nullable Group group) {
        this.group = group;
    }

    /*
    Creates wrapper for a group and corresponding class.
    Provides the classes parent group (organization)
     */
    private FilterDataWrapper(@NonNull Organization organization, @Nullable Group group) {
        this.organization = organization;
        this.group = group;
    }

    public static FilterDataWrapper makeOrgGroupItem(@NonNull Organization organization, @Nullable Group group) {
        return new FilterDataWrapper(organization, group);
    }

    public static FilterDataWrapper makeOwnedClassItem(@NonNull Group classWrapper) {
        return new FilterDataWrapper(classWrapper);
    }

    /**
     * True for every entry built with an organization, including those that also carry a group.
     */
    public boolean isOrganization() {
        return organization != null;//if we have a org we are a org group wrapper
    }

    public boolean isPending() {
        return group != null && group.getType().equals("pending");
    }

    @Nullable
    public Group getGroup() {
        return group;
    }

    @Nullable
    public Organization getOrganization() {
        return organization;
    }

    /**
     * The group's uuid wins; an org entry with a group returns the group's uuid, one with a null
     * group returns the organization's, and an entry with neither returns null.
     */
    @Nullable
    public String getUuid() {
        if (group != null) {
            return group.getUuid();
        } else if (organization != null) {
            return organization.getUuid();
        }
        return null;
    }

    /**
     * Swaps the group in place and keeps the organization, so isPending and getUuid follow the new
     * group from then on.
     */
    public void updateGroup(@NonNull Group group) {
        this.group = group;
    }
}
