/*
 * MVP fragment that lets the user choose a class to invite one device contact into. The contact
 * comes from the arguments set in newInstance and fills the header photo and title; once the
 * activity exists the presenter loads groups and returns them through showListData. Tapping a
 * group sends a tap event and hands the group to the presenter, which answers through
 * showInviteConfirmation; that stores the group's id and name and asks the presenter for a dialog.
 * The presenter may open the contact-method picker through displayMultipleContactsDialog, and the
 * chosen contact point comes back in onContactInfoSelected, which confirms the invite using the
 * stored group id. close finishes the activity with RESULT_OK.
 */
package com.garvonix.ui.fragments.people;

import android.app.Activity;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ViewFlipper;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garvonix.R;
import com.garvonix.android.views.EnhancedTextView;
import com.garvonix.model.AndroidContact;
import com.garvonix.model.Group;
import com.garvonix.tracking.RemindEventHelper;
import com.garvonix.ui.adapters.InviteToClassAdapter;
import com.garvonix.ui.adapters.ViewFinder;
import com.garvonix.ui.fragments.BaseMvpFragment;
import com.garvonix.ui.fragments.RedesignedContactInviteFragment;
import com.garvonix.ui.presenters.InviteToClassPresenter;
import com.garvonix.ui.viewers.InviteToClassViewer;
import com.garvonix.utils.ResUtil;

import java.util.List;
import java.util.Map;

public class InviteToClassFragment extends BaseMvpFragment<InviteToClassPresenter>
    implements AdapterView.OnItemClickListener, RedesignedContactInviteFragment.OnContactMethodSelectedListener,
        InviteToClassViewer {
    public static final String TAG = InviteToClassFragment.class.getSimpleName();

    public static final String CONTACT = "contact";
    public static final String LOOKUP_KEY = "lookup_key";
    public static final String SUBSCRIBER_ID = "subscriber_id";
    public static final String GROUP_ID = "group_id";

    /**
     * Child indexes used in the list_or_empty flipper; this code never selects index 0.
     */
    private static final int SHOW_LIST = 1;
    private static final int SHOW_EMPTY = 2;

    private InviteToClassAdapter adapter;
    private ViewFlipper listOrEmpty;
    private AndroidContact abContact;
    private long groupId;
    private String groupName;

    public static InviteToClassFragment newInstance(@NonNull AndroidContact abContact) {
        Bundle args = new Bundle();
        args.putSerializable(CONTACT, abContact);
        InviteToClassFragment frag = new InviteToClassFragment();
        frag.setArguments(args);
        return frag;
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_invite_to_class, container, false);

        // Read on every view creation, so the fragment must be built through newInstance for these
        // arguments to exist.
        abContact = (AndroidContact)getArguments().getSerializable(CONTACT);

        listOrEmpty = ViewFinder.byId(view, R.id.list_or_empty);

        ListView listView = (ListView)view.findViewById(android.R.id.list);
        adapter = new InviteToClassAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        SimpleDraweeView icon = ViewFinder.byId(view, R.id.contact_photo);
        icon.setImageURI(abContact.getPhotoUri());

        String contactName = abContact.getName();
        EnhancedTextView contactNameView = ViewFinder.byId(view, R.id.contact_data);
        // An empty or null name falls back to the default title; otherwise the name is formatted
        // into the title string.
        contactNameView.setText(TextUtils.isEmpty(contactName) ? ResUtil.getString(R.string.what_class_default_title) :
            ResUtil.getString(R.string.what_class_title, contactName));

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Requested only after the views exist, because showListData writes into the adapter and
        // the flipper.
        presenter.onInitialDataNeeded();
    }

    @Override protected InviteToClassPresenter createPresenter() {
        return new InviteToClassPresenter();
    }

    @Override
    public String getScreenName(Map<String, Object> props) {
        return "group_picker";
    }

    @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Group group = adapter.getItem(position);
        if (group != null) {
            ArrayMap<String, Object> props = new ArrayMap<>();
            // Tracking properties go as key/value pairs, for example key1 = "group_id" and value1
            // = 42 for a group with id 42.
            props.put("key1", "group_id");
            props.put("value1", group.getId());
            // Passing null is fine here because getScreenName ignores its map.
            RemindEventHelper.sendTapEvent(getScreenName(null), "add_group_button", props);

            presenter.onGroupClicked(group);
        }
    }

    @Override public void showListData(List<Group> data) {
        adapter.setData(data);
        // Example: an empty list selects child 2, the empty view; three groups select child 1, the
        // list.
        listOrEmpty.setDisplayedChild(data.size() > 0 ? SHOW_LIST : SHOW_EMPTY);
    }

    @Override public void close() {
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    @Override public void showInviteConfirmation(Group group) {
        // When the contact is null or isTransactionSafe returns false, nothing is stored and
        // groupId keeps its earlier value.
        if (abContact != null && isTransactionSafe()) {
            groupId = group.getId();
            groupName = group.getClassName();
            // The stored groupId is read later by onContactInfoSelected, so this must run before a
            // contact point is chosen.
            presenter.dialog(abContact, groupName, groupId, false);
        }
    }

    @Override public void displayConfirmationDialog(Bundle bundle, String groupName, String contactName, String
        contactData) {
        // NO OP
    }

    @Override public void displayMultipleContactsDialog(Bundle bundle) {
        RemindEventHelper.sendViewEvent("contacts_picker");
        RedesignedContactInviteFragment contactInviteFragment = new RedesignedContactInviteFragment();
        contactInviteFragment.setArguments(bundle);
        // Targeting this fragment with request code 0 lets the dialog reach it as the
        // OnContactMethodSelectedListener it implements.
        contactInviteFragment.setTargetFragment(this, 0);
        contactInviteFragment.show(getFragmentManager(), null);
    }

    @Override public void onContactInfoSelected(String contactInfo, String lookupKey) {
        RemindEventHelper
            .sendTapEvent("contacts_picker", "contact_point_button",
                PeopleFragment.createPropertiesWithContactInfo(contactInfo));
        // Uses the groupId saved by the last showInviteConfirmation; it is still 0 if that never
        // stored one.
        presenter.inviteConfirmed(groupId, contactInfo, lookupKey);
    }
}
