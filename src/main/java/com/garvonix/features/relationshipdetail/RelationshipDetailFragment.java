/*
 * Shows the detail screen for one related user and acts as the view of a presenter. The factory
 * packs the subscriber id, subscriber uuid and optional target group uuid into the arguments, and
 * createPresenter reads them back to build the presenter. The presenter then updates the screen
 * through the RelationshipDetailViewer calls: the loading switcher, list items, toolbar title,
 * avatar, banner and dialogs. Taps on the chat button, avatar, banner buttons, action sheet and
 * dialogs are passed back to presenter methods. The rename flow uses dialogs that target this
 * fragment and answer through onApprove and onCancel by request code. The language picker result,
 * request 145, makes the presenter reload.
 */
package com.garvonix.features.relationshipdetail;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.garvonix.R;
import com.garvonix.features.mvp.BaseMvpFragment;
import com.garvonix.features.translations.PreferredLanguagePickerActivity;
import com.garvonix.models.PotentialChatMemberState;
import com.garvonix.models.RelatedUser;
import com.garvonix.network.RemindRequestException;
import com.garvonix.resources.ResourcesWrapper;
import com.garvonix.ui.TrackableClickListener;
import com.garvonix.ui.activities.OnPrivateNoteListener;
import com.garvonix.ui.fragments.BannerFragment;
import com.garvonix.ui.fragments.BaseDialogFragment;
import com.garvonix.ui.fragments.ConfirmationDialogFragment;
import com.garvonix.ui.fragments.InfoDialogFragment;
import com.garvonix.ui.fragments.OnBannerActionListener;
import com.garvonix.ui.fragments.RenameSubscriberDialogFragment;
import com.garvonix.ui.model.BottomSheetMenuItem;
import com.garvonix.ui.views.MenuBottomSheetDialog;
import com.garvonix.utils.ResUtil;
import com.garvonix.utils.ViewFinder;
import com.garvonix.utils.ViewUtils;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlinx.coroutines.Dispatchers;

/**
 * Serves as the presenter's viewer and also as the click, banner and confirmation-dialog listener
 * for its own views and dialogs, so each of those callbacks ends in a presenter call.
 */
public class RelationshipDetailFragment extends BaseMvpFragment<RelationshipDetailPresenter> implements ConfirmationDialogFragment.UserSelectionListener,
        View.OnClickListener, OnBannerActionListener, RelationshipDetailViewer {
    public static final String TAG = "RelationshipDetailFragment";

    private static final String NAME_CORRECT_BANNER = "name_correct_banner";
    public static final String SUBSCRIBER_ID = "subscriber_id";
    public static final String SUBSCRIBER_UUID = "subscriber_uuid";
    public static final String TARGET_GROUP_UUID = "target_group_uuid";

    public static final String FIRST_NAME = "first_name";
    public static final String LAST_NAME = "last_name";

    /**
     * Assigned from the arguments in createPresenter and may stay null, in which case
     * goToPreferredLanguagePicker does nothing.
     */
    @Nullable
    public String targetGroupUuuid;

    private RecyclerView recyclerView;
    private View startChatButton;
    private ImageView profilePictureView;
    private Toolbar toolbar;

    /**
     * Indices into the ViewSwitcher's children, so they must match the child order in the
     * fragment_subscriber_details layout.
     */
    private static final int LOADING_VIEW = 1;
    private static final int CONTENT_VIEW = 0;
    private ViewSwitcher switcher;

    /**
     * Read from the arguments in createPresenter and passed to the presenter as the relationship
     * to load.
     */
    private long subscriberId;

    /**
     * Set to the host activity in onAttach and cleared in onDetach; handed to each new adapter and
     * used by goToEditNoteScreen.
     */
    @Nullable
    private OnPrivateNoteListener listener;

    /**
     * Request code matched in onApprove and onCancel for the rename dialog's answer.
     */
    public static final int RENAME_SUBSCRIPTIONS_DIALOG = 5;

    /**
     * Id of the only entry in the action sheet, compared against the selected value in
     * onFlagPhotoActionSelected.
     */
    private static final int FLAG_PHOTO_ITEM = 1;

    /**
     * Request code of the rename confirmation, used as its request id and target code;
     * showRenameDialog also sets it as the rename dialog's target code.
     */
    public static final int RENAME_SUBSCRIPTION_CONFIRMATION = 6;
    /**
     * One shared instance given to every adapter built in setAdapterItems, so list rows reach this
     * fragment's presenter.
     */
    private UpdatePreferredLanguageListener updatePreferredLanguageListener = new UpdatePreferredLanguageListener();

    /**
     * Holds the most recently built action sheet; each showActionSheet call replaces it.
     */
    private MenuBottomSheetDialog actionSheet;


    /**
     * Any toolbar tap closes the host activity rather than just this fragment.
     */
    private void onToolbarClicked(View view) {
        getActivity().finish();
    }

    /**
     * Only the flag-photo entry reaches the presenter; any other selected value is ignored.
     */
    private void onFlagPhotoActionSelected(DialogInterface dialogInterface, int which) {
        if (which == FLAG_PHOTO_ITEM) {
            presenter.onFlagAndReportPhotoClicked();
        }
    }

    /**
     * Starts the picker only when the subscriber uuid, the target group uuid and a context are all
     * non-null, and does nothing otherwise; the result comes back in onSafeActivityResult.
     */
    private void goToPreferredLanguagePicker() {
        final String subscriberUuid = getArguments().getString(SUBSCRIBER_UUID);
        final Context context = getContext();

        if (subscriberUuid != null && targetGroupUuuid != null && context != null) {
            // 145 is the request code of the preferred language picker
            startActivityForResult(PreferredLanguagePickerActivity.Companion.newIntent(context, subscriberUuid, targetGroupUuuid), 145);
        }
    }

    /**
     * Stores the ids under SUBSCRIBER_ID, SUBSCRIBER_UUID and TARGET_GROUP_UUID, the keys that
     * createPresenter and goToPreferredLanguagePicker read back; a null target group uuid is
     * stored as null.
     */
    public static RelationshipDetailFragment newInstance(long subscriiberID, String subscriberUuid, @Nullable String targetGroupUuid) {

        RelationshipDetailFragment fragment = new RelationshipDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putLong(SUBSCRIBER_ID, subscriiberID);
        bundle.putString(SUBSCRIBER_UUID, subscriberUuid);
        bundle.putString(TARGET_GROUP_UUID, targetGroupUuid);
        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * The parameter is a boxed Boolean, so passing null throws NullPointerException when it is
     * unboxed in the if.
     */
    @Override
    public void showLoading(Boolean isLoading) {
        if (isLoading) {
            switcher.setDisplayedChild(LOADING_VIEW);
        } else {
            switcher.setDisplayedChild(CONTENT_VIEW);
        }
    }

    @Override
    public void setAdapterItems(List<Item> items) {
        RelationshipDetailAdapter adapter = new RelationshipDetailAdapter(items, listener, updatePreferredLanguageListener);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void showError(String error) {
        generalAlert(error);
    }

    /**
     * A null or empty url loads nothing and leaves the current image in place, such as the
     * initials avatar.
     */
    @Override
    public void setProfilePictureUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            Picasso.with(getContext()).load(url).noPlaceholder().into(profilePictureView, new Callback() {

                @Override
                public void onSuccess() {
                    // Picasso has just put the loaded image into the view as a BitmapDrawable, so
                    // its bitmap is taken back to make a round copy.
                    Bitmap bitmap = ((BitmapDrawable) profilePictureView.getDrawable()).getBitmap();

                    RoundedBitmapDrawable roundedDrawable = RoundedBitmapDrawableFactory.create(getResources(), bitmap);
                    roundedDrawable.setCircular(true);
                    // The radius is half the longer side; a 120 by 80 bitmap gets a radius of 60.
                    roundedDrawable.setCornerRadius(Math.max(bitmap.getWidth(), bitmap.getHeight()) / 2.0f);
                    profilePictureView.setImageDrawable(roundedDrawable);
                }


                @Override
                public void onError() {

                }
            });
        }
    }

    /**
     * When a fragment transaction is not safe, the intent is dropped and no chat opens.
     */
    @Override
    public void goToChat(Intent intent) {
        if (isTransactionSafe()) {
            getActivity().startActivity(intent);
        }
    }

    @Override
    public void goToEditNoteScreen(@NonNull RelatedUser subscriber) {
        if (listener != null) {
            listener.onEditPrivateNoteClicked(subscriber);
        }
    }

    /**
     * Only the background changes to grey; the click listener stays attached, so taps still reach
     * the presenter.
     */
    @Override
    public void setChatButtonDisabled() {
        startChatButton.setBackgroundResource(R.drawable.pressable_grey);
    }

    @Override
    public void setSubscriberName(String subscriberName) {
        toolbar.setTitle(subscriberName);
    }

    @Override
    public void showInitialsAsAvatar(RelatedUser subscriber) {
        ViewUtils.setUserPic(getContext(), profilePictureView, subscriber.getInitials(), subscriber.getColor(), R.style.Avatar, null);
    }

    /**
     * Builds a sheet with the single flag-and-remove-photo entry; its selection is routed through
     * onFlagPhotoActionSelected to the presenter.
     */
    @Override
    public void showActionSheet() {
        MenuBottomSheetDialog.Builder builder = new MenuBottomSheetDialog.Builder(getContext());

        List<BottomSheetMenuItem> items = new ArrayList<>();
        items.add(new BottomSheetMenuItem(getString(R.string.flag_and_remove_photo), FLAG_PHOTO_ITEM, android.R.color.black, R.drawable.participant_actionsheet_report));

        builder.setItems(items);
        builder.setListener((dialog, which) -> onFlagPhotoActionSelected(dialog, which));

        actionSheet = builder.build();
        actionSheet.show(getParentFragmentManager(), "profile_actions");
    }

    /**
     * Shows a message with one OK button; the negative button is hidden, and nothing is done when
     * it closes.
     */
    @Override
    public void showFlagAndReportPhotoSuccess() {
        new ConfirmationDialogFragment.Builder(null)
                .setTitle(ResUtil.getText(R.string.flag_and_remove_photo_success_message))
                .setPositiveButtonText(ResUtil.getText(R.string.okay))
                .setNegativeButtonHidden(true)
                .build()
                .show(getParentFragmentManager(), null);
    }

    /**
     * buildChatFailDialog may return null for a state, and then no dialog is shown.
     */
    @Override
    public void showChatFailDialog(PotentialChatMemberState state, String firstName) {
        if (!isTransactionSafe()) return;

        BaseDialogFragment dialogFragment = InfoDialogFragment.buildChatFailDialog(state, firstName);
        if (dialogFragment != null) {
            dialogFragment.show(getParentFragmentManager(), null);
        }
    }


    @Override
    public String getScreenName(Map<String, Object> data) {
        return "individual_subscriber";
    }


    /**
     * Options-menu callbacks such as onPrepareOptionsMenu are only sent after
     * setHasOptionsMenu(true).
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * The cast throws ClassCastException if the host activity does not implement
     * OnPrivateNoteListener.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        listener = (OnPrivateNoteListener) context;
    }

    /**
     * Handles the yes and no buttons of the banner built in showUntrustedNameBanner; every other
     * reason id is ignored.
     */
    @Override
    public void onBannerCTA(String tag, int reasonId) {
        // -2: the name was confirmed, -3: the name was rejected
        switch (reasonId) {
            case BannerFragment.BANNER_POSITIVE_PRESSED:
                presenter.onTrustedNameClicked();
                break;
            case BannerFragment.BANNER_NEGATIVE_PRESSED:
                presenter.onUntrustedNameClicked();
                break;
            default:
                break;

        }
    }

    /**
     * Both views send clicks here through TrackableClickListener with this fragment as the
     * handler, so the view id picks the presenter call.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.start_a_chat:
                presenter.onNewChatClicked();
                break;

            case R.id.profile_picture_view:
                presenter.onProfilePictureClicked();
                break;

            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_subscriber_details, container, false);

        startChatButton = ViewFinder.byId(root, R.id.start_a_chat);
        profilePictureView = ViewFinder.byId(root, R.id.profile_picture_view);

        startChatButton.setOnClickListener(new TrackableClickListener(this, this, "start_a_chat"));
        profilePictureView.setOnClickListener(new TrackableClickListener(this, this, "start_a_chat"));

        switcher = ViewFinder.byId(root, R.id.view_switcher);

        recyclerView = ViewFinder.byId(root, R.id.recycler_view);
        // The list needs a layout manager before setAdapterItems gives it an adapter, or it shows
        // no rows.
        recyclerView.setLayoutManager(new LinearLayoutManager(root.getContext()));
        toolbar = ViewFinder.byId(root, R.id.toolbar);
        toolbar.setOnClickListener(v -> onToolbarClicked(v));

        CollapsingToolbarLayout collapsingToolbar = ViewFinder.byId(root, R.id.collapsingToolbarLayout);
        // Centres the expanded title at the bottom of the collapsing bar.
        collapsingToolbar.setExpandedTitleGravity(Gravity.BOTTOM | Gravity.CENTER);

        return root;
    }

    /**
     * Sets targetGroupUuuid and subscriberId as a side effect, so goToPreferredLanguagePicker
     * depends on this running first; the presenter gets the localized section labels and the main
     * dispatcher for its coroutines.
     */
    @Override
    public RelationshipDetailPresenter createPresenter() {
        targetGroupUuuid = getArguments().getString(TARGET_GROUP_UUID);
        subscriberId = getArguments().getLong(SUBSCRIBER_ID);

        return new RelationshipDetailPresenter(subscriberId,
                ResourcesWrapper.get().getString(R.string.receiving_messages_via),
                ResourcesWrapper.get().getString(R.string.subscribed_to),
                ResourcesWrapper.get().getString(R.string.their_classes),
                ResourcesWrapper.get().getString(R.string.private_note),
                targetGroupUuuid,
                new RelationshipDetailRepoImpl(), Dispatchers.getMain());

    }

    /**
     * Clearing the listener means adapters built after detach get null, and goToEditNoteScreen
     * then does nothing.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onNetworkError(RemindRequestException exception) {
        onResponseFail(exception);
    }

    /**
     * Hides a save item if some other menu in the host added one.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        MenuItem btnSave = menu.findItem(R.id.btn_save);
        if (btnSave != null) {
            btnSave.setVisible(false);
        }
        super.onPrepareOptionsMenu(menu);
    }

    /**
     * Entry point for the host to pass an edited private note on to the presenter.
     */
    public void onPrivateNoteChanged(String note) {
        presenter.onPrivateNoteChanged(note);
    }

    /**
     * Only an OK result from the picker triggers a reload; a cancelled pick or any other request
     * code is ignored.
     */
    @Override
    public void onSafeActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (requestCode == 145 && resultCode == Activity.RESULT_OK) {
            presenter.loadRelationship();
        }
    }

    /**
     * Shows the dialog only when a fragment transaction is safe; its answer comes back through
     * this fragment as the target.
     */
    @Override
    public void showRenameDialog(String firstName, String lastName) {
        if (isTransactionSafe()) {
            RenameSubscriberDialogFragment dialogFragment = RenameSubscriberDialogFragment.newInstance(firstName, lastName);
            dialogFragment.setTargetFragment(this, RENAME_SUBSCRIPTION_CONFIRMATION);
            dialogFragment.show(getParentFragmentManager(), null);
        }
    }

    /**
     * Showing adds the banner inside this fragment under the NAME_CORRECT_BANNER tag; hiding looks
     * it up in the activity's fragment manager by the container id and removes it if found.
     */
    @Override
    public void showUntrustedNameBanner(boolean show) {
        if (!isTransactionSafe()) return;
        if (show) {
            BannerFragment bannerFragment = new BannerFragment.Builder("individual_subscriber")
                    .setMessage(ResourcesWrapper.get().getString(R.string.is_this_name_correct))
                    .setDuration(BannerFragment.INDEFINITE_NO_CLOSE)
                    .setPositiveButton(ResourcesWrapper.get().getString(R.string.yes), "yes")
                    .setNegativeButton(ResourcesWrapper.get().getString(R.string.no), "no")
                    .build();

            bannerFragment.setOnBannerActionListener(this);
            // Reports the button taps back through onBannerCTA via the listener set just above.
            bannerFragment.show(this, R.id.banner_bottom_container, NAME_CORRECT_BANNER);
        } else {
            FragmentActivity activity = getActivity();

            if (activity == null) {
                return;
            }

            FragmentManager fm = activity.getSupportFragmentManager();

            if (fm == null) {
                return;
            }

            BannerFragment bannerFragment = (BannerFragment) fm.findFragmentById(R.id.banner_bottom_container);

            if (bannerFragment != null) {
                bannerFragment.remove(-4);
            }
        }
    }

    /**
     * The dialog cannot be closed by tapping outside, and both its request id and target code are
     * RENAME_SUBSCRIPTION_CONFIRMATION, so the answer reaches onApprove or onCancel.
     */
    @Override
    public void showRenameConfirmationDialog(String firstName, String lastName) {
        if (!isTransactionSafe()) return;

        ConfirmationDialogFragment.Builder builder = new ConfirmationDialogFragment.Builder("individual_subscriber");
        // A null part is appended as the text "null", for example "Ann null".
        String fullName = firstName + " " + lastName;
        // The name is HTML-escaped before it goes into the HTML title, so "Ann & Lee" shows
        // literally instead of being read as markup.
        builder.setTitle(Html.fromHtml(ResourcesWrapper.get().getString(R.string.are_you_sure_you_want_to_change_this_subscribers_name, Html.escapeHtml(fullName))))
                .setMessage(ResourcesWrapper.get().getString(R.string.you_will_not_be_able_to_change_this_again))
                .setPositiveButtonText(ResourcesWrapper.get().getString(R.string.change), "yes_rename_confirm")
                .setNegativeButtonText(ResourcesWrapper.get().getString(R.string.cancel), "no_rename_confirm")
                .setCanceledOnTouchOutside(false)
                .setRequestId(RENAME_SUBSCRIPTION_CONFIRMATION);

        ConfirmationDialogFragment confirmationDialog = builder.build();
        confirmationDialog.setTargetFragment(this, RENAME_SUBSCRIPTION_CONFIRMATION);
        confirmationDialog.show(getParentFragmentManager(), null);
    }

    /**
     * The rename dialog returns the new names in params under FIRST_NAME and LAST_NAME; any
     * unknown request code throws IllegalArgumentException.
     */
    @Override
    public void onApprove(int requestCode, Bundle params) {
        switch (requestCode) {
            case RENAME_SUBSCRIPTIONS_DIALOG:
                presenter.onRenameDone(params.getString(FIRST_NAME), params.getString(LAST_NAME));
                break;

            case RENAME_SUBSCRIPTION_CONFIRMATION:
                presenter.onRenameConfirmed();
                break;

            default:
                throw new IllegalArgumentException("Invalid request code in " + this.getClass().getName());
        }
    }

    /**
     * Unlike onApprove, an unknown request code is ignored here.
     */
    @Override
    public void onCancel(int RequestCode, Bundle params) {
        switch (RequestCode) {
            case RENAME_SUBSCRIPTIONS_DIALOG:
                presenter.onRenameCancelled();
                break;
            // This case has no break and falls into default, which only breaks, so nothing more
            // runs.
            case RENAME_SUBSCRIPTION_CONFIRMATION:
                presenter.onRenameConfirmationCancelled();
            default:
                break;
        }
    }

    /**
     * Tells the presenter first, then opens the picker, which runs only when the uuids and a
     * context are present.
     */
    public class UpdatePreferredLanguageListener implements RelationshipDetailAdapter.UpdatePreferredLanguageListener {
        @Override
        public void updatePreferredLanguage() {
            presenter.onUpdatePreferredLanguageClicked();
            goToPreferredLanguagePicker();
        }
    }
}
