/*
 * Picks the footer text by user role, with teacher first, then under-13, otherwise participant. It
 * keeps the footer alpha so every redraw applies it again.
 */
package com.garvonix.ui.presenters;

import com.garvonix.ui.viewers.ChatFooterViewer;
import com.garvonix.utils.UserUtils;

public class ChatFooterPresenter extends BasePresenter<ChatFooterViewer> {
	/**
	 * The last alpha is kept so that doUpdateView applies it again once a viewer is attached.
	 */
	private float alpha;

	public ChatFooterPresenter() {
		super(ChatFooterViewer.class);
	}

	@Override
	public void initialize() {
	}

	public void cleanup() {
	}

	@Override
	protected void doUpdateView() {
		if (UserUtils.isTeacher()) {
			viewer().showTeacherText();
		}
		else if (!UserUtils.isUser13YearsOld()) {
			viewer().showUnder13Text();
		}
		else {
			viewer().showParticipantText();
		}

		viewer().setAlpha(alpha);
	}

	public void onGetStartedClicked() {
		if (setupDone()) {
			viewer().showStartChat();
		}
	}

	public void onAlphaChanged(float newAlpha) {
		// The alpha is stored even with no viewer attached, so doUpdateView can apply it later.
		this.alpha = newAlpha;
		if (setupDone()) {
			viewer().setAlpha(newAlpha);
		}
	}

	public void onSettingsLinkClicked() {
		if (setupDone()) {
			viewer().showChatSettings();
		}
	}
}
