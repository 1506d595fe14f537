/*
 * Runs the new-user walkthrough screen as the view half of an MVP pair: the presenter decides what
 * to show and calls back into the view methods here. showList renders the walkthrough events.
 * showOfficeHours and showComposerFor launch child screens for a result, and onActivityResult
 * hands each outcome back to the presenter by request code. The screen ends through close or
 * goToInvite, which both return RESULT_OK; goToInvite also sets the NUX_NEEDS_INVITE extra for the
 * caller to read. Creating the screen marks the "new_user_experience" prompt as dismissed.
 */
package com.garvonix.features.nux;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.view.View;

import com.garvonix.R;
import com.garvonix.TeacherApp;
import com.garvonix.composer.data.room.Composition;
import com.garvonix.composer.flow.ComposeFlowActivity;
import com.garvonix.models.Group;
import com.garvonix.network.V2;
import com.garvonix.shared.models.messagetarget.GroupTarget;
import com.garvonix.shared.network.requests.RemindRequest;
import com.garvonix.ui.activities.BaseMvpActivity;
import com.garvonix.ui.activities.OfficeHoursActivity;
import com.garvonix.singletons.PromptPrefs;
import com.garvonix.ui.presenters.NuxActivityPresenter;
import com.garvonix.ui.recyclerviews.adapters.NuxActivityAdapter;
import com.garvonix.ui.recyclerviews.wrappers.NuxActivityDataWrapper;
import com.garvonix.ui.viewers.NuxActivityViewer;
import com.garvonix.utils.ViewFinder;

import java.util.Collections;
import java.util.List;

public class NuxActivity extends BaseMvpActivity<NuxActivityPresenter> implements NuxActivityViewer {

    /**
     * Request codes let onActivityResult tell which child screen has just returned.
     */
    private static final int OFFICE_HOURS_REQUEST = 1;
    private static final int COMPOSER_REQUEST = 2;
    /**
     * Intent extra key that goToInvite sets to true on its result Intent.
     */
    public static final String NUX_NEEDS_INVITE = "nux_needs_invite";

    @NonNull
    private RecyclerView recyclerView;
    private NuxActivityAdapter adapter;
    private Toolbar toolbar;

    /**
     * The script, and the class it introduces (its first_group), come from the server.
     */
    public static Intent newIntent() {
        return new Intent(TeacherApp.getAppContext(), NuxActivity.class);
    }

    @Override
    protected NuxActivityPresenter createPresenter() {
        return new NuxActivityPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.nux_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        toolbar = ViewFinder.byId(this, R.id.toolbar);
        // Zero insets let the toolbar's custom children, such as the skip button, start right at
        // its edges.
        toolbar.setContentInsetsAbsolute(0, 0);
        // The skip button is looked up inside the toolbar view, not the whole activity.
        View skipButton = ViewFinder.byId(toolbar, R.id.skip);
        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onSkipClicked();
            }
        });
        setSupportActionBar(toolbar);
        recyclerView = ViewFinder.byId(this, android.R.id.list);
        adapter = new NuxActivityAdapter();
        recyclerView.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        // Stacking from the end fills the list from the bottom, so with the scroll in showList the
        // newest event stays in view.
        layoutManager.setStackFromEnd(true);
        recyclerView.setLayoutManager(layoutManager);
        // The prompt is recorded as dismissed as soon as the screen is created, whether or not the
        // user finishes the walkthrough.
        PromptPrefs.dismissPrompt("new_user_experience");
    }

    /**
     * Finishes without calling setResult, so the caller gets Android's default RESULT_CANCELED
     * instead of the RESULT_OK that close and goToInvite send.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void showList(@NonNull List<NuxActivityDataWrapper> events) {
        // The adapter's contents are replaced with the given events rather than appended to.
        adapter.clearAndAddList(events);
        // The empty check is needed because size() - 1 would give position -1; with 5 events the
        // scroll target is position 4.
        if (!events.isEmpty()) {
            recyclerView.smoothScrollToPosition(events.size() - 1);
        }
    }

    @Override
    public void showOfficeHours() {
        // Skips the launch if the activity is already finishing, for example after close was
        // called.
        if (!isFinishing()) {
            Intent officeHours = OfficeHoursActivity.newIntent();
            overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom);
            startActivityForResult(officeHours, OFFICE_HOURS_REQUEST);
        }
    }

    @Override
    public void showComposerFor(long groupId) {
        // The composer opens addressed to the class once the class is fetched, or addressed to no
        // one when the fetch fails.
        RemindRequest.OnResponseSuccessListener<Group> open = (statusCode, group, additionalData) -> {
            if (!isFinishing()) {
                Composition composition = Composition.newComposition();
                if (group != null) {
                    composition.setRecipients(Collections.singletonList(new GroupTarget(group, null)));
                }
                Intent composer = ComposeFlowActivity.getComposerIntent(composition);
                overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom);
                startActivityForResult(composer, COMPOSER_REQUEST);
            }
        };
        // The failure listener reuses the success path with status 0 and a null group, so the
        // composer still opens.
        V2.getInstance().classes().getGroup(groupId, open, error -> open.onResponseSuccess(0, null, null));
    }

    @Override
    public void close() {
        // Returns RESULT_OK without the invite extra, unlike goToInvite.
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void goToInvite() {
        Intent result = new Intent();
        result.putExtra(NUX_NEEDS_INVITE, true);
        setResult(Activity.RESULT_OK, result);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The resultCode and data are ignored, so the presenter is told about each return whether
        // the child saved or was backed out of; any other request code does nothing.
        switch (requestCode) {
            case COMPOSER_REQUEST:
                presenter.onComposerResult();
                break;
            case OFFICE_HOURS_REQUEST:
                presenter.onOfficeHoursResult();
                break;
        }
    }
}
