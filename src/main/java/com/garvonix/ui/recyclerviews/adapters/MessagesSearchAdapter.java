/*
 * Shows message search results as chat rows, potential chat member rows and plain string headers,
 * using each row's layout resource id as its view type. That same id picks the holder and is the
 * layout inflated for it. The chat and member holders each share one presenter manager per kind
 * held by the adapter, and chat clicks go to the listener given to the constructor.
 */
package com.garvonix.ui.recyclerviews.adapters;

import androidx.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.garvonix.R;
import com.garvonix.models.Chat;
import com.garvonix.ui.adapters.AdapterPresenterManager;
import com.garvonix.ui.listeners.OnItemClickListener;
import com.garvonix.ui.presenters.ChatItemPresenter;
import com.garvonix.ui.presenters.PotentialChatMemberPresenter;
import com.garvonix.ui.recyclerviews.viewholders.ChatViewHolder;
import com.garvonix.ui.recyclerviews.viewholders.HeaderStringHolder;
import com.garvonix.ui.recyclerviews.viewholders.PotentialChatMemberViewHolder;
import com.garvonix.ui.recyclerviews.wrappers.InboxSearchDataWrapper;
import com.garvonix.ui.recyclerviews.wrappers.interfaces.PotentialChatMemberWrapper;
import com.garvonix.utils.Crash;
import com.garvonix.utils.ResUtil;

public class MessagesSearchAdapter extends BaseRecyclerViewAdapter<InboxSearchDataWrapper, BaseViewHolder<? super InboxSearchDataWrapper>> {
    /**
     * Builds a ChatItemPresenter for each Chat. The setModel override ignores the item it is
     * given.
     */
    final AdapterPresenterManager<Chat, ChatItemPresenter> chatPresenterManager = new AdapterPresenterManager<Chat, ChatItemPresenter>() {
        @Override
        protected ChatItemPresenter newPresenter(Chat item) {
            return new ChatItemPresenter(item);
        }

        @Override
        protected void setModel(ChatItemPresenter chatItemPresenter, Chat item) {

        }
    };
    /**
     * Builds a PotentialChatMemberPresenter for each member row. This setModel does not call
     * resetMember, whereas the recipients and start-chat adapters do.
     */
    final AdapterPresenterManager<PotentialChatMemberWrapper, PotentialChatMemberPresenter> pcmPresenterManager = new AdapterPresenterManager<PotentialChatMemberWrapper, PotentialChatMemberPresenter>() {
        @Override
        protected PotentialChatMemberPresenter newPresenter(PotentialChatMemberWrapper item) {
            return new PotentialChatMemberPresenter(item);
        }

        @Override
        protected void setModel(PotentialChatMemberPresenter potentialChatMemberPresenter, PotentialChatMemberWrapper item) {

        }
    };

    @NonNull
    private final OnItemClickListener<Chat> chatClickListener;

    public MessagesSearchAdapter(OnItemClickListener<Chat> onItemClickListener) {
        this.chatClickListener = onItemClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        return getItemAtViewPosition(position).getLayoutResId();
    }

    @Override
    public BaseViewHolder<? super InboxSearchDataWrapper> onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        BaseViewHolder vh;
        switch (viewType) {
            case R.layout.inbox_item:
                // viewType is itself the layout id, so it is passed straight to inflate.
                vh = new ChatViewHolder(viewGroup.getContext(), LayoutInflater.from(viewGroup.getContext()).inflate(viewType, viewGroup, false), chatClickListener, chatPresenterManager);
                break;
            case R.layout.list_row_chat_member_select:
                vh = new PotentialChatMemberViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(viewType, viewGroup, false), pcmPresenterManager);
                break;
            case R.layout.list_header_white:
                vh = new HeaderStringHolder(LayoutInflater.from(viewGroup.getContext()).inflate(viewType, viewGroup, false));
                break;
            default:
                // A row with no layout id reports 0 and is caught by the assertion first. Any
                // other unlisted id throws with its resource name in the message.
                Crash.assertNotZero(viewType, "Attempted to bind a 0 layoutResId. You've done something terribly wrong :)");
                throw new IllegalArgumentException("Unknown view type: " + viewType + " [R.layout." + ResUtil.getNameFromId(viewType) + "]");
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder<? super InboxSearchDataWrapper> viewHolder, int position) {
        // The holder at this position was built for this row's layout, so onBind receives the row
        // it was made for.
        viewHolder.onBind(getItemAtViewPosition(position));
    }

}
