/*
 * Shows a call-to-action row whose button asks the HomePeopleListener for contacts permission. The
 * click is wired once in the constructor. onBind does nothing, since the row carries no per-item
 * data.
 */
package com.garvonix.ui.recyclerviews.viewholders;

import android.view.View;

import com.garvonix.R;
import com.garvonix.ui.adapters.HomePeopleAdapter;
import com.garvonix.ui.recyclerviews.adapters.BaseViewHolder;
import com.garvonix.ui.recyclerviews.wrappers.HomePeopleDataWrapper;
import com.garvonix.utils.ViewFinder;

public class ContactsPermissionRequestViewHolder extends BaseViewHolder<HomePeopleDataWrapper> {
    public ContactsPermissionRequestViewHolder(final HomePeopleAdapter.HomePeopleListener homePeopleListener, View root) {
        super(root);

        View contactsPermissionRequestButton = ViewFinder.byId(root, R.id.cta_button);
        contactsPermissionRequestButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                homePeopleListener.onContactsRequiredClicked();
            }
        });
    }

    @Override
    public void onBind(HomePeopleDataWrapper itemViewModel) {
        // noop
    }
}
