/*
 * Concrete school picker that supplies the search-school layout and hint and passes a tapped
 * school to the hosting activity. The activity is taken as the selection listener when attached
 * and cleared on detach, so a tap while detached only sends the tracking event.
 */
package com.garvonix.ui.fragments.group.search;

import android.app.Activity;
import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.garvonix.R;
import com.garvonix.model.Organization;
import com.garvonix.tracking.RemindEventHelper;

import java.util.Map;

public class SearchSchoolFragment extends SchoolPickerFragment {
    public static final String TAG = SearchSchoolFragment.class.getName();


    @Nullable
    protected OnSchoolSelectListener listener;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // The cast throws ClassCastException if the host activity does not implement
        // OnSchoolSelectListener.
        listener = (OnSchoolSelectListener)activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();

        listener = null;
    }

    public static SearchSchoolFragment newInstance() {
        SearchSchoolFragment f = new SearchSchoolFragment();
        return f;
    }

    @Override
    protected void onSchoolClicked(Organization School) {
        if (listener != null) {
            listener.onSchoolSelected(School);
        }
        // Sent after the listener call, whether or not a listener was present.
        RemindEventHelper.sendTapEvent(this, "school_row");
    }

    @Override
    @LayoutRes protected int getLayoutResId() {
        return R.layout.fragment_search_school;
    }

    @Override
    protected int getSearchHintResId() {
        return R.string.find_your_school;
    }

    @Override
    public String getScreenName(Map<String, Object> props) {
        // Fixed name for tracking; the property map is not read.
        return "class_search_school_select";
    }


    public interface OnSchoolSelectListener {
        public void onSchoolSelected(Organization School);
    }
}
