/*
 * Account settings screen, built as the view half of an MVP pair with SettingsPresenter.
 * onCreateView inflates the form and wires each field edit and tap to a presenter callback. The
 * presenter then drives the screen through the SettingsViewer methods below: filling fields,
 * toggling progress and errors, opening dialogs and navigating. Dialog answers return through
 * target-fragment callbacks keyed by request codes: onItemSelected for pickers and onApprove for
 * confirmations. The leave-organization screen reports back through onSafeActivityResult.
 * Signature and prefix fields are wired only for teachers, and organizations are listed in a
 * RecyclerView whose item taps go to the presenter.
 */
package com.garvonix.features.settings;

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
import com.garvonix.model.Organization;
import com.garvonix.model.Settings;
import com.garvonix.model.SingleSelectionItem;
import com.garvonix.model.UserRole;
import com.garvonix.network.RemindRequestException;
import com.garvonix.ui.TooltipPopup;
import com.garvonix.ui.TrackableClickListener;
import com.garvonix.ui.TrackableDrawableListener;
import com.garvonix.ui.TrackableFieldTapListener;
import com.garvonix.ui.activities.EditOrganizationActivity;
import com.garvonix.ui.activities.EditPhoneActivity;
import com.garvonix.ui.activities.HomeActivity;
import com.garvonix.ui.activities.WebViewActivity;
import com.garvonix.ui.fragments.BaseMvpFragment;
import com.garvonix.ui.fragments.ChangePasswordDialogFragment;
import com.garvonix.ui.fragments.ConfirmationDialogFragment;
import com.garvonix.ui.fragments.InfoDialogFragment;
import com.garvonix.ui.fragments.SingleSelectionDialogFragment;
import com.garvonix.ui.recyclerviews.adapters.OrganizationSettingsAdapter;
import com.garvonix.ui.viewers.SettingsViewer;
import com.garvonix.utils.Crash;
import com.garvonix.utils.ResUtil;
import com.garvonix.utils.SimpleTextWatcher;
import com.garvonix.utils.UserUtils;
import com.garvonix.utils.ViewFinder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Implements every listener interface it registers, so several views can pass the fragment itself
 * as their callback, while the presenter holds the logic and talks back through SettingsViewer.
 */
@Deprecated
public class SettingsFragment extends BaseMvpFragment<SettingsPresenter> implements View.OnClickListener, EnhancedTextView.OnDrawableClick, ConfirmationDialogFragment.UserSelectionListener, SingleSelectionDialogFragment.OnSelectionDoneListener, SettingsViewer
{
    /**
     * Marked with the Saripaar Required annotation alongside signatureView; no other field carries
     * it.
     */
    @Required
    private EnhancedEditText lastNameView;
    @Required
    private EnhancedEditText signatureView;
    private EnhancedEditText firstNameView;
    private EnhancedEditText emailView;

    /**
     * A button rather than an edit text, because the number is changed on a separate screen (see
     * goToEditPhone) while its text watcher still reports changes to the presenter.
     */
    private EnhancedButton phoneView;

    private EnhancedButton prefixView;

    private View progress;

    /**
     * Target request codes for SingleSelectionDialogFragment, matched in onItemSelected to tell a
     * country pick (1) from a prefix pick (0).
     */
    private static final int COUNTRY_PICK = 1;
    private static final int PREFIX_PICK  = 0;

    /**
     * Public tag string; it is not used anywhere in this class.
     */
    public static final String TAG = "Account fragment";
    private EnhancedButton schoolPickerView;
    private OrganizationSettingsAdapter adapter;
    private RecyclerView schoolRecyclerView;
    private View schoolsSection;
    private View schoolsProgress;


    @Override
    public String getScreenName(Map<String, Object> screenDetails)
    {
        // Constant regardless of the map, which is why callers below can pass null; it also
        // prefixes the picker dialog names.
        return "my_account";
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        setTitle(ResUtil.getString(R.string.settings_account_title));
        View view = inflater.inflate(R.layout.fragment_account, container, false);
        signatureView = ViewFinder.byId(view, R.id.account_signature);
        firstNameView = ViewFinder.byId(view, R.id.account_first_name);
        // Each editable field gets a tap tracker plus a text watcher that forwards the full new
        // text to the matching presenter setter, so the presenter keeps the current form state.
        firstNameView.setOnTouchListener(new TrackableFieldTapListener<>(this, "first_name").addUiContext("edit"));
        firstNameView.addTextChangedListener(new SimpleTextWatcher()
        {
            @Override
            public void onChanged(@NonNull String s)
            {
                presenter.onFirstNameChanged(s);
            }
        });

        lastNameView = ViewFinder.byId(view, R.id.account_last_name);
        lastNameView.setOnTouchListener(new TrackableFieldTapListener<>(this, "last_name").addUiContext("edit"));
        lastNameView.addTextChangedListener(new SimpleTextWatcher()
        {
            @Override
            public void onChanged(@NonNull String s)
            {
                presenter.onLastNameChanged(s);
            }
        });
        roleView = ViewFinder.byId(view, R.id.account_role);
        // A null key listener stops keyboard input, so the role field shows text the user cannot
        // type into.
        roleView.setKeyListener(null);
        emailView = ViewFinder.byId(view, R.id.account_email);
        emailView.setOnTouchListener(new TrackableFieldTapListener<>(this, "email").addUiContext("edit"));
        emailView.addTextChangedListener(new SimpleTextWatcher()
        {
            @Override
            public void onChanged(@NonNull String s)
            {
                presenter.onEmailChanged(s);
            }
        });
        phoneView = ViewFinder.byId(view, R.id.account_number);
        // The tracked listener receives this fragment as its target, so a tap on the phone button
        // reaches onClick and then presenter.onPhoneClicked.
        phoneView.setOnClickListener(new TrackableClickListener(this,this, "phone"));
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
        countryPickerView.setOnClickListener(new TrackableClickListener(this, this,"location").addUiContext("edit"));
        // Only teachers get signature editing, the signature help drawable and the prefix picker;
        // for other roles both views are removed from layout with GONE, and no signature changes
        // reach the presenter.
        if (UserUtils.getUserRole() == UserRole.TEACHER)
        {
            signatureView.setOnTouchListener(new TrackableFieldTapListener<>(this, "signature").addUiContext("edit"));
            signatureView.setOnDrawableClickListener(new TrackableDrawableListener<>(this, "help_tooltip").addUiContext("signature"));
            signatureView.addTextChangedListener(new SimpleTextWatcher()
            {
                @Override
                public void onChanged(@NonNull String s)
                {
                    presenter.onSignatureChanged(s);
                }
            });

            // The prefix view registers the fragment directly, with no tracking wrapper, so its
            // taps go straight to onClick.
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
        // Adding a school bypasses onClick and asks the presenter directly, which later calls
        // goToEditOrganization.
        schoolPickerView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                presenter.onAddOrganizationClicked();
            }
        });

        schoolRecyclerView = ViewFinder.byId(view, R.id.account_settings_school_recycler);
        // Row taps hand the chosen Organization to the presenter, which may answer with
        // showBottomSheet for that row.
        adapter = new OrganizationSettingsAdapter(new OrganizationSettingsAdapter.OnOptionSelectedListener()
        {
            @Override
            public void onOptionSelected(Organization organization)
            {
                presenter.onOrganizationClicked(organization);
            }
        });
        schoolRecyclerView.setAdapter(adapter);
        schoolRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL,false));
        // Needed for onCreateOptionsMenu to be called so the save action appears in the toolbar.
        setHasOptionsMenu(true);

        View privacyPolicyContainer = ViewFinder.byId(view, R.id.privacy_policy_container);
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
        // Returns true only for the save item, meaning it is handled here; every other item falls
        // through to the superclass.
        boolean returnValue = false;
        if (item.getItemId() == R.id.ai_save)
        {
            presenter.onSaveButtonClicked();
            returnValue = true;
        }
        else
        {
            returnValue = super.onOptionsItemSelected(item);
        }
        return returnValue;
    }

    @Override
    protected SettingsPresenter createPresenter()
    {
        return new SettingsPresenter();
    }

    @Override
    public void onClick(View v)
    {
        // Dispatches by view id. Ids with no case, such as the school picker with its own
        // listener, fall to default and do nothing. The privacy policy row is handled here without
        // the presenter by opening a web view with the policy URL and title.
        switch (v.getId())
        {
            case R.id.change_password_button:
                presenter.onChangePasswordClicked();
                break;
            case R.id.account_prefix:
                presenter.onPrefixClicked();
                break;
            case R.id.account_number:
                presenter.onPhoneClicked();
                break;
            case R.id.account_country:
                presenter.onCountryClicked();
                break;
            case R.id.settings_sign_out:
                presenter.onSignOutClicked();
                break;
            case R.id.privacy_policy_container:
                startActivity(WebViewActivity.getIntent(ResUtil.getString(R.string.privacy_policy_url), ResUtil.getString(R.string.privacy_policy), "privacy"));
                break;
            default:
                break;
        }
    }



    @Override
    public void onItemSelected(SingleSelectionItem selectedObject, int targetRequestCode)
    {
        // The code comes from setTargetFragment in showPrefixList or showCountryList. A prefix
        // arrives as string data; a country arrives as parcelable data cast to Settings.Country.
        switch (targetRequestCode)
        {
            case PREFIX_PICK:
                presenter.onPrefixSelected(selectedObject.getStringData());
                break;
            case COUNTRY_PICK:
                presenter.onCountrySelected((Settings.Country) selectedObject.getParcelableData());
                break;
            default:
                break;
        }
    }

    @Override
    public void onRightDrawableClick(EnhancedTextView view)
    {
        // Only the signature field has a handled right drawable; it asks the presenter for help
        // text, which comes back through showSignatureTooltip.
        switch (view.getId())
        {
            case R.id.account_signature:
                presenter.onSignatureHelpClicked();
                break;
            default:
                break;
        }
    }

    @Override
    public void onLeftDrawableClick(EnhancedTextView view)
    {

    }


    @Override
    public void onApprove(int requestId, Bundle metadata)
    {
        // requestId matches the ids set on the confirmation builders: 3 confirms sign-out, 4
        // confirms removing the organization picked earlier. Cancelling does nothing, as onCancel
        // shows.
        switch (requestId)
        {
            case LOG_OUT_CONFIRMATION_PROMPT:
                presenter.onSignOutConfirmed();
                break;
            case SCHOOL_REMOVE_CONFIRMATION:
                presenter.onOrganizationRemoveConfirmed();
                break;
            default:
                break;
        }
    }


    @Override
    public void onCancel(int requestId, Bundle metadata)
    {

    }

    /**
     * Request code for the leave-organization screen started in goToLeaveOrgScreen. It shares the
     * value 1 with COUNTRY_PICK but arrives through onSafeActivityResult rather than
     * onItemSelected.
     */
    private static final int LEAVE_ORG_ACTIVITY_RESULT = 1;

    @Override
    public void onSafeActivityResult(int requestCode, int resultCode, Intent data)
    {
        switch (requestCode)
        {
            case LEAVE_ORG_ACTIVITY_RESULT:
                // A result with no Intent still reaches the presenter, as a null bundle, so the
                // presenter must accept null.
                Bundle resultBundle = (data != null) ? data.getBundleExtra("result_bundle") : null;
                presenter.onLeaveOrgResult(resultBundle);
                break;
            default:
                // Any other request code is reported as an assertion with the code, result code
                // and data, then ignored.
                Crash.assertError("Unexpected result code on SettingsFragment: %s %s %s", requestCode, resultCode, data);
                break;
        }
    }

    /**
     * Fragment-manager tag for the sign-out dialog, package visible along with its request id.
     */
    static final String LOG_OUT_CONFIRMATION_TAG = "log_out_confirmation_tag";
    static final int LOG_OUT_CONFIRMATION_PROMPT = 3;
    private static final int SCHOOL_REMOVE_CONFIRMATION = 4;
    private EnhancedEditText roleView;
    private EnhancedButton countryPickerView;


    @Override
    public void showConfirmSignOut()
    {
        // Each dialog or navigation below runs only when isTransactionSafe() returns true;
        // otherwise the request is dropped without retry or error.
        if (isTransactionSafe())
        {
            ConfirmationDialogFragment signoutDialog = new ConfirmationDialogFragment.Builder(getScreenName(null))
                    .setTitle(ResUtil.getString(R.string.are_you_sure_you_want_to_log_out_title))
                    .setMessage(ResUtil.getString(R.string.are_you_sure_you_want_to_log_out_message))
                    .setPositiveButtonText(ResUtil.getString(R.string.log_out), "yes")
                    .setRequestId(LOG_OUT_CONFIRMATION_PROMPT)
                    .build();
            // The request id is set both on the builder and as the target request code; onApprove
            // switches on the request id it receives back.
            signoutDialog.setTargetFragment(this, LOG_OUT_CONFIRMATION_PROMPT);
            signoutDialog.show(getFragmentManager(), LOG_OUT_CONFIRMATION_TAG);
        }
    }


    @Override
    public void signOutAndFinish()
    {
        if (isTransactionSafe())
        {
            startActivity(HomeActivity.getIntentLogout());
            // Finishes the hosting activity after launching the logout home screen, so the
            // settings screen is not left to return to.
            getActivity().finish();
        }
    }


    @Override
    public void setHomeCountry(Settings.Country homeCountry)
    {
        // homeCountry must be non-null; only its display name is shown.
        countryPickerView.setText(homeCountry.getName());
    }


    @Override
    public void setFirstName(String firstName)
    {
        firstNameView.setText(firstName);
        // Moves the cursor to the end of the new text; firstName must be non-null because its
        // length is read. The same pattern applies to the last name, signature and email setters.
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
        // Removes both name fields from layout, while the text watchers stay attached.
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
        phoneView.setText(phone);
    }


    @Override
    public void showChangedEmailDialog()
    {
        if (isTransactionSafe())
        {
            InfoDialogFragment infoDialogFragment = new InfoDialogFragment.Builder(null)
                    .setTitle(ResUtil.getText(R.string.changed_email_dialog_title))
                    .setMessage(ResUtil.getText(R.string.changed_email_dialog_message))
                    .build();
            // Shown with a null tag and without a target fragment, so it is purely informational
            // and sends nothing back.
            infoDialogFragment.show(getFragmentManager(), null);
        }
    }


    @Override
    public void onNetworkError(RemindRequestException requestException)
    {
        // Network failures from the presenter go to the base fragment's shared failure handling.
        onResponseFail(requestException);
    }


    @Override
    public void showProgressBar(boolean transaction)
    {
        // Page-level spinner; the schools section uses its own separate spinner below.
        progress.setVisibility(transaction ? View.VISIBLE : View.GONE);
    }


    @Override
    public void showOrganizationProgressBar(boolean transacting)
    {
        schoolsProgress.setVisibility(transacting ? View.VISIBLE : View.GONE);
    }


    @Override
    public void showOrganizationRemoveConfirmationDialog(String organizationName)
    {
        if (isTransactionSafe())
        {
            // The title is formatted with the organization's name. The result comes back to
            // onApprove as request id 4, and the presenter already knows which organization is
            // meant.
            ConfirmationDialogFragment removeConfirmationDialogFragment = new ConfirmationDialogFragment.Builder(null)
                    .setTitle(ResUtil.getString(R.string.settings_remove_school_confirm, organizationName))
                    .setPositiveButtonText(ResUtil.getString(R.string.yes_remove))
                    .setNegativeButtonText(ResUtil.getString(R.string.cancel))
                    .setRequestId(SCHOOL_REMOVE_CONFIRMATION)
                    .build();
            removeConfirmationDialogFragment.setTargetFragment(this, SCHOOL_REMOVE_CONFIRMATION);
            removeConfirmationDialogFragment.show(getFragmentManager(), null);
        }
    }


    @Override
    public void showSignatureTooltip(String signatureTooltip)
    {
        if(isTransactionSafe())
        {
            TooltipPopup signatureTooltipPopup = new TooltipPopup.Builder(getActivity())
                    .setText(signatureTooltip)
                    .setWindowBounds(getView())
                    .build();
            // Anchored to the signature field's right drawable, the help icon, and kept within the
            // fragment's root view bounds.
            signatureTooltipPopup.show(signatureView, signatureView.getRightDrawableBounds());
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
            // Passes the number currently shown so the edit screen starts from it.
            startActivity(EditPhoneActivity.getIntent(getContext(), phoneView.getText().toString()));
        }
    }



    @Override
    public void goToEditOrganization()
    {
        if (isTransactionSafe())
        {
            startActivity(EditOrganizationActivity.newIntent(null, false));
        }
    }


    @Override
    public void showCountryList(ArrayList<SingleSelectionItem<Settings.Country>> selectionItems)
    {
        if (isTransactionSafe())
        {
            // The dialog name joins the screen name and a suffix with no separator, giving
            // "my_accountcountry_picker"; the prefix picker likewise gives
            // "my_accountprefix_picker".
            SingleSelectionDialogFragment singleSelectionDialogFragment = new SingleSelectionDialogFragment.Builder<Settings.Country>(getScreenName(null) + "country_picker")
                    .setSelectionItems(selectionItems)
                    .build();
            singleSelectionDialogFragment.setTargetFragment(this, COUNTRY_PICK);
            singleSelectionDialogFragment.show(getFragmentManager(), null);
        }
    }

    @Override
    public void showPrefixList()
    {
        if (isTransactionSafe())
        {
            SingleSelectionDialogFragment singleSelectionDialogFragment = new SingleSelectionDialogFragment.Builder<String>(getScreenName(null) + "prefix_picker")
                    .setSelectionStrings(getResources().getStringArray(R.array.titles_array))
                    .build();
            singleSelectionDialogFragment.setTargetFragment(this, PREFIX_PICK);
            singleSelectionDialogFragment.show(getFragmentManager(), null);
        }
    }

    @Override
    public void showLastNameError(boolean enabled, String errorMessage)
    {
        // The same flag style is used for all four fields: enabled false clears the error by
        // passing null, and true shows errorMessage.
        lastNameView.setError(!enabled ? null : errorMessage);
    }


    @Override
    public void showSignatureError(boolean enabled, String errorMessage)
    {
        signatureView.setError(!enabled ? null : errorMessage);
    }


    @Override
    public void showEmailError(boolean enabled, String errorMessage)
    {
        emailView.setError(!enabled ? null : errorMessage);
    }


    @Override
    public void showNumberError(boolean enabled, String errorMessage)
    {
        phoneView.setError(!enabled ? null : errorMessage);
    }


    @Override
    public void refreshOrganizations(List<Organization> organizations)
    {
        // Replaces the adapter's list with the presenter's current organizations.
        adapter.setOrganizations(organizations);
    }


    @Override
    public void showOrganizationsSection(boolean shouldShow)
    {
        schoolsSection.setVisibility( (shouldShow) ? View.VISIBLE : View.GONE);
    }


    @Override
    public void showBottomSheet()
    {
        if (isTransactionSafe())
        {
            BottomSheet sheet = new BottomSheet.Builder(getContext(), R.style.RemindBottomSheet_Red)
                    .sheet(R.menu.school_settings_bottom_sheet)
                    .listener(new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {

                            // which is compared with menu item ids from the sheet's menu resource.
                            // Only the remove item is handled; it leads the presenter to
                            // showOrganizationRemoveConfirmationDialog.
                            switch (which)
                            {
                                case R.id.remove_school:
                                    presenter.onOrganizationRemoveClicked();
                                    break;
                                default:
                                    break;
                            }
                        }
                    })
                    .build();
            sheet.show();
        }
    }


    @Override
    public void goToLeaveOrgScreen(Organization organization)
    {
        if (isTransactionSafe())
        {
            // Started for a result so that onSafeActivityResult later receives request code
            // LEAVE_ORG_ACTIVITY_RESULT and passes the returned bundle to the presenter.
            LeaveOrganizationReactNative.startForResult(this, organization, LEAVE_ORG_ACTIVITY_RESULT);
        }
    }
}
