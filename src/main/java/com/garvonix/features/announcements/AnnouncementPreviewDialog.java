/*
 * Shows an announcement message preview in an expanded bottom sheet that switches between loading,
 * error and preview states. The caller opens it with showLoadingMode, which is the only state that
 * calls show(), then switches to showErrorMode or showPreview once a result arrives. Each state
 * resets the container gravity, title, progress bar and tap handler, so states can follow one
 * another in any order. The listener hears about retry taps in error mode and about every
 * dismissal.
 */
package com.garvonix.features.announcements;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TypefaceSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.garvonix.R;
import com.garvonix.android.views.EnhancedTextView;
import com.garvonix.shared.network.responses.AnnouncementSMSPreview;
import com.garvonix.ui.views.RmdProgressBar;
import com.garvonix.utils.SpannableUtils;
import com.garvonix.utils.ViewFinder;

public class AnnouncementPreviewDialog extends BottomSheetDialog {

    private LinearLayout announcementMessagePreviewContainer;
    private EnhancedTextView announcementMessagePreviewTitle;
    /**
     * Saved from the inflated layout so the loading and preview states can restore the title after
     * error mode replaces it.
     */
    private CharSequence defaultPreviewTitle;
    private EnhancedTextView announcementMessagePreviewText;
    private RmdProgressBar progressBar;
    Listener listener;

    public AnnouncementPreviewDialog(@NonNull Context context, Listener listener) {
        super(context);
        this.listener = listener;
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_announcement_preview, null);

        announcementMessagePreviewContainer = (LinearLayout) ViewFinder.byId(view, R.id.announcement_preview_message_container);
        announcementMessagePreviewTitle = (EnhancedTextView) ViewFinder.byId(view, R.id.announcement_preview_message_title);
        defaultPreviewTitle = announcementMessagePreviewTitle.getText();
        announcementMessagePreviewText = (EnhancedTextView) ViewFinder.byId(view, R.id.announcement_preview_message_text);
        progressBar = (RmdProgressBar) ViewFinder.byId(view, R.id.progress_bar);
        setContentView(view);

        ((View) view.getParent()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Opened fully expanded instead of at the peek height.
        BottomSheetBehavior.from((View)view.getParent()).setState(BottomSheetBehavior.STATE_EXPANDED);
        RelativeLayout closeContainer = (RelativeLayout) ViewFinder.byId(view, R.id.close_container);
        closeContainer.setOnClickListener(view1 -> dismiss());
        // Fires for every dismissal, whether it comes from the close button or from elsewhere.
        setOnDismissListener(dialogInterface -> listener.onDismiss());
    }

    public void showLoadingMode(){
        announcementMessagePreviewContainer.setGravity(Gravity.CENTER);
        announcementMessagePreviewTitle.setText(defaultPreviewTitle);
        announcementMessagePreviewText.setText(getContext().getText(R.string.your_preview_will_appear_here));
        // Removes a retry handler left over from a previous error state.
        announcementMessagePreviewContainer.setOnClickListener(null);
        progressBar.setVisibility(View.VISIBLE);
        show();
    }

    public void showErrorMode(){
        announcementMessagePreviewContainer.setGravity(Gravity.CENTER);
        announcementMessagePreviewTitle.setText(getContext().getText(R.string.message_preview_error_message));
        announcementMessagePreviewText.setText(getContext().getText(R.string.tap_here_to_retry));
        progressBar.setVisibility(View.GONE);
        // Tapping the message area only asks the listener to retry; the dialog state itself is
        // unchanged.
        announcementMessagePreviewContainer.setOnClickListener(view -> listener.onRetry());
    }

    public void showPreview(AnnouncementSMSPreview preview){
        announcementMessagePreviewContainer.setGravity(Gravity.TOP);
        announcementMessagePreviewTitle.setText(defaultPreviewTitle);
        progressBar.setVisibility(View.GONE);
        announcementMessagePreviewContainer.setOnClickListener(null);
        announcementMessagePreviewText.setGravity(Gravity.START);
        // Without a link, the body is shown as plain text with no styling.
        if(TextUtils.isEmpty(preview.getLink())){
            announcementMessagePreviewText.setText(preview.getPreviewBody());
        } else {
            announcementMessagePreviewText.setText(String.format("%s%s", preview.getPreviewBody(), preview.getLink()));
            // The link is the tail of the shown text; e.g. body "Hi " and link "abc" give a
            // 6-character text, start 3 and end 6.
            int fragmentStart = announcementMessagePreviewText.getText().length() - preview.getLink().length();
            int fragmentEnd = announcementMessagePreviewText.getText().length();
            SpannableUtils.highlightText(announcementMessagePreviewText, fragmentStart, fragmentEnd, R.color.violet_alpha_15);
            // Wraps the text now shown so a bold typeface span can be added over the same range,
            // then puts it back on the view.
            Spannable spannable = new SpannableString(announcementMessagePreviewText.getText());
            spannable.setSpan(new TypefaceSpan(getContext().getString(R.string.proxima_nova_bold)), fragmentStart, fragmentEnd, 0);
            announcementMessagePreviewText.setText(spannable);
        }
    }

    /**
     * Callbacks for retry taps in error mode and for any dismissal of the dialog.
     */
    public interface Listener {
        void onRetry();
        void onDismiss();
    }
}
