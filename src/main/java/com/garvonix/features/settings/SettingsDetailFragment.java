/*
 * Shows the settings menu, wires each row to this fragment through tracking click listeners, and
 * in onClick routes rows to sub-fragments via the host's MainFragmentModifier, to other
 * activities, or to a share flow. With a positive primary organization id, the share flow fetches
 * leads: any uninvited lead opens the TYMK screen, otherwise, or on failure, it loads that
 * organization's class and shows a direct-add bottom sheet. Without an organization id it shows
 * share options instead. A contacts permission result is passed on to the cached direct-add
 * dialog.
 */
package com.garvonix.features.settings;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garvonix.R;
import com.garvonix.TeacherApp;
import com.garvonix.android.views.EnhancedButton;
import com.garvonix.features.direct_add.DirectAddBottomSheetDialog;
import com.garvonix.loaders.CallBack;
import com.garvonix.loaders.Loaders;
import com.garvonix.model.Group;
import com.garvonix.model.Lead;
import com.garvonix.model.UserRole;
import com.garvonix.network.API;
import com.garvonix.network.RemindRequestException;
import com.garvonix.network.requests.RemindRequest;
import com.garvonix.singletons.PromptPrefs;
import com.garvonix.tracking.RemindEventHelper;
import com.garvonix.ui.TrackableClickListener;
import com.garvonix.ui.activities.MainFragmentModifier;
import com.garvonix.ui.activities.TYMKActivity;
import com.garvonix.ui.fragments.BaseFragment;
import com.garvonix.utils.PermissionManager;
import com.garvonix.utils.ResUtil;
import com.garvonix.utils.UserUtils;
import com.garvonix.utils.ViewFinder;

import java.util.Map;

@Deprecated
public class SettingsDetailFragment extends BaseFragment implements View.OnClickListener {

    public static final String TAG = "SettingsDetailFragment";

    /**
     * Built lazily in loadPrimaryOrgAndDirectAdd and reused; the permission callback also reads it
     * to continue inviting from contacts.
     */
    private DirectAddBottomSheetDialog directAddDialog;

    private MainFragmentModifier fragmentModifier;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement MainFragmentModifier or this cast throws
        // ClassCastException; onClick relies on it for every fragment swap.
        fragmentModifier = (MainFragmentModifier) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        setTitle(ResUtil.getString(R.string.title_activity_account_settings));

        View root = inflater.inflate(R.layout.fragment_settings, container, false);

        ViewFinder.byId(root, R.id.settings_my_account).setOnClickListener(new TrackableClickListener(this, this, "account"));
        ViewFinder.byId(root, R.id.settings_notifications).setOnClickListener(new TrackableClickListener(this, this, "notifications"));
        View chatButton = ViewFinder.byId(root, R.id.settings_chat);
        // Only teachers see the chat row and get its "chat" listener; every other role has it set
        // to GONE.
        if (UserUtils.getUserRole() == UserRole.TEACHER) {
            chatButton.setVisibility(View.VISIBLE);
            chatButton.setOnClickListener(new TrackableClickListener(this, this, "chat"));
        }else {
            chatButton.setVisibility(View.GONE);
        }
        ViewFinder.byId(root, R.id.settings_about).setOnClickListener(new TrackableClickListener(this, this, "about"));
        ViewFinder.byId(root, R.id.settings_help).setOnClickListener(new TrackableClickListener(this, this, "help"));

        EnhancedButton shareLoveView = ViewFinder.byId(root, R.id.settings_share_love);

        // Hidden only for students for whom isUser13YearsOld returns false; any other role or age
        // sees it.
        if ((UserUtils.getUserRole() == UserRole.STUDENT) && !UserUtils.isUser13YearsOld()) {
            shareLoveView.setVisibility(View.GONE);
        }else{
            shareLoveView.setVisibility(View.VISIBLE);
            shareLoveView.setOnClickListener(new TrackableClickListener(this,this,"love_remind"));
        }
        ViewFinder.byId(root, R.id.settings_share_love).setOnClickListener(new TrackableClickListener(this, this, "love_remind"));
        ViewFinder.byId(root, R.id.settings_chat).setOnClickListener(new TrackableClickListener(this, this, "chat_settings"));
        ViewFinder.byId(root, R.id.settings_rate_remind).setOnClickListener(new TrackableClickListener(this, this, "rate_remind"));
        return root;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Each fragment row swaps the main fragment through the host, passing a tag string for
            // that fragment.
            case R.id.settings_my_account:
                SettingsFragment accountFragment = new SettingsFragment();
                fragmentModifier.replaceMainFragment(accountFragment, "Account fragment", true);
                break;
            case R.id.settings_notifications:
                NotificationFragment notificationSettingsFragment = new NotificationFragment();
                fragmentModifier.replaceMainFragment(notificationSettingsFragment, "NotificationSettingFragment", true);
                break;
            case R.id.settings_chat:
                startActivity(new Intent(getActivity(), ChatSettingsActivity.class));
                break;
            case R.id.settings_share_love:
                // The badge prompt is dismissed before any network call, so it clears even if the
                // leads request fails.
                PromptPrefs.dismissPrompt("6.11.tymk_badge");
                final Long defaultOrgId = UserUtils.getPrimaryOrganizationId();
                // A null, zero or negative id counts as having no primary organization, so the
                // user gets the plain share options.
                if (defaultOrgId != null && defaultOrgId > 0l) {
                    API.v2().leads().getLeads(new RemindRequest.OnResponseSuccessListener<Lead[]>() {
                        @Override
                        public void onResponseSuccess(int code, Lead[] response, Bundle additionalData) {
                            boolean foundInvitable = false;
                            for (Lead lead : response) {
                                // one lead not yet invited is enough
                                if(!lead.isInvited()){
                                    foundInvitable = true;
                                    break;
                                }
                            }
                            // If the fragment is not transaction safe, control still goes to
                            // loadPrimaryOrgAndDirectAdd, whose callback checks again and shows
                            // nothing.
                            if (isTransactionSafe() && foundInvitable) {
                                startActivity(TYMKActivity.newIntent("account_share_remind"));
                            }else {
                                loadPrimaryOrgAndDirectAdd();
                            }
                        }
                    }, new RemindRequest.OnResponseFailListener() {
                        @Override
                        public void onResponseFail(RemindRequestException error) {
                            // A failed leads request takes the same direct-add route as finding no
                            // uninvited lead.
                            loadPrimaryOrgAndDirectAdd();
                        }
                    });
                } else {
                    getActionBarActivity().showShareOptions();
                }
                break;
            case R.id.settings_rate_remind:
                rateApp();
                break;
            case R.id.settings_about:
                AboutFragment aboutFragment = new AboutFragment();
                fragmentModifier.replaceMainFragment(aboutFragment, "AboutFragment", true);
                break;
            case R.id.settings_help:
                HelpFragment helpFragment = new HelpFragment();
                fragmentModifier.replaceMainFragment(helpFragment, "HelpFragment", true);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            // Only request code 2 is handled. Invite-from-contacts opens only if every requested
            // permission was granted and directAddDialog exists (it does not after the fragment is
            // recreated).
            case PermissionManager.PERMISSION_READ_CONTACTS:
                // Permission events are fired for every result, whether or not it was granted.
                RemindEventHelper.firePermissionResultEvents(permissions, grantResults);
                if (directAddDialog != null && PermissionManager.getInstance().allPermissionsGranted(permissions, grantResults)) {
                    directAddDialog.showInviteFromContacts();
                }
                break;
        }
    }

    /**
     * Loads the class for the primary organization and shows the direct-add sheet for it, or share
     * options when no group comes back. With no valid organization id it returns without loading,
     * so the callback never runs.
     */
    public void loadPrimaryOrgAndDirectAdd() {
        CallBack<Group> directAddCallback = new CallBack<Group>() {
            @Override
            public void onDataLoaded(Group group) {
                // The group may arrive after the fragment has left its activity; this check skips
                // all UI in that case.
                if (isTransactionSafe()) {
                    if (group == null) {
                        getActionBarActivity().showShareOptions();
                    } else {
                        // The dialog is built with the first group loaded and reused afterwards,
                        // even if a later load returns a different group.
                        if (directAddDialog == null) {
                            boolean source = false;
                            directAddDialog = new DirectAddBottomSheetDialog(SettingsDetailFragment.this, group.getId(), group.getName(), source);
                        }
                        directAddDialog.show();
                    }
                }
            }
        };
        final Long defaultOrgId = UserUtils.getPrimaryOrganizationId();
        if (defaultOrgId != null && defaultOrgId > 0l) {
            Loaders.make().orgClassFor(defaultOrgId, directAddCallback).runOneTimeOnly();
        }
    }

    @Override
    public String getScreenName(Map<String, Object> analyticsAttributes) {
        // A fixed screen name; analyticsAttributes is left unchanged.
        return "settings";
    }

    /**
     * Launches Google Play Store to leave a rating of the Remind app.
     */
    private void rateApp() {
        // Skips the launch entirely when a fragment transaction would not be safe.
        if (isTransactionSafe()) {
            try {
                // Tries the market URI first; if no activity can handle it, the catch opens the
                // web URL instead.
                startActivity(new Intent(Intent.ACTION_VIEW, TeacherApp.getMarketURI()));
            } catch (ActivityNotFoundException anfe) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(TeacherApp.getMarketURL())));
            }
        }
    }
}
