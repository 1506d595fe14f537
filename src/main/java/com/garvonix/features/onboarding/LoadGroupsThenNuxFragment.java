/*
 * Shows a brand-tinted spinner while the presenter fetches the user's groups, then takes whichever
 * exit the presenter picks: the choose-direct-add-or-NUX screen for a group, NUX itself, or the
 * home feed. Each exit starts the next activity, finishes the host, and turns off the transition
 * animation, so the spinner screen disappears without a visible switch. Every exit runs only while
 * isTransactionSafe reports true. The timeout analytics event is also sent from here when the
 * presenter asks for it.
 */
package com.garvonix.features.onboarding;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.garvonix.R;
import com.garvonix.features.home.HomeActivity;
import com.garvonix.features.nux.NuxActivity;
import com.garvonix.tracking.RemindEventHelper;
import com.garvonix.ui.activities.FragmentShellActivity;
import com.garvonix.ui.fragments.BaseMvpFragment;
import com.garvonix.utils.ResUtil;
import com.garvonix.utils.ViewFinder;

import java.util.HashMap;
import java.util.Map;

public class LoadGroupsThenNuxFragment extends BaseMvpFragment<LoadGroupsThenNuxPresenter> implements LoadGroupsThenNuxViewer {

    /**
     * The arguments bundle is empty because the presenter needs no input to start.
     */
    public static Intent getIntent() {
        Bundle extras = new Bundle();
        return new FragmentShellActivity.IntentBuilder(LoadGroupsThenNuxFragment.class)
                .setTheme(R.style.Remind101)
                .setTitle(R.string.app_title)
                .setArguments(extras)
                .build();
    }

    @Override
    protected LoadGroupsThenNuxPresenter createPresenter() {
        return new LoadGroupsThenNuxPresenter();
    }

    @Override
    public String getScreenName(Map<String, Object> launchData) {
        return "load_groups_for_nux";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.load_groups_then_nux_fragment, container, false);

        ProgressBar progressBar = ViewFinder.byId(view, R.id.progress_bar);
        // Tints the indeterminate drawable with the brand colour, keeping its shape through
        // SRC_IN.
        progressBar.getIndeterminateDrawable().setColorFilter(ResUtil.getColor(R.color.brand), PorterDuff.Mode.SRC_IN);

        return view;
    }

    @Override
    public void goToNux() {
        if (isTransactionSafe()) {
            FragmentActivity activity = getActivity();
            activity.startActivity(NuxActivity.newIntent());
            activity.finish();
            // Called after finish with zero animations so neither the closing nor the opening
            // screen animates.
            activity.overridePendingTransition(0, 0);
        }
    }

    @Override
    public void goToFeed() {
        if (isTransactionSafe()) {
            FragmentActivity activity = getActivity();
            startActivity(HomeActivity.getIntentForDefaultClass());
            activity.finish();
            activity.overridePendingTransition(0, 0);
        }
    }

    @Override
    public void goToChooseDirectAddOrNuxFragment(long groupId) {
        if (isTransactionSafe()) {
            // The group id is the one the presenter chose: the first owned group, else the first
            // subscribed one.
            startActivity(ChooseDirectAddOrNuxFragment.getIntent(groupId));
            FragmentActivity activity = getActivity();
            activity.finish();
            activity.overridePendingTransition(0, 0);
        }
    }

    @Override
    public void sendTimeoutEvent() {
        // Sent with an empty property map; only the event name identifies the timeout.
        RemindEventHelper.sendEvent("nux_spinner_timout", new HashMap<>());
    }
}
