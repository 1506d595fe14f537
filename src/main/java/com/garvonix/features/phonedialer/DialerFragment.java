/*
 * Phone dialer screen: ten digit keys send digits to DialerPresenter, and the delete and continue
 * buttons forward their clicks to it. The presenter answers through DialerViewer, updating the
 * shown number and continue button or opening a follow-up: a schools bottom sheet, a full school
 * picker, a call interstitial or a direct-add flow. The direct-add result comes back through
 * onSafeActivityResult with request code 126 and hands the added user to the presenter. Most of
 * these follow-ups are launched only when isTransactionSafe is true.
 */
package com.garvonix.features.phonedialer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.garvonix.R;
import com.garvonix.features.directadd.DirectAddFragment;
import com.garvonix.features.mvp.BaseMvpFragment;
import com.garvonix.models.Group;
import com.garvonix.models.Organization;
import com.garvonix.models.RelatedUser;
import com.garvonix.resources.ResourcesWrapper;
import com.garvonix.shared.models.SingleSelectionItem;
import com.garvonix.ui.TrackableClickListener;
import com.garvonix.ui.activities.FragmentShellActivity;
import com.garvonix.ui.fragments.InfoDialogFragment;
import com.garvonix.ui.fragments.SingleSelectionDialogFragment;
import com.garvonix.utils.AnimationUtils;
import com.garvonix.utils.ImageUtils;
import com.garvonix.utils.ResUtil;
import com.garvonix.utils.ViewFinder;

import java.util.ArrayList;
import java.util.Map;

public class DialerFragment extends BaseMvpFragment<DialerPresenter> implements DialerViewer, SchoolsBottomSheet.Callback {

    /**
     * Maps each digit to its key view id; the loop below reads get(i) for i from 0 to size-1, so
     * keys must stay 0 to 9 without gaps.
     */
    private final SparseArray<Integer> buttonIds = new SparseArray<Integer>() {{
            put(0, R.id.dialer_number_0);
            put(1, R.id.dialer_number_1);
            put(2, R.id.dialer_number_2);
            put(3, R.id.dialer_number_3);
            put(4, R.id.dialer_number_4);
            put(5, R.id.dialer_number_5);
            put(6, R.id.dialer_number_6);
            put(7, R.id.dialer_number_7);
            put(8, R.id.dialer_number_8);
            put(9, R.id.dialer_number_9);
        }};

    private TextView phoneNumber;
    private View continueButton;

    public static DialerFragment newInstance() {
        DialerFragment fragment = new DialerFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dialer, container, false);

        // Each key shows its digit drawn as an avatar-style image, sized by dialer_key_size.
        for (int i = 0; i < buttonIds.size(); i++) {
            ImageView button = ViewFinder.byId(view, buttonIds.get(i));
            button.setImageDrawable(ImageUtils.createUserChatAvatar(
                    ResUtil.getDimensionPixelSize(R.dimen.dialer_key_size),
                    String.valueOf(i),
                    R.style.DialerNumber));

            // The anonymous listener needs a fixed copy of the loop counter, so each key reports
            // its own digit.
            final int number = i;
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.onNumberClicked(number);
                }
            });
        }

        // TrackableClickListener wraps the click with the event name "delete_number".
        ViewFinder.byId(view, R.id.remove_char).setOnClickListener(
                new TrackableClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                presenter.onRemoveCharClicked();
                            }
                        },
                        this, "delete_number"));

        phoneNumber = ViewFinder.byId(view, R.id.callee_phone_number);
        continueButton = ViewFinder.byId(view, R.id.continue_button);
        continueButton.setOnClickListener(
                new TrackableClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                presenter.onContinueClicked();
                            }
                        },
                        this, "continue"));

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The dial pad is the only input here, so the soft keyboard is hidden each time the screen
        // resumes.
        hideKeyboard();
    }

    @Override
    protected DialerPresenter createPresenter() {
        return new DialerPresenter();
    }

    @Override
    public void updateActionBar() {
        // The host must be an AppCompatActivity, since this cast is unchecked; a missing action
        // bar is skipped.
        ActionBar ab = ((AppCompatActivity)getActivity()).getSupportActionBar();
        if (ab != null) {
            ab.setTitle(ResourcesWrapper.get().getString(R.string.make_a_call));
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setHomeAsUpIndicator(R.drawable.actionbar_arrow);
        }
    }

    @Override
    public void updateNumber(@NonNull String number) {
        phoneNumber.setText(number);
    }

    @Override
    public void showContinueButton(boolean visible, boolean animate) {
        // Animated changes slide the button over 250 ms; the plain path uses INVISIBLE, so the
        // button keeps its layout space.
        if (animate) {
            if (visible) {
                AnimationUtils.animateViewUp(continueButton, 250);
            } else {
                AnimationUtils.animateViewDown(continueButton, 250);
            }
        } else {
            continueButton.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }

    }

    @Override
    public void showBottomSheet(String phoneNumber) {
        if(isTransactionSafe()) {
            Fragment sheet = SchoolsBottomSheet.getInstance(phoneNumber);
            // This fragment is the target and implements SchoolsBottomSheet.Callback.
            sheet.setTargetFragment(this, 0);
            // Added with no container view and no tag.
            getFragmentManager().beginTransaction().add(sheet, null).commit();
        }
    }

    @Override
    public void showAllSchools(ArrayList<SingleSelectionItem<Organization>> schools) {
        if(isTransactionSafe()) {
            // The dialog tag is built from the screen name, giving "make_a_call_school_picker".
            SingleSelectionDialogFragment dialog = new SingleSelectionDialogFragment.Builder<Organization>(getScreenName(null) + "_school_picker")
                        .setSelectionItems(schools)
                        .build();
            dialog.setTargetFragment(this, 0);
            dialog.show(getFragmentManager(), null);
        }
    }

    @Override
    public void onSchoolSelected(Organization school) {
        presenter.onSchoolConfirmed(school);
    }

    @Override
    public void showCallInterstitial(@NonNull RelatedUser relatedUser, @CallInterstitialPresenter.ToastType int toastType, @NonNull String phoneNumber) {
        if (isTransactionSafe()) {
            startActivity(CallInterstitialFragment.getIntent(getContext(), relatedUser, null, toastType, phoneNumber));
            // The dialer finishes after starting the interstitial, so Back does not return to it.
            getActivity().finish();
        }
    }

    @Override
    public void showDirectAdd(@Nullable Group group, @NonNull String phoneNumber) {
        if (isTransactionSafe()) {
            // Request code 126 must match the check in onSafeActivityResult, or the added user is
            // never passed on.
            startActivityForResult(
                new FragmentShellActivity.IntentBuilder(getContext(), DirectAddFragment.class)
                    .setArguments(DirectAddFragment.getArgsWithPhone(group, phoneNumber))
                    .setDisplayHomeAsUpEnabled(true)
                    .setTheme(R.style.Remind101)
                    .build(),
                126
            );
        }
    }

    @Override
    public void onSafeActivityResult(int requestCode, int resultCode, Intent data) {
        // Only OK results for 126 are handled; a cancelled direct add changes nothing, and the
        // user is read from the "added_user" extra.
        if (resultCode == Activity.RESULT_OK && requestCode == 126) {
            presenter.onDirectAdded((RelatedUser) data.getSerializableExtra("added_user"));
        }
    }

    @Override
    public void showUnder13Error(String name) {
        // The tag becomes "make_a_call_under_13"; the message fills in the given name.
        new InfoDialogFragment.Builder(getScreenName(null) + "_under_13")
                .setMessage(ResourcesWrapper.get().getString(R.string.direct_add_under_13_error, name))
                .setButtonText(ResourcesWrapper.get().getString(R.string.got_it))
                .build()
                .show(getFragmentManager(), null);
    }

    @Override
    public String getScreenName(Map<String, Object> args) {
        // The same name is returned whatever args hold, and it also prefixes the dialog tags
        // above.
        return "make_a_call";
    }
}
