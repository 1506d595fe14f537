/*
 * Shows and edits the settings of a class the user owns: its name, code, avatar, school, age and
 * searchable toggles, and its co-owners, with a presenter deciding what each action does. User
 * input from text watchers, checkbox listeners, click handlers and menu items goes to presenter
 * callbacks, and the presenter calls back through the viewer methods here to fill fields, open
 * dialogs or navigate. Dialogs and pickers are opened with this fragment as target plus a request
 * id, and their answers return through onApprove, onCancel, onItemSelected or
 * onSafeActivityResult, keyed by that id. Programmatic updates detach the matching listener first
 * so they are not reported back as user edits.
 */
package com.garvonix.features.classdetail;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garvonix.R;
import com.garvonix.android.views.EnhancedButton;
import com.garvonix.android.views.EnhancedEditText;
import com.garvonix.android.views.EnhancedTextView;
import com.garvonix.classLimits.BannerViewClicked;
import com.garvonix.classLimits.BannerViewState;
import com.garvonix.features.classlimit.LearnMoreDialog;
import com.garvonix.core.Crash;
import com.garvonix.eventtracking.RemindEventHelper;
import com.garvonix.features.ClassLimit.ClassLimitSendFunctionalityViewModel;
import com.garvonix.features.ClassLimit.ClassLimitSendFunctionalityViewModelFactory;
import com.garvonix.features.classdetail.addowners.AddOwnersActivity;
import com.garvonix.features.classdetail.classiconchooser.ClassIconChooserActivity;
import com.garvonix.features.classmembership.ClassMembershipRepoGraphQLImpl;
import com.garvonix.features.classmembership.ClassMembershipRepoV2Impl;
import com.garvonix.features.home.HomeActivity;
import com.garvonix.features.mvp.BaseMvpFragment;
import com.garvonix.models.AvatarInfo;
import com.garvonix.models.ClassMembership;
import com.garvonix.models.Group;
import com.garvonix.models.Organization;
import com.garvonix.models.RelatedUser;
import com.garvonix.repos.ChatRepoImpl;
import com.garvonix.resources.ResourcesWrapper;
import com.garvonix.shared.models.ContactabilityExtensionsKt;
import com.garvonix.shared.models.SingleSelectionItem;
import com.garvonix.ui.TooltipPopup;
import com.garvonix.ui.TrackableClickListener;
import com.garvonix.ui.TrackableFieldTapListener;
import com.garvonix.ui.activities.BaseFragmentActivity;
import com.garvonix.ui.classlimits.ClassLimitsBannerView;
import com.garvonix.ui.fragments.BackHandleInterface;
import com.garvonix.ui.fragments.ConfirmationDialogFragment;
import com.garvonix.ui.fragments.SingleSelectionDialogFragment;
import com.garvonix.ui.views.ImageViewExtensionsKt;
import com.garvonix.users.UserWrapper;
import com.garvonix.utils.ChatUtils;
import com.garvonix.utils.Feature;
import com.garvonix.users.FeatureUtils;
import com.garvonix.utils.ViewFinder;
import com.garvonix.utils.ViewUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class OwnedClassDetailsFragment extends BaseMvpFragment<OwnedClassDetailPresenter> implements
    View.OnClickListener,
    CompoundButton.OnCheckedChangeListener,
    OwnedClassDetailViewer,
    BackHandleInterface,
    ConfirmationDialogFragment.UserSelectionListener,
    SingleSelectionDialogFragment.OnSelectionDoneListener {

    /**
     * The fully qualified class name, not the simple name.
     */
    public static final String TAG = OwnedClassDetailsFragment.class.getName();

    /**
     * Request codes for activities and the school picker started from here; onSafeActivityResult
     * and onItemSelected switch on them.
     */
    static final int REQUEST_CODE_EDIT_ICON = 0;
    static final int REQUEST_CODE_ADD_OWNERS = 1;
    static final int REQUEST_CODE_EDIT_SCHOOL = 2;
    /**
     * Ids given to each ConfirmationDialogFragment both through setRequestId and as the target
     * request code; onApprove and onCancel dispatch on them.
     */
    protected static final int CONFIRM_CHANGE_CLASS_CODE = 2;
    protected static final int CONFIRM_SAVE_CHANGES = 3;
    protected static final int GIVE_UP_OWNERSHIP = 4;
    protected static final int NO_INTERNET_CONFIRMATION = 5;
    protected static final int ARCHIVE_CLASS = 6;
    /**
     * Fragment-manager tags for the archive and give-up dialogs; GIVE_UP_OWNERSHIP_TAG is also the
     * tracking label on the give-up row's click listener.
     */
    private static final String ARCHIVE_CLASS_TAG = "archive_tag";
    protected static final String GIVE_UP_OWNERSHIP_TAG = "give_up_ownership";
    /**
     * Argument keys written by newInstance and read back in createPresenter.
     */
    private static final String GROUP_KEY = "group_key";
    private static final String HAS_NON_TEACHER_OWNER = "has_non_teacher_owner";
    private EnhancedEditText classNameView;
    private CompoundButton ageCheckbox;
    private EnhancedEditText classCodeView;
    private CompoundButton groupSearchableCheckbox;
    /**
     * Holds a header view at index 0, then the add-owners button, then one row per owner;
     * setClassOwners rebuilds it in that order.
     */
    private ViewGroup classOwnersContainer;
    private View giveUpOwnershipView;
    private RelativeLayout addOwnersButton;
    private ImageButton addOwnersHelp;
    private View addOwnersIcon;
    private View addOwnersText;
    private LinearLayout under13SectionContainer;
    private SimpleDraweeView groupAvatarView;
    private ClassLimitsBannerView classLimitsBannerView;
    /**
     * Stays null until showClassLimitBanner runs with the FreeProductLimits feature enabled, which
     * is why the banner click handler checks it.
     */
    private ClassLimitSendFunctionalityViewModel classLimitViewModel;
    private View progressBar;
    /**
     * Cached so onPrepareOptionsMenu can apply it whenever the menu is rebuilt after
     * setSaveButtonEnabled invalidates it.
     */
    private boolean isSaveButtonEnabled;
    private ViewGroup schoolEditContainer;
    private EnhancedButton schoolEditView;

    /**
     * Arguments are kept by the fragment framework across recreation, so the group and the flag
     * derived from group.hasNonTeacherOwnerPrimitive() are both available when createPresenter
     * runs later.
     */
    public static OwnedClassDetailsFragment newInstance(Group group) {
        Bundle arguments = new Bundle();
        arguments.putSerializable(GROUP_KEY, group);
        arguments.putBoolean(HAS_NON_TEACHER_OWNER, group.hasNonTeacherOwnerPrimitive());
        OwnedClassDetailsFragment fragment = new OwnedClassDetailsFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Only afterTextChanged does work: it sends the whole current code to the presenter after
     * every edit. setClassCode detaches this watcher while it writes text itself.
     */
    private final TextWatcher classCodeWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            presenter.onClassCodeChanged(editable.toString());
        }
    };
    /**
     * Sends the full class name to the presenter after every edit; setClassName detaches it during
     * programmatic updates.
     */
    private final TextWatcher classNameWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            presenter.onClassNameChanged(editable.toString());
        }
    };

    /**
     * Inflates the layout, caches the views the viewer methods touch, and wires every listener;
     * the lint suppression covers the touch listeners set on the two text fields.
     */
    @SuppressLint({"ClickableViewAccessibility"})
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_owned_class_detail, container, false);
        progressBar = view.findViewById(R.id.progress_indicator);
        giveUpOwnershipView = view.findViewById(R.id.removeAsClassOwnerView);
        // The give-up and archive rows both end in this fragment's onClick, which dispatches by
        // view id.
        giveUpOwnershipView.setOnClickListener(new TrackableClickListener(this, this, GIVE_UP_OWNERSHIP_TAG));
        view.findViewById(R.id.archiveClassView).setOnClickListener(new TrackableClickListener(this, this, "archive_class"));
        View classNameHeader = ViewFinder.byId(view, R.id.class_name_header);
        classNameView = ViewFinder.byId(view, R.id.classNameView);
        classNameView.setOnTouchListener(new TrackableFieldTapListener<>(this, "edit").addUiContext("group_name"));
        // The field's header is shown as activated only while the field has focus; the class code
        // field below does the same with its own header.
        classNameView.setOnFocusChangeListener((v, hasFocus) -> classNameHeader.setActivated(hasFocus));
        View classCodeHeader = ViewFinder.byId(view, R.id.class_code_header);
        classCodeView = ViewFinder.byId(view, R.id.classCodeView);
        classCodeView.setOnTouchListener(new TrackableFieldTapListener<>(this, "edit").addUiContext("group_code"));
        classCodeView.setOnFocusChangeListener((v, hasFocus) -> classCodeHeader.setActivated(hasFocus));

        schoolEditContainer = ViewFinder.byId(view, R.id.school_edit_container);
        schoolEditView = ViewFinder.byId(view, R.id.school_edit_picker);
        // The school picker goes straight to the presenter instead of through onClick.
        schoolEditView.setOnClickListener((v) -> presenter.onSchoolEditClicked());

        ageCheckbox = ViewFinder.byId(view, R.id.ageCheckbox);
        groupAvatarView = ViewFinder.byId(view, R.id.groupAvatarView);
        // Avatar taps are routed by onClick using the avatar_container id.
        ViewFinder.byId(view, R.id.avatar_container).setOnClickListener(this);
        groupSearchableCheckbox = ViewFinder.byId(view, R.id.groupSearchableCheckbox);

        // Watchers are attached only once the views exist; later setters remove and re-add them
        // around their own writes.
        classCodeView.addTextChangedListener(classCodeWatcher);
        classNameView.addTextChangedListener(classNameWatcher);

        classOwnersContainer = ViewFinder.byId(view, R.id.class_owners_container);
        addOwnersButton = ViewFinder.byId(view, R.id.add_owners_btn);
        // These three are looked up inside the add-owners button, so they stay with it when
        // setClassOwners removes and re-adds the button.
        addOwnersHelp = ViewFinder.byId(addOwnersButton, R.id.add_owners_help);
        addOwnersIcon = ViewFinder.byId(addOwnersButton, R.id.add_owners_plus);
        addOwnersText = ViewFinder.byId(addOwnersButton, R.id.add_owners_text);
        addOwnersButton.setOnClickListener((v) -> presenter.onAddOwnersClicked());
        addOwnersHelp.setOnClickListener((v) -> presenter.onAddOwnersHelpClicked());

        under13SectionContainer = ViewFinder.byId(view, R.id.under_13_section);

        classLimitsBannerView = ViewFinder.byId(view, R.id.classLimitInfoBanner);
        // A tap before showClassLimitBanner has created the view model is ignored by the null
        // check.
        classLimitsBannerView.setOnClickListener(v -> {
            if (classLimitViewModel != null) classLimitViewModel.bannerViewClicked();
        });
        // Without this, onCreateOptionsMenu and onPrepareOptionsMenu are not called for this
        // fragment.
        setHasOptionsMenu(true);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle(R.string.class_settings);
    }

    /**
     * Reads both values written by newInstance and picks the class membership repo by feature
     * flag: the GraphQL implementation when ClassMembershipDeproxy is enabled, otherwise the V2
     * one. Crash.assertTrue checks that a group was actually supplied.
     */
    @Override
    protected OwnedClassDetailPresenter createPresenter() {
        boolean hasNonTeacherOwner = getArguments() != null && !getArguments().getBoolean(HAS_NON_TEACHER_OWNER);
        Group groupKey = getArguments() != null ? (Group) getArguments().getSerializable(GROUP_KEY) : null;
        Crash.assertTrue(groupKey != null);
        return new OwnedClassDetailPresenter(groupKey, hasNonTeacherOwner, new ChatRepoImpl(),
                FeatureUtils.isEnabled(Feature.ClassMembershipDeproxy.INSTANCE) ?
                        new ClassMembershipRepoGraphQLImpl() : new ClassMembershipRepoV2Impl());
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.generic_save_menu, menu);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Applies the cached flag; setSaveButtonEnabled calls invalidateOptionsMenu so this runs
        // again with the new value.
        menu.findItem(R.id.ai_save).setEnabled(isSaveButtonEnabled);
    }

    @Override
    public void onSafeActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are dropped, so the presenter only hears about completed
        // picks.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_EDIT_ICON:
                // The icon chooser returns the chosen avatar under "avatar_info".
                final AvatarInfo avatarInfo = (AvatarInfo) data.getParcelableExtra("avatar_info");
                presenter.onAvatarChanged(avatarInfo);
                break;
            case REQUEST_CODE_ADD_OWNERS:
                final Object[] addedOwners = (Object[]) data.getSerializableExtra("added_owners");
                // The serializable extra arrives as a plain Object[]; Arrays.copyOf with
                // ClassMembership[].class builds a correctly typed array of the same length, e.g.
                // two added owners become a ClassMembership[2], and an element of another type
                // raises ArrayStoreException.
                final ClassMembership[] classMembership = Arrays.copyOf(addedOwners, addedOwners.length, ClassMembership[].class);
                presenter.onOwnersAdded(classMembership);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow goes to the same presenter call as the hardware back button, so
        // both paths behave the same way.
        switch (item.getItemId()) {
            case android.R.id.home:
                presenter.onBackPressed();
                return true;
            case R.id.ai_save:
                presenter.onSaveClicked();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onBackPressed() {
        // Always reports the press as handled; the fragment leaves only when the presenter calls
        // close() or goToLandingAndClose().
        presenter.onBackPressed();
        return true;
    }

    /**
     * The watcher is removed while the text is set so the presenter does not treat its own value
     * as a user edit; the cursor is then moved to the end. name must not be null, since its length
     * is read.
     */
    @Override
    public void setClassName(String name) {
        classNameView.removeTextChangedListener(classNameWatcher);
        classNameView.setText(name);
        classNameView.setSelection(name.length());
        classNameView.addTextChangedListener(classNameWatcher);
    }

    /**
     * Same pattern as setClassName, for the class code field and its watcher.
     */
    @Override
    public void setClassCode(String classCode) {
        classCodeView.removeTextChangedListener(classCodeWatcher);
        classCodeView.setText(classCode);
        classCodeView.setSelection(classCode.length());
        classCodeView.addTextChangedListener(classCodeWatcher);
    }

    /**
     * Rebuilds the owner list from scratch on each call, keeping the existing header and
     * add-owners button and inflating a fresh row for every membership; it does nothing when
     * isTransactionSafe() is false.
     */
    @Override
    public void setClassOwners(List<ClassMembership> classMemberships, boolean canAddOwners) {
        if (!isTransactionSafe()) {
            return;
        }
        // The header is taken as the first child and saved before removeAllViews so it can be put
        // back at the top.
        View headerView = classOwnersContainer.getChildAt(0);
        classOwnersContainer.removeAllViews();
        // The button and both of its child views are enabled or disabled together.
        addOwnersButton.setEnabled(canAddOwners);
        addOwnersText.setEnabled(canAddOwners);
        addOwnersIcon.setEnabled(canAddOwners);

        // disabled if canAddOwners = false
        if (canAddOwners){
            // The help icon is shown only when adding is disabled, giving a tap target that calls
            // onAddOwnersHelpClicked.
            addOwnersIcon.setBackgroundResource(R.drawable.avatar_list_plus_button);
            addOwnersHelp.setVisibility(View.GONE);
        }else{
            addOwnersIcon.setBackgroundResource(R.drawable.ic_chat_addparticipant_disabled);
            addOwnersHelp.setVisibility(View.VISIBLE);
        }



        classOwnersContainer.addView(headerView);
        classOwnersContainer.addView(addOwnersButton);
        // Ends up holding the divider of the last row only; it is hidden after the loop so the
        // list has no trailing divider. With three owners the first two dividers stay visible;
        // with no owners it stays null and nothing is hidden.
        View intermediateDivider = null;
        for (ClassMembership classMembership : classMemberships) {
            final RelatedUser relatedUser = classMembership.getRelatedUser();
            View view = LayoutInflater.from(classOwnersContainer.getContext()).inflate(R.layout.list_row_class_detail_owners, classOwnersContainer, false);
            intermediateDivider = ViewFinder.byId(view, R.id.intermediate_divider);
            // The current user's own row never shows a private note; other rows pass their note to
            // ViewUtils.setTextIfNonEmpty.
            if (UserWrapper.getInstance().getUserId() == relatedUser.getId()) {
                ViewFinder.byId(view, R.id.private_note_display_text).setVisibility(View.GONE);
            } else {
                ViewUtils.setTextIfNonEmpty(ViewFinder.byId(view, R.id.private_note_display_text), relatedUser.getNote());
            }
            // Rows whose membership cannot chat are disabled, and Android does not deliver clicks
            // to disabled views, so the chat listener below fires only for chat-capable owners.
            view.setEnabled(classMembership.canChat());
            view.setOnClickListener((v) -> presenter.onStartChatWithOwner(classMembership));
            ((EnhancedTextView) ViewFinder.byId(view, R.id.contact_name)).setText(relatedUser.getName());
            ImageView senderAvatar = ViewFinder.byId(view, R.id.sender_avatar);
            // The avatar gets the user's initials, color, picture URL and contactability state.
            ViewUtils.setUserPic(getContext(), senderAvatar, relatedUser.getInitials(), relatedUser.getColor(), R.style.Avatar,
                    relatedUser.getProfilePictureUrl(), ContactabilityExtensionsKt.getContactabilityState(relatedUser));
            classOwnersContainer.addView(view);
        }
        if (intermediateDivider != null) {
            intermediateDivider.setVisibility(View.GONE);
        }
    }

    @Override
    public void setAvatar(Uri uri) {
        // Loads the avatar image from the given URI into the drawee view.
        ImageViewExtensionsKt.load(groupAvatarView, uri);
    }

    @Override
    public void setClassToggles(boolean classSearchable, boolean hasChildren) {
        // The age checkbox is inverted: it is checked when the class has no children.
        setCheckbox(ageCheckbox, !hasChildren);
        setCheckbox(groupSearchableCheckbox, classSearchable);
    }

    @Override
    public void showRelinquishOwnershipButton(boolean show) {
        // Hides the give-up row with GONE, so it takes no space.
        giveUpOwnershipView.setVisibility(show? View.VISIBLE : View.GONE);
    }

    /**
     * Detaches the listener while setting the state so the change does not reach onCheckedChanged,
     * the presenter or the tap tracking. The checkboxes get this fragment as listener only here,
     * so toggles do nothing until setClassToggles has run once.
     */
    private void setCheckbox(CompoundButton compoundButton, boolean checked) {
        compoundButton.setOnCheckedChangeListener(null);
        compoundButton.setChecked(checked);
        compoundButton.setOnCheckedChangeListener(this);
    }

    @Override
    public void onClick(View view) {
        // Ids other than these three are ignored.
        switch (view.getId()) {
            case R.id.removeAsClassOwnerView:
                presenter.onGiveUpOwnershipClicked();
                break;
            case R.id.archiveClassView:
                presenter.onRemoveFromListClicked();
                break;
            case R.id.avatar_container:
                presenter.onChangeAvatarClicked();
                break;
        }
    }

    /**
     * The title embeds the trimmed code currently in the field and is parsed with Html.fromHtml,
     * so the string resource may carry markup. Outside taps do not dismiss it, and the answer
     * comes back through onApprove or onCancel under CONFIRM_CHANGE_CLASS_CODE.
     */
    @Override
    public void showClassCodeChangeDialog() {
        if (!isTransactionSafe()) {
            return;
        }
        ConfirmationDialogFragment fragment = new ConfirmationDialogFragment.Builder("edit_class_code_confirmation")
            .setTopImage(R.drawable.ic_class_info_dialog_warning)
            .setTitle(Html.fromHtml(ResourcesWrapper.get().getString(R.string.class_code_confirmation_title, classCodeView.getText().toString().trim())))
            .setMessage(ResourcesWrapper.get().getString(R.string.class_code_confirmation_message))
            .setCanceledOnTouchOutside(false)
            .setRequestId(CONFIRM_CHANGE_CLASS_CODE)
            .setPositiveButtonText(ResourcesWrapper.get().getString(R.string.change), "yes")
            .setNegativeButtonText(ResourcesWrapper.get().getString(R.string.cancel), "no")
            .build();
        // Makes this fragment, which implements UserSelectionListener, the dialog's target.
        fragment.setTargetFragment(this, CONFIRM_CHANGE_CLASS_CODE);
        fragment.show(getFragmentManager(), null);
    }

    @Override
    public void showProgressBar(boolean isMakingNetworkCall) {
        // GONE rather than INVISIBLE, so the indicator takes no space when hidden.
        progressBar.setVisibility(isMakingNetworkCall ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setSaveButtonEnabled(boolean isEnabled) {
        // The value is stored even when detached, and the next menu preparation will apply it.
        this.isSaveButtonEnabled = isEnabled;
        if(getActivity() != null) {
            getActivity().invalidateOptionsMenu();
        }
    }

    @Override
    public void showAddOwnersTooltip(int ownersMax) {
        // Skipped when isTransactionSafe() is false, like the other dialog and navigation methods
        // here.
        if (!isTransactionSafe()) {
            return;
        }
        // The tooltip points at the help icon, stays within the fragment's root view, and shows
        // the maximum, e.g. ownersMax 5 is formatted into the message.
        new TooltipPopup.Builder(requireActivity())
            .setText(ResourcesWrapper.get().getString(R.string.you_can_only_add_up_to_x_class_owners, ownersMax))
            .setWindowBounds(getView())
            .setDirection(TooltipPopup.Direction.TOP)
            .setBackgroundColorResource(R.color.violet)
            .build()
            .show(addOwnersHelp);
    }

    @Override
    public void showNoOwnersText() {
        if (!isTransactionSafe()) {
            return;
        }
        // Same tooltip styling and anchor as showAddOwnersTooltip, but with a fixed message.
        new TooltipPopup.Builder(requireActivity())
            .setText(ResourcesWrapper.get().getString(R.string.no_owners_to_add))
            .setWindowBounds(getView())
            .setDirection(TooltipPopup.Direction.TOP)
            .setBackgroundColorResource(R.color.violet)
            .build()
            .show(addOwnersHelp);
    }

    @Override
    public void showUnder13Section(boolean shouldShow) {
        // Shows or hides the whole under-13 section containing the age toggle.
        under13SectionContainer.setVisibility(shouldShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showGiveUpOwnershipDialog() {
        if (!isTransactionSafe()) {
            return;
        }

        // Uses default button texts and does not set cancel-on-outside; onApprove acts on it, and
        // onCancel has no case for GIVE_UP_OWNERSHIP, so declining does nothing.
        ConfirmationDialogFragment fragment = new ConfirmationDialogFragment.Builder(null)
            .setMessage(ResourcesWrapper.get().getString(R.string.give_up_ownership_confirmation))
            .setTitle(ResourcesWrapper.get().getString(R.string.give_up_ownership_confirmation_title))
            .setRequestId(GIVE_UP_OWNERSHIP)
            .build();
        fragment.setTargetFragment(this, GIVE_UP_OWNERSHIP);
        fragment.show(getFragmentManager(), GIVE_UP_OWNERSHIP_TAG);
    }

    @Override
    public void showSchoolsList(ArrayList<SingleSelectionItem<Organization>> schoolsList) {
        if (!isTransactionSafe()) {
            return;
        }
        // getScreenName always returns "edit_group", so the picker is named
        // "edit_group_school_picker"; onItemSelected acts only on REQUEST_CODE_EDIT_SCHOOL.
        SingleSelectionDialogFragment fragment = new SingleSelectionDialogFragment.Builder<>(getScreenName(null) + "_school_picker")
                .setSelectionItems(schoolsList)
                .build();
        fragment.setTargetFragment(this, REQUEST_CODE_EDIT_SCHOOL);
        fragment.show(getFragmentManager(), null);
    }

    @Override
    public void setSchoolName(String name) {
        // Shows the school name as the text of the picker button.
        schoolEditView.setText(name);
    }

    @Override
    public void showSchoolContainer(boolean shouldShow) {
        // Hides or shows the whole school row, including the picker button.
        schoolEditContainer.setVisibility(shouldShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showDiscardChangeDialog() {
        if (!isTransactionSafe()) {
            return;
        }
        // Yes goes to onClassChangeConfirmed and no goes to onClassChangedCancelled, the same
        // presenter calls as the class code confirmation; outside taps do not dismiss it.
        ConfirmationDialogFragment fragment = new ConfirmationDialogFragment.Builder("edit_class_would_you_like_to_save")
            .setTitle(ResourcesWrapper.get().getString(R.string.like_to_save_changes))
            .setMessage(ResourcesWrapper.get().getString(R.string.otherwise_changes_lost))
            .setCanceledOnTouchOutside(false)
            .setRequestId(CONFIRM_SAVE_CHANGES)
            .setPositiveButtonText(ResourcesWrapper.get().getString(R.string.yes), "yes")
            .setNegativeButtonText(ResourcesWrapper.get().getString(R.string.no), "no")
            .build();
        fragment.setTargetFragment(this, CONFIRM_SAVE_CHANGES);
        fragment.show(getFragmentManager(), null);
    }

    @Override
    public void goToAvatarChooser(Long groupId, Long avatarId) {
        if (!isTransactionSafe()) {
            return;
        }
        // The chosen avatar comes back in onSafeActivityResult under REQUEST_CODE_EDIT_ICON.
        final Intent intent = ClassIconChooserActivity.Companion.createIntent(groupId, avatarId);
        startActivityForResult(intent, REQUEST_CODE_EDIT_ICON);
    }

    @Override
    public void goToAddOwners(long groupId, int numInitialOwners) {
        if (!isTransactionSafe()) {
            return;
        }
        // Passes the current owner count to the add-owners screen; the added owners come back in
        // onSafeActivityResult under REQUEST_CODE_ADD_OWNERS.
        startActivityForResult(AddOwnersActivity.getIntent(getActivity(), AddOwnersActivity.class, groupId, numInitialOwners), REQUEST_CODE_ADD_OWNERS);
    }

    @Override
    public void goToLandingAndClose() {
        if (!isTransactionSafe()) {
            return;
        }
        // Opens the home screen for the default class, then finishes the host activity so this
        // screen is not left on the back stack.
        startActivity(HomeActivity.getIntentForDefaultClass());
        requireActivity().finish();
    }

    @Override
    public void close() {
        // No isTransactionSafe check here; the host is cast to BaseFragmentActivity, and a
        // detached fragment, where getActivity() is null, does nothing.
        BaseFragmentActivity activity = (BaseFragmentActivity) getActivity();
        if (activity != null) {
            activity.navigateBackAndTrack("back_button");
        }
    }

    @Override
    public void showOfflineDialog() {
        if (!isTransactionSafe()) {
            return;
        }

        // A single okay button and a hidden negative button; no onApprove case handles
        // NO_INTERNET_CONFIRMATION, so confirming only dismisses it.
        final ConfirmationDialogFragment frag = new ConfirmationDialogFragment.Builder(null)
            .setTitle(ResourcesWrapper.get().getString(R.string.no_internet_connection))
            .setMessage(ResourcesWrapper.get().getString(R.string.try_sending_again_when_you_have_better_connection))
            .setRequestId(NO_INTERNET_CONFIRMATION)
            .setPositiveButtonText(ResourcesWrapper.get().getString(R.string.okay))
            .setNegativeButtonHidden(true)
            .build();
        frag.setTargetFragment(this, NO_INTERNET_CONFIRMATION);
        frag.show(getFragmentManager(), null);
        setProgressIndicator(false);
    }

    @Override
    public void onApprove(int requestId, Bundle extras) {
        // The class code and save-changes confirmations share one presenter call; other ids fall
        // through with no action.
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
                break;
        }
    }

    @Override
    public void onCancel(int requestId, Bundle extras) {
        // Only the two change confirmations report a cancel to the presenter.
        switch (requestId) {
            case CONFIRM_SAVE_CHANGES:
            case CONFIRM_CHANGE_CLASS_CODE:
                presenter.onClassChangedCancelled();
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Each toggle first goes to the presenter, then a tap event with "true" or "false"; the
        // age toggle is reported as "over_13", matching its checked-means-no-children meaning.
        switch (buttonView.getId()) {
            case R.id.ageCheckbox:
                presenter.onAgeToggleChanged(isChecked);
                RemindEventHelper.sendTapEvent(this, "over_13", String.valueOf(isChecked));
                break;
            case R.id.groupSearchableCheckbox:
                presenter.onSearchableToggleChanged(isChecked);
                RemindEventHelper.sendTapEvent(this, "searchable", String.valueOf(isChecked));
                break;
        }
    }

    @Override
    public void onItemSelected(SingleSelectionItem item, int requestId) {
        if (requestId == REQUEST_CODE_EDIT_SCHOOL) {
            // The chosen item's parcelable data is cast to Organization before it goes to the
            // presenter.
            presenter.onSchoolEditSelected((Organization) item.getParcelableData());
        }
    }

    @Override
    public void showRemoveFromListDialog(String className) {
        if (!isTransactionSafe()) {
            return;
        }
        // The class name fills both the HTML-parsed title and the message; the positive "remove"
        // button leads to onRemoveFromClassListConfirmed through onApprove.
        final ConfirmationDialogFragment frag = new ConfirmationDialogFragment.Builder(null)
            .setTitle(Html.fromHtml(ResourcesWrapper.get().getString(R.string.archive_class_confirmation_title, className)))
            .setMessage(ResourcesWrapper.get().getString(R.string.archive_class_confirmation_message, className))
            .setNegativeButtonText(ResourcesWrapper.get().getString(R.string.cancel), "no")
            .setPositiveButtonText(ResourcesWrapper.get().getString(R.string.remove), "yes")
            .setRequestId(ARCHIVE_CLASS)
            .build();
        frag.setTargetFragment(this, ARCHIVE_CLASS);
        frag.show(getFragmentManager(), ARCHIVE_CLASS_TAG);
    }

    @Override
    public void openChatWithGroupOwner(RelatedUser relatedUser, long groupId) {
        // A new ChatRepoImpl is made for each request. A ready intent is started through openChat,
        // which checks isTransactionSafe at the moment the callback runs, not when the request was
        // made.
        ChatRepoImpl chatRepo = new ChatRepoImpl();
        chatRepo.getChatIntent(relatedUser, groupId, new ChatUtils.ChatIntentCallback() {
            @Override
            public void onChatIntentReady(@NonNull Intent chatIntent) {
                openChat(chatIntent);
            }

            @Override
            public void onChatDialogRequired(RelatedUser relatedUser) {
                // do nothing
            }
        });
    }

    private void openChat(Intent chatIntent) {
        if (!isTransactionSafe()) {
            return;
        }
        startActivity(chatIntent);
    }

    @Override
    public void showClassLimitBanner(Boolean hasLimitedSendFunctionality) {
        // With the FreeProductLimits feature off, no view model is created and the banner is never
        // shown.
        if (!FeatureUtils.isEnabled(Feature.FreeProductLimits.INSTANCE)) {
            return;
        }
        // The view model is scoped to this fragment, so later calls get the same instance. The
        // factory, and the limited-send flag it carries, only matters on the first creation.
        classLimitViewModel = ViewModelProviders.of(this, new ClassLimitSendFunctionalityViewModelFactory(hasLimitedSendFunctionality))
                .get(ClassLimitSendFunctionalityViewModel.class);
        // Visible states fill the banner's body and call-to-action text, set whether the icon is
        // hidden and show it; Hidden removes it from layout; any other state changes nothing.
        classLimitViewModel.bannerViewStateEmitter().observe(this, bannerViewState -> {
            if (bannerViewState instanceof BannerViewState.Visible) {
                BannerViewState.Visible visibleState = (BannerViewState.Visible) bannerViewState;
                classLimitsBannerView.addBodyContent(visibleState.getBodyText(), visibleState.getCtaText());
                classLimitsBannerView.hideIcon(visibleState.isIconHidden());
                classLimitsBannerView.setVisibility(View.VISIBLE);
            } else if (bannerViewState instanceof BannerViewState.Hidden) {
                classLimitsBannerView.setVisibility(View.GONE);
            }
        });
        classLimitViewModel.singleEventEmitter().observe(this, singleEvents -> {
            // Compared by identity with the BannerViewClicked singleton; when it arrives, for
            // example after the banner tap wired in onCreateView, a LearnMoreDialog is shown.
            if (singleEvents == BannerViewClicked.INSTANCE) {
                final LearnMoreDialog learnMoreDialog = new LearnMoreDialog();
                learnMoreDialog.show(getFragmentManager(), LearnMoreDialog.class.getSimpleName());
            }
        });
        // Called after both observers are registered, so states emitted in response reach them.
        classLimitViewModel.showClassProductLimitBanner();
    }

    @Override
    public String getScreenName(Map<String, Object> extras) {
        // Also used to build the school picker's name in showSchoolsList.
        return "edit_group";
    }
}
