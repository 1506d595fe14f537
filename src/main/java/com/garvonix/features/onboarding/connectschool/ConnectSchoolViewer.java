/*
 * The view side of the connect-school step. ConnectSchoolPresenter calls these methods to show
 * progress and errors, the school and class details, and the next and skip buttons. It also uses
 * them to open the school lookup and to move on.
 */
package com.garvonix.features.onboarding.connectschool;

import android.net.Uri;

import com.garvonix.network.RemindRequestException;

public interface ConnectSchoolViewer {
	void showProgressBar(boolean show);
	void showNetworkError(RemindRequestException e);

	void setSchoolName(String schoolName);
	void showNextButton(boolean show, boolean animate);

	void setClassName(String className);
	void showSkipSchoolButton(boolean show);

	void startEditSchoolActivity(String schoolNameString);
	void setClassAvatarUri(Uri classAvatarUri);
	void onNextPressed();
}
