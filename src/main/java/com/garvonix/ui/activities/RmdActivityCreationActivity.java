/*
 * Builds a pending activity record one step at a time: type, title, details, an optional amount,
 * then send. Each coordinator callback stores its value in rmdActivity and replaces the main
 * fragment with the next step, added to the back stack. Values from an optional deep link prefill
 * the steps or skip type selection. Users without an email are first sent to NeedEmailActivity,
 * and refusing there closes the flow; the pending record is kept across recreation through the
 * saved state.
 */
package com.garvonix.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.appcompat.app.ActionBar;
import android.text.TextUtils;

import com.garvonix.TeacherApp;
import com.garvonix.model.PendingRmdActivity;
import com.garvonix.model.Permission;
import com.garvonix.model.RmdActivityDeepLink;
import com.garvonix.ui.fragments.RmdActivityCreationAmountEntryFragment;
import com.garvonix.ui.fragments.RmdActivityCreationDetailsEntryFragment;
import com.garvonix.ui.fragments.RmdActivityCreationSendFragment;
import com.garvonix.ui.fragments.RmdActivityCreationTitleEntryFragment;
import com.garvonix.ui.fragments.RmdActivityCreationTypeSelectorFragment;
import com.garvonix.ui.fragments.RmdCreationFragmentCoordinator;
import com.garvonix.utils.UserUtils;

import java.util.Date;

public class RmdActivityCreationActivity extends BaseFragmentActivity implements RmdCreationFragmentCoordinator {

    /**
     * Extra and saved-state keys; newIntentWithPrefill and newIntent each set one of the two
     * extras.
     */
    private static final String DEEP_LINK_DATA = "deep_link_data";
    private static final String FILTER_GROUP_ID = "filter_group_id";
    private static final String RMD_ACTIVITY = "rmd_activity";

    /**
     * Comes from the filter_group_id extra. It is -1 when the extras lack that key, 0 when there
     * are no extras at all, and it is passed on to the send step.
     */
    private long firstRecipientId;
    private PendingRmdActivity rmdActivity;

    /**
     * Milliseconds of the deep link's start time, or 0 when the link has none.
     */
    private long deepLinkStartAt;
    @Nullable
    private String deepLinkLocation;
    @Nullable
    private String deepLinkTitle;
    @Nullable
    private String deepLinkType;
    @Nullable
    private String deepLinkAmount;
    @Nullable
    private String welcomeMessage;

    /**
     * Builds an intent from the application context that carries deep-link data. onCreate reads
     * that data back as an RmdActivityDeepLink.
     */
    public static Intent newIntentWithPrefill(Parcelable deepLinkData) {
        Intent intent = new Intent(TeacherApp.getAppContext(), RmdActivityCreationActivity.class);
        intent.putExtra(DEEP_LINK_DATA, deepLinkData);
        return intent;
    }

    public static Intent newIntent(long groupId) {
        Intent intent = new Intent(TeacherApp.getAppContext(), RmdActivityCreationActivity.class);
        intent.putExtra(FILTER_GROUP_ID, groupId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Extras and saved state are read before super.onCreate, so these fields are already set
        // for any fragment setup that happens during it.
        final Bundle args = getIntent().getExtras();
        if (args != null) {
            firstRecipientId = args.getLong(FILTER_GROUP_ID, -1);

            RmdActivityDeepLink deepLinkData = args.getParcelable(DEEP_LINK_DATA);
            if (deepLinkData != null) {
                deepLinkType = deepLinkData.getType();
                deepLinkTitle = deepLinkData.getTitle();
                deepLinkLocation = deepLinkData.getLocation();
                deepLinkStartAt = deepLinkData.getStartAt() != null ? deepLinkData.getStartAt().getTime() : 0;
                deepLinkAmount = deepLinkData.getAmount();
                welcomeMessage = deepLinkData.getWelcomeMessage();
            }
        }

        if (savedInstanceState != null) {
            rmdActivity = (PendingRmdActivity) savedInstanceState.getSerializable(RMD_ACTIVITY);
        }

        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // On request 117, a result other than OK closes the activity. An OK result hides the
        // keyboard and then falls through to the default handling.
        switch (requestCode) {
            case 117: // need email request
                if (resultCode != RESULT_OK) {
                    finish();
                    break;
                }
                hideKeyboard();
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected String getInitialFragmentTag() {
        return null;
    }

    /**
     * Starts the email prompt if the user has no email, and always begins a fresh pending record.
     * With a deep-link type, the selector is placed without a back-stack entry and the flow jumps
     * straight to title entry. In that case null is returned because the selector is already
     * shown.
     */
    @Override
    protected Fragment getInitialFragment() {
        if (TextUtils.isEmpty(UserUtils.getUserEmail())) {
            startActivityForResult(NeedEmailActivity.getIntent(getScreenName(null)), 117);
        }

        rmdActivity = new PendingRmdActivity();

        Fragment typeSelectorFragment = RmdActivityCreationTypeSelectorFragment.newInstance();

        if (deepLinkType != null) {
            replaceMainFragment(typeSelectorFragment, null, false);
            onRmdActivityTypeSelected(deepLinkType);
            typeSelectorFragment = null;
        }

        return typeSelectorFragment;
    }

    @Override
    public void onRmdActivityTypeSelected(String rmdActivityType) {
        // The isFinishing guards in the callbacks stop fragment changes once the activity is
        // closing, for example after the email prompt was refused.
        if (!isFinishing()) {
            rmdActivity.setType(rmdActivityType);
            replaceMainFragment(RmdActivityCreationTitleEntryFragment.newInstance(rmdActivityType, deepLinkTitle), null, true);
        }
    }

    @Override
    public void onRmdActivityTitleSelected(String rmdActivityTitle) {
        if (!isFinishing()) {
            rmdActivity.setTitle(rmdActivityTitle);
            replaceMainFragment(RmdActivityCreationDetailsEntryFragment.newInstance(
                    PendingRmdActivity.getActivityTypeHeroImage(rmdActivity.getType()),
                    deepLinkLocation,
                    deepLinkStartAt), null, true);
        }
    }

    @Override
    public void onRmdActivityDetailsSelected(String location, Date startAt) {
        if (!isFinishing()) {
            rmdActivity.setLocation(location);
            rmdActivity.setStartAt(startAt);
            // The welcome message cannot be edited in these steps; it comes only from the deep
            // link and is null without one.
            rmdActivity.setWelcomeMessage(welcomeMessage);
            boolean showFee = Permission.COLLECT_MONEY.isGranted();
            if (showFee) {
                replaceMainFragment(RmdActivityCreationAmountEntryFragment.newInstance(rmdActivity.getType(), deepLinkAmount), null, true);
            } else {
                rmdActivity.setAmountPerPerson(0);
                replaceMainFragment(RmdActivityCreationSendFragment.newInstance(rmdActivity, firstRecipientId), null, true);
            }
        }
    }

    @Override
    public void updateActionBar(String title, int homeAsUpResId) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(homeAsUpResId);
        }
        setTitle(title);
    }

    @Override
    public void onRmdActivityAmountSelected(int amountPerPerson, boolean collectWithRemind101) {
        if (!isFinishing()) {
            rmdActivity.setAmountPerPerson(amountPerPerson);
            rmdActivity.setCollectViaRemind(collectWithRemind101);
            replaceMainFragment(RmdActivityCreationSendFragment.newInstance(rmdActivity, firstRecipientId), null, true);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Stores the in-progress record so onCreate can restore it from the same key.
        outState.putSerializable(RMD_ACTIVITY, rmdActivity);
        super.onSaveInstanceState(outState);
    }
}
