/*
 * Hosts a developer app's web page in a WebView and returns the page's result to the calling
 * activity. The app is read from the fragment arguments, its URL is loaded with client-type
 * headers, and the page calls a JavaScript bridge with a JSON string. That JSON becomes an
 * activity result, and the activity finishes. A flag kept current by page navigation lets the
 * result through only while the loaded page shares the app URL's scheme, host and port.
 */
package com.garvonix.ui.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import androidx.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.garvonix.R;
import com.garvonix.model.DeveloperApp;
import com.garvonix.model.DeveloperAppWebviewResponse;
import com.garvonix.ui.Trackable;
import com.garvonix.ui.adapters.ViewFinder;
import com.garvonix.ui.listeners.OnItemClickListener;
import com.garvonix.utils.JsonUtils;

import java.util.HashMap;
import java.util.Map;

public class AppStoreFragment extends BaseFragment implements Trackable, OnItemClickListener<DeveloperAppWebviewResponse> {
    public static final String TAG = AppStoreFragment.class.getName();
    public static final String DEVELOPER_APP = "developer_app";
    /**
     * Sent with the initial loadUrl request only; pages the user navigates to afterwards do not
     * get these headers.
     */
    private static final HashMap<String, String> EXTRA_HEADERS = new HashMap<String, String>();

    static {
        EXTRA_HEADERS.put("Remind101-Client-Type", "android");
        EXTRA_HEADERS.put("Remind101-Client-Name", "teacher");
    }

    private DeveloperApp theApp;
    private WebView webView;
    /**
     * Written by WebViewClient callbacks on the UI thread and read in onItemClick, which the
     * JavaScript bridge calls on a WebView background thread, so volatile keeps the latest value
     * visible across the two.
     */
    private volatile boolean appOriginLoaded;

    public AppStoreFragment() {
        // required empty
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        theApp = (DeveloperApp) getArguments().getSerializable(DEVELOPER_APP);

        // Without an app there is nothing to show, so the host is closed; onCreateView may still
        // run, which is why it checks theApp before loading.
        if(theApp == null) {
            getActivity().finish();
        }
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_terms_of_service, container, false);
        webView = ViewFinder.byId(v, R.id.terms_webView);
        // Keeps the default user agent and adds the app marker to it.
        webView.getSettings().setUserAgentString(webView.getSettings().getUserAgentString() + " Remind/Android");
        webView.getSettings().setJavaScriptEnabled(true);

        WebViewClient webViewClient = new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Recomputed at every page start and history update, so a redirect or in-page
                // navigation away from the app's origin clears the flag before the page can send a
                // result.
                appOriginLoaded = theApp != null && isSameOrigin(theApp.getUrl(), url);
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                appOriginLoaded = theApp != null && isSameOrigin(theApp.getUrl(), url);
                super.doUpdateVisitedHistory(view, url, isReload);
            }
        };
        webView.setWebViewClient(webViewClient);

        // The page reports its result by calling Android.send(json)
        webView.addJavascriptInterface(new JavascriptInjector(this), "Android");

        if (theApp != null) {
            webView.loadUrl(theApp.getUrl(), EXTRA_HEADERS);
        }

        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Both methods let the host route the back key through the WebView's own history first, and
     * both are no-ops before the view exists.
     */
    public boolean canGoBack() {
        return webView != null && webView.canGoBack();
    }

    public void goBack() {
        if (webView != null) {
            webView.goBack();
        }
    }

    @Override
    public String getScreenName(Map<String, Object> trackingData) {
        return "app_store";
    }

    /**
     * Compares scheme and host case-insensitively and the port exactly, ignoring path and query.
     * For example, "https" against "http" on the same host gives false, and two pages of the same
     * host differ only in path give true. A null input, or an expected URL without a scheme or
     * host, gives false.
     */
    private static boolean isSameOrigin(String expected, String actual) {
        if (expected == null || actual == null) {
            return false;
        }
        Uri a = Uri.parse(expected);
        Uri b = Uri.parse(actual);
        return a.getScheme() != null && a.getScheme().equalsIgnoreCase(b.getScheme())
                && a.getHost() != null && a.getHost().equalsIgnoreCase(b.getHost())
                && a.getPort() == b.getPort();
    }

    @Override
    public void onItemClick(DeveloperAppWebviewResponse response) {
        // Results from any page outside the app's origin are ignored.
        if (!appOriginLoaded) {
            return;
        }
        Activity a = getActivity();
        if (a != null) {
            // A JSON string that parses into a response gives RESULT_OK with the response under
            // "webview_result"; a null conversion gives RESULT_CANCELED. Either way the activity
            // finishes.
            if (response != null) {
                Intent intent = new Intent();
                intent.putExtra("webview_result", response);
                a.setResult(Activity.RESULT_OK, intent);
            } else {
                a.setResult(Activity.RESULT_CANCELED);
            }
            a.finish();
        }
    }

    public static class JavascriptInjector {
        private final OnItemClickListener<DeveloperAppWebviewResponse> listener;
        public JavascriptInjector(@NonNull OnItemClickListener<DeveloperAppWebviewResponse> listener) {
            this.listener = listener;
        }

        /**
         * Exposed to page JavaScript as Android.send.
         */
        @JavascriptInterface
        public void send(String response) {
            DeveloperAppWebviewResponse convert = JsonUtils.objectFromString(response, DeveloperAppWebviewResponse.class);
            listener.onItemClick(convert);
        }
    }
}
