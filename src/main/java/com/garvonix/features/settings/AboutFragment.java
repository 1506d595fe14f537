/*
 * Shows the settings About screen, with terms, privacy and legal buttons and a data-consent
 * checkbox, and hands every user action to an AboutPresenter. Each button gets a
 * TrackableClickListener built with this fragment, and clicks land in onClick. onClick forwards
 * them to the presenter, which calls back into the show methods to start a web view, start the
 * legal activity or open the delete-account dialog. The dialog's choice comes back through
 * onApprove or onCancel. The presenter writes the checkbox through setTermsOfServiceAgreedTo,
 * which works only after onCreateView has assigned the checkbox.
 */
package com.garvonix.features.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.garvonix.R;
import com.garvonix.TeacherApp;
import com.garvonix.android.views.EnhancedTextView;
import com.garvonix.features.mvp.BaseMvpFragment;
import com.garvonix.features.settings.about.AboutPresenter;
import com.garvonix.features.settings.about.AboutViewer;
import com.garvonix.features.settings.about.AccountSettingsRepositoryImpl;
import com.garvonix.resources.ResourcesWrapper;
import com.garvonix.ui.TrackableClickListener;
import com.garvonix.ui.activities.LegalActivity;
import com.garvonix.ui.activities.WebViewActivity;
import com.garvonix.ui.fragments.ConfirmationDialogFragment;

import java.util.Map;

public class AboutFragment extends BaseMvpFragment<AboutPresenter> implements AboutViewer,
        View.OnClickListener,ConfirmationDialogFragment.UserSelectionListener {
    public final static String TAG = "AboutFragment";

    /**
     * Request code used twice for the delete dialog: as its request id and as the target-fragment
     * request code.
     */
    public static final int DELETE_ACCOUNT = 456;
    /**
     * Assigned in onCreateView and reassigned each time the view is rebuilt;
     * setTermsOfServiceAgreedTo relies on it being set.
     */
    public CheckBox piiConsentCheckbox;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Keeps this fragment instance, and with it the presenter, across configuration changes;
        // the view and checkbox are still recreated by onCreateView.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        setTitle(ResourcesWrapper.get().getString(R.string.settings_about_title));

        final View view = inflater.inflate(R.layout.fragment_about, container, false);

        view.findViewById(R.id.terms_of_service_button).setOnClickListener(
                new TrackableClickListener(this, this, "terms_of_service"));
        view.findViewById(R.id.privacy_policy_button).setOnClickListener(
                new TrackableClickListener(this, this, "privacy"));
        view.findViewById(R.id.legal_button).setOnClickListener(
                new TrackableClickListener(this, this, "legal"));

        EnhancedTextView piiHeaderTv = view.findViewById(R.id.piiHeaderTextView);
        piiHeaderTv.setText(ResourcesWrapper.get().getString(R.string.pii_settings_header));
        piiConsentCheckbox = view.findViewById(R.id.piiConsentCheckbox);
        // Only unchecking reaches the presenter; checking is ignored. setChecked fires this
        // listener when the state changes, so setTermsOfServiceAgreedTo(false) on a checked box
        // also calls onTermsAgreementToggled.
        piiConsentCheckbox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if(!isChecked) {
                presenter.onTermsAgreementToggled();
            }
        });
        return view;
    }

    @Override
    public AboutPresenter createPresenter() {
        return new AboutPresenter(new AccountSettingsRepositoryImpl());
    }

    @Override
    public void onClick(View view) {
        // Drops the click while isTransactionSafe reports false, so no activity or dialog is
        // started from it.
        if(!isTransactionSafe()) {
            return;
        }
        // Routes by view id; any id not listed here does nothing.
        switch (view.getId()) {
            case R.id.terms_of_service_button:
                presenter.onTermsOfServiceClicked();
                break;
            case R.id.privacy_policy_button:
                presenter.onPrivacyPolicyClicked();
                break;
            case R.id.legal_button:
                presenter.onLegalInfoClicked();
                break;
        }
    }

    @Override
    public void showTermsOfService() {
        startActivity(
                WebViewActivity.getIntent(
                        ResourcesWrapper.get().getString(R.string.terms_of_service_url),
                        ResourcesWrapper.get().getString(R.string.title_activity_terms_of_service),
                        "terms_of_service"
                ));
    }

    @Override
    public void showPrivacyPolicy() {
        startActivity(
                WebViewActivity.getIntent(
                        ResourcesWrapper.get().getString(R.string.privacy_policy_url),
                        ResourcesWrapper.get().getString(R.string.privacy_policy),
                        "privacy"
                ));
    }

    @Override
    public void showLegalInfo() {
        // Builds the intent with the application context from TeacherApp, but starts it through
        // this fragment.
        startActivity(new Intent(TeacherApp.Companion.getAppContext(), LegalActivity.class));
    }

    @Override
    public void showDeleteAccountDialog() {
        // Shown on the fragment manager hosting this fragment, with this fragment as target, so
        // onApprove and onCancel below get the answer.
        showDeleteAccountModal(getFragmentManager(), this);
    }

    @Override
    public void setTermsOfServiceAgreedTo(boolean agreedTo) {
        piiConsentCheckbox.setChecked(agreedTo);
    }

    @Override
    public String getScreenName(Map<String, Object> gaLabels) {
        // Fixed screen name; the gaLabels map is not read.
        return "terms_and_privacy";
    }

    /**
     * Static, so any screen can show the same confirmation with its own fragment manager and
     * target fragment. The tag passed to show is also fixed, so a second call adds another dialog
     * under the same tag.
     */
    public static void showDeleteAccountModal(FragmentManager fragmentManager, Fragment targetFragment) {
        ConfirmationDialogFragment deleteDialogFragment = new ConfirmationDialogFragment.Builder("delete_account")
                .setTitle("Delete your account")
                .setMessage("Remind cannot provide our service without collecting your information")
                .setPositiveButtonText(ResourcesWrapper.get().getString(R.string.delete_account))
                .setNegativeButtonText(ResourcesWrapper.get().getString(R.string.cancel))
                .setRequestId(DELETE_ACCOUNT)
                .build();
        deleteDialogFragment.setTargetFragment(targetFragment, DELETE_ACCOUNT);
        deleteDialogFragment.show(fragmentManager, "delete_account_confirmation");
    }

    /**
     * requestId is not checked, so any approval delivered to this listener counts as a confirmed
     * account deletion.
     */
    @Override
    public void onApprove(int requestId, Bundle bundle) {
        presenter.onDeleteAccountConfirmed();
    }

    /**
     * As with onApprove, every cancellation is reported as a cancelled deletion whatever its
     * requestId.
     */
    @Override
    public void onCancel(int requestId, Bundle bundle) {
        presenter.onDeleteAccountCancelled();
    }
}
