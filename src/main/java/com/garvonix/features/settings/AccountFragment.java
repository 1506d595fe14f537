/*
 * Renders the account screen as a passive view driven by AccountPresenter. The screen has a
 * toolbar header with avatar, name and subtexts, a grade line, horizontal carousels of owned and
 * joined classes, an office hours editor, and parent and child family sections. The presenter
 * decides what to display and calls the AccountViewer methods here. User input goes back through
 * listeners that call the presenter or its office hours module. Dialogs and activities are
 * launched with a request code. Their results return through onApprove, onTimeSet and
 * onSafeActivityResult, which switch on that code to reach the matching presenter call.
 */
package com.garvonix.features.settings;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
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

import com.cocosw.bottomsheet.BottomSheet;
import com.facebook.drawee.view.SimpleDraweeView;
import com.garvonix.R;
import com.garvonix.android.views.EnhancedTextView;
import com.garvonix.model.Group;
import com.garvonix.model.RelatedUser;
import com.garvonix.tracking.RemindEventHelper;
import com.garvonix.ui.TrackableClickListener;
import com.garvonix.ui.activities.AddGroupActivity;
import com.garvonix.ui.activities.HomeActivity;
import com.garvonix.ui.presenters.HomePresenter;
import com.garvonix.ui.activities.JoinGroupActivity;
import com.garvonix.ui.activities.RelationshipDetailActivity;
import com.garvonix.ui.fragments.BaseMvpFragment;
import com.garvonix.ui.fragments.ConfirmationDialogFragment;
import com.garvonix.ui.fragments.InfoDialogFragment;
import com.garvonix.ui.fragments.TimePickerDialogFragment;
import com.garvonix.ui.recyclerviews.wrappers.AccountGroupDataWrapper;
import com.garvonix.ui.views.PopupStyleCrouton;
import com.garvonix.utils.CommonUtils;
import com.garvonix.utils.Crash;
import com.garvonix.utils.ResUtil;
import com.garvonix.utils.UserUtils;
import com.garvonix.utils.ViewFinder;
import com.garvonix.utils.ViewUtils;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Implements the confirmation and time picker listener interfaces so the dialogs it shows can use
 * this fragment as their target and report the user's choice back here.
 */
public class AccountFragment extends BaseMvpFragment<AccountPresenter> implements AccountViewer, ConfirmationDialogFragment.UserSelectionListener, TimePickerDialogFragment.OnTimeSetListener {
    public static final String TAG = AccountFragment.class.getName();
    /**
     * Request codes shared by launch and result handling. EDIT_REQUEST and
     * ADD_RELATIONSHIP_REQ_CODE go to startActivityForResult and come back in
     * onSafeActivityResult. The others are passed both as the dialog request id and as the target
     * fragment code, so onApprove and onTimeSet can tell which dialog answered.
     */
    private static final int EDIT_REQUEST = 1;
    private static final int BULK_UPDATE_PROMPT = 3;
    private static final int PICK_START_TIME = 4;
    private static final int PICK_END_TIME = 5;
    private static final int ADD_RELATIONSHIP_REQ_CODE = 6;
    private static final int CONFIRM_REMOVE_PARENT = 7;
    private static final int CONFIRM_REMOVE_CHILD = 8;
    /**
     * Bundle key for the weekday that was tapped when the two-way prompt opened. It is present
     * only when there was such a weekday.
     */
    private static final String ENABLE_TWO_WAY_ARG = "enable_two_way_arg";
    /**
     * One key serves both removal confirmations, because only one of them is shown per dialog and
     * the request id says which kind of user the value holds.
     */
    private static final String PENDING_RELATIONSHIP_REMOVE = "pending_relationship_remove";
    private static final int ENABLE_TWO_WAY_FLOW_PROMPT = 2;

    private SimpleDraweeView avatar;
    private EnhancedTextView subtext0, subtext1, subtext2;
    private EnhancedTextView name;
    private EnhancedTextView gradeLevel;
    private View edit;
    private View myClassesContainer;
    private View joinedClassesContainer;
    private View officeHoursContainer;
    private EnhancedTextView startTime;
    private EnhancedTextView endTime;
    private SwitchCompat officeHoursCheck;

    private LinearLayout weekdayHolder;
    /**
     * Reused by the weekday touch listener for every hit test, so no Rect is allocated per touch.
     */
    private Rect hitRect = new Rect();
    // Region Families
    private View parentSection;
    private LinearLayout parentRows;
    private View childSection;
    private LinearLayout childRows;
    // End region

    private RecyclerView ownedRecycler;
    /**
     * Each carousel has its own adapter. Both are created in onCreate, not onCreateView, so the
     * same adapters are reattached whenever the view is rebuilt.
     */
    private HorizontalGroupsAdapter ownedAdapter;

    private RecyclerView joinedRecycler;
    private HorizontalGroupsAdapter joinedAdapter;

    /**
     * Reads the weekday index from the view tag set in setWeekdayListeners (0 to 6). A view
     * without an Integer tag would fail the unboxing cast.
     */
    private View.OnClickListener weekdayClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int tag = (int) v.getTag();
            presenter.getOfficeHoursModule().onWeekdayClicked(tag);
        }
    };
    /**
     * Installed on weekdayHolder, not on the day views, which are made non-clickable. A down event
     * is hit-tested against each of the seven children and forwarded as a click to the first one
     * it lands in.
     */
    private View.OnTouchListener weekdayTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Only ACTION_DOWN is examined, so a day toggles as soon as the finger touches it.
            // Returning true claims the gesture. A down that misses every child, or any other
            // action, returns false.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // Dispatch the touch to whichever weekday view lies under it
                for (int i = 0; i < 7; i++) {
                    EnhancedTextView tv = (EnhancedTextView) weekdayHolder.getChildAt(i);
                    tv.getHitRect(hitRect);
                    // getHitRect gives the child bounds in weekdayHolder's coordinates, and event
                    // coordinates are relative to weekdayHolder because the listener is attached
                    // there, so the two can be compared directly.
                    if (hitRect.contains((int) event.getX(), (int) event.getY())) {
                        weekdayClickListener.onClick(tv);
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
            // makeFamilyRow stores the RelatedUser as the tag of the options container and of the
            // whole row. These two listeners read it back from whichever view was clicked.
            presenter.onFamilyOptionsClicked((RelatedUser) v.getTag());
        }
    };
    private View.OnClickListener familyChatClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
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

    @Override
    protected AccountPresenter createPresenter() {
        return new AccountPresenter();
    }

    @Override
    public String getScreenName(Map<String, Object> args) {
        return "account_fragment";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created before any view exists, so presenter calls that fill the carousels later always
        // find an adapter.
        ownedAdapter = new HorizontalGroupsAdapter();
        joinedAdapter = new HorizontalGroupsAdapter();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.account_fragment, container, false);
        Toolbar toolbar = ViewFinder.byId(view, R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.actionbar_arrow);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onBackPressed();
            }
        });

        // Making the toolbar the support action bar is what lets the menu inflated in
        // onCreateOptionsMenu appear in it. setHasOptionsMenu below turns that callback on.
        getActionBarActivity().setSupportActionBar(toolbar);

        avatar = ViewFinder.byId(toolbar, R.id.avatar);
        subtext0 = ViewFinder.byId(toolbar, R.id.subtext);
        subtext1 = ViewFinder.byId(toolbar, R.id.subtext1);
        subtext2 = ViewFinder.byId(toolbar, R.id.subtext2);
        name = ViewFinder.byId(toolbar, R.id.name);
        edit = ViewFinder.byId(toolbar, R.id.edit);
        gradeLevel = ViewFinder.byId(view, R.id.grade_level);

        View toolbarClickArea = ViewFinder.byId(toolbar, R.id.toolbar_click_area);

        // A single tracked listener labeled "edit" serves both the whole toolbar area and the edit
        // icon, so either tap reaches presenter.onEditClicked.
        View.OnClickListener listener = new TrackableClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onEditClicked();
            }
        }, this, "edit");

        toolbarClickArea.setOnClickListener(listener);
        edit.setOnClickListener(listener);

        myClassesContainer = ViewFinder.byId(view, R.id.my_classes_container);
        joinedClassesContainer = ViewFinder.byId(view, R.id.joined_classes_container);
        setHeader(ViewFinder.byId(view, R.id.my_classes_header), R.string.my_classes);
        setHeader(ViewFinder.byId(view, R.id.joined_classes_header), R.string.joined_classes_header);
        setHeader(ViewFinder.byId(view, R.id.office_hours_header), R.string.office_hours);
        setHeader(ViewFinder.byId(view, R.id.parent_header), R.string.parents_or_guardians);
        setHeader(ViewFinder.byId(view, R.id.child_header), R.string.children);

        ownedRecycler = ViewFinder.byId(view, R.id.owned_recycler);
        // Both class lists scroll horizontally and are not reversed.
        ownedRecycler.setLayoutManager(new LinearLayoutManager(inflater.getContext(), RecyclerView.HORIZONTAL, false));
        ownedRecycler.setAdapter(ownedAdapter);

        joinedRecycler = ViewFinder.byId(view, R.id.joined_recycler);
        joinedRecycler.setLayoutManager(new LinearLayoutManager(inflater.getContext(), RecyclerView.HORIZONTAL, false));
        joinedRecycler.setAdapter(joinedAdapter);

        officeHoursContainer = ViewFinder.byId(view, R.id.office_hours_container);
        officeHoursCheck = ViewFinder.byId(view, R.id.office_hours_check);
        // The listener is attached before the initial setChecked. A CompoundButton notifies on
        // every state change, so setting the saved value here, or in showOfficeHours, calls
        // onEnablePressed whenever it differs from the switch's current state.
        officeHoursCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                presenter.getOfficeHoursModule().onEnablePressed(isChecked);
            }
        });
        officeHoursCheck.setChecked(UserUtils.userHasOfficeHours());
        startTime = ViewFinder.byId(view, R.id.start_time);
        endTime = ViewFinder.byId(view, R.id.end_time);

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


        weekdayHolder = ViewFinder.byId(view, R.id.weekday_holder);

        parentSection = ViewFinder.byId(view, R.id.parent_section);
        parentRows = ViewFinder.byId(view, R.id.parent_rows);
        childSection = ViewFinder.byId(view, R.id.child_section);
        childRows = ViewFinder.byId(view, R.id.child_rows);

        // Must run after weekdayHolder is assigned, because it reads the holder's first seven
        // children.
        setWeekdayListeners();

        View scrollView = ViewFinder.byId(view, R.id.scroll_view);
        // Starts the screen at the top of the scroll view each time the view is created.
        scrollView.scrollTo(0, 0);

        setHasOptionsMenu(true);

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Gives the office hours module a chance to act when the screen leaves the foreground.
        presenter.getOfficeHoursModule().onPause();
    }

    private void setWeekdayListeners() {
        // Requires weekdayHolder to have at least seven EnhancedTextView children. Each gets its
        // position as an Integer tag, and index 0 to 6 is what the presenter receives and what
        // showOfficeHours matches against pickedDays. Clicks and focus are turned off so touches
        // go only through the holder's touch listener.
        for (int i = 0; i < 7; i++) {
            EnhancedTextView tv = (EnhancedTextView) weekdayHolder.getChildAt(i);
            tv.setTag(i);
            tv.setClickable(false);
            tv.setFocusable(false);
            tv.setFocusableInTouchMode(false);
            weekdayHolder.setOnTouchListener(weekdayTouchListener);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.activity_account, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the settings item is handled. Any other id is reported through Crash.assertError
        // and returns false, which leaves the event to other handlers.
        boolean result;
        switch (item.getItemId()) {
            case R.id.settings:
                presenter.onSettingsPressed();
                result = true;
                break;
            default:
                Crash.assertError("Unexpected menu item press on AccountFragment");
                result = false;
                break;
        }

        return result;
    }

    private void setHeader(View headerContainer, @StringRes int stringRes) {
        // The header views must be EnhancedTextView, or this cast throws ClassCastException.
        EnhancedTextView tv = (EnhancedTextView) headerContainer;
        tv.setText(stringRes);
    }

    @Override
    public void setAvatar(String initials) {
        ViewUtils.setUserPic(avatar, initials, ResUtil.getColor(R.color.pitch), true, false, R.style.Avatar_Header);
    }

    @Override
    public void setName(String nameString) {
        // INVISIBLE rather than GONE keeps the name's space in the toolbar layout when the name is
        // empty or null.
        name.setVisibility(TextUtils.isEmpty(nameString) ? View.INVISIBLE : View.VISIBLE);
        name.setText(nameString);
    }

    @Override
    public void showSubtextsIfNotNull(String subtext0String, String subtext1String, String subtext2String) {
        ViewUtils.setTextIfNonEmpty(subtext0, subtext0String);
        ViewUtils.setTextIfNonEmpty(subtext1, subtext1String);
        ViewUtils.setTextIfNonEmpty(subtext2, subtext2String);
    }

    @Override
    public void showOfficeHours(Set<Integer> pickedDays, String startTimeString, String endTimeString, boolean officeHoursEnabled) {
        // Enabled office hours draw both times in the pitch color, disabled ones in thunder.
        int color;
        // The enabled flag drives three things together: the time text color, the switch state,
        // and whether the day views are enabled.
        if (officeHoursEnabled) {
            color = ResUtil.getColor(R.color.pitch);
        } else {
            color = ResUtil.getColor(R.color.thunder);
        }

        startTime.setText(startTimeString);
        startTime.setTextColor(color);
        endTime.setText(endTimeString);
        endTime.setTextColor(color);
        officeHoursCheck.setChecked(officeHoursEnabled);

        // Day i is selected exactly when pickedDays contains i. For example, pickedDays {1, 3}
        // selects the second and fourth child and clears the rest. Every day is enabled or
        // disabled together with office hours.
        for (int i = 0; i < 7; i++) {
            EnhancedTextView tv = (EnhancedTextView) weekdayHolder.getChildAt(i);
            tv.setSelected(pickedDays.contains(i));
            tv.setEnabled(officeHoursEnabled);
        }
    }

    @Override
    public void showOfficeHoursSection(boolean shouldShow) {
        officeHoursContainer.setVisibility(shouldShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showEnableTwoWayFlowPrompt(Integer pendingWeekdayValue) {
        // Dialogs and navigation here are guarded by isTransactionSafe. When it returns false, the
        // call does nothing.
        if (isTransactionSafe()) {
            Bundle argument = new Bundle();
            if (pendingWeekdayValue != null) {
                // The weekday is added only when non-null, so onApprove can use containsKey to
                // tell "no pending day" apart from day 0.
                argument.putInt(ENABLE_TWO_WAY_ARG, pendingWeekdayValue);
            }

            ConfirmationDialogFragment cf = new ConfirmationDialogFragment.Builder(
                    getScreenName(null))
                    .setTitle(ResUtil.getString(R.string.how_would_you_like_to_communicate_with_your_students_and_parents))
                    .setMessage(ResUtil.getString(R.string.to_enable_office_hours_you_need))
                    .setPositiveButtonText(ResUtil.getString(R.string.yes))
                    .setNegativeButtonText(ResUtil.getString(R.string.no))
                    .setRequestId(ENABLE_TWO_WAY_FLOW_PROMPT)
                    .appendArguments(argument)
                    .build();

            // The request id and target code are the same constant, which onApprove uses to route
            // the positive answer to onTwoWayConfirmed.
            cf.setTargetFragment(this, ENABLE_TWO_WAY_FLOW_PROMPT);
            cf.show(getFragmentManager(), null);
        }
    }

    @Override
    public void promptForBulkUpdate() {
        if (isTransactionSafe()) {
            // Tapping outside cannot dismiss this prompt, so the user must answer yes or no. A yes
            // reaches onBulkUpdateApproved through onApprove.
            ConfirmationDialogFragment cfd = new ConfirmationDialogFragment.Builder(
                    getScreenName(null))
                    .setTitle(ResUtil.getString(R.string.change_existing_conversations))
                    .setMessage(ResUtil.getString(R.string.existing_conversations))
                    .setNegativeButtonText(ResUtil.getString(R.string.no_thanks))
                    .setPositiveButtonText(ResUtil.getString(R.string.yes))
                    .setCanceledOnTouchOutside(false)
                    .setRequestId(BULK_UPDATE_PROMPT)
                    .build();
            cfd.setTargetFragment(this, BULK_UPDATE_PROMPT);
            cfd.show(getFragmentManager(), null);
        }
    }

    @Override
    public void showStartTimeDialog(long startTimeSeconds, long endTimeSeconds) {
        if (isTransactionSafe()) {
            // The presenter supplies seconds and the picker receives milliseconds, interpreted in
            // "UTC". For example, startTimeSeconds 32400 becomes 32400000. The current start time
            // is the first value, the second slot is -1, and the end time is the third. The result
            // comes back to onTimeSet with PICK_START_TIME.
            TimePickerDialogFragment dialog = TimePickerDialogFragment.newInstance(
                    startTimeSeconds * 1000,
                    -1,
                    endTimeSeconds * 1000,
                    ResUtil.getString(R.string.which_start_time),
                    "UTC"
            );

            dialog.setTargetFragment(this, PICK_START_TIME);
            dialog.show(getFragmentManager(), null);
        }
    }

    @Override
    public void showEndTimeDialog(long startTimeSeconds, long endTimeSeconds) {
        if (isTransactionSafe()) {
            // Mirrors the start dialog. The end time is the first value, the start time moves to
            // the second slot, and -1 goes in the third. The result returns with PICK_END_TIME.
            TimePickerDialogFragment dialog = TimePickerDialogFragment.newInstance(
                    endTimeSeconds * 1000,
                    startTimeSeconds * 1000,
                    -1,
                    ResUtil.getString(R.string.which_end_time),
                    "UTC"
            );

            dialog.setTargetFragment(this, PICK_END_TIME);
            dialog.show(getFragmentManager(), null);
        }
    }

    @Override
    public void showUserGrade(String grade) {
        gradeLevel.setText(grade);
        // A real grade is shown in the eclipse color. The prompt variant below reuses the same
        // view in flame, so both must set color and visibility each time.
        gradeLevel.setTextColor(ResUtil.getColor(R.color.eclipse));
        gradeLevel.setVisibility(View.VISIBLE);
    }

    @Override
    public void showPromptForGrade(String promptText) {
        gradeLevel.setText(promptText);
        gradeLevel.setTextColor(ResUtil.getColor(R.color.flame));
        gradeLevel.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideUserGrade() {
        gradeLevel.setVisibility(View.GONE);
    }

    @Override
    public void showChildren(List<RelatedUser> children, List<RelatedUser> pendingChildren, boolean showAddRow) {
        if (isTransactionSafe()) {
            // The section is hidden only when there is nothing to list and no add row. For
            // example, no children, one pending child and showAddRow false still shows the section
            // with a single pending row whose divider is removed.
            boolean sectionIsEmpty = children.isEmpty() && pendingChildren.isEmpty() && !showAddRow;
            if (sectionIsEmpty) {
                childSection.setVisibility(View.GONE);
            } else {
                childSection.setVisibility(View.VISIBLE);
                updateSection(childRows, children, pendingChildren, showAddRow, R.string.pending_confirmation, R.string.add_child, addChildListener);
            }
        }
    }

    @Override
    public void showParents(List<RelatedUser> parents, List<RelatedUser> pendingParents, boolean showAddRow) {
        if (isTransactionSafe()) {
            boolean sectionIsEmpty = parents.isEmpty() && pendingParents.isEmpty() && !showAddRow;
            if (sectionIsEmpty) {
                parentSection.setVisibility(View.GONE);
            } else {
                parentSection.setVisibility(View.VISIBLE);
                updateSection(parentRows, parents, pendingParents, showAddRow, R.string.pending_confirmation, R.string.add_parent_or_guardian, addParentListener);
            }
        }
    }

    /**
     * Builds a bottom sheet titled with the child's name. `which` is the id of the menu item
     * picked. The sheet is dismissed after any choice, including ids this switch does not match.
     */
    @Override
    public void onChildOptionsClicked(final RelatedUser child) {
        BottomSheet bottomSheet = new BottomSheet.Builder(getContext(), R.style.RemindBottomSheet)
                .title(child.getName())
                .sheet(R.menu.child_bottom_sheet)
                .listener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case R.id.view_profile:
                                presenter.onViewProfileClicked(child);
                                break;
                            case R.id.remove_child:
                                presenter.onRemoveChildClicked(child);
                                break;
                        }
                        dialog.dismiss();
                    }
                })
                .build();

        // Tints the remove entry in the lava color so the removal stands out from view profile.
        ViewUtils.makeMenuColorSpannable(bottomSheet.getMenu().findItem(R.id.remove_child), R.color.lava);

        bottomSheet.show();
    }

    @Override
    public void onParentOptionsClicked(final RelatedUser parent) {
        // Same as the child sheet, but built from the parent menu and routing removal to
        // onRemoveParentClicked.
        BottomSheet bottomSheet = new BottomSheet.Builder(getContext(), R.style.RemindBottomSheet)
                .title(parent.getName())
                .sheet(R.menu.parent_bottom_sheet)
                .listener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case R.id.view_profile:
                                presenter.onViewProfileClicked(parent);
                                break;
                            case R.id.remove_parent:
                                presenter.onRemoveParentClicked(parent);
                                break;
                        }
                        dialog.dismiss();
                    }
                })
                .build();

        ViewUtils.makeMenuColorSpannable(bottomSheet.getMenu().findItem(R.id.remove_parent), R.color.lava);

        bottomSheet.show();
    }

    @Override
    public void goToChat(Intent chatIntent) {
        if (isTransactionSafe()) {
            FragmentActivity activity = getActivity();
            activity.startActivity(chatIntent);
        }
    }

    @Override
    public void showCantChat(RelatedUser user) {
        if (isTransactionSafe()) {
            InfoDialogFragment dialog = InfoDialogFragment.buildChatFailDialog(user.getPotentialChatMemberState(), user.getName());

            // buildChatFailDialog may return null, for example for a chat member state it has no
            // message for. In that case nothing is shown. The tag "chat_fail_dialog" is what the
            // helper uses to check for an existing dialog.
            if (dialog != null) {
                CommonUtils.showDialogIfDoesNotExist(getActivity(), dialog, "chat_fail_dialog", false);
            }
        }
    }

    @Override
    public void goToProfile(RelatedUser user) {
        if (isTransactionSafe()) {
            startActivity(RelationshipDetailActivity.getIntent(user.getId()));
        }
    }

    @Override
    public void showAddChildFor(long parentUserId) {
        if (isTransactionSafe()) {
            // Both add flows use the same request code, so onSafeActivityResult shows one success
            // popup whichever relationship was added.
            Intent intent = AddFamilyRelationshipFragment.newInstanceForChildOf(parentUserId);
            startActivityForResult(intent, ADD_RELATIONSHIP_REQ_CODE);
        }
    }

    @Override
    public void showAddParentFor(long childUserId) {
        if (isTransactionSafe()) {
            Intent intent = AddFamilyRelationshipFragment.newInstanceForParentOf(childUserId);
            startActivityForResult(intent, ADD_RELATIONSHIP_REQ_CODE);
        }
    }

    @Override
    public void confirmRemoveChild(RelatedUser childToRemove) {
        if (isTransactionSafe()) {
            Bundle args = new Bundle();
            // The user being removed travels in the dialog's arguments rather than in a field of
            // this fragment. onApprove casts it back from the same key. putSerializable requires
            // RelatedUser to be Serializable.
            args.putSerializable(PENDING_RELATIONSHIP_REMOVE, childToRemove);

            ConfirmationDialogFragment cfd = new ConfirmationDialogFragment.Builder(getScreenName(null))
                    .setTitle(ResUtil.getString(R.string.remove_child_as_your_child, childToRemove.getName()))
                    .setMessage(ResUtil.getString(R.string.once_you_remove_family))
                    .setPositiveButtonText(ResUtil.getString(R.string.remove))
                    .setNegativeButtonText(ResUtil.getString(R.string.cancel))
                    .setRequestId(CONFIRM_REMOVE_CHILD)
                    .appendArguments(args)
                    .build();
            cfd.setTargetFragment(this, CONFIRM_REMOVE_CHILD);
            cfd.show(getFragmentManager(), null);
        }
    }

    @Override
    public void confirmRemoveParent(RelatedUser parentToRemove) {
        if (isTransactionSafe()) {
            Bundle args = new Bundle();
            args.putSerializable(PENDING_RELATIONSHIP_REMOVE, parentToRemove);

            ConfirmationDialogFragment cfd = new ConfirmationDialogFragment.Builder(getScreenName(null))
                    .setTitle(ResUtil.getString(R.string.remove_parent_as_your_parent_or_guardian, parentToRemove.getName()))
                    .setMessage(ResUtil.getString(R.string.once_you_remove_family))
                    .setPositiveButtonText(ResUtil.getString(R.string.remove))
                    .setNegativeButtonText(ResUtil.getString(R.string.cancel))
                    .setRequestId(CONFIRM_REMOVE_PARENT)
                    .appendArguments(args)
                    .build();
            cfd.setTargetFragment(this, CONFIRM_REMOVE_PARENT);
            cfd.show(getFragmentManager(), null);
        }
    }

    /**
     * Rebuilds a family list from scratch. removeAllViews means repeated calls never duplicate
     * rows. Confirmed users come first, then pending users, then the add row when canAdd is true.
     */
    private void updateSection(LinearLayout section, List<RelatedUser> rows, List<RelatedUser> pending, boolean canAdd, @StringRes int pendingTextRes, @StringRes int addTextRes, @NonNull View.OnClickListener addClickListener) {
        section.setVisibility(View.VISIBLE);
        section.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(section.getContext());
        View lastAdded = null;
        // lastAdded ends up as the final row of either loop, or stays null when both lists are
        // empty.
        for (RelatedUser row : rows) {
            lastAdded = makeFamilyRow(inflater, section, row, false, pendingTextRes);
            section.addView(lastAdded);
        }

        for (RelatedUser row : pending) {
            lastAdded = makeFamilyRow(inflater, section, row, true, pendingTextRes);
            section.addView(lastAdded);
        }

        // When no add row follows, the divider of the last row is hidden so the list ends
        // without a trailing line.
        if (!canAdd && lastAdded != null) {
            ViewFinder.byId(lastAdded, R.id.intermediate_divider).setVisibility(View.GONE);
        }

        // The add row is inflated without attaching, then added last, so it always sits below
        // every user row.
        if (canAdd) {
            View addRow = inflater.inflate(R.layout.add_parent_and_children, section, false);
            EnhancedTextView text = ViewFinder.byId(addRow, R.id.add_text);
            text.setText(addTextRes);
            addRow.setOnClickListener(addClickListener);
            section.addView(addRow);
        }
    }

    private View makeFamilyRow(LayoutInflater inflater, LinearLayout parent, RelatedUser row, boolean isPending, @StringRes int pendingTextRes) {
        View view = inflater.inflate(R.layout.list_row_family, parent, false);

        ImageView senderAvatar = ViewFinder.byId(view, R.id.sender_avatar);
        EnhancedTextView contactName = ViewFinder.byId(view, R.id.contact_name);
        EnhancedTextView pending = ViewFinder.byId(view, R.id.pending);
        View rightButtonsContainer = ViewFinder.byId(view, R.id.right_buttons_container);

        // Row avatars use the user's own initials and color, unlike the header avatar, which
        // always uses pitch.
        ViewUtils.setUserPic(senderAvatar, row.getInitials(), row.getColor(), false, false, R.style.Avatar);
        contactName.setText(row.getName());
        pending.setVisibility(isPending ? View.VISIBLE : View.GONE);
        // The pending text is set on every row, but visibility decides whether it is seen, so
        // confirmed rows carry it hidden.
        pending.setText(pendingTextRes);

        // The options area and the whole row carry the same user but different listeners. Tapping
        // the options area opens the bottom sheet, and tapping elsewhere opens chat.
        rightButtonsContainer.setTag(row);
        rightButtonsContainer.setOnClickListener(familyOptionsClickListener);

        view.setTag(row);
        view.setOnClickListener(familyChatClickListener);

        return view;
    }

    @Override
    public void goToSettings() {
        if (isTransactionSafe()) {
            Intent i = AccountSettingsListFragment.getIntent();
            startActivity(i);
        }
    }

    @Override
    public void goToEdit() {
        if (isTransactionSafe()) {
            Intent i = EditAccountFragment.getIntent();
            startActivityForResult(i, EDIT_REQUEST);
        }
    }

    @Override
    public void onSafeActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case EDIT_REQUEST:
                // The prefill name is forwarded whatever the result code. Missing data gives null,
                // which the presenter receives as is.
                String prefillDisplayName = data != null ? data.getStringExtra("arg_prefil_display_name") : null;
                presenter.setPrefillDisplayName(prefillDisplayName);
                break;
            case ADD_RELATIONSHIP_REQ_CODE:
                // The success popup appears only when the add screen returned RESULT_OK and the
                // fragment can still show UI.
                if(resultCode == Activity.RESULT_OK && isTransactionSafe()) {
                    String addedText = ResUtil.getString(R.string.successfully_added);
                    PopupStyleCrouton crouton = new PopupStyleCrouton.Builder(getActivity())
                            .setTitle(addedText).build();
                    crouton.show();
                }
                break;
        }
    }

    @Override
    public void goBack() {
        if (isTransactionSafe()) {
            getActivity().onBackPressed();
        }
    }

    @Override
    public void setOwnedGroups(@Nullable List<AccountGroupDataWrapper> groups, boolean loaded) {
        // The loaded flag alone decides visibility. A null list clears the adapter while the
        // container stays visible if loaded is true.
        myClassesContainer.setVisibility(loaded ? View.VISIBLE : View.GONE);
        if (groups != null) {
            ownedAdapter.clearAndAddList(groups);
        } else {
            ownedAdapter.clear();
        }
    }

    @Override
    public void setJoinedGroups(List<AccountGroupDataWrapper> groups, boolean loaded) {
        // Same rules as setOwnedGroups, applied to the joined carousel.
        joinedClassesContainer.setVisibility(loaded ? View.VISIBLE : View.GONE);
        if (groups != null) {
            joinedAdapter.clearAndAddList(groups);
        } else {
            joinedAdapter.clear();
        }
    }

    @Override
    public void goToClassDetail(Group group) {
        // The tap event is sent before the isTransactionSafe check, so it is recorded even when
        // navigation is skipped.
        RemindEventHelper.sendTapEvent(this, "group");
        if (isTransactionSafe()) {
            Intent i = HomeActivity.getIntentForGroupAndAction(group.getId(), HomePresenter.QuickActions.NONE);
            startActivity(i);
        }
    }

    @Override
    public void showError(String errorMessage) {
        generalAlert(errorMessage);
    }

    @Override
    public void goToCreateClass() {
        if (isTransactionSafe()) {
            startActivity(AddGroupActivity.getIntent(false));
        }
    }

    @Override
    public void goToJoinClass() {
        if (isTransactionSafe()) {
            startActivity(JoinGroupActivity.makeIntent(null));
        }
    }

    @Override
    public void onApprove(int requestId, Bundle arguments) {
        switch (requestId) {
            case ENABLE_TWO_WAY_FLOW_PROMPT:
                Integer pendingWeekdayValue = null;
                // getInt would return 0 for a missing key, so containsKey is checked first. An
                // absent weekday therefore reaches onTwoWayConfirmed as null rather than as day 0.
                if (arguments.containsKey(ENABLE_TWO_WAY_ARG)) {
                    pendingWeekdayValue = arguments.getInt(ENABLE_TWO_WAY_ARG);
                }
                presenter.getOfficeHoursModule().onTwoWayConfirmed(pendingWeekdayValue);
                break;
            case BULK_UPDATE_PROMPT:
                presenter.getOfficeHoursModule().onBulkUpdateApproved();
                break;
            case CONFIRM_REMOVE_CHILD:
                // Reads back the user stored by confirmRemoveChild. confirmRemoveParent stores its
                // user under the same key, read in the next case.
                RelatedUser removeChild = (RelatedUser) arguments.getSerializable(PENDING_RELATIONSHIP_REMOVE);
                presenter.onRemoveChildConfirmed(removeChild);
                break;
            case CONFIRM_REMOVE_PARENT:
                RelatedUser removeParent = (RelatedUser) arguments.getSerializable(PENDING_RELATIONSHIP_REMOVE);
                presenter.onRemoveParentConfirmed(removeParent);
                break;
        }
    }

    @Override
    public void onCancel(int requestId, Bundle arguments) {

    }

    /**
     * Both pickers report milliseconds in the time zone they were opened with, and the request
     * code set as target code picks start or end.
     */
    @Override
    public void onTimeSet(int requestCode, long timeInMillis) {
        switch (requestCode) {
            case PICK_START_TIME:
                presenter.getOfficeHoursModule().onStartTimeChanged(timeInMillis);
                break;
            case PICK_END_TIME:
                presenter.getOfficeHoursModule().onEndTimeChanged(timeInMillis);
                break;
        }
    }
}
