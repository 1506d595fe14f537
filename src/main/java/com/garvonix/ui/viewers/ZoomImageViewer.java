package com.garvonix.ui.viewers;

import android.net.Uri;

/**
 * Full-screen viewer of an image that can be zoomed, saved and shared.
 */
public interface ZoomImageViewer {

    /**
     * @param imageName name shown as the title
     * @param date      when the image was sent, formatted for display
     */
    void setTopBar(String imageName, String date);

    void setImage(String imageUrl);

    void showSharingOptions(Uri savedImageUri);

    void showToolbar();

    void hideToolbar();

    void showBottomSheet();

    void downloadImage(String imageUrl);

    void checkStoragePermissions();
}
