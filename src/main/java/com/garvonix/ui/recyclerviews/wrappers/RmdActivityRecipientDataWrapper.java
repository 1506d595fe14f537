/*
 * Wraps rows of a recipient picker: white headers, selectable group rows and selectable individual
 * rows, each built by a static factory that fills only its own fields. Group rows hold a Group and
 * a group listener, individual rows hold a PotentialChatMember and its own listener, and headers
 * hold only a string id. The unused fields stay null, 0 or false. Selection is the one state that
 * changes after construction: setSelected changes it and isRowSelected reports it to whatever
 * binds the row.
 */
package com.garvonix.ui.recyclerviews.wrappers;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.garvonix.R;
import com.garvonix.model.Group;
import com.garvonix.shared.models.PotentialChatMember;
import com.garvonix.ui.listeners.OnItemClickListener;
import com.garvonix.ui.recyclerviews.wrappers.interfaces.FullDividerWrapper;
import com.garvonix.ui.recyclerviews.wrappers.interfaces.GroupDataWrapper;
import com.garvonix.ui.recyclerviews.wrappers.interfaces.ListWhiteHeaderResIdWrapper;
import com.garvonix.ui.recyclerviews.wrappers.interfaces.PotentialChatMemberWrapper;
import com.garvonix.ui.recyclerviews.wrappers.interfaces.SelectableWrapper;
import com.garvonix.utils.Crash;

public final class RmdActivityRecipientDataWrapper implements FullDividerWrapper, GroupDataWrapper, ListWhiteHeaderResIdWrapper, PotentialChatMemberWrapper, SelectableWrapper {
    @LayoutRes
    private final int layoutRes;
    @StringRes
    private final int header;
    /**
     * Null for header and group rows.
     */
    private PotentialChatMember individual;
    /**
     * Null for header and individual rows.
     */
    private final Group group;
    /**
     * Starts from the factory argument (false for headers). setSelected only changes this field
     * and redraws nothing, so the list must be rebound to show the change.
     */
    private boolean selected;
    private OnItemClickListener<Group> groupClickListener;
    private OnItemClickListener<PotentialChatMember> individualClickListener;

    private RmdActivityRecipientDataWrapper(@LayoutRes int layoutRes,
                                            @StringRes int header,
                                            Group group,
                                            OnItemClickListener<Group> groupClickListener,
                                            PotentialChatMember individual,
                                            OnItemClickListener<PotentialChatMember> individualClickListener,
                                            boolean selected) {
        this.layoutRes = layoutRes;
        this.header = header;
        this.group = group;
        this.individual = individual;
        this.individualClickListener = individualClickListener;
        this.selected = selected;
        this.groupClickListener = groupClickListener;
    }

    public static RmdActivityRecipientDataWrapper makeGroupWrapper(Group group,
                                                                   boolean selected,
                                                                   @NonNull OnItemClickListener<Group> clickListener) {
        // Passes 0 as the header and null for both individual fields; the listener is marked
        // NonNull because getGroupClickListener checks it.
        return new RmdActivityRecipientDataWrapper(R.layout.list_row_recipient_select, 0, group, clickListener, null, null, selected);
    }

    public static RmdActivityRecipientDataWrapper makeHeaderWrapper(int headerText) {
        return new RmdActivityRecipientDataWrapper(R.layout.list_header_white, headerText, null, null, null, null, false);
    }

    public static RmdActivityRecipientDataWrapper makeIndividualWrapper(PotentialChatMember potentialChatMember,
                                                                          boolean selected,
                                                                          @NonNull OnItemClickListener<PotentialChatMember> clickListener) {
        return new RmdActivityRecipientDataWrapper(R.layout.list_row_chat_member_select, 0, null, null, potentialChatMember, clickListener, selected);
    }

    @Override @StringRes
    public int getHeaderStringResId() {
        return header;
    }

    @Override
    @LayoutRes
    public int getLayoutResId() {
        return layoutRes;
    }

    @Override
    public Group getGroup() {
        return group;
    }

    @Override
    public boolean isRowSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Not part of the implemented interfaces. It checks the listener with Crash.assertNotNull
     * before returning it, so calling it on an individual or header row, where the field is null,
     * hits that check.
     */
    public OnItemClickListener<Group> getGroupClickListener() {
        Crash.assertNotNull(groupClickListener, "Presenter didn't add listener");
        return groupClickListener;
    }

    @Override
    public OnItemClickListener<PotentialChatMember> getPcmClickListener() {
        // Same check for individual rows; on group and header rows this field is null.
        Crash.assertNotNull(individualClickListener, "");
        return individualClickListener;
    }

    @Override
    public PotentialChatMember getPotentialChatMember() {
        return individual;
    }

    /**
     * Fixed at false for every row, unlike StartChatDataWrapper, which takes the value from its
     * factory.
     */
    @Override
    public boolean alreadyAdded() {
        return false;
    }

    /**
     * Also fixed at false, so rows here never ask for a divider.
     */
    @Override
    public boolean showDivider() {
        return false;
    }
}
