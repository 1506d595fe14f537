package com.garvonix.ui.views.attachments;

import android.content.Context;

import androidx.annotation.NonNull;

import com.garvonix.models.FileInfo;

/**
 * Picks the view that shows an attached file: the picture for images, else a file row.
 */
public final class AttachmentViewFactory {

    private AttachmentViewFactory() {
    }

    /**
     * A file without a content type is shown as an image.
     */
    @NonNull
    public static BaseAttachmentView getAttachmentViewFor(@NonNull Context context, @NonNull FileInfo fileInfo) {
        String contentType = fileInfo.getContentType();
        if (contentType == null || contentType.startsWith("image/")) {
            return new ImageAttachmentView(context, fileInfo);
        }
        return new FileAttachmentView(context, fileInfo);
    }
}
