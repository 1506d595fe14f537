/*
 * Renders the settings screen for a class the user owns and serves as the passive view for
 * OwnedClassDetailPresenter. Edits, taps, toggles and menu actions go to the presenter, and the
 * presenter updates the screen through the OwnedClassDetailViewer methods here. The group id and a
 * non-teacher-owner flag pass through the fragment arguments from newInstance to createPresenter.
 * Programmatic updates to text fields and toggles detach their listeners first, so the presenter
 * only hears user changes. Dialogs and child activities report back by request code through
 * onApprove, onCancel, onItemSelected and onSafeActivityResult, and each of these maps the code to
 * a presenter callback.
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
import com.garvonix.model.AvatarInfo;
import com.garvonix.model.ClassMembership;
import com.garvonix.model.Group;
import com.garvonix.model.Organization;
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * The fragment implements the click, toggle, back, dialog and selection listener interfaces
 * itself. The switch statements below dispatch by view id or request id to the inherited presenter
 * field.
 */
public class OwnedClassSettingsFragment extends BaseMvpFragment<OwnedClassDetailPresenter>
        implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, BackHandleInterface,
        ConfirmationDialogFragment.UserSelectionListener, SingleSelectionDialogFragment.OnSelectionDoneListener,
        OwnedClassDetailViewer {
    public static final String TAG = OwnedClassSettingsFragment.class.getName();

    /**
     * Request ids for confirmation dialogs. Each one is passed both to setRequestId and as the
     * target request code, and onApprove and onCancel switch on it. The values share numbers with
     * the activity request codes below, but they return through different callbacks.
     */
    protected static final int CONFIRM_CHANGE_CLASS_CODE = 2;
    protected static final int CONFIRM_SAVE_CHANGES = 3;
    protected static final int GIVE_UP_OWNERSHIP = 4;
    protected static final int NO_INTERNET_CONFIRMATION = 5;
    protected static final int ARCHIVE_CLASS = 6;

    /**
     * Argument keys written by newInstance and read back by createPresenter.
     */
    private static final String GROUP_ID = "group_id";
    private static final String HAS_NON_TEACHER_OWNER = "has_non_teacher_owner";
    /**
     * FragmentManager tags for the archive and give-up dialogs; the other dialogs are shown with a
     * null tag.
     */
    private static final String ARCHIVE_CLASS_TAG = "archive_tag";
    protected static final String GIVE_UP_OWNERSHIP_TAG = "give_up_ownership";

    /**
     * Request codes for startActivityForResult, handled in onSafeActivityResult.
     * REQUEST_CODE_EDIT_SCHOOL is checked in onItemSelected instead.
     */
    static final int REQUEST_CODE_EDIT_ICON = 0;
    static final int REQUEST_CODE_ADD_OWNERS = 1;
    static final int REQUEST_CODE_EDIT_SCHOOL = 2;

    private EnhancedEditText classCodeView;
    private EnhancedEditText classNameView;
    private SimpleDraweeView groupAvatarView;
    private View progressBar;
    private CompoundButton ageCheckbox;
    private CompoundButton groupSearchable;
    private ViewGroup classOwnersContainer;
    private RelativeLayout addOwnersButton;
    private ImageButton addOwnersHelp;
    private View addOwnersIcon;
    private View addOwnersText;
    private View giveUpOwnership;
    private EnhancedButton schoolEditView;
    private ViewGroup schoolEditContainer;
    private LinearLayout under13SectionContainer;
    /**
     * Holds the value from the last setSaveButtonEnabled call; onPrepareOptionsMenu reads it each
     * time the menu is prepared.
     */
    private boolean isSaveButtonEnabled;

    /**
     * Only the group id and the non-teacher-owner flag are stored, not the Group itself. A
     * recreated fragment rebuilds its presenter from these two values.
     */
    public static OwnedClassSettingsFragment newInstance(Group group) {
        Bundle args = new Bundle();
        args.putLong(GROUP_ID, group.getId());
        args.putBoolean(HAS_NON_TEACHER_OWNER, group.hasNonTeacherOwnerPrimitive());

        OwnedClassSettingsFragment fragment = new OwnedClassSettingsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public String getScreenName(Map<String, Object> metadata) {
        return "edit_group";
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable final ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflates the layout and wires each view either to the presenter directly or to this
        // fragment's own listener methods.
        View view = inflater.inflate(R.layout.fragment_owned_class_detail, container, false);
        progressBar = view.findViewById(R.id.progress_indicator);
        giveUpOwnership = view.findViewById(R.id.give_up_ownership);
        // This fragment is passed as the listener, so the tap reaches onClick(View) under the
        // give_up_ownership view id, together with the label given here.
        giveUpOwnership.setOnClickListener(new TrackableClickListener(this, this, "give_up_ownership"));
        view.findViewById(R.id.archive_class).setOnClickListener(
                new TrackableClickListener(this, this, "archive_class"));

        final View classNameHeaderView = ViewFinder.byId(view, R.id.class_name_header);
        classNameView = ViewFinder.byId(view, R.id.class_name);
        classNameView.setOnTouchListener(
                new TrackableFieldTapListener(this, "edit")
                        .addUiContext("group_name"));

        // Marks the header as activated while the name field has focus, and clears it when focus
        // leaves.
        classNameView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                classNameHeaderView.setActivated(hasFocus);
            }
        });

        final View classCodeHeaderView = ViewFinder.byId(view, R.id.class_code_header);
        classCodeView = ViewFinder.byId(view, R.id.class_code);
        classCodeView.setOnTouchListener(
                new TrackableFieldTapListener(this, "edit")
                        .addUiContext("group_code"));

        classCodeView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                classCodeHeaderView.setActivated(hasFocus);
            }
        });

        schoolEditContainer = ViewFinder.byId(view, R.id.school_edit_container);
        schoolEditView = ViewFinder.byId(view, R.id.school_edit_picker);
        schoolEditView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onSchoolEditClicked();
            }
        });
        // Neither checkbox gets a listener here. setCheckbox attaches one, so user toggles reach
        // onCheckedChanged only after the presenter first calls setClassToggles.
        ageCheckbox = ViewFinder.byId(view, R.id.under_13_checkbox);
        groupAvatarView = ViewFinder.byId(view, R.id.group_avatar);
        // Taps on the avatar area go to onClick(View) through the avatar_container id.
        ViewFinder.byId(view, R.id.avatar_container).setOnClickListener(this);
        groupSearchable = ViewFinder.byId(view, R.id.public_searchable_checkbox);
        // The watchers are attached once here. setClassCode and setClassName remove them only
        // briefly while writing text.
        classCodeView.addTextChangedListener(classCodeWatcher);
        classNameView.addTextChangedListener(classNameWatcher);

        classOwnersContainer = ViewFinder.byId(view, R.id.class_owners_container);
        addOwnersButton = ViewFinder.byId(view, R.id.add_owners_btn);
        // These three views are looked up inside addOwnersButton, so they stay with it when
        // setClassOwners detaches the button and adds it back.
        addOwnersHelp = ViewFinder.byId(addOwnersButton, R.id.add_owners_help);
        addOwnersIcon = ViewFinder.byId(addOwnersButton, R.id.add_owners_plus);
        addOwnersText = ViewFinder.byId(addOwnersButton, R.id.add_owners_text);

        addOwnersButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onAddOwnersClicked();
            }
        });

        addOwnersHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.onAddOwnersHelpClicked();
            }
        });

        under13SectionContainer = ViewFinder.byId(view, R.id.under_13_section);

        // Without this call, onCreateOptionsMenu and onPrepareOptionsMenu would not be invoked for
        // this fragment.
        setHasOptionsMenu(true);

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle(R.string.class_settings);
    }

    @Override
    protected OwnedClassDetailPresenter createPresenter() {
        // The arguments record whether a non-teacher owner exists, and the presenter receives the
        // inverse. For example, has_non_teacher_owner=false gives teacherOnly=true.
        boolean teacherOnly = !getArguments().getBoolean(HAS_NON_TEACHER_OWNER);
        return new OwnedClassDetailPresenter(getArguments().getLong(GROUP_ID), teacherOnly);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.generic_save_menu, menu);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Re-applied every time the menu is prepared; setSaveButtonEnabled triggers that through
        // supportInvalidateOptionsMenu.
        menu.findItem(R.id.ai_save).setEnabled(isSaveButtonEnabled);
    }

    @Override
    public void onSafeActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK is dropped before the request code is examined.
        if (resultCode != Activity.RESULT_OK) return;
        switch (requestCode) {
            case REQUEST_CODE_EDIT_ICON:
                presenter.onAvatarChanged((AvatarInfo) data.getSerializableExtra("avatar_info"));
                break;
            case REQUEST_CODE_ADD_OWNERS:
                // The extra is read as Object[] and copied into a typed ClassMembership[]. copyOf
                // with a target class throws ArrayStoreException if any element is not a
                // ClassMembership. With three owners added, result.length is 3 and owners holds
                // the same three entries.
                Object[] result = (Object[]) data.getSerializableExtra("added_owners");
                ClassMembership[] owners = Arrays.copyOf(result, result.length, ClassMembership[].class);
                presenter.onOwnersAdded(owners);
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar home button goes through the same presenter call as the hardware
                // back key, so both paths behave alike.
                presenter.onBackPressed();
                handled = true;
                break;
            case R.id.ai_save:
                presenter.onSaveClicked();
                handled = true;
                break;
            default:
                handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    @Override
    public boolean onBackPressed() {
        presenter.onBackPressed();
        // The back press is always reported as consumed, and navigation is left to the presenter,
        // which can call close or showDiscardChangeDialog.
        return true;
    }

    @Override
    public void setClassName(String name) {
        // The watcher is removed around setText so this programmatic change does not reach
        // presenter.onClassNameChanged. The cursor is then placed after the last character, for
        // example at index 7 for a seven-character name. A null name throws at name.length().
        classNameView.removeTextChangedListener(classNameWatcher);
        classNameView.setText(name);
        classNameView.setSelection(name.length());
        classNameView.addTextChangedListener(classNameWatcher);
    }

    @Override
    public void setClassCode(String code) {
        // Same pattern as setClassName, applied to the class code field and its watcher.
        classCodeView.removeTextChangedListener(classCodeWatcher);
        classCodeView.setText(code);
        classCodeView.setSelection(code.length());
        classCodeView.addTextChangedListener(classCodeWatcher);
    }

    @Override
    public void setClassOwners(List<ClassMembership> owners, boolean addButtonEnabled) {
        // Rebuilds the owners list on every call. Child 0 is kept as the header and added back
        // first, then the add button, then one row per owner, so the layout must start with the
        // header. With an empty list, only the header and the button remain.
        if (!isTransactionSafe()) return;
        View header = classOwnersContainer.getChildAt(0);
        classOwnersContainer.removeAllViews();

        addOwnersButton.setEnabled(addButtonEnabled);
        addOwnersText.setEnabled(addButtonEnabled);
        addOwnersIcon.setEnabled(addButtonEnabled);
        // When enabled, the button shows the plus background and the help icon is hidden. When
        // disabled, the greyed icon is shown along with the help icon, whose tap calls
        // presenter.onAddOwnersHelpClicked.
        if (addButtonEnabled) {
            addOwnersIcon.setBackgroundResource(R.drawable.avatar_list_plus_button);
            addOwnersHelp.setVisibility(View.GONE);
        } else {
            addOwnersIcon.setBackgroundResource(R.drawable.ic_chat_addparticipant_disabled);
            addOwnersHelp.setVisibility(View.VISIBLE);
        }

        classOwnersContainer.addView(header);
        classOwnersContainer.addView(addOwnersButton);

        // Each row overwrites this value, so after the loop it holds the final row's divider,
        // which is hidden so the list ends without a trailing line. It stays null for an empty
        // list.
        View lastDivider = null;
        for (final ClassMembership owner : owners) {
            View ownerView = LayoutInflater.from(classOwnersContainer.getContext())
                    .inflate(R.layout.list_row_membership, classOwnersContainer, false);
            lastDivider = ViewFinder.byId(ownerView, R.id.intermediate_divider);
            ViewFinder.byId(ownerView, R.id.info_button).setVisibility(View.GONE);
            // The current user's own row hides the private note. Other rows pass the note to
            // ViewUtils.setTextIfNonEmpty.
            if (UserUtils.getUserId() == owner.getRelatedUser().getId()) {
                ViewFinder.byId(ownerView, R.id.private_note_display_text).setVisibility(View.GONE);
            } else {
                ViewUtils.setTextIfNonEmpty((TextView) ViewFinder.byId(ownerView, R.id.private_note_display_text),
                        owner.getRelatedUser().getNote());
            }
            // Rows for owners who cannot chat are disabled. Taps on enabled rows ask the presenter
            // to start a chat with that owner.
            ownerView.setEnabled(owner.canChat());
            ownerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.onStartChatWithOwner(owner);
                }
            });

            ((EnhancedTextView) ViewFinder.byId(ownerView, R.id.contact_name)).setText(owner.getRelatedUser().getName());
            RelatedUser sender = owner.getRelatedUser();
            ImageView avatar = ViewFinder.byId(ownerView, R.id.sender_avatar);
            // The fourth argument is true only when this owner's id equals the current user's id.
            ViewUtils.setUserPic(avatar, sender.getInitials(),
                    sender.getColor(), sender.getId() == UserUtils.getUserId(),
                    false, R.style.Avatar);
            classOwnersContainer.addView(ownerView);
        }

        if (lastDivider != null) {
            lastDivider.setVisibility(View.GONE);
        }
    }

    @Override
    public void setAvatar(Uri avatarUri) {
        groupAvatarView.setImageURI(avatarUri);
    }

    @Override
    public void setClassToggles(boolean isSearchable, boolean hasChildren) {
        // The under-13 box is checked when hasChildren is false, so hasChildren=true shows it
        // unchecked. Toggling it later sends the checked state to onAgeToggleChanged, logged as
        // over_13.
        setCheckbox(ageCheckbox, !hasChildren);
        setCheckbox(groupSearchable, isSearchable);
    }

    @Override
    public void showRelinquishOwnershipButton(boolean show) {
        giveUpOwnership.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Detaching the listener during setChecked keeps the programmatic change away from
     * onCheckedChanged and the presenter. Reattaching this fragment is also what first enables
     * user toggles on these boxes.
     */
    private void setCheckbox(CompoundButton checkbox, boolean isChecked) {
        checkbox.setOnCheckedChangeListener(null);
        checkbox.setChecked(isChecked);
        checkbox.setOnCheckedChangeListener(this);
    }

    @Override
    public void onClick(View v) {
        // Handles the avatar container and the two tracked buttons; any other id falls through
        // with no action.
        switch (v.getId()) {
            case R.id.avatar_container:
                presenter.onChangeAvatarClicked();
                break;
            case R.id.give_up_ownership:
                presenter.onGiveUpOwnershipClicked();
                break;
            case R.id.archive_class:
                presenter.onRemoveFromListClicked();
                break;
        }
    }

    @Override
    public void showClassCodeChangeDialog() {
        if (!isTransactionSafe()) return;
        // The title embeds the trimmed code currently in the field and passes it through
        // Html.fromHtml. Taps outside the dialog do not dismiss it, so the answer returns through
        // onApprove or onCancel with CONFIRM_CHANGE_CLASS_CODE.
        ConfirmationDialogFragment confirmationDialogFragment =
                new ConfirmationDialogFragment.Builder("edit_class_code_confirmation")
                        .setTopImage(R.drawable.ic_class_info_dialog_warning)
                        .setTitle(Html.fromHtml(ResUtil.getString(R.string.class_code_confirmation_title,
                                classCodeView.getText().toString().trim())))
                        .setMessage(ResUtil.getString(R.string.class_code_confirmation_message))
                        .setCanceledOnTouchOutside(false)
                        .setRequestId(CONFIRM_CHANGE_CLASS_CODE)
                        .setPositiveButtonText(ResUtil.getString(R.string.change), "yes")
                        .setNegativeButtonText(ResUtil.getString(R.string.cancel), "no")
                        .build();
        confirmationDialogFragment.setTargetFragment(this, CONFIRM_CHANGE_CLASS_CODE);
        confirmationDialogFragment.show(getFragmentManager(), null);
    }

    @Override
    public void showProgressBar(boolean show) {
        progressBar.setVisibility(show? View.VISIBLE : View.GONE);
    }

    @Override
    public void setSaveButtonEnabled(boolean enabled) {
        // The flag is stored even when no activity is attached, and the next menu preparation
        // picks it up.
        isSaveButtonEnabled = enabled;
        Activity activity = getActivity();
        if (activity != null) {
            getActivity().supportInvalidateOptionsMenu();
        }
    }

    @Override
    public void showAddOwnersTooltip(int classOwnersLimit) {
        if (!isTransactionSafe()) return;
        // The tooltip is anchored at the help icon and bounded by the fragment's root view. The
        // limit fills the string's placeholder, for example 5 for a five-owner cap.
        new TooltipPopup.Builder(getActivity())
                .setText(ResUtil.getString(R.string.you_can_only_add_up_to_x_class_owners,
                        classOwnersLimit))
                .setWindowBounds(getView())
                .setDirection(TooltipPopup.Direction.TOP)
                .setBackgroundColorResource(R.color.violet)
                .build()
                .show(addOwnersHelp);
    }

    @Override
    public void showNoOwnersText() {
        if (!isTransactionSafe()) return;
        // Uses the same tooltip setup as showAddOwnersTooltip, with a fixed message instead of a
        // count.
        new TooltipPopup.Builder(getActivity())
                .setText(ResUtil.getString(R.string.no_owners_to_add))
                .setWindowBounds(getView())
                .setDirection(TooltipPopup.Direction.TOP)
                .setBackgroundColorResource(R.color.violet)
                .build()
                .show(addOwnersHelp);
    }

    @Override
    public void openChat(Intent intent) {
        if (!isTransactionSafe()) return;
        startActivity(intent);
    }

    @Override
    public void showUnder13Section(boolean show) {
        under13SectionContainer.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showGiveUpOwnershipDialog() {
        if (!isTransactionSafe()) return;
        // An approval routes to onGiveUpOwnershipConfirmed. onCancel has no case for
        // GIVE_UP_OWNERSHIP, so cancelling only closes the dialog.
        ConfirmationDialogFragment fragment =
                new ConfirmationDialogFragment.Builder(null)
                        .setMessage(ResUtil.getString(R.string.give_up_ownership_confirmation))
                        .setTitle(ResUtil.getString(R.string.give_up_ownership_confirmation_title))
                        .setRequestId(GIVE_UP_OWNERSHIP)
                        .build();
        fragment.setTargetFragment(this, GIVE_UP_OWNERSHIP);
        fragment.show(getFragmentManager(), GIVE_UP_OWNERSHIP_TAG);
    }

    @Override
    public void showSchoolsList(ArrayList<SingleSelectionItem<Organization>> userOrganizations) {
        if (!isTransactionSafe()) return;
        SingleSelectionDialogFragment fragment;
        // The tracking name is getScreenName(null) with the suffix appended, giving
        // edit_groupschool_picker. The target code CONFIRM_CHANGE_CLASS_CODE has the value 2, the
        // same as REQUEST_CODE_EDIT_SCHOOL, the case onItemSelected matches.
        fragment = new SingleSelectionDialogFragment.Builder<Organization>(getScreenName(null) + "school_picker")
                .setSelectionItems(userOrganizations)
                .build();
        fragment.setTargetFragment(this, CONFIRM_CHANGE_CLASS_CODE);
        fragment.show(getFragmentManager(), null);
    }

    @Override
    public void setSchoolName(String orgName) {
        schoolEditView.setText(orgName);
    }

    @Override
    public void showSchoolContainer(boolean show) {
        schoolEditContainer.setVisibility(show? View.VISIBLE : View.GONE);
    }

    @Override
    public void showDiscardChangeDialog() {
        if (!isTransactionSafe()) return;
        // Yes and no both return as CONFIRM_SAVE_CHANGES. onApprove and onCancel handle this id
        // the same way they handle the class code dialog.
        ConfirmationDialogFragment wouldYouLikeToSaveFragment =
                new ConfirmationDialogFragment.Builder("edit_class_would_you_like_to_save")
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

    @Override
    public void goToAvatarChooser(Long groupId, Long currentAvatarId) {
        if (!isTransactionSafe()) return;
        // The chosen icon returns to onSafeActivityResult under REQUEST_CODE_EDIT_ICON, in the
        // avatar_info extra.
        Intent avatarInfoChooser = ClassIconChooserActivity.createIntent(groupId, currentAvatarId);
        startActivityForResult(avatarInfoChooser, REQUEST_CODE_EDIT_ICON);
    }

    @Override
    public void goToAddOwners(long groupId, int numInitialOnwers) {
        if (!isTransactionSafe()) return;
        // The current owner count goes to the picker. Owners the user adds return in the
        // added_owners extra under REQUEST_CODE_ADD_OWNERS.
        Intent addOwnersIntent = AddOwnersActivity.getIntent(getActivity(),
                AddOwnersActivity.class, groupId, numInitialOnwers);
        startActivityForResult(addOwnersIntent, REQUEST_CODE_ADD_OWNERS);
    }

    @Override
    public void goToLandingAndClose() {
        if (!isTransactionSafe()) return;
        // Starts the home screen for the default class first, then finishes the host activity so
        // this screen does not remain behind it.
        startActivity(HomeActivity.getIntentForDefaultClass());
        getActivity().finish();
    }

    @Override
    public void close() {
        // The cast requires the host to be a BaseFragmentActivity. When the fragment is detached
        // and getActivity is null, the call does nothing.
        BaseFragmentActivity activity = (BaseFragmentActivity)getActivity();
        if (activity != null) {
            activity.navigateBackAndTrack("back_button");
        }
    }

    @Override
    public void showOfflineDialog() {
        if (!isTransactionSafe()) return;
        // Shows a single okay button with the negative button hidden. Neither onApprove nor
        // onCancel has a case for NO_INTERNET_CONFIRMATION, so dismissing the dialog only closes
        // it; setProgressIndicator(false) runs right after it is shown.
        ConfirmationDialogFragment fragment = new ConfirmationDialogFragment.Builder(null)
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

    @Override
    public void onApprove(final int requestId, Bundle fragmentArgs) {
        // Class code and save-changes confirmations share one presenter call. ARCHIVE_CLASS is the
        // last case, so it needs no break.
        switch (requestId) {
            case CONFIRM_CHANGE_CLASS_CODE:
            case CONFIRM_SAVE_CHANGES:
                presenter.onClassChangeConfirmed();
                break;
            case GIVE_UP_OWNERSHIP:
                presenter.onGiveUpOwnershipConfirmed();
                break;
            case ARCHIVE_CLASS:
                presenter.onRemoveFromClassListConfirmed();
        }
    }

    @Override
    public void onCancel(final int requestId, Bundle fragmentArgs) {
        // Only the two class-change dialogs react to a cancel; cancelling the give-up, archive or
        // offline dialog calls nothing.
        switch (requestId) {
            case CONFIRM_CHANGE_CLASS_CODE:
            case CONFIRM_SAVE_CHANGES:
                presenter.onClassChangedCancelled();
                break;
        }
    }

    /**
     * Sends the full code text to the presenter after every edit, including each keystroke.
     */
    private final TextWatcher classCodeWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {}
        @Override
        public void afterTextChanged(Editable s) {
            presenter.onClassCodeChanged(s.toString());
        }
    };

    /**
     * Same as classCodeWatcher, but sends the class name to onClassNameChanged.
     */
    private final TextWatcher classNameWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {}
        @Override
        public void afterTextChanged(Editable s) {
            presenter.onClassNameChanged(s.toString());
        }
    };

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Each toggle updates the presenter and sends a tap event with the new state written as
        // "true" or "false".
        switch(buttonView.getId()) {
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
    public void onItemSelected(SingleSelectionItem selectedObject, int targetRequestCode) {
        // Only the school picker's request code is handled, and the selection's parcelable data is
        // cast to Organization.
        switch (targetRequestCode) {
            case REQUEST_CODE_EDIT_SCHOOL:
                presenter.onSchoolEditSelected((Organization) selectedObject.getParcelableData());
                break;
        }
    }

    @Override
    public void showRemoveFromListDialog(String className) {
        if (!isTransactionSafe()) return;
        // The class name fills the placeholders in both the HTML title and the plain message. An
        // approval goes to onRemoveFromClassListConfirmed, and cancelling has no handler.
        ConfirmationDialogFragment fragment =
                new ConfirmationDialogFragment.Builder(null)
                        .setTitle(Html.fromHtml(ResUtil.getString(R.string.archive_class_confirmation_title, className)))
                        .setMessage(ResUtil.getString(R.string.archive_class_confirmation_message, className))
                        .setNegativeButtonText(ResUtil.getString(R.string.cancel), "no")
                        .setPositiveButtonText(ResUtil.getString(R.string.remove), "yes")
                        .setRequestId(ARCHIVE_CLASS)
                        .build();
        fragment.setTargetFragment(this, ARCHIVE_CLASS);
        fragment.show(getFragmentManager(), ARCHIVE_CLASS_TAG);
    }
}
