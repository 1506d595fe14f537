/*
 * Builds the shared layout for an edit-style quick promotion: header, body text, next and skip
 * buttons, an optional image, and a caller-supplied input view placed in the edit area. Both SIS
 * merge fragments call it from onCreateView. Each then looks up the next button and progress bar
 * in the returned view itself.
 */
package com.garvonix.features.quick_prompts;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garvonix.R;
import com.garvonix.android.views.EnhancedButton;
import com.garvonix.android.views.EnhancedTextView;
import com.garvonix.models.QuickPromotion;
import com.garvonix.utils.Crash;
import com.garvonix.utils.ViewFinder;
import com.garvonix.utils.ViewUtils;

public class QuickPromptUtils {


    /**
     * Inflates without attaching to container, because the caller returns the result from
     * onCreateView. The primary action must be non-null, since its label is read unconditionally;
     * the secondary action is optional.
     */
    public static View inflateEditTextViews(LayoutInflater inflater, ViewGroup container, View editChild, QuickPromotion qp) {
        final View view = inflater.inflate(R.layout.custom_qp_with_edit, container, false);
        EnhancedTextView qpHeader = ViewFinder.byId(view, R.id.qp_header);
        EnhancedTextView qpSubject = ViewFinder.byId(view, R.id.qp_subtext);
        ViewGroup editArea = ViewFinder.byId(view, R.id.edit_area);
        EnhancedButton nextButton = ViewFinder.byId(view, R.id.next_button);
        EnhancedTextView skipButton = ViewFinder.byId(view, R.id.skip_button);
        ViewUtils.setTextIfNonEmpty(qpHeader, qp.getHeader());
        ViewUtils.setTextIfNonEmpty(qpSubject, qp.getBody());
        nextButton.setText(qp.getPrimaryAction().getLabel());
        // With no secondary action, the skip button is hidden rather than left showing its layout
        // text.
        if (qp.getSecondaryAction() != null) {
            ViewUtils.setTextIfNonEmpty(skipButton, qp.getSecondaryAction().getLabel());
        } else {
            skipButton.setVisibility(View.GONE);
        }
        // The image type picks the layout: "banner" and "image" each inflate their own layout
        // holding the same drawee id. A null type is mapped to an empty string so the String
        // switch does not throw, and it then falls to the default.
        if (qp.getImageUrl() != null) {
            FrameLayout imageArea = ViewFinder.byId(view, R.id.image_area);
            View imageView;
            SimpleDraweeView drawee;
            switch (qp.getImageType() != null ? qp.getImageType() : "") {
                case "banner":
                    imageView = inflater.inflate(R.layout.view_confirmation_dialog_image_view_image_link_banner, imageArea, false);
                    drawee = ViewFinder.byId(imageView, R.id.confirm_dialog_image);
                    drawee.setImageURI(qp.getImageUrl());
                    imageArea.addView(imageView);
                    break;
                case "image":
                    imageView = inflater.inflate(R.layout.view_confirmation_dialog_image_view_image_link, imageArea, false);
                    drawee = ViewFinder.byId(imageView, R.id.confirm_dialog_image);
                    drawee.setImageURI(qp.getImageUrl());
                    imageArea.addView(imageView);
                    break;
                // Any other type is reported and no image is added, but the rest of the view is
                // still built.
                default:
                    Crash.assertError("Unexpected ImageType: %s for url: %s", qp.getImageType(), qp.getImageUrl());
            }
        }
        // editChild must not already have a parent, or addView throws; both callers inflate it
        // with attachToRoot false.
        editArea.addView(editChild);
        return view;
    }
}
