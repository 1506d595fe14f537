/*
 * Shows and edits the settings of one class the user owns: name, code, avatar, school, co-owners
 * and two toggles. The fragment acts as a passive view: it forwards every user edit, click, dialog
 * answer and activity result to OwnedClassDetailPresenter, and the presenter calls back through
 * the OwnedClassDetailViewer methods to fill fields, enable saving, open screens or show dialogs.
 * The group id and two flags travel in the fragment arguments; createPresenter turns them into the
 * presenter. Fields the presenter fills are written with their listeners detached, so only real
 * user input reaches the presenter. Confirmation dialogs target this fragment, and their integer
 * request ids pick the presenter call in onApprove and onCancel.
 */
package com.garvonix.ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garvonix.R;
import com.garvonix.android.views.EnhancedButton;
import com.garvonix.android.views.EnhancedEditText;
import com.garvonix.android.views.EnhancedTextView;
import com.garvonix.model.ClassMembership;
import com.garvonix.model.Group;
import com.garvonix.model.GroupSummary;
import com.garvonix.model.OrganizationSelectionItem;
import com.garvonix.model.RelatedUser;
import com.garvonix.model.SingleSelectionItem;
import com.garvonix.tracking.RemindEventHelper;
import com.garvonix.ui.TooltipPopup;
import com.garvonix.ui.TrackableClickListener;
import com.garvonix.ui.TrackableFieldTapListener;
import com.garvonix.ui.activities.AddOwnersActivity;
import com.garvonix.ui.activities.BaseFragmentActivity;
import com.garvonix.ui.activities.ClassIconChooserActivity;
import com.garvonix.ui.activities.HomeActivity;
import com.garvonix.ui.presenters.OwnedClassDetailPresenter;
import com.garvonix.ui.viewers.OwnedClassDetailViewer;
import com.garvonix.utils.ResUtil;
import com.garvonix.utils.UserUtils;
import com.garvonix.utils.ViewFinder;
import com.garvonix.utils.ViewUtils;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class OwnedClassDetailFragment extends BaseMvpFragment<OwnedClassDetailPresenter>
        implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, BackHandleInterface, ConfirmationDialogFragment.UserSelectionListener,
        SingleSelectionDialogFragment.OnSelectionDoneListener, OwnedClassDetailViewer {

    /**
     * Public tag other code can use to find this fragment; the remaining string keys name fragment
     * arguments or dialog tags.
     */
    public static final String TAG = "OwnedClassDetailFragment";
    private static final String HAS_NON_TEACHER_OWNER = "has_non_teacher_owner";
    private static final String GROUP_ID = "group_id";
    private static final String CAN_DELETE = "can_delete";
    protected static final String REMOVE_ALL_SUBSCRIBERS_TAG = "remove_all_subscribers";
    protected static final String DELETE_CLASS_TAG = "delete_class";
    protected static final String GIVE_UP_OWNERSHIP_TAG = "give_up_ownership";

    /**
     * Request codes for startActivityForResult, read back in onSafeActivityResult;
     * REQUEST_CODE_EDIT_SCHOOL is instead matched in onItemSelected.
     */
    static final int REQUEST_CODE_EDIT_ICON = 0;
    static final int REQUEST_CODE_ADD_OWNERS = 1;
    static final int REQUEST_CODE_EDIT_SCHOOL = 2;

    /**
     * Request ids for the confirmation dialogs, passed both to setRequestId and to
     * setTargetFragment and switched on in onApprove and onCancel. They are a separate channel
     * from the activity request codes above, so a value such as 1 can appear in both sets.
     */
    protected static final int REMOVE_ALL_SUBSCRIBERS = 1;
    protected static final int DELETE_CLASS = 0;
    protected static final int CONFIRM_CHANGE_CLASS_CODE = 2;
    protected static final int CONFIRM_SAVE_CHANGES = 3;
    protected static final int GIVE_UP_OWNERSHIP = 4;
    protected static final int NO_INTERNET_CONFIRMATION = 5;

    private EnhancedEditText classCodeView;
    private EnhancedEditText classNameView;
    private CompoundButton groupSearchable;
    private CompoundButton ageCheckbox;
    private ViewGroup classOwnersContainer;
    private ImageButton addOwnersHelp;
    private View addOwnersIcon;
    private View addOwnersText;
    private RelativeLayout addOwnersButton;
    private SimpleDraweeView groupAvatarView;
    private View progressBar;
    /**
     * Cached state of the save menu item; onPrepareOptionsMenu reads it whenever the menu is
     * rebuilt, so it must be set before the menu is invalidated.
     */
    private boolean isSaveButtonEnabled;
    private View giveUpOwnership;
    private LinearLayout under13SectionContainer;
    private EnhancedButton schoolEditView;
    private ViewGroup schoolEditContainer;

    /**
     * Copies the three values the fragment needs from the Group into the arguments bundle instead
     * of holding the Group, so they survive fragment recreation. Both onCreateView (CAN_DELETE)
     * and createPresenter (GROUP_ID, HAS_NON_TEACHER_OWNER) read them back.
     */
    public static OwnedClassDetailFragment newInstance(Group group) {
        Bundle args = new Bundle();
        args.putLong(GROUP_ID, group.getId());
        args.putBoolean(CAN_DELETE, group.canDelete());
        args.putBoolean(HAS_NON_TEACHER_OWNER, group.hasNonTeacherOwnerPrimitive());

        OwnedClassDetailFragment fragment = new OwnedClassDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public String getScreenName(Map<String, Object> metaData) {
        return "edit_group";
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates the layout, caches the views the viewer methods later change, and wires every
        // input to the presenter; it also requests an options menu so the save item appears.
        View v = inflater.inflate(R.layout.fragment_owned_class_detail, container, false);
        progressBar = v.findViewById(R.id.progress_indicator);

        giveUpOwnership = v.findViewById(R.id.give_up_ownership);
        // The fragment itself is passed as the click target, so these tracked buttons end up in
        // the onClick switch below, which dispatches on the view id.
        giveUpOwnership.setOnClickListener(new TrackableClickListener(this, this, GIVE_UP_OWNERSHIP_TAG));

        //Remove all subscribers button
        View removeAllSubscribers = v.findViewById(R.id.remove_all_subscribers);
        removeAllSubscribers.setOnClickListener(new TrackableClickListener(this, this, "remove_subscribers"));

        //Delete button
        View deleteButton = v.findViewById(R.id.btn_delete_group);
        deleteButton.setOnClickListener(new TrackableClickListener(this, this, "delete"));
        // The delete button is shown only when the group reported it can be deleted at creation
        // time; this is not refreshed later.
        if (getArguments().getBoolean(CAN_DELETE)) {
            deleteButton.setVisibility(View.VISIBLE);
        } else {
            deleteButton.setVisibility(View.GONE);
        }

        final View classNameHeaderView = ViewFinder.byId(v, R.id.class_name_header);
        classNameView = (EnhancedEditText) ViewFinder.byId(v, R.id.class_name);
        classNameView.setOnTouchListener(
                new TrackableFieldTapListener<>(this, "edit")
                        .addUiContext("group_name"));

        // Activates the header above the name field while the field has focus, letting the layout
        // style it as highlighted; the code field below does the same.
        classNameView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                classNameHeaderView.setActivated(hasFocus);
            }
        });

        final View classCodeHeaderView = ViewFinder.byId(v, R.id.class_code_header);
        classCodeView = (EnhancedEditText) ViewFinder.byId(v, R.id.class_code);
        classCodeView.setOnTouchListener(
                new TrackableFieldTapListener<>(this, "edit")
                        .addUiContext("group_code"));

        classCodeView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                classCodeHeaderView.setActivated(hasFocus);
            }
        });

        schoolEditContainer = (ViewGroup) ViewFinder.byId(v, R.id.school_edit_container);
        schoolEditView = (EnhancedButton) ViewFinder.byId(v, R.id.school_edit_picker);
        // Only forwards the tap; the presenter decides what to show, normally by calling
        // showSchoolsList.
        schoolEditView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.onSchoolEditClicked();
            }
        });

        ageCheckbox = (CompoundButton) ViewFinder.byId(v, R.id.under_13_checkbox);
        groupAvatarView = (SimpleDraweeView) ViewFinder.byId(v, R.id.group_avatar);

        //Avatar change
        ViewFinder.byId(v, R.id.avatar_container).setOnClickListener(this);

        // Searchable checkbox
        groupSearchable = (CompoundButton) ViewFinder.byId(v, R.id.public_searchable_checkbox);
        // Watchers are attached only after both fields exist; setClassName and setClassCode detach
        // and reattach these same instances.
        classCodeView.addTextChangedListener(classCodeWatcher);
        classNameView.addTextChangedListener(classNameWatcher);

        classOwnersContainer = (ViewGroup) ViewFinder.byId(v, R.id.class_owners_container);
        addOwnersButton = (RelativeLayout) ViewFinder.byId(v, R.id.add_owners_btn);
        addOwnersHelp = (ImageButton) ViewFinder.byId(addOwnersButton, R.id.add_owners_help);
        addOwnersIcon = ViewFinder.byId(addOwnersButton, R.id.add_owners_plus);
        addOwnersText = ViewFinder.byId(addOwnersButton, R.id.add_owners_text);

        // Tapping the add-owners row and its help icon both go to the presenter, which may answer
        // with goToAddOwners, showAddOwnersTooltip or showNoOwnersText.
        addOwnersButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onAddOwnersClicked();
            }
        });
        addOwnersHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onAddOwnersHelpClicked();
            }
        });

        under13SectionContainer = (LinearLayout) ViewFinder.byId(v, R.id.under_13_section);
        setHasOptionsMenu(true);
        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle(R.string.class_settings);
    }

    @Override
    protected OwnedClassDetailPresenter createPresenter() {
        // The argument stores whether any owner is not a teacher, so it is inverted here: a false
        // flag, or a missing one, means the presenter treats the group as teacher owned.
        boolean isGroupOwnedByTeacher = !getArguments().getBoolean(HAS_NON_TEACHER_OWNER);
        return new OwnedClassDetailPresenter(getArguments().getLong(GROUP_ID), isGroupOwnedByTeacher);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Adds the save item; its enabled state is set separately in onPrepareOptionsMenu.
        inflater.inflate(R.menu.generic_save_menu, menu);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        MenuItem item = menu.findItem(R.id.ai_save);
        // Applies the cached flag each time the menu is prepared, which setSaveButtonEnabled
        // triggers by invalidating the menu.
        item.setEnabled(isSaveButtonEnabled);
    }

    @Override
    public void onSafeActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful results are handled; cancelled or failed results from either screen are
        // ignored and nothing reaches the presenter.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_EDIT_ICON: /* Comes from ClassIconChooserActivity */
                    GroupSummary.AvatarInfo avatarInfo = (GroupSummary.AvatarInfo) data.getSerializableExtra("avatar_info");
                    presenter.onAvatarChanged(avatarInfo);
                    break;
                case REQUEST_CODE_ADD_OWNERS:
                    // The serialized extra is read as a plain Object array and copied into a
                    // ClassMembership array; Arrays.copyOf throws ArrayStoreException if any
                    // element is of another type.
                    Object[] addedOwnersArray = (Object[]) data.getSerializableExtra("added_owners");
                    ClassMembership[] addedOwners = Arrays.copyOf(addedOwnersArray, addedOwnersArray.length, ClassMembership[].class);
                    presenter.onOwnersAdded(addedOwners);
                    break;
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handledEvent;
        switch (item.getItemId()) {
            // The toolbar up button and the hardware back button take the same path, letting the
            // presenter choose between closing and asking about unsaved changes.
            case android.R.id.home:
                presenter.onBackPressed();
                handledEvent = true;
                break;
            case R.id.ai_save:
                presenter.onSaveClicked();
                handledEvent = true;
                break;
            default:
                handledEvent = super.onOptionsItemSelected(item);
        }
        return handledEvent;
    }

    @Override
    public boolean onBackPressed() {
        presenter.onBackPressed();
        // Always reports the back press as consumed, so the host never pops the screen itself;
        // leaving happens only through close or goToLandingAndClose.
        return true;
    }

    /**
     * Forwards the whole text after each edit rather than the changed span; the other two
     * callbacks are intentionally empty.
     */
    private final TextWatcher classCodeWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            presenter.onClassCodeChanged(s.toString());
        }
    };
    private final TextWatcher classNameWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            presenter.onClassNameChanged(s.toString());
        }
    };

    @Override
    public void setClassName(String className) {
        // The watcher is removed during the programmatic setText so that filling the field is not
        // reported to the presenter as a user edit, which could mark the class as changed and
        // enable saving.
        classNameView.removeTextChangedListener(classNameWatcher);
        classNameView.setText(className);
        // Moves the cursor to the end of the new text, e.g. a five-character name puts the cursor
        // at index 5.
        classNameView.setSelection(className.length());
        classNameView.addTextChangedListener(classNameWatcher);
    }

    @Override
    public void setClassCode(String classCode) {
        classCodeView.removeTextChangedListener(classCodeWatcher);
        classCodeView.setText(classCode);
        classCodeView.setSelection(classCode.length());
        classCodeView.addTextChangedListener(classCodeWatcher);
    }

    @Override
    public void setClassOwners(List<ClassMembership> owners, boolean canAddMoreOwners) {
        // Rebuilds the owners list from scratch: the first child is kept as the header, all views
        // are cleared, then the header, the add-owners button and one row per owner are added back
        // in that order.
        if (isTransactionSafe()) {
            View prevView = classOwnersContainer.getChildAt(0);
            classOwnersContainer.removeAllViews();
            // The add-owners row and its parts are enabled together; when adding is blocked the
            // help icon appears so the user can learn why.
            addOwnersButton.setEnabled(canAddMoreOwners);
            addOwnersText.setEnabled(canAddMoreOwners);
            addOwnersIcon.setEnabled(canAddMoreOwners);

            if (canAddMoreOwners) {
                addOwnersIcon.setBackgroundResource(R.drawable.avatar_list_plus_button);
                addOwnersHelp.setVisibility(View.GONE);
            } else {
                addOwnersIcon.setBackgroundResource(R.drawable.ic_chat_addparticipant_disabled);
                addOwnersHelp.setVisibility(View.VISIBLE);
            }

            //Add header and owners button back to the classOwnersContainer
            classOwnersContainer.addView(prevView);
            // The add-owners button is one of the views cleared above, so it is re-added here and
            // stays directly below the header, above the owner rows.
            classOwnersContainer.addView(addOwnersButton);

            // Holds the divider of the last inflated row so it can be hidden after the loop; with
            // two owners the second row's divider is hidden and the first keeps its divider
            // between them.
            View divider = null;
            for (final ClassMembership owner : owners) {
                View row = LayoutInflater.from(classOwnersContainer.getContext())
                        .inflate(R.layout.list_row_membership, classOwnersContainer, false);
                divider = ViewFinder.byId(row, R.id.intermediate_divider);
                ViewFinder.byId(row, R.id.info_button).setVisibility(View.GONE);

                // The current user's own row hides the private note; other owners show their note
                // only when it is not empty.
                if (UserUtils.getUserId() == owner.getRelatedUser().getId()) {
                    ViewFinder.byId(row, R.id.private_note_display_text).setVisibility(View.GONE);
                } else {
                    TextView note = (TextView) ViewFinder.byId(row, R.id.private_note_display_text);
                    ViewUtils.setTextIfNonEmpty(note, owner.getRelatedUser().getNote());
                }
                // Rows for owners who cannot be chatted with are disabled, though each row still
                // gets the click listener that asks the presenter to start a chat.
                row.setEnabled(owner.canChat());

                row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        presenter.onStartChatWithOwner(owner);
                    }
                });
                EnhancedTextView contactName = (EnhancedTextView) ViewFinder.byId(row, R.id.contact_name);
                contactName.setText(owner.getRelatedUser().getName());
                final RelatedUser ownerUser = owner.getRelatedUser();
                final ImageView avatarImage = (ImageView) ViewFinder.byId(row, R.id.sender_avatar);
                // The avatar is drawn from initials and colour; the fourth argument is true only
                // on the current user's row.
                ViewUtils.setUserPic(avatarImage, ownerUser.getInitials(), ownerUser.getColor(),
                        ownerUser.getId() == UserUtils.getUserId(), false, R.style.Avatar);

                classOwnersContainer.addView(row);
            }
            if (divider != null) {
                divider.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void setAvatar(Uri avatarUri) {
        groupAvatarView.setImageURI(avatarUri);
    }

    @Override
    public void setClassToggles(boolean isPublicSearchable, boolean hasChildren) {
        // The under-13 checkbox is the inverse of hasChildren, so a class with children shows it
        // unchecked, e.g. hasChildren true gives unchecked.
        setCheckbox(ageCheckbox, !hasChildren);
        setCheckbox(groupSearchable, isPublicSearchable);
    }

    @Override
    public void showRelinquishOwnershipButton(boolean show) {
        giveUpOwnership.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Detaches the listener while setting the state so that a value pushed by the presenter does
     * not come back through onCheckedChanged as a toggle or send a tap event; the fragment is then
     * reattached as listener.
     */
    private void setCheckbox(CompoundButton checkbox, boolean b) {
        checkbox.setOnCheckedChangeListener(null);
        checkbox.setChecked(b);
        checkbox.setOnCheckedChangeListener(this);
    }

    @Override
    public void onClick(View v) {
        // Handles the avatar container and the three tracked buttons wired in onCreateView; any
        // other id is ignored.
        switch (v.getId()) {
            case R.id.avatar_container:
                presenter.onChangeAvatarClicked();
                break;
            case R.id.give_up_ownership:
                presenter.onGiveUpOwnershipClicked();
                break;
            case R.id.remove_all_subscribers:
                presenter.onRemoveAllSubscribersClicked();
                break;
            case R.id.btn_delete_group:
                presenter.onDeleteClicked();
                break;
        }
    }

    @Override
    public void showClassCodeChangeDialog() {
        if (isTransactionSafe()) {
            // The title shows the trimmed code currently typed in the field, and outside taps are
            // disabled so the user must choose change or cancel, each routed to the presenter
            // through onApprove or onCancel.
            final ConfirmationDialogFragment confirmationDialogFragment = new ConfirmationDialogFragment.Builder("edit_class_code_confirmation")
                    .setTopImage(R.drawable.ic_class_info_dialog_warning)
                    .setTitle(Html.fromHtml(ResUtil.getString(R.string.class_code_confirmation_title, classCodeView.getText().toString().trim())))
                    .setMessage(ResUtil.getString(R.string.class_code_confirmation_message))
                    .setCanceledOnTouchOutside(false)
                    .setRequestId(CONFIRM_CHANGE_CLASS_CODE)
                    .setPositiveButtonText(ResUtil.getString(R.string.change), "yes")
                    .setNegativeButtonText(ResUtil.getString(R.string.cancel), "no")
                    .build();
            // Making this fragment the target is how the dialog's answer reaches onApprove or
            // onCancel with this request id.
            confirmationDialogFragment.setTargetFragment(this, CONFIRM_CHANGE_CLASS_CODE);
            confirmationDialogFragment.show(getFragmentManager(), null);
        }
    }

    @Override
    public void showProgressBar(boolean show) {
        progressBar.setVisibility(show ? View.VISIBLE : View.GONE);

    }

    @Override
    public void setSaveButtonEnabled(boolean isEnabled) {
        // Stores the flag first, then asks the activity to rebuild the menu; if the fragment is
        // detached the flag is still kept and applied the next time the menu is prepared.
        isSaveButtonEnabled = isEnabled;
        Activity activity = getActivity();
        if (activity != null) {
            getActivity().supportInvalidateOptionsMenu();
        }
    }

    @Override
    public void showAddOwnersTooltip(int limit) {
        if (isTransactionSafe()) {
            // Anchors the tooltip to the help icon and keeps it within this fragment's view; limit
            // fills the count in the message, e.g. 5 gives a message about adding up to 5 owners.
            new TooltipPopup.Builder(getActivity())
                    .setText(ResUtil.getString(R.string.you_can_only_add_up_to_x_class_owners, limit))
                    .setWindowBounds(getView())
                    .setDirection(TooltipPopup.Direction.TOP)
                    .setBackgroundColorResource(R.color.violet)
                    .build()
                    .show(addOwnersHelp);
        }
    }

    @Override
    public void showNoOwnersText() {
        if (isTransactionSafe()) {
            new TooltipPopup.Builder(getActivity())
                    .setText(ResUtil.getString(R.string.no_owners_to_add))
                    .setWindowBounds(getView())
                    .setDirection(TooltipPopup.Direction.TOP)
                    .setBackgroundColorResource(R.color.violet)
                    .build()
                    .show(addOwnersHelp);
        }
    }

    @Override
    public void openChat(Intent intent) {
        if (isTransactionSafe()) {
            startActivity(intent);
        }
    }

    @Override
    public void showUnder13Section(boolean show) {
        under13SectionContainer.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showRemoveAllSubscribersDialog(String className) {
        if (isTransactionSafe()) {
            // Built with no positive or negative text set, so the dialog uses the builder's
            // default buttons; approval routes to onRemoveAllSubscribersConfirmed.
            final ConfirmationDialogFragment fragment = new ConfirmationDialogFragment.Builder(null)
                    .setTitle(Html.fromHtml(ResUtil.getString(R.string.delete_all_subscribers_confirmation_title, className)))
                    .setRequestId(REMOVE_ALL_SUBSCRIBERS)
                    .build();
            fragment.setTargetFragment(this, REMOVE_ALL_SUBSCRIBERS);
            fragment.show(getFragmentManager(), REMOVE_ALL_SUBSCRIBERS_TAG);
        }
    }

    @Override
    public void showDeleteConfirmationDialog(String className) {
        if (isTransactionSafe()) {
            // The class name fills both the title and the message; only approval is acted on, as
            // onCancel has no case for DELETE_CLASS.
            final ConfirmationDialogFragment fragment = new ConfirmationDialogFragment.Builder(null)
                    .setMessage(ResUtil.getString(R.string.delete_group_confirmation, className))
                    .setTitle(Html.fromHtml(ResUtil.getString(R.string.delete_group_confirmation_title, className)))
                    .setNegativeButtonText(ResUtil.getString(R.string.cancel), "no")
                    .setPositiveButtonText(ResUtil.getString(R.string.delete), "yes")
                    .setRequestId(DELETE_CLASS)
                    .build();
            fragment.setTargetFragment(this, DELETE_CLASS);
            fragment.show(getFragmentManager(), DELETE_CLASS_TAG);
        }
    }

    @Override
    public void showGiveUpOwnershipDialog() {
        if (isTransactionSafe()) {
            // Approval leads to onGiveUpOwnershipConfirmed; cancelling does nothing.
            final ConfirmationDialogFragment fragment = new ConfirmationDialogFragment.Builder(null)
                    .setMessage(ResUtil.getString(R.string.give_up_ownership_confirmation))
                    .setTitle(ResUtil.getString(R.string.give_up_ownership_confirmation_title))
                    .setRequestId(GIVE_UP_OWNERSHIP)
                    .build();
            fragment.setTargetFragment(this, GIVE_UP_OWNERSHIP);
            fragment.show(getFragmentManager(), GIVE_UP_OWNERSHIP_TAG);
        }
    }

    @Override
    public void showSchoolsList(List<SingleSelectionItem> userOrganizations) {
        if (isTransactionSafe()) {
            final SingleSelectionDialogFragment fragment = new SingleSelectionDialogFragment.Builder(null)
                    .setSelectionItems(userOrganizations)
                    .build();

            // CONFIRM_CHANGE_CLASS_CODE and REQUEST_CODE_EDIT_SCHOOL both equal 2, so the picked
            // school arrives in onItemSelected under the REQUEST_CODE_EDIT_SCHOOL case.
            fragment.setTargetFragment(this, CONFIRM_CHANGE_CLASS_CODE);
            fragment.show(getFragmentManager(), null);
        }
    }

    @Override
    public void setSchoolName(String orgName) {
        schoolEditView.setText(orgName);
    }

    @Override
    public void showSchoolContainer(boolean show) {
        schoolEditContainer.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showDiscardChangeDialog() {
        if (isTransactionSafe()) {
            // Shown when leaving with unsaved edits; yes goes to onClassChangeConfirmed and no to
            // onClassChangedCancelled, the same calls as the class-code dialog.
            final ConfirmationDialogFragment wouldYouLikeToSaveFragment = new ConfirmationDialogFragment.Builder("edit_class_would_you_like_to_save")
                    .setTitle(ResUtil.getString(R.string.like_to_save_changes))
                    .setMessage(ResUtil.getString(R.string.otherwise_changes_lost))
                    .setCanceledOnTouchOutside(false)
                    .setRequestId(CONFIRM_SAVE_CHANGES)
                    .setPositiveButtonText(ResUtil.getString(R.string.yes), "yes")
                    .setNegativeButtonText(ResUtil.getString(R.string.no), "no")
                    .build();
            wouldYouLikeToSaveFragment.setTargetFragment(this, CONFIRM_SAVE_CHANGES);
            wouldYouLikeToSaveFragment.show(getFragmentManager(), null);
        }
    }

    @Override
    public void goToAvatarChooser(Long groupId, Long iconId) {
        if (isTransactionSafe()) {
            Intent intent = ClassIconChooserActivity.createIntent(groupId, iconId);
            // The chosen avatar comes back in onSafeActivityResult under REQUEST_CODE_EDIT_ICON as
            // an AvatarInfo extra.
            startActivityForResult(intent, REQUEST_CODE_EDIT_ICON);
        }
    }

    @Override
    public void goToAddOwners(Group group) {
        if (isTransactionSafe()) {
            Intent intent = AddOwnersActivity.getIntent(getActivity(), AddOwnersActivity.class, group);
            // Added owners come back in onSafeActivityResult under REQUEST_CODE_ADD_OWNERS.
            startActivityForResult(intent, REQUEST_CODE_ADD_OWNERS);
        }
    }

    @Override
    public void goToLandingAndClose() {
        if (isTransactionSafe()) {
            // Opens the home screen and finishes the hosting activity, so this screen is not left
            // in the back stack.
            Intent neverMindIntent = new Intent(getActivity(), HomeActivity.class);
            startActivity(neverMindIntent);
            getActivity().finish();
        }
    }

    @Override
    public void close() {
        // Leaves through the activity's tracked back navigation; nothing happens if the fragment
        // is no longer attached.
        BaseFragmentActivity activity = (BaseFragmentActivity) getActivity();
        if (activity != null) {
            activity.navigateBackAndTrack("back_button");
        }
    }

    @Override
    public void showOfflineDialog() {
        if (isTransactionSafe()) {
            // A single acknowledge button; NO_INTERNET_CONFIRMATION has no case in onApprove, so
            // tapping it only dismisses the dialog.
            final ConfirmationDialogFragment fragment = new ConfirmationDialogFragment.Builder(null)
                    .setTitle(ResUtil.getString(R.string.no_internet_connection))
                    .setMessage(ResUtil.getString(R.string.try_sending_again_when_you_have_better_connection))
                    .setRequestId(NO_INTERNET_CONFIRMATION)
                    .setPositiveButtonText(ResUtil.getString(R.string.okay))
                    .setNegativeButtonHidden(true)
                    .build();
            fragment.setTargetFragment(this, NO_INTERNET_CONFIRMATION);
            fragment.show(getFragmentManager(), null);
            setProgressIndicator(false);
        }
    }

    @Override
    public void onApprove(int requestId, Bundle args) {
        // Maps each dialog's request id to its presenter action; the class-code and save-changes
        // dialogs share one confirm path. Ids without a case, such as NO_INTERNET_CONFIRMATION, do
        // nothing.
        switch (requestId) {
            case REMOVE_ALL_SUBSCRIBERS:
                presenter.onRemoveAllSubscribersConfirmed();
                break;
            case DELETE_CLASS:
                presenter.onDeleteConfirmed();
                break;
            case CONFIRM_CHANGE_CLASS_CODE:
            case CONFIRM_SAVE_CHANGES:
                presenter.onClassChangeConfirmed();
                break;
            case GIVE_UP_OWNERSHIP:
                presenter.onGiveUpOwnershipConfirmed();
                break;
        }
    }

    @Override
    public void onCancel(int requestId, Bundle args) {
        // Only the class-code and save-changes dialogs react to cancel; cancelling any other
        // dialog is ignored.
        switch (requestId) {
            case CONFIRM_CHANGE_CLASS_CODE:
            case CONFIRM_SAVE_CHANGES:
                presenter.onClassChangedCancelled();
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Reached only through real user taps, because setCheckbox removes this listener during
        // programmatic updates. Each toggle is forwarded and then logged with its new state as the
        // string "true" or "false".
        switch (buttonView.getId()) {
            case R.id.under_13_checkbox:
                presenter.onAgeToggleChanged(isChecked);
                RemindEventHelper.sendTapEvent(this, "over_13", String.valueOf(isChecked));
                break;
            case R.id.public_searchable_checkbox:
                presenter.onSearchableToggleChanged(isChecked);
                RemindEventHelper.sendTapEvent(this, "searchable", String.valueOf(isChecked));
                break;
        }
    }

    @Override
    public void onItemSelected(Object selectedObject, int targetRequestCode) {
        // Receives the choice from the school list shown by showSchoolsList; the selected object
        // is cast to OrganizationSelectionItem and its data is passed to the presenter.
        switch (targetRequestCode) {
            case REQUEST_CODE_EDIT_SCHOOL:
                OrganizationSelectionItem orgSelection = (OrganizationSelectionItem) selectedObject;
                presenter.onSchoolEditSelected(orgSelection.getData());
                break;
        }
    }

}
