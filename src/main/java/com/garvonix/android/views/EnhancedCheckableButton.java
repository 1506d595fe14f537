package com.garvonix.android.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

import androidx.annotation.Nullable;

/**
 * A button that is checked or not: a tap toggles it, the checked state shows through the
 * background's state list (state_checked), and a listener hears each change. It is a text view in
 * the button style, so also an EnhancedTextView: RsvpBarView inflates one layout as both.
 */
public class EnhancedCheckableButton extends EnhancedTextView implements Checkable {

    private static final int[] CHECKED_STATE_SET = {android.R.attr.state_checked};

    /**
     * Told after the checked state changed.
     */
    public interface OnCheckChangeListener {
        void onStateChange(View v);
    }

    private boolean checked;

    @Nullable
    private OnCheckChangeListener onCheckChangeListener;

    public EnhancedCheckableButton(Context context) {
        this(context, null);
    }

    public EnhancedCheckableButton(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, androidx.appcompat.R.attr.buttonStyle);
    }

    public EnhancedCheckableButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnCheckedChangeListener(@Nullable OnCheckChangeListener listener) {
        this.onCheckChangeListener = listener;
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    /**
     * Setting the state it already has changes nothing and tells no one.
     */
    @Override
    public void setChecked(boolean checked) {
        if (this.checked == checked) {
            return;
        }
        this.checked = checked;
        refreshDrawableState();
        if (onCheckChangeListener != null) {
            onCheckChangeListener.onStateChange(this);
        }
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    @Override
    public boolean performClick() {
        toggle();
        return super.performClick();
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (checked) {
            mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        }
        return drawableState;
    }
}
