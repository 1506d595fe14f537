/*
 * Backs a chat compose area made of a text body and at most one attachment, which is held in one
 * field and replaced by each new one. The viewer reports edits and picks: a chosen file is first
 * resolved to a path, then wrapped in an AttachmentUploader that starts uploading at once. The
 * send button follows the body text when there is no attachment and the upload state when there is
 * one. Camera capture is two calls: onCameraShownFor stores the photo path and
 * onCameraImageCaptured asks the viewer to resize and add it.
 */
package com.garvonix.ui.presenters;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garvonix.arch.BasePresenter;
import com.garvonix.attachments.AttachmentWrapper;
import com.garvonix.models.FileInfo;
import com.garvonix.network.RemindRequestException;
import com.garvonix.network.RmdBundle;
import com.garvonix.network.V2;
import com.garvonix.shared.network.requests.RemindRequest;
import com.garvonix.ui.viewers.ChatSendViewer;
import com.garvonix.utils.AttachmentUtils;

public class ChatSendPresenter extends BasePresenter<ChatSendViewer> {
    /**
     * Null means no attachment; while it is set, the attachment buttons are off and sending
     * depends on the upload.
     */
    private AttachmentUploader attachmentUploader;
    private @NonNull String body = "";
    /**
     * Set by onCameraShownFor and read by onCameraImageCaptured.
     */
    private @Nullable String currentPhotoPath;

    public ChatSendPresenter() {
        super(ChatSendViewer.class);
    }

    @Override
    public void initialize() {
    }

    @Override
    protected void doUpdateView() {
        viewer().setComposeBody(body);
        updateAttachmentViews();
        updateSendButton();
    }

    @Override
    public void cleanup() {
    }

    private void updateSendButton() {
        // With an attachment the body is ignored: body "hi" with the upload pending gives
        // disabled, while an empty body with a finished upload gives enabled.
        if (attachmentUploader != null){
            viewer().sendButtonEnabled(attachmentUploader.isUploaded());
        } else {
            viewer().sendButtonEnabled(!TextUtils.isEmpty(body));
        }
    }

    private void updateAttachmentViews() {
        viewer().showAttachment(attachmentUploader);
        // The add buttons are off while an attachment is held, so a second one cannot be picked
        // through them.
        viewer().setAttachmentButtonsEnabled(attachmentUploader == null);
    }

    public void onChatSendClicked() {
        throw new UnsupportedOperationException("You'll need to implement this!");
    }

    public void onComposeBodyChanged(@NonNull String body) {
        this.body = body;

        // Only the send state is refreshed; the body is not pushed back to the viewer here.
        updateSendButton();
    }

    public void onAddPhotoClicked() {
        viewer().showPhotoAttachDialog();
    }

    public void onAddAudioClicked() {
        viewer().showAudioAttachDialog();
    }

    public void onTakePictureWithCameraSelected() {
        viewer().takePictureWithCamera();
    }

    public void onCameraShownFor(String photoPath) {
        this.currentPhotoPath = photoPath;
    }

    public void onCameraImageCaptured() {
        // A capture with no stored path, null or "", does nothing.
        if (!TextUtils.isEmpty(currentPhotoPath)) {
            viewer().resizeAndAddImage(currentPhotoPath);
        }
    }

    public void onAttachmentAdded(Uri fileUri) {
        viewer().resolveFilePath(fileUri);
    }

    public void onAttachmentFilePathResolved(Uri fileUri, final String fileName) {
        // Any earlier uploader is simply dropped; its callbacks may still fire, but they only
        // redraw from the current field, or are ignored by the identity check in
        // onAttachmentRemoved.
        attachmentUploader = new AttachmentUploader(fileUri, fileName);
        attachmentUploader.startUpload();

        updateAttachmentViews();
        updateSendButton();
    }

    public void onAttachmentRemoved(AttachmentUploader attachmentUploader) {
        // The identity check keeps a replaced uploader whose upload fails later from clearing the
        // current attachment.
        if (this.attachmentUploader == attachmentUploader) {
            this.attachmentUploader = null;

            updateAttachmentViews();
            updateSendButton();
        }
    }

    public @NonNull String getBody() {
        return body;
    }

    @Nullable
    public AttachmentUploader getAttachment() {
        return attachmentUploader;
    }

    public void onMainCTAEnableChanged() {
        updateSendButton();
    }

    /**
     * An inner class, so its callbacks can reach the outer presenter's update methods and
     * onAttachmentRemoved.
     */
    public class AttachmentUploader {
        private Uri fileUri;
        private final String fileName;
        private String attachmentFileId;
        private FileInfo attachedFileInfo;

        public AttachmentUploader(final Uri fileUri, final String fileName) {
            this.fileUri = fileUri;
            this.fileName = fileName;
        }

        public void startUpload() {
            // A local camera URI is first copied into the cache directory, and fileUri then points
            // at that copy, which getFileUri returns from then on.
            if (AttachmentWrapper.get().isLocalCameraUri(fileUri)) {
                fileUri = AttachmentUtils.copyMediaStoreUriToCacheDir(fileUri, fileName);
            }

            V2.getInstance().messages().uploadFile(fileUri, fileName, new RemindRequest.OnResponseSuccessListener<FileInfo>() {
                @Override
                public void onResponseSuccess(int i, FileInfo fileInfo, RmdBundle requestInfo) {
                    String id = fileInfo.getId();

                    // A response without an id leaves the upload incomplete: the attachment stays
                    // and sending stays disabled.
                    if (id == null) {
                        return;
                    }

                    // The file id is stored before the views refresh, so isUploaded is already
                    // true when the send button is recomputed.
                    attachmentFileId = id;
                    attachedFileInfo = fileInfo;

                    updateAttachmentViews();
                    updateSendButton();
                }
            }, new RemindRequest.OnResponseFailListener() {
                @Override
                public void onResponseFail(RemindRequestException e) {
                    // A failed upload removes itself, which turns the attachment buttons back on,
                    // but only if it is still the current uploader.
                    onAttachmentRemoved(AttachmentUploader.this);
                }
            });
        }

        public boolean isUploaded() {
            // Counts as uploaded once the server has returned a non-empty file id.
            return !TextUtils.isEmpty(attachmentFileId);
        }

        public FileInfo getAttachedFileInfo() {
            return attachedFileInfo;
        }

        public Uri getFileUri() {
            return fileUri;
        }
    }
}
