/*
 * Commands for picking a class icon: progress, the icon list, a network error, and finishing with
 * the choice.
 */
package com.garvonix.ui.viewers;

import com.garvonix.models.AvatarInfo;
import com.garvonix.network.RemindRequestException;
import com.garvonix.ui.recyclerviews.adapters.ClassIconAdapter;

import java.util.List;

public interface ClassIconChooserViewer {

    void showProgressBar(boolean show);

    /**
     * The wildcard accepts lists of any DataWrapper subtype.
     */
    void setAvatarsList(List<? extends ClassIconAdapter.DataWrapper> listItems);
    void finishWithNewAvatar(AvatarInfo avatarInfo);

    void showNetworkError(RemindRequestException error);
}
