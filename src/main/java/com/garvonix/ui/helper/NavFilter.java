/*
 * Tracks one FilterDataWrapper for the home screen's main navigation and derives the current
 * page's kind and display name from it. A null wrapper means the "all classes" view, which is also
 * the starting state. setFilter is the only way to change it, and every query reads the wrapper
 * fresh on each call. A wrapper can mark the filter as an organization, a pending group, or a
 * class, where a class has a group and is not pending. The district and owned-class checks build
 * on these basic predicates.
 */
package com.garvonix.ui.helper;

import androidx.annotation.Nullable;

import com.garvonix.R;
import com.garvonix.models.Group;
import com.garvonix.models.Organization;
import com.garvonix.resources.ResourcesWrapper;
import com.garvonix.ui.recyclerviews.wrappers.FilterDataWrapper;

/**
 * Class to house logic about filtering pages in the main navigation of the home screen.
 */
public final class NavFilter {
    private FilterDataWrapper wrapper = null;

    @Nullable
    public Group getGroup() {
        return wrapper == null ? null : wrapper.getGroup();
    }

    /**
     * Checks run in a fixed order: organization name first, then the group's class name for a
     * class or pending filter, then the all-messages string. A non-null wrapper that is neither an
     * organization, a class nor pending also falls through to the all-messages string.
     */
    public CharSequence getName() {
        if (isOrganization()) {
            return getOrganization().getName();
        } else if (isClass() || isPending()) {
            return getGroup().getClassName();
        } else {
            return ResourcesWrapper.get().getString(R.string.all_messages);
        }
    }

    public Organization getOrganization() {
        return wrapper == null ? null : wrapper.getOrganization();
    }

    /**
     * Only a null wrapper counts as all classes; any wrapper set through setFilter makes this
     * false.
     */
    public boolean isAllClasses() {
        return wrapper == null;
    }

    public boolean isClass() {
        return wrapper != null && wrapper.getGroup() != null && !wrapper.isPending();
    }

    /**
     * True for an organization wrapper whose organization is a district, or for a class whose
     * group type is "district". A non-district organization still reaches the class check.
     */
    public boolean isDistrictOrg() {
        if (wrapper != null) {
            if (wrapper.isOrganization() && wrapper.getOrganization().isDistrict()) {
                return true;
            } else if (isClass()) {
                Group group = getGroup();
                return "district".equals(group.getType());
            }
        }
        return false;
    }

    /**
     * Is this nav filter a Dwm district?
     */
    public boolean isDwmDistrict() {
        // isOrganization is checked first, so the extension is only called when the wrapper is an
        // organization.
        return isOrganization() && OrganizationExtensionsKt.isDwmDistrict(getOrganization());
    }

    /**
     * Every class that isDistrictOrg accepts by type "district" is also accepted here, together
     * with type "organization".
     */
    public boolean isOrgClass() {
        if (isClass()) {
            Group group = getGroup();
            return "organization".equals(group.getType()) || "district".equals(group.getType());
        }
        return false;
    }

    public boolean isOrganization() {
        return wrapper != null && wrapper.isOrganization();
    }

    public boolean isOwnedClass() {
        // isClass guarantees that the wrapper and its group are non-null before isOwned is read.
        return isClass() && wrapper.getGroup().isOwned();
    }

    public boolean isPending() {
        return wrapper != null && wrapper.isPending();
    }

    public void setFilter(FilterDataWrapper wrapper) {
        this.wrapper = wrapper;
    }
}
