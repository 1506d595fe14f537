/*
 * Shows a "class is ready" screen for one group and lets the user either add people now or go on
 * and add them later. Button clicks and the contacts-permission result go to the presenter, which
 * calls back through the viewer methods to fill in the avatar and message or to navigate. The
 * group id travels in the arguments bundle that getIntent builds. Both createPresenter and the
 * lazily built bottom sheet read it from there; if the key is absent, getLong yields 0.
 */
package com.garvonix.features.onboarding;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garvonix.R;
import com.garvonix.android.views.EnhancedTextView;
import com.garvonix.features.directadd.DirectAddBottomSheet;
import com.garvonix.features.home.HomeActivity;
import com.garvonix.features.nux.NuxActivity;
import com.garvonix.models.Group;
import com.garvonix.tracking.RemindEventHelper;
import com.garvonix.ui.TrackableClickListener;
import com.garvonix.ui.activities.FragmentShellActivity;
import com.garvonix.ui.fragments.BaseMvpFragment;
import com.garvonix.utils.PermissionManager;
import com.garvonix.utils.ViewFinder;

import java.util.Map;

public class ChooseDirectAddOrNuxFragment extends BaseMvpFragment<ChooseDirectAddOrNuxPresenter> implements ChooseDirectAddOrNuxViewer {

    private static final String EXTRA_GROUP_ID = "group";

    /**
     * Hosts this fragment in FragmentShellActivity with a theme that has no action bar and no
     * keyboard, passing the group id as arguments.
     */
    public static Intent getIntent(long groupId) {
        Bundle extras = new Bundle();
        extras.putLong(EXTRA_GROUP_ID, groupId);
        return new FragmentShellActivity.IntentBuilder(ChooseDirectAddOrNuxFragment.class)
                .setTheme(R.style.Remind101_NoActionBarNoKeyboard)
                .setArguments(extras)
                .build();
    }

    private SimpleDraweeView groupAvatar;
    private EnhancedTextView message;
    /**
     * Null until showDirectAddChooserDialog first runs, then reused for later shows and for the
     * address-book step in goToAddressBookInvite.
     */
    private DirectAddBottomSheet directAddDialog;

    @Override
    protected ChooseDirectAddOrNuxPresenter createPresenter() {
        return new ChooseDirectAddOrNuxPresenter(getArguments().getLong(EXTRA_GROUP_ID));
    }

    @Override
    public String getScreenName(Map<String, Object> launchData) {
        return "choose_direct_add_or_nux";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_choose_direct_add_or_nux, container, false);

        groupAvatar = ViewFinder.byId(root, R.id.group_avatar);
        message = ViewFinder.byId(root, R.id.message);

        View addPeopleButton = ViewFinder.byId(root, R.id.add_people_now_button);
        // Each button's real handler is wrapped in a TrackableClickListener that is given this
        // fragment and an event name.
        addPeopleButton.setOnClickListener(new TrackableClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignore clicks while the dialog is already showing
                if (directAddDialog == null || !directAddDialog.isAdded()) {
                    // A null dialog has never been created, and one that is not added has been
                    // dismissed, so both cases let the presenter reopen it.
                    presenter.onAddPeopleClicked();
                }
            }
        }, this, "onboarding_add_people_now"));

        View goToClassAndAddLaterButton = ViewFinder.byId(root, R.id.go_to_class_and_add_later_button);
        // The button keeps its own background drawable but is tinted with polar_bear; SRC_IN keeps
        // the drawable's shape and alpha and replaces its colour.
        Drawable bg = goToClassAndAddLaterButton.getBackground();
        int color = ContextCompat.getColor(getContext(), R.color.polar_bear);
        bg.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        goToClassAndAddLaterButton.setBackgroundDrawable(bg);
        goToClassAndAddLaterButton.setOnClickListener(new TrackableClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.onGoToClassAndAddLaterClicked();
            }
        }, this, "onboarding_go_to_my_class_and_add_later"));

        return root;
    }

    @Override
    public void onSafeRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the contacts request is handled, and other request codes are ignored; permission
        // events are fired before the presenter moves on to the address book.
        switch (requestCode) {
            case PermissionManager.PERMISSION_READ_CONTACTS:
                RemindEventHelper.firePermissionResultEvents(permissions, grantResults);
                presenter.onContactPermissionChecked();
                break;
        }
    }

    @Override
    public void setGroupAvatar(String fileUrl) {
        groupAvatar.setImageURI(Uri.parse(fileUrl));
    }

    @Override
    public void setClassName(String className) {
        // The class name fills the placeholder in the class_is_ready format string, and the result
        // is parsed as HTML so any markup in the string is rendered.
        message.setText(Html.fromHtml(String.format(getString(R.string.class_is_ready), className)));
    }

    @Override
    public void showDirectAddChooserDialog(String className) {
        // Built only on the first call, so later calls show the same instance with the class name
        // it was first given.
        if (directAddDialog == null) {
            directAddDialog = DirectAddBottomSheet.newInstance(getArguments().getLong(EXTRA_GROUP_ID), className, false);
        }
        directAddDialog.show(getChildFragmentManager(), DirectAddBottomSheet.class.getName());
    }

    @Override
    public void goToNux() {
        // Starting NUX and finishing the host happen only when isTransactionSafe reports true;
        // otherwise the call does nothing.
        if (isTransactionSafe()) {
            startActivity(NuxActivity.newIntent());
            getActivity().finish();
        }
    }

    @Override
    public void goToAddressBookInvite(Group group) {
        // Hands off to the bottom sheet, which checks the contacts permission before opening the
        // contacts invite.
        directAddDialog.checkPermissionAndGoToContactsInvite();
    }

    @Override
    public void goToFeed() {
        // Finishing the host activity after starting home keeps Back from returning to this
        // onboarding screen.
        startActivity(HomeActivity.getIntentForDefaultClass());
        getActivity().finish();
    }
}
