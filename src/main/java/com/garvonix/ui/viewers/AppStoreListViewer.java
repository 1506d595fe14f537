/*
 * Declares the callbacks that drive an app store list: showing apps, the store panel, a message
 * from an app, and a temporary file download through to completion.
 */
package com.garvonix.ui.viewers;

import android.net.Uri;

import com.garvonix.model.DeveloperApp;

import java.util.List;

public interface AppStoreListViewer {
    void showAppFor(DeveloperApp app);
    void requestAppStorePanel();
    void setMessageTextFromApp(String messageFromApp);
    void makeDownloadTempFile(String fileName);
    void clearInProgressFileDownload();
    void onFileDownloadCompleted(Uri path);
    void setAppsToShow(List<DeveloperApp> apps);
    void hideBottomPanel();
}
