/*
 * View contract for composing a chat message: body text, send and attachment button states, photo
 * or audio attachment dialogs, and image handling.
 */
package com.garvonix.ui.viewers;

import android.net.Uri;

import com.garvonix.ui.presenters.ChatSendPresenter;

public interface ChatSendViewer {

  void setComposeBody(String text);

  void sendButtonEnabled(boolean enabled);

  void setAttachmentButtonsEnabled(boolean enabled);

  void showPhotoAttachDialog();

  void showAudioAttachDialog();

  void resolveFilePath(Uri data);

  void showAttachment(ChatSendPresenter.AttachmentUploader uploader);

  void resizeAndAddImage(String path);

  void takePictureWithCamera();
}
