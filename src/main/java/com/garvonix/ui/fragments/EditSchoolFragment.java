/*
 * Lets the user pick or change their school on top of SchoolPickerFragment's search, and reports
 * the choice to the host activity through OnSchoolSelectListener. The arguments hold the current
 * school name and whether to show it, and onCreate copies them into fields before the superclass's
 * onCreate runs. Picking a school patches the user's organization right away, unless a school is
 * already set and UserUtils.needOrganization() is false; in that case a confirmation dialog comes
 * first, and its approval reaches onApprove, which then patches. The listener hears of a selection
 * only after the patch succeeds, and a query with no match goes to onAddSchoolSelected.
 */
package com.garvonix.ui.fragments;

import android.app.Activity;
import android.os.Bundle;
import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garvonix.R;
import com.garvonix.android.views.EnhancedTextView;
import com.garvonix.model.Organization;
import com.garvonix.model.User;
import com.garvonix.network.API;
import com.garvonix.network.requests.RemindRequest;
import com.garvonix.ui.adapters.ViewFinder;
import com.garvonix.ui.fragments.group.search.SchoolPickerFragment;
import com.garvonix.utils.ResUtil;
import com.garvonix.utils.UserUtils;

import java.util.Map;

public class EditSchoolFragment extends SchoolPickerFragment implements ConfirmationDialogFragment.UserSelectionListener {

    public final static String TAG = EditSchoolFragment.class.getName();
    private static final String CONFIRMATION_SCHOOL = "school";
    public static final String CURRENT_SCHOOL = "current_school";
    public static final String SHOW_SELECTED_SCHOOL_CONTAINER = "show_selected_school_container";
    private static final int SCHOOL_CHANGE_CONFIRMATION = 1;
    private EnhancedTextView addSchool;
    private boolean showSelectedSchoolContainer;

    /**
     * Shows the selected-school label by default.
     */
    public static EditSchoolFragment newInstance(final String currentSchoolName) {
        return newInstance(true, currentSchoolName);
    }

    public static EditSchoolFragment newInstance(boolean shouldDisplaySelectedSchool, final String currentSchoolName) {
        final EditSchoolFragment fragment = new EditSchoolFragment();
        final Bundle bundle = new Bundle();
        bundle.putBoolean(SHOW_SELECTED_SCHOOL_CONTAINER, shouldDisplaySelectedSchool);
        bundle.putString(CURRENT_SCHOOL, currentSchoolName);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // These fields are set before super.onCreate runs, so the superclass already sees
        // previousQuery seeded with the current school name.
        currentSchoolName = getArguments().getString(CURRENT_SCHOOL);
        showSelectedSchoolContainer = getArguments().getBoolean(SHOW_SELECTED_SCHOOL_CONTAINER);
        previousQuery = currentSchoolName;
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View layout = super.onCreateView(inflater, container, savedInstanceState);
        addSchool = (EnhancedTextView) ViewFinder.byId(layout, R.id.add_school);

        final EnhancedTextView selectedSchool = (EnhancedTextView) ViewFinder.byId(layout, R.id.selected_school_text);
        // The label shows only when the flag is true and the name is neither null nor empty.
        // Otherwise it is removed from the layout.
        if (showSelectedSchoolContainer &&
                !TextUtils.isEmpty(currentSchoolName)) {
            selectedSchool.setVisibility(View.VISIBLE);
            selectedSchool.setText(currentSchoolName);
        } else {
            selectedSchool.setVisibility(View.GONE);
        }

        return layout;
    }

    @LayoutRes
    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_find_school;
    }

    @Override
    protected int getSearchHintResId() {
        return R.string.edit_your_school;
    }

    private String currentSchoolName;

    @Nullable
    private OnSchoolSelectListener listener;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException if the host activity does not implement
        // OnSchoolSelectListener.
        listener = (OnSchoolSelectListener) activity;
    }

    @Override
    public void onDetach() {
        // Cleared on detach so that a patch finishing later does not call the detached activity.
        listener = null;
        super.onDetach();
    }

    @Override
    protected void onQueryChanged(String query) {
        // The add-school row's text follows the current query.
        addSchool.setText(ResUtil.getString(R.string.fake_add_organization, query));
    }

    @Override
    protected void onNoMatchViewClick() {
        if(listener!=null){
            // Hands the unmatched query to the activity only while it is attached.
            listener.onAddSchoolSelected(getCurrentQuery());
        }
    }

    @Override
    protected void onSchoolClicked(final Organization school) {
        if (!TextUtils.isEmpty(currentSchoolName) && !UserUtils.needOrganization()) {
            // If they have a current school name and they're not moving from no org
            // to org, we need to confirm.
            String confirmationTitle = ResUtil.getString(R.string.settings_change_school_confirm, school.getName());
            ConfirmationDialogFragment fragment = new ConfirmationDialogFragment.Builder(null)
                    .setTitle(confirmationTitle)
                    .setPositiveButtonText(ResUtil.getString(R.string.change))
                    .setNegativeButtonText(ResUtil.getString(R.string.cancel))
                    .setRequestId(SCHOOL_CHANGE_CONFIRMATION)
                    .build();
            // The chosen school rides in the dialog's arguments and comes back in onApprove's
            // bundle under CONFIRMATION_SCHOOL. The return below keeps anything from being patched
            // before approval.
            fragment.getArguments().putSerializable(CONFIRMATION_SCHOOL, school);
            fragment.setTargetFragment(this, SCHOOL_CHANGE_CONFIRMATION);
            fragment.show(getFragmentManager(), null);
            return;
        }
        patchSchool(school);
    }

    private void patchSchool(final Organization school) {
        // A new User carrying only the organization id is sent as the patch. On success the
        // listener is told, if the fragment is still attached.
        User user = new User();
        user.setOrganizationId(school.getId());
        API.v2().user().patchUser(user, new RemindRequest.OnResponseSuccessListener<User>() {
            @Override
            public void onResponseSuccess(int statusCode, User response, Bundle additionalData) {
                if (listener != null) {
                    listener.onSchoolSelected(school);
                }
            }
        }, this);
    }

    @Override
    public String getScreenName(Map<String, Object> metadata) {
        return "find_school";
    }

    @Override
    public void onApprove(int requestId, Bundle data) {
        // Only the school-change confirmation leads to a patch. Any other request id is ignored.
        switch (requestId) {
            case SCHOOL_CHANGE_CONFIRMATION:
                patchSchool((Organization) data.getSerializable(CONFIRMATION_SCHOOL));
                break;
            default:
                break;
        }
    }

    @Override
    public void onCancel(int requestId, Bundle data) {

    }

    /**
     * onSchoolSelected is called after a successful patch, and onAddSchoolSelected is called with
     * the query when the no-match row is tapped.
     */
    public interface OnSchoolSelectListener {
        void onSchoolSelected(Organization school);
        void onAddSchoolSelected(String query);
    }
}
