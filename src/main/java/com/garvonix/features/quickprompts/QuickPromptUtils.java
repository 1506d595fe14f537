/*
 * Inflates the no-input quick promotion layout, fills its texts from the QuickPromotion, and
 * optionally adds one image view into the image area. Empty header or body texts keep whatever the
 * layout already holds. The image type picks one of two image layouts. Any other type is reported
 * through Crash and the view comes back without an image.
 */
package com.garvonix.features.quickprompts;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garvonix.R;
import com.garvonix.core.Crash;
import com.garvonix.models.QuickPromotion;
import com.garvonix.utils.ViewFinder;

/**
 * Builds the screen of a quick promotion that asks for no input: header, body, next and skip
 * labels, and an optional image.
 */
public class QuickPromptUtils {

    /**
     * The returned view is not attached to container. With no secondary action the skip control is
     * hidden; an image of unknown type is reported and left out.
     */
    public static View inflateViews(LayoutInflater inflater, ViewGroup container, QuickPromotion qp) {
        // Passing container gives the root its layout params; false leaves attaching to the
        // caller.
        final View view = inflater.inflate(R.layout.custom_qp_no_edit, container, false);
        TextView qpHeader = ViewFinder.byId(view, R.id.qp_header);
        TextView qpSubject = ViewFinder.byId(view, R.id.qp_subtext);
        TextView nextButton = ViewFinder.byId(view, R.id.next_button);
        TextView skipButton = ViewFinder.byId(view, R.id.skip_button);
        setTextIfNonEmpty(qpHeader, qp.getHeader());
        setTextIfNonEmpty(qpSubject, qp.getBody());
        // The next label is set even when empty, unlike the header, body and skip label.
        nextButton.setText(qp.getPrimaryAction().getLabel());
        if (qp.getSecondaryAction() != null) {
            setTextIfNonEmpty(skipButton, qp.getSecondaryAction().getLabel());
        } else {
            // With no secondary action, hiding the skip control leaves only the next button.
            skipButton.setVisibility(View.GONE);
        }
        if (qp.getImageUrl() != null) {
            FrameLayout imageArea = ViewFinder.byId(view, R.id.image_area);
            int imageLayout;
            // String.valueOf turns a null image type into the text "null". That matches neither
            // case, so a missing type goes to default instead of throwing in the switch.
            switch (String.valueOf(qp.getImageType())) {
                case "banner":
                    imageLayout = R.layout.view_confirmation_dialog_image_view_image_link_banner;
                    break;
                case "image":
                    imageLayout = R.layout.view_confirmation_dialog_image_view_image_link;
                    break;
                default:
                    Crash.assertError("Unexpected ImageType: " + qp.getImageType() + " for url: " + qp.getImageUrl());
                    // Returning here skips the image area entirely, so the view shows the texts
                    // with no image.
                    return view;
            }
            // The image is inflated against imageArea for its layout params and then added on the
            // next lines, after its URI is set.
            View imageView = inflater.inflate(imageLayout, imageArea, false);
            SimpleDraweeView drawee = ViewFinder.byId(imageView, R.id.confirm_dialog_image);
            drawee.setImageURI(qp.getImageUrl());
            imageArea.addView(imageView);
        }
        return view;
    }

    private static void setTextIfNonEmpty(TextView view, String text) {
        if (!TextUtils.isEmpty(text)) {
            view.setText(text);
        }
    }
}
