/*
 * Shows a static information sheet in a fully expanded bottom sheet with a transparent frame. The
 * only action is the close button, which dismisses the sheet. Any dismissal is reported to the
 * listener passed to the constructor.
 */
package com.garvonix.features.announcements;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.garvonix.R;
import com.garvonix.utils.ViewFinder;

public class AnnouncementPreviewInfoDialog extends BottomSheetDialog {

        public interface Listener {
            void onDismiss();
        }

        public AnnouncementPreviewInfoDialog(@NonNull Context context, Listener listener) {
            super(context);
            View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_announcement_preview_info, null);
            setContentView(view);
            RelativeLayout closeContianer = (RelativeLayout) ViewFinder.byId(view, R.id.close_container);
            closeContianer.setOnClickListener(view1 -> dismiss());
            ((View)view.getParent()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            BottomSheetBehavior.from((View)view.getParent()).setState(BottomSheetBehavior.STATE_EXPANDED);
            // The listener is told about every dismissal, whichever way it happens.
            setOnDismissListener(dialogInterface -> listener.onDismiss());
        }
}
