/*
 * Decides whether a message offers translation and switches its body between the original text and
 * a translated one, driving a listener for body text, button state and the see-translation
 * control. A tap on show translation fetches the translation through the V2 translations client
 * and caches it, and later taps reuse the cache; a failed fetch falls back to the original.
 * updateView redraws everything from the stored state, so it can run again after a rebind, and it
 * sends the translation view event at most once per module. Tap events carry the message id and
 * the app's locale language.
 */
package com.garvonix.ui.presenters.modules;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import com.garvonix.arch.BaseModule;
import com.garvonix.core.AppWrapper;
import com.garvonix.eventtracking.RemindEventHelper;
import com.garvonix.network.RemindRequestException;
import com.garvonix.network.RmdBundle;
import com.garvonix.network.V2;
import com.garvonix.ui.views.TranslateMessageButton;

/**
 * In charge of logic related to translation such as showing the raw message body or the translation,
 * translating the message body and making network calls.
 */
public class TranslationModule extends BaseModule {

  public interface Listener {
    void showTranslatedMessage(String translation, boolean animated);
    void showOriginalMessage(boolean animated);
    void setTranslateButtonState(@TranslateMessageButton.State int state);
    void setBodyText(String text, boolean animated);
    void showSeeTranslation(boolean show);
  }

  public enum MessageRepresentation {
    ORIGINAL,
    TRANSLATION
  }

  private static final int TRACKING_CONTEXT_TRANSLATION = 1;
  private static final String SHOW_TRANSLATION_UI_ELEMENT_NAME = "show_translation_button";
  private static final String HIDE_TRANSLATION_UI_ELEMENT_NAME = "hide_translation_button";

  @NonNull private final Listener listener;
  @NonNull private final String messageId;
  @NonNull private final String messageBody;
  @NonNull private final String messageLocale;
  @NonNull private final String screenName;
  @NonNull private final Boolean isCurrentUser;

  /**
   * Holds the body the user last chose; getCurrentMessageBody and updateView show the translation
   * only when this is TRANSLATION and a non-empty translation is cached.
   */
  private MessageRepresentation activeView = MessageRepresentation.ORIGINAL;
  /**
   * Stays null until a request succeeds, and a null here is what makes onShowTranslationClicked
   * start a request.
   */
  @Nullable private String translation;
  private boolean isTranslationViewEventRecorded;
  /**
   * True from the start of a request until its success or failure callback, so updateView keeps
   * the button in LOADING during that time.
   */
  private boolean isTranslationLoading;

  public TranslationModule(@NonNull Listener listener,
      @NonNull String screenName, @NonNull String messageId, @NonNull String messageBody,
      @NonNull String messageLocale, @NonNull Boolean isCurrentUser) {
    this.listener = listener;
    this.screenName = screenName;
    this.messageId = messageId;
    this.messageBody = messageBody;
    this.messageLocale = messageLocale;
    this.isCurrentUser = isCurrentUser;
  }

  public String getCurrentMessageBody() {
    // Falls back to the original when the cached translation is empty, even while TRANSLATION is
    // active.
    if (activeView == MessageRepresentation.TRANSLATION && !TextUtils.isEmpty(translation)) {
      return translation;
    } else {
      return messageBody;
    }
  }

  public void onShowOriginalClicked() {
    activeView = MessageRepresentation.ORIGINAL;
    listener.showOriginalMessage(true);
    listener.setTranslateButtonState(TranslateMessageButton.ORIGINAL);
    RemindEventHelper.sendTapEvent(screenName, HIDE_TRANSLATION_UI_ELEMENT_NAME, getTrackingMetadata(TRACKING_CONTEXT_TRANSLATION));
  }

  public void onShowTranslationClicked() {
    // No request is made once a translation is cached; until then each tap sends one.
    if (translation == null) {
      isTranslationLoading = true;
      // Button state ORIGINAL follows showing the original, LOADING means a request is pending,
      // and TRANSLATED follows showing the translation.
      listener.setTranslateButtonState(TranslateMessageButton.LOADING);

      V2.getInstance().translations().translate(messageBody, AppWrapper.get().getLocaleLanguage(),
          this::onTranslationReceived,
          this::onTranslationFailed);
    } else {
      activeView = MessageRepresentation.TRANSLATION;
      listener.showTranslatedMessage(translation, true);
      listener.setTranslateButtonState(TranslateMessageButton.TRANSLATED);
    }

    RemindEventHelper.sendTapEvent(screenName, SHOW_TRANSLATION_UI_ELEMENT_NAME, getTrackingMetadata(TRACKING_CONTEXT_TRANSLATION));
  }

  /**
   * The exception is not inspected; any failure resets the body to the original without animation
   * and the button to ORIGINAL, leaving translation null so the next tap requests again.
   */
  private void onTranslationFailed(RemindRequestException e) {
    isTranslationLoading = false;
    activeView = MessageRepresentation.ORIGINAL;
    listener.showOriginalMessage(false);
    listener.setTranslateButtonState(TranslateMessageButton.ORIGINAL);
  }

  private void onTranslationReceived(
      int statusCode,
      String message,
      RmdBundle headers) {
    isTranslationLoading = false;
    // Caching the result here lets later show-translation taps switch views without another
    // network call.
    translation = message;
    activeView = MessageRepresentation.TRANSLATION;
    listener.showTranslatedMessage(translation, true);
    listener.setTranslateButtonState(TranslateMessageButton.TRANSLATED);
  }

  private ArrayMap<String, Object> getTrackingMetadata(int trackingContext) {
    ArrayMap<String, Object> metadata = new ArrayMap<>();
    metadata.put("model_id", messageId);

    // Only TRACKING_CONTEXT_TRANSLATION adds the language; any other context yields just the model
    // id.
    switch (trackingContext) {
      case TRACKING_CONTEXT_TRANSLATION:
        metadata.put("translation_language", AppWrapper.get().getLocaleLanguage());
        break;
      default:
        break;
    }

    return metadata;
  }

  private void sendTranslateViewEvent() {
    ArrayMap<String, Object> metadata = getTrackingMetadata(TRACKING_CONTEXT_TRANSLATION);
    metadata.put("screen_name", screenName);
    metadata.put("ui_element_name", SHOW_TRANSLATION_UI_ELEMENT_NAME);
    RemindEventHelper.sendViewEvent(metadata);
  }

  /**
   * Translation is offered only when the message has a locale, that locale differs from the app's
   * language, the body is not empty and the message is not the current user's own; for example,
   * locale "es" with app language "en" on another user's non-empty message returns true.
   */
  private boolean shouldShowTranslation() {
    return !TextUtils.isEmpty(messageLocale) &&
        !AppWrapper.get().getLocaleLanguage().equals(messageLocale) &&
        !TextUtils.isEmpty(messageBody) &&
        !isCurrentUser;
  }

  @Override
  public void updateView() {
    if (shouldShowTranslation()) {
      listener.setBodyText(messageBody, false);
      // The flag makes the view event fire on the first updateView that offers translation and
      // never again for this module.
      if (!isTranslationViewEventRecorded) {
        isTranslationViewEventRecorded = true;
        sendTranslateViewEvent();
      }
      if (activeView == MessageRepresentation.TRANSLATION && !TextUtils.isEmpty(translation)) {
        listener.showTranslatedMessage(translation, false);
      } else {
        listener.showOriginalMessage(false);
      }
      // Loading takes priority over activeView, which during a request still holds the previous
      // choice.
      if (isTranslationLoading) {
        listener.setTranslateButtonState(TranslateMessageButton.LOADING);
      } else {
        boolean translationShown = activeView == MessageRepresentation.TRANSLATION;
        listener.setTranslateButtonState(translationShown ? TranslateMessageButton.TRANSLATED : TranslateMessageButton.ORIGINAL);
      }
      listener.showSeeTranslation(true);
    } else {
      // Without translation on offer, the original is shown and the see-translation control
      // hidden, whatever activeView holds.
      listener.setBodyText(messageBody, false);
      listener.showOriginalMessage(false);
      listener.showSeeTranslation(false);
    }
  }
}
