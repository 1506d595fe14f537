package com.garvonix.ui.recyclerviews.wrappers;

import androidx.annotation.LayoutRes;

import com.garvonix.R;
import com.garvonix.model.Chat;
import com.garvonix.shared.models.PotentialChatMember;
import com.garvonix.ui.listeners.OnItemClickListener;
import com.garvonix.ui.recyclerviews.wrappers.interfaces.ListWhiteHeaderStringWrapper;
import com.garvonix.ui.recyclerviews.wrappers.interfaces.PotentialChatMemberWrapper;

/**
 * Row model of the chat search results: a section header, a chat, or a person a chat can be
 * started with. The layout it reports is the row's view type.
 */
public class InboxSearchDataWrapper implements PotentialChatMemberWrapper, ListWhiteHeaderStringWrapper {

    @LayoutRes
    private final int layoutResId;
    private final String headerString;
    private final Chat chat;
    private final PotentialChatMember potentialChatMember;
    private final OnItemClickListener<PotentialChatMember> pcmClickListener;
    private final boolean divider;

    private InboxSearchDataWrapper(@LayoutRes int layoutResId, String headerString, Chat chat,
                                   PotentialChatMember potentialChatMember,
                                   OnItemClickListener<PotentialChatMember> pcmClickListener,
                                   boolean divider) {
        this.layoutResId = layoutResId;
        this.headerString = headerString;
        this.chat = chat;
        this.potentialChatMember = potentialChatMember;
        this.pcmClickListener = pcmClickListener;
        this.divider = divider;
    }

    public static InboxSearchDataWrapper makeHeader(String header) {
        return new InboxSearchDataWrapper(R.layout.list_header_white, header, null, null, null,
                false);
    }

    public static InboxSearchDataWrapper makeChatItem(Chat chat, boolean showDivider) {
        return new InboxSearchDataWrapper(R.layout.inbox_item, null, chat, null, null,
                showDivider);
    }

    public static InboxSearchDataWrapper makePotentialChatMember(
            PotentialChatMember potentialChatMember,
            OnItemClickListener<PotentialChatMember> clickListener) {
        return new InboxSearchDataWrapper(R.layout.list_row_chat_member_select, null, null,
                potentialChatMember, clickListener, true);
    }

    /**
     * The chat of a chat row; null for other rows.
     */
    public Chat getChat() {
        return chat;
    }

    @Override
    public String getHeaderString() {
        return headerString;
    }

    @Override
    public PotentialChatMember getPotentialChatMember() {
        return potentialChatMember;
    }

    @Override
    public OnItemClickListener<PotentialChatMember> getPcmClickListener() {
        return pcmClickListener;
    }

    @Override
    public boolean showDivider() {
        return divider;
    }

    /**
     * Search results are never shown as selected.
     */
    @Override
    public boolean isRowSelected() {
        return false;
    }

    /**
     * A search result is someone not yet in a chat with the user.
     */
    @Override
    public boolean alreadyAdded() {
        return false;
    }

    @Override
    public int getLayoutResId() {
        return layoutResId;
    }
}
