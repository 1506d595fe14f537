/*
 * Shows one list that mixes people the user can chat with and address-book contacts, or one of
 * several empty-state screens chosen from the user's role and a stored preference flag. The base
 * presenter supplies list data and chat navigation through the viewer callbacks. A second
 * presenter, InviteToClassPresenter, handles inviting a contact into a class. Tapping a contact
 * row either opens a confirmation dialog, when the user has a single class, or opens
 * InviteToClassActivity. A data event with both list sizes is sent once per created view, after
 * both lists have arrived, and the screen view is sent only when the tab becomes visible.
 */
package com.garvonix.ui.fragments.people;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ViewAnimator;

import com.garvonix.R;
import com.garvonix.android.views.EnhancedTextView;
import com.garvonix.model.AndroidContact;
import com.garvonix.model.Chat;
import com.garvonix.model.Group;
import com.garvonix.model.PotentialChatMember;
import com.garvonix.model.PotentialChatMemberState;
import com.garvonix.model.RelatedUserSummary;
import com.garvonix.model.UserRole;
import com.garvonix.tracking.RemindEventHelper;
import com.garvonix.ui.CroutonWrapper;
import com.garvonix.ui.activities.AddGroupActivity;
import com.garvonix.ui.activities.JoinGroupActivity;
import com.garvonix.ui.activities.chat.ChatComposeActivity;
import com.garvonix.ui.activities.chat.ChatMessagesListActivity;
import com.garvonix.ui.activities.people.InviteToClassActivity;
import com.garvonix.ui.activities.people.PeopleListSearchActivity;
import com.garvonix.ui.adapters.ABookContactsAdapter;
import com.garvonix.ui.adapters.ViewFinder;
import com.garvonix.ui.fragments.BaseMvpFragment;
import com.garvonix.ui.fragments.ConfirmationDialogFragment;
import com.garvonix.ui.fragments.InfoDialogFragment;
import com.garvonix.ui.fragments.RedesignedContactInviteFragment;
import com.garvonix.ui.listeners.AddContactsBannerListener;
import com.garvonix.ui.listeners.OnItemClickListener;
import com.garvonix.ui.listeners.PeopleListAdapterListener;
import com.garvonix.ui.listeners.ViewPagerTabbedFragment;
import com.garvonix.ui.presenters.InviteToClassPresenter;
import com.garvonix.ui.presenters.PeopleListSearchPresenter;
import com.garvonix.ui.recyclerviews.adapters.PeopleListAdapter;
import com.garvonix.ui.viewers.InviteToClassViewer;
import com.garvonix.ui.viewers.PeopleListSearchViewer;
import com.garvonix.utils.CommonUtils;
import com.garvonix.utils.ResUtil;
import com.garvonix.utils.SharedPrefUtils;
import com.garvonix.utils.UserUtils;

import de.keyboardsurfer.android.widget.crouton.Configuration;
import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.LifecycleCallback;

import java.util.List;
import java.util.Map;

/**
 * Implements many listener and viewer interfaces so that this one fragment can be the callback
 * target for the list adapter, both presenters, the confirmation and contact-picker dialogs, and
 * Crouton.
 */
public class PeopleFragment extends BaseMvpFragment<PeopleListSearchPresenter>
        implements ABookContactsAdapter.OnContactAddListener, ConfirmationDialogFragment.UserSelectionListener, RedesignedContactInviteFragment.OnContactMethodSelectedListener, AddContactsBannerListener, PeopleListAdapterListener, ViewPagerTabbedFragment, PeopleListAdapter.InviteContactListener, InviteToClassViewer, PeopleListSearchViewer, LifecycleCallback {

    public static final String PEOPLE_TAB_SCREEN_NAME = "people";
    public static final String PEOPLE_TAB_SEARCH_SCREEN_NAME = "people_search";
    public static final String PEOPLE_TAB_NO_CLASSES_SCREEN_NAME = "people_tab_no_classes";
    public static final String CONTACTS_PICKER_SCREEN_NAME = "contacts_picker";
    public static final String SINGLE_GROUP_CONFIRM_SCREEN_NAME = "contacts_single_group_ask";
    public static final String CONTACT_ROW = "contact_row";
    public static final String CONTACT_POINT_BUTTON = "contact_point_button";
    public static final String TAG = PeopleFragment.class.getName();

    /**
     * These are indices of the list_or_empty ViewAnimator's children, because setDisplayedChild
     * selects a child by position, so they must match the children's order in the layout.
     */
    private static final int DISPLAY_LIST = 0;
    private static final int DISPLAY_CREATE_OR_JOIN_CLASS = 1;
    private static final int DISPLAY_UNDER_13 = 2;
    private EnhancedTextView emptyStateTitle;
    private EnhancedTextView emptyStateSubtitle;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private PeopleListAdapter remindContactsAdapter;
    private ViewAnimator listOrEmpty;
    private EnhancedTextView underThirteenHeader;
    private RelativeLayout inviteToClassBanner;
    private EnhancedTextView createClassButton;
    /**
     * Read once in onCreateView and used for the empty-state wording, the create/join button
     * action and the invite banner, so a role change takes effect only when the view is recreated.
     */
    private boolean isTeacher;
    public static final String GROUP_ID = "group_id";
    public static final String CONTACT_INFO = "contact_info";
    public static final String LOOKUP_KEY = "lookup_key";
    public static final String SUBSCRIBER_ID = "subscriber_id";
    public static final int INVITE_TO_CLASS_REQ_CODE = 5;
    public static final int INVITE_CONFIRM_MOVE = 0;
    public static final String CONFIRM_MOVE_TAG = "confirm_move";
    /**
     * Holds the contact between inviteContact and showInviteConfirmation on the single-group path,
     * because showInviteConfirmation receives only a null group.
     */
    private AndroidContact abContact;
    private InviteToClassPresenter inviteToClassPresenter;
    /**
     * Set to true in onCreateView and cleared after the first counts event, so each created view
     * reports the contact and member counts at most once.
     */
    private boolean needsToSendData;


    public static PeopleFragment newInstance() {
        return new PeopleFragment();
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_people, container, false);

        isTeacher = UserUtils.isTeacher();
        listOrEmpty = ViewFinder.byId(view, R.id.list_or_empty);
        createClassButton = ViewFinder.byId(view, R.id.contacts_list_create_class_button);

        emptyStateTitle = ViewFinder.byId(view, R.id.contacts_list_empty_title);
        emptyStateSubtitle = ViewFinder.byId(view, R.id.contacts_list_empty_subtitle);
        underThirteenHeader = ViewFinder.byId(view, R.id.child_contacts_header);
        inviteToClassBanner = ViewFinder.byId(view, R.id.invite_to_class_banner);


        // Teachers and non-teachers share the same empty-state views, and only the texts and the
        // button target differ.
        if (isTeacher) {
            emptyStateTitle.setText(ResUtil.getString(R.string.you_need_a_class_first));
            emptyStateSubtitle.setText(ResUtil.getString(R.string.get_started_first_class));
            createClassButton.setText(ResUtil.getString(R.string.groups_list_add_class));
        } else {
            emptyStateTitle.setText(ResUtil.getString(R.string.groups_list_add_empty));
            emptyStateSubtitle.setText(ResUtil.getString(R.string.groups_list_join_empty_non_teacher));
            createClassButton.setText(ResUtil.getString(R.string.groups_list_join_class));
        }


        // Row clicks are forwarded to the base presenter, and this fragment is passed for the
        // adapter's other listener parameters.
        remindContactsAdapter = new PeopleListAdapter(new OnItemClickListener<PotentialChatMember>() {
            @Override
            public void onItemClick(PotentialChatMember item) {
                presenter.onPotentialChatMemberClicked(item);
            }
        }, this, this, this);

        recyclerView = ViewFinder.byId(view, R.id.remind_contacts_list_search_results);
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(remindContactsAdapter);

        // Created and bound with each new view and unbound in onDestroy, which makes this fragment
        // the viewer for the invite flow.
        inviteToClassPresenter = new InviteToClassPresenter();
        inviteToClassPresenter.bindViewer(this);

        createClassButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button uses the cached isTeacher value, so teachers go to create a class and
                // everyone else goes to join one, each after a tap event.
                if (isTeacher) {
                    RemindEventHelper.sendTapEvent(PEOPLE_TAB_NO_CLASSES_SCREEN_NAME, "create_class_button", null);
                    startActivity(AddGroupActivity.getIntent(true));
                } else {
                    RemindEventHelper.sendTapEvent(PEOPLE_TAB_NO_CLASSES_SCREEN_NAME, "join_class_button", null);
                    startActivity(JoinGroupActivity.makeIntent(null));
                }
            }
        });

        // Resetting this for each new view lets the counts event fire again after the view is
        // recreated.
        needsToSendData = true;

        // The screen is chosen here before the first data arrives, and the choice is checked again
        // on every resume.
        checkEmptyView();

        return view;
    }

    /**
     * Picks the displayed child from role and the stored "user_need_initial_check" value, which
     * defaults to -1 when unset. For teachers, a value of 1 selects the create-class screen. A
     * student who is a child always gets the under-13 screen. Everyone else gets the join screen
     * for a value of 2. Any other value shows the list, so a teacher with a stored 2 sees the
     * list.
     */
    private void checkEmptyView() {
        if (isTeacher) {
            if (SharedPrefUtils.USER_PREFS.getInt("user_need_initial_check", -1) == 1) {
                listOrEmpty.setDisplayedChild(DISPLAY_CREATE_OR_JOIN_CLASS);
            } else {
                listOrEmpty.setDisplayedChild(DISPLAY_LIST);
            }
        } else if (UserUtils.getUserRole() == UserRole.STUDENT && UserUtils.isUserChild()) {
            listOrEmpty.setDisplayedChild(DISPLAY_UNDER_13);
            // The second drawable argument is the top position, so the cake icon appears above the
            // header text.
            underThirteenHeader.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.birthday_cake, 0, 0);
        }
        // non-teacher and no class it has the same UI with teacher no class except wording
        else {
            if (SharedPrefUtils.USER_PREFS.getInt("user_need_initial_check", -1) == 2) {
                listOrEmpty.setDisplayedChild(DISPLAY_CREATE_OR_JOIN_CLASS);
            } else {
                listOrEmpty.setDisplayedChild(DISPLAY_LIST);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Running this again on resume lets a stored flag that changed while another activity was
        // in front switch the screen when the user returns.
        checkEmptyView();
        // show all pcm data when this page is shown
        presenter.onSearchChanged("");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        inviteToClassPresenter.unbindViewer();
        inviteToClassPresenter = null;
    }

    /**
     * Left empty on purpose, so that resuming does not log a screen view for a tab the user may
     * not be looking at.
     */
    @Override
    public void sendScreenViewEventOnResume() {
        //do  nothing. we will send it ourselves when the tab is shown.
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Calls the base class's resume-time screen-view logic instead, but only when the tab
        // becomes visible to the user.
        if (isVisibleToUser) {
            super.sendScreenViewEventOnResume();
        }
    }

    @Override
    protected PeopleListSearchPresenter createPresenter() {
        return new PeopleListSearchPresenter();
    }


    @Override
    public void showListData(List<PotentialChatMember> potentialChatMembers, String queryString) {
        if (potentialChatMembers != null) {
            // The invite banner shows only for a teacher whose member list is empty. A non-teacher
            // never sees it, and a teacher with at least one member does not either.
            inviteToClassBanner.setVisibility(isTeacher && potentialChatMembers.isEmpty() ? View.VISIBLE : View.GONE);
            remindContactsAdapter.clearAndAddRemindContacts(potentialChatMembers);
            // showContactListData makes the same check, so whichever list arrives second sends the
            // counts. The needsToSendData flag keeps later refreshes, such as the one in onResume,
            // from sending them again.
            if (presenter.abDataAndPcmDataOut()) {
                //track it only when both are ready
                sendAbAndPcmData();
            }
        }
    }

    @Override
    public void showChatFailDialog(PotentialChatMemberState reason, String memberName) {
        // When isTransactionSafe() is false the dialog is dropped, not queued, and a null dialog
        // from the builder shows nothing.
        if (isTransactionSafe()) {
            InfoDialogFragment infoDialogFragment = InfoDialogFragment.buildChatFailDialog(reason, memberName);
            if (infoDialogFragment != null) {
                infoDialogFragment.show(getFragmentManager(), null);
            }
        }
    }

    @Override
    public void showExistingChat(Chat chat) {
        // getActivity() is null while the fragment is detached, and in that case no chat screen is
        // opened.
        Activity context = getActivity();
        if (context != null) {
            Intent intent = ChatMessagesListActivity.existingChatIntent(chat.getUuid());
            context.startActivity(intent);
        }
    }

    @Override
    public void showNewChat(Chat generatedChat) {
        Activity context = getActivity();
        if (context != null) {
            Intent intent = ChatMessagesListActivity.newChatIntent(generatedChat);
            context.startActivity(intent);
        }
    }

    @Override
    public void goToNewChatScreen(RelatedUserSummary withUser) {
        Activity context = getActivity();
        if (isTransactionSafe()) {
            Intent intent = ChatComposeActivity.newIntent(withUser);
            context.startActivity(intent);
        }
    }

    @Override
    public void setFilterString(String queryString) {
        //not needed here
    }

    @Override
    public void onContactAdd(AndroidContact contact) {
        // this fragment sends its own ab vs pcm data.
        // see sendAbAndPcmData()
    }

    @Override
    protected void setProgressIndicator(boolean show) {
        //do nothing
    }

    @Override
    public void onDisplayed() {
    }

    @Override
    public void onRemoved() {

    }

    @Override
    public long getFragmentId() {
        return 6;
    }

    @Nullable
    @Override
    public String getScreenName(Map<String, Object> parsedParams) {
        return PeopleFragment.PEOPLE_TAB_SCREEN_NAME;
    }

    @Override
    public void onReselected() {
    }

    @Override
    public void inviteContact(AndroidContact contact) {
        // The tap is logged and the flow runs only while isTransactionSafe() holds.
        if (isTransactionSafe()) {
            RemindEventHelper.sendTapEvent(this, CONTACT_ROW);
            // A user with only one group skips choosing a class, so the contact is stored and
            // confirmed directly against that group.
            if (SharedPrefUtils.PERSISTENT_PREFS.getBoolean("user_has_only_one_group")) {
                abContact = contact;
                // Passing null is enough because showInviteConfirmation reads the group id and
                // name from the persistent preferences.
                showInviteConfirmation(null);
            } else {
                Intent intent = InviteToClassActivity.newIntent(contact);
                // The activity is started from the hosting Activity with request code 5, so
                // Android returns the result to the Activity's onActivityResult and not to this
                // fragment.
                getActivity().startActivityForResult(intent, INVITE_TO_CLASS_REQ_CODE);
            }
        }
    }

    @Override
    public void onSearchClicked() {
        Activity activity = getActivity();
        if (activity != null) {
            Intent intent = PeopleListSearchActivity.newIntent();
            activity.startActivity(intent);
            // Passing zero for both animation resources turns off the transition, so the search
            // screen appears in place.
            activity.overridePendingTransition(0, 0);
        }
    }

    @Override
    public void showListData(List<Group> groups) {

    }

    @Override
    public void close() {
        if (isTransactionSafe()) {
            // With a null parent the inflated view has no layout params, so new match-parent
            // params are made. Otherwise only the height is forced to match the parent.
            View view = View.inflate(getContext(), R.layout.view_crouton_contact_invited, null);
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            } else {
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            view.setLayoutParams(layoutParams);

            Crouton crouton = CroutonWrapper.make(getActivity(), view);
            // Sets the Crouton to fade in and out with the app's animations.
            crouton.setConfiguration(new Configuration.Builder().setInAnimation(R.anim.fade_in)
                    .setOutAnimation(R.anim.fade_out)
                    .build());
            CroutonWrapper.getInstance().show(crouton);
        }
    }

    @Override
    public void showInviteConfirmation(Group group) {
        if (isTransactionSafe()) {
            // These values are the ones stored for the user's single class and are not taken from
            // the group argument.
            long groupId = SharedPrefUtils.PERSISTENT_PREFS.getLong("single_group_class_id");
            String className = SharedPrefUtils.PERSISTENT_PREFS.getString("single_group_class_name");
            inviteToClassPresenter.dialog(abContact, className, groupId, true);
        }
    }

    @Override
    public void displayConfirmationDialog(Bundle args, String groupName, String contactName, String contactData) {
        RemindEventHelper.sendViewEvent(SINGLE_GROUP_CONFIRM_SCREEN_NAME);

        // The appended args must carry the GROUP_ID, CONTACT_INFO and LOOKUP_KEY entries, because
        // onApprove reads them back from the arguments bundle it receives.
        ConfirmationDialogFragment confirmDialog = new ConfirmationDialogFragment
                .Builder(CONFIRM_MOVE_TAG)
                .appendArguments(args)
                .setTitle(CommonUtils.getText(R.string.confirm_invite_title, contactName, groupName))
                .setMessage(CommonUtils.getText(R.string.confirm_invite_subtitle_with_detail,
                        contactData))
                .setRequestId(INVITE_CONFIRM_MOVE)
                .build();
        // Using this fragment as target with request code INVITE_CONFIRM_MOVE (0) routes the
        // user's answer back to onApprove or onCancel here.
        confirmDialog.setTargetFragment(PeopleFragment.this, INVITE_CONFIRM_MOVE);
        confirmDialog.show(getFragmentManager(), CONFIRM_MOVE_TAG);
    }

    @Override
    public void onApprove(int requestCode, Bundle arguments) {
        // Only INVITE_CONFIRM_MOVE is handled, so an approval with any other request code does
        // nothing.
        switch (requestCode) {
            case INVITE_CONFIRM_MOVE:
                //accept our confirmation
                String contactInfo = arguments.getString(CONTACT_INFO);
                // Logs the "yes" tap with the chosen contact info before the invite is sent.
                RemindEventHelper.sendTapEvent(SINGLE_GROUP_CONFIRM_SCREEN_NAME, "yes", createPropertiesWithContactInfo(contactInfo));
                inviteToClassPresenter.inviteConfirmed(arguments.getLong(GROUP_ID), contactInfo, arguments.getString(LOOKUP_KEY));
        }
    }

    @Override
    public void onCancel(int requestCode, Bundle arguments) {
        // Logs "no" for any request code and sends no invite.
        RemindEventHelper.sendTapEvent(SINGLE_GROUP_CONFIRM_SCREEN_NAME, "no", null);
    }

    @Override
    public void onContactInfoSelected(String contactInfo, String lookupKey) {
        if (isTransactionSafe()) {
            RemindEventHelper.sendTapEvent(CONTACTS_PICKER_SCREEN_NAME, CONTACT_POINT_BUTTON, createPropertiesWithContactInfo(contactInfo));
            // The contact-picker path also uses the stored single-class id, so it depends on that
            // preference having been saved.
            long groupId = SharedPrefUtils.PERSISTENT_PREFS.getLong("single_group_class_id");
            inviteToClassPresenter.inviteConfirmed(groupId, contactInfo, lookupKey);

        }
    }

    @Override
    public void onAddContactsBannerClicked(int index) {
        // Analytics properties follow a numbered pairs format, with "keyN" naming the property and
        // "valueN" holding its value.
        ArrayMap<String, Object> properties = new ArrayMap<>();
        properties.put("key1", "result");
        properties.put("value1", "scroll");
        RemindEventHelper.sendTapEvent(getScreenName(null), "add_contacts_banner", properties);
        // Scrolls to the row position that the banner reports.
        recyclerView.smoothScrollToPosition(index);
    }

    @Override
    public void showContactListData(List<AndroidContact> abContacts) {
        // Replaces the address-book part of the adapter data.
        remindContactsAdapter.clearAndAddDataAddressBookContacts(abContacts);
        if (presenter.abDataAndPcmDataOut()) {
            //track it only when both are ready
            sendAbAndPcmData();
        }
    }

    @Override
    public void displayMultipleContactsDialog(Bundle args) {
        RemindEventHelper.sendViewEvent(CONTACTS_PICKER_SCREEN_NAME);
        // Targeting this fragment lets the picker's selection come back through
        // onContactInfoSelected.
        RedesignedContactInviteFragment contactInviteFragment = new RedesignedContactInviteFragment();
        contactInviteFragment.setArguments(args);
        contactInviteFragment.setTargetFragment(PeopleFragment.this, 0);
        contactInviteFragment.show(getFragmentManager(), null);
    }


    /**
     * Builds the properties map for a contact. For example, the input "x" gives key1 =
     * contact_info and value1 = x.
     */
    public static ArrayMap<String, Object> createPropertiesWithContactInfo(String contactInfo) {
        ArrayMap<String, Object> properties = new ArrayMap<>();
        properties.put("key1", CONTACT_INFO);
        properties.put("value1", contactInfo);
        return properties;
    }

    /**
     * Sends both list sizes in one event. For example, 40 address-book contacts and 3 members give
     * num_contacts = 40 and num_pcm = 3, after which the flag blocks further sends until a new
     * view is created.
     */
    private void sendAbAndPcmData() {
        if (remindContactsAdapter != null && needsToSendData) {
            ArrayMap<String, Object> properties = new ArrayMap<>();
            properties.put("key1", "num_contacts");
            properties.put("value1", remindContactsAdapter.getAbContactsSize());
            properties.put("key2", "num_pcm");
            properties.put("value2", remindContactsAdapter.getRemindContactsSize());

            RemindEventHelper.sendDataEvent(properties);
            needsToSendData = false;
        }
    }

}
