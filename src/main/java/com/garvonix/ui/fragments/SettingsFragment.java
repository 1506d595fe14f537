/*
 * Builds the settings menu screen and sends each row tap to a destination. onCreateView wires each
 * row to this fragment's onClick through a TrackableClickListener carrying a label. It hides the
 * chat row for non-teachers and the share row for students who fail the age check. onClick swaps
 * the main content through the host's MainFragmentModifier for account, notifications, about and
 * help, and starts activities for chat settings and sharing. The share path asks the server for
 * leads; when none is uninvited or the request fails, it falls through to
 * loadPrimaryOrgAndDirectAdd, which loads a group and opens the address book invite screen.
 */
package com.garvonix.ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garvonix.R;
import com.garvonix.android.views.EnhancedButton;
import com.garvonix.loaders.DataLoaded;
import com.garvonix.loaders.LoaderFactory;
import com.garvonix.model.ApiErrorCode;
import com.garvonix.model.Group;
import com.garvonix.model.Lead;
import com.garvonix.model.UserRole;
import com.garvonix.network.API;
import com.garvonix.network.requests.RemindRequest;
import com.garvonix.singletons.PromptPrefs;
import com.garvonix.ui.TrackableClickListener;
import com.garvonix.ui.activities.AddressBookInviteActivity;
import com.garvonix.ui.activities.ChatSettingsActivity;
import com.garvonix.ui.activities.MainFragmentModifier;
import com.garvonix.ui.activities.TYMKActivity;
import com.garvonix.utils.PermissionManager;
import com.garvonix.utils.ResUtil;
import com.garvonix.utils.UserUtils;
import com.garvonix.utils.ViewFinder;

import java.util.Map;

/**
 * Fragment to handle choosing the My Account, Notification Settings, About, Help
 */
public class SettingsFragment extends BaseFragment implements View.OnClickListener {

    public static final String TAG = SettingsFragment.class.getSimpleName();

    /**
     * Host activity cast in onAttach; every fragment swap in onClick goes through it, so it must
     * be set before any row is tapped.
     */
    private MainFragmentModifier fragmentModifier;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Throws ClassCastException if the host activity does not implement MainFragmentModifier,
        // so this fragment only works inside such a host.
        fragmentModifier = (MainFragmentModifier) activity;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        setTitle(ResUtil.getString(R.string.title_activity_account_settings));
        View view = inflater.inflate(R.layout.fragment_settings, container, false);

        ViewFinder.byId(view, R.id.settings_my_account).setOnClickListener(new TrackableClickListener(this, this, "account"));
        ViewFinder.byId(view, R.id.settings_notifications).setOnClickListener(new TrackableClickListener(this, this, "notifications"));

        View chatSettingsButton = ViewFinder.byId(view, R.id.settings_chat);

        // Only teachers see the chat row; for every other role it is GONE and gets no listener in
        // this branch.
        if (UserUtils.getUserRole() == UserRole.TEACHER) {
            chatSettingsButton.setVisibility(View.VISIBLE);
            chatSettingsButton.setOnClickListener(new TrackableClickListener(this, this, "chat"));
        } else {
            chatSettingsButton.setVisibility(View.GONE);
        }

        ViewFinder.byId(view, R.id.settings_about).setOnClickListener(new TrackableClickListener(this, this, "about"));
        ViewFinder.byId(view, R.id.settings_help).setOnClickListener(new TrackableClickListener(this, this, "help"));

        EnhancedButton loveRemind = ViewFinder.byId(view, R.id.settings_share_love);

        // The share row is hidden only when both hold: the user is a student and isUser13YearsOld
        // returns false; teachers, and students passing the check, see it.
        if (UserUtils.getUserRole() == UserRole.STUDENT && !UserUtils.isUser13YearsOld())
        {
            loveRemind.setVisibility(View.GONE);
        } else {
            loveRemind.setVisibility(View.VISIBLE);
            loveRemind.setOnClickListener(new TrackableClickListener(this, this, "love_remind"));
        }

        // love remind
        ViewFinder.byId(view, R.id.settings_share_love).setOnClickListener(new TrackableClickListener(this, this, "love_remind"));

        // chat settings

        ViewFinder.byId(view, R.id.settings_chat).setOnClickListener(new TrackableClickListener(this, this, "chat_settings"));

        return view;
    }

    @Override
    public String getScreenName(Map<String, Object> extra) {
        return "settings";
    }

    @Override
    public void onClick(View view) {
        // Each case keys on the view id, so a row reaches its branch only if its id here matches
        // the id it was wired on in onCreateView.
        switch (view.getId()) {
            case R.id.settings_my_account:
                AccountFragment accountFragment = new AccountFragment();
                fragmentModifier.replaceMainFragment(accountFragment, "Account fragment", true);
                break;
            case R.id.settings_notifications:
                NotificationFragment notificationFragment = new NotificationFragment();
                fragmentModifier.replaceMainFragment(notificationFragment, "NotificationSettingFragment", true);
                break;
            case R.id.settings_chat:
                // Chat settings opens a separate activity rather than replacing the main fragment,
                // so it does not go through fragmentModifier.
                startActivity(new Intent(getActivity(), ChatSettingsActivity.class));
                break;
            case R.id.settings_about:
                AboutFragment aboutFragment = new AboutFragment();
                fragmentModifier.replaceMainFragment(aboutFragment, "AboutFragment", true);
                break;
            case R.id.settings_help:
                HelpFragment helpFragment = new HelpFragment();
                fragmentModifier.replaceMainFragment(helpFragment, "HelpFragment", true);
                break;
            case R.id.settings_share_love:
                // The named prompt is dismissed before any network work, so it is cleared even if
                // the request later fails.
                PromptPrefs.getInstance().dismissPrompt("6.11.tymk_badge");
                final Long orgId = UserUtils.getPrimaryOrganizationId();

                // A null or non-positive id, such as 0, skips the leads request entirely and shows
                // the generic share options instead.
                if (orgId == null || orgId <= 0) {
                    getActionBarActivity().showShareOptions();
                    return;
                }

                API.v2().leads().getLeads(new RemindRequest.OnResponseSuccessListener<Lead[]>() {
                    @Override
                    public void onResponseSuccess(int statusCode, Lead[] response, Bundle extras) {

                        boolean invitable = false;

                        // Stops at the first lead not yet invited; an empty array leaves invitable
                        // false, as does an array where every lead is invited.
                        for (Lead lead : response) {
                            if (lead.isInvited()) continue;

                            invitable = true;
                            break;
                        }

                        // The invite screen opens only when the fragment can still run
                        // transactions and at least one lead is invitable. Otherwise, including
                        // when the fragment is no longer transaction safe, control goes to the
                        // direct-add path, which checks transaction safety again itself.
                        if (SettingsFragment.this.isTransactionSafe() && invitable) {
                            Intent intent = TYMKActivity.newIntent("account_share_remind");
                            startActivity(intent);
                        } else {
                            // catch case where everyone is already invited.
                            loadPrimaryOrgAndDirectAdd();
                        }
                    }
                }, new RemindRequest.OnResponseFailListener() {
                    @Override
                    public void onResponseFail(int statusCode, ApiErrorCode apiError, String message, Map<String, String> fieldErrors) {
                        // fall back to direct add if the leads request fails for any reason.
                        loadPrimaryOrgAndDirectAdd();
                    }
                });
                break;
        }
    }

    /**
     * Loads a Staff Class and starts a direct add session. This will only happen on the primary organization.
     */
    public void loadPrimaryOrgAndDirectAdd() {
        // A null or non-positive primary organization id returns without loading or showing
        // anything, unlike onClick, which shows share options in that case.
        final Long orgId = UserUtils.getPrimaryOrganizationId();

        if (orgId == null || orgId <= 0) {
            return;
        }

        DataLoaded<Group> groupDataLoaded = new DataLoaded<Group>() {
            @Override
            public void onDataLoaded(Group data) {
                // When the loader yields null, share options are shown instead; the else-if branch
                // is reached only with non-null data, so data.getId() below never sees null.
                if (SettingsFragment.this.isTransactionSafe() && data == null) {

                    getActionBarActivity().showShareOptions();

                } else if (isTransactionSafe()) {
                    // Without the contacts permission the callback returns and nothing is shown;
                    // this method does not request the permission itself.
                    if (!PermissionManager.getInstance().isPermissionEnabled(getActivity(), PermissionManager.PermissionReq.CONTACTS)) {
                        return;
                    }

                    Intent intent = AddressBookInviteActivity.makeIntent(data.getId());
                    startActivity(intent);
                }
            }
        };

        // The loader is built for the org id with the callback above and run through
        // runOneTimeOnly; the callback guards each UI step with isTransactionSafe.
        LoaderFactory.getInstance().staffClassFor(
                orgId,
                groupDataLoaded
        ).runOneTimeOnly();
    }
}
