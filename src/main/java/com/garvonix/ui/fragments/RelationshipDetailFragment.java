/*
 * Shows the profile of one related user, identified by a subscriber id in the arguments: their
 * name, a private note, a chat button, and one list stitched together from three adapters under
 * section headers. A RelationshipDetailPresenter built from that id pushes data in through the
 * RelationshipDetailViewer methods. View clicks, banner buttons and dialog results are routed back
 * to the same presenter. Renaming goes through two dialogs that target this fragment with
 * RENAME_SUBSCRIPTIONS_DIALOG and RENAME_SUBSCRIPTION_CONFIRMATION, whose results return through
 * onApprove and onCancel. Editing the private note is handed to the host activity, which must
 * implement OnPrivateNoteListener.
 */
package com.garvonix.ui.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.commonsware.cwac.merge.MergeAdapter;
import com.garvonix.R;
import com.garvonix.android.views.EnhancedTextView;
import com.garvonix.model.Medium;
import com.garvonix.model.PotentialChatMemberState;
import com.garvonix.model.RelatedUser;
import com.garvonix.model.Subscription;
import com.garvonix.network.RemindRequestException;
import com.garvonix.ui.TrackableClickListener;
import com.garvonix.ui.activities.OnPrivateNoteListener;
import com.garvonix.ui.adapters.MediumAdapter;
import com.garvonix.ui.adapters.SubscriptionsAdapter;
import com.garvonix.ui.presenters.RelationshipDetailPresenter;
import com.garvonix.ui.viewers.RelationshipDetailViewer;
import com.garvonix.utils.ResUtil;
import com.garvonix.utils.ViewFinder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RelationshipDetailFragment extends BaseMvpFragment<RelationshipDetailPresenter> implements View.OnClickListener,
        ConfirmationDialogFragment.UserSelectionListener, OnBannerActionListener, RelationshipDetailViewer {

    /**
     * Request ids for the two rename dialogs; they are used as target request codes and matched
     * again in onApprove and onCancel, so the two values must stay distinct.
     */
    public static final int RENAME_SUBSCRIPTIONS_DIALOG = 5;
    public static final int RENAME_SUBSCRIPTION_CONFIRMATION = 6;

    private static final String NAME_CORRECT_BANNER = "name_correct_banner";

    public static final String TAG = RelationshipDetailFragment.class.getSimpleName();
    /**
     * SUBSCRIBER_ID keys the arguments, while FIRST_NAME and LAST_NAME key the data bundle that
     * onApprove reads for RENAME_SUBSCRIPTIONS_DIALOG.
     */
    public static final String SUBSCRIBER_ID = "subscriber_id";
    public static final String FIRST_NAME = "first_name";
    public static final String LAST_NAME = "last_name";

    /**
     * Back the three list sections built in setupMergeAdapter; each is paired with one header that
     * is shown only while its section has rows.
     */
    private MediumAdapter adapterMediums;
    private SubscriptionsAdapter adapterSubscribedToUser;
    private SubscriptionsAdapter adapterSubscribedByUser;

    private View startChatButton;
    private ImageButton floatingActionButton;
    private View addPrivateNoteView;
    private TextView subscriberNameView;
    private EnhancedTextView privateNoteView;
    private TextView subscribedViaHeader;
    private TextView subscribedToHeader;
    private TextView currentUserSubscribedToHeader;

    private MergeAdapter mergeAdapter;

    /**
     * Set only between onAttach and onDetach and null outside that window, which
     * goToEditNoteScreen checks for.
     */
    @Nullable
    private OnPrivateNoteListener listener;

    public static RelationshipDetailFragment newInstance(long subscriberId) {
        RelationshipDetailFragment fragment = new RelationshipDetailFragment();

        Bundle bundle = new Bundle();
        bundle.putLong(SUBSCRIBER_ID, subscriberId);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host context does not implement
        // OnPrivateNoteListener.
        listener = (OnPrivateNoteListener) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        final View root = inflater.inflate(R.layout.fragment_subscriber_details, parent, false);

        subscriberNameView = ViewFinder.byId(root, R.id.subscriber_settings_name);
        privateNoteView = ViewFinder.byId(root, R.id.subscriber_settings_private_note);
        // Lets a long note scroll inside its own TextView instead of being clipped.
        privateNoteView.setMovementMethod(new ScrollingMovementMethod());

        floatingActionButton = ViewFinder.byId(root, R.id.subscriber_floating_action_button);
        addPrivateNoteView = ViewFinder.byId(root, R.id.add_private_note);
        startChatButton = ViewFinder.byId(root, R.id.start_a_chat);

        // Must run after subscriberNameView is bound, because setupMergeAdapter registers a click
        // listener on it.
        setupMergeAdapter(root, inflater);

        // Both note controls land in the same onClick case and differ only in the tag passed to
        // TrackableClickListener.
        floatingActionButton.setOnClickListener(new TrackableClickListener(this, this, "edit_private_note"));
        addPrivateNoteView.setOnClickListener(new TrackableClickListener(this, this, "edit_private_note_text"));
        startChatButton.setOnClickListener(new TrackableClickListener(this, this, "start_a_chat"));

        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Requesting the options menu is what makes onPrepareOptionsMenu run, where a save item is
        // hidden.
        setHasOptionsMenu(true);

        super.onActivityCreated(savedInstanceState);

        setTitle(R.string.profile);
    }

    @Override
    protected RelationshipDetailPresenter createPresenter() {
        // getArguments() is only non-null for instances created through newInstance.
        return new RelationshipDetailPresenter(getArguments().getLong(SUBSCRIBER_ID));
    }

    private void setupMergeAdapter(View root, LayoutInflater inflater) {
        ListView listView = (ListView) root.findViewById(android.R.id.list);

        adapterSubscribedByUser = new SubscriptionsAdapter(getActivity());
        adapterSubscribedToUser = new SubscriptionsAdapter(getActivity());
        adapterMediums = new MediumAdapter(getActivity(), new ArrayList<>());

        mergeAdapter = new MergeAdapter();

        // Headers are inflated anew with each view, like the adapters, so none still belongs to an
        // old list.
        subscribedViaHeader = (TextView) inflater.inflate(R.layout.relationship_detail_list_header, listView, false);
        subscribedViaHeader.setText(ResUtil.getText(R.string.receiving_messages_via));

        subscribedToHeader = (TextView) inflater.inflate(R.layout.relationship_detail_list_header, listView, false);
        subscribedToHeader.setText(ResUtil.getText(R.string.subscribed_to));

        currentUserSubscribedToHeader = (TextView) inflater.inflate(R.layout.relationship_detail_list_header, listView, false);
        currentUserSubscribedToHeader.setText(ResUtil.getText(R.string.their_classes));

        subscriberNameView.setOnClickListener(this);
        subscribedViaHeader.setOnClickListener(this);
        subscribedToHeader.setOnClickListener(this);

        // The order of these calls is the on-screen order of the sections; the true flag adds each
        // header as an enabled row.
        mergeAdapter.addView(subscribedViaHeader, true);
        mergeAdapter.addAdapter(adapterMediums);
        mergeAdapter.addView(subscribedToHeader, true);
        mergeAdapter.addAdapter(adapterSubscribedByUser);
        mergeAdapter.addView(currentUserSubscribedToHeader, true);
        mergeAdapter.addAdapter(adapterSubscribedToUser);

        listView.setAdapter(mergeAdapter);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // The null check covers menus that have no save item; when one is present it is hidden for
        // this screen.
        MenuItem item = menu.findItem(R.id.btn_save);
        if (item != null) {
            item.setVisible(false);
        }

        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onApprove(int requestId, Bundle data) {
        // Unknown request ids throw IllegalArgumentException here, whereas onCancel ignores them.
        switch (requestId) {
            case RENAME_SUBSCRIPTIONS_DIALOG:
                // For this case data must be non-null and carry both name keys.
                presenter.onRenameDone(data.getString(FIRST_NAME), data.getString(LAST_NAME));
                break;
            case RENAME_SUBSCRIPTION_CONFIRMATION:
                presenter.onRenameConfirmed();
                break;
            default:
                throw new IllegalArgumentException("Invalid request code in " + getClass().getName());
        }
    }

    @Override
    public void onCancel(int requestId, Bundle data) {
        switch (requestId) {
            case RENAME_SUBSCRIPTIONS_DIALOG:
                presenter.onRenameCancelled();
                break;
            case RENAME_SUBSCRIPTION_CONFIRMATION:
                presenter.onRenameConfirmationCancelled();
                break;
        }
    }

    @Override
    public String getScreenName(Map<String, Object> extraInfo) {
        return "individual_subscriber";
    }

    @Override
    public void onClick(View v) {
        // The FAB and the add-note prompt share one case, so either one opens the note editor
        // through the presenter.
        switch (v.getId()) {
            case R.id.subscriber_floating_action_button:
            case R.id.add_private_note:
                presenter.onEditNoteClicked();
                break;
            case R.id.start_a_chat:
                presenter.onNewChatClicked();
                break;
        }
    }

    @Override
    public void onBannerCTA(String tag, int reasonId) {
        // reasonId identifies which banner button was pressed
        switch (reasonId) {
            // -3 goes to onUntrustedNameClicked and -2 to onTrustedNameClicked; any other reasonId
            // is ignored.
            case -3:
                presenter.onUntrustedNameClicked();
                break;
            case -2:
                presenter.onTrustedNameClicked();
                break;
        }
    }

    @Override
    public void onNetworkError(RemindRequestException error) {
        onResponseFail(error);
    }

    @Override
    public void setSubscriberName(String name) {
        subscriberNameView.setText(name);
    }

    @Override
    public void showNoRelationshipScreen() {
        // ViewFinder searches this fragment's view, so this only works after onCreateView; index 1
        // is the switcher's second child.
        ViewSwitcher switcher = ViewFinder.byId(this, R.id.switcher);
        switcher.setDisplayedChild(1);
    }

    @Override
    public void setSubscriberMediums(List<Medium> mediums) {
        adapterMediums.setList(mediums);

        // The header follows the incoming list: two mediums keep it shown, while an empty or null
        // list hides it.
        mergeAdapter.setActive(subscribedViaHeader,
                mediums != null && mediums.size() > 0);
    }

    @Override
    public void setChatButtonDisabled() {
        // Only the background changes; the click listener stays, so taps still reach
        // onNewChatClicked.
        startChatButton.setBackgroundResource(R.drawable.pressable_grey);
    }

    @Override
    public void showPrivateNoteSection(String note) {
        privateNoteView.setText(note);
        floatingActionButton.setVisibility(View.VISIBLE);

        // Both null and "" count as empty and show the add prompt with the add icon; any text
        // hides the prompt with INVISIBLE, which keeps its space, and switches to the edit icon.
        if (!TextUtils.isEmpty(note)) {
            addPrivateNoteView.setVisibility(View.INVISIBLE);
            floatingActionButton.setImageResource(R.drawable.subscribers_detail_privatenote_edit);
        } else {
            addPrivateNoteView.setVisibility(View.VISIBLE);
            floatingActionButton.setImageResource(R.drawable.subscribers_detail_privatenote_add);
        }
    }

    @Override
    public void hidePrivateNoteSection() {
        // INVISIBLE keeps the note's and prompt's layout space, while GONE removes the button's.
        privateNoteView.setVisibility(View.INVISIBLE);
        floatingActionButton.setVisibility(View.GONE);
        addPrivateNoteView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void setClassesSubscribedByUser(List<Subscription> subscriptions) {
        adapterSubscribedByUser.setList(subscriptions);

        // Unlike setSubscriberMediums, this reads the adapter's count after setList, so an empty
        // list gives 0 and hides the header.
        mergeAdapter.setActive(subscribedToHeader,
                adapterSubscribedByUser.getCount() > 0);
    }

    @Override
    public void setClassesSubscribedToUser(List<Subscription> subscriptions) {
        adapterSubscribedToUser.setList(subscriptions);

        mergeAdapter.setActive(currentUserSubscribedToHeader,
                adapterSubscribedToUser.getCount() > 0);
    }

    @Override
    public void showUntrustedNameBanner(boolean show) {
        // When isTransactionSafe() is false, the show or hide request is dropped entirely.
        if (isTransactionSafe()) {
            if (show) {
                BannerFragment bannerFragment = new BannerFragment.Builder("individual_subscriber")
                        .setMessage(ResUtil.getString(R.string.is_this_name_correct))
                        .setDuration(-2L)
                        .setPositiveButton(ResUtil.getString(R.string.yes), "yes")
                        .setNegativeButton(ResUtil.getString(R.string.no), "no")
                        .build();

                // With this fragment as listener, the banner's yes and no presses come back
                // through onBannerCTA.
                bannerFragment.setOnBannerActionListener(this);
                bannerFragment.show(this, R.id.banner_bottom_container, NAME_CORRECT_BANNER);
            } else {
                // Hiding looks up whatever fragment sits in the banner container through the
                // activity's manager, not by NAME_CORRECT_BANNER, and the cast assumes it is a
                // BannerFragment.
                FragmentActivity fa = getActivity();
                if (fa != null) {
                    FragmentManager fm = fa.getSupportFragmentManager();
                    if (fm != null) {
                        Fragment frag = fm.findFragmentById(R.id.banner_bottom_container);
                        if (frag != null) {
                            ((BannerFragment) frag).remove(-4);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void showChatFailDialog(PotentialChatMemberState state, String userName) {
        if (isTransactionSafe()) {
            InfoDialogFragment dialog = InfoDialogFragment.buildChatFailDialog(state, userName);

            // buildChatFailDialog can return null, and then nothing is shown.
            if (dialog != null) {
                dialog.show(getFragmentManager(), null);
            }
        }
    }

    @Override
    public void showRenameDialog(String firstName, String lastName) {
        if (isTransactionSafe()) {
            RenameSubscriberDialogFragment dialogFragment = RenameSubscriberDialogFragment.newInstance(firstName, lastName);
            // Setting this target and request code is what lets onApprove and onCancel match the
            // result to the rename-dialog case.
            dialogFragment.setTargetFragment(this, RENAME_SUBSCRIPTIONS_DIALOG);
            dialogFragment.show(getFragmentManager(), null);
        }
    }

    @Override
    public void showRenameConfirmationDialog(String firstName, String lastName) {
        if (isTransactionSafe()) {
            ConfirmationDialogFragment.Builder builder = new ConfirmationDialogFragment.Builder("individual_subscriber");

            // The names are joined with one space, so "Ana" and "Lee" give "Ana Lee", which is
            // formatted into the title string and then parsed as HTML.
            final String fullMessage = firstName + " " + lastName;

            builder
                    .setTitle(Html.fromHtml(ResUtil.getString(R.string.are_you_sure_you_want_to_change_this_subscribers_name, fullMessage)))
                    .setMessage(ResUtil.getString(R.string.you_will_not_be_able_to_change_this_again))
                    .setPositiveButtonText(ResUtil.getString(R.string.change), "yes_rename_confirm")
                    .setNegativeButtonText(ResUtil.getString(R.string.cancel), "no_rename_confirm")
                    .setCanceledOnTouchOutside(false)
                    .setRequestId(RENAME_SUBSCRIPTION_CONFIRMATION);
            ConfirmationDialogFragment frag = builder.build();

            // The same id is set on the builder and as the target request code, so the result
            // lands in the RENAME_SUBSCRIPTION_CONFIRMATION cases.
            frag.setTargetFragment(this, RENAME_SUBSCRIPTION_CONFIRMATION);
            frag.show(getFragmentManager(), null);
        }
    }

    @Override
    public void goToChat(Intent intent) {
        if (isTransactionSafe()) {
            getActivity().startActivity(intent);
        }
    }

    @Override
    public void goToEditNoteScreen(@NonNull RelatedUser user) {
        // With no attached host, the request is dropped without any feedback.
        if (listener != null) {
            listener.onEditPrivateNoteClicked(user);
        }
    }

    /**
     * Public entry point outside RelationshipDetailViewer that forwards an edited note to the
     * presenter, so the presenter must already exist.
     */
    public void onPrivateNoteChanged(String privateNote) {
        presenter.onPrivateNoteChanged(privateNote);
    }
}
