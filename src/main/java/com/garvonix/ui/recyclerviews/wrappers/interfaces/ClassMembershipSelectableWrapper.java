package com.garvonix.ui.recyclerviews.wrappers.interfaces;

import com.garvonix.models.ClassMembership;
import com.garvonix.ui.listeners.OnItemClickListener;

/**
 * A row showing a member of a class that can be tapped to select the member.
 */
public interface ClassMembershipSelectableWrapper extends DividerWrapper {

    ClassMembership getClassMembership();

    OnItemClickListener<ClassMembership> getClassMemberClickListener();
}
