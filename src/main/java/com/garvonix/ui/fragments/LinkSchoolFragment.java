/*
 * Links a teacher's account to a school during post-sign-up. A tap on a school in the inherited
 * search list sends that school's ID to the user endpoint, and nextPressed is called on the host
 * only after the server accepts it. The host is taken from the attached context and dropped on
 * detach, so a reply that arrives after detach still changes the school but does not move the flow
 * on.
 */
package com.garvonix.ui.fragments;

import android.content.Context;

import androidx.annotation.Nullable;

import com.garvonix.R;
import com.garvonix.model.Organization;
import com.garvonix.network.API;
import com.garvonix.ui.fragments.group.search.SchoolPickerFragment;

import java.util.Map;

/**
 * The teacher's post-sign-up step that links the account to a school: the school picked in the
 * search becomes the user's school, then the host (a
 * {@link BasePostSignUpFragment.PostSignUpFragmentListener}) moves on.
 */
public class LinkSchoolFragment extends SchoolPickerFragment {

    @Nullable
    private BasePostSignUpFragment.PostSignUpFragmentListener listener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        listener = context instanceof BasePostSignUpFragment.PostSignUpFragmentListener
                ? (BasePostSignUpFragment.PostSignUpFragmentListener) context : null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    protected void onSchoolClicked(Organization school) {
        // The second argument is passed as null. A failure goes to onResponseFail, and the flow
        // stays on this screen.
        API.v2().user().patchUserSchool(school.getId(), null, (statusCode, user, bundle) -> {
            if (listener != null) {
                listener.nextPressed();
            }
        }, this::onResponseFail);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_search_school;
    }

    @Override
    protected int getSearchHintResId() {
        return R.string.find_your_school;
    }

    @Override
    public String getScreenName(Map<String, Object> metadata) {
        return "link_school";
    }
}
