/*
 * Turns each chat-feed row type into a view holder. The view type number is itself a layout
 * resource id, so onCreateViewHolder inflates it directly and chooses the holder class by that
 * same id. Message-bubble and system-message holders get presenter managers that build one
 * presenter per model and push later models into it. Phone-call holders and bubble presenters
 * share one UserMapHolder, so a map set through setContactabilityUserMap is seen by all of them.
 * The constructor's context and screen name feed those presenters.
 */
package com.garvonix.features.chatfeed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garvonix.R;
import com.garvonix.features.composer.attachment.LinkPreviewRepoImpl;
import com.garvonix.shared.utils.ChatMembershipMap;
import com.garvonix.ui.BaseViewHolder;
import com.garvonix.ui.adapters.AdapterPresenterManager;
import com.garvonix.ui.presenters.ChatMessageBubblePresenter;
import com.garvonix.ui.recyclerviews.adapters.AutoViewIdRecyclerViewAdapter;
import com.garvonix.ui.recyclerviews.viewholders.ChatMessageBubbleVH;
import com.garvonix.ui.recyclerviews.viewholders.VerticalSpaceVH;
import com.garvonix.ui.recyclerviews.wrappers.TimeBarVH;
import com.garvonix.ui.recyclerviews.wrappers.interfaces.SystemMessageWrapper;
import com.garvonix.utils.FileUtilWrapper;

import org.jetbrains.annotations.NotNull;

/**
 * Responsible for creating {@link BaseViewHolder} of various types
 * in a feed.
 */
public class ChatFeedAdapter extends AutoViewIdRecyclerViewAdapter {
    private Context context;
    /**
     * Created once per adapter, and only its field is ever replaced, so every holder and presenter
     * given this object reads the latest map.
     */
    private UserMapHolder userMapHolder = new UserMapHolder();

    /**
     * Creates a new {@link ChatFeedAdapter}.
     *
     * @param context    Context of the parent view.
     * @param screenName Name of the screen that this feed is displayed.
     */
    public ChatFeedAdapter(@NotNull Context context, @NonNull String screenName) {
        this.context = context;
        this.screenName = screenName;
    }

    /**
     * This initializer runs before the constructor body. screenName is read only when newPresenter
     * is called, and by then the constructor has set it.
     */
    private final AdapterPresenterManager<ChatMessageBubbleWrapper, ChatMessageBubblePresenter> chatMessageBubblePresenterManager =
            new AdapterPresenterManager<ChatMessageBubbleWrapper, ChatMessageBubblePresenter>() {

                @Override
                public ChatMessageBubblePresenter newPresenter(ChatMessageBubbleWrapper model) {
                    // Each new presenter gets its own LinkPreviewRepoImpl instance.
                    return new ChatMessageBubblePresenter.Builder(model, new LinkPreviewRepoImpl())
                            .setScreenName(screenName)
                            .setUserMapHolder(userMapHolder)
                            .build();
                }

                @Override
                public void setModel(ChatMessageBubblePresenter presenterInstance, ChatMessageBubbleWrapper newData) {
                    // Updates an existing presenter in place with the new wrapper instead of
                    // creating another one.
                    presenterInstance.updateMessageData(newData);
                }
            };

    private final AdapterPresenterManager<SystemMessageWrapper, SystemMessagePresenter> systemMessagePresenterManager =
            new AdapterPresenterManager<SystemMessageWrapper, SystemMessagePresenter>() {

                @Override
                public SystemMessagePresenter newPresenter(SystemMessageWrapper model) {
                    // The internal files directory path is resolved from the adapter's context
                    // each time a presenter is created.
                    return new SystemMessagePresenter(model, FileUtilWrapper.get().getInternalFilesDirPath(context));
                }

                @Override
                public void setModel(SystemMessagePresenter presenterInstance, SystemMessageWrapper newData) {
                    presenterInstance.updateMessageData(newData);
                }
            };

    @NonNull private final String screenName;

    @Override
    public BaseViewHolder<? super ChatFeedDataWrapper> onCreateViewHolder(ViewGroup parent,
            @ChatFeedDataWrapper.ViewType int viewType) {
        // viewType is a layout id such as R.layout.list_row_time_bar, so that layout is inflated
        // without attaching; the RecyclerView attaches the row itself.
        final View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        switch (viewType) {
            case R.layout.list_row_chat_message_bubble:
                return new ChatMessageBubbleVH(context, view, chatMessageBubblePresenterManager);
            case R.layout.list_row_system_chat_message:
                return new SystemMessageVH(view, systemMessagePresenterManager);
            // Any view type not listed here fails at once. Where default sits among the cases has
            // no effect on matching.
            default:
                throw new IllegalStateException("Unknown view type: " + viewType);
            case R.layout.list_row_chat_stream_preamble:
                // The parent's measured height becomes the preamble's minimum height, so that row
                // is at least as tall as the list was when the holder was created. Before the
                // parent is measured this value is 0 and sets no minimum.
                return new ChatFeedPreambleVH(view, parent.getMeasuredHeight());
            case R.layout.list_row_space:
                return new VerticalSpaceVH(view);
            case R.layout.list_row_progress_circular:
                return new ChatGapVH(view);
            case R.layout.list_row_phone_call_chat_message:
            // Both phone-call layouts, with and without a note, share one holder class that
            // receives the shared UserMapHolder.
            case R.layout.list_row_phone_call_chat_message_with_note:
                return new PhoneCallMessageBubbleVH(view, userMapHolder);
            case R.layout.list_row_time_bar:
                return new TimeBarVH(view);
        }
    }

    /**
     * @param contactabilityUserMap is a chat membership contactability state map to tell which member can be messaged.
     */
    public void setContactabilityUserMap(ChatMembershipMap contactabilityUserMap) {
        // Mutates the shared holder rather than replacing it, so holders and presenters created
        // earlier see the new map.
        this.userMapHolder.contactabilityUserMap = contactabilityUserMap;
    }

    /**
     * Container class to share the same data holder across all VH
     */
    public static class UserMapHolder {
        /**
         * Stays null until setContactabilityUserMap is first called.
         */
        @Nullable public ChatMembershipMap contactabilityUserMap;
    }
}
