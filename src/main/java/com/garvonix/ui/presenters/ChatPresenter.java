/*
 * Renders one chat row: the unread badge, the replies-disabled state, an avatar (a group color or
 * the other member), the title, the last-message preview and date, and the divider. Text colors
 * change with unread and active state. The divider flag is set from outside and is applied on the
 * next view update.
 */
package com.garvonix.ui.presenters;

import android.graphics.Color;

import com.crashlytics.android.Crashlytics;
import com.garvonix.R;
import com.garvonix.model.Chat;
import com.garvonix.model.ChatMembership;
import com.garvonix.model.ChatMessage;
import com.garvonix.model.RelatedUser;
import com.garvonix.ui.viewers.ChatViewer;
import com.garvonix.utils.DateUtils;

public class ChatPresenter extends BaseModelPresenter<Chat, ChatViewer> {
	private boolean showDivider = true;

	public void cleanup() {
	}

	@Override
	protected void updateView() {
		boolean hasUnreads = model.hasUnreadMessages();
		viewer().showUnreadBadge(hasUnreads);
		viewer().showRepliesDisabled(model.areRepliesDisabled());

		if (model.isGroupChat()) {
			try {
				// The model color is stored without "#", so "FF8800" becomes "#FF8800". A value
				// that cannot be parsed is logged, and the group avatar is left unset.
				int groupColor = Color.parseColor("#" + model.getColor());
				viewer().setGroupChatAvatar(groupColor);
			} catch (IllegalArgumentException e) {
				Crashlytics.logException(e);
			}
		} else {
			ChatMembership chatMembership = model.getOtherMembership();
			if (chatMembership != null && chatMembership.getUser() != null) {
				RelatedUser otherMember = chatMembership.getUser();

				viewer().setUserAvatar(otherMember, false);
			} else {
				viewer().setUserAvatar(null, false);
			}
		}

		// The title uses thunder only when the chat has no unreads and is inactive; otherwise it
		// uses pitch.
		int textColor = (!hasUnreads && !model.isActive()) ? R.color.thunder : R.color.pitch;
		viewer().setTitleText(model.getTitle(false), textColor, hasUnreads);

		updatePreview(hasUnreads);

		ChatMessage lastMessage = model.getLastMessage();
		// A chat with no last message shows an empty date.
		String dateText = lastMessage == null ? "" : DateUtils.getPrettyFormattedDateForFeed(true, lastMessage.getCreatedAt());
		textColor = hasUnreads ? R.color.thunder : R.color.eclipse;
		viewer().setDateText(dateText, textColor);

		viewer().showDivider(showDivider);
	}

	private void updatePreview(boolean hasUnreads) {
		String previewText;
		ChatMessage lastMessage = model.getLastMessage();

		if (model.isGroupChat() && lastMessage != null && lastMessage.getSender() != null) {
				// In group chats with a known sender, the preview gets the sender's name in front,
				// for example "Ann: see you".
				previewText = String.format("%s: %s", lastMessage.getSender().getName(), model.getLastMessagePreview());
		}
		else {
			previewText = model.getLastMessagePreview();
		}

		int textColor = hasUnreads ? R.color.pitch : R.color.eclipse;
		viewer().setPreviewText(previewText, textColor);
	}

	public void onChatClicked() {
		if (setupDone()) {
			viewer().goToChat(model);
		}
	}

	public void shouldShowDivider(boolean shouldShowDivider) {
		this.showDivider = shouldShowDivider;
	}
}
