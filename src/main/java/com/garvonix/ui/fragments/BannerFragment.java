/*
 * Shows a styled message banner inside a parent fragment's container and removes it on a button
 * tap, a close tap or a timeout. The Builder packs every setting into the arguments Bundle, and
 * onAttach, onCreateView, onClick and the tracking methods all read it back from there. When the
 * duration is positive, onAttach starts a timer. Every exit path goes through remove(), which
 * cancels that timer, removes the fragment and then reports a result code to the listener.
 * Screen-view events are sent on each resume, and tap events are sent only for buttons given a
 * tracking name.
 */
package com.garvonix.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.garvonix.R;
import com.garvonix.core.RmdLog;
import com.garvonix.eventtracking.RemindEventHelper;
import com.garvonix.eventtracking.Trackable;
import com.garvonix.utils.ViewFinder;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * BannerFragment is a simple {@link Fragment} that lays out specified text in a pre-styled way.
 * <p/>
 * If no positive button text is set, no buttons are drawn. With only a positive button text a
 * single action button is drawn; with both positive and negative texts both buttons are drawn.
 * A close ("x") button is only shown when the duration is {@link #INDEFINITE}.
 */
public class BannerFragment extends Fragment implements View.OnClickListener, Trackable {
    /**
     * Result codes passed to OnBannerActionListener.onBannerCTA. They are negative and distinct,
     * so a listener can tell which way the banner was dismissed.
     */
    public static final int BANNER_CROSS_PRESSED = -1;
    public static final int BANNER_POSITIVE_PRESSED = -2;
    public static final int BANNER_NEGATIVE_PRESSED = -3;
    public static final int BANNER_TIMEOUT = -4;
    /**
     * Durations at or below zero never start the timeout. INDEFINITE also shows the close button.
     * INDEFINITE_NO_CLOSE (-2) is not equal to INDEFINITE, so it shows no close button and has no
     * timer.
     */
    public static final long INDEFINITE = -1;
    public static final long INDEFINITE_NO_CLOSE = -2;

    private static final String DRAWABLE_ID = "drawable_id";
    private static final String TAG = "banner_fragment";
    private static final String MESSAGE = "message";
    private static final String NEGATIVE_BUTTON_TEXT = "negative_button_text";
    private static final String NEGATIVE_BUTTON_UI_ELEMENT_NAME = "negative_button_ui_element_name";
    private static final String POSITIVE_BUTTON_TEXT = "positive_button_text";
    private static final String POSITIVE_BUTTON_UI_ELEMENT_NAME = "positive_button_ui_element_name";
    private static final String CLOSE_BUTTON_UI_ELEMENT_NAME = "close_button_ui_element_name";
    private static final String SCREEN_NAME = "screen_name";
    private static final String EXTRA_TRACKING_DATA = "extra_tracking_data";
    private static final String SHOWN_DURATION = "shown_duration";
    /**
     * Read only when the duration is not INDEFINITE; the indefinite layout sets its own gravity.
     */
    public static final String GRAVITY = "gravity";

    /**
     * Held only in this field, not in the arguments, so it must be set again on any new instance.
     */
    private OnBannerActionListener onBannerActionListener;
    private Handler hideHandler;

    /**
     * The delay is in milliseconds because postDelayed takes milliseconds. The handler is kept so
     * that remove() and onDetach can cancel the pending timeout.
     */
    private void hideAfterDelay(long delay) {
        hideHandler = new Handler();
        hideHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                remove(BannerFragment.BANNER_TIMEOUT);
            }
        }, delay);
    }

    public OnBannerActionListener getOnBannerActionListener() {
        return onBannerActionListener;
    }

    @Override
    public String getScreenName(Map<String, Object> extraTrackingData) {
        // Adds the Builder's extra tracking pairs to the caller's map. A value that is not a
        // HashMap is logged and skipped, so the screen name is still returned.
        Serializable serializable = getArguments().getSerializable(EXTRA_TRACKING_DATA);
        if (serializable != null) {
            try {
                extraTrackingData.putAll((HashMap<String, Object>) serializable);
            } catch (ClassCastException e) {
                RmdLog.logException(e);
            }
        }
        // Null when the fragment was built with the no-argument Builder.
        return getArguments().getString(SCREEN_NAME);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The countdown begins at attach, before the view is drawn. A missing or non-positive
        // duration shows the banner until it is dismissed.
        long showDuration = getArguments().getLong(SHOWN_DURATION, 0);
        if (showDuration > 0) {
            hideAfterDelay(showDuration);
        }
    }

    @Override
    public void onDetach() {
        // Stops a timeout from calling remove() after the fragment has left its host.
        if (hideHandler != null) {
            hideHandler.removeCallbacksAndMessages(null);
        }
        super.onDetach();
    }

    @Override
    public void onClick(View v) {
        final String uiElementName;
        // Removal and the listener callback happen before tracking. The arguments stay readable
        // afterwards, so the tap event can still be built.
        switch (v.getId()) {
            case R.id.banner_button_positive:
            // Single-button layout; it reports the same code and tracking name as the positive
            // button.
            case R.id.banner_action_button:  // alias for button positive
                uiElementName = getArguments().getString(POSITIVE_BUTTON_UI_ELEMENT_NAME);
                remove(BANNER_POSITIVE_PRESSED);
                break;
            case R.id.banner_button_negative:
                uiElementName = getArguments().getString(NEGATIVE_BUTTON_UI_ELEMENT_NAME);
                remove(BANNER_NEGATIVE_PRESSED);
                break;
            case R.id.banner_action_close:
                uiElementName = getArguments().getString(CLOSE_BUTTON_UI_ELEMENT_NAME);
                remove(BANNER_CROSS_PRESSED);
                break;
            default:
                uiElementName = null;
        }

        // A button set through the text-only Builder setters has no tracking name, so its tap is
        // removed but not tracked.
        if (!TextUtils.isEmpty(uiElementName)) {
            ArrayMap<String, Object> extraTrackingData = new ArrayMap<>();
            extraTrackingData.put("ui_element_name", uiElementName);
            // getScreenName merges the extra tracking pairs after "ui_element_name" is set, so an
            // extra entry with that key replaces it. "screen_name" is written last.
            extraTrackingData.put("screen_name", getScreenName(extraTrackingData));
            RemindEventHelper.sendTapEvent(extraTrackingData);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View ret = inflater.inflate(R.layout.fragment_banner, container, false);

        final TextView tv = ViewFinder.byId(ret, R.id.banner_text); // an AppCompatTextView in fragment_banner
        final ViewAnimator va = ViewFinder.byId(ret, R.id.banner_buttons_container);
        final TextView btnPositive = ViewFinder.byId(ret, R.id.banner_button_positive);
        final TextView btnNegative = ViewFinder.byId(ret, R.id.banner_button_negative);
        final TextView btnAction = ViewFinder.byId(ret, R.id.banner_action_button);
        final ImageView close = ViewFinder.byId(ret, R.id.banner_action_close);
        tv.setText(getArguments().getCharSequence(MESSAGE));

        // With INDEFINITE, the drawable sits at the start edge and the close button is shown. Any
        // other duration puts the drawable at the end edge and hides the close button.
        if (getArguments().getLong(SHOWN_DURATION) == INDEFINITE) {
            int start = getArguments().getInt(DRAWABLE_ID);
            tv.setCompoundDrawablesWithIntrinsicBounds(start, 0, 0, 0);
            // A drawable id of 0 means no drawable is shown, so gravity is left unchanged in that
            // case.
            if (start > 0) {
                // TODO Set Gravity by Drawable location
                tv.setGravity(Gravity.LEFT);
            }
            close.setOnClickListener(this);
            close.setVisibility(View.VISIBLE);
        } else {
            close.setVisibility(View.GONE);
            int end = getArguments().getInt(DRAWABLE_ID);
            tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, end, 0);

            if (getArguments().containsKey(GRAVITY)) {
                tv.setGravity(getArguments().getInt(GRAVITY));
            }
        }

        final String positive = getArguments().getString(POSITIVE_BUTTON_TEXT);
        final String negative = getArguments().getString(NEGATIVE_BUTTON_TEXT);

        // The negative text counts only when positive text exists. Negative text alone hides the
        // whole button area.
        if (TextUtils.isEmpty(positive)) {
            va.setVisibility(View.GONE);
        } else if (TextUtils.isEmpty(negative)) {
            // child 1: single action button
            va.setDisplayedChild(1);
            va.setVisibility(View.VISIBLE);
            btnAction.setText(positive);
        } else {
            // child 0: positive and negative buttons
            va.setDisplayedChild(0);
            va.setVisibility(View.VISIBLE);
            btnPositive.setText(positive);
            btnNegative.setText(negative);
        }

        // All three buttons get listeners, whichever child is displayed; hidden buttons receive no
        // taps.
        btnPositive.setOnClickListener(this);
        btnNegative.setOnClickListener(this);
        btnAction.setOnClickListener(this);

        return ret;
    }

    @Override
    public void onResume() {
        super.onResume();
        sendScreenViewEventOnResume();
    }

    /**
     * The argument is one of the BANNER_* codes and is passed to the listener. The pending timeout
     * is cancelled first, so a manual dismissal is not followed by a second BANNER_TIMEOUT
     * removal.
     */
    public void remove(int bannerButtonPressed) {
        if (hideHandler != null) {
            hideHandler.removeCallbacksAndMessages(null);
        }
        FragmentManager fm = getParentFragmentManager();

        if(fm == null){
            return;
        }

        // commitAllowingStateLoss lets removal run from a delayed callback even after the host has
        // saved its state.
        fm.beginTransaction()
            .remove(BannerFragment.this)
            .commitAllowingStateLoss();

        if (onBannerActionListener != null) {
            // The tag comes from show(), so it is "banner_fragment" unless a custom tag was given.
            onBannerActionListener.onBannerCTA(getTag(), bannerButtonPressed);
        }
    }

    public void sendScreenViewEventOnResume() {
        ArrayMap<String, Object> extraTrackingData = new ArrayMap<>();
        String screenName = getScreenName(extraTrackingData);
        // Banners without a screen name send no view event.
        if (!TextUtils.isEmpty(screenName)) {
            extraTrackingData.put("screen_name", screenName);
            RemindEventHelper.sendViewEvent(extraTrackingData);
        }
    }

    public void setOnBannerActionListener(OnBannerActionListener onBannerActionListener) {
        this.onBannerActionListener = onBannerActionListener;
    }

    /**
     * Replaces the content of the given container in the parent's child fragment manager with this banner.
     */
    public void show(Fragment parent, int frameResourceId) {
        show(parent, frameResourceId, TAG);
    }

    /**
     * replace() removes any fragment already in the container, so only one fragment occupies that
     * frame at a time.
     */
    public void show(Fragment parent, int frameResourceId, String tag) {
        final FragmentTransaction ft = parent.getChildFragmentManager().beginTransaction();
        ft.replace(frameResourceId, this, tag);
        ft.commitAllowingStateLoss();
    }

    /**
     * Gathers settings into a single Bundle; build() attaches it, together with the tracking map,
     * to a new fragment.
     */
    public static final class Builder {
        private Bundle args = new Bundle();
        private HashMap<String, Object> extraTrackingData = new HashMap<>();

        /**
         * @param screenName screen name for analytics.  This is an optional requirement but it's
         *                   still recommended to make the call as it'll help disambiguate misc
         *                   BannerFragments impressions.
         */
        public Builder(String screenName) {
            args.putString(SCREEN_NAME, screenName);
        }

        public Builder() {
        }

        public Builder addTrackingParameter(String key, Object data) {
            extraTrackingData.put(key, data);
            return this;
        }

        public BannerFragment build() {
            final BannerFragment f = new BannerFragment();
            // Stored as a HashMap so that getScreenName's cast succeeds when it reads the map
            // back.
            args.putSerializable(EXTRA_TRACKING_DATA, extraTrackingData);
            f.setArguments(args);
            return f;
        }

        /**
         * For analytics purposes, the UI element name of the close button.
         */
        public Builder setCloseButtonTrackingName(String name) {
            args.putString(CLOSE_BUTTON_UI_ELEMENT_NAME, name);
            return this;
        }

        public Builder setDrawableRes(int drawableId) {
            args.putInt(DRAWABLE_ID, drawableId);
            return this;
        }

        /**
         * Milliseconds when positive; INDEFINITE and INDEFINITE_NO_CLOSE select the layouts
         * described on those constants.
         */
        public Builder setDuration(long duration) {
            args.putLong(SHOWN_DURATION, duration);
            return this;
        }

        public Builder setGravity(int gravity) {
            args.putInt(GRAVITY, gravity);
            return this;
        }

        public Builder setMessage(CharSequence message) {
            args.putCharSequence(MESSAGE, message);
            return this;
        }

        /**
         * The second argument becomes the "ui_element_name" of the tap event. The text-only
         * variant leaves it unset, so that button's taps go untracked.
         */
        public Builder setNegativeButton(String text, String uiElementName) {
            args.putString(NEGATIVE_BUTTON_TEXT, text);
            args.putString(NEGATIVE_BUTTON_UI_ELEMENT_NAME, uiElementName);
            return this;
        }

        public Builder setNegativeButtonText(String text) {
            args.putString(NEGATIVE_BUTTON_TEXT, text);
            return this;
        }

        public Builder setPositiveButton(String text, String uiElementName) {
            args.putString(POSITIVE_BUTTON_TEXT, text);
            args.putString(POSITIVE_BUTTON_UI_ELEMENT_NAME, uiElementName);
            return this;
        }

        public Builder setPositiveButtonText(String text) {
            args.putString(POSITIVE_BUTTON_TEXT, text);
            return this;
        }
    }
}
