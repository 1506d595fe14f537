/*
 * Holds the state of the student SIS merge prompt: the typed student ID and a flag for an
 * in-flight request. The next button shows only once the ID reaches a minimum length read from the
 * promotion data. On next, it posts the ID to a quicklink token taken from the primary action and
 * separately records a primary click on the promotion. Success dismisses the view with the
 * response; failure hides progress and shows the error.
 */
package com.garvonix.features.quick_prompts;

import android.net.Uri;
import com.garvonix.network.RmdBundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garvonix.R;
import com.garvonix.models.QuickPromotion;
import com.garvonix.shared.network.responses.QuicklinkResponse;
import com.garvonix.network.API;
import com.garvonix.network.RemindRequestException;
import com.garvonix.shared.network.requests.RemindRequest;
import com.garvonix.ui.presenters.BasePresenter;
import com.garvonix.utils.ResUtil;

import java.util.HashMap;
import java.util.Map;

class StudentSisMergePresenter extends BasePresenter<StudentSisMergeViewer> {

    @NonNull
    private final QuickPromotion quickPromotion;

    @Nullable
    private String studentId;

    /**
     * Minimum ID length before next shows, fixed at construction from "student_id_matching_digits"
     * or else DEFAULT_PARSED_ID_LENGTH.
     */
    private final int studentIdLength;

    private static final int DEFAULT_PARSED_ID_LENGTH = 4;

    /**
     * True while a postToken call is pending. It guards onNextClicked against duplicate submits
     * and is cleared by both callbacks.
     */
    private boolean requestOut;

    StudentSisMergePresenter(@NonNull QuickPromotion quickPromotion) {
        super(StudentSisMergeViewer.class);

        this.quickPromotion = quickPromotion;
        Map<String, String> data = quickPromotion.getData();
        Integer parsedStudentId = null;
        // Example: a value "6" sets the length to 6. A null map, a missing key, or a value such as
        // "six" leaves parsedStudentId null, so it falls back to 4.
        if (data != null && data.containsKey("student_id_matching_digits")) {
            try {
                parsedStudentId = Integer.valueOf(data.get("student_id_matching_digits"));
            } catch (NumberFormatException e) {
                // do nothing. Using default value below
            }
        }
        if (parsedStudentId == null) {
            parsedStudentId = DEFAULT_PARSED_ID_LENGTH;
        }
        studentIdLength = parsedStudentId;
    }

    @Override
    public void initialize() {

    }

    @Override
    protected void doUpdateView() {
        // Applies the current next state without animation. The hint comes from "hint_text", or
        // falls back to a string resource.
        updateNext(false);
        Map<String, String> data = quickPromotion.getData();
        if (data != null && data.containsKey("hint_text")) {
            viewer().setEditHint(data.get("hint_text"));
        } else {
            viewer().setEditHint(ResUtil.getString(R.string.student_id_number));
        }
    }

    private void updateNext(boolean animate) {
        // Example with the default length 4: "123" hides next and "1234" shows it. Null, before
        // any typing, counts as too short.
        if (studentId != null && studentId.length() >= studentIdLength) {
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
        // The map carries the latest typed ID under "student_id".
        Map<String, Object> params = new HashMap<String, Object>() {{
            put("student_id", studentId);
        }};
        // get the ActionLink here, parse out the token, post the token with params
        String postToken = Uri.parse(quickPromotion.getPrimaryAction().getActionData()).getLastPathSegment();
        API.v2().quicklink().postToken(
                postToken,
                params,
                new RemindRequest.OnResponseSuccessListener<QuicklinkResponse>() {
                    @Override
                    public void onResponseSuccess(int responseCode, QuicklinkResponse response, RmdBundle extra) {
                        // On success the flag is cleared and the view dismissed with the response;
                        // progress is left showing.
                        requestOut = false;
                        viewer().dismiss(response);
                    }
                },
                new RemindRequest.OnResponseFailListener() {
                    @Override
                    public void onResponseFail(RemindRequestException exception) {
                        requestOut = false;
                        viewer().showProgress(false);
                        viewer().showError(exception.getErrorMessage());
                    }
                }
        );

        // Sent right after postToken is issued rather than after it succeeds, so a primary click
        // is recorded even if the token post fails; no callbacks are passed.
        API.v2().quickPromotion().postQuickPromotion(quickPromotion.getPromotion(),
                "primary",
                null,
                null);
    }

    void onSidTextChanged(String s) {
        studentId = s;
        updateNext(true);
    }
}
