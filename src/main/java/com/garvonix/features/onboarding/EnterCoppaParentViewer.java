/*
 * View methods a presenter calls to show validation, progress and errors, and to advance the
 * screen.
 */
package com.garvonix.features.onboarding;

public interface EnterCoppaParentViewer {
	void showValidationErrorMessage(boolean show);

	void showNextButton(boolean show);

	void progressScreen();

	void showProgressBar(boolean inProgress);

	void genericError(String message);
}
