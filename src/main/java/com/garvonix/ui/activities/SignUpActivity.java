/*
 * Runs the sign-up flow as a sequence of fragments in a pager the user cannot swipe, with
 * SignUpPresenter deciding which screens appear and which one is current. The presenter hands a
 * list of screen kinds to setFragments, which builds fragments for them, substitutes any instance
 * the adapter already returns for the same class, and then moves between pages with goToScreen.
 * Completion callbacks from the name, role and password screens all advance through the
 * presenter's onNextPressed. Network failures hide the progress bar, show a snackbar and are
 * forwarded to the visible page. Finishing or switching to sign in returns to WelcomeActivity with
 * any pending deeplink.
 */
package com.garvonix.ui.activities;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import com.google.android.material.snackbar.Snackbar;
import androidx.fragment.app.Fragment;
import android.view.View;
import android.widget.ProgressBar;

import com.garvonix.R;
import com.garvonix.network.RemindRequestException;
import com.garvonix.network.requests.RemindRequest;
import com.garvonix.ui.adapters.MvpSupportFragmentStatePagerAdapter;
import com.garvonix.ui.fragments.BackHandleInterface;
import com.garvonix.ui.fragments.BasePostSignUpFragment;
import com.garvonix.ui.fragments.CreatePasswordFragment;
import com.garvonix.ui.fragments.EnterBirthdayFragment;
import com.garvonix.ui.fragments.EnterEmailFragment;
import com.garvonix.ui.fragments.EnterFullNameFragment;
import com.garvonix.ui.fragments.EnterNameWithSignatureFragment;
import com.garvonix.ui.fragments.EnterSignatureFragment;
import com.garvonix.ui.fragments.LinkPhoneFragment;
import com.garvonix.ui.fragments.PostSignUpChooserFragment;
import com.garvonix.ui.fragments.ReceiveTextMessagesFragment;
import com.garvonix.ui.fragments.RestfulFragment;
import com.garvonix.ui.fragments.RolePickerFragment;
import com.garvonix.ui.fragments.VerifyPhoneFragment;
import com.garvonix.ui.presenters.SignUpPresenter;
import com.garvonix.ui.viewers.SignupViewer;
import com.garvonix.ui.views.NonSwipeableViewPager;
import com.garvonix.utils.Experiment;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the signup screens chosen by the presenter in a non-swipeable pager.
 */
public class SignUpActivity extends BaseMvpActivity<SignUpPresenter> implements
        RemindRequest.OnResponseFailListener,
        BasePostSignUpFragment.PostSignUpFragmentListener,
        CreatePasswordFragment.Listener,
        EnterNameWithSignatureFragment.Listener,
        RolePickerFragment.Listener,
        SignupViewer {

    /**
     * Holds the current page list; the back and failure handlers look up the visible page in it by
     * the pager's current index.
     */
    private MvpSupportFragmentStatePagerAdapter adapter;
    private NonSwipeableViewPager viewPager;
    private ProgressBar progressBar;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_with_nonswipe_view_pager;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        viewPager = (NonSwipeableViewPager) findViewById(R.id.pager);
        // The adapter starts with no pages; they arrive later through setFragments, called by the
        // presenter.
        adapter = new MvpSupportFragmentStatePagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);

        progressBar = (ProgressBar) findViewById(R.id.progress_bar);

        //lock screen
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    protected SignUpPresenter createPresenter() {
        return new SignUpPresenter();
    }

    @Override
    public boolean requiresAuth() {
        return false;
    }

    @Override
    public void nextPressed() {
        presenter.onNextPressed();
    }

    @Override
    public void onBackPressed() {
        ((BackHandleInterface) adapter.getItem(viewPager.getCurrentItem())).onBackPressed();
        presenter.onBackPressed();
    }

    @Override
    public void onResponseFail(final RemindRequestException error) {
        // Skipped once the activity is finishing, so no snackbar or fragment update happens while
        // it closes.
        if (!isFinishing()) {
            progressBar.setVisibility(View.INVISIBLE);
            Snackbar bar = Snackbar.make(getWindow().getDecorView().getRootView(), error.getErrorMessage(), Snackbar.LENGTH_LONG);
            bar.show();

            // The visible page is cast to RestfulFragment, so any page shown when a request can
            // fail must implement it.
            RestfulFragment fragment = (RestfulFragment) adapter.getItem(viewPager.getCurrentItem());
            fragment.onResponseFail(error);
        }
    }

    @Override
    public void onPasswordCreated() {
        presenter.onNextPressed();
    }

    @Override
    public void setFragments(List<SignUpPresenter.FragmentHolder> fragmentHolders, String phoneNumberToVerify) {
        List<Fragment> fragments = desiredFragmentsFromHolders(fragmentHolders, phoneNumberToVerify);
        // For each slot, an existing fragment returned for the same class replaces the freshly
        // built one; for example, if the old list held a CreatePasswordFragment and the new list
        // is VERIFY_PHONE then CREATE_PASSWORD, slot 1 gets the existing instance and slot 0 keeps
        // its new VerifyPhoneFragment.
        for (int i = 0; i < fragments.size(); i++) {
            Fragment oldFragment = adapter.getFragmentOfType(fragments.get(i).getClass());
            if (oldFragment != null) {
                fragments.set(i, oldFragment);
            }
        }
        adapter.setFragments(fragments);
    }

    @Override
    public void goToScreen(int index) {
        viewPager.setCurrentItem(index);
    }

    @Override
    public void showProgressBar(boolean show) {
        progressBar.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void showNetworkError(RemindRequestException error) {
        // Network errors reported by the presenter take the same path as request failures,
        // including the finishing check.
        onResponseFail(error);
    }

    @Override
    public void finishSignUp() {
        // Both this and showSignIn return to WelcomeActivity with the deeplink extra carried over
        // and FLAG_ACTIVITY_CLEAR_TOP set; WelcomeActivity then decides where the user goes next.
        Intent intent = WelcomeActivity.
                getDeeplinkintent(getIntent().getParcelableExtra(WelcomeActivity.DEEPLINK_AFTER_LOGIN));
        startActivity(intent);
        finish();
    }

    @Override
    public void showSignIn() {
        Intent intent = WelcomeActivity.
                getDeeplinkintent(getIntent().getParcelableExtra(WelcomeActivity.DEEPLINK_AFTER_LOGIN));
        startActivity(intent);
        finish();
    }

    @Override
    public void onNameCreated() {
        presenter.onNextPressed();
    }

    @Override
    public void onRoleSelected() {
        presenter.onNextPressed();
    }

    private List<Fragment> desiredFragmentsFromHolders(
            List<SignUpPresenter.FragmentHolder> fragmentHolders, String phoneNumberToVerify) {
        // Builds one new fragment per holder, in the presenter's order; a holder value with no
        // case throws IllegalArgumentException, so a new enum constant needs a case here.
        List<Fragment> fragments = new ArrayList<>(fragmentHolders.size());
        for (SignUpPresenter.FragmentHolder holder : fragmentHolders) {
            final Fragment fragment;

            switch (holder) {
                case VERIFY_PHONE:
                    // Only the phone verification screen receives the phone number passed to
                    // setFragments.
                    fragment = VerifyPhoneFragment.newInstance(phoneNumberToVerify, false);
                    break;
                case CREATE_PASSWORD:
                    fragment = CreatePasswordFragment.newInstance(false);
                    break;
                case ROLE_PICKER: {
                    // ROLE_PICKER shows the role picker when the AFO variant is active, and the
                    // post sign-up chooser otherwise.
                    if (Experiment.AFO.isActive(
                            Experiment.AFOVariant.AFO)) {
                        fragment = RolePickerFragment.newInstance(false);
                    } else {
                        fragment = PostSignUpChooserFragment.newInstance(false);
                    }
                    break;
                }
                case ENTER_NAME_WITH_SIGNATURE:
                    fragment = EnterNameWithSignatureFragment.newInstance(false);
                    break;
                case ENTER_FULL_NAME:
                    fragment = EnterFullNameFragment.newInstance(false);
                    break;
                case ENTER_SIGNATURE:
                    fragment = EnterSignatureFragment.newInstance(false);
                    break;
                case ENTER_EMAIL:
                    fragment = EnterEmailFragment.newInstance(false);
                    break;
                case RECEIVE_TEXTS:
                    // These two screens are built with their constructors and receive no arguments
                    // here.
                    fragment = new ReceiveTextMessagesFragment();
                    break;
                case LINK_PHONE:
                    fragment = new LinkPhoneFragment();
                    break;
                case ENTER_BIRTHDAY:
                    fragment = EnterBirthdayFragment.newInstance(false);
                    break;
                default:
                    throw new IllegalArgumentException("Unknown fragment holder: " + holder);
            }
            fragments.add(fragment);
        }
        return fragments;
    }
}
