/*
 * Shows the account settings menu and turns each row click into a presenter call, then carries out
 * whatever the presenter asks for through the AccountSettingsListViewer methods. Rows are wired in
 * onCreateView, each wrapped in a TrackableClickListener with a short label. Screens that replace
 * the main fragment go through the host activity, which onAttach casts to MainFragmentModifier.
 * Other screens are started as activities. Navigation methods check isTransactionSafe first,
 * except log out, which only posts an event. The direct-add dialog is kept in a field so a later
 * read-contacts permission result can continue its invite flow.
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
import com.garvonix.events.ForceLogout;
import com.garvonix.features.direct_add.DirectAddBottomSheetDialog;
import com.garvonix.tracking.RemindEventHelper;
import com.garvonix.ui.TrackableClickListener;
import com.garvonix.ui.activities.FragmentShellActivity;
import com.garvonix.ui.activities.MainFragmentModifier;
import com.garvonix.ui.activities.TYMKActivity;
import com.garvonix.ui.fragments.BaseMvpFragment;
import com.garvonix.utils.PermissionManager;
import com.garvonix.utils.ResUtil;
import com.garvonix.utils.ViewFinder;

import java.util.Map;

public class AccountSettingsListFragment extends BaseMvpFragment<AccountSettingsListPresenter> implements AccountSettingsListViewer {

    public static final String TAG = AccountSettingsListFragment.class.getName();

    /**
     * The host activity seen as MainFragmentModifier. It is set in onAttach and cleared in
     * onDetach, so it is null whenever the fragment is detached.
     */
    private MainFragmentModifier fragmentModifier;
    /**
     * Kept so showChatSettingsButton can toggle the row. It is assigned in onCreateView, so
     * visibility calls must come after the view exists.
     */
    private View chatSettingsButton;
    /**
     * Kept so showLoveRemind can toggle the share row. Like chatSettingsButton, it is only set
     * once onCreateView has run.
     */
    private View loveRemind;
    /**
     * Created lazily by the first showDirectAddBottomSheet call and reused after that. The
     * permission callback relies on it to resume the invite.
     */
    private DirectAddBottomSheetDialog directAddDialog;

    /**
     * Builds an intent that hosts this fragment inside FragmentShellActivity with the up arrow
     * shown. Callers start that activity rather than adding the fragment themselves.
     */
    public static Intent getIntent() {
        Intent intent = new FragmentShellActivity.IntentBuilder(AccountSettingsListFragment.class)
                .setDisplayHomeAsUpEnabled(true)
                .build();
        return intent;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if the host activity does not implement
        // MainFragmentModifier, so only such activities can host this fragment.
        fragmentModifier = (MainFragmentModifier) activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the reference keeps a detached fragment from holding on to the old activity.
        fragmentModifier = null;
    }

    @Override
    protected AccountSettingsListPresenter createPresenter() {
        return new AccountSettingsListPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        setTitle(ResUtil.getString(R.string.title_activity_account_settings));

        View rootView = inflater.inflate(R.layout.fragment_account_settings_list_fragment, container, false);
        // Each inner listener only forwards to one presenter method. The outer
        // TrackableClickListener gets this fragment and a label naming the row.
        ViewFinder.byId(rootView, R.id.settings_my_settings).setOnClickListener(new TrackableClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.onMySettingsClicked();
            }
        }, this, "account"));
        ViewFinder.byId(rootView, R.id.settings_notifications).setOnClickListener(new TrackableClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.onNotificationsClicked();
            }
        }, this, "notifications"));
        // This row and loveRemind are the only rows kept in fields, because the presenter can hide
        // them.
        chatSettingsButton = ViewFinder.byId(rootView, R.id.settings_chat);
        chatSettingsButton.setOnClickListener(new TrackableClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.onChatSettingsClicked();
            }
        }, this, "chat"));
        ViewFinder.byId(rootView, R.id.settings_about).setOnClickListener(new TrackableClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.onAboutClicked();
            }
        }, this, "about"));
        ViewFinder.byId(rootView, R.id.settings_help).setOnClickListener(new TrackableClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.onHelpClicked();
            }
        }, this, "help"));
        loveRemind = ViewFinder.byId(rootView, R.id.settings_share_love);
        loveRemind.setOnClickListener(new TrackableClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.loveRemindClicked();
            }
        }, this, "love_remind"));
        ViewFinder.byId(rootView, R.id.settings_rate_remind).setOnClickListener(new TrackableClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.onRateRemindClicked();
            }
        }, this, "rate_remind"));
        ViewFinder.byId(rootView, R.id.settings_log_out).setOnClickListener(new TrackableClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.onLogOutClicked();
            }
        }, this, "log_out"));

        return rootView;
    }

    @Override
    public void onSafeRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            // The result for request code 2 is always reported through RemindEventHelper. Only
            // when every permission was granted does the direct-add dialog go on to the contacts
            // invite. That step is skipped when directAddDialog is null, as after the fragment is
            // recreated, since showDirectAddBottomSheet is the only place it is assigned.
            case PermissionManager.PERMISSION_READ_CONTACTS:
                RemindEventHelper.firePermissionResultEvents(permissions, grantResults);
                if (directAddDialog != null && PermissionManager.getInstance().allPermissionsGranted(permissions, grantResults)) {
                    directAddDialog.showInviteFromContacts();
                }
                break;
            // Any other request code is ignored.
            default:
                break;
        }
    }

    @Override
    public String getScreenName(Map<String, Object> metadata) {
        // The same name is returned for every call; metadata is not read.
        return "settings";
    }

    /**
     * Tries the market URI first. If no installed app can handle it, ActivityNotFoundException is
     * caught and the web URL opens in a browser-capable app instead.
     */
    public void rateApp() {
        if (isTransactionSafe()) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, TeacherApp.getMarketURI()));
            } catch (ActivityNotFoundException e) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(TeacherApp.getMarketURL())));
            }
        }
    }

    @Override
    public void showShareOptions() {
        // Delegates to the host activity's share options and, unlike the navigation methods, does
        // not check isTransactionSafe.
        getActionBarActivity().showShareOptions();
    }

    @Override
    public void showDirectAddBottomSheet(Long groupId, String groupName) {
        // Once the dialog exists, later groupId and groupName values are ignored. For example, a
        // first call with group 5 and a later call with group 7 both show the dialog built for
        // group 5.
        if (directAddDialog == null) {
            directAddDialog = new DirectAddBottomSheetDialog(this, groupId, groupName, false);
        }
        directAddDialog.show();
    }

    @Override
    public void goToMySettings() {
        if (isTransactionSafe()) {
            MySettingsFragment fragment = new MySettingsFragment();
            // MySettingsFragment passes its own TAG constant. The other replaced screens below
            // pass literal tag strings.
            fragmentModifier.replaceMainFragment(fragment, MySettingsFragment.TAG, true);
        }
    }

    @Override
    public void goToNotificationScreen() {
        if (isTransactionSafe()) {
            NotificationFragment notificationFragment = new NotificationFragment();
            fragmentModifier.replaceMainFragment(notificationFragment, "NotificationSettingFragment", true);
        }
    }

    @Override
    public void showChatSettingsButton(boolean visible) {
        // GONE removes the row from the layout, so the rows below close up instead of leaving a
        // gap.
        chatSettingsButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void goToChatSettings() {
        if (isTransactionSafe()) {
            // Chat settings open as a separate activity rather than replacing the main fragment.
            startActivity(new Intent(getActivity(), ChatSettingsActivity.class));
        }
    }

    @Override
    public void goToAbout() {
        if (isTransactionSafe()) {
            AboutFragment aboutFragment = new AboutFragment();
            fragmentModifier.replaceMainFragment(aboutFragment, "AboutFragment", true);
        }
    }

    @Override
    public void showLoveRemind(boolean visible) {
        loveRemind.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void goToHelp() {
        if (isTransactionSafe()) {
            HelpFragment helpFragment = new HelpFragment();
            fragmentModifier.replaceMainFragment(helpFragment, "HelpFragment", true);
        }
    }

    @Override
    public void showTymk() {
        if (isTransactionSafe()) {
            // The string passed to newIntent labels where TYMKActivity was opened from.
            startActivity(TYMKActivity.newIntent("account_share_remind"));
        }
    }

    @Override
    public void goToRateRemind() {
        // rateApp repeats the isTransactionSafe check itself, so this call is also guarded when
        // rateApp is called directly.
        if (isTransactionSafe()) {
            rateApp();
        }
    }

    @Override
    public void goToLogOut() {
        // Posts a ForceLogout event for other parts of the app to handle. There is no
        // transaction-safety check, so it runs even after the fragment's state is saved.
        TeacherApp.postEvent(new ForceLogout());
    }

}
