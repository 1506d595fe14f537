/*
 * Shows a searchable list of people and address-book contacts, driven by a search field in the
 * host activity's toolbar. Each edit of that field goes through performSearch to
 * PeopleListSearchPresenter, which refills the adapter through showListData and
 * showContactListData. Tapping a person is forwarded to the same presenter, which answers through
 * showChatFailDialog, showExistingChat, showNewChat or goToNewChatScreen. Tapping a contact starts
 * an invite: when persistent prefs flag a single group, a separate InviteToClassPresenter (created
 * in onCreateView, unbound in onDestroy) runs the confirmation or contact-method dialogs, whose
 * callbacks confirm the invite; otherwise InviteToClassActivity is opened.
 */
package com.garvonix.ui.fragments.people;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garvonix.R;
import com.garvonix.TeacherApp;
import com.garvonix.android.views.EnhancedEditText;
import com.garvonix.model.AndroidContact;
import com.garvonix.model.Chat;
import com.garvonix.model.Group;
import com.garvonix.model.PotentialChatMember;
import com.garvonix.model.PotentialChatMemberState;
import com.garvonix.model.RelatedUserSummary;
import com.garvonix.tracking.RemindEventHelper;
import com.garvonix.ui.CroutonWrapper;
import com.garvonix.ui.Trackable;
import com.garvonix.ui.activities.chat.ChatComposeActivity;
import com.garvonix.ui.activities.chat.ChatMessagesListActivity;
import com.garvonix.ui.activities.people.InviteToClassActivity;
import com.garvonix.ui.adapters.ABookContactsAdapter;
import com.garvonix.ui.adapters.ViewFinder;
import com.garvonix.ui.fragments.BaseMvpFragment;
import com.garvonix.ui.fragments.ConfirmationDialogFragment;
import com.garvonix.ui.fragments.InfoDialogFragment;
import com.garvonix.ui.fragments.RedesignedContactInviteFragment;
import com.garvonix.ui.listeners.OnItemClickListener;
import com.garvonix.ui.listeners.ViewPagerTabbedFragment;
import com.garvonix.ui.presenters.InviteToClassPresenter;
import com.garvonix.ui.presenters.PeopleListSearchPresenter;
import com.garvonix.ui.recyclerviews.adapters.PeopleListSearchAdapter;
import com.garvonix.ui.viewers.InviteToClassViewer;
import com.garvonix.ui.viewers.PeopleListSearchViewer;
import com.garvonix.utils.CommonUtils;
import com.garvonix.utils.PermissionManager;
import com.garvonix.utils.ResUtil;
import com.garvonix.utils.SharedPrefUtils;
import com.garvonix.utils.UserUtils;

import de.keyboardsurfer.android.widget.crouton.Configuration;
import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.LifecycleCallback;

import java.util.List;
import java.util.Map;

public class PeopleListSearchFragment extends BaseMvpFragment<PeopleListSearchPresenter> implements Trackable,
        ABookContactsAdapter.OnContactAddListener,
        ConfirmationDialogFragment.UserSelectionListener,
        RedesignedContactInviteFragment.OnContactMethodSelectedListener,
        ViewPagerTabbedFragment, PeopleListSearchAdapter.InviteContactListener,
        InviteToClassViewer, PeopleListSearchViewer, LifecycleCallback {
    public static final String TAG = PeopleListSearchFragment.class.getName();

    /**
     * One adapter holds both people rows and address-book rows; each show method replaces only its
     * own kind of row.
     */
    private PeopleListSearchAdapter remindContactsAdapter;
    private RecyclerView recyclerView;
    /**
     * Belongs to the activity's toolbar, not to this fragment's view, so it outlives the view and
     * its watcher must be removed in onDestroyView.
     */
    private EnhancedEditText searchToolBar;
    private TextWatcher searchWatcher;

    private InviteToClassPresenter inviteToClassPresenter;

    /**
     * Contact remembered by inviteContact in the single-group case so showInviteConfirmation can
     * pass it on; null until such a tap happens.
     */
    private AndroidContact abContact;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_people, container, false);

        recyclerView = ViewFinder.byId(view, R.id.remind_contacts_list_search_results);
        // Person taps go to the presenter; passing this as the second argument routes contact-row
        // invites to inviteContact.
        remindContactsAdapter = new PeopleListSearchAdapter(new OnItemClickListener<PotentialChatMember>() {
            @Override
            public void onItemClick(PotentialChatMember item) {
                presenter.onPotentialChatMemberClicked(item);
            }
        }, this);
        LinearLayoutManager layoutManager =
                new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(remindContactsAdapter);

        // Must be bound before any contact tap, because inviteContact and the dialog callbacks all
        // call into it.
        inviteToClassPresenter = new InviteToClassPresenter();
        inviteToClassPresenter.bindViewer(this);

        // Only changes the hint text: teachers who already granted contacts permission see the
        // people-and-contacts hint; nothing here asks for the permission.
        boolean displayContacts = UserUtils.isTeacher()
                && PermissionManager.getInstance().isPermissionEnabledNoSystemAsk(TeacherApp.getAppContext(),
                PermissionManager.PermissionReq.CONTACTS);

        // Looked up on the activity, so the host activity must have inflated a toolbar holding
        // activity_search_toolbar before this view is created.
        View toolbar = ViewFinder.byId(getActivity(), R.id.toolbar);
        searchToolBar = ViewFinder.byId(toolbar, R.id.activity_search_toolbar);
        searchToolBar.setHint(ResUtil.getString(displayContacts
                ? R.string.search_people_and_contacts : R.string.search_people));
        // Only afterTextChanged does work; it sends the full current text, so each keystroke
        // triggers a search for the whole query.
        searchWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                performSearch(s.toString());
            }
        };
        searchToolBar.addTextChangedListener(searchWatcher);
        // Empty filter fills the list before the user types anything.
        performSearch("");
        return view;
    }

    @Override
    public void onDestroyView() {
        // Without removal, later typing in the surviving toolbar field would call the presenter
        // after this view is gone.
        if (searchToolBar != null) {
            searchToolBar.removeTextChangedListener(searchWatcher);
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Pairs with bindViewer in onCreateView; the field is nulled so no later call can reach
        // the unbound presenter.
        inviteToClassPresenter.unbindViewer();
        inviteToClassPresenter = null;
    }

    @Override
    public void onDisplayed() {
    }

    @Override
    public void onRemoved() {
    }

    private void performSearch(String filter) {
        presenter.onSearchChanged(filter);
    }

    @Override
    protected boolean shouldSetRetainInstance() {
        return false;
    }

    @Override
    public long getFragmentId() {
        return 6;
    }

    @Override
    public void onReselected() {

    }

    @Override
    public String getScreenName(Map<String, Object> properties) {
        return "people_search";
    }

    /**
     * With one group, the contact is stashed and a confirmation follows; otherwise the class
     * picker opens with request code 5, started on the activity, so the result goes to the
     * activity's onActivityResult rather than this fragment's.
     */
    @Override
    public void inviteContact(AndroidContact contact) {
        if (isTransactionSafe()) {
            RemindEventHelper.sendTapEvent(this, "contact_row");

            boolean isOnlyOne = SharedPrefUtils.PERSISTENT_PREFS.getBoolean("user_has_only_one_group");
            if (isOnlyOne) {
                abContact = contact;
                // Null is fine because showInviteConfirmation ignores its argument and reads the
                // group from prefs.
                showInviteConfirmation(null);
            } else {
                Intent intent = InviteToClassActivity.newIntent(contact);
                getActivity().startActivityForResult(intent, 5);
            }
        }
    }

    @Override
    public void showContactListData(List<AndroidContact> contacts) {
        remindContactsAdapter.clearAndAddDataAddressBookContacts(contacts);
    }

    @Override
    public void showListData(List<PotentialChatMember> potentialChatMembers, String query) {
        remindContactsAdapter.clearAndAddRemindContacts(potentialChatMembers);
    }

    @Override
    public void showListData(List<Group> groups) {
        //do nothing
    }

    /**
     * Builds a full-height crouton from its own layout and shows it with fade animations; nothing
     * is closed here.
     */
    @Override
    public void close() {
        if (isTransactionSafe()) {
            View view = View.inflate(getContext(), R.layout.view_crouton_contact_invited, null);
            // View.inflate with a null parent gives no layout params, so the fallback branch is
            // the usual path.
            ViewGroup.LayoutParams params = view.getLayoutParams();
            if (params == null) {
                params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
            } else {
                params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            view.setLayoutParams(params);
            final Crouton crouton = CroutonWrapper.make(getActivity(), view);
            crouton.setConfiguration(new Configuration.Builder()
                    .setInAnimation(R.anim.fade_in)
                    .setOutAnimation(R.anim.fade_out)
                    .build());
            CroutonWrapper.getInstance().show(crouton);
        }
    }

    @Override
    public void showInviteConfirmation(Group group) {
        if (isTransactionSafe()) {
            // Id and name of the single group are read from persistent prefs, the same keys
            // onContactInfoSelected reads.
            long groupId = SharedPrefUtils.PERSISTENT_PREFS
                    .getLong("single_group_class_id");
            String groupName = SharedPrefUtils.PERSISTENT_PREFS
                    .getString("single_group_class_name");

            inviteToClassPresenter.dialog(abContact, groupName, groupId, true);
        }
    }

    @Override
    public void displayConfirmationDialog(Bundle extras,
                                          String groupName,
                                          String contactName,
                                          String contactInfo) {
        RemindEventHelper.sendViewEvent("contacts_single_group_ask");
        // Request id 0 is the one case onApprove handles; the appended extras carry contact_info,
        // group_id and lookup_key back to it.
        ConfirmationDialogFragment fragment = new ConfirmationDialogFragment.Builder
                ("confirm_move")
                .appendArguments(extras)
                .setTitle(CommonUtils.getText(R.string.confirm_invite_title, contactName, groupName))
                .setMessage(CommonUtils.getText(R.string.confirm_invite_subtitle_with_detail, contactInfo))
                .setRequestId(0)
                .build();
        // Target fragment makes the dialog report onApprove and onCancel to this fragment.
        fragment.setTargetFragment(this, 0);
        fragment.show(getFragmentManager(), "confirm_move");
    }

    @Override
    public void displayMultipleContactsDialog(Bundle extras) {
        RemindEventHelper.sendViewEvent("contacts_picker");
        RedesignedContactInviteFragment fragment = new RedesignedContactInviteFragment();
        fragment.setArguments(extras);
        // Its selection comes back through onContactInfoSelected on this fragment.
        fragment.setTargetFragment(this, 0);
        fragment.show(getFragmentManager(), null);
    }

    @Override
    public void onApprove(int requestId, Bundle extras) {
        // Only request id 0 triggers an invite; any other id does nothing.
        switch (requestId) {
            case 0: {
                String contactInfo = extras.getString("contact_info");
                RemindEventHelper.sendTapEvent("contacts_single_group_ask", "yes",
                        PeopleFragment.createPropertiesWithContactInfo(contactInfo));
                inviteToClassPresenter.inviteConfirmed(
                        extras.getLong("group_id"),
                        contactInfo,
                        extras.getString("lookup_key"));
            }
            break;
        }
    }

    @Override
    public void onCancel(int requestId, Bundle extras) {
        // Logged as a refusal for every request id, since it is not checked.
        RemindEventHelper.sendTapEvent("contacts_single_group_ask", "no", null);
    }

    @Override
    public void onContactInfoSelected(String details, String lookupKey) {
        if (isTransactionSafe()) {
            RemindEventHelper.sendTapEvent("contacts_picker", "contact_point_button",
                    PeopleFragment.createPropertiesWithContactInfo(details));
            // Group id comes from prefs, not from the dialog extras as in onApprove.
            long groupId = SharedPrefUtils.PERSISTENT_PREFS
                    .getLong("single_group_class_id");
            inviteToClassPresenter.inviteConfirmed(groupId, details, lookupKey);
        }
    }

    @Override
    protected PeopleListSearchPresenter createPresenter() {
        return new PeopleListSearchPresenter();
    }

    @Override
    protected void setProgressIndicator(boolean active) {

    }

    @Override
    public void setFilterString(String filterString) {

    }

    @Override
    public void showChatFailDialog(PotentialChatMemberState state, String username) {
        if (isTransactionSafe()) {
            // May return null for some states, in which case no dialog appears.
            InfoDialogFragment fragment = InfoDialogFragment.buildChatFailDialog(state, username);
            if (fragment != null) {
                fragment.show(getFragmentManager(), null);
            }
        }
    }

    @Override
    public void showExistingChat(Chat chat) {
        // Activity is read before the safety check; the host is finished after launch so back does
        // not return to this search.
        Activity activity = getActivity();
        if (isTransactionSafe()) {
            Intent i = ChatMessagesListActivity.existingChatIntent(chat.getUuid());
            activity.startActivity(i);
            activity.finish();
        }
    }

    @Override
    public void showNewChat(Chat chat) {
        Activity activity = getActivity();
        if (isTransactionSafe()) {
            Intent i = ChatMessagesListActivity.newChatIntent(chat);
            activity.startActivity(i);
            activity.finish();
        }
    }

    @Override
    public void goToNewChatScreen(RelatedUserSummary relatedUserSummary) {
        Activity activity = getActivity();
        if (isTransactionSafe()) {
            // Unlike the two chat paths above, the host activity stays open here.
            Intent i = ChatComposeActivity.newIntent(relatedUserSummary);
            activity.startActivity(i);
        }
    }
}
