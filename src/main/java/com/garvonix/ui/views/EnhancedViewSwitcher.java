package com.garvonix.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.widget.ViewSwitcher;

/**
 * A view switcher between its first and second child that can animate a switch two ways: with
 * the usual in/out animations, or "in reverse" with a second pair.
 */
public class EnhancedViewSwitcher extends ViewSwitcher {

    private Animation reverseInAnimation;
    private Animation reverseOutAnimation;

    public EnhancedViewSwitcher(Context context) {
        super(context);
    }

    public EnhancedViewSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setReverseInAnimation(Animation reverseInAnimation) {
        this.reverseInAnimation = reverseInAnimation;
    }

    public void setReverseOutAnimation(Animation reverseOutAnimation) {
        this.reverseOutAnimation = reverseOutAnimation;
    }

    /**
     * Shows the first child, if it isn't showing yet.
     *
     * @param reverse use the reverse animations
     */
    public void showFirst(boolean reverse) {
        showChild(0, reverse);
    }

    /**
     * Shows the second child, if it isn't showing yet.
     *
     * @param reverse use the reverse animations
     */
    public void showSecond(boolean reverse) {
        showChild(1, reverse);
    }

    private void showChild(int index, boolean reverse) {
        if (getDisplayedChild() == index) {
            return;
        }
        Animation in = getInAnimation();
        Animation out = getOutAnimation();
        if (reverse) {
            setInAnimation(reverseInAnimation);
            setOutAnimation(reverseOutAnimation);
        }
        setDisplayedChild(index);
        if (reverse) {
            setInAnimation(in);
            setOutAnimation(out);
        }
    }
}
