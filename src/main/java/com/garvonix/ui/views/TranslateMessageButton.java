/*
 * A text button with three states, each with its own label. setState() sets the label and whether
 * the button can be tapped. A single click listener installed in the constructor reads the current
 * state and calls the matching method of the OnTranslateClickListener. The state only changes when
 * the caller calls setState(), so the caller moves it through loading to translated.
 */
package com.garvonix.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.IntDef;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.garvonix.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * The "See translation" / "See original" link under a message. In {@link #ORIGINAL} a tap asks
 * for the translation, in {@link #TRANSLATED} a tap asks for the original, and while
 * {@link #LOADING} it can't be tapped.
 */
public class TranslateMessageButton extends AppCompatTextView {

    /** The original message is shown. */
    public static final int ORIGINAL = 0;
    /** The translation is being fetched. */
    public static final int LOADING = 1;
    /** The translation is shown. */
    public static final int TRANSLATED = 2;

    /**
     * Source retention: the annotation only lets lint check the int values passed to setState(),
     * and it leaves nothing behind at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({ORIGINAL, LOADING, TRANSLATED})
    public @interface State {
    }

    /**
     * Gets the taps on the button.
     */
    public interface OnTranslateClickListener {
        void onShowTranslationClick();

        void onShowOriginalClick();
    }

    @State
    private int state = ORIGINAL;
    @Nullable
    private OnTranslateClickListener listener;

    public TranslateMessageButton(Context context) {
        this(context, null);
    }

    public TranslateMessageButton(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TranslateMessageButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
        setTextColor(ContextCompat.getColor(context, R.color.translate_button_text));
        // This is the view's one click listener. If a caller later calls setOnClickListener, that
        // replaces it, and the translate callbacks stop.
        super.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener == null) {
                    return;
                }
                // A LOADING tap does nothing here, and a disabled view gets no clicks anyway. A
                // stored value other than the three states also falls through with no call.
                if (state == ORIGINAL) {
                    listener.onShowTranslationClick();
                } else if (state == TRANSLATED) {
                    listener.onShowOriginalClick();
                }
            }
        });
        // Sets the starting label and enables the button; before this, the view has no text.
        setState(ORIGINAL);
    }

    public void setOnTranslateClickListener(@Nullable OnTranslateClickListener listener) {
        this.listener = listener;
    }

    public void setState(@State int state) {
        this.state = state;
        switch (state) {
            case LOADING:
                setText(R.string.translate_button_loading);
                setEnabled(false);
                break;
            case TRANSLATED:
                setText(R.string.translate_button_see_original);
                setEnabled(true);
                break;
            case ORIGINAL:
            // Any value other than LOADING or TRANSLATED gets the "see translation" label. The raw
            // value is still stored in the field.
            default:
                setText(R.string.translate_button_see_translation);
                setEnabled(true);
                break;
        }
    }
}
