/*
 * Shows a title, a body text and a tap target from an inflated binding layout. The title comes
 * from the android:text attribute and is hidden when empty. The body starts limited to three lines
 * with an end ellipsis. Each tap on the state label flips `expanded`, and showState then reapplies
 * both the line limit and the label's wording from that flag.
 */
package com.garvonix.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.garvonix.R;
import com.garvonix.ui.databinding.ExpandableTextViewBinding;

/**
 * A titled text (title from {@code android:text}) that shows its first few lines and, with a tap
 * on "Show more", the whole text; "Show less" collapses it again.
 */
public class ExpandableTextView extends FrameLayout {

    /**
     * Line limit while collapsed; expanding raises it to Integer.MAX_VALUE, which in effect means
     * no limit.
     */
    private static final int COLLAPSED_LINES = 3;

    private final ExpandableTextViewBinding binding;
    private boolean expanded;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpandableTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        binding = ExpandableTextViewBinding.inflate(LayoutInflater.from(context), this, true);
        // Only android:text is requested, so index 0 in the returned array is that attribute.
        TypedArray attributes = context.obtainStyledAttributes(attrs,
                new int[]{android.R.attr.text});
        CharSequence title = attributes.getText(0);
        // The TypedArray is recycled straight after reading; only the title CharSequence is kept.
        attributes.recycle();
        binding.titleLabel.setText(title);
        binding.titleLabel.setVisibility(TextUtils.isEmpty(title) ? GONE : VISIBLE);
        // The ellipsis only shows while the collapsed line limit cuts the text.
        binding.contentLabel.setEllipsize(TextUtils.TruncateAt.END);
        binding.expandStateLabel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                expanded = !expanded;
                showState();
            }
        });
        // Applies the starting state, which is collapsed because `expanded` begins false.
        showState();
    }

    private void showState() {
        binding.contentLabel.setMaxLines(expanded ? Integer.MAX_VALUE : COLLAPSED_LINES);
        binding.expandStateLabel.setText(expanded ? R.string.expandable_text_show_less
                : R.string.expandable_text_show_more);
    }
}
