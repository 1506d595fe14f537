/*
 * Declares what a presenter drives: showing a non-null item list, closing, and opening the invite
 * flow, office hours or a group's composer.
 */
package com.garvonix.ui.viewers;

import androidx.annotation.NonNull;

import com.garvonix.ui.recyclerviews.wrappers.NuxActivityDataWrapper;

import java.util.List;

public interface NuxActivityViewer {
    void close();

    void goToInvite();

    void showList(@NonNull List<NuxActivityDataWrapper> items);

    void showOfficeHours();

    void showComposerFor(long groupServerId);
}
