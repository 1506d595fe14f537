package com.garvonix.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Nullable;

/**
 * Intents that open links.
 */
public class IntentUtils {

    /**
     * An intent that views the link, or null when there is no link. A link without a scheme is
     * taken as http.
     */
    @Nullable
    public static Intent getLinkIntent(@Nullable String url) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(url.trim())) {
            return null;
        }
        String link = url.trim();
        Uri uri = Uri.parse(link);
        if (uri.getScheme() == null) {
            uri = Uri.parse("http://" + link);
        }
        return new Intent(Intent.ACTION_VIEW, uri);
    }

    /**
     * Opens the link in the app that handles it. Returns false when there is no link or no app
     * can open it.
     */
    public static boolean attemptLinkIntercept(Context context, @Nullable String url) {
        Intent intent = getLinkIntent(url);
        if (intent == null || context == null) {
            return false;
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    public static void openUrl(@Nullable Activity activity, @Nullable String url) {
        if (activity != null) {
            attemptLinkIntercept(activity, url);
        }
    }
}
