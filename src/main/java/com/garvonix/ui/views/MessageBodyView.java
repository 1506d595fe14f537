/*
 * Switches a message body between its original text and its translation, which are two text views
 * inflated from a layout, using fades whose direction flips when the reverse flag is passed. Text
 * size and line spacing come from styled attributes and are applied to both views. Link handlers
 * and click listeners are also set on both views, so either face behaves the same when it is
 * shown.
 */
package com.garvonix.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.garvonix.R;
import com.garvonix.ui.listeners.LinkHandler;
import com.garvonix.utils.ViewFinder;

public class MessageBodyView
    extends EnhancedViewSwitcher
{
    public final UnderlinedTextView original;
    public final LinkInterceptionTextView translated;

    public MessageBodyView(Context context) {
        this(context, null);
    }

  @Override
  public TextView getCurrentView() {
    return (TextView) super.getCurrentView();
  }

  public MessageBodyView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Sentinels: a spacing of 0 and a size of -1 mean the attribute was not set, and the
        // layout's own values are kept.
        float lineSpacing = 0;
        float textSize = -1;

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MessageBodyView);
        for (int i = 0; i < a.getIndexCount(); ++i) {
            int attr = a.getIndex(i);
            // Styleable indices: 0 is the line spacing, 1 is the text size
            switch (attr) {
                case 0:
                    // Read as whole pixels, then later passed as extra spacing with a multiplier
                    // of 1.
                    lineSpacing = a.getDimensionPixelSize(i, 0);
                    break;
                case 1:
                    textSize = a.getDimension(i, -1);
                    break;
            }
        }
        a.recycle();

        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.message_body, this, true);

        original = ViewFinder.byId(this, R.id.original_body);
        translated = ViewFinder.byId(this, R.id.translated_body);

        if (textSize != -1) {
            // The dimension is already in pixels, so the unit is set to pixels to avoid scaling it
            // a second time.
            original.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            translated.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }

        if (lineSpacing != 0) {
            original.setLineSpacing(lineSpacing, 1);
            translated.setLineSpacing(lineSpacing, 1);
        }

        final Animation fadeInFromTopIn = AnimationUtils.loadAnimation(context, com.garvonix.ui.R.anim.fade_in_from_top);
        final Animation fadeOutToBottomOut = AnimationUtils.loadAnimation(context, com.garvonix.ui.R.anim.fade_out_to_bottom);
        final Animation fadeInFromBottomIn = AnimationUtils.loadAnimation(context, com.garvonix.ui.R.anim.fade_in_from_bottom);
        final Animation fadeOutToTopOut = AnimationUtils.loadAnimation(context, com.garvonix.ui.R.anim.fade_out_to_top);

        // Forward switches enter from the top and leave toward the bottom, while the reverse pair
        // below uses the opposite directions.
        setInAnimation(fadeInFromTopIn);
        setOutAnimation(fadeOutToBottomOut);

        setReverseInAnimation(fadeInFromBottomIn);
        setReverseOutAnimation(fadeOutToTopOut);

        // Starts without an underline, and underlineOriginal can turn it on later.
        original.setUnderlined(false);
    }

    public void showOriginal(boolean reverse) {
        showFirst(reverse);
    }
    public void showTranslation(boolean reverse) {
        showSecond(reverse);
    }

    public void setOriginalText(String text) {
        original.setText(text);
    }

    public void setTranslatedText(String text) {
        translated.setText(text);
    }

    public void underlineOriginal(boolean underline) {
        original.setUnderlined(underline);
    }

    public void setLinkIntentHandler(LinkHandler handler) {
        original.setLinkHandler(handler);
        translated.setLinkHandler(handler);
    }

    @Override
    public void setOnClickListener(View.OnClickListener l) {
        // Listeners go to both text views rather than to this switcher, so a tap reaches whichever
        // child is showing.
        original.setOnClickListener(l);
        translated.setOnClickListener(l);
    }

    @Override
    public void setOnLongClickListener(View.OnLongClickListener l) {
        original.setOnLongClickListener(l);
        translated.setOnLongClickListener(l);
    }
}
