/*
 * Receives either a handled link as a string or a non-null Intent for a link.
 */
package com.garvonix.ui.listeners;

import android.content.Intent;

import androidx.annotation.NonNull;

public interface LinkHandler {
    void onLinkHandled(String link);
    void onIntentFromLink(@NonNull Intent intent);
}
