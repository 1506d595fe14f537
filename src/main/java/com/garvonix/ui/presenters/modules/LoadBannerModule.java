/*
 * Tracks whether the first network request has finished and tells a listener to show a load banner
 * until it has, and to hide it afterwards.
 */
package com.garvonix.ui.presenters.modules;

import androidx.annotation.NonNull;

import com.garvonix.arch.BaseModule;

/**
 * Controls display state of a load banner.
 */
public class LoadBannerModule extends BaseModule {

  public interface Listener {

    void showLoadBanner();

    void hideLoadBanner();
  }

  @NonNull
  private final Listener listener;

  /**
   * Starts true so the banner shows until setNetworkRequestFinished is called; nothing here sets
   * it back to true.
   */
  private boolean firstSync = true;

  public LoadBannerModule(@NonNull Listener listener) {
    this.listener = listener;
  }

  public boolean isBannerShowing() {
    return firstSync;
  }

  public void setNetworkRequestFinished() {
    firstSync = false;
    updateView();
  }

  @Override
  public void updateView() {
    if (firstSync) {
      listener.showLoadBanner();
    } else {
      listener.hideLoadBanner();
    }
  }
}
