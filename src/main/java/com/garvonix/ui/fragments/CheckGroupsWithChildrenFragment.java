/*
 * Dialog that lets the user flip a switch for each class and submits the result as a patch of each
 * group's has-children flag. When the view is created, a one-time loader fills the adapter with
 * groups. Each switch change, reported back through onCheckedChanged, edits the under13ids list.
 * On submit, every adapter row becomes a minimal Group holding only its id and that flag, and the
 * set is sent with patchGroups. On success the dialog notifies the listener with the target
 * request code and closes itself.
 */
package com.garvonix.ui.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.garvonix.R;
import com.garvonix.loaders.GroupsMissingU13InfoLoader;
import com.garvonix.models.Group;
import com.garvonix.network.RmdBundle;
import com.garvonix.network.V2;
import com.garvonix.shared.network.requests.RemindRequest;
import com.garvonix.ui.adapters.GroupsCheckedCursorAdapter;
import com.garvonix.utils.ViewFinder;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Select or deselect classes with children under the age of 13.
 * Done button to post the information to the server.
 */
public class CheckGroupsWithChildrenFragment extends FormSubmitDialog implements CompoundButton.OnCheckedChangeListener {

    public static final String TAG = "CheckGroupsWithChildrenFragment";

    private GroupsCheckedCursorAdapter adapter;
    /**
     * Ids are added when a switch is turned off and removed when it is turned on;
     * onFormSubmitClick sets hasChildren to true for exactly the ids present here.
     */
    private List<Long> under13ids = new ArrayList<Long>();
    private OnCompleteListener listener;

    private TextView doneButton;


    public interface OnCompleteListener {
        void onAgeVerified(int requestCode, RmdBundle bundle);
    }

    public CheckGroupsWithChildrenFragment() {
        // style for fragment
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Dialog_Scrollable);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // A listener set through setListener before attachment is kept, and the lookup below is
        // skipped.
        if (listener != null) {
            return;
        }

        Object caller = activity;
        Fragment targetFragment = getTargetFragment();
        // When a target fragment is set, it is preferred over the activity as the callback owner.
        if (targetFragment != null) {
            caller = targetFragment;
        }

        try {
            listener = (OnCompleteListener) caller;
        } catch (ClassCastException e) {
            // Rethrown as IllegalArgumentException naming the caller's class, so a missing
            // callback fails at attach time instead of at submit.
            throw new IllegalArgumentException("Confirmation dialog caller " + caller.getClass().getName() + " must implement callback");
        }
    }

     @Override
     public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {

        final View r = inflater.inflate(R.layout.fragment_over_13_group_select, container, false);

        // setup the List of Groups with a cursor adapter
        adapter = new GroupsCheckedCursorAdapter(getActivity(), under13ids, this);

        ListView list = (ListView) r.findViewById(android.R.id.list);
        // The adapter was built with this fragment as its checked-change listener and with the
        // under13ids list object itself.
        list.setAdapter(adapter);

        doneButton = (TextView) ViewFinder.byId(r, R.id.update_group_over_13_done);

        // use the Loader for the data
        new GroupsMissingU13InfoLoader() {
            @Override
            public void onDataLoaded(List<Group> data) {
                // Replaces the adapter's rows with the loaded groups when the single load
                // completes.
                adapter.setList(data);
            }
        }.runOneTimeOnly();

        return r;
    }

    // user switching a toggle
    @Override
    public void onCheckedChanged(CompoundButton button, boolean b) {
        if (b) {
            // The Long cast keeps the call on remove(Object), so the id is removed by value rather
            // than used as an index; only its first occurrence is dropped.
            under13ids.remove((Long)button.getTag(R.id.group_with_child_swich_tag));
        } else {
            under13ids.add((Long)button.getTag(R.id.group_with_child_swich_tag));
        }
    }

    @Override
    protected View getSubmitButton() {
        return doneButton;
    }

    @Override
    protected void onFormSubmitClick() {
        Set<Group> updatedFields = new HashSet<Group>();
        for (int i = 0; i < adapter.getCount(); i++) {
            Group g = adapter.getItem(i);
            // A fresh Group gets only the id and the flag, so no other field of the loaded group
            // is copied into the patch.
            Group ng = new Group();
            ng.setId(g.getId());
            ng.setHasChildren(under13ids.contains(g.getId()));
            updatedFields.add(ng);
        }
        V2.getInstance()
            .classes()
            .patchGroups(updatedFields,
                new RemindRequest.OnResponseSuccessListener<List<Group>>() {
                    @Override
                    public void onResponseSuccess(int requestCode, List<Group> response, RmdBundle bundle) {
                        // Reports the target request code given to this dialog, so the caller can
                        // match the result to its own request.
                        if (listener != null) {
                            listener.onAgeVerified(getTargetRequestCode(), bundle);
                        }
                        // dismissAllowingStateLoss lets the dialog close even if the response
                        // arrives after the host's state was saved.
                        dismissAllowingStateLoss();
                    }
                },
            this);
    }

    public void setListener(OnCompleteListener listener) {
        this.listener = listener;
    }

    @Override
    public String getScreenName(Map<String, Object> params) {
        return "check_groups_with_children_dialog";
    }
}
