/*
 * Shows a row of sticker counts, one inflated child view per count. The constructor reads two
 * required layout resources from XML attributes, inflates the list layout into this view and keeps
 * its stickers container. setStickerCounts rebuilds that container from scratch on each call.
 */
package com.garvonix.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvonix.R;
import com.garvonix.model.StickerCount;
import com.garvonix.singletons.StampsCache;
import com.garvonix.ui.adapters.ViewFinder;

import java.util.List;

public class StickerCountsView extends LinearLayout {
    private final ViewGroup stickersContainer;
    @LayoutRes
    private final int stickerLayoutRes;

    public StickerCountsView(Context context) {
        this(context, null);
    }

    public StickerCountsView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.StickerCountsView);
        // -1 marks an attribute that was not given; if either stays -1, construction fails with
        // IllegalArgumentException.
        int listLayoutRes = -1;
        int stickerLayoutRes = -1;
        for (int i = 0; i < a.getIndexCount(); i++) {
            int attr = a.getIndex(i);

            switch (attr) {
                case 0: // listLayout
                    listLayoutRes = a.getResourceId(i, -1);
                    break;
                case 1: // stickerLayout
                    stickerLayoutRes = a.getResourceId(i, -1);
                    break;
            }
        }
        a.recycle();

        if (listLayoutRes == -1) {
            throw new IllegalArgumentException("No value for listLayout");
        }
        if (stickerLayoutRes == -1) {
            throw new IllegalArgumentException("No value for stickerLayout");
        }

        // Attaching the list layout to this view is what lets the container be looked up by id on
        // the next line.
        LayoutInflater.from(context).inflate(listLayoutRes, this, true);
        stickersContainer = ViewFinder.byId(this, R.id.stickers_container);
        this.stickerLayoutRes = stickerLayoutRes;
    }

    public void setStickerCounts(@NonNull List<StickerCount> stickerCounts, @StampsCache.StampVersion int stampDrawableVersion) {
        // Clearing first keeps repeated calls from appending to the old views.
        stickersContainer.removeAllViews();
        for (StickerCount stickerCount : stickerCounts) {
            // Passing the container as parent without attaching gives the child the container's
            // layout params; it is added only after its image and count are filled.
            View stickerView = LayoutInflater.from(getContext()).inflate(stickerLayoutRes, stickersContainer, false);
            {
                ImageView type = ViewFinder.byId(stickerView, R.id.stamp_type);
                // The sticker id and drawable version are handed to StampsCache together with the
                // image view.
                StampsCache.getDrawableForIdAndType(stickerCount.getStickerId(), stampDrawableVersion, type);
                TextView count = ViewFinder.byId(stickerView, R.id.stamp_count);
                count.setText(String.valueOf(stickerCount.getCount()));
            }
            stickersContainer.addView(stickerView);
        }
    }
}
