package com.garvonix.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.garvonix.R;
import com.garvonix.TeacherApp;
import com.garvonix.models.Group;
import com.garvonix.ui.activities.WebViewActivity;

/**
 * Intents that open links or share text.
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

    /** Lets the user pick an app to send the class's join link with. */
    public static void inviteSubscribers(Activity activity, Group group) {
        String link = group.getJoinUrl() != null ? group.getJoinUrl() : "";
        shareText(activity, activity.getString(R.string.invite_subscribers_text, group.getClassName(), link),
                activity.getString(R.string.menu_subscribers_invite_parent));
    }

    /** Opens the contact form in the web view, filled in with the app version, email and role. */
    public static void openContactWebView(Activity activity, @Nullable String appVersion,
            @Nullable String email, @Nullable String role) {
        Uri.Builder url = Uri.parse(activity.getString(R.string.contact_us_url)).buildUpon();
        if (appVersion != null) {
            url.appendQueryParameter("app_version", appVersion);
        }
        if (email != null) {
            url.appendQueryParameter("email", email);
        }
        if (role != null) {
            url.appendQueryParameter("role", role);
        }
        activity.startActivity(WebViewActivity.getIntent(url.build().toString(),
                activity.getString(R.string.menu_contact_us), "contact_us"));
    }

    /** Lets the user pick an app to recommend this app with, by its store page. */
    public static void showShareOptions(Activity activity) {
        shareText(activity, activity.getString(R.string.share_app_text, TeacherApp.getMarketURL()),
                activity.getString(R.string.menu_share_remind));
    }

    private static void shareText(Activity activity, String text, String chooserTitle) {
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
        try {
            activity.startActivity(Intent.createChooser(intent, chooserTitle));
        } catch (ActivityNotFoundException e) {
            // No app can share text: nothing to show.
        }
    }
}
