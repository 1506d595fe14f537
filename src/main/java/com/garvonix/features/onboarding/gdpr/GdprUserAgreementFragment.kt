/*
 * Full-screen bottom-sheet dialog that shows the GDPR user agreement. The accept and decline
 * buttons report to the host activity through GdprFragmentListener. Two link-intercepting text
 * views send analytics events when their terms-of-service, privacy-policy or data-practices links
 * are tapped. All listeners are attached in onActivityCreated through the base class's
 * inflatedView.
 */
package com.garvonix.features.onboarding.gdpr

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.garvonix.R
import com.garvonix.eventtracking.features.GdprEventHelper
import com.garvonix.resources.ResourcesWrapper
import com.garvonix.ui.listeners.LinkHandler
import com.garvonix.ui.views.LinkInterceptionTextView
import com.garvonix.ui.views.dialogs.FullScreenBottomSheetDialogFragment

class GdprUserAgreementFragment : FullScreenBottomSheetDialogFragment() {

    override fun onCreateFullScreenView(): View {
        return View.inflate(context, R.layout.fragment_gdpr_user_agreement, null)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Because of the safe cast, taps do nothing when the host activity does not implement the
        // listener.
        inflatedView.findViewById<View>(R.id.gdprUserAgreementAcceptButton).setOnClickListener {
            (activity as? GdprFragmentListener)?.onGdprAgreementAccepted()
        }
        inflatedView.findViewById<View>(R.id.gdprUserAgreementDeclineButton).setOnClickListener {
            (activity as? GdprFragmentListener)?.onGdprAgreementDeclined()
        }
        inflatedView.findViewById<LinkInterceptionTextView>(R.id.gdprUserAgreementTermsOfServiceText)
            .setLinkHandler(object : LinkHandler {
                // The tapped URL is compared with the string resources on every tap. Any other
                // URL, or null, matches no branch and sends no event.
                override fun onLinkHandled(url: String?) {
                    when (url) {
                        ResourcesWrapper.get().getString(R.string.terms_of_service_url) -> GdprEventHelper.sendGdprAgreementTermsOfServiceClickEvent()
                        ResourcesWrapper.get().getString(R.string.privacy_policy_url) -> GdprEventHelper.sendGdprAgreementPrivacyPolicyClickEvent()
                    }
                }

                // Link intents get no handling here; only the URL event above is tracked.
                override fun onIntentFromLink(intent: Intent) {}
            })
        inflatedView.findViewById<LinkInterceptionTextView>(R.id.gdprUserAgreementDataCollectionText)
            .setLinkHandler(object : LinkHandler {
                override fun onLinkHandled(url: String?) {
                    if (url == ResourcesWrapper.get().getString(R.string.data_practices_url)) {
                        GdprEventHelper.sendGdprAgreementLearnMoreClickEvent()
                    }
                }

                override fun onIntentFromLink(intent: Intent) {}
            })
    }
}
