package com.garvonix.ui.viewers;

import androidx.annotation.NonNull;

import com.garvonix.android.views.EnhancedCheckableButton;
import com.garvonix.models.Settings;
import com.garvonix.network.RemindRequestException;

import java.util.List;

/**
 * List of available language options can be replaced with the keyboard.
 */
public interface ComposerKeyboardReplacementViewer {

  /**
   *  Display the list of available languages to translate to
   */
  void showLanguagesList(List<Settings.Language> languages);

  /**
   * Replace the keyboard with the language list.
   */
  void replaceKeyboardWithLanguages();

  /**
   * Mark the given language button as selected
   */
  void setLanguageSelected(EnhancedCheckableButton button);

  /**
   * Update the list of languages
   */
  void updateLanguages(@NonNull List<Settings.Language> languages);

  /**
   * Show the message translated
   * @param translatedMessage the message translated
   */
  void showTranslatedBody(String translatedMessage);

  /**
   * Failed call for translation
   */
  void onTranslationFail(RemindRequestException ex);


}
