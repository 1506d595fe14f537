/*
 * Binds one group model to a row: a title and unread badge, a subtitle whose colour follows the
 * unread state, the avatar when present, and navigation on click.
 */
package com.garvonix.ui.presenters;

import android.text.TextUtils;

import com.garvonix.R;
import com.garvonix.model.Group;
import com.garvonix.ui.viewers.GroupViewer;

public class GroupPresenter extends BaseModelPresenter<Group, GroupViewer> {
    @Override
    public void cleanup() {

    }

    @Override
    protected void updateView() {
        boolean unread = model.hasUnreadMessages();
        viewer().setTitleText(model.getClassName(), unread);
        String subtitle;
        // Owned groups show "@" plus their name, or nothing when the name is empty; other groups
        // show the owner's signature.
        if (model.isOwned()) {
            if (TextUtils.isEmpty(model.getName()))
                subtitle = "";
            else
                subtitle = "@" + model.getName();
        } else {
            subtitle = model.getOwnerDeprecated().getSignature();
        }
        viewer().setSubtitleText(subtitle, unread ? R.color.pitch : R.color.eclipse);
        viewer().showUnreadBadge(unread);

        // The avatar is set only when one exists; otherwise no avatar call is made.
        if (model.getGroupAvatar() != null) {
            viewer().setGroupAvatar(model.getGroupAvatar().getFileUrl());
        }
    }

    public void onGroupClicked() {
        if (setupDone())
            viewer().goToGroup(model);
    }
}
