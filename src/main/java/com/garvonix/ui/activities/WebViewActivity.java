/*
 * Opens a url in a full-screen WebView with JavaScript on, optionally titling the screen and
 * sending the signed-in user's authorization header with the first request. Callers build the
 * launch intent through the getIntent overloads, which fill missing extras with null and end in
 * the four-argument one; an unset authenticated flag reads as false. onCreate reads those extras
 * once, and a compiled close pattern is checked on each navigation the page makes, finishing the
 * screen with RESULT_OK on a match. WebView history is saved and restored across recreation, and
 * Back walks that history before leaving.
 */
package com.garvonix.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.garvonix.TeacherApp;
import com.garvonix.users.AccessTokenWrapper;

import java.util.Collections;
import java.util.regex.Pattern;

/**
 * Shows a web page inside the app, titled with the given title. When a close pattern is given,
 * reaching a url that matches it ends the screen with RESULT_OK.
 */
public class WebViewActivity extends AppCompatActivity {

    public static final String EXTRA_URL = "webviewurl";
    public static final String EXTRA_TITLE = "webviewtitle";
    public static final String EXTRA_SCREEN_NAME = "tracking_screen_name";
    public static final String EXTRA_CLOSE_PATTERN = "close_url_pattern";
    public static final String EXTRA_AUTHENTICATED = "authenticated";

    public static Intent getIntent(String url) {
        return getIntent(url, null, null);
    }

    public static Intent getIntent(String url, @Nullable String title, @Nullable String screenName) {
        return getIntent(url, title, screenName, null);
    }

    public static Intent getIntent(String url, @Nullable String title, @Nullable String screenName,
            @Nullable String closeUrlPattern) {
        // The intent is built on the application context, so it can be made without an activity at
        // hand; the caller still has to start it, for a result when a close pattern is given.
        Intent intent = new Intent(TeacherApp.Companion.getAppContext(), WebViewActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_SCREEN_NAME, screenName);
        intent.putExtra(EXTRA_CLOSE_PATTERN, closeUrlPattern);
        return intent;
    }

    /**
     * As above; when authenticated, the page is requested with the signed-in user's token.
     */
    public static Intent getIntent(String url, @Nullable String title, @Nullable String screenName,
            @Nullable String closeUrlPattern, boolean authenticated) {
        // putExtra returns the same intent, so the flag is added to the one the four-argument
        // overload built.
        return getIntent(url, title, screenName, closeUrlPattern).putExtra(EXTRA_AUTHENTICATED, authenticated);
    }

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        if (title != null) {
            setTitle(title);
        }
        String closePattern = getIntent().getStringExtra(EXTRA_CLOSE_PATTERN);
        // An invalid regular expression throws PatternSyntaxException here, during onCreate.
        // Without a pattern the screen closes only through Back.
        final Pattern close = closePattern != null ? Pattern.compile(closePattern) : null;

        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // find() looks for the pattern anywhere in the url, so a pattern of "/done"
                // matches a url that merely contains "/done" followed by a query. Returning true
                // stops the WebView from loading the matched page.
                if (close != null && close.matcher(request.getUrl().toString()).find()) {
                    setResult(RESULT_OK);
                    finish();
                    return true;
                }
                // false lets the WebView load the url itself, without the custom header.
                return false;
            }
        });
        setContentView(webView);
        // On recreation the restored history already holds the current page, so the url extra is
        // not loaded again.
        if (savedInstanceState != null) {
            webView.restoreState(savedInstanceState);
        } else {
            String url = getIntent().getStringExtra(EXTRA_URL);
            // The token manager is asked only when the authenticated flag is true; with no header
            // the page is loaded plain.
            String authHeader = getIntent().getBooleanExtra(EXTRA_AUTHENTICATED, false)
                    ? AccessTokenWrapper.getAccessTokenManager().getAuthorizationHeader() : null;
            if (url != null && authHeader != null) {
                webView.loadUrl(url, Collections.singletonMap("Authorization", authHeader));
            } else if (url != null) {
                webView.loadUrl(url);
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved into the activity's own bundle, which is what onCreate later passes to
        // restoreState.
        webView.saveState(outState);
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
