/*
 * Shows chat messages as RecyclerView rows of three kinds, incoming, outgoing and gap, chosen for
 * each message by getItemViewTypeImpl. It also groups rows into sections whose headers show a
 * creation time. The view type travels as an enum ordinal: getItemViewType returns it and
 * onCreateViewHolder maps it back, so both sides rely on the same enum order. Within
 * SectionHeaderAdapter, isHeader decides where a section starts, getHeaderView builds and binds
 * the header, and getHeaderHeight reports its measured height. Taps on gap rows are forwarded to
 * the click listener.
 */
package com.garvonix.ui.recyclerviews.adapters;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garvonix.R;
import com.garvonix.android.views.EnhancedTextView;
import com.garvonix.model.ChatMessage;
import com.garvonix.ui.listeners.ChatMessageItemClickListener;
import com.garvonix.utils.UserUtils;
import com.garvonix.utils.ViewUtils;

public class ChatMessagesListAdapater extends SectionHeaderAdapter<ChatMessage, ChatMessagesListAdapater.ViewHolder, String, ChatMessagesListAdapater.HeaderViewHolder> {

    /**
     * May be null; gap taps check it before forwarding.
     */
    private final ChatMessageItemClickListener clickListener;

    public enum ViewType {
        INCOMING_TEXT_MESSAGE,
        OUTGOING_TEXT_MESSAGE,
        GAP,
        UNKNOWN
    }

    public ChatMessagesListAdapater(RecyclerView recyclerView, ChatMessageItemClickListener clickListener) {
        super(recyclerView);
        this.clickListener = clickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is the ordinal returned by getItemViewType, so values() indexes straight back
        // to the enum constant.
        ViewType type = ViewType.values()[viewType];
        int layoutId = 0;
        switch (type) {
            case INCOMING_TEXT_MESSAGE:
                layoutId = R.layout.fragment_chat_messages_incoming_item;
                break;
            case OUTGOING_TEXT_MESSAGE:
                layoutId = R.layout.fragment_chat_messages_outgoing_item;
                break;
            case GAP:
                layoutId = R.layout.fragment_chat_messages_gap;
                break;
            case UNKNOWN:
            default:
                break;
        }
        View view = LayoutInflater.from(parent.getContext())
                .inflate(layoutId, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The type is recomputed from the message, using the same rules that produced the view
        // type for this position.
        final ChatMessage message = getItem(position);
        ViewType type = getItemViewTypeImpl(message);

        Context context = holder.itemView.getContext();

        switch (type) {
            case INCOMING_TEXT_MESSAGE:
            case OUTGOING_TEXT_MESSAGE:
                holder.itemView.setVisibility(View.VISIBLE);
                ViewUtils.setTextIfNonEmpty(holder.messageBodyView, message.getBody());
                break;
            case GAP:
                holder.itemView.setVisibility(View.VISIBLE);
                // The message size both picks the plural form and fills the count placeholder;
                // with size 5, quantity 5 selects the form and 5 is the format argument.
                ViewUtils.setTextIfNonEmpty(holder.gapTextView, context.getResources().getQuantityString(R.plurals.gap_message_text, message.getSize().intValue(), message.getSize()));
                // A fresh listener replaces the previous one on every bind, so a recycled holder
                // reports the message it currently shows.
                holder.gapTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (clickListener != null) {
                            clickListener.onGapClicked(message);
                        }
                    }
                });
                break;
            case UNKNOWN:
            default:
                // Rows of unknown type stay in the list but are hidden.
                holder.itemView.setVisibility(View.GONE);
                break;
        }

    }

    /**
     * Returns the enum ordinal; onCreateViewHolder depends on this encoding.
     */
    public int getItemViewType(int position) {
        return getItemViewTypeImpl(getItem(position)).ordinal();
    }

    /**
     * Checks run in order: null, then a case-insensitive "gap" type, then the sender id against
     * the current user. The current user's own messages are outgoing; a message without a sender
     * is incoming.
     */
    private ViewType getItemViewTypeImpl(final ChatMessage message) {
        ViewType type = ViewType.UNKNOWN;
        if (message == null) {
            type = ViewType.UNKNOWN;
        } else if ("gap".equalsIgnoreCase(message.getType())) {
            type = ViewType.GAP;
        } else if (message.getSender() != null && message.getSender().getId().longValue() == UserUtils.getUserId()) {
            type = ViewType.OUTGOING_TEXT_MESSAGE;
        } else {
            type = ViewType.INCOMING_TEXT_MESSAGE;
        }
        return type;
    }


    /**
     * Both ids are looked up in every row layout; findViewById returns null for an id the inflated
     * layout lacks, so each row type relies only on its own field.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public EnhancedTextView messageBodyView;

        public EnhancedTextView gapTextView;
        public ViewHolder(View itemView) {
            super(itemView);
            messageBodyView = (EnhancedTextView)itemView.findViewById(R.id.chat_message_body);
            gapTextView = (EnhancedTextView)itemView.findViewById(R.id.chat_gap_body);
        }
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        private EnhancedTextView headerTimeStamp;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            headerTimeStamp = (EnhancedTextView) itemView.findViewById(R.id.header_time_stamp);
        }
    }

    @Override
    public HeaderViewHolder onCreateSectionViewHolder(ViewGroup parent) {
        View headerView = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.chat_messages_section_header, parent, false);
        HeaderViewHolder headerViewHolder = new HeaderViewHolder(headerView);
        return headerViewHolder;
    }

    /**
     * Date.toString supplies the header text in its default full date-time form.
     */
    @Override
    public void onBindSectionViewHolder(HeaderViewHolder holder, int position) {
        ChatMessage currentMsg = getItem(position);
        ViewType viewType = getItemViewTypeImpl(currentMsg);

        if (viewType != ViewType.GAP && currentMsg.getCreatedAtDate() != null) {
            // Gap items and messages without a created-at date leave the header text unchanged.
            holder.headerTimeStamp.setText(currentMsg.getCreatedAtDate().toString());
        }
    }

    @Override
    public String getSectionHeaderId(int position) {
        // Each message's uuid is its header key, so every item looks up its own entry in
        // cachedHeaderViews.
        ChatMessage message = getItem(position);
        return message.getUuid();
    }

    @Override
    public boolean isHeader(RecyclerView.ViewHolder itemViewHolder) {
        int position = itemViewHolder.getPosition();
        ChatMessage currentMsg = getItem(position);
        // Position 0 has no previous message and always starts a section.
        ChatMessage previousMsg = (position-1 >= 0) ? getItem(position - 1) : null;
        boolean isHeader = false;

        isHeader = position == 0;

        if (!isHeader) {
            // An item that follows a gap starts a new section.
            isHeader = isHeader || getItemViewTypeImpl(previousMsg) == ViewType.GAP;
        }
        // A gap row never starts a section unless it is first or follows another gap.
        if (!isHeader && getItemViewTypeImpl(currentMsg) != ViewType.GAP) {
            // A new section starts when more than an hour passed since the previous message.
            final long previousMsgTimestamp = (previousMsg != null && previousMsg.getCreatedAtDate() != null) ? previousMsg.getCreatedAtDate().getTime() : -1;
            final long currentMsgTimestamp = (currentMsg.getCreatedAtDate() != null) ? currentMsg.getCreatedAtDate().getTime() : -1;
            // Example: a previous message at 10:00 and a current one at 11:30 differ by 90
            // minutes, which exceeds one hour, so a header starts; exactly one hour is not enough.
            // A missing date counts as -1, so a dated message after an undated one always starts a
            // section, while two undated messages never do.
            isHeader = currentMsgTimestamp - previousMsgTimestamp > DateUtils.HOUR_IN_MILLIS;
        }
        return isHeader;
    }

    @Override
    public int getHeaderHeight(final RecyclerView.ViewHolder itemViewHolder) {
        // Builds, binds and measures the header through getHeaderView in order to read its height.
        return getHeaderView(itemViewHolder).getMeasuredHeight();
    }



}
