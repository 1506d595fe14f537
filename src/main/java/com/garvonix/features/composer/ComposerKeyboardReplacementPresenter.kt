/*
 * Presenter that loads the translation language lists for the composer and translates a selected
 * message body. The init block requests both lists from LanguageRepo once and stores each one when
 * its success callback arrives. Until then, the globe click and the more-languages click do
 * nothing. initialize starts the repo loader and cleanup releases the repo, while translation
 * results and failures go straight to the viewer.
 */
package com.garvonix.features.composer

import com.garvonix.arch.BasePresenter
import com.garvonix.models.Settings
import com.garvonix.network.OnResponseListeners
import com.garvonix.network.RemindRequestException
import com.garvonix.repos.LanguageRepo
import com.garvonix.ui.viewers.ComposerKeyboardReplacementViewer

class ComposerKeyboardReplacementPresenter(
    private val repo: LanguageRepo
) : BasePresenter<ComposerKeyboardReplacementViewer>(ComposerKeyboardReplacementViewer::class.java) {

    /**
     * Both lists stay null until their repo callback delivers, or if the callback delivers null.
     * Neither request is given a failure listener.
     */
    private var primaryLanguages: List<Settings.Language>? = null
    private var allLanguages: List<Settings.Language>? = null

    init {
        repo.getAllTranslationLanguages(
            object : OnResponseListeners.OnResponseSuccessListener<List<Settings.Language>> {
                override fun onResponseSuccess(languages: List<Settings.Language>?) {
                    allLanguages = languages
                }

            }
        )
        repo.getPrimaryTranslationLanguages(
            object : OnResponseListeners.OnResponseSuccessListener<List<Settings.Language>> {
                override fun onResponseSuccess(languages: List<Settings.Language>?) {
                    primaryLanguages = languages
                }

            }
        )
    }

    override fun cleanup() {
        repo.cleanup()
    }

    override fun initialize() {
        repo.startLoader()
    }

    override fun doUpdateView() {
        // No-op.
    }

    /**
     * The body is sent together with language.code. A null translation is passed to the viewer as
     * is, and a possibly null RemindRequestException goes to onTranslationFail.
     */
    fun onLanguageSelected(language: Settings.Language, selectedBody: String) {
        val langCode = language.code
        repo.translate(
            selectedBody,
            langCode,
            object : OnResponseListeners.OnResponseSuccessListener<String?> {
                override fun onResponseSuccess(translatedBody: String?) {
                    viewer().showTranslatedBody(translatedBody)
                }

            },
            object : OnResponseListeners.OnResponseFailListener {
                override fun onResponseFail(e: RemindRequestException?) {
                    viewer().onTranslationFail(e)
                }
            }
        )
    }

    fun onTranslationGlobeClick() {
        // The keyboard is replaced only after the primary list has arrived, and the view is
        // swapped before the list is shown in it.
        if (primaryLanguages != null) {
            viewer().replaceKeyboardWithLanguages()
            viewer().updateLanguages(primaryLanguages!!)
        }

    }

    fun onMoreLangClicked() {
        // let skips the call while the full list is still null.
        allLanguages?.let {
            viewer().showLanguagesList(it)
        }

    }

}
