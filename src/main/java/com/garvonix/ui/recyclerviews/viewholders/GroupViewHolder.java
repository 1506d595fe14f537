/*
 * Shows one group row of an inbox list and acts as the viewer for a GroupViewPresenter. On each
 * bind the row gets the presenter for its wrapper from the presenter manager, attaches itself to
 * it and hands over the divider flag. The presenter then pushes title, subtitle, timestamp,
 * avatar, divider and unread state back through the setter methods. Row clicks go to the
 * presenter, which answers through the navigation methods that pass straight on to the
 * HomeGroupListener.
 */
package com.garvonix.ui.recyclerviews.viewholders;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixvevik.streamsections.model.EntityStream;
import com.garvonix.R;
import com.garvonix.features.home.inbox.adapter.GroupViewPresenter;
import com.garvonix.models.Group;
import com.garvonix.ui.BaseViewHolder;
import com.garvonix.ui.adapters.AdapterPresenterManager;
import com.garvonix.ui.fragments.HomeGroupListener;
import com.garvonix.ui.recyclerviews.wrappers.InboxDataWrapper;
import com.garvonix.ui.viewers.GroupViewer;
import com.garvonix.ui.views.ImageViewExtensionsKt;
import com.garvonix.utils.ResUtil;
import com.garvonix.utils.ViewFinder;
import com.garvonix.utils.ViewUtils;

import org.jetbrains.annotations.NotNull;

public class GroupViewHolder extends BaseViewHolder<InboxDataWrapper> implements GroupViewer, UnbindablePresenter {
    private final TextView groupListItemText;
    private final TextView groupListItemSubtitle;
    private final TextView groupListItemTimestamp;
    private final SimpleDraweeView avatarView;
    private final View divider;
    private final ImageView unreadMessageView;

    /**
     * Replaced on every onBind and cleared by unbindPresenter. The row click handler reads this
     * field at click time, so a click reaches whichever presenter is bound when it happens.
     */
    @NonNull
    private GroupViewPresenter presenter;
    @NonNull
    private final AdapterPresenterManager<InboxDataWrapper, GroupViewPresenter> presenterManager;
    @Nullable
    private HomeGroupListener listener;

    public GroupViewHolder(final View v, @NonNull HomeGroupListener listener, @NonNull AdapterPresenterManager<InboxDataWrapper, GroupViewPresenter> presenterManager) {
        super(v);


        this.groupListItemText = ViewFinder.byId(v, R.id.group_list_item_text);
        this.groupListItemSubtitle = ViewFinder.byId(v, R.id.group_list_item_subtitle);
        this.groupListItemTimestamp = ViewFinder.byId(v, R.id.last_message_date);
        this.avatarView = ViewFinder.byId(v, R.id.group_list_avatar);
        this.divider = ViewFinder.byId(v, R.id.intermediate_divider);
        this.unreadMessageView = ViewFinder.byId(v, R.id.chat_unread_count);

        // Registered once in the constructor rather than per bind, because it looks up the
        // presenter field only when clicked; it therefore relies on onBind having run first.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.onGroupClicked();
            }
        });

        this.presenterManager = presenterManager;
        this.listener = listener;
    }

    public static GroupViewHolder create(ViewGroup parent, @NonNull HomeGroupListener listener, @NonNull AdapterPresenterManager<InboxDataWrapper, GroupViewPresenter> presenterManager) {
        // attachToRoot is false because the RecyclerView adds the row to its parent itself; the
        // parent is still passed so the item layout's layout params are kept.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.groups_list_item, parent, false);
        return new GroupViewHolder(view, listener, presenterManager);
    }

    @Override
    public void goToGroupThread(Group group, String lastMessageId) {
        // The navigation methods only forward the presenter's decision to the listener given at
        // construction.
        listener.onGroupThreadSelected(group, lastMessageId);
    }

    @Override
    public void goToOrgStream(@NotNull EntityStream entityStream) {
        this.listener.onRecipientThreadSelected(entityStream);
    }

    @Override
    public void openComposerForGroup(Group group) {
        this.listener.openComposerForEmptyGroup(group);
    }

    @Override
    public void setGroupAvatar(String url) {
        ImageViewExtensionsKt.load(avatarView, url);
    }

    @Override
    public void setLastMessageTimestamp(String text) {
        ViewUtils.setTextIfNonEmpty(groupListItemTimestamp, text);
    }

    @Override
    public void setSubtitleText(String text, @ColorRes int color) {
        // color is a resource id, resolved to an actual color value before it is applied.
        groupListItemSubtitle.setTextColor((ResUtil.getColor(color)));
        ViewUtils.setTextIfNonEmpty(groupListItemSubtitle, text);
    }

    @Override
    public void setTitleText(String text) {
        groupListItemText.setText(text);
    }

    @Override
    public void showDivider(boolean show) {
        divider.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showUnread(boolean show) {
        // INVISIBLE keeps the unread marker's space so the row layout does not shift, unlike the
        // divider, which uses GONE and gives up its space.
        unreadMessageView.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void unbindPresenter() {
        // The null check lets unbind run before any bind, or twice in a row, without calling into
        // a missing presenter.
        if(presenter != null) {
            presenter.unbindViewer();
        }

        presenter = null;
    }

    @Override
    public void onBind(final InboxDataWrapper wrapper) {
        presenter = presenterManager.getPresenter(wrapper);
        // The viewer is bound before setDivider, so the presenter already holds this row when it
        // receives the divider flag.
        presenter.bindViewer(this);
        presenter.setDivider(wrapper.showDivider());
    }
}
