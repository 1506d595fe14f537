/*
 * Holds the shared presenter logic for a single message. It records whether the current user sent
 * the message, drives the toggle between original and translated text, builds analytics metadata,
 * shows attachments, and maps delivery status to an icon, accessibility text and error flags.
 * Subclasses decide through the two abstract methods when delivery details appear, and they call
 * the protected update methods while rendering. resetState clears the per-message translation
 * flags, so a reused presenter starts fresh for a new model. A translation request keeps the model
 * it was made for and touches the viewer only if that model is still bound when the reply arrives.
 */
package com.garvonix.ui.presenters;

import android.os.Bundle;
import androidx.collection.ArrayMap;
import androidx.core.util.Pair;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.garvonix.R;
import com.garvonix.model.ApiErrorCode;
import com.garvonix.model.BaseMessage;
import com.garvonix.model.FileInfo;
import com.garvonix.model.RelatedUserSummary;
import com.garvonix.network.API;
import com.garvonix.network.requests.RemindRequest;
import com.garvonix.ui.adapters.ViewFinder;
import com.garvonix.ui.fragments.InfoDialogFragment;
import com.garvonix.ui.viewers.BaseMessageViewer;
import com.garvonix.ui.views.TranslateMessageButton;
import com.garvonix.ui.views.attachments.BaseAttachmentView;
import com.garvonix.utils.ResUtil;
import com.garvonix.utils.UserUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public abstract class BaseMessagePresenter <M extends BaseMessage, V extends BaseMessageViewer> extends BaseModelPresenter<M, V> {

	protected boolean isSent;
	private boolean isTranslationLoading;
	private boolean isTranslationViewEventRecorded;

	@Override
	public void setModel(M model) {
		if(model != null) {
			// isSent is set by comparing the sender's id with the current user id; a null model
			// leaves isSent as it was.
			isSent = UserUtils.getUserId() == model.getSender().getId();
		}

		super.setModel(model);
	}

	@Override
	protected void resetState() {
		super.resetState();
		isTranslationLoading = false;
		isTranslationViewEventRecorded = false;
	}

	public void onAvatarClicked() {
		if (setupDone() && !isSent) {
			viewer().goToUserProfile(model.getSender().getId());
		}
	}

	public void onBodyLongClick() {
		if (setupDone()) {
			viewer().showLongClickOptions(model.getClipboardText());
		}
	}

	public static final int TRACKING_CONTEXT_TRANSLATION = 1;
	/**
	 * Entries come in keyN/valueN pairs. key1 names "model_id" with the id in value1. In the
	 * translation context, value2 holds the message locale and value3 the device language, so a
	 * message read on an English device gets value3 = "en".
	 */
	public ArrayMap<String, Object> getTrackingMetadata(int trackingContext) {
		ArrayMap<String, Object> analyticsMetadata = new ArrayMap<String, Object>();
		analyticsMetadata.put("key1", "model_id");
		analyticsMetadata.put("value1", model.getId());

		if(trackingContext == TRACKING_CONTEXT_TRANSLATION) {
			analyticsMetadata.put("key2", "original_language");
			analyticsMetadata.put("key3", "translation_language");
			analyticsMetadata.put("value2", model.getLocale());
			analyticsMetadata.put("value3", Locale.getDefault().getLanguage());
		}

		return analyticsMetadata;
	}

	protected void updateTranslation() {
		if (model.shouldShowTranslation()) {
			viewer().setBodyText(model.getBody(), true);

			// The translation view event fires once per bound model, until resetState clears the
			// flag.
			if (!isTranslationViewEventRecorded) {
				isTranslationViewEventRecorded = true;
				viewer().sendTranslateViewEvent(getTrackingMetadata(TRACKING_CONTEXT_TRANSLATION));
			}

			String translation = model.getTranslation();
			BaseMessage.MessageRepresentation activeView = model.getActiveView();
			// Translated text is shown only when the active view is TRANSLATION and a non-empty
			// translation exists; otherwise the original is shown even if TRANSLATION is active.
			if (activeView == BaseMessage.MessageRepresentation.TRANSLATION && !TextUtils.isEmpty(translation)) {
				viewer().showTranslatedMessage(translation, false);
			}
			else {
				viewer().showOriginalMessage(false);
			}

			// Button states: ORIGINAL = show translation, LOADING = loading, TRANSLATED = show original
			if (isTranslationLoading) {
				viewer().setTranslateButtonState(TranslateMessageButton.LOADING);
			}
			else {
				// While not loading, the button follows the active view alone, whether or not
				// translated text was available to show.
				viewer().setTranslateButtonState(activeView == BaseMessage.MessageRepresentation.TRANSLATION ? TranslateMessageButton.TRANSLATED : TranslateMessageButton.ORIGINAL);
			}

			viewer().showSeeTranslation(true);
		}
		else {
			viewer().setBodyText(model.getBody(), false);
			viewer().showOriginalMessage(false);
			viewer().showSeeTranslation(false);
		}
	}

	public void onImageClicked(FileInfo fileInfo, BaseAttachmentView thumbnailView) {
		if (setupDone()) {
			ImageView thumbnailImageView = ViewFinder.byId(thumbnailView, R.id.attachment_thumbnail);

			@SuppressWarnings("unchecked")
			Pair<View, String> transitionInfo = new Pair(thumbnailImageView, "zoom_image_transition");

			viewer().goToZoomImage(fileInfo.getUrls().getPreferredUrl(), fileInfo.getFileName(), model.getCreatedAt(), transitionInfo);
		}
	}

	protected void updateAttachments(FileInfo fileInfo) {
		if (fileInfo == null) {
			viewer().hideAttachment();
		}
		else {
			viewer().showAttachment(fileInfo, model.getCreatedAt());
		}
	}

	protected void updateDeliveryStatus() {
		// hasAttachment is passed to showDeliveryStatus in both branches, including when there is
		// no status.
		boolean hasAttachment = model.getAttachment() != null;
		BaseMessage.DeliveryStatus deliveryStatus = model.getDeliveryStatus();

		if (deliveryStatus != null) {
			// These defaults remain for any status not listed in the switch: icon 0, null
			// description and both flags false.
			int deliveryIconResId     = 0;
			CharSequence accessDescription = null;
			boolean isDeliveryError   = false;
			boolean isDeliveryBroken  = false;
			String failedDeliveryText = null;

			switch (deliveryStatus) {
				case SENDING:
					deliveryIconResId = R.drawable.ic_delivery_status_sending;
					accessDescription = ResUtil.getText(R.string.sending);
					break;
				case SENT:
					deliveryIconResId = R.drawable.ic_delivery_status_sent;
					accessDescription = ResUtil.getText(R.string.sent);
					break;
				case FAILED_TO_SEND:
					deliveryIconResId = R.drawable.ic_delivery_status_not_delivered;
					accessDescription = ResUtil.getText(R.string.failed_to_send);
					isDeliveryError   = true;
					break;
				case DELIVERED:
					deliveryIconResId = R.drawable.ic_delivery_status_delivered;
					accessDescription = ResUtil.getText(R.string.delivered);
					break;
				case READ:
					deliveryIconResId = R.drawable.ic_delivery_status_read;
					accessDescription = ResUtil.getText(R.string.read);
					break;
				case DELIVERY_ERROR:
					deliveryIconResId   = R.drawable.ic_delivery_status_delivery_error;
					List<String> failedNames = new ArrayList<>();
					// With failed users Ann and Ben, the plural text gets the count 2 and
					// failedDeliveryText becomes "Ann, Ben". If the list is null, the description
					// stays null and the joined text is the empty string.
					List<RelatedUserSummary> failedUsers = model.getDeliverySummary().getFailedUsers();
					if (failedUsers != null) {
						accessDescription = ResUtil.getResources().getQuantityString(R.plurals.delivery_failed, failedUsers.size(), failedUsers.size());
						for (RelatedUserSummary user: failedUsers) {
							failedNames.add(user.getName());
						}
					}

					failedDeliveryText = TextUtils.join(", ", failedNames);
					isDeliveryBroken   = true;
					break;
			}

			viewer().setDeliveryStatus(deliveryIconResId, accessDescription, isDeliveryError, isDeliveryBroken, failedDeliveryText);
			viewer().showDeliveryStatus(shouldShowDeliveryIcon(deliveryStatus), shouldShowDeliveryDetails(deliveryStatus), hasAttachment);
		}
		else {
			// With no status, the delivery icon and details are cleared and hidden.
			viewer().setDeliveryStatus(0, null, false, false, null);
			viewer().showDeliveryStatus(false, false, hasAttachment);
		}
	}

	@Override
	public void cleanup() {

	}

	abstract boolean shouldShowDeliveryIcon(BaseMessage.DeliveryStatus deliveryStatus);

	abstract boolean shouldShowDeliveryDetails(BaseMessage.DeliveryStatus deliveryStatus);

	public void onShowTranslationClicked() {
		if (setupDone()) {
			// The loading state (LOADING) is shown at once, before the request returns.
			isTranslationLoading = true;
			viewer().setTranslateButtonState(TranslateMessageButton.LOADING);
			// The model is captured so the reply is stored on the message that asked for it, even
			// if the presenter is rebound to another model meanwhile.
			final M requestModel = model;

			API.v2().translations().translate(model.getBody(), Locale.getDefault().getLanguage(), new RemindRequest.OnResponseSuccessListener<String>() {
				@Override
				public void onResponseSuccess(int response, String responseObject, Bundle args) {
					// The loading flag is cleared whatever model is now bound; setTranslation and
					// setActiveView still update the requested model.
					isTranslationLoading = false;
					requestModel.setTranslation(responseObject);
					requestModel.setActiveView(BaseMessage.MessageRepresentation.TRANSLATION);

					if (setupDone() && model == requestModel) {
						viewer().showTranslatedMessage(responseObject, true);
						viewer().setTranslateButtonState(TranslateMessageButton.TRANSLATED);
					}
				}
			}, new RemindRequest.OnResponseFailListener() {
				@Override
				public void onResponseFail(int response, ApiErrorCode apiError, String errorMessage, Map<String, String> headers) {
					isTranslationLoading = false;
					// On failure the requested model falls back to its original view, so a later
					// redraw shows the untranslated body.
					requestModel.setActiveView(BaseMessage.MessageRepresentation.ORIGINAL);

					if (setupDone() && model == requestModel) {
						viewer().showOriginalMessage(false);
						viewer().setTranslateButtonState(TranslateMessageButton.ORIGINAL);
					}
				}
			});
		}
	}

	public void onShowOriginalClicked() {
		if (setupDone()) {
			// No request is needed here; the stored translation is kept, and only the active view
			// switches back.
			model.setActiveView(BaseMessage.MessageRepresentation.ORIGINAL);
			viewer().showOriginalMessage(true);
			viewer().setTranslateButtonState(TranslateMessageButton.ORIGINAL);
		}
	}

	public void onDeliveryErrorClick(String failedToDeliverToText) {
		if (setupDone()) {
			String dialogTitle = null;
			String dialogMessage = null;
			// A null or empty name list selects the title and message that do not mention names.
			if (TextUtils.isEmpty(failedToDeliverToText)) {
				dialogTitle = ResUtil.getString(R.string.unreacheble_modal_title_no_names);
				dialogMessage = ResUtil.getString(R.string.unreacheble_modal_message_no_names);
			}
			else {
				dialogTitle = ResUtil.getString(R.string.unreacheble_modal_title, failedToDeliverToText);
				dialogMessage = ResUtil.getString(R.string.unreacheble_modal_message, failedToDeliverToText);
			}

			InfoDialogFragment deliveryFailFragment = new InfoDialogFragment.Builder(null /* no need for listener in this case */)
							.setTopImage(R.drawable.unreachable_modal_lighthouse)
							.setTitle(dialogTitle)
							.setMessage(dialogMessage)
							.build();
			viewer().showDeliveryErrorDialog(deliveryFailFragment);
		}
	}
}
