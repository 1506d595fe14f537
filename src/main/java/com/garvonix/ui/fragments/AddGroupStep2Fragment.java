/*
 * Shows the second dialog of the first-group flow. It prefills the code field with the server
 * suggestion from step 1 and shows the step 1 class name in its header. On submit it posts a new
 * Group built from both arguments plus the typed code. A successful response reports the new id to
 * the listener, marks success, and dismisses this dialog and step 1 if it can still be found by
 * tag. Dismissing without success pops the back stack back to step 1. The arguments set by
 * newInstance must be present before onCreateView or onFormSubmitClick read them.
 */
package com.garvonix.ui.fragments;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.mobsandgeeks.saripaar.annotation.MatchServerErrors;
import com.mobsandgeeks.saripaar.annotation.Optional;
import com.mobsandgeeks.saripaar.annotation.Regex;
import com.mobsandgeeks.saripaar.annotation.TextRule;
import com.garvonix.ClassCodeLengthProvider;
import com.garvonix.ClassCodePatternProvider;
import com.garvonix.GAHelper;
import com.garvonix.R;
import com.garvonix.android.views.EnhancedEditText;
import com.garvonix.model.Group;
import com.garvonix.network.RestDispatcher;
import com.garvonix.network.requests.RemindRequest;
import com.garvonix.ui.adapters.ViewHolder;
import com.garvonix.utils.CrashlyticsUtils;
import com.garvonix.utils.SharedPrefUtils;

import java.util.HashMap;

/**
 * Part of first group nux. Step 1 is class name / age input. Step 2 is only group code input.
 */
public class AddGroupStep2Fragment extends FormSubmitDialog implements TextView.OnEditorActionListener, TextWatcher {
    public static final String TAG = AddGroupStep2Fragment.class.getName();

    private static final String IS_AGE_CHECKED = "is_first_group";
    private static final String GROUP_NAME = "group_name";
    private static final String NAME_SUGGESTION = "name_suggesion";

    /**
     * The code may be left empty; when it is filled, it must match ClassCodePatternProvider's
     * pattern and length bounds, and server errors keyed name are matched here.
     */
    @MatchServerErrors("name")
    @Optional
    @Regex(patternProvider = ClassCodePatternProvider.class)
    @TextRule(minMaxProvider = ClassCodeLengthProvider.class)
    private EnhancedEditText classCodeView;

    private View progressBarView;
    private OnNewGroupListener callback;
    private TextView submitButton;
    /**
     * Set on a successful post before dismiss(), so onDismiss can tell a finished flow from an
     * abandoned one.
     */
    private boolean success;

    public AddGroupStep2Fragment() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // The listener is chosen as in step 1: the target fragment first, otherwise the activity;
        // a failed cast leaves callback null.
        Fragment targetFragment = getTargetFragment();
        Object returnListener;
        if (targetFragment == null) {
            returnListener = activity;
        } else {
            returnListener = targetFragment;
        }

        try {
            callback = (OnNewGroupListener) returnListener;
        } catch (ClassCastException e) {
            // ClassCastException if either did not implement OnNewGroupListener
        }
    }

    /**
     * Puts the step 1 values into arguments so they survive re-creation; isFirstGroup is stored
     * under IS_AGE_CHECKED and later read back as the switch state.
     */
    public static AddGroupStep2Fragment newInstance(String groupName, String nameSuggestion, boolean isFirstGroup) {
        AddGroupStep2Fragment f = new AddGroupStep2Fragment();

        Bundle args = new Bundle();
        args.putBoolean(IS_AGE_CHECKED, isFirstGroup);
        args.putString(GROUP_NAME, groupName);
        args.putString(NAME_SUGGESTION, nameSuggestion);

        f.setArguments(args);
        f.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Dialog_Scrollable_Animated);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_group_with_suggesion, container, false);

        classCodeView = (EnhancedEditText) view.findViewById(R.id.add_group_code);
        // When step 1 received no suggestion, this sets an empty string.
        classCodeView.setText(getArguments().getString(NAME_SUGGESTION));
        classCodeView.setOnEditorActionListener(this);

        progressBarView = view.findViewById(R.id.progress_indicator);
        TextView header = (TextView) view.findViewById(R.id.add_group_with_suggestion_header);
        header.setText(getString(R.string.add_group_with_suggestion_header, getArguments().getString(GROUP_NAME)));
        submitButton = ViewHolder.get(view, R.id.btn_add_group);

        // The keyboard is raised only on a fresh creation, not after a restore.
        if (savedInstanceState == null) {
            showKeyboardForView(classCodeView);
        }
        return view;

    }

    @Override
    public String getScreenName(HashMap<String, Object> metadata) {
        // With ui_element_name present, the current field text is reported; otherwise the original
        // suggestion is. For example, suggestion abc edited to abcd reports abcd only in the first
        // case.
        metadata.put("content", metadata.containsKey("ui_element_name") ? classCodeView.getText().toString() : getArguments().getString(NAME_SUGGESTION));
        return "set_first_group_class_code";
    }

    @Override
    public void onFormPrepared() {
        updateSubmitButton();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        updateSubmitButton();
    }

    @Override
    protected void setProgressIndicator(boolean isRunning) {
        progressBarView.setVisibility(isRunning ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    protected TextView getSubmitButton() {
        return submitButton;
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        // Unless the post succeeded, popping the back stack reverses step 1's transaction, which
        // removes this dialog and restores step 1; the guards skip the pop when transactions are
        // unsafe or the activity is gone.
        if(!success && isTransactionSafe() && getActivity() != null && getActivity().getSupportFragmentManager() != null) {
            // Go back to step 1
            getActivity().getSupportFragmentManager().popBackStack();
        }
    }

    @Override
    protected void onFormSubmitClick() {
        // The group takes its class name from step 1 and its name from the code typed here.
        final Group group = new Group();
        group.setClassName(getArguments().getString(GROUP_NAME));
        group.setName(classCodeView.getText().toString());
        // hasChildren is the inverse of the step 1 switch: the default checked switch posts false,
        // and an unchecked one posts true.
        group.setHasChildren(!getArguments().getBoolean(IS_AGE_CHECKED));

        RestDispatcher.getInstance().getGroupsOperations().postGroup(group, new RemindRequest.OnResponseSuccessListener<Group>() {
            @Override
            public void onResponseSuccess(Group response, Bundle additionalData) {

                // The tooltip flag is stored on every success, even when the fragment can no
                // longer run transactions.
                SharedPrefUtils.PERSISTENT_PREFS.putBoolean("show_send_invite_tooltip", true);

                if (isTransactionSafe()) {
                    if(callback != null) {
                        callback.newGroupCreated(response.getId());
                    }

                    // This must come before dismiss(), which triggers onDismiss; without it,
                    // onDismiss would pop back to step 1.
                    success = true;

                    dismiss();

                    try {
                        // Step 1 is closed too if the manager still finds it under its tag; a tag
                        // bound to a non-DialogFragment throws ClassCastException, which is logged
                        // rather than rethrown.
                        DialogFragment step1fragment = (DialogFragment) getFragmentManager().findFragmentByTag(AddGroupStep1Fragment.TAG);

                        if (step1fragment != null) {
                            step1fragment.dismiss();
                        }
                    } catch (ClassCastException e) {
                        CrashlyticsUtils.logException(e);
                    }
                }
            }
        }, this);

        GAHelper.sendEventTracking(R.id.btn_add_group);
    }

    /**
     * Submits the form when enter is pressed or the done action is triggered.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        // Submits on an Enter key-down or on IME_ACTION_DONE, and the latter applies even when
        // event is null.
        if (event != null && (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) || actionId == EditorInfo.IME_ACTION_DONE) {
            validateAndSubmit();
            handled = true;
        }
        return handled;
    }
}
