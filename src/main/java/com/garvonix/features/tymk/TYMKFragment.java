/*
 * Renders the lead-invite screen and forwards each button tap to TYMKPresenter, which calls back
 * through TYMKViewer to set the header, list, labels and button states. The trigger comes from the
 * arguments and goes into the presenter. Tracking metadata is pushed in by the presenter and
 * merged into the screen name callback. The resume-time screen view is turned off and sent through
 * sendViewEvent once the leads arrive. A contacts-permission grant retries the direct-add path.
 */
package com.garvonix.features.tymk;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garvonix.R;
import com.garvonix.android.views.EnhancedTextView;
import com.garvonix.core.Crash;
import com.garvonix.eventtracking.RemindEventHelper;
import com.garvonix.features.directadd.DirectAddBottomSheet;
import com.garvonix.features.mvp.BaseMvpFragment;
import com.garvonix.resources.ResourcesWrapper;
import com.garvonix.ui.TooltipPopup;
import com.garvonix.ui.TrackableClickListener;
import com.garvonix.ui.recyclerviews.adapters.TymkAdapter;
import com.garvonix.ui.recyclerviews.wrappers.TymkDataWrapper;
import com.garvonix.utils.PermissionManager;
import com.garvonix.utils.ViewFinder;

import java.util.List;
import java.util.Map;

public class TYMKFragment extends BaseMvpFragment<TYMKPresenter> implements TYMKViewer {

    /**
     * TYMKActivity uses this as the tag of its initial fragment.
     */
    public static final String TAG = TYMKFragment.class.getName();
    public static final String TRIGGER = "trigger";

    private TymkAdapter adapter;
    private View tymkX;
    private EnhancedTextView tymkInvite;
    private EnhancedTextView tymkDeselectAll;
    private EnhancedTextView tymkDirectAdd;
    private EnhancedTextView tymkH1;
    private RecyclerView tymkRecycler;
    private View tymkHelp;
    /**
     * Replaced by the presenter on every view update, so it holds the latest total, selected and
     * trigger values. It stays null before the first update, and getScreenName then adds nothing.
     */
    private ArrayMap<String, Object> trackingMetaData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter is created once per fragment instance, and each onCreateView attaches it to
        // the freshly inflated list.
        adapter = new TymkAdapter(this.getContext());
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tymk_fragment, container, false);

        tymkX = ViewFinder.byId(view, R.id.tymk_x);
        tymkH1 = ViewFinder.byId(view, R.id.tymk_h1);
        tymkHelp = ViewFinder.byId(view, R.id.tymk_help);
        tymkDeselectAll = ViewFinder.byId(view, R.id.tymk_deselect_all);
        tymkRecycler = ViewFinder.byId(view, R.id.tymk_recycler);
        tymkInvite = ViewFinder.byId(view, R.id.tymk_invite);
        tymkDirectAdd = ViewFinder.byId(view, R.id.tymk_direct_add);

        // Each button is wrapped in TrackableClickListener with an event name and delegates to one
        // presenter method.
        tymkX.setOnClickListener(new TrackableClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onCloseClicked();
            }
        }, this, "tymk_x"));

        tymkHelp.setOnClickListener(new TrackableClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onHelpClicked();
            }
        }, this, "tymk_help"));

        tymkDeselectAll.setOnClickListener(new TrackableClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onDeselectAllClicked();
            }
        }, this, "tymk_deselect_all"));

        tymkInvite.setOnClickListener(new TrackableClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onInviteClicked();
            }
        }, this, "invite_button"));

        tymkDirectAdd.setOnClickListener(new TrackableClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onDirectAddClicked();
            }
        }, this, "tymk_direct_add"));

        // Vertical, non-reversed list of lead rows.
        tymkRecycler.setLayoutManager(new LinearLayoutManager(container.getContext(), RecyclerView.VERTICAL, false));
        tymkRecycler.setAdapter(adapter);

        setHasOptionsMenu(true);

        return view;
    }

    @Override
    protected TYMKPresenter createPresenter() {

        // Reads the trigger that TYMKActivity put into the arguments; a missing bundle or key
        // leaves it null, which the assertion reports.
        Bundle bundle = this.getArguments();
        String trigger = null;

        if (bundle != null) {
             trigger = bundle.getString(TRIGGER, null);
        }

        Crash.assertNotNull(trigger, "Showing TYMK for a null trigger");

        return new TYMKPresenter(new TYMKRepoImpl(), trigger);
    }

    @Override
    public String getScreenName(Map<String, Object> metaData) {
        // Adds the presenter's metadata to the caller's map, but only when both maps exist.
        if (metaData != null && trackingMetaData != null) {
            metaData.putAll(trackingMetaData);
        }
        return "invite_teacher_leads_screen";
    }

    @Override
    public void updateDeselectionText(int selectedCount) {
        // Shares one button for both actions. For example, 3 selected formats deselect_all_s with
        // 3, while 0 shows select_all, matching the presenter, which selects all when nothing is
        // selected.
        if (selectedCount > 0) {
            tymkDeselectAll.setText(ResourcesWrapper.get().getString(R.string.deselect_all_s, selectedCount));
        } else {
            tymkDeselectAll.setText(R.string.select_all);
        }
    }

    @Override
    public void goToDirectAdd(long groupId, String groupName) {
        // When isTransactionSafe is false the sheet is not shown and the request is dropped.
        if (isTransactionSafe()) {
            DirectAddBottomSheet directAddBottomSheet = DirectAddBottomSheet.newInstance(groupId, groupName, false);
            directAddBottomSheet.show(getFragmentManager(), null);
        }
    }

    @Override
    public void setInviteEnabled(boolean state) {
        tymkInvite.setEnabled(state);
    }

    @Override
    public void close() {
        if (isTransactionSafe()) {
            getActivity().finish();
        }
    }

    @Override
    public void showTooltip(String message) {

        // Same guard as goToDirectAdd, since the tooltip needs a live activity and view.
        if (!isTransactionSafe()) {
            return;
        }

        // The popup is limited to the fragment's root view and anchored on the help button.
        new TooltipPopup.Builder(getActivity())
                .setText(message)
                .setWindowBounds(getView())
                .setBackgroundColor(R.color.violet)
                .build()
                .show(tymkHelp);
    }

    @Override
    public void setH1(String newText) {
        tymkH1.setText(newText);
    }

    @Override
    public void showLeads(List<TymkDataWrapper> leads) {
        // The whole list is replaced each time, since the presenter rebuilds every wrapper on each
        // change.
        adapter.clearAndAddList(leads);
    }

    @Override
    public void updateInviteText(String inviteText) {
        // SPANNABLE lets the text be styled in place later.
        tymkInvite.setText(inviteText, TextView.BufferType.SPANNABLE);
    }

    @Override
    public void injectTrackingMetadata(ArrayMap<String, Object> eventMetadata) {
        trackingMetaData = eventMetadata;
    }

    @Override
    public void sendViewEvent() {
        // Calls the base class method directly, because this class overrides
        // sendScreenViewEventOnResume to do nothing.
        super.sendScreenViewEventOnResume();
    }

    @Override
    public void setDirectAddVisibility(boolean visible) {
        // GONE also removes the button's space from the layout.
        tymkDirectAdd.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onSafeRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the read-contacts request is handled; its result events are fired, and if every
        // permission was granted the direct-add action is retried.
        if (requestCode == PermissionManager.PERMISSION_READ_CONTACTS) {
            RemindEventHelper.firePermissionResultEvents(permissions, grantResults);
            boolean isGranted = PermissionManager.getInstance().allPermissionsGranted(permissions, grantResults);
            if (isGranted) {
                presenter.onDirectAddClicked();
            }
        }
    }

    /**
     * Called by TYMKActivity after its own back handling; logs the tap under the same name as the
     * close button, then closes through the presenter.
     */
    public void onBackPressed() {
        RemindEventHelper.sendTapEvent(this, "tymk_x");
        presenter.onCloseClicked();
    }

    @Override
    public void sendScreenViewEventOnResume() {
        // Turned off here; the screen view is sent through sendViewEvent once the leads are loaded
    }
}
