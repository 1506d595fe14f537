package com.garvonix.ui.views.attachments;

import com.garvonix.model.FileInfo;

/**
 * Told when the user taps an attachment shown in a list row.
 */
public interface OnAttachmentClickListener {
    void onImageAttachmentClicked(FileInfo fileInfo);
}
