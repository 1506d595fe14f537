/*
 * Renders a form for inviting one person to a class by name plus phone number or email, and
 * forwards each user action to AddPeopleByPhoneOrEmailPresenter, which answers through the viewer
 * methods implemented here. The group id and onboarding flag arrive as fragment arguments: the id
 * builds the presenter, and the flag decides whether a Done menu item exists and what Done does.
 * Typing in either field makes the presenter re-validate and toggle the Add button. Focusing
 * either field hides the legal disclaimer, and a successful invite resets the form and shows the
 * disclaimer again. Callbacks that touch the activity are guarded by isTransactionSafe.
 */
package com.garvonix.features.direct_add;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.garvonix.R;
import com.garvonix.android.views.EnhancedButton;
import com.garvonix.android.views.EnhancedTextView;
import com.garvonix.features.nux.NuxActivity;
import com.garvonix.model.Invitation;
import com.garvonix.network.RemindRequestException;
import com.garvonix.ui.fragments.BaseMvpFragment;
import com.garvonix.ui.fragments.DirectAddConsentFragment;
import com.garvonix.utils.ResUtil;
import com.garvonix.utils.SimpleTextWatcher;
import com.garvonix.utils.SpannableUtils;
import com.garvonix.utils.ViewFinder;
import com.garvonix.utils.ViewUtils;

import java.util.Map;

public class AddPeopleByPhoneOrEmailFragment extends BaseMvpFragment<AddPeopleByPhoneOrEmailPresenter> implements AddPeopleByPhoneOrEmailViewer {

    public static final String TAG = AddPeopleByPhoneOrEmailFragment.class.getSimpleName();
    /**
     * Argument keys written by newInstance and read by createPresenter and the menu callbacks.
     */
    private static final String GROUP_ID = "group_id";
    private static final String IS_FROM_ONBOARDING = "is_from_onboarding";

    private EnhancedTextView addPeopleToClassText;
    private EnhancedButton addButton;
    private EnhancedTextView nameTextView;
    private EnhancedTextView phoneNumberOrEmailTextView;
    private EnhancedTextView messageTextView;

    public static AddPeopleByPhoneOrEmailFragment newInstance(long groupId, boolean isFromOnboarding) {
        AddPeopleByPhoneOrEmailFragment fragment = new AddPeopleByPhoneOrEmailFragment();
        Bundle bundle = new Bundle();
        bundle.putLong(GROUP_ID, groupId);
        bundle.putBoolean(IS_FROM_ONBOARDING, isFromOnboarding);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    protected AddPeopleByPhoneOrEmailPresenter createPresenter() {
        // Only the group id goes to the presenter; the onboarding flag stays in the arguments and
        // is read again each time the menu is built or Done is tapped.
        long groupId = getArguments().getLong(GROUP_ID);

        return new AddPeopleByPhoneOrEmailPresenter(groupId);
    }

    @Override
    public String getScreenName(Map<String, Object> metadata) {
        return "add_people_by_phone_or_email";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_people_by_phone_or_email, container, false);
        // Without this call onCreateOptionsMenu and onOptionsItemSelected below are never invoked
        // for this fragment.
        setHasOptionsMenu(true);
        setTitle("");
        // The soft keyboard stays closed when the screen opens and appears only once the user taps
        // a field.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        addPeopleToClassText = ViewFinder.byId(view, R.id.add_people_to_class_text);
        addButton = ViewFinder.byId(view, R.id.add_button);
        nameTextView = ViewFinder.byId(view, R.id.name);
        phoneNumberOrEmailTextView = ViewFinder.byId(view, R.id.phone_number_or_email);
        messageTextView = ViewFinder.byId(view, R.id.message);

        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both fields are read at click time; the presenter checks the contact format and
                // either shows a field error or sends the invite.
                presenter.onAddClick(nameTextView.getText().toString(), phoneNumberOrEmailTextView.getText().toString());
            }
        });

        nameTextView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // Only gaining focus is acted on; losing focus does not bring the disclaimer back.
                if(hasFocus) {
                    presenter.onNameFieldFocus();
                }
            }
        });

        phoneNumberOrEmailTextView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if(hasFocus) {
                    presenter.onPhoneOrEmailFieldFocus();
                }
            }
        });

        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // clear() drops the entries added so far, so outside onboarding this fragment leaves the
        // menu empty and the done case below cannot be reached.
        menu.clear();
        if (getArguments().getBoolean(IS_FROM_ONBOARDING)) {
            inflater.inflate(R.menu.generic_done_menu, menu);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Each watcher ignores the changed string s and sends the current text of both fields, so
        // validity is judged on the pair; for example name "Jo" with "555123" shows Add, while
        // "555" hides it.
        SimpleTextWatcher twName = new SimpleTextWatcher() {
            @Override
            public void onChanged(@NonNull String s) {
                presenter.onNameChanged(nameTextView.getText().toString(), phoneNumberOrEmailTextView.getText().toString());
            }
        };

        SimpleTextWatcher twPhoneOrEmail = new SimpleTextWatcher() {
            @Override
            public void onChanged(@NonNull String s) {
                presenter.onPhoneOrEmailChanged(nameTextView.getText().toString(), phoneNumberOrEmailTextView.getText().toString());
            }
        };

        nameTextView.addTextChangedListener(twName);
        phoneNumberOrEmailTextView.addTextChangedListener(twPhoneOrEmail);

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        switch (item.getItemId()) {
            case R.id.done:
                // The onboarding flag decides whether Done also opens the NUX screen before the
                // activity finishes.
                presenter.onDoneClick(getArguments().getBoolean(IS_FROM_ONBOARDING));
                handled = true;
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }

    @Override
    public void showDirectAddDisclaimer() {

        // The learn-more label is both inserted into the disclaimer template and used as the
        // search text for the clickable span, so the two must match in the rendered text.
        final String CLICKABLE_SPAN_QUERY = getString(R.string.learn_more);
        String learnMoreDisclaimer = String.format(
                ResUtil.getString(R.string.add_people_legal_disclaimer),
                CLICKABLE_SPAN_QUERY
        );
        messageTextView.setText(Html.fromHtml(learnMoreDisclaimer));
        // LinkMovementMethod lets the clickable span receive taps; without it the learn-more text
        // would render but do nothing.
        messageTextView.setMovementMethod(LinkMovementMethod.getInstance());
        SpannableUtils.setClickableLinkSpan(
                messageTextView,
                CLICKABLE_SPAN_QUERY,
                R.style.LinkSpan_Blue,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        presenter.onLearnMoreClick();
                    }
                }
        );
    }

    @Override
    public void showAddButton(boolean isValid) {
        addButton.setVisibility(isValid ? View.VISIBLE : View.GONE);
        // Any invalid-contact error is cleared on every edit, valid or not, while the disclaimer
        // is hidden only once the input becomes valid.
        phoneNumberOrEmailTextView.setError(null);
        if(messageTextView.getVisibility() == View.VISIBLE && isValid) {
            messageTextView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setClassName(String className) {
        addPeopleToClassText.setText(String.format(getString(R.string.add_people_to_class), className));
    }

    @Override
    public void showError(RemindRequestException error) {
        // Request failures are handed to the base fragment's shared onResponseFail handling.
        onResponseFail(error);
    }

    @Override
    public void showInvalidPhoneOrEmailError() {
        phoneNumberOrEmailTextView.setError(getString(R.string.error_invalid_email_or_phone));
    }

    @Override
    public void showAddContactSuccess(Invitation invitation) {
        // The invite reply arrives asynchronously, so all UI work is skipped when
        // isTransactionSafe reports false.
        if(isTransactionSafe()) {
            ViewUtils.makeContactInvitedCrouton(getActivity(), invitation).show();

            // Clearing both fields and hiding Add readies the form for the next person, and the
            // disclaimer is shown again.
            nameTextView.setText("");
            phoneNumberOrEmailTextView.setText("");
            addButton.setVisibility(View.GONE);
            messageTextView.setVisibility(View.VISIBLE);
            hideKeyboard();
        }
    }

    @Override
    public void close() {
        if(isTransactionSafe()) {
            getActivity().finish();
        }
    }

    @Override
    public void closeAndGoToNux() {
        if(isTransactionSafe()) {
            // The NUX screen is started before this activity finishes, so Back from it does not
            // return to the form.
            Intent nuxIntent = NuxActivity.newIntent();
            startActivity(nuxIntent);
            getActivity().finish();
        }
    }

    @Override
    public void launchLearnMoreLink(boolean hasChildren) {
        if (isTransactionSafe()) {
            // The group's hasChildren value is passed into the consent screen's intent.
            Intent intent = DirectAddConsentFragment.getIntent(hasChildren);
            startActivity(intent);
        }

    }

    @Override
    public void hideDisclaimer() {
        messageTextView.setVisibility(View.GONE);
    }
}
