/*
 * Shows the signed-in user's account screen: a toolbar header with avatar, name and subtexts,
 * owned and joined class lists, an office-hours editor, and rows of parents and children. The
 * fragment is a passive view for AccountPresenter: clicks, the office-hours switch, time picks,
 * dialog approvals and the settings menu item are forwarded to the presenter or its office-hours
 * module, and the presenter calls back into the view methods to redraw sections or navigate.
 * Confirmation and time-picker dialogs report back through target-fragment request codes handled
 * in onApprove and onTimeSet, and bottom-sheet listeners are reattached in onResume. The fragment
 * drives its own LifecycleRegistry by hand from each lifecycle callback, and the profile-picture
 * LiveData observer is bound to it.
 */
package com.garvonix.features.settings.account;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garvonix.R;
import com.garvonix.android.views.EnhancedTextView;
import com.garvonix.core.Crash;
import com.garvonix.eventtracking.RemindEventHelper;
import com.garvonix.features.home.HomeActivity;
import com.garvonix.features.home.HomePresenter;
import com.garvonix.features.mvp.BaseMvpFragment;
import com.garvonix.features.settings.HorizontalGroupsAdapter;
import com.garvonix.features.settings.accountsettings.AccountSettingsActivity;
import com.garvonix.features.settings.addfamily.AddFamilyRelationshipFragment;
import com.garvonix.features.settings.editaccount.EditAccountFragment;
import com.garvonix.models.Group;
import com.garvonix.models.RelatedUser;
import com.garvonix.resources.ResourcesWrapper;
import com.garvonix.ui.TrackableClickListener;
import com.garvonix.ui.activities.AddGroupActivity;
import com.garvonix.ui.activities.JoinGroupActivity;
import com.garvonix.ui.activities.RelationshipDetailActivity;
import com.garvonix.ui.fragments.ConfirmationDialogFragment;
import com.garvonix.ui.fragments.InfoDialogFragment;
import com.garvonix.ui.fragments.TimePickerDialogFragment;
import com.garvonix.ui.model.BottomSheetMenuItem;
import com.garvonix.ui.recyclerviews.wrappers.AccountGroupDataWrapper;
import com.garvonix.ui.views.MenuBottomSheetDialog;
import com.garvonix.ui.views.PopupStyleCrouton;
import com.garvonix.users.UserWrapper;
import com.garvonix.utils.ResUtil;
import com.garvonix.utils.RmdCommonUtils;
import com.garvonix.utils.UserExtensions;
import com.garvonix.utils.ViewFinder;
import com.garvonix.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AccountFragment extends BaseMvpFragment<AccountPresenter>
        implements AccountViewer,
        ConfirmationDialogFragment.UserSelectionListener, TimePickerDialogFragment.OnTimeSetListener {

    public final static String TAG = AccountFragment.class.getName();

    /**
     * Fragment-manager tags for the two option sheets; onResume looks the sheets up by these tags
     * to reattach listeners after the fragment is recreated.
     */
    private final static String CHILD_OPTIONS_BOTTOM_SHEET = "child_options_bottom_sheet";
    private final static String PARENT_OPTIONS_BOTTOM_SHEET = "parent_options_bottom_sheet";
    /**
     * Bundle keys under which onSaveInstanceState stores dialogChild and dialogParent, read back
     * in onCreate.
     */
    private static final String DIALOG_CHILD = "dialog_child";
    private static final String DIALOG_PARENT = "dialog_parent";

    /**
     * Argument key for the optional day index carried through the two-way prompt; it is present
     * only when a day was passed in.
     */
    private static final String ENABLE_TWO_WAY_ARG = "enable_two_way_arg";

    /**
     * Argument key holding the RelatedUser to remove, so the confirmation dialog hands that user
     * back to onApprove without relying on dialogChild or dialogParent.
     */
    private static final String PENDING_RELATIONSHIP_REMOVE = "pending_relationship_remove";

    /**
     * One Rect is reused for each day's hit test, so handling a touch allocates no new Rect.
     */
    private Rect hitRect = new Rect();

    private ImageView avatar;
    private EnhancedTextView subtext0;
    private EnhancedTextView subtext1;
    private EnhancedTextView subtext2;
    private EnhancedTextView name;
    private EnhancedTextView gradeLevel;
    private View edit;

    private View myClassesContainer;
    private View joinedClassesContainer;

    private RecyclerView ownedRecycler;
    private RecyclerView joinedRecycler;
    private HorizontalGroupsAdapter ownedAdapter;
    private HorizontalGroupsAdapter joinedAdapter;

    private View officeHoursContainer;
    private SwitchCompat officeHoursCheck;
    private EnhancedTextView startTime;
    private EnhancedTextView endTime;
    private LinearLayout weekdayHolder;

    private LinearLayout parentRows;
    private LinearLayout childRows;

    private View parentSection;
    private View childSection;

    /**
     * The users whose option sheet is open. The sheet listeners read these fields when an item is
     * chosen, so they are saved with the instance state and restored in onCreate.
     */
    private RelatedUser dialogChild;
    private RelatedUser dialogParent;

    /**
     * Activity request codes, matched in onSafeActivityResult.
     */
    private static final int EDIT_REQUEST = 1;

    private static final int ADD_RELATIONSHIP_REQ_CODE = 6;

    /**
     * Item ids given to each BottomSheetMenuItem and returned as which in the sheet listeners.
     * They share values with other constants here, which is harmless because each set travels
     * through a separate channel.
     */
    private static final int VIEW_PROFILE = 1;
    private static final int REMOVE_CHILD = 2;
    private static final int REMOVE_PARENT = 3;

    /**
     * Request ids for the remove confirmations, used both as the builder request id and as the
     * target-fragment code.
     */
    private static final int CONFIRM_REMOVE_PARENT = 7;
    private static final int CONFIRM_REMOVE_CHILD = 8;

    /**
     * Request ids for the office-hours prompts and time pickers; the prompts come back through
     * onApprove and the pickers through onTimeSet.
     */
    private static final int ENABLE_TWO_WAY_FLOW_PROMPT = 2;
    private static final int BULK_UPDATE_PROMPT = 3;
    private static final int PICK_START_TIME = 4;
    private static final int PICK_END_TIME = 5;

    /**
     * The tag is the day index 0–6 set in setWeekdayListeners, and the module receives that index.
     */
    private View.OnClickListener weekdayClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            presenter.getOfficeHoursModule().onWeekdayClicked((Integer) v.getTag());
        }
    };

    /**
     * The day views are made non-clickable, so touches reach the holder and this listener
     * hit-tests them itself. getHitRect gives each child's bounds in the holder's coordinates,
     * which match the event's x and y. Example: a down at x=50 when the second day spans 40–80
     * calls the click with tag 1. It acts on ACTION_DOWN, consumes the event only when a day is
     * hit and does not check whether that day is enabled.
     */
    private View.OnTouchListener weekdayTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if(event.getAction() == MotionEvent.ACTION_DOWN) {
                // Assumes the holder's first seven children are EnhancedTextView days.
                for (int i = 0; i < 7; i++) {
                    EnhancedTextView day = (EnhancedTextView) weekdayHolder.getChildAt(i);
                    day.getHitRect(hitRect);
                    if (hitRect.contains((int) event.getX(), (int) event.getY())) {
                        weekdayClickListener.onClick(day);
                        return true;
                    }
                }
            }

            return false;
        }
    };

    private View.OnClickListener familyOptionsClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag is the RelatedUser set on the row's options button in makeFamilyRow.
            presenter.onFamilyOptionsClicked((RelatedUser) v.getTag());
        }
    };

    private View.OnClickListener familyChatClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag is the RelatedUser set on the whole row in makeFamilyRow, so tapping a row
            // asks to chat with that user.
            presenter.onChatClicked((RelatedUser) v.getTag());
        }
    };

    private View.OnClickListener addChildListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            presenter.onChildAddClicked();
        }
    };

    private View.OnClickListener addParentListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            presenter.onParentAddClicked();
        }
    };


    /**
     * which is the item id chosen in the child sheet; the action targets dialogChild, stored when
     * the sheet was opened. Any other id only dismisses.
     */
    private DialogInterface.OnClickListener childOptionsListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            switch (which) {
                case VIEW_PROFILE:
                    presenter.onViewProfileClicked(dialogChild);
                    break;
                case REMOVE_CHILD:
                    presenter.onRemoveChildClicked(dialogChild);
                    break;
            }

            dialog.dismiss();
        }
    };

    /**
     * Same as the child listener, but acts on dialogParent and maps REMOVE_PARENT.
     */
    private DialogInterface.OnClickListener parentOptionsListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            switch (which) {
                case VIEW_PROFILE:
                    presenter.onViewProfileClicked(dialogParent);
                    break;
                case REMOVE_PARENT:
                    presenter.onRemoveParentClicked(dialogParent);
                    break;
            }

            dialog.dismiss();
        }
    };
    /**
     * Returned from getLifecycle, so LiveData observers bound to this fragment follow the events
     * this class sends by hand from each lifecycle callback.
     */
    LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);

    @Override
    protected AccountPresenter createPresenter() {
        // Each call builds a new presenter with its own repository.
        return new AccountPresenter(new AccountRepositoryImpl());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);

        // The adapters are created in onCreate rather than onCreateView, so they outlive a view
        // rebuild and are attached again to the new recycler views.
        ownedAdapter = new HorizontalGroupsAdapter();
        joinedAdapter = new HorizontalGroupsAdapter();

        // Restores the users whose option sheets were open, so a sheet restored after recreation
        // still acts on the right user.
        if(savedInstanceState != null) {
            dialogChild = (RelatedUser) savedInstanceState.getSerializable(DIALOG_CHILD);
            dialogParent = (RelatedUser) savedInstanceState.getSerializable(DIALOG_PARENT);
        }
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.account_fragment, container, false);

        Toolbar toolBar = ViewFinder.byId(rootView, R.id.toolbar);
        toolBar.setNavigationIcon(R.drawable.actionbar_arrow);
        // The toolbar's back arrow goes through the presenter, which may call goBack.
        toolBar.setNavigationOnClickListener((View v) -> presenter.onBackPressed());
        getActionBarActivity().setSupportActionBar(toolBar);

        avatar = ViewFinder.byId(toolBar, R.id.avatar);
        subtext0 = ViewFinder.byId(toolBar, R.id.subtext);
        subtext1 = ViewFinder.byId(toolBar, R.id.subtext1);
        subtext2 = ViewFinder.byId(toolBar, R.id.subtext2);
        name = ViewFinder.byId(toolBar, R.id.name);
        edit = ViewFinder.byId(toolBar, R.id.edit);

        gradeLevel = ViewFinder.byId(rootView, R.id.grade_level);

        View clickArea = ViewFinder.byId(toolBar, R.id.toolbar_click_area);
        // One tracked listener is shared by the toolbar click area and the edit icon, so both log
        // "edit" and reach onEditClicked.
        TrackableClickListener onEditClickListener = new TrackableClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onEditClicked();
            }
        }, this, "edit");
        clickArea.setOnClickListener(onEditClickListener);
        edit.setOnClickListener(onEditClickListener);

        myClassesContainer = ViewFinder.byId(rootView, R.id.my_classes_container);
        joinedClassesContainer = ViewFinder.byId(rootView, R.id.joined_classes_container);

        setHeader(ViewFinder.byId(rootView, R.id.my_classes_header), R.string.my_classes);
        setHeader(ViewFinder.byId(rootView, R.id.joined_classes_header), R.string.joined_classes_header);
        setHeader(ViewFinder.byId(rootView, R.id.office_hours_header), R.string.office_hours);
        setHeader(ViewFinder.byId(rootView, R.id.parent_header), R.string.parents_or_guardians);
        setHeader(ViewFinder.byId(rootView, R.id.child_header), R.string.children);

        ownedRecycler = ViewFinder.byId(rootView, R.id.owned_recycler);
        ownedRecycler.setLayoutManager(new LinearLayoutManager(inflater.getContext(), RecyclerView.HORIZONTAL, false));
        ownedRecycler.setAdapter(ownedAdapter);

        joinedRecycler = ViewFinder.byId(rootView, R.id.joined_recycler);
        joinedRecycler.setLayoutManager(new LinearLayoutManager(inflater.getContext(), RecyclerView.HORIZONTAL, false));
        joinedRecycler.setAdapter(joinedAdapter);

        officeHoursContainer = ViewFinder.byId(rootView, R.id.office_hours_container);
        officeHoursCheck = ViewFinder.byId(rootView, R.id.office_hours_check);
        // The listener is attached before the setChecked call below. setChecked calls
        // onEnablePressed when the stored office-hours state differs from the switch's current
        // state.
        officeHoursCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                presenter.getOfficeHoursModule().onEnablePressed(isChecked);
            }
        });

        officeHoursCheck.setChecked(UserWrapper.getInstance().userHasOfficeHours());

        startTime = ViewFinder.byId(rootView, R.id.start_time);
        endTime = ViewFinder.byId(rootView, R.id.end_time);
        // The time labels only report the tap; the module decides whether to call
        // showStartTimeDialog or showEndTimeDialog.
        startTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.getOfficeHoursModule().startTimeClicked();
            }
        });

        endTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.getOfficeHoursModule().endTimeClicked();
            }
        });

        weekdayHolder = ViewFinder.byId(rootView, R.id.weekday_holder);

        parentSection = ViewFinder.byId(rootView, R.id.parent_section);
        parentRows = ViewFinder.byId(rootView, R.id.parent_rows);
        childSection = ViewFinder.byId(rootView, R.id.child_section);
        childRows = ViewFinder.byId(rootView, R.id.child_rows);

        // Must run after weekdayHolder is found, because it reads the holder's children and sets
        // its touch listener.
        setWeekdayListeners();

        // Bound to this fragment's registry, so URL changes reach the presenter only while the
        // registry is at least started.
        UserExtensions.getProfilePictureUrlLiveData().observe(this, (String url) -> presenter.onProfilePictureUrlChange(url));

        ViewFinder.byId(rootView, R.id.scroll_view).scrollTo(0, 0);

        // Without this the menu callbacks below are not invoked, and the settings item would not
        // appear.
        setHasOptionsMenu(true);

        return rootView;
    }

    @Override
    public LifecycleRegistry getLifecycle() {
        return lifecycleRegistry;
    }

    @Override
    public void onStart() {
        super.onStart();
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START);
    }

    @Override
    public void onPause() {
        // Pause, stop and destroy events are sent before the super call, while create, start and
        // resume events are sent after it. The office-hours module is paused last.
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
        super.onPause();
        presenter.getOfficeHoursModule().onPause();
    }

    @Override
    public void onStop() {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        super.onStop();
    }

    @Override
    public void onDestroy() {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
        super.onDestroy();
    }

    /**
     * Tags each of the first seven days with its index 0–6 and turns off its click and focus
     * handling, so the touch listener set on the holder receives the events.
     */
    private void setWeekdayListeners() {
        for (int i = 0; i < 7; i++) {
            EnhancedTextView day =(EnhancedTextView) weekdayHolder.getChildAt(i);
            day.setTag(i);
            day.setClickable(false);
            day.setFocusable(false);
            day.setFocusableInTouchMode(false);
            weekdayHolder.setOnTouchListener(weekdayTouchListener);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.activity_account, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the settings item is handled. Any other id raises an assertion and returns false,
        // leaving the item unconsumed.
        int id = item.getItemId();
        if (id == R.id.settings) {
            presenter.onSettingsPressed();
        } else {
            Crash.assertError("Unexpected menu item press on AccountFragment");
            return false;
        }
        return true;
    }

    /**
     * The included header view must be an EnhancedTextView, or the cast throws.
     */
    private void setHeader(View viewInclude, @StringRes int text) {
        EnhancedTextView header = (EnhancedTextView) viewInclude;
        header.setText(text);
    }

    @Override
    public void showSubtextsIfNotNull(String text0, String text1, String text2) {
        ViewUtils.setTextIfNonEmpty(subtext0, text0);
        ViewUtils.setTextIfNonEmpty(subtext1, text1);
        ViewUtils.setTextIfNonEmpty(subtext2, text2);
    }

    /**
     * officeHoursOn drives three things together: time color, switch state and whether days can be
     * toggled. Setting the switch here fires its listener when the state changes. Only indexes 0–6
     * in days select a view; other values have no effect.
     */
    @Override
    public void showOfficeHours(Set<Integer> days, String start, String end, boolean officeHoursOn) {
        // Enabled hours use one color for both times and disabled hours another, so the times look
        // inactive when the switch is off.
        int color = ResUtil.getColor(officeHoursOn ? R.color.pitch : R.color.thunder);
        startTime.setText(start);
        startTime.setTextColor(color);
        endTime.setText(end);
        endTime.setTextColor(color);

        officeHoursCheck.setChecked(officeHoursOn);

        for (int i = 0; i < 7; i++) {
            EnhancedTextView day =(EnhancedTextView) weekdayHolder.getChildAt(i);
            day.setSelected(days.contains(i));
            day.setEnabled(officeHoursOn);
        }
    }

    @Override
    public void showOfficeHoursSection(boolean visible) {
        officeHoursContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * dayClicked is optional. A Bundle int cannot hold null, so the key is written only when a value
     * exists. onApprove checks containsKey to tell "absent" from 0.
     */
    @Override
    public void showEnableTwoWayFlowPrompt(Integer dayClicked) {
        // Returns without showing anything when isTransactionSafe is false, so the presenter's
        // request is dropped rather than queued.
        if (!isTransactionSafe()) {
            return;
        }

        Bundle bundle = new Bundle();
        if (dayClicked != null) {
            bundle.putInt(ENABLE_TWO_WAY_ARG, dayClicked);
        }
        ConfirmationDialogFragment fragment = new ConfirmationDialogFragment.Builder(getScreenName(null))
                .setTitle(ResourcesWrapper.get().getString(R.string.how_would_you_like_to_communicate_with_your_students_and_parents))
                .setMessage(ResourcesWrapper.get().getString(R.string.to_enable_office_hours_you_need))
                .setPositiveButtonText(ResourcesWrapper.get().getString(R.string.yes))
                .setNegativeButtonText(ResourcesWrapper.get().getString(R.string.no))
                .setRequestId(ENABLE_TWO_WAY_FLOW_PROMPT)
                .appendArguments(bundle)
                .build();
        // The target fragment and request id bring the yes answer back to onApprove with
        // ENABLE_TWO_WAY_FLOW_PROMPT and these arguments.
        fragment.setTargetFragment(this, ENABLE_TWO_WAY_FLOW_PROMPT);
        fragment.show(getFragmentManager(), null);
    }

    @Override
    public void promptForBulkUpdate() {
        if (!isTransactionSafe()) {
            return;
        }
        ConfirmationDialogFragment fragment = new ConfirmationDialogFragment.Builder(getScreenName(null))
                .setTitle(ResourcesWrapper.get().getString(R.string.change_existing_conversations))
                .setMessage(ResourcesWrapper.get().getString(R.string.existing_conversations))
                .setNegativeButtonText(ResourcesWrapper.get().getString(R.string.no_thanks))
                .setPositiveButtonText(ResourcesWrapper.get().getString(R.string.yes))
                .setCanceledOnTouchOutside(false)
                .setRequestId(BULK_UPDATE_PROMPT)
                .build();
        // Touching outside cannot cancel this prompt. An approval reaches onApprove as
        // BULK_UPDATE_PROMPT.
        fragment.setTargetFragment(this, BULK_UPDATE_PROMPT);
        fragment.show(getFragmentManager(), null);
    }

    @Override
    public void showStartTimeDialog(long startTimeSeconds, long endTimeSeconds) {
        if (!isTransactionSafe()) {
            return;
        }
        // Seconds are turned into milliseconds, for example 32400 s becomes 32400000 ms. The start
        // picker gets the end time in the third slot and -1 in the second; the end picker swaps
        // these roles. Both use the UTC zone, and the pick comes back through onTimeSet with
        // PICK_START_TIME.
        TimePickerDialogFragment fragment =
                TimePickerDialogFragment.newInstance(
                        startTimeSeconds * 1000L,
                        -1L,
                        endTimeSeconds * 1000L,
                        ResourcesWrapper.get().getString(R.string.which_start_time),
                        "UTC");
        fragment.setTargetFragment(this, PICK_START_TIME);
        fragment.show(getFragmentManager(), null);
    }

    @Override
    public void showEndTimeDialog(long startTimeSeconds, long endTimeSeconds) {
        if (!isTransactionSafe()) {
            return;
        }
            // Mirrors the start picker: the current value is the end time, the start time fills
            // the second slot and -1 the third. The result returns as PICK_END_TIME.
            TimePickerDialogFragment fragment =
                    TimePickerDialogFragment.newInstance(
                            endTimeSeconds * 1000L,
                            startTimeSeconds * 1000L,
                            -1L,
                            ResourcesWrapper.get().getString(R.string.which_end_time),
                            "UTC");
            fragment.setTargetFragment(this, PICK_END_TIME);
            fragment.show(getFragmentManager(), null);
    }

    @Override
    public void showUserGrade(String grade) {
        // A real grade is drawn in the eclipse color, while showPromptForGrade uses flame for the
        // prompt text, so the same view tells the two states apart by color.
        gradeLevel.setText(grade);
        gradeLevel.setTextColor(ResUtil.getColor(R.color.eclipse));
        gradeLevel.setVisibility(View.VISIBLE);
    }

    @Override
    public void showPromptForGrade(String gradePrompt) {
        gradeLevel.setText(gradePrompt);
        gradeLevel.setTextColor(ResUtil.getColor(R.color.flame));
        gradeLevel.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideUserGrade() {
        // GONE removes the row from the layout; showUserGrade or showPromptForGrade makes it
        // visible again.
        gradeLevel.setVisibility(View.GONE);
    }

    @Override
    public void showChildren(List<RelatedUser> children, List<RelatedUser> pendingChildren, boolean showAddChild) {
        if(!isTransactionSafe()) {
            return;
        }

        // The section is hidden only when there are no confirmed or pending children and no add
        // row. The rows are not rebuilt in that case, so old rows stay inside the hidden section.
        if(children.isEmpty() && pendingChildren.isEmpty() && !showAddChild) {
            childSection.setVisibility(View.GONE);
            return;
        }

        childSection.setVisibility(View.VISIBLE);

        updateSection(childRows, children, pendingChildren, showAddChild, R.string.pending_confirmation, R.string.add_child, addChildListener);
    }

    @Override
    public void showParents(List<RelatedUser> parents, List<RelatedUser> pendingParents, boolean showAddParent) {
        if(!isTransactionSafe()) {
            return;
        }

        // Same rule as showChildren, applied to parents.
        if(parents.isEmpty() && pendingParents.isEmpty() && !showAddParent) {
            parentSection.setVisibility(View.GONE);
            return;
        }

        parentSection.setVisibility(View.VISIBLE);

        updateSection(parentRows, parents, pendingParents, showAddParent, R.string.pending_confirmation, R.string.add_parent_or_guardian, addParentListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);

        // A sheet restored by the fragment manager after recreation is found by its tag and given
        // this instance's listener, which reads dialogChild restored in onCreate.
        MenuBottomSheetDialog childOptions =
                (MenuBottomSheetDialog) getFragmentManager().findFragmentByTag(CHILD_OPTIONS_BOTTOM_SHEET);
        if (childOptions != null) {
            childOptions.setListener(childOptionsListener);
        }

        MenuBottomSheetDialog parentOptions = (MenuBottomSheetDialog) getFragmentManager().findFragmentByTag(PARENT_OPTIONS_BOTTOM_SHEET);
        if (parentOptions != null) {
            parentOptions.setListener(parentOptionsListener);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(DIALOG_CHILD, dialogChild);
        outState.putSerializable(DIALOG_PARENT, dialogParent);
    }

    @Override
    public void onChildOptionsClicked(RelatedUser child) {
        // Stored before the sheet is shown, because the listener reads dialogChild rather than
        // receiving the user.
        dialogChild = child;

        MenuBottomSheetDialog.Builder builder = new MenuBottomSheetDialog.Builder(
                new ContextThemeWrapper(getContext(), R.style.RemindBottomSheet));
        builder.setTitle(child.getName());
        builder.setListener(childOptionsListener);
        List<BottomSheetMenuItem> items = new ArrayList<>();
        items.add(new BottomSheetMenuItem(getResources().getString(R.string.view_posessive_profile), VIEW_PROFILE));
        items.add(new BottomSheetMenuItem(getResources().getString(R.string.remove_as_your_child), REMOVE_CHILD, R.color.lava, 0));

        builder.setItems(items);

        // The tag lets onResume find this sheet again after recreation.
        builder.build().show(getFragmentManager(), CHILD_OPTIONS_BOTTOM_SHEET);
    }

    @Override
    public void onParentOptionsClicked(RelatedUser parent) {
        // Stored before the sheet is shown so parentOptionsListener acts on this parent.
        dialogParent = parent;

        MenuBottomSheetDialog.Builder builder = new MenuBottomSheetDialog.Builder(
                new ContextThemeWrapper(getContext(), R.style.RemindBottomSheet));
        builder.setTitle(parent.getName());
        builder.setListener(parentOptionsListener);
        List<BottomSheetMenuItem> items = new ArrayList<>();
        items.add(new BottomSheetMenuItem(getResources().getString(R.string.view_posessive_profile), VIEW_PROFILE));
        items.add(new BottomSheetMenuItem(getResources().getString(R.string.remove_as_your_parent), REMOVE_PARENT, R.color.lava, 0));

        builder.setItems(items);

        builder.build().show(getFragmentManager(), PARENT_OPTIONS_BOTTOM_SHEET);
    }

    @Override
    public void goToChat(Intent chatIntent) {
        if (!isTransactionSafe()) {
            return;
        }
        getActivity().startActivity(chatIntent);
    }

    @Override
    public void showCantChat(RelatedUser user) {
        if (!isTransactionSafe()) {
            return;
        }
        // The builder may return null for some chat states; then nothing is shown. A dialog with
        // the same tag already on screen is not shown twice.
        InfoDialogFragment dialog = InfoDialogFragment.buildChatFailDialog(user.getPotentialChatMemberState(),
                user.getName());
        if (dialog != null) {
            RmdCommonUtils.showDialogIfDoesNotExist(getActivity(),
                    dialog, "chat_fail_dialog", false);
        }
    }

    @Override
    public void goToProfile(RelatedUser user) {
        if (!isTransactionSafe()) {
            return;
        }
        // Opens the relationship detail for the user's id; no result is expected.
        startActivity(RelationshipDetailActivity.getIntent(user.getId()));
    }

    @Override
    public void showAddChildFor(long userId) {
        if (!isTransactionSafe()) {
            return;
        }
        // The result comes back to onSafeActivityResult as ADD_RELATIONSHIP_REQ_CODE and shows a
        // success message on RESULT_OK.
        startActivityForResult(AddFamilyRelationshipFragment.newInstanceForChildOf(getContext(), userId),
                ADD_RELATIONSHIP_REQ_CODE);
    }

    @Override
    public void showAddParentFor(long userId) {
        if (!isTransactionSafe()) {
            return;
        }
        startActivityForResult(AddFamilyRelationshipFragment.newInstanceForParentOf(getContext(), userId),
                ADD_RELATIONSHIP_REQ_CODE);
    }

    @Override
    public void confirmRemoveChild(RelatedUser child) {
        if (!isTransactionSafe()) {
            return;
        }
        Bundle b = new Bundle();
        // The child travels in the dialog arguments, so onApprove receives it even after
        // recreation, separate from dialogChild.
        b.putSerializable(PENDING_RELATIONSHIP_REMOVE, child);

        ConfirmationDialogFragment fragment = new ConfirmationDialogFragment.Builder(getScreenName(null))
                .setTitle(ResourcesWrapper.get().getString(R.string.remove_child_as_your_child, child.getName()))
                .setMessage(ResourcesWrapper.get().getString(R.string.once_you_remove_family))
                .setPositiveButtonText(ResourcesWrapper.get().getString(R.string.remove))
                .setNegativeButtonText(ResourcesWrapper.get().getString(R.string.cancel))
                .setRequestId(CONFIRM_REMOVE_CHILD)
                .appendArguments(b)
                .build();
        fragment.setTargetFragment(this, CONFIRM_REMOVE_CHILD);
        fragment.show(getFragmentManager(), null);
    }

    @Override
    public void confirmRemoveParent(RelatedUser parent) {
        if (!isTransactionSafe()) {
            return;
        }
        Bundle b = new Bundle();
        // The parent travels in the dialog arguments for onApprove, in the same way as
        // confirmRemoveChild.
        b.putSerializable(PENDING_RELATIONSHIP_REMOVE, parent);

        ConfirmationDialogFragment fragment = new ConfirmationDialogFragment.Builder(getScreenName(null))
                .setTitle(ResourcesWrapper.get().getString(R.string.remove_parent_as_your_parent_or_guardian, parent.getName()))
                .setMessage(ResourcesWrapper.get().getString(R.string.once_you_remove_family))
                .setPositiveButtonText(ResourcesWrapper.get().getString(R.string.remove))
                .setNegativeButtonText(ResourcesWrapper.get().getString(R.string.cancel))
                .setRequestId(CONFIRM_REMOVE_PARENT)
                .appendArguments(b)
                .build();
        fragment.setTargetFragment(this, CONFIRM_REMOVE_PARENT);
        fragment.show(getFragmentManager(), null);
    }

    /**
     * Rebuilds a family section from scratch: confirmed rows first, then pending rows, then an
     * optional add row. Example: two confirmed, one pending and showAdd false give three rows, and
     * the pending row's divider is hidden. Only the last pending row is tracked, so with no
     * pending users the last confirmed row keeps its divider.
     */
    private void updateSection(LinearLayout viewHolder, List<RelatedUser> confirmed, List<RelatedUser> pending,
                               boolean showAdd, @StringRes int statusMessage, @StringRes int addButtonText, @NonNull View.OnClickListener addSectionListener) {
        viewHolder.setVisibility(View.VISIBLE);

        // Clearing first keeps repeated calls from stacking duplicate rows.
        viewHolder.removeAllViews();

        LayoutInflater inflater = LayoutInflater.from(viewHolder.getContext());

        for(RelatedUser user : confirmed) {
            viewHolder.addView(makeFamilyRow(inflater, viewHolder, user, false, statusMessage));
        }

        View lastRow = null;
        for (RelatedUser user : pending) {
            lastRow = makeFamilyRow(inflater, viewHolder, user, true, statusMessage);
            viewHolder.addView(lastRow);
        }

        if (!showAdd && lastRow != null) {
            ViewFinder.byId(lastRow, R.id.intermediate_divider).setVisibility(View.GONE);
        }

        if (showAdd) {
            View addListItem = inflater.inflate(R.layout.add_parent_and_children, viewHolder, false);

            EnhancedTextView addText = ViewFinder.byId(addListItem, R.id.add_text);
            addText.setText(addButtonText);

            addListItem.setOnClickListener(addSectionListener);

            viewHolder.addView(addListItem);
        }
    }

    /**
     * Builds one family row. The user is set as the tag on both the options button and the whole
     * row, so the shared listeners know whom they act on. The pending label text is always set but
     * shown only for pending users.
     */
    private View makeFamilyRow(LayoutInflater inflater, LinearLayout viewHolder, RelatedUser user, boolean isPending, @StringRes int pendingLabel) {
        View line = inflater.inflate(R.layout.list_row_family, viewHolder, false);

        ImageView sendAvatar = ViewFinder.byId(line, R.id.sender_avatar);
        EnhancedTextView contactName = ViewFinder.byId(line, R.id.contact_name);
        EnhancedTextView pendingLabelView = ViewFinder.byId(line, R.id.pending);
        View moreOptions = ViewFinder.byId(line, R.id.right_buttons_container);

        ViewUtils.setUserPic(getContext(), sendAvatar, user.getInitials(), user.getColor(), R.style.Avatar, user.getProfilePictureUrl());

        contactName.setText(user.getName());

        pendingLabelView.setVisibility(isPending ? View.VISIBLE : View.GONE);
        pendingLabelView.setText(pendingLabel);

        moreOptions.setTag(user);
        moreOptions.setOnClickListener(familyOptionsClickListener);

        line.setTag(user);
        line.setOnClickListener(familyChatClickListener);

        return line;
    }

    @Override
    public void setName(String accountDisplayName) {
        // INVISIBLE rather than GONE keeps the name's space in the toolbar when the name is empty.
        name.setVisibility(TextUtils.isEmpty(accountDisplayName) ? View.INVISIBLE : View.VISIBLE);
        name.setText(accountDisplayName);
    }

    @Override
    public void goToSettings() {
        if(isTransactionSafe()) {
            startActivity(AccountSettingsActivity.newIntent(getContext()));
        }
    }

    @Override
    public void goToEdit() {
        if(isTransactionSafe()) {
            // The edit screen's result returns to onSafeActivityResult as EDIT_REQUEST.
            startActivityForResult(EditAccountFragment.getIntent(getContext()), EDIT_REQUEST);
        }
    }

    @Override
    public void onSafeActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes other than these two are ignored.
        switch (requestCode) {
            case ADD_RELATIONSHIP_REQ_CODE:
                // The success message also needs isTransactionSafe, because it is attached to the
                // activity.
                if(resultCode == Activity.RESULT_OK && isTransactionSafe()) {
                    PopupStyleCrouton.Builder item = new PopupStyleCrouton.Builder(getActivity());
                    item.setTitle(ResourcesWrapper.get().getString(R.string.successfully_added)).build().show();
                }
                break;
            case EDIT_REQUEST:
                if(resultCode == Activity.RESULT_OK) {
                    if(data != null) {
                        // The edited display name is read from this extra and passed to the
                        // presenter. A null data intent skips this step and then trips the
                        // assertion below.
                        String prefillName = data.getStringExtra("arg_prefil_display_name");
                        presenter.setPrefillDisplayName(prefillName);
                    }

                    Crash.assertNotNull(data, "Intent data should not be null");
                }
                break;
        }
    }

    @Override
    public void goBack() {
        if(isTransactionSafe()) {
            getActivity().onBackPressed();
        }
    }

    @Override
    public void setAvatar(String initials, String pictureUrl) {
        // No background color is passed for the header avatar, unlike the family rows, which pass
        // the user's color.
        ViewUtils.setUserPic(getContext(), avatar, initials, null, R.style.Avatar_Header, pictureUrl);
    }

    @Override
    public void setOwnedGroups(@Nullable List<AccountGroupDataWrapper> list, boolean loaded) {
        // Visibility depends only on the loaded flag. A null list empties the adapter, so
        // stale groups never stay on screen.
        myClassesContainer.setVisibility(loaded ? View.VISIBLE : View.GONE);

        if(list != null) {
            ownedAdapter.clearAndAddList(list);
        } else {
            ownedAdapter.clear();
        }
    }

    @Override
    public void setJoinedGroups(List<AccountGroupDataWrapper> list, boolean loaded) {
        // Follows the same rule as setOwnedGroups, applied to the joined classes.
        joinedClassesContainer.setVisibility(loaded ? View.VISIBLE : View.GONE);

        if(list != null) {
            joinedAdapter.clearAndAddList(list);
        } else {
            joinedAdapter.clear();
        }
    }

    @Override
    public void goToClassDetail(Group group) {
        // The tap event is sent before the safety check, so it is logged even when the navigation
        // is skipped.
        RemindEventHelper.sendTapEvent(this, "group");
        if(isTransactionSafe()) {
            startActivity(HomeActivity.getIntentForGroupAndAction(group.getId(), HomePresenter.QuickActions.NONE));
        }
    }

    @Override
    public void showError(String errorMessage) {
        generalAlert(errorMessage);
    }

    @Override
    public void goToCreateClass() {
        if (!isTransactionSafe()) {
            return;
        }
        // The boolean passed to the intent is always false from this screen.
        startActivity(AddGroupActivity.getIntent(false));
    }

    @Override
    public void goToJoinClass() {
        if (!isTransactionSafe()) {
            return;
        }
        // No extra data is passed to the join screen from here.
        startActivity(JoinGroupActivity.makeIntent(null));
    }

    @Override
    public String getScreenName(Map<String, Object> params) {
        // Constant screen name. params are ignored, and the dialogs built here pass this value to
        // their builders.
        return "account_fragment";
    }

    @Override
    public void onApprove(int requestId, Bundle args) {
        // Dispatches approvals by request id. For the two-way prompt, a day key that is present
        // becomes the Integer, for example 3, and an absent key stays null instead of becoming 0.
        // The removal cases read the user from the dialog arguments. Unknown ids are ignored.
        switch (requestId) {
            case ENABLE_TWO_WAY_FLOW_PROMPT:
                Integer thisWeek = null;
                if (args.containsKey(ENABLE_TWO_WAY_ARG)) {
                    thisWeek = args.getInt(ENABLE_TWO_WAY_ARG);
                }
                presenter.getOfficeHoursModule().onTwoWayConfirmed(thisWeek);
                break;
            case BULK_UPDATE_PROMPT:
                presenter.getOfficeHoursModule().onBulkUpdateApproved();
                break;
            case CONFIRM_REMOVE_PARENT:
                presenter.onRemoveParentConfirmed((RelatedUser)args.getSerializable(PENDING_RELATIONSHIP_REMOVE));
                break;
            case CONFIRM_REMOVE_CHILD:
                presenter.onRemoveChildConfirmed((RelatedUser) args.getSerializable(PENDING_RELATIONSHIP_REMOVE));
                break;
        }
    }

    /**
     * Cancelling any of these dialogs needs no action, so every request id is ignored.
     */
    @Override
    public void onCancel(int requestId, Bundle args) {
    }

    @Override
    public void onTimeSet(int requestCode, long timeResult) {
        // The picked time is passed on unchanged; the request code set as the target-fragment code
        // tells the start time from the end time.
        switch (requestCode) {
            case PICK_END_TIME:
                presenter.getOfficeHoursModule().onEndTimeChanged(timeResult);
                break;
            case PICK_START_TIME:
                presenter.getOfficeHoursModule().onStartTimeChanged(timeResult);
                break;
        }
    }
}
