/*
 * Backs the message composer's translation options. One loader supplies the short list of primary
 * languages shown as buttons, and another supplies the full list kept for a more-languages picker.
 * Picking a language sends the given body to the translation API, and the translated text or the
 * failure details go back to the viewer. Both loaders start in initialize and are unregistered in
 * cleanup.
 */
package com.garvonix.ui.presenters;

import android.os.Bundle;

import com.garvonix.loaders.LanguagesLoader;
import com.garvonix.model.ApiErrorCode;
import com.garvonix.model.Settings;
import com.garvonix.network.API;
import com.garvonix.network.requests.RemindRequest;
import com.garvonix.ui.viewers.ComposerOptionsViewer;

import java.util.List;
import java.util.Map;

public class ComposerOptionsPresenter extends BasePresenter<ComposerOptionsViewer> {

    /**
     * Draws the buttons as soon as data arrives and keeps the list so doUpdateView can redraw them
     * later.
     */
    private final LanguagesLoader primaryLanguagesLoader = new LanguagesLoader(true) {
        @Override
        public void onDataLoaded(List<Settings.Language> data) {
            primaryLanguages = data;

            viewer().setLanguagesButtons(data);
        }
    };
    private List<Settings.Language> primaryLanguages;

    /**
     * Only stored; nothing is shown until the user asks for more languages.
     */
    private final LanguagesLoader allLanguagesLoader = new LanguagesLoader(false) {
        @Override
        public void onDataLoaded(List<Settings.Language> data) {
            allLanguages = data;
        }
    };

    private List<Settings.Language> allLanguages;

    public ComposerOptionsPresenter() {
        super(ComposerOptionsViewer.class);
    }

    @Override
    public void initialize() {
        primaryLanguagesLoader.start();
        allLanguagesLoader.start();
    }

    @Override
    protected void doUpdateView() {
        // Before the primary list has loaded there is nothing to draw.
        if (primaryLanguages != null) {
            viewer().setLanguagesButtons(primaryLanguages);
        }
    }

    @Override
    public void cleanup() {
        primaryLanguagesLoader.unregister();
        allLanguagesLoader.unregister();
    }

    public void onTranslationGlobeClick() {
        viewer().requestLanguagePanel();
    }

    public void onLanguageSelected(String langCode, String selectedBody) {
        // Each selection sends a separate request, and the result goes straight to the viewer.
        API.v2().translations()
                .translate(
                        selectedBody,
                        langCode,
                        new RemindRequest.OnResponseSuccessListener<String>() {
                            @Override
                            public void onResponseSuccess(
                                    int statusCode,
                                    String response,
                                    Bundle additionalData
                            ) {
                                viewer().showTranslatedBody(response);
                            }
                        },
                        new RemindRequest.OnResponseFailListener() {
                            @Override
                            public void onResponseFail(
                                    int statusCode,
                                    ApiErrorCode apiError,
                                    String errorMessage,
                                    Map<String, String> errorFieldMapping
                            ) {
                                viewer().onTranslationFail(
                                        statusCode,
                                        apiError,
                                        errorMessage,
                                        errorFieldMapping
                                );
                            }
                        }
                );
    }

    public void onMoreLangClicked() {
        // Clicks before the full list has loaded do nothing.
        if (allLanguages != null) {
            viewer().showLanguagesList(allLanguages);
        }
    }
}
