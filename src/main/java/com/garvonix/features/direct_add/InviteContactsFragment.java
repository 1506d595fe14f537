/*
 * Shows the device's address-book contacts in a list and passes taps to an
 * InviteContactsPresenter, which it builds from the group id in its arguments. The presenter
 * decides what happens next and calls back through the InviteContactsViewer methods here to fill
 * the list, mark or unmark rows, open the disclaimer, chooser or consent screens, show Next, and
 * close. The disclaimer dialog and the contact chooser both get this fragment as their target, and
 * their results arrive in onApprove and onContactInfoSelected. Calls that open dialogs, start
 * activities or finish the activity run only when isTransactionSafe() is true.
 */
package com.garvonix.features.direct_add;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garvonix.R;
import com.garvonix.android.views.EnhancedButton;
import com.garvonix.features.nux.NuxActivity;
import com.garvonix.model.AndroidContact;
import com.garvonix.models.Group;
import com.garvonix.network.RemindRequestException;
import com.garvonix.ui.fragments.BaseMvpFragment;
import com.garvonix.ui.fragments.ConfirmationDialogFragment;
import com.garvonix.ui.fragments.ContactInviteFragment;
import com.garvonix.ui.fragments.DirectAddConsentFragment;
import com.garvonix.ui.listeners.OnItemClickListener;
import com.garvonix.utils.Crash;
import com.garvonix.utils.ResUtil;
import com.garvonix.utils.ViewFinder;

import java.util.List;
import java.util.Map;

public class InviteContactsFragment extends BaseMvpFragment<InviteContactsPresenter> implements InviteContactsViewer,
        ConfirmationDialogFragment.UserSelectionListener, ContactInviteFragment.OnContactMethodSelectedListener {
    public static final String TAG = InviteContactsFragment.class.getSimpleName();

    /**
     * Argument keys written by newInstance and read back in createPresenter and in the Next
     * button's click handler.
     */
    private static final String GROUP_ID = "group_id";
    private static final String IS_FROM_ONBOARDING = "is_from_onboarding";

    private static final String DIRECT_ADD_LEGAL_DIALOG_TAG = "direct_add_legal_dialog_tag";
    /**
     * Request id given to the disclaimer dialog, both as its request id and as its target request
     * code; onApprove reacts only to this value.
     */
    private static final int DIRECT_ADD_LEGAL_CONFIRMATION = 1;
    private AddressBookContactsAdapter adapter;
    private EnhancedButton nextButton;
    private RecyclerView contactList;

    /**
     * The presenter reads the group id and the onboarding flag from these arguments, so the
     * fragment must be created here rather than with a bare constructor.
     */
    public static InviteContactsFragment newInstance(long groupId, boolean isFromOnboarding) {
        InviteContactsFragment f = new InviteContactsFragment();
        Bundle args = new Bundle();
        args.putLong(GROUP_ID, groupId);
        args.putBoolean(IS_FROM_ONBOARDING, isFromOnboarding);
        f.setArguments(args);
        return f;
    }

    @Override
    protected InviteContactsPresenter createPresenter() {
        // Bundle.getLong yields 0 for a missing key, so a fragment built without newInstance fails
        // this check, and valid group ids must be positive.
        long groupId = getArguments().getLong(GROUP_ID);
        Crash.assertTrue(groupId > 0, "Group id is invalid: %s", groupId);
        return new InviteContactsPresenter(groupId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_invite_contacts, container, false);
        contactList = ViewFinder.byId(view, R.id.contact_list);
        nextButton = ViewFinder.byId(view, R.id.next_button);
        contactList.setLayoutManager(new LinearLayoutManager(getActivity(),  LinearLayoutManager.VERTICAL, false));

        setTitle(R.string.pick_from_contacts);
        adapter = new AddressBookContactsAdapter();
        contactList.setAdapter(adapter);
        // A row tap goes to the presenter, which shows the disclaimer, invites at once, or opens
        // the chooser, depending on the disclaimer flag and the contact's details.
        adapter.setListener(new OnItemClickListener<AndroidContact>() {
            @Override
            public void onItemClick(AndroidContact androidContact) {
                presenter.onContactAddClick(androidContact);
            }
        });
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The onboarding flag is read when Next is clicked. True sends the user on to the
                // NUX screen, and false just finishes the activity.
                presenter.onNextButtonClicked(getArguments().getBoolean(IS_FROM_ONBOARDING));
            }
        });
        return view;
    }

    @Override
    public void onContactInfoSelected(String contactInfo, @Nullable String name, String lookupKey) {
        presenter.onContactInfoSelected(contactInfo, name, lookupKey);
    }

    @Override
    public void onApprove(int requestId, Bundle extras) {
        // Only the direct-add disclaimer is handled. Approving it records that the disclaimer was
        // seen and opens the consent screen.
        switch (requestId) {
            case DIRECT_ADD_LEGAL_CONFIRMATION:
                presenter.onDirectAddLegalDisclaimerConfirmed();
                break;
            default:
                break;
        }
    }

    /**
     * Declining does nothing, so the seen flag stays unset and the next contact tap shows the
     * disclaimer again.
     */
    @Override
    public void onCancel(int requestId, Bundle extras) {

    }

    @Override
    public String getScreenName(Map<String, Object> extras) {
        return "invite_contacts";
    }

    /**
     * The presenter calls this only with a non-empty contact list.
     */
    @Override
    public void displayContacts(List<AndroidContact> contacts) {
        adapter.clearAndAddList(contacts);
    }

    /**
     * The group may still be null if it has not loaded yet. The dialog shows anyway, but the Learn
     * more link then does nothing.
     */
    @Override
    public void showDirectAddDisclaimer(final Group group) {
        if (isTransactionSafe()) {
            final String learnMore = ResUtil.getString(R.string.learn_more);
            // The body string takes the Learn more text as its format argument and is parsed as
            // HTML, and that same text is then made clickable.
            String message = String.format(ResUtil.getString(R.string.direct_add_legal_body), learnMore);
            ConfirmationDialogFragment dialog = new ConfirmationDialogFragment.Builder(null)
                    .setTitle(ResUtil.getString(R.string.direct_add_legal_title))
                    .setMessage(Html.fromHtml(message))
                    .setClickableSubstring(learnMore, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // These conditions are checked when the link is clicked, not when the
                            // dialog is built.
                            if (isTransactionSafe() && group != null) {
                                presenter.onLearnMoreClicked(group);
                            }
                        }
                    })
                    .setPositiveButtonText(ResUtil.getString(R.string.add))
                    .setNegativeButtonText(ResUtil.getString(R.string.go_back))
                    .setRequestId(DIRECT_ADD_LEGAL_CONFIRMATION)
                    .build();
            // Targeting this fragment with the same request id lets the Add choice come back to
            // onApprove.
            dialog.setTargetFragment(this, DIRECT_ADD_LEGAL_CONFIRMATION);
            dialog.show(getFragmentManager(), DIRECT_ADD_LEGAL_DIALOG_TAG);
        }
    }

    @Override
    public void showContactInfoChooserDialog(AndroidContact contact) {
        if (isTransactionSafe()) {
            ContactInviteFragment invite = new ContactInviteFragment();
            Bundle data = new Bundle();
            // The contact is passed under contact_key as a Serializable. The chooser is targeted
            // at this fragment, which receives the pick through onContactInfoSelected.
            data.putSerializable("contact_key", contact);
            invite.setArguments(data);
            invite.setTargetFragment(this, 0);
            invite.show(getFragmentManager(), null);
        }
    }

    @Override
    public void markContactAsAdded(String lookupKey) {
        // Rows are marked optimistically, before the invitation request finishes, and
        // unmarkContactAsAdded rolls the mark back if the request fails.
        adapter.markContactAsAdded(lookupKey);
    }

    @Override
    public void unmarkContactAsAdded(String lookupKey) {
        adapter.unmarkContactAsAdded(lookupKey);
    }

    @Override
    public void showError(RemindRequestException error) {
        onResponseFail(error);
    }

    @Override
    public void showDirectAddConsentDialog(Group group) {
        // Opens a separate activity, not a dialog, whose intent depends on whether the group has
        // children. Nothing happens if the group has not loaded.
        if (isTransactionSafe() && group != null) {
            Intent intent = DirectAddConsentFragment.getIntent(group.hasChildren());
            startActivity(intent);
        }
    }

    @Override
    public void showNextButton() {
        // Called after each invite that passes validation, so Next becomes visible once an invite
        // has been attempted.
        nextButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void close() {
        if (isTransactionSafe()) {
            getActivity().finish();
        }
    }

    @Override
    public void closeAndGoToNux() {
        if (isTransactionSafe()) {
            // Used when this screen was reached during onboarding.
            startActivity(NuxActivity.newIntent());
            getActivity().finish();
        }
    }

    @Override
    public void showLearnMore(boolean classHasChildren) {
        if (isTransactionSafe()) {
            // Builds the same intent as showDirectAddConsentDialog, but it is reached from the
            // disclaimer's Learn more link and gets the children flag directly.
            Intent intent = DirectAddConsentFragment.getIntent(classHasChildren);
            startActivity(intent);
        }
    }
}
