package com.garvonix.ui.fab;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The compose button with its menu (announcement, chat, group chat, activity), under the package
 * the newer screens and layouts use; it is {@link com.garvonix.ui.views.UniversalComposerFab}.
 */
public class UniversalComposerFab extends com.garvonix.ui.views.UniversalComposerFab {

    public UniversalComposerFab(Context context) {
        super(context);
    }

    public UniversalComposerFab(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UniversalComposerFab(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Gets the taps on the compose menu's items.
     */
    public interface UniversalComposerFabListener
            extends com.garvonix.ui.views.UniversalComposerFab.UniversalComposerFabListener {
    }
}
