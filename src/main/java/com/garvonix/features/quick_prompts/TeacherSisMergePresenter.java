/*
 * Holds the state of the teacher SIS merge prompt: the typed email, the school email domain from
 * the promotion data, and a flag for an in-flight request. Next appears once any text is typed.
 * Tapping it posts the email to the quicklink token from the primary action and separately records
 * a primary click. Success dismisses the view; failure hides progress and shows the error.
 */
package com.garvonix.features.quick_prompts;

import android.net.Uri;
import com.garvonix.network.RmdBundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garvonix.models.QuickPromotion;
import com.garvonix.shared.network.responses.QuicklinkResponse;
import com.garvonix.network.API;
import com.garvonix.network.RemindRequestException;
import com.garvonix.shared.network.requests.RemindRequest;
import com.garvonix.ui.presenters.BasePresenter;
import com.garvonix.utils.Crash;

import java.util.HashMap;
import java.util.Map;

public class TeacherSisMergePresenter extends BasePresenter<TeacherSisMergeViewer> {

    @NonNull
    private final QuickPromotion quickPromotion;

    @Nullable
    private String teacherEmail;

    /**
     * Read once at construction. When absent, it is reported through Crash.assertError and set to
     * an empty string.
     */
    private final String emailDomain;

    /**
     * True while a postToken call is pending. It blocks duplicate submits and is cleared by both
     * callbacks.
     */
    private boolean requestOut;

    TeacherSisMergePresenter(@NonNull QuickPromotion quickPromotion) {
        super(TeacherSisMergeViewer.class);
        this.quickPromotion = quickPromotion;
        Map<String, String> data = quickPromotion.getData();
        if (data != null && data.containsKey("email_domain")) {
            this.emailDomain = data.get("email_domain");
        } else {
            this.emailDomain = "";
            Crash.assertError("Asked to get teacher SIS email but EMAIL_DOMAIN not specified: %s", quickPromotion);
        }
    }

    @Override
    public void initialize() {

    }

    @Override
    protected void doUpdateView() {
        updateNext(false);
        // Pushes the domain and the hint. With no "hint_text", the hint is set to an empty string
        // rather than a resource fallback.
        viewer().showEmailDomain(emailDomain);
        Map<String, String> data = quickPromotion.getData();
        if (data != null && data.containsKey("hint_text")) {
            viewer().setHint(data.get("hint_text"));
        } else {
            viewer().setHint("");
        }

    }

    private void updateNext(boolean animate) {
        // length() >= 1 just means non-empty: "a" shows next and "" hides it, with no other check
        // on the text.
        if (teacherEmail != null && teacherEmail.length() >= 1) {
            viewer().showNext(true, animate);
        } else {
            viewer().showNext(false, animate);
        }
    }

    @Override
    public void cleanup() {

    }

    /**
     * Only one request at a time: repeat taps return early until a callback clears requestOut.
     */
    public void onNextClicked() {
        if (requestOut) {
            return;
        }
        requestOut = true;
        viewer().showProgress(true);
        Map<String, Object> params = new HashMap<String, Object>() {{
            put("teacher_email", teacherEmail);
        }};
        // get the ActionLink here, parse out the token, post the token with params
        String postToken = Uri.parse(quickPromotion.getPrimaryAction().getActionData()).getLastPathSegment();
        API.v2().quicklink().postToken(
                postToken,
                params,
                new RemindRequest.OnResponseSuccessListener<QuicklinkResponse>() {
                    @Override
                    public void onResponseSuccess(int responseCode, QuicklinkResponse response, RmdBundle extra) {
                        requestOut = false;
                        viewer().dismiss(response);
                    }
                },
                new RemindRequest.OnResponseFailListener() {
                    @Override
                    public void onResponseFail(RemindRequestException exception) {
                        // Failure clears the flag and hides progress, so the user can edit and tap
                        // next again.
                        requestOut = false;
                        viewer().showProgress(false);
                        viewer().showError(exception.getErrorMessage());
                    }
                }
        );

        // Issued right after postToken rather than on its success, so the primary click is
        // recorded whatever the token post returns.
        API.v2().quickPromotion().postQuickPromotion(quickPromotion.getPromotion(),
                "primary",
                null,
                null);
    }

    public void onEmailTextChanged(String s) {
        teacherEmail = s;
        updateNext(true);
    }

}
