package com.garvonix.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.garvonix.R;

/**
 * A strip at the top of a screen that shows, one at a time: that content is loading, that loading
 * failed (tap to retry), or a short confirmation. It is hidden until one of these is shown.
 */
public class GenericTopBanner extends LinearLayout {

    /**
     * Gets the taps on the retry banner.
     */
    public interface Listener {
        void onRetryClicked();
    }

    private static final int MODE_NONE = 0;
    private static final int MODE_LOADING = 1;
    private static final int MODE_ERROR = 2;
    private static final int MODE_CONFIRMATION = 3;

    /** How long a confirmation stays up when it hides by itself. */
    private static final long CONFIRMATION_DURATION_MS = 3000;
    private static final long ANIMATION_DURATION_MS = 200;

    private final ProgressBar progressBar;
    private final TextView messageView;
    private final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            hide(true);
        }
    };

    private int mode = MODE_NONE;
    @Nullable
    private Listener listener;

    public GenericTopBanner(Context context) {
        this(context, null);
    }

    public GenericTopBanner(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GenericTopBanner(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int padding = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
                getResources().getDisplayMetrics()));
        setPadding(padding, padding, padding, padding);

        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        LayoutParams progressParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        progressParams.setMarginEnd(padding);
        addView(progressBar, progressParams);

        messageView = new TextView(context);
        messageView.setTextColor(ContextCompat.getColor(context, R.color.top_banner_text));
        messageView.setGravity(Gravity.CENTER);
        addView(messageView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mode == MODE_ERROR && listener != null) {
                    listener.onRetryClicked();
                }
            }
        });
        setClickable(false);
        setVisibility(GONE);
    }

    public void setListener(@Nullable Listener listener) {
        this.listener = listener;
    }

    /**
     * Shows that content is loading.
     */
    public void showLoader() {
        show(MODE_LOADING, getContext().getText(R.string.generic_top_banner_loading),
                R.color.top_banner_loading, true, false);
    }

    /**
     * Hides the banner if it is showing that content is loading.
     */
    public void hideLoader() {
        if (mode == MODE_LOADING) {
            hide(false);
        }
    }

    /**
     * Shows that loading failed; a tap on the banner goes to the {@link Listener}.
     */
    public void showErrorRetry(boolean animate) {
        show(MODE_ERROR, getContext().getText(R.string.generic_top_banner_error_retry),
                R.color.top_banner_error, false, animate);
    }

    /**
     * Hides the banner if it is showing that loading failed.
     */
    public void hideErrorRetry(boolean animate) {
        if (mode == MODE_ERROR) {
            hide(animate);
        }
    }

    /**
     * Shows a confirmation.
     *
     * @param autoHide whether it goes away by itself after a few seconds
     */
    public void showConfirmation(CharSequence text, boolean autoHide) {
        show(MODE_CONFIRMATION, text, R.color.top_banner_confirmation, false, true);
        if (autoHide) {
            postDelayed(hideRunnable, CONFIRMATION_DURATION_MS);
        }
    }

    /**
     * Hides the banner, whatever it shows.
     */
    public void hide() {
        hide(false);
    }

    private void show(int newMode, CharSequence text, @ColorRes int backgroundColor,
                      boolean showProgress, boolean animate) {
        removeCallbacks(hideRunnable);
        animate().cancel();
        mode = newMode;
        messageView.setText(text);
        progressBar.setVisibility(showProgress ? VISIBLE : GONE);
        setBackgroundColor(ContextCompat.getColor(getContext(), backgroundColor));
        setClickable(newMode == MODE_ERROR);
        if (getVisibility() != VISIBLE && animate) {
            setAlpha(0f);
            setVisibility(VISIBLE);
            animate().alpha(1f).setDuration(ANIMATION_DURATION_MS).start();
        } else {
            setAlpha(1f);
            setVisibility(VISIBLE);
        }
    }

    private void hide(boolean animate) {
        removeCallbacks(hideRunnable);
        animate().cancel();
        mode = MODE_NONE;
        setClickable(false);
        if (animate && getVisibility() == VISIBLE) {
            animate().alpha(0f).setDuration(ANIMATION_DURATION_MS).withEndAction(new Runnable() {
                @Override
                public void run() {
                    if (mode == MODE_NONE) {
                        setVisibility(GONE);
                    }
                    setAlpha(1f);
                }
            }).start();
        } else {
            setVisibility(GONE);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(hideRunnable);
        super.onDetachedFromWindow();
    }
}
