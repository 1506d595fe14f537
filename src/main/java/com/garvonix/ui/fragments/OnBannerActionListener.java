package com.garvonix.ui.fragments;

/**
 * Hears the taps on a {@link BannerFragment}'s buttons.
 */
public interface OnBannerActionListener {

    /**
     * @param tag      the banner fragment's tag
     * @param reasonId which button was pressed
     */
    void onBannerCTA(String tag, int reasonId);
}
