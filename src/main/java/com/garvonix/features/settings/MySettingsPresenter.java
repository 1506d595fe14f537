/*
 * Loads the signed-in user and shows their email, phone number and a progress state through
 * MySettingsViewer. An edited email is held as stagedEmail while it differs from the loaded one,
 * and Save sends it with a user patch call. The requestOut flag is shared by the view refresh and
 * the save guard. initialize must run for any user to load, and cleanup unregisters the loader.
 */
package com.garvonix.features.settings;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garvonix.loaders.CallBack;
import com.garvonix.loaders.CurrentUserLoader;
import com.garvonix.loaders.Loaders;
import com.garvonix.model.PendingUser;
import com.garvonix.model.User;
import com.garvonix.network.API;
import com.garvonix.network.RemindRequestException;
import com.garvonix.network.requests.RemindRequest;
import com.garvonix.ui.presenters.BasePresenter;
import com.garvonix.utils.UserUtils;

public class MySettingsPresenter extends BasePresenter<MySettingsViewer> {

	/**
	 * Null results are ignored, so the screen keeps the last user it had; each non-null load
	 * replaces currentUser and refreshes the view.
	 */
	CurrentUserLoader currentUserLoader = Loaders.make().currentUser(new CallBack<User>() {
		@Override
		public void onDataLoaded(@Nullable User data) {
			if (data != null) {
				currentUser = data;
				updateView();
			}
		}
	});
	@Nullable
	private User currentUser;
	@Nullable
	private String stagedEmail;
	/**
	 * True from sending the patch until either callback runs; it blocks a second save and drives
	 * the progress bar.
	 */
	private boolean requestOut;

	public MySettingsPresenter() {
		super(MySettingsViewer.class);
	}

	@Override
	public void initialize() {
		currentUserLoader.start();
	}

	@Override
	public void cleanup() {
		currentUserLoader.unregister();
	}

	@Override
	protected void doUpdateView() {
		if (currentUser != null) {
			viewer().setEmail(stagedEmail == null ? currentUser.getEmail() : stagedEmail);
		}
		viewer().setPhone(UserUtils.getUserNumber());
		viewer().showProgressBar(requestOut);
	}

	public void onChangePasswordClicked() {
		viewer().showChangePasswordDialog();
	}

	public void onPhoneClicked() {
		viewer().goToEditPhone(UserUtils.getUserNumber());
	}

	public void onEmailChanged(@NonNull String email) {
		// Typing the loaded email back, or typing before any user has loaded, clears the stage, so
		// Save then does nothing.
		if (currentUser == null || email.equals(currentUser.getEmail())) {
			stagedEmail = null;
		} else {
			stagedEmail = email;
		}
	}

	public void onSaveButtonClicked() {
		if (stagedEmail != null && !requestOut) {
			PendingUser user = new PendingUser();
			user.setEmail(stagedEmail);
			// Set before updateView so the progress bar shows as soon as the request starts.
			requestOut = true;

			updateView();
			API.v2().user().patchUser(user, new RemindRequest.OnResponseSuccessListener<User>() {
				@Override
				public void onResponseSuccess(int statusCode, User response, Bundle additionalData) {
					// Both outcomes clear the flag before refreshing. On success the staged
					// email is cleared.
					requestOut = false;
					stagedEmail = null;
					// A null body keeps the previous user, so the view falls back to the old
					// email.
					if (response != null) {
						currentUser = response;
					}
					viewer().showEmailChangedDialog();
					updateView();
				}
			}, new RemindRequest.OnResponseFailListener() {
				@Override
				public void onResponseFail(RemindRequestException error) {
					requestOut = false;
					viewer().showError(error.getErrorMessage());
					updateView();
				}
			});
		}
	}
}
