package com.garvonix.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

/**
 * An auto-complete field that tells a listener when the back key is pressed while the keyboard is
 * up (the back press that closes the keyboard, which the activity never sees).
 */
public class BackAwareAutoCompleteTextView extends AppCompatAutoCompleteTextView {

    /**
     * Gets the back presses made while the keyboard is up.
     */
    public interface BackPressedListener {
        void onImeBack(BackAwareAutoCompleteTextView editText);
    }

    @Nullable
    private BackPressedListener backPressedListener;

    public BackAwareAutoCompleteTextView(Context context) {
        super(context);
    }

    public BackAwareAutoCompleteTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BackAwareAutoCompleteTextView(Context context, @Nullable AttributeSet attrs,
                                         int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setBackPressedListener(@Nullable BackPressedListener listener) {
        this.backPressedListener = listener;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP
                && backPressedListener != null) {
            backPressedListener.onImeBack(this);
        }
        return super.onKeyPreIme(keyCode, event);
    }
}
