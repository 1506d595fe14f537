/*
 * Sends the screen-view event when the page becomes visible, and makes the on-resume send a no-op.
 */
package com.garvonix.ui.fragments.chat;

import com.garvonix.ui.fragments.BaseFragment;

public abstract class PagedBaseFragment extends BaseFragment {
    @Override
    public void sendScreenViewEventOnResume() {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) super.sendScreenViewEventOnResume();
    }
}
