/*
 * Represents one row of the group chat composer list: a selectable class member, a selectable
 * potential chat member, a white header, or the start-chat footer. A single private constructor
 * takes every field, and each factory fills only what its row kind uses, passing null or false for
 * the rest, so the layout id is what tells the kinds apart. The many interfaces let different view
 * holders read just the getters for their row; getters for fields a row kind does not use return
 * null.
 */
package com.garvonix.ui.recyclerviews.wrappers;

import androidx.annotation.LayoutRes;

import com.garvonix.R;
import com.garvonix.models.ClassMembership;
import com.garvonix.shared.models.PotentialChatMember;
import com.garvonix.ui.listeners.OnItemClickListener;
import com.garvonix.ui.recyclerviews.wrappers.interfaces.ClassMembershipSelectableWrapper;
import com.garvonix.ui.recyclerviews.wrappers.interfaces.ListWhiteHeaderStringWrapper;
import com.garvonix.ui.recyclerviews.wrappers.interfaces.PotentialChatMemberWrapper;
import com.garvonix.ui.recyclerviews.wrappers.interfaces.SelectableWrapper;
import com.garvonix.ui.recyclerviews.wrappers.interfaces.StartChatFooterWrapper;

public class GroupChatComposerDataWrapper implements PotentialChatMemberWrapper, ClassMembershipSelectableWrapper, ListWhiteHeaderStringWrapper, StartChatFooterWrapper, SelectableWrapper, AddableWrapper {

    @LayoutRes
    private final int layoutResId;
    private final PotentialChatMember potentialChatMember;
    private OnItemClickListener<PotentialChatMember> pcmClickListener;
    private final ClassMembership classMembership;
    private OnItemClickListener<ClassMembership> classMemberClickListener;

    /**
     * Member rows start with a divider, header and footer rows without, and setDivider can change
     * it after the row list is built.
     */
    private boolean divider;
    /**
     * Final, so a change in selection or already-added state means building a new wrapper with the
     * new flags.
     */
    private final boolean selected;
    private final boolean alreadyAdded;
    private final String headerString;

    private GroupChatComposerDataWrapper(@LayoutRes int layoutResId, PotentialChatMember potentialChatMember, OnItemClickListener<PotentialChatMember> pcmClickListener, ClassMembership classMembership, OnItemClickListener<ClassMembership> classMemberClickListener, boolean divider, boolean selected, boolean alreadyAdded, String headerString) {
        this.layoutResId = layoutResId;
        this.potentialChatMember = potentialChatMember;
        this.pcmClickListener = pcmClickListener;
        this.classMembership = classMembership;
        this.classMemberClickListener = classMemberClickListener;
        this.divider = divider;
        this.selected = selected;
        this.alreadyAdded = alreadyAdded;
        this.headerString = headerString;
    }

    /**
     * Member row: divider on, selection and already-added flags come from the caller, and clicks
     * go to the class-member listener while the potential-member listener stays null.
     */
    public static GroupChatComposerDataWrapper makeClassMembership(ClassMembership classMembership, boolean selected, boolean alreadyAdded, OnItemClickListener<ClassMembership> classMemberClickListener) {
        return new GroupChatComposerDataWrapper(R.layout.list_row_class_member_selectable, null, null, classMembership, classMemberClickListener, true, selected, alreadyAdded, null);
    }

    /**
     * Footer rows carry no data and every flag is false.
     */
    public static GroupChatComposerDataWrapper makeFooterRow() {
        return new GroupChatComposerDataWrapper(R.layout.start_chat_footer, null, null, null, null, false, false, false, null);
    }

    /**
     * Header rows carry only their text, with no divider and no selection.
     */
    public static GroupChatComposerDataWrapper makeHeader(String headerString) {
        return new GroupChatComposerDataWrapper(R.layout.list_header_white, null, null, null, null, false, false, false, headerString);
    }

    /**
     * Mirrors makeClassMembership for a potential chat member, with its own layout and listener
     * type.
     */
    public static GroupChatComposerDataWrapper makePotentialChatMembership(PotentialChatMember pcm, boolean selected, boolean alreadyAdded, OnItemClickListener<PotentialChatMember> pcmClickListener) {
        return new GroupChatComposerDataWrapper(R.layout.list_row_potential_member_selectable, pcm, pcmClickListener, null, null, true,selected, alreadyAdded, null);
    }

    @Override
    public boolean alreadyAdded() {
        return alreadyAdded;
    }

    @Override
    public OnItemClickListener<ClassMembership> getClassMemberClickListener() {
        return classMemberClickListener;
    }

    @Override
    public ClassMembership getClassMembership() {
        return classMembership;
    }

    @Override
    public String getHeaderString() {
        return headerString;
    }

    @LayoutRes
    @Override
    public int getLayoutResId() {
        return layoutResId;
    }

    @Override
    public OnItemClickListener<PotentialChatMember> getPcmClickListener() {
        return pcmClickListener;
    }

    @Override
    public PotentialChatMember getPotentialChatMember() {
        return potentialChatMember;
    }

    @Override
    public boolean showDivider() {
        return divider;
    }

    public void setDivider(boolean divider) {
        this.divider = divider;
    }

    @Override
    public boolean isRowSelected() {
        return selected;
    }
}
