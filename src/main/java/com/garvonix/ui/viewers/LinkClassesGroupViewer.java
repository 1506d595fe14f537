/*
 * View contract for a group row when linking classes: it shows name, avatar and school, and
 * handles a school edit for a group.
 */
package com.garvonix.ui.viewers;

import com.garvonix.models.Group;

public interface LinkClassesGroupViewer {
    void setGroupName(String name);

    void setAvatar(String url);

    void setSchoolName(String name);

    void onSchoolEditClicked(Group group);
}
