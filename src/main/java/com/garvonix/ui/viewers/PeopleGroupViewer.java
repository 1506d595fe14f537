/*
 * View contract for a group row in a people list: title, subtitle, avatar and group click
 * handling.
 */
package com.garvonix.ui.viewers;

import com.garvonix.models.Group;

public interface PeopleGroupViewer {
    void setTitleText(String groupName);
    void setSubtitleText(String groupList);
    void setGroupAvatar(String avatarUrl);

    void onGroupClicked(Group group);
}
