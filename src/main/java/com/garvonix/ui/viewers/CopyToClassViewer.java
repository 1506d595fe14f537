/*
 * View contract for copying content to a class: it lists groups, asks the user to confirm the
 * chosen group, reports completion, and inherits a response-failure callback from RemindRequest.
 */
package com.garvonix.ui.viewers;

import androidx.annotation.NonNull;

import com.garvonix.models.Group;
import com.garvonix.shared.network.requests.RemindRequest;

import java.util.List;

public interface CopyToClassViewer extends RemindRequest.OnResponseFailListener {
    void showListData(@NonNull List<Group> groups);

    void showCopyConfirmation(Group group);

    void onCopyComplete();
}
