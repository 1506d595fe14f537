/*
 * Wraps rows of the start-chat list: a white header with a plain string, class membership rows,
 * selectable potential chat member rows and a footer. Each static factory sets the layout and the
 * fields its row uses and leaves the others null or false. Member and membership rows start with a
 * divider; headers and the footer start without one. The divider flag is the only field that can
 * change later, through setDivider. Selection and already-added state are fixed when the row is
 * built, so changing them means building a new wrapper.
 */
package com.garvonix.ui.recyclerviews.wrappers;

import androidx.annotation.LayoutRes;

import com.garvonix.R;
import com.garvonix.model.ClassMembership;
import com.garvonix.shared.models.PotentialChatMember;
import com.garvonix.ui.listeners.OnItemClickListener;
import com.garvonix.ui.recyclerviews.wrappers.interfaces.ClassMembershipWrapper;
import com.garvonix.ui.recyclerviews.wrappers.interfaces.ListWhiteHeaderStringWrapper;
import com.garvonix.ui.recyclerviews.wrappers.interfaces.PotentialChatMemberWrapper;
import com.garvonix.ui.recyclerviews.wrappers.interfaces.StartChatFooterWrapper;

/**
 * Start chat list item wrapper
 */
public class StartChatDataWrapper implements ClassMembershipWrapper, ListWhiteHeaderStringWrapper, PotentialChatMemberWrapper, StartChatFooterWrapper {

    private final PotentialChatMember potentialChatMember;
    private final ClassMembership classMembership;
    /**
     * Not final, so setDivider can change it after the list is assembled. It starts true from
     * makeClassMembership and makePotentialChatMembership and false from makeHeader and
     * makeFooterRow.
     */
    private boolean divider;
    private final boolean selected;
    private final boolean alreadyAdded;
    @LayoutRes
    private final int layoutResId;
    private final String headerString;
    /**
     * Null on every row except those made by makePotentialChatMembership.
     */
    private OnItemClickListener<PotentialChatMember> pcmClickListener;

    private StartChatDataWrapper(int layoutResId,
                                 PotentialChatMember potentialChatMember,
                                 OnItemClickListener<PotentialChatMember> pcmClickListener,
                                 ClassMembership classMembership,
                                 boolean divider,
                                 boolean selected,
                                 boolean alreadyAdded,
                                 String headerString) {
        this.potentialChatMember = potentialChatMember;
        this.pcmClickListener = pcmClickListener;
        this.classMembership = classMembership;
        this.divider = divider;
        this.selected = selected;
        this.alreadyAdded = alreadyAdded;
        this.layoutResId = layoutResId;
        this.headerString = headerString;
    }

    @Override
    public PotentialChatMember getPotentialChatMember() {
        return potentialChatMember;
    }

    @Override
    public boolean alreadyAdded() {
        return alreadyAdded;
    }

    @Override
    public OnItemClickListener<PotentialChatMember> getPcmClickListener() {
        return pcmClickListener;
    }

    @Override
    public ClassMembership getClassMembership() {
        return classMembership;
    }

    /**
     * Returns true for every row kind, whatever its layout.
     */
    @Override
    public boolean reachabilityIndicatorInsteadOfInfo() {
        return true;
    }

    @Override
    public boolean showDivider() {
        return divider;
    }

    public void setDivider(boolean toShow) {
        this.divider = toShow;
    }

    @Override
    public boolean isRowSelected() {
        return selected;
    }

    @Override
    public String getHeaderString() {
        return headerString;
    }

    @Override
    public int getLayoutResId() {
        return layoutResId;
    }

    public static StartChatDataWrapper makeHeader(String headerString) {
        // The header text here is a ready string, not a resource id as in the other wrappers.
        return new StartChatDataWrapper(R.layout.list_header_white, null, null, null, false, false, false, headerString);
    }

    public static StartChatDataWrapper makeClassMembership(ClassMembership member,
                                                           boolean selected,
                                                           boolean alreadyAdded) {
        // Membership rows get no click listener, so getPcmClickListener returns null for them.
        return new StartChatDataWrapper(R.layout.list_row_membership, null, null, member, true, selected, alreadyAdded, null);
    }

    public static StartChatDataWrapper makePotentialChatMembership(PotentialChatMember pcm,
                                                                   boolean selected,
                                                                   boolean alreadyAdded,
                                                                   OnItemClickListener<PotentialChatMember> pcmClickListener) {
        // Example: makePotentialChatMembership(pcm, true, false, l) gives a chat member select row
        // that shows as selected and not already added, with a divider and listener l.
        return new StartChatDataWrapper(R.layout.list_row_chat_member_select, pcm, pcmClickListener, null, true, selected, alreadyAdded, null);
    }

    public static StartChatDataWrapper makeFooterRow() {
        return new StartChatDataWrapper(R.layout.start_chat_footer, null, null, null, false, false, false, null);
    }
}
