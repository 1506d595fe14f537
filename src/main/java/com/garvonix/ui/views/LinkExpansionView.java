/*
 * Builds a link preview in code. A FrameLayout holds a vertical column (a fixed-height image, a
 * title of up to two lines and a description of up to three) and, above it, a centred progress bar
 * that starts hidden. The setters show or hide each part by whether it has content, and images
 * load through the ImageView load extension. The background is a GradientDrawable kept as a field,
 * so its corners can be changed after construction. A tap goes to whichever listener was last set.
 */
package com.garvonix.ui.views;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.garvonix.R;

/**
 * Preview of a link in a message: the page's image, title and description. While the preview is
 * fetched a progress indicator shows instead. A tap goes to the {@link LinkExpansionListener}.
 */
public class LinkExpansionView extends FrameLayout {

    /**
     * Gets the taps on the preview.
     */
    public interface LinkExpansionListener {
        void onLinkExpansionClicked();
    }

    private final ImageView imageView;
    private final TextView titleView;
    private final TextView descriptionView;
    private final ProgressBar progressView;
    /**
     * Kept as a field so setCornerRadius can change the radii of the drawable that is already set
     * as the background.
     */
    private final GradientDrawable background = new GradientDrawable();

    public LinkExpansionView(Context context) {
        this(context, null);
    }

    public LinkExpansionView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LinkExpansionView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 8dp in pixels, rounded; at a density of 2.0 this is 16px.
        int padding = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
                getResources().getDisplayMetrics()));
        // The image row has a fixed height of 140dp, e.g. 420px at a density of 3.0.
        int imageHeight = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 140,
                getResources().getDisplayMetrics()));

        background.setColor(ContextCompat.getColor(context, R.color.link_expansion_background));
        setBackground(background);

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);

        imageView = new ImageView(context);
        // Fills the fixed-height row, cropping the parts of the image that fall outside it.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        content.addView(imageView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, imageHeight));

        titleView = new TextView(context);
        titleView.setMaxLines(2);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setTextColor(ContextCompat.getColor(context, R.color.link_expansion_title));
        // The title has no bottom padding and the description no top padding, so the two texts sit
        // together with 8dp around the pair.
        titleView.setPadding(padding, padding, padding, 0);
        content.addView(titleView);

        descriptionView = new TextView(context);
        descriptionView.setMaxLines(3);
        descriptionView.setEllipsize(TextUtils.TruncateAt.END);
        descriptionView.setTextColor(
                ContextCompat.getColor(context, R.color.link_expansion_description));
        descriptionView.setPadding(padding, 0, padding, padding);
        content.addView(descriptionView);

        // The content is added first and the progress bar after it, so in the FrameLayout the bar
        // draws on top of the content.
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        progressView = new ProgressBar(context);
        // Stays hidden until setProgressView(true).
        progressView.setVisibility(GONE);
        addView(progressView, new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setTitleText(@Nullable String title) {
        titleView.setText(title);
        // Null and the empty string both hide the title.
        titleView.setVisibility(TextUtils.isEmpty(title) ? GONE : VISIBLE);
    }

    public void setDescriptionText(@Nullable String description) {
        descriptionView.setText(description);
        descriptionView.setVisibility(TextUtils.isEmpty(description) ? GONE : VISIBLE);
    }

    /**
     * Loads the page's image; no url hides the image.
     */
    public void setImageUri(@Nullable String imageUrl) {
        // Null and "" both count as no image; clearing the drawable makes sure an earlier image is
        // not left in the hidden view.
        if (TextUtils.isEmpty(imageUrl)) {
            imageView.setImageDrawable(null);
            imageView.setVisibility(GONE);
        } else {
            imageView.setVisibility(VISIBLE);
            // Goes through the Kotlin extension, reached from Java as ImageViewExtensionsKt.load.
            ImageViewExtensionsKt.load(imageView, imageUrl);
        }
    }

    /**
     * Shows the progress indicator while the preview is being fetched.
     */
    public void setProgressView(boolean inProgress) {
        progressView.setVisibility(inProgress ? VISIBLE : GONE);
    }

    public void setListener(@Nullable final LinkExpansionListener listener) {
        // Null removes the click listener and returns before a new one is set.
        if (listener == null) {
            setOnClickListener(null);
            return;
        }
        // The listener is captured by the anonymous click handler; a later call replaces the
        // handler.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onLinkExpansionClicked();
            }
        });
    }

    /**
     * Rounds the corners of the preview's background, clockwise from the top left, in pixels.
     */
    public void setCornerRadius(int topLeft, int topRight, int bottomRight, int bottomLeft) {
        // GradientDrawable takes eight values, an x and a y radius for each corner in the order
        // top left, top right, bottom right, bottom left. Each corner gets the same value twice,
        // so the corners are circular. For example, (16, 16, 0, 0) rounds only the top.
        background.setCornerRadii(new float[]{
                topLeft, topLeft, topRight, topRight,
                bottomRight, bottomRight, bottomLeft, bottomLeft});
        // Requests a redraw so the new corner shape shows.
        invalidate();
    }
}
