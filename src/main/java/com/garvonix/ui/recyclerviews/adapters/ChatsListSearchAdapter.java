package com.garvonix.ui.recyclerviews.adapters;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garvonix.R;
import com.garvonix.android.views.EnhancedTextView;
import com.garvonix.model.Chat;
import com.garvonix.model.PotentialChatMember;
import com.garvonix.ui.adapters.ViewFinder;
import com.garvonix.ui.listeners.OnItemClickListener;
import com.garvonix.ui.presenters.ChatPresenter;
import com.garvonix.ui.presenters.PotentialChatMemberPresenter;
import com.garvonix.ui.recyclerviews.viewholders.ChatListItemViewHolder;
import com.garvonix.ui.recyclerviews.viewholders.PotentialChatMemberViewHolder;
import com.garvonix.utils.ResUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Shows search results in two sections, matching chats followed by people a chat could be started
 * with, and each section has a header row only when its list is non-empty. getItemViewType and
 * getItem derive each row from the two list sizes by the same rules. getItem hands back either a
 * string resource id for a header or a cached presenter for a result row. onBindViewHolder passes
 * that value untyped to the holder, so the two methods must stay in step. clearAndAddData replaces
 * both lists and rebinds everything.
 */
public class ChatsListSearchAdapter extends RecyclerView.Adapter<BaseViewHolder<?>> {
    @SuppressWarnings("WeakerAccess")
    public @interface ViewType {
        int CHAT_HEADER = 0;
        int PEOPLE_HEADER = 1;
        int CHAT_LIST_RESULT = 2;
        int POTENTIAL_CHAT_RESULT = 3;
    }

    @NonNull
    private final OnItemClickListener<Chat> chatClickListener;

    @NonNull
    private final OnItemClickListener<PotentialChatMember> potentialChatMemberClickListener;

    @NonNull
    private List<Chat> chats = new ArrayList<>();

    @NonNull
    private List<PotentialChatMember> potentialChatMembers = new ArrayList<>();

    /**
     * Presenters are cached by model equality, and clearAndAddData leaves these maps intact, so a
     * later result equal to an earlier one reuses its presenter.
     */
    private final Map<Chat, ChatPresenter> chatPresenters;
    private final Map<PotentialChatMember, PotentialChatMemberPresenter> potentialChatPresenters;

    public ChatsListSearchAdapter(OnItemClickListener<Chat> chatClickListener, OnItemClickListener<PotentialChatMember> potentialChatMemberClickListener) {
        this.chatClickListener = chatClickListener;
        this.potentialChatMemberClickListener = potentialChatMemberClickListener;
        chatPresenters = new ArrayMap<>();
        potentialChatPresenters = new ArrayMap<>();
    }

    public ChatPresenter getPresenter(Chat chat) {
        ChatPresenter presenter = chatPresenters.get(chat);
        if (presenter == null) {
            presenter = new ChatPresenter();
            presenter.setModel(chat);
            chatPresenters.put(chat, presenter);
        }

        return presenter;
    }

    public PotentialChatMemberPresenter getPresenter(PotentialChatMember chat) {
        PotentialChatMemberPresenter presenter = potentialChatPresenters.get(chat);
        if (presenter == null) {
            presenter = new PotentialChatMemberPresenter();
            presenter.setModel(chat);
            potentialChatPresenters.put(chat, presenter);
        }

        return presenter;
    }

    /**
     * Example: with 2 chats and 3 people, position 0 is CHAT_HEADER, 1 and 2 are chat results, 3
     * is PEOPLE_HEADER and 4 to 6 are people. With no chats, the first test never passes and
     * position 0 becomes PEOPLE_HEADER.
     */
    @Override
    public int getItemViewType(int position) {
        // Chat list
        if (position < chats.size() + getChatHeaderSize()) {
            return position == 0 && getChatHeaderSize() == 1 ? ViewType.CHAT_HEADER : ViewType.CHAT_LIST_RESULT;
        }

        // People list
        int potentialChatMemberIndex = position - (chats.size() + getChatHeaderSize());
        // potentialChatMemberIndex counts from the first row of the people section.
        if (potentialChatMemberIndex == 0 && getPotentialChatHeaderSize() == 1) {
            return ViewType.PEOPLE_HEADER;
        }

        return ViewType.POTENTIAL_CHAT_RESULT;
    }

    @Override
    public BaseViewHolder<?> onCreateViewHolder(ViewGroup viewGroup, int itemViewType) {
        // Both headers share one layout and holder; their text comes from the resource id bound
        // later. An unrecognised type leaves retval null.
        BaseViewHolder<?> retval =  null;
        switch (itemViewType) {
            case ViewType.CHAT_HEADER:
                retval = new HeaderViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.chat_list_search_header, viewGroup, false));
                break;
            case ViewType.PEOPLE_HEADER:
                retval = new HeaderViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.chat_list_search_header, viewGroup, false));
                break;
            case ViewType.CHAT_LIST_RESULT:
                retval = new ChatListItemViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.chats_list_item, viewGroup, false), chatClickListener);
                break;
            case ViewType.POTENTIAL_CHAT_RESULT:
                retval = new PotentialChatMemberViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_row_chat_member_select, viewGroup, false), potentialChatMemberClickListener);
                break;
        }
        return retval;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder viewHolder, int position) {
        // The raw holder type lets getItem's Object reach any holder's onBind; the value matches
        // the holder only because both methods map positions the same way.
        viewHolder.onBind(getItem(position));
    }

    @Override
    public void onViewRecycled(BaseViewHolder<?> holder) {
        super.onViewRecycled(holder);
        if (holder instanceof ChatListItemViewHolder) {
            ((ChatListItemViewHolder) holder).unbindPresenter();
        } else if (holder instanceof PotentialChatMemberViewHolder) {
            ((PotentialChatMemberViewHolder) holder).unbindPresenter();
        }
    }

    public void clearAndAddData(List<Chat> chats, List<PotentialChatMember> potentialChatMembers) {
        // Copies the arguments into the adapter's own lists; passing null for either list makes
        // ArrayList.addAll throw.
        this.chats.clear();
        this.chats.addAll(chats);
        this.potentialChatMembers.clear();
        this.potentialChatMembers.addAll(potentialChatMembers);
        notifyDataSetChanged();
    }

    private Object getItem(int position) {
        if (position < chats.size() + getChatHeaderSize()) {
            // !chats.isEmpty() is the same test as a chat header size of 1; the header's string id
            // is autoboxed to Integer for HeaderViewHolder.
            return position == 0 && !chats.isEmpty() ? R.string.conversations : getChatPresenterAtPosition(position);
        }

        int potentialChatMemberIndex = position - (chats.size() + getChatHeaderSize());
        return potentialChatMemberIndex == 0 && getPotentialChatHeaderSize() == 1 ? R.string.people : getPotentialChatMemberPresenterAtPosition(potentialChatMemberIndex);
    }

    private ChatPresenter getChatPresenterAtPosition(int position) {
        // Takes an adapter position and subtracts the header. The last chat gets no divider: with
        // 2 chats, position 2 is last, so its divider is off and position 1's is on.
        ChatPresenter presenter = getPresenter(chats.get(position - getChatHeaderSize()));
        if (position == chats.size() - 1 + getChatHeaderSize()) {
            presenter.shouldShowDivider(false);
        } else {
            presenter.shouldShowDivider(true);
        }

        return presenter;
    }

    private PotentialChatMemberPresenter getPotentialChatMemberPresenterAtPosition(int potentialChatMemberIndex) {
        // Example: index 1 with the people header present maps to the first person.
        return getPresenter(potentialChatMembers.get(potentialChatMemberIndex - getPotentialChatHeaderSize()));
    }

    @Override
    public int getItemCount() {
        // Example: 2 chats and 3 people give 2 + 1 + 3 + 1 = 7 rows; with no results at all the
        // count is 0.
        return chats.size() + getChatHeaderSize() + potentialChatMembers.size() + getPotentialChatHeaderSize();
    }

    private int getPotentialChatHeaderSize() {
        return potentialChatMembers.isEmpty() ? 0 : 1;
    }

    private int getChatHeaderSize() {
        return chats.isEmpty() ? 0 : 1;
    }

    /**
     * Binds a string resource id, as returned by getItem, to the header text.
     */
    private class HeaderViewHolder extends BaseViewHolder<Integer> {
        private final EnhancedTextView textView;

        public HeaderViewHolder(View view) {
            super(view);
            textView = (EnhancedTextView) ViewFinder.byId(view, R.id.chat_lists_header_text);
        }


        @Override
        public void onBind(Integer itemViewModel) {
            textView.setText(ResUtil.getString(itemViewModel));
        }
    }
}
