/*
 * Runs the first dialog of a two-step flow for creating a first group, where the user types a
 * class name and sets an age switch. On submit it checks the local groups table. When no group
 * exists yet, it asks the server for a name suggestion. It then replaces itself with
 * AddGroupStep2Fragment in one back-stacked transaction that carries the typed name, the
 * suggestion and the switch state. When a group already exists, it dismisses itself and reports
 * that group's id to the listener chosen in onAttach. The submit button is refreshed through
 * FormSubmitDialog whenever the form is prepared or the text changes.
 */
package com.garvonix.ui.fragments;

import android.app.Activity;
import android.database.Cursor;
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
import android.widget.CompoundButton;
import android.widget.TextView;

import com.mobsandgeeks.saripaar.annotation.MatchServerErrors;
import com.mobsandgeeks.saripaar.annotation.Required;
import com.mobsandgeeks.saripaar.annotation.TextRule;
import com.garvonix.ClassNameLengthProvider;
import com.garvonix.GAHelper;
import com.garvonix.R;
import com.garvonix.android.views.EnhancedEditText;
import com.garvonix.android.views.EnhancedTextView;
import com.garvonix.database.DataProvider;
import com.garvonix.network.RestDispatcher;
import com.garvonix.network.requests.RemindRequest;
import com.garvonix.ui.TooltipPopup;
import com.garvonix.ui.TrackableDrawableListener;
import com.garvonix.ui.TrackableOnCheckedChangeListener;
import com.garvonix.ui.adapters.ViewHolder;
import com.garvonix.utils.ViewUtils;

import java.util.HashMap;

public class AddGroupStep1Fragment extends FormSubmitDialog implements EnhancedTextView.OnDrawableClick, TextView.OnEditorActionListener, TextWatcher, CompoundButton.OnCheckedChangeListener {
    public static final String TAG = AddGroupStep1Fragment.class.getName();

    /**
     * The class name must be non-empty, and its length is bounded by ClassNameLengthProvider;
     * server errors keyed class_name are matched to this field.
     */
    @MatchServerErrors("class_name")
    @Required(messageResId = R.string.field_required)
    @TextRule(minMaxProvider = ClassNameLengthProvider.class)
    private EnhancedEditText classNameView;

    private View progressBarView;
    private OnNewGroupListener callback;
    private TooltipPopup popup;
    private CompoundButton ageSwitch;
    private TextView submitButton;
    private View ageSwitchSubText;

    public AddGroupStep1Fragment() {
        // Not cancelable, so a back press or an outside tap does not close the dialog; it leaves
        // through the submit path instead.
        setCancelable(false);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Dialog_Scrollable_Animated);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // The listener is the target fragment when one was set, otherwise the host activity.
        Fragment targetFragment = getTargetFragment();
        Object returnListener;
        if (targetFragment == null) {
            returnListener = activity;
        } else {
            returnListener = targetFragment;
        }

        // If the chosen object does not implement OnNewGroupListener, the cast fails quietly and
        // callback stays null, which is why later calls check it first.
        try {
            callback = (OnNewGroupListener) returnListener;
        } catch (ClassCastException e) {
            // ClassCastException if either did not implement OnNewGroupListener
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_generate_group_suggestion, container, false);

        classNameView = (EnhancedEditText) view.findViewById(R.id.add_group_name);
        ageSwitch = (CompoundButton) view.findViewById(R.id.under_13_checkbox);
        ageSwitch.setOnCheckedChangeListener(new TrackableOnCheckedChangeListener.Builder<AddGroupStep1Fragment>(AddGroupStep1Fragment.this, "over_13").build());

        EnhancedTextView ageSwitchText = (EnhancedTextView) view.findViewById(R.id.under_13_checkbox_text);
        ageSwitchText.setOnDrawableClickListener(new TrackableDrawableListener<AddGroupStep1Fragment>(this, "help_tooltip").addUiContext("over_13"));

        progressBarView = view.findViewById(R.id.progress_indicator);
        classNameView.setHint(R.string.first_class_hint);
        submitButton = ViewHolder.get(view, R.id.btn_add_group);
        ageSwitchSubText = ViewHolder.get(view, R.id.under_13_checkbox_subtext);

        // The keyboard is raised and the switch forced on only for a fresh creation; after a
        // restore, the restored state is kept.
        if (savedInstanceState == null) {
            showKeyboardForView(classNameView);
            ageSwitch.setChecked(true);
        }

        classNameView.addTextChangedListener(this);
        return view;
    }

    @Override
    public String getScreenName(HashMap<String, Object> metadata) {
        metadata.put("alternative", "edit_class_code_variation");
        metadata.put("experiment", "2014.nov.teachers_nux.edit_class_code");

        return "add_first_group";
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // A checked age switch hides the explanatory subtext and an unchecked one shows it; other
        // ids are ignored.
        switch(buttonView.getId()){
            case R.id.under_13_checkbox:
                ageSwitchSubText.setVisibility(isChecked? View.GONE: View.VISIBLE);
                break;
        }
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

    /**
     * Each edit re-runs the submit-button update, so the button follows the current name text.
     */
    @Override
    public void afterTextChanged(Editable s) {
        updateSubmitButton();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The tooltip is its own popup, so it is dismissed together with the view rather than left
        // on screen.
        if (popup != null) {
            popup.dismiss();
        }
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
    protected void onFormSubmitClick() {
        // Both values are copied into finals before the async request, so the callback uses what
        // was submitted even if the fields change later.
        final boolean ageSwitchChecked = ageSwitch.isChecked();
        final String groupName = classNameView.getText().toString();

        // Queries every group's id with no filter, sorted case-insensitively by class name; only
        // whether any row exists and the first row's id are used.
        Cursor cursor = getActivity().getContentResolver().query(
                DataProvider.GROUPS_CONTENT_URI,
                new String[]{"_id"},
                null,
                null,
                "groups.class_name COLLATE NOCASE");

        // No cursor or no rows means there is no group yet, so the flow fetches a suggestion for
        // the typed name and moves on to step 2.
        if (cursor == null || cursor.getCount() == 0) {
            RestDispatcher.getInstance().getGroupsOperations().getGroupNameSuggestion(groupName, new RemindRequest.OnResponseSuccessListener<String[]>() {
                @Override
                public void onResponseSuccess(String[] response, Bundle additionalData) {
                    // The response can arrive late, so the transaction is skipped unless
                    // isTransactionSafe() returns true.
                    if (isTransactionSafe()) {

                        // A null or empty response leaves the suggestion as an empty string, so
                        // step 2 opens with an empty code field.
                        String nameSuggestion = "";
                        if (response != null && response.length > 0) {
                            nameSuggestion = response[0];
                        }

                        // Removing step 1 and adding step 2 in one back-stacked transaction means
                        // a back-stack pop restores step 1, which step 2 does when it is dismissed
                        // without success.
                        getFragmentManager()
                                .beginTransaction()
                                .remove(AddGroupStep1Fragment.this)
                                .add(AddGroupStep2Fragment.newInstance(groupName, nameSuggestion, ageSwitchChecked), AddGroupStep2Fragment.TAG)
                                .addToBackStack(null)
                                .commit();
                    }

                }
            }, this);
            GAHelper.sendEventTracking(R.id.btn_add_group);
        } else {
            // An existing group ends the flow here: the dialog closes and the first row's id is
            // reported instead of a new group being created.
            if (cursor.moveToFirst()) {
                dismiss();
                long groupId = cursor.getLong(cursor.getColumnIndex("_id"));
                if (callback != null) {
                    callback.newGroupCreated(groupId);
                }
            }
        }

        // Closed after both branches, since the async callback never reads the cursor.
        if (cursor != null) {
            cursor.close();
        }
    }

    /**
     * Shows the tooltip for the under 13 switch.
     */
    @Override
    public void onRightDrawableClick(EnhancedTextView view) {

        // Any earlier tooltip is closed first, so repeated taps replace the popup instead of
        // stacking new ones.
        if (popup != null) {
            popup.dismiss();
        }

        switch (view.getId()) {
            case R.id.under_13_checkbox_text:
                // The tooltip points upward, is kept within the screen bounds of this fragment's
                // view, and is anchored on the right drawable's bounds.
                popup = new TooltipPopup.Builder(getActivity())
                        .setText(R.string.under_13_switch_tooltip_message)
                        .setDirection(TooltipPopup.Direction.TOP)
                        .setWindowBounds(ViewUtils.getScreenBounds(getView()))
                        .build();
                popup.show(view, view.getRightDrawableBounds());
                break;
            default:
                break;
        }
    }

    /**
     * Left drawables are not handled.
     */
    @Override
    public void onLeftDrawableClick(EnhancedTextView view) {
    }

    /**
     * Submits the form when enter is pressed or the done action is triggered.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        // Because && binds tighter than ||, this reads as (a non-null event that is an Enter
        // key-down) or IME_ACTION_DONE, so a done action submits even when event is null.
        if (event != null && (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) || actionId == EditorInfo.IME_ACTION_DONE) {
            validateAndSubmit();
            handled = true;
        }
        return handled;
    }
}
