/*
 * Drives a composer panel that replaces the keyboard with a language picker and translates the
 * selected text. initialize starts two loaders, one for the primary languages and one for all
 * languages, and each loader callback stores its list in a field. The click handlers check those
 * fields and do nothing until the matching list has arrived. Choosing a language sends the
 * selected body and the language code to the translation API, then passes either the translated
 * string or the error to the viewer. cleanup unregisters both loaders.
 */
package com.garvonix.ui.presenters;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garvonix.loaders.BaseLoader;
import com.garvonix.loaders.CallBack;
import com.garvonix.loaders.Loaders;
import com.garvonix.model.Settings;
import com.garvonix.network.API;
import com.garvonix.network.RemindRequestException;
import com.garvonix.network.requests.RemindRequest;
import com.garvonix.ui.viewers.ComposerKeyboardReplacementViewer;

import java.util.List;

public class ComposerKeyboardReplacementPresenter extends BasePresenter<ComposerKeyboardReplacementViewer> {

    /**
     * Stays null until allLanguagesLoader delivers data, so onMoreLangClicked is a no-op before
     * then.
     */
    @Nullable
    private List<Settings.Language> allLanguages;

    @Nullable
    private List<Settings.Language> primaryLanguages;

    /**
     * The false argument asks for the full language list, while primaryLanguagesLoader passes true
     * for the shorter primary list.
     */
    @NonNull
    private final BaseLoader<List<Settings.Language>> allLanguagesLoader = Loaders.make()
            .translationLanguages(false, new CallBack<List<Settings.Language>>() {
                @Override
                public void onDataLoaded(@NonNull List<Settings.Language> data) {
                    allLanguages = data;
                }
            });

    @NonNull
    private final BaseLoader<List<Settings.Language>> primaryLanguagesLoader = Loaders.make()
            .translationLanguages(true, new CallBack<List<Settings.Language>>() {
                @Override
                public void onDataLoaded(@NonNull List<Settings.Language> data) {
                    primaryLanguages = data;
                }
            });

    public ComposerKeyboardReplacementPresenter () {
        super(ComposerKeyboardReplacementViewer.class);
    }

    @Override
    public void initialize() {
        primaryLanguagesLoader.start();
        allLanguagesLoader.start();
    }

    @Override
    protected void doUpdateView() {
    }

    @Override
    public void cleanup() {
        primaryLanguagesLoader.unregister();
        allLanguagesLoader.unregister();
    }

    /**
     * A tap before primaryLanguages has loaded is ignored; otherwise the keyboard is swapped out
     * first and then filled with the list.
     */
    public void onTranslationGlobeClick() {
        if (primaryLanguages != null) {
            viewer().replaceKeyboardWithLanguages();
            viewer().updateLanguages(primaryLanguages);
        }
    }

    /**
     * Each call sends its own request, and the translated text or the failure goes to the viewer.
     */
    public void onLanguageSelected(final Settings.Language language, String selectedBody) {
        API.v2().translations().translate(
                selectedBody,
                language.getCode(),
                new RemindRequest.OnResponseSuccessListener<String>() {
                    @Override
                    public void onResponseSuccess(int statusCode, String data, Bundle headers) {
                        viewer().showTranslatedBody(data);
                    }
                },
                new RemindRequest.OnResponseFailListener(){
                    @Override
                    public void onResponseFail(RemindRequestException error) {
                        viewer().onTranslationFail(error);
                    }
                });
    }

    public void onMoreLangClicked() {
        if (allLanguages != null) {
            viewer().showLanguagesList(allLanguages);
        }
    }
}
