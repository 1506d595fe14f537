/*
 * Account settings screen that acts as the view half of an MVP pair with SettingsPresenter.
 * onCreateView routes each field's edits and taps to a presenter callback, and the presenter
 * pushes state back through the SettingsViewer setters and show methods. Dialogs are opened with
 * this fragment as target and a request code, and their results return through onItemSelected or
 * onApprove, which pick the presenter call by that code. Only teachers get an editable signature
 * and a prefix picker; for other roles both views are hidden. Methods that open a dialog or
 * activity for the presenter first check isTransactionSafe() and do nothing when it fails.
 */
package com.garvonix.ui.fragments;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.cocosw.bottomsheet.BottomSheet;
import com.mobsandgeeks.saripaar.annotation.Required;
import com.garvonix.R;
import com.garvonix.android.views.EnhancedButton;
import com.garvonix.android.views.EnhancedEditText;
import com.garvonix.android.views.EnhancedTextView;
import com.garvonix.model.ApiErrorCode;
import com.garvonix.model.CountrySelectionItem;
import com.garvonix.model.Organization;
import com.garvonix.model.Settings;
import com.garvonix.model.SingleSelectionItem;
import com.garvonix.model.UserRole;
import com.garvonix.ui.TooltipPopup;
import com.garvonix.ui.TrackableClickListener;
import com.garvonix.ui.TrackableDrawableListener;
import com.garvonix.ui.TrackableFieldTapListener;
import com.garvonix.ui.activities.EditOrganizationActivity;
import com.garvonix.ui.activities.EditPhoneActivity;
import com.garvonix.ui.activities.HomeActivity;
import com.garvonix.ui.activities.WebViewActivity;
import com.garvonix.ui.presenters.SettingsPresenter;
import com.garvonix.ui.recyclerviews.adapters.OrganizationSettingsAdapter;
import com.garvonix.ui.viewers.SettingsViewer;
import com.garvonix.utils.ResUtil;
import com.garvonix.utils.SimpleTextWatcher;
import com.garvonix.utils.UserUtils;
import com.garvonix.utils.ViewFinder;

import java.util.List;
import java.util.Map;

public class AccountFragment extends BaseMvpFragment<SettingsPresenter> implements View.OnClickListener, EnhancedTextView.OnDrawableClick, ConfirmationDialogFragment.UserSelectionListener, SingleSelectionDialogFragment.OnSelectionDoneListener, SettingsViewer
{
    public static final String TAG = "Account fragment";
    /**
     * Request codes for SingleSelectionDialogFragment results, read back in onItemSelected;
     * PREFIX_PICK results are String labels and COUNTRY_PICK results are CountrySelectionItem
     * objects.
     */
    private static final int PREFIX_PICK = 0;
    private static final int COUNTRY_PICK = 1;
    /**
     * Request codes for ConfirmationDialogFragment results, read back in onApprove; they are kept
     * distinct from each other so each approval reaches the right presenter call.
     */
    static final int LOG_OUT_CONFIRMATION_PROMPT = 0x3;
    static final String LOG_OUT_CONFIRMATION_TAG = "log_out_confirmation_tag";
    private static final int SCHOOL_REMOVE_CONFIRMATION = 0x4;

    private OrganizationSettingsAdapter adapter;

    private View progress;
    @Required
    private EnhancedEditText lastNameView;
    private EnhancedEditText firstNameView;
    private EnhancedEditText roleView;
    @Required
    private EnhancedEditText signatureView;
    private EnhancedEditText emailView;
    private EnhancedButton phoneView;

    private EnhancedButton prefixView;
    private EnhancedButton countryPickerView;

    private View schoolsSection;
    private View schoolsProgress;
    private EnhancedButton schoolPickerView;
    private RecyclerView schoolRecyclerView;

    /**
     * Besides naming the screen, this value is passed to the sign-out confirmation builder, while
     * the other dialogs here pass null.
     */
    @Override
    public String getScreenName(Map<String, Object> extendedInfo)
    {
        return "my_account";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        setTitle(ResUtil.getString(R.string.settings_account_title));

        final View view = inflater.inflate(R.layout.fragment_account, container, false);

        signatureView = ViewFinder.byId(view, R.id.account_signature);

        firstNameView = ViewFinder.byId(view, R.id.account_first_name);
        // Each text watcher also fires when a setter below calls setText, so text the presenter
        // pushes in is echoed back to its change callback.
        firstNameView.setOnTouchListener(new TrackableFieldTapListener<AccountFragment>(this, "first_name").addUiContext("edit"));
        firstNameView.addTextChangedListener(new SimpleTextWatcher()
        {
            @Override
            public void onChanged(@NonNull String s)
            {
                presenter.onFirstNameChanged(s);
            }
        });

        lastNameView = ViewFinder.byId(view, R.id.account_last_name);
        lastNameView.setOnTouchListener(new TrackableFieldTapListener<AccountFragment>(this, "last_name").addUiContext("edit"));
        lastNameView.addTextChangedListener(new SimpleTextWatcher()
        {
            @Override
            public void onChanged(@NonNull String s)
            {
                presenter.onLastNameChanged(s);
            }
        });

        roleView = ViewFinder.byId(view, R.id.account_role);
        // With no key listener the field takes no keyboard input; it only shows the role that
        // setRole supplies.
        roleView.setKeyListener(null);

        emailView = ViewFinder.byId(view, R.id.account_email);
        emailView.setOnTouchListener(new TrackableFieldTapListener<AccountFragment>(this, "email").addUiContext("edit"));
        emailView.addTextChangedListener(new SimpleTextWatcher()
        {
            @Override
            public void onChanged(@NonNull String s)
            {
                presenter.onEmailChanged(s);
            }
        });

        phoneView = ViewFinder.byId(view, R.id.account_number);
        // Passing this as the target sends the tap to onClick, which dispatches on the view id to
        // onPhoneClicked.
        phoneView.setOnClickListener(new TrackableClickListener(this, this, "phone"));
        phoneView.addTextChangedListener(new SimpleTextWatcher()
        {
            @Override
            public void onChanged(@NonNull String s)
            {
                presenter.onNumberChanged(s);
            }
        });

        view.findViewById(R.id.change_password_button).setOnClickListener(new TrackableClickListener(this, this, "change_password"));

        progress = view.findViewById(R.id.progress_indicator);

        prefixView = ViewFinder.byId(view, R.id.account_prefix);

        countryPickerView = ViewFinder.byId(view, R.id.account_country);
        countryPickerView.setOnClickListener(new TrackableClickListener(this, this, "location").addUiContext("edit"));

        // The signature and prefix listeners are attached only in the teacher branch, so for other
        // roles those views are hidden and never reach onRightDrawableClick or onClick.
        if (UserUtils.getUserRole() == UserRole.TEACHER)
        {
            signatureView.setOnTouchListener(new TrackableFieldTapListener<AccountFragment>(this, "signature").addUiContext("edit"));
            signatureView.setOnDrawableClickListener(new TrackableDrawableListener<AccountFragment>(this, "help_tooltip").addUiContext("signature"));
            signatureView.addTextChangedListener(new SimpleTextWatcher()
            {
                @Override
                public void onChanged(@NonNull String s)
                {
                    presenter.onSignatureChanged(s);
                }
            });

            // Attached directly rather than through a TrackableClickListener; taps still reach
            // onClick via the account_prefix case.
            prefixView.setOnClickListener(this);
        }
        else
        {
            signatureView.setVisibility(View.GONE);
            prefixView.setVisibility(View.GONE);
        }

        ViewFinder.byId(view, R.id.settings_sign_out).setOnClickListener(new TrackableClickListener(this, this, "sign_out"));

        schoolsSection = ViewFinder.byId(view, R.id.schools_section);
        schoolsProgress = ViewFinder.byId(view, R.id.progress_indicator_schools);
        schoolPickerView = ViewFinder.byId(view, R.id.account_school);
        // The add-school button bypasses the onClick switch and calls the presenter directly.
        schoolPickerView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                presenter.onAddOrganizationClicked();
            }
        });

        schoolRecyclerView = ViewFinder.byId(view, R.id.account_settings_school_recycler);
        // Tapping a row hands its Organization to the presenter; removing it later continues
        // through showBottomSheet and the SCHOOL_REMOVE_CONFIRMATION dialog.
        adapter = new OrganizationSettingsAdapter(new OrganizationSettingsAdapter.OnOptionSelectedListener()
        {
            @Override
            public void onOptionSelected(Organization organization)
            {
                presenter.onOrganizationClicked(organization);
            }
        });
        schoolRecyclerView.setAdapter(adapter);
        schoolRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        // Without this call Android never asks the fragment for its menu, so onCreateOptionsMenu
        // and the save action would not appear.
        setHasOptionsMenu(true);

        final View privacyPolicyContainer = ViewFinder.byId(view, R.id.privacy_policy_container);
        // The container uses this fragment as its listener, so the tap is handled by the
        // privacy_policy_container case in onClick.
        privacyPolicyContainer.setOnClickListener(this);

        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        inflater.inflate(R.menu.generic_save_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Only the save item is handled here; any other item goes to the superclass, whose answer
        // is returned unchanged.
        boolean handled;
        if (item.getItemId() == R.id.ai_save)
        {
            presenter.onSaveButtonClicked();
            handled = true;
        }
        else
        {
            handled = super.onOptionsItemSelected(item);
        }

        return handled;
    }

    @Override
    protected SettingsPresenter createPresenter()
    {
        return new SettingsPresenter();
    }

    @Override
    public void onClick(View v)
    {
        // Covers every view registered with this fragment as its click target, whether directly or
        // through a TrackableClickListener; unknown ids are ignored.
        switch (v.getId())
        {
            case R.id.change_password_button:
                presenter.onChangePasswordClicked();
                break;
            case R.id.account_prefix:

                presenter.onPrefixClicked();
                break;
            case (R.id.account_number):
                presenter.onPhoneClicked();
                break;
            case (R.id.account_country):
                presenter.onCountryClicked();
                break;
            case (R.id.settings_sign_out):
                presenter.onSignOutClicked();
                break;
            case (R.id.privacy_policy_container):
                // Opens the privacy page in WebViewActivity with its URL and title read from
                // resources; unlike the presenter-driven navigations, no isTransactionSafe() check
                // is made.
                startActivity(WebViewActivity.getIntent(ResUtil.getString(R.string.privacy_policy_url), ResUtil.getString(R.string.privacy_policy), "privacy"));
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemSelected(Object selectedObject, int targetRequestCode)
    {
        // The request code set with setTargetFragment decides how selectedObject is cast; a result
        // of any other type under these codes would throw ClassCastException.
        switch (targetRequestCode)
        {
            case PREFIX_PICK:
                String selectedSignature = (String) selectedObject;
                presenter.onPrefixSelected(selectedSignature);
                break;
            case COUNTRY_PICK:
                // Only the wrapped data of the chosen item reaches the presenter, not the list
                // item itself.
                presenter.onCountrySelected(((CountrySelectionItem) selectedObject).getData());
                break;
            default:
        }
    }

    @Override
    public void onRightDrawableClick(EnhancedTextView textView)
    {
        // Only the signature field's right drawable has an action; it asks the presenter for help,
        // which can come back as showSignatureTooltip.
        switch (textView.getId())
        {
            case R.id.account_signature:
                presenter.onSignatureHelpClicked();
                break;
            default:
        }
    }

    @Override
    public void onLeftDrawableClick(EnhancedTextView textView)
    {

    }

    @Override
    public void onApprove(int requestId, Bundle parameters)
    {
        // Cancelling either confirmation is ignored in onCancel, so the presenter only hears about
        // approvals.
        switch (requestId)
        {
            case LOG_OUT_CONFIRMATION_PROMPT:
                presenter.onSignOutConfirmed();
                break;
            case SCHOOL_REMOVE_CONFIRMATION:
                presenter.onOrganizationRemoveConfirmed();
                break;
            default:
        }
    }

    @Override
    public void onCancel(int requestId, Bundle parameters)
    {
        // do nothing
    }

    @Override
    public void showConfirmSignOut()
    {
        if (isTransactionSafe())
        {
            // The dialog keeps LOG_OUT_CONFIRMATION_PROMPT both as request id and target code, so
            // approving it reaches onApprove and then onSignOutConfirmed.
            ConfirmationDialogFragment fragment = new ConfirmationDialogFragment.Builder(getScreenName(null))
                    .setTitle(ResUtil.getString(R.string.are_you_sure_you_want_to_log_out_title))
                    .setMessage(ResUtil.getString(R.string.are_you_sure_you_want_to_log_out_message))
                    .setPositiveButtonText(ResUtil.getString(R.string.log_out), "yes")
                    .setRequestId(LOG_OUT_CONFIRMATION_PROMPT)
                    .build();
            fragment.setTargetFragment(this, LOG_OUT_CONFIRMATION_PROMPT);
            // The fixed tag lets the fragment manager find this dialog by name, unlike the other
            // dialogs here, which are shown with a null tag.
            fragment.show(getFragmentManager(), LOG_OUT_CONFIRMATION_TAG);
        }
    }

    @Override
    public void signOutAndFinish()
    {
        if (isTransactionSafe())
        {
            // The unauthorize_user action with FLAG_ACTIVITY_CLEAR_TOP means that if HomeActivity
            // is already in the task, the activities above it are removed and it receives this
            // intent; the host activity is then finished as well.
            final Intent intent = new Intent(getActivity(), HomeActivity.class);
            intent.setAction("unauthorize_user");
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            getActivity().finish();
        }
    }

    @Override
    public void setHomeCountry(Settings.Country homeCountry)
    {
        // homeCountry must not be null, since its name is read directly.
        countryPickerView.setText(homeCountry.getName());
    }

    @Override
    public void setFirstName(String firstName)
    {
        // Moving the selection to the end leaves the cursor after the pushed text; a null name
        // would throw at length().
        firstNameView.setText(firstName);
        firstNameView.setSelection(firstName.length());
    }

    @Override
    public void setLastName(String lastName)
    {
        lastNameView.setText(lastName);
        lastNameView.setSelection(lastName.length());
    }

    @Override
    public void setRole(String role)
    {
        roleView.setText(role);
    }

    @Override
    public void hideNames()
    {
        firstNameView.setVisibility(View.GONE);
        lastNameView.setVisibility(View.GONE);
    }

    @Override
    public void setPrefix(String prefix)
    {
        prefixView.setText(prefix);
    }

    @Override
    public void setSignature(String signature)
    {
        signatureView.setText(signature);
        signatureView.setSelection(signature.length());
    }

    @Override
    public void setEmail(String email)
    {
        emailView.setText(email);
        emailView.setSelection(email.length());
    }

    @Override
    public void setPhone(String phone)
    {
        // The phone is a button rather than an edit field, so no selection is set, though its text
        // watcher still reports the new value to onNumberChanged.
        phoneView.setText(phone);
    }

    @Override
    public void showChangedEmailDialog()
    {
        if (isTransactionSafe())
        {
            // Purely informational: no target fragment or request id is set, so nothing is
            // reported back.
            InfoDialogFragment fragment = new InfoDialogFragment.Builder(null)
                    .setTitle(ResUtil.getText(R.string.changed_email_dialog_title))
                    .setMessage(ResUtil.getText(R.string.changed_email_dialog_message))
                    .build();
            fragment.show(getFragmentManager(), null);
        }
    }

    @Override
    public void onNetworkError(int statusCode, ApiErrorCode apiError, String errorMessage, Map<String, String> errorFieldMapping)
    {
        // Network failures are handed unchanged to the base class's onResponseFail for display.
        onResponseFail(statusCode, apiError, errorMessage, errorFieldMapping);
    }

    @Override
    public void showProgressBar(boolean show)
    {
        progress.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showOrganizationProgressBar(boolean show)
    {
        schoolsProgress.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showOrganizationRemoveConfirmationDialog(String orgName)
    {
        if (isTransactionSafe())
        {
            // The organization's name is only formatted into the title; approval calls
            // onOrganizationRemoveConfirmed with no argument, so the presenter must remember which
            // organization was picked.
            final ConfirmationDialogFragment confirmationDialogFragment = new ConfirmationDialogFragment.Builder(null)
                    .setTitle(ResUtil.getString(R.string.settings_remove_school_confirm, orgName))
                    .setPositiveButtonText(ResUtil.getString(R.string.yes_remove))
                    .setNegativeButtonText(ResUtil.getString(R.string.cancel))
                    .setRequestId(SCHOOL_REMOVE_CONFIRMATION)
                    .build();
            confirmationDialogFragment.setTargetFragment(this, SCHOOL_REMOVE_CONFIRMATION);
            confirmationDialogFragment.show(getFragmentManager(), null);
        }
    }

    @Override
    public void showSignatureTooltip(String message)
    {
        if (isTransactionSafe())
        {
            // The popup is bounded by the fragment's root view and pointed at the signature
            // field's right drawable, the same icon whose tap led here.
            TooltipPopup tooltipPopup = new TooltipPopup.Builder(getActivity())
                    .setText(message)
                    .setWindowBounds(getView())
                    .build();

            tooltipPopup.show(signatureView, signatureView.getRightDrawableBounds());
        }
    }

    @Override
    public void showChangePasswordDialog()
    {
        if (isTransactionSafe())
        {
            ChangePasswordDialogFragment frag = ChangePasswordDialogFragment.newInstance();
            frag.show(getFragmentManager(), null);
        }
    }

    @Override
    public void goToEditPhone()
    {
        if (isTransactionSafe())
        {
            // The number currently shown on the phone button is passed to the edit screen as its
            // starting value.
            startActivity(EditPhoneActivity.getIntent(getContext(), phoneView.getText().toString()));
        }
    }

    @Override
    public void goToEditOrganization()
    {
        if (isTransactionSafe())
        {
            startActivity(EditOrganizationActivity.newIntent(getContext(), null, false));
        }
    }

    @Override
    public void showCountryList(List<SingleSelectionItem> countries)
    {
        if (isTransactionSafe())
        {
            SingleSelectionDialogFragment fragment = new SingleSelectionDialogFragment.Builder(null)
                    .setSelectionItems(countries)
                    .build();

            // The chosen item returns to onItemSelected under COUNTRY_PICK.
            fragment.setTargetFragment(this, COUNTRY_PICK);
            fragment.show(getFragmentManager(), null);
        }
    }

    @Override
    public void showPrefixList()
    {
        if (isTransactionSafe())
        {
            // Labels come from the titles_array resource, so the selection returns as a String to
            // onItemSelected under PREFIX_PICK.
            SingleSelectionDialogFragment fragment = new SingleSelectionDialogFragment.Builder(null)
                    .setSelectionLabels(getResources().getStringArray(R.array.titles_array))
                    .build();

            fragment.setTargetFragment(this, PREFIX_PICK);
            fragment.show(getFragmentManager(), null);
        }
    }

    @Override
    public void showLastNameError(boolean show, String message)
    {
        // Passing null clears the field's error, so false removes any message shown earlier.
        lastNameView.setError(show ? message : null);
    }

    @Override
    public void showSignatureError(boolean show, String message)
    {
        signatureView.setError(show ? message : null);
    }

    @Override
    public void showEmailError(boolean show, String message)
    {
        emailView.setError(show ? message : null);
    }

    @Override
    public void showNumberError(boolean show, String message)
    {
        phoneView.setError(show ? message : null);
    }

    @Override
    public void refreshOrganizations(List<Organization> organizations)
    {
        // The adapter receives the presenter's whole current list each time rather than single
        // changes.
        adapter.setOrganizations(organizations);
    }

    @Override
    public void showOrganizationsSection(boolean show)
    {
        schoolsSection.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showBottomSheet()
    {
        if (isTransactionSafe())
        {
            final BottomSheet bottomSheet = new BottomSheet.Builder(getContext(), R.style.RemindBottomSheet_Red)
                    .sheet(R.menu.school_settings_bottom_sheet)
                    .listener(new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            // which is the id of the tapped sheet menu item; only remove_school
                            // triggers an action, and it leads on to the removal confirmation
                            // dialog.
                            switch (which)
                            {
                                case R.id.remove_school:
                                    presenter.onOrganizationRemoveClicked();
                                    break;
                                default:
                            }
                        }
                    })
                    .build();
            bottomSheet.show();
        }
    }
}
