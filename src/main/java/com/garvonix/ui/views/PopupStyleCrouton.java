/*
 * Builds a centred, rounded text bubble inside a padded frame and hands it to Crouton to show at
 * the top of the activity for 2.5 seconds. Callers set everything up through the Builder and then
 * call show(). When a screen name is set, show() also sends a view event right after the notice is
 * queued. The event's properties are the given metadata plus the screen name.
 */
package com.garvonix.ui.views;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.collection.ArrayMap;
import androidx.core.content.ContextCompat;

import com.garvonix.R;
import com.garvonix.eventtracking.RemindEventHelper;
import com.garvonix.tracking.MetadataNameValues;

import java.util.Map;

import de.keyboardsurfer.android.widget.crouton.Configuration;
import de.keyboardsurfer.android.widget.crouton.Crouton;

/**
 * A short notice, drawn like a small popup, that drops in at the top of the activity and goes away
 * by itself. When it has a screen name, showing it sends a view event for that screen.
 */
public class PopupStyleCrouton {

    private static final int DURATION_MS = 2500;

    private final Activity activity;
    private final CharSequence title;
    private final String screenName;
    private final Map<String, Object> eventMetadata;

    private PopupStyleCrouton(Builder builder) {
        this.activity = builder.activity;
        this.title = builder.title;
        this.screenName = builder.screenName;
        // The metadata map is kept as the caller's own reference, not copied, so changes the
        // caller makes before show() are in the event.
        this.eventMetadata = builder.eventMetadata;
    }

    public void show() {
        // The builder accepts a null activity, and a finishing activity can no longer host the
        // notice; in either case show() does nothing, and no event is sent.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        float density = activity.getResources().getDisplayMetrics().density;
        // Sizes are converted from dp by hand. At density 2.0 the padding is 24 px, so the text
        // gets 48 px on each side and 24 px above and below, and the frame adds 24 px all round.
        int padding = Math.round(12 * density);

        TextView text = new TextView(activity);
        text.setText(title);
        text.setGravity(Gravity.CENTER);
        text.setTextColor(ContextCompat.getColor(activity, R.color.popup_crouton_text));
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        text.setPadding(padding * 2, padding, padding * 2, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(ContextCompat.getColor(activity, R.color.popup_crouton_background));
        background.setCornerRadius(8 * density);
        text.setBackground(background);

        FrameLayout container = new FrameLayout(activity);
        container.setPadding(padding, padding, padding, padding);
        container.addView(text, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL));

        // The padded frame, not the bubble, is the Crouton's view, so the bubble sits 12dp clear
        // of the screen edges.
        Crouton crouton = Crouton.make(activity, container);
        crouton.setConfiguration(new Configuration.Builder().setDuration(DURATION_MS).build());
        crouton.show();

        // The event is tied to the screen name: with a null or empty name, nothing is sent even if
        // metadata was given.
        if (!TextUtils.isEmpty(screenName)) {
            ArrayMap<String, Object> properties = new ArrayMap<>();
            if (eventMetadata != null) {
                properties.putAll(eventMetadata);
            }
            // The screen name is put after the metadata, so it overrides any screen-name entry the
            // caller passed in.
            properties.put(MetadataNameValues.SCREEN_NAME, screenName);
            RemindEventHelper.sendViewEvent(properties);
        }
    }

    /**
     * Sets up a {@link PopupStyleCrouton}.
     */
    public static class Builder {

        private final Activity activity;
        private CharSequence title;
        private String screenName;
        private Map<String, Object> eventMetadata;

        /**
         * Nothing is checked here; a null activity is only caught when show() is called.
         */
        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        /**
         * Screen name of the view event sent when the notice shows.
         */
        public Builder setScreenName(String screenName) {
            this.screenName = screenName;
            return this;
        }

        /**
         * Extra properties of the view event.
         */
        public Builder setEventMetadata(Map<String, Object> eventMetadata) {
            this.eventMetadata = eventMetadata;
            return this;
        }

        public PopupStyleCrouton build() {
            return new PopupStyleCrouton(this);
        }
    }
}
