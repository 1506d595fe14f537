package com.garvonix.ui.recyclerviews.wrappers.interfaces;

import com.garvonix.model.ClassMembership;

/**
 * A row showing a member of a class.
 */
public interface ClassMembershipWrapper extends DividerWrapper, SelectableWrapper {

    ClassMembership getClassMembership();

    /**
     * True when the row shows how the member can be reached instead of the member's details.
     */
    boolean reachabilityIndicatorInsteadOfInfo();
}
