/*
 * RecyclerView adapter listing class members, with an optional search-bar header at position 0.
 * getHeaderCount reports that header to the base list adapter, and getItemViewType gives
 * SEARCH_BAR for position 0 only while it is visible. onBindViewHolder switches on the holder's
 * stored type: the header gets groupMembershipCount, and members get their item by view position.
 * Header and row taps go to the ParticipantAdapterListener.
 */
package com.garvonix.ui.adapters;

import androidx.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvonix.R;
import com.garvonix.model.ClassMembership;
import com.garvonix.model.RelatedUser;
import com.garvonix.ui.recyclerviews.adapters.BaseRecyclerViewListAdapter;
import com.garvonix.ui.recyclerviews.adapters.BaseViewHolder;
import com.garvonix.utils.ResUtil;
import com.garvonix.utils.UserUtils;
import com.garvonix.utils.ViewUtils;

public class ClassMembershipsAdapter extends BaseRecyclerViewListAdapter<ClassMembership, BaseViewHolder> {
    /**
     * View-type ids that also reach each holder's type through its constructor, and
     * onBindViewHolder dispatches on that type.
     */
    static final int SEARCH_BAR = 1;
    static final int MEMBER = 2;

    /**
     * The header is shown by default, so position 0 starts as the search bar.
     */
    private boolean isSearchBarVisible = true;
    /**
     * Member total shown in the header; it is 0 until setGroupMembershipCount is called.
     */
    private int groupMembershipCount;
    private ParticipantAdapterListener participantAdapterListener;

    public interface ParticipantAdapterListener {
        void onSearchClick();
        void onSortClick();
        void onMemberClick(ClassMembership membership);
        void onStartChatClick(ClassMembership membership);
    }

    public ClassMembershipsAdapter(@NonNull ParticipantAdapterListener participantAdapterListener) {
        this.participantAdapterListener = participantAdapterListener;
    }

    @Override
    public int getHeaderCount() {
        return isSearchBarVisible ? 1 : 0;
    }

    @Override
    public long getItemId(int position) {
        final ClassMembership item = getItemAtViewPosition(position);
        // Stable ids come from the related user's id; when no item is returned the base id is
        // used.
        return item != null ? item.getRelatedUser().getId() : super.getItemId(position);
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with the header visible, position 0 is SEARCH_BAR and 1 onward are MEMBER; with
        // it hidden, every position is MEMBER.
        return position == 0 && isSearchBarVisible ? SEARCH_BAR : MEMBER;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final BaseViewHolder holder;
        switch (viewType) {
            case SEARCH_BAR:
                holder = new SearchBarHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.list_row_search_bar, parent, false));
                break;
            case MEMBER:
            // Unknown view types fall back to a member row.
            default:
                holder = new MemberViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.list_row_membership, parent, false));
                break;
        }
        return holder;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        switch(holder.type) {
            case SEARCH_BAR:
                holder.onBind(groupMembershipCount);
                break;
            case MEMBER:
            default:
                holder.onBind(getItemAtViewPosition(position));
                break;
        }
    }

    /**
     * The flag changes the header count, and the insert or remove at 0 tells RecyclerView to shift
     * the rows below.
     */
    public void setSearchBar(boolean visible) {
        if(visible) {
            isSearchBarVisible = true;
            notifyItemInserted(0);
        }
        else {
            isSearchBarVisible = false;
            notifyItemRemoved(0);
        }
    }

    /**
     * Does not notify, so the header shows the new count only the next time it is bound.
     */
    public void setGroupMembershipCount(int groupMembershipCount) {
        this.groupMembershipCount = groupMembershipCount;
    }

    class MemberViewHolder extends BaseViewHolder<ClassMembership>
    {
        final TextView nameView;
        final TextView privateNote;
        final TextView tag;
        final View startChat;
        final ImageView avatar;

        public MemberViewHolder(View itemView)
        {
            super(itemView, MEMBER);
            nameView = ViewFinder.byId(itemView, R.id.contact_name);
            privateNote = ViewFinder.byId(itemView, R.id.private_note_display_text);
            tag = ViewFinder.byId(itemView, R.id.tag);
            startChat = ViewFinder.byId(itemView, R.id.start_a_chat);
            avatar = ViewFinder.byId(itemView, R.id.sender_avatar);
        }

        @Override
        public void onBind(final ClassMembership membership)
        {
            final RelatedUser relatedUser = membership.getRelatedUser();
            ViewUtils.setTextIfNonEmpty(privateNote, relatedUser.getNote());
            ViewUtils.setTextIfNonEmpty(tag, membership.getTag());

            // Compares the related user's id with the signed-in user's id using equals.
            boolean isYou = relatedUser.getId().equals(UserUtils.getUserId());

            if (isYou) {
                // Hides the private note on the user's own row.
                privateNote.setVisibility(View.GONE);
            }

            nameView.setText(relatedUser.getName());

            // only untagged members who can chat get a chat button
            if (tag.getVisibility() != View.VISIBLE && membership.canChat()) {
                startChat.setVisibility(View.VISIBLE);
                startChat.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // The null checks here and below guard every tap even though the
                        // constructor requires a listener.
                        if (participantAdapterListener != null) {
                            participantAdapterListener.onStartChatClick(membership);
                        }
                    }
                });
            } else {
                startChat.setVisibility(View.GONE);
            }

            itemView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    if (participantAdapterListener != null) {
                        participantAdapterListener.onMemberClick(membership);
                    }
                }
            });
            // Passes isYou so the avatar for the user's own row is drawn the way ViewUtils handles
            // that case.
            ViewUtils.setUserPic(avatar, membership.getRelatedUser(), isYou, R.style.RemindRowItem_Title);
        }
    }

    class SearchBarHolder extends BaseViewHolder<Integer> {
        private final TextView participantsCount;
        private final View participantsSearch;
        private final View participantsFilter;

        public SearchBarHolder(View itemView) {
            super(itemView, SEARCH_BAR);

            participantsCount = ViewFinder.byId(itemView, R.id.participants_count);
            participantsSearch = ViewFinder.byId(itemView, R.id.participants_search);
            participantsFilter = ViewFinder.byId(itemView, R.id.participants_filter);
        }

        @Override
        public void onBind(Integer count) {
            // count both picks the plural form and fills the format argument, so 1 uses the
            // singular entry and 12 the plural one.
            participantsCount.setText(ResUtil.getResources().getQuantityString(R.plurals.number_of_participants_caps, count, count));
            participantsSearch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(participantAdapterListener != null) {
                        participantAdapterListener.onSearchClick();
                    }
                }
            });
            participantsFilter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(participantAdapterListener != null) {
                        participantAdapterListener.onSortClick();
                    }
                }
            });
        }
    }
}
