/*
 * Declares the display callbacks that message views share: the attachment, sender avatar and name,
 * body text, translation controls and delivery status, plus navigation to a zoomed image or a user
 * profile.
 */
package com.garvonix.ui.viewers;

import androidx.fragment.app.DialogFragment;
import androidx.collection.ArrayMap;
import androidx.core.util.Pair;
import android.view.View;

import com.garvonix.model.FileInfo;
import com.garvonix.model.RelatedUserSummary;

import java.util.Date;

public interface BaseMessageViewer {

    void showAttachment(FileInfo file, Date createdAt);

    void hideAttachment();

    /**
     * Each pair couples a view with its transition name, the form that androidx shared-element
     * transitions take, and the varargs may be empty.
     */
    void goToZoomImage(String fileName, String url, Date createdAt, Pair<View, String>... transitionViews);

    // set the sender avatar
    void setAvatar(RelatedUserSummary author, boolean active);

    // set the name of a sender
    void setSenderText(String senderTitle);

    // set the message body text
    void setBodyText(String body, boolean translated);

    void goToUserProfile(long userId);

    // language controls
    void setTranslateButtonState(int state);
    void sendTranslateViewEvent(ArrayMap<String, Object> eventData);
    void showSeeTranslation(boolean show);
    void showOriginalMessage(boolean show);
    void showTranslatedMessage(String message, boolean needDefaultText);

    // delivery statuses
    void showLongClickOptions(final String messageDraftId);
    void showDeliveryStatus(boolean success, boolean visible, boolean isFailed);
    void showDeliveryErrorDialog(DialogFragment dialogFragment);
    void setDeliveryStatus(int progress, CharSequence progressText, boolean indeterminate, boolean showError, String errorText);
}
