/*
 * Shows a list of leads in a recycler with close, help, select-all, invite and direct-add
 * controls, as the view half of a presenter pair. Each of the five button clicks goes through a
 * TrackableClickListener tagged with a name and then straight to a matching presenter method. The
 * viewer methods let the presenter set the heading, the lead list, the invite text and enabled
 * state, the selection label and the direct-add visibility. Tracking metadata handed in through
 * injectTrackingMetadata is merged into the screen-name lookup. Window and dialog actions are
 * skipped unless isTransactionSafe holds.
 */
package com.garvonix.ui.fragments;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvonix.R;
import com.garvonix.android.views.EnhancedTextView;
import com.garvonix.features.direct_add.DirectAddBottomSheetDialog;
import com.garvonix.tracking.RemindEventHelper;
import com.garvonix.ui.TooltipPopup;
import com.garvonix.ui.TrackableClickListener;
import com.garvonix.ui.presenters.TYMKPresenter;
import com.garvonix.ui.recyclerviews.adapters.TymkAdapter;
import com.garvonix.ui.recyclerviews.wrappers.TymkDataWrapper;
import com.garvonix.ui.viewers.TYMKViewer;
import com.garvonix.utils.Crash;
import com.garvonix.utils.PermissionManager;
import com.garvonix.utils.ResUtil;
import com.garvonix.utils.ViewFinder;

import java.util.List;
import java.util.Map;

public class TYMKFragment extends BaseMvpFragment<TYMKPresenter> implements TYMKViewer {

    public static final String TAG = TYMKFragment.class.getName();
    /**
     * Argument key under which callers store the trigger string that createPresenter reads.
     */
    public static final String TRIGGER = "trigger";

    private View tymkX;
    private EnhancedTextView tymkH1;
    private View tymkHelp;
    private EnhancedTextView tymkDeselectAll;
    private RecyclerView tymkRecycler;
    private EnhancedTextView tymkInvite;
    private EnhancedTextView tymkDirectAdd;

    private TymkAdapter adapter;
    private DirectAddBottomSheetDialog directAddDialog;

    /**
     * Set by injectTrackingMetadata and held by reference, then merged into each screen-name
     * metadata map; null until that call.
     */
    private ArrayMap<String, Object> trackingMetaData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Built here rather than in onCreateView, so one adapter lives for the whole fragment and
        // showLeads has a target even before a view exists; each new view reattaches the same
        // adapter.
        adapter = new TymkAdapter();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.tymk_fragment, container, false);

        tymkX = ViewFinder.byId(v, R.id.tymk_x);
        tymkH1 = (EnhancedTextView) ViewFinder.byId(v, R.id.tymk_h1);
        tymkHelp = ViewFinder.byId(v, R.id.tymk_help);
        tymkDeselectAll = (EnhancedTextView) ViewFinder.byId(v, R.id.tymk_deselect_all);
        tymkRecycler = (RecyclerView) ViewFinder.byId(v, R.id.tymk_recycler);
        tymkInvite = (EnhancedTextView) ViewFinder.byId(v, R.id.tymk_invite);
        tymkDirectAdd = (EnhancedTextView) ViewFinder.byId(v, R.id.tymk_direct_add);

        // Each listener is wrapped with this fragment and a tracking name; the inner listener only
        // forwards the click to the presenter.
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

        tymkRecycler.setLayoutManager(new LinearLayoutManager(container.getContext(), LinearLayoutManager.VERTICAL, false));
        tymkRecycler.setAdapter(adapter);

        setHasOptionsMenu(true);

        return v;
    }

    @Override
    protected TYMKPresenter createPresenter() {
        // getArguments can be null for a fragment created without arguments, in which case trigger
        // stays null and that null reaches Crash.assertNotNull with its message.
        Bundle bundle = getArguments();
        String trigger = null;
        if (bundle != null) {
            trigger = bundle.getString(TRIGGER, null);
        }
        Crash.assertNotNull(trigger, "Showing TYMK for a null trigger");
        return new TYMKPresenter(trigger);
    }


    @Override
    public String getScreenName(Map<String, Object> metaData) {
        // Both maps must be non-null to merge, and putAll lets injected entries overwrite caller
        // keys of the same name; the returned name is fixed either way.
        if (metaData != null && trackingMetaData != null) {
            metaData.putAll(trackingMetaData);
        }

        return "invite_teacher_leads_screen";
    }

    public void onBackPressed() {
        // Back is tracked under the same name as the X button and takes the same presenter path,
        // so both close the screen alike.
        RemindEventHelper.sendTapEvent(this, "tymk_x");
        presenter.onCloseClicked();
    }

    @Override
    public void updateDeselectionText(int selectAmount) {
        // A count of 3 shows deselect_all_s formatted with 3; zero or a negative count falls back
        // to the select-all label, so the same button switches meaning.
        if (selectAmount > 0) {
            tymkDeselectAll.setText(ResUtil.getString(R.string.deselect_all_s, selectAmount));
        } else {
            tymkDeselectAll.setText(R.string.select_all);
        }
    }

    @Override
    public void goToDirectAdd(long groupId, String groupName) {
        // When a transaction is not safe the call is dropped, not queued.
        if (isTransactionSafe()) {
            // The dialog is built once and then reused, so later calls show it with the groupId and
            // groupName from the first call.
            if (directAddDialog == null) {
                directAddDialog = new DirectAddBottomSheetDialog(this, groupId, groupName, false);
            }
            directAddDialog.show();
        }
    }

    @Override
    public void setInviteEnabled(boolean enabled) {
        tymkInvite.setEnabled(enabled);
    }

    @Override
    public void close() {
        if (isTransactionSafe()) {
            // Finishes the whole host activity, not just this fragment.
            getActivity().finish();
        }
    }

    @Override
    public void showTooltip(String text) {
        if (isTransactionSafe()) {
            // A new popup is built on each call, kept within the fragment's root view and anchored
            // to the help icon.
            final TooltipPopup tooltipPopup = new TooltipPopup.Builder(getActivity())
                    .setText(text)
                    .setWindowBounds(getView())
                    .setBackgroundColor(R.color.violet)
                    .build();

            tooltipPopup.show(tymkHelp);
        }
    }

    @Override
    public void setH1(String text) {
        tymkH1.setText(text);
    }

    @Override
    public void showLeads(List<TymkDataWrapper> leads) {
        adapter.clearAndAddList(leads);
    }

    @Override
    public void updateInviteText(String text) {
        // The SPANNABLE buffer type lets spans be set on the displayed text afterwards.
        tymkInvite.setText(text, TextView.BufferType.SPANNABLE);
    }

    @Override
    public void injectTrackingMetadata(ArrayMap<String, Object> map) {
        trackingMetaData = map;
    }

    @Override
    public void sendViewEvent() {
        // Calls the base version directly because this class overrides it with an empty body;
        // without super the event would never go out.
        super.sendScreenViewEventOnResume();
    }

    @Override
    public void setDirectAddVisibility(boolean visible) {
        tymkDirectAdd.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onSafeRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only request code 2 is handled; any other code is ignored. Permission result events fire
        // whatever the outcome, and only when every requested permission is granted is the
        // direct-add presenter call made again, as if the button had been tapped.
        switch (requestCode) {
            case 2:
                RemindEventHelper.firePermissionResultEvents(permissions, grantResults);
                if (PermissionManager.getInstance().allPermissionsGranted(permissions, grantResults)) {
                    presenter.onDirectAddClicked();
                }
                break;
        }
    }

    @Override
    public void sendScreenViewEventOnResume() {
        /* Do nothing. The screen view is sent through sendViewEvent() instead. */
    }
}
