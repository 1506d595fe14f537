/*
 * Holds the empty-roster image row; its layout is static, so binding sets nothing and the bound
 * item is ignored.
 */
package com.garvonix.features.home.people;

import android.view.View;

import com.garvonix.ui.BaseViewHolder;

public class EmptyClassRosterImageViewHolder extends BaseViewHolder<EmptyClassRosterImageWrapper> {

    public EmptyClassRosterImageViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void onBind(EmptyClassRosterImageWrapper item) {
        // nothing to do
    }
}
