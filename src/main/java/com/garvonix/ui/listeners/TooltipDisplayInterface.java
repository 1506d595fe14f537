package com.garvonix.ui.listeners;

import androidx.annotation.IntDef;

/**
 * Interface class that allows views to display the bottom tooltips.
 */

public interface TooltipDisplayInterface {

    void requestTooltip(boolean isEnabled);

    /**
     * IntDef restricts annotated ints to 0 or 1, and the whole annotation is deprecated.
     */
    @IntDef({BottomTooltipType.SEND_A_MESSAGE, BottomTooltipType.GET_STARTED})
    @Deprecated
    @interface BottomTooltipType {
        int SEND_A_MESSAGE = 0;
        int GET_STARTED = 1;
    }
}
