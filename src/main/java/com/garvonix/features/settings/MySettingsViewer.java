/*
 * Display and navigation calls the settings presenter makes on its screen: fields, dialogs,
 * progress and errors.
 */
package com.garvonix.features.settings;

public
interface MySettingsViewer {

	void setPhone(String userNumber);

	void setEmail(String email);

	void showChangePasswordDialog();

	void goToEditPhone(String userNumber);

	void showProgressBar(boolean requestOut);

	void showEmailChangedDialog();

	void showError(String errorMessage);
}
