/*
 * Wraps a Crouton notification for a new message. Builder gathers title, compound drawables, extra
 * top margin, screen name and event metadata; build inflates the notification layout, applies them
 * and sets fade animations. show displays the crouton and, when a screen name was given, sends a
 * view event with that name added to the metadata. Instances come only from Builder because the
 * constructor is private.
 */
package com.garvonix.ui.views;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.DrawableRes;
import androidx.collection.ArrayMap;

import com.garvonix.android.views.EnhancedTextView;
import com.garvonix.eventtracking.RemindEventHelper;
import com.garvonix.ui.R;
import com.garvonix.utils.ViewFinder;

import de.keyboardsurfer.android.widget.crouton.Configuration;
import de.keyboardsurfer.android.widget.crouton.Crouton;

public final class NewMessageCroutonView {
    private Crouton crouton;
    private String screenName;
    private ArrayMap<String, Object> metadata;

    private NewMessageCroutonView() {
    }

    /**
     * screen_name is written into the same map the builder held, so a map passed to
     * setEventMetadata is changed by this call and overwritten again on each repeat show.
     */
    public void show() {
        crouton.show();

        if (!TextUtils.isEmpty(screenName)) {
            metadata.put("screen_name", screenName);
            RemindEventHelper.sendViewEvent(metadata);
        }
    }

    public static class Builder {
        private final Activity activity;
        /**
         * Defaults are an empty title, fade animations, no drawables (0 means none for compound
         * drawables), no extra margin, and an empty screen name that suppresses the view event.
         */
        private String title = "";
        private int inAnimation = R.anim.fade_in;
        private int outAnimation = R.anim.fade_out;
        private String screenName = "";
        private ArrayMap<String, Object> eventMetadata = new ArrayMap<>();
        private int drawableLeft = 0;
        private int drawableRight = 0;
        private int drawableBottom = 0;
        private int drawableTop = 0;
        private int topMargin = 0;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public NewMessageCroutonView build() {
            NewMessageCroutonView croutonView = new NewMessageCroutonView();

            View croutonViewGroup = View.inflate(activity, com.garvonix.R.layout.crouton_new_message_notification, null);
            EnhancedTextView textView = ViewFinder.byId(croutonViewGroup, com.garvonix.R.id.crouton_new_message_notification_text);

            // The root is inflated without a parent, so its params may be null. When present they
            // are cast to FrameLayout params and topMargin is added to the existing margin.
            // Example: an existing 8 plus setTopMargin(16) gives 24.
            ViewGroup.LayoutParams lp = croutonViewGroup.getLayoutParams();
            FrameLayout.LayoutParams flp;
            if (lp != null) {
                flp = (FrameLayout.LayoutParams) lp;
            } else {
                flp = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT
                );
            }
            flp.topMargin += topMargin;
            croutonViewGroup.setLayoutParams(flp);

            textView.setText(title);
            // The arguments go in left, top, right, bottom order, which differs from the order the
            // builder fields are declared in.
            textView.setCompoundDrawablesWithIntrinsicBounds(
                    drawableLeft,
                    drawableTop,
                    drawableRight,
                    drawableBottom
            );

            Crouton crouton = Crouton.make(activity, croutonViewGroup);
            crouton.setConfiguration(
                    new Configuration.Builder()
                            .setInAnimation(inAnimation)
                            .setOutAnimation(outAnimation)
                            .build()
            );

            croutonView.crouton = crouton;
            croutonView.screenName = screenName;
            croutonView.metadata = eventMetadata;
            return croutonView;
        }

        public Builder setDrawableBottom(@DrawableRes int drawableBottom) {
            this.drawableBottom = drawableBottom;
            return this;
        }

        public Builder setDrawableLeft(@DrawableRes int drawableLeft) {
            this.drawableLeft = drawableLeft;
            return this;
        }

        public Builder setDrawableRight(@DrawableRes int drawableRight) {
            this.drawableRight = drawableRight;
            return this;
        }

        public Builder setDrawableTop(@DrawableRes int drawableTop) {
            this.drawableTop = drawableTop;
            return this;
        }

        /**
         * Null keeps the default empty map rather than clearing it.
         */
        public Builder setEventMetadata(ArrayMap<String, Object> eventMetadata) {
            if (eventMetadata != null) {
                this.eventMetadata = eventMetadata;
            }
            return this;
        }

        public Builder setScreenName(String screenName) {
            this.screenName = screenName;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setTopMargin(int margin) {
            this.topMargin = margin;
            return this;
        }
    }
}
