/*
 * Shows a full-screen image with its name and date, hides the toolbar while zoomed, and saves or
 * shares the image. Save and share both start with the viewer's storage permission check, which
 * leads to one download. The downloaded uri is stored and the view redrawn, and a redraw opens
 * sharing options if a share was requested.
 */
package com.garvonix.ui.presenters;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garvonix.arch.BasePresenter;
import com.garvonix.ui.viewers.ZoomImageViewer;
import com.garvonix.utils.DateWrapper;

import java.util.Date;

public class ZoomImagePresenter extends BasePresenter<ZoomImageViewer> {

  @NonNull private final String imageUrl;
  private final String imageName;
  private final Date date;
  @Nullable private Uri savedImageUri;
  private boolean sendImageAfterSaving;
  private boolean toolbarHidden;

  public ZoomImagePresenter(
      @NonNull String imageUrl, @NonNull String imageName, @NonNull Date date) {
    super(ZoomImageViewer.class);
    this.imageUrl = imageUrl;
    this.imageName = imageName;
    // Cloned so later changes to the caller's Date do not change the date shown.
    this.date = date != null ? (Date) date.clone() : null;
  }

  @Override
  public void doUpdateView() {
    viewer().setTopBar(imageName, DateWrapper.get().getDetailedFormattedDate(date));

    viewer().setImage(imageUrl);

    // The flag is cleared before showing, so the sharing options appear once per share request
    // even though doUpdateView runs again.
    if (sendImageAfterSaving && savedImageUri != null) {
      sendImageAfterSaving = false;
      viewer().showSharingOptions(savedImageUri);
    }
  }

  @Override
  public void initialize() {
    // no-op
  }

  @Override
  public void cleanup() {
    // no-op
  }

  public void onImageDownloaded(Uri imageUri) {
    this.savedImageUri = imageUri;
    updateView();
  }

  public void onImageFitScreen() {
    // The flag keeps repeated fit or zoom events from sending extra show or hide calls.
    if (toolbarHidden) {
      toolbarHidden = false;
      viewer().showToolbar();
    }
  }

  public void onImageZoomed() {
    if (!toolbarHidden) {
      toolbarHidden = true;
      viewer().hideToolbar();
    }
  }

  public void onMenuClicked() {
    viewer().showBottomSheet();
  }

  public void onPermissionConfirmed() {
    // The image is downloaded only once; after a uri is stored, further confirmations do nothing.
    if (savedImageUri == null) {
      viewer().downloadImage(imageUrl);
    }
  }

  public void onSaveImageClicked() {
    viewer().checkStoragePermissions();
  }

  public void onShareImageClicked() {
    sendImageAfterSaving = true;
    // If the image is already saved, a redraw shows the sharing options at once. Otherwise sharing
    // waits for the permission check and the download.
    if (savedImageUri == null) {
      viewer().checkStoragePermissions();
    } else {
      updateView();
    }
  }
}
