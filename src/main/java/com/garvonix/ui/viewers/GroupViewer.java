/*
 * View contract for one group row: title, coloured subtitle, avatar, last message time, unread
 * marker and divider, plus navigation to the group thread, the composer or an organization stream.
 */
package com.garvonix.ui.viewers;

import androidx.annotation.ColorRes;

import com.ixvevik.streamsections.model.EntityStream;
import com.garvonix.models.Group;

import org.jetbrains.annotations.NotNull;

public interface GroupViewer {
    void setTitleText(String text);

    /**
     * Takes a colour resource id with the text, so the subtitle colour can vary per row.
     */
    void setSubtitleText(String text, @ColorRes int resId);

    void setGroupAvatar(String photoUrl);

    void setLastMessageTimestamp(String text);

    void showUnread(boolean show);

    /**
     * messageId is passed along so navigation can target a specific message in the thread.
     */
    void goToGroupThread(Group group, String messageId);

    void openComposerForGroup(Group group);

    void showDivider(boolean show);

    void goToOrgStream(@NotNull EntityStream stream);
}
