/*
 * Hosts the list, details, transactions and recipients screens for RMD activities in one fragment
 * container. The launching intent picks the first screen: a non-empty activity id opens its
 * details directly, and otherwise the list opens with the given filter group id. The list fragment
 * then calls back through its FragmentCoordinator interface. Each callback swaps a new fragment
 * into the main container through replaceMainFragment.
 */
package com.garvonix.ui.activities;

import android.content.Intent;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;

import com.garvonix.TeacherApp;
import com.garvonix.ui.fragments.BaseMvpFragment;
import com.garvonix.ui.fragments.RmdActivityDetailsFragment;
import com.garvonix.ui.fragments.RmdActivityListFragment;
import com.garvonix.ui.fragments.RmdActivityRecipientsFragment;
import com.garvonix.ui.fragments.RmdActivityTransactionsFragment;

public class RmdActivityListActivity extends BaseFragmentActivity
        implements RmdActivityListFragment.FragmentCoordinator {

    /**
     * Extra keys read by getInitialFragment; each newIntent overload writes at most one of them,
     * so a launching intent carries one key or none.
     */
    private static final String RMD_FILTER_GROUP_ID = "rmd_filter_group_id";
    private static final String RMD_ACTIVITY_ID = "rmd_activity_id";

    public static Intent newIntent(@Nullable Long filterGroupId) {
        Intent i = new Intent(TeacherApp.getAppContext(), RmdActivityListActivity.class);
        // A null group id leaves the extra out, which getInitialFragment turns into the default of
        // -1.
        if (filterGroupId != null) {
            i.putExtra(RMD_FILTER_GROUP_ID, filterGroupId);
        }
        return i;
    }

    public static Intent newIntent(@Nullable String rmdActivityId) {
        Intent i = new Intent(TeacherApp.getAppContext(), RmdActivityListActivity.class);
        // An empty or null id is left out, so the intent opens the list instead of a details
        // screen.
        if (!TextUtils.isEmpty(rmdActivityId)) {
            i.putExtra(RMD_ACTIVITY_ID, rmdActivityId);
        }

        return i;
    }

    @Override
    protected Fragment getInitialFragment() {
        String rmdActivityId = getIntent().getStringExtra(RMD_ACTIVITY_ID);
        BaseMvpFragment rmdFragment;

        // A non-empty id takes precedence over any group id; with neither extra present, the list
        // receives -1 as its filter group id.
        if (!TextUtils.isEmpty(rmdActivityId)) {
            rmdFragment = RmdActivityDetailsFragment.getInstance(rmdActivityId);
        } else {
            long filterGroupId = getIntent().getLongExtra(RMD_FILTER_GROUP_ID, -1L);
            rmdFragment = RmdActivityListFragment.newInstance(filterGroupId);
        }
        return rmdFragment;
    }

    @Override
    protected String getInitialFragmentTag() {
        return null;
    }

    @Override
    public void showRmdActivityFragment(String rmdActivityId) {
        replaceMainFragment(
                RmdActivityDetailsFragment.getInstance(rmdActivityId), null, true);
    }

    @Override
    public void showRmdActivityTransactions(@NonNull String rmdActivityId) {
        replaceMainFragment(
                RmdActivityTransactionsFragment.getInstance(rmdActivityId), null, true);
    }

    @Override
    public void showRmdActivityResponses(String rmdActivityId, String attendance) {
        replaceMainFragment(
                RmdActivityRecipientsFragment.getInstance(rmdActivityId, attendance), null, true);
    }
}
