/*
 * Shows the app store list. It starts a network fetch for the apps, and whenever that fetch
 * succeeds or the view is updated, it runs a Filter that re-reads the app list from the local
 * database and hands it to the viewer. The filter ignores its constraint and always loads the
 * whole stored list. Icon clicks, item clicks and app web view results act only when setup is done
 * and the app store feature is enabled. isDownloading stays true while a file download started
 * here is waiting for its success or failure callback.
 */
package com.garvonix.ui.presenters;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Filter;

import com.garvonix.database.DBProcessor;
import com.garvonix.model.ApiErrorCode;
import com.garvonix.model.DeveloperApp;
import com.garvonix.model.DeveloperAppWebviewResponse;
import com.garvonix.model.Feature;
import com.garvonix.network.API;
import com.garvonix.network.requests.RemindRequest;
import com.garvonix.ui.viewers.AppStoreListViewer;

import java.io.File;
import java.util.List;
import java.util.Map;

public class AppStoreListPresenter extends BasePresenter<AppStoreListViewer> {
	/**
	 * Android's Filter runs performFiltering on a worker thread and publishResults on the UI
	 * thread, so the database read stays off the UI thread.
	 */
	private Filter filter = new Filter() {
		@Override
		protected FilterResults performFiltering(CharSequence constraint) {
			FilterResults results = new FilterResults();
			List<DeveloperApp> developerApps = DBProcessor.getInstance().getDeveloperApps();

			results.count = developerApps.size();
			results.values = developerApps;

			return results;
		}

		@Override
		protected void publishResults(CharSequence constraint, FilterResults results) {
			// The viewer can detach between the filter request and its result, so the result is
			// dropped when setup is no longer done.
			if (setupDone()) {
				viewer().setAppsToShow((List<DeveloperApp>) results.values);
			}
		}
	};

	private boolean isDownloading;

	public AppStoreListPresenter() {
		// Building the presenter starts the fetch at once, before any viewer is attached; the
		// result reaches the view only through the filter.
		refreshNetwork();
	}

	private void refreshNetwork() {
		API.v2().appStore().getApps(new RemindRequest.OnResponseSuccessListener<List<DeveloperApp>>() {
			@Override
			public void onResponseSuccess(int response, List<DeveloperApp> responseObject, Bundle args) {
				filter.filter("");
			}
		}, null);
	}

	@Override
	protected void updateView() {
		filter.filter("");
	}

	@Override
	public void cleanup() {

	}

	public void onAppStoreIconClicked() {
		if (setupDone() && Feature.APP_STORE.isEnabled()) {
			refreshNetwork();
			// The panel is requested right away, without waiting for the refetch; the list
			// refreshes when that fetch succeeds.
			viewer().requestAppStorePanel();
		}
	}

	public void onItemClicked(DeveloperApp item) {
		if (setupDone() && Feature.APP_STORE.isEnabled()) {
			viewer().hideBottomPanel();
			viewer().showAppFor(item);
		}
	}

	public void gotAppResult(Bundle data) {
		if (setupDone() && Feature.APP_STORE.isEnabled()) {
			// The result must sit in the bundle under "webview_result"; a missing entry or an
			// UNKNOWN action ends handling here.
			DeveloperAppWebviewResponse response = (DeveloperAppWebviewResponse) data.getSerializable("webview_result");

			if (response == null || response.getAction() == DeveloperAppWebviewResponse.Action.UNKNOWN)
				return;

			// URL and inline content are checked separately, so one response can both start a
			// download and set message text.
			if (!TextUtils.isEmpty(response.getContentURL())) {
				viewer().makeDownloadTempFile(response.getContentURL());
			}

			if (!TextUtils.isEmpty(response.getContentInline())) {
				viewer().setMessageTextFromApp(response.getContentInline());
			}
		}
	}

	public void onFileDownloadStarted(String url, File downloadFile) {
		if (setupDone()) {
			// Both callbacks clear the flag even when the viewer has gone, so it cannot stay stuck
			// at true after the request ends.
			isDownloading = true;
			API.v2().appStore().downloadStaticFile(url, downloadFile, new RemindRequest.OnResponseSuccessListener<Uri>() {
				@Override
				public void onResponseSuccess(int response, Uri responseObject, Bundle args) {
					isDownloading = false;
					if (setupDone()) {
						viewer().onFileDownloadCompleted(responseObject);
					}
				}
			}, new RemindRequest.OnResponseFailListener() {
				@Override
				public void onResponseFail(int response, ApiErrorCode apiError, String errorMessage, Map<String, String> headers) {
					isDownloading = false;
					if (setupDone()) {
						viewer().clearInProgressFileDownload();
					}
				}
			});
		}
	}

	public boolean isDownloading() {
		return isDownloading;
	}
}
