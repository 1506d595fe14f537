/*
 * Item model for a selectable lead row, holding the lead, a selected flag, the click listener and
 * the row layout. Selection is fixed at construction. The divider starts on and can be turned off
 * later through setDivider.
 */
package com.garvonix.ui.recyclerviews.wrappers;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import com.garvonix.R;
import com.garvonix.core.Crash;
import com.garvonix.shared.models.Lead;
import com.garvonix.ui.listeners.OnItemClickListener;
import com.garvonix.ui.recyclerviews.wrappers.interfaces.SelectableLeadWrapper;

public class TymkDataWrapper implements SelectableLeadWrapper {
    @NonNull
    private final Lead lead;
    private final boolean selected;
    @NonNull
    private final OnItemClickListener<Lead> itemClickListener;

    @LayoutRes
    private int viewType;
    private boolean divider;

    public TymkDataWrapper(@LayoutRes int viewType, Lead lead, boolean selected, OnItemClickListener<Lead> itemClickListener) {
        this.lead = lead;
        this.selected = selected;
        this.itemClickListener = itemClickListener;
        this.viewType = viewType;
        // The divider is shown by default; callers must call setDivider(false) to hide it.
        this.divider = true;
    }

    @Override
    @NonNull
    public Lead getLead() {
        return lead;
    }

    @Override
    @NonNull
    public OnItemClickListener<Lead> getClickListener() {
        // Asserts through the app's crash helper that a listener was supplied, since the
        // constructor stores it without checking.
        Crash.assertNotNull(itemClickListener, "Presenter didn't insert click listener.");
        return itemClickListener;
    }

    @Override
    public boolean isRowSelected() {
        return selected;
    }

    public static TymkDataWrapper makeLeadItem(Lead lead, boolean selected, OnItemClickListener<Lead> itemClickListener) {
        // The factory fixes the layout to the selectable lead row, which is the value
        // getLayoutResId later returns.
        return new TymkDataWrapper(R.layout.selectable_lead_item, lead, selected, itemClickListener);
    }


    @Override
    public int getLayoutResId() {
        return viewType;
    }

    @Override
    public boolean showDivider() {
        return divider;
    }

    public void setDivider(boolean newValue) {
        this.divider = newValue;
    }
}
