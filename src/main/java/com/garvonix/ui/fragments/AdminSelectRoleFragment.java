/*
 * Lets the user pick an administrative role from a single-selection dialog or type a different
 * one, sending every input to AdminSelectRolePresenter and drawing whatever the presenter asks for
 * through the viewer methods. Taps on the picker and the Next button go to the presenter, and so
 * do Enter or Done from the keyboard. Text typed in the other-role field reaches the presenter
 * only through a watcher that exists between onResume and onPause. A role picked in the dialog
 * comes back through onItemSelected with request code ROLE_PICK. When the presenter calls
 * onRoleSelected, the hosting activity is told through its Listener, which it must implement.
 */
package com.garvonix.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.garvonix.R;
import com.garvonix.android.views.EnhancedButton;
import com.garvonix.android.views.EnhancedEditText;
import com.garvonix.android.views.EnhancedTextView;
import com.garvonix.model.SingleSelectionItem;
import com.garvonix.ui.presenters.AdminSelectRolePresenter;
import com.garvonix.ui.viewers.AdminSelectRoleViewer;
import com.garvonix.utils.AnimationUtils;
import com.garvonix.utils.SimpleTextWatcher;
import com.garvonix.utils.ViewFinder;

import java.util.Map;

public class AdminSelectRoleFragment extends BaseMvpFragment<AdminSelectRolePresenter>
        implements SingleSelectionDialogFragment.OnSelectionDoneListener, AdminSelectRoleViewer {
    public final static String TAG = "AdminSelectRoleFragment";
    /**
     * Request code set as the picker dialog's target request code; onItemSelected ignores any
     * selection that arrives with a different code.
     */
    private final static int ROLE_PICK = 0;

    /**
     * Set from the host context in onAttach and cleared in onDetach, so it is null whenever the
     * fragment is detached.
     */
    @Nullable
    private Listener listener;

    private EnhancedButton rolePickerButton;
    private EnhancedButton nextButton;
    private EnhancedEditText otherRoleEditText;
    private ViewGroup otherRoleContainer;
    private EnhancedTextView invalidRoleText;
    /**
     * Non-null only while the fragment is resumed, which keeps at most one watcher attached to the
     * field.
     */
    @Nullable
    private SimpleTextWatcher otherRoleWatcher;

    public interface Listener {
        void onAdminRoleSelected();
    }

    public static AdminSelectRoleFragment newInstance() {
        return new AdminSelectRoleFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException for a host that does not implement Listener, so every
        // hosting activity has to implement it.
        listener = (Listener) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The watcher is registered here, after super.onResume has bound the presenter as viewer,
        // so text set into the field before resume does not reach the presenter.
        otherRoleWatcher = new SimpleTextWatcher() {
            @Override
            public void onChanged(@NonNull String s) {
                presenter.onOtherRoleChanged(s);
            }
        };
        otherRoleEditText.addTextChangedListener(otherRoleWatcher);
    }

    @Override
    public void onPause() {
        // Removing the watcher before the base onPause unbinds the viewer means later text changes
        // are not passed to the presenter while the fragment is paused.
        if (otherRoleWatcher != null) {
            otherRoleEditText.removeTextChangedListener(otherRoleWatcher);
            otherRoleWatcher = null;
        }
        super.onPause();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Only hides the keyboard when the fragment becomes visible; becoming hidden changes
            // nothing.
            hideKeyboard();
        }
    }

    @Override
    public String getScreenName(Map<String, Object> args) {
        // Also used as the prefix of the picker dialog's tag in showRolePickerDropdown.
        return "nux_admin_role_input";
    }

    @Override
    protected AdminSelectRolePresenter createPresenter() {
        return new AdminSelectRolePresenter();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_admin_select_role, container, false);

        rolePickerButton = ViewFinder.byId(view, R.id.role_picker_dropdown);
        rolePickerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onRolePickerButtonPressed();
            }
        });

        otherRoleEditText = ViewFinder.byId(view, R.id.admin_other_role_edit_text);
        otherRoleEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Matches either a hardware Enter key-down event or the IME Done action; a key-up
                // event is not matched, so one Enter press sends one onNextPressed, and returning
                // true marks the action as consumed.
                if ((event != null && event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) || actionId == EditorInfo.IME_ACTION_DONE) {
                    presenter.onNextPressed();
                    handled = true;
                }
                return handled;
            }
        });

        otherRoleContainer = ViewFinder.byId(view, R.id.admin_other_role_container);
        invalidRoleText = ViewFinder.byId(view, R.id.invalid_role);
        nextButton = ViewFinder.byId(view, R.id.next_button);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onNextPressed();
            }
        });

        return view;
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // region AdminSelectRoleViewer methods
    ////////////////////////////////////////////////////////////////////////////////////////////////

    @Override
    public void setAdminRole(String role) {
        rolePickerButton.setText(role);
    }

    @Override
    public void setAdminOtherRole(@NonNull String role) {
        otherRoleEditText.setText(role);
        // Puts the cursor after the last character; for the role "Principal" (length 9) the
        // selection is index 9.
        otherRoleEditText.setSelection(role.length());
    }

    @Override
    public void showRolePickerDropdown() {
        // When isTransactionSafe() reports false, the press does nothing and no dialog appears.
        if (isTransactionSafe()) {
            SingleSelectionDialogFragment<String> roleTypePickerDialog = new SingleSelectionDialogFragment.Builder<>(getScreenName(null)+"admin_role_picker")
                    .setSelectionStrings(getResources().getStringArray(R.array.administrative_roles_array))
                    .build();
            // The target fragment and ROLE_PICK let the dialog report the choice back to this
            // fragment's onItemSelected.
            roleTypePickerDialog.setTargetFragment(this, ROLE_PICK);
            roleTypePickerDialog.show(getFragmentManager(), null);
        }
    }

    @Override
    public void showOtherRoleContainer(boolean show) {
        otherRoleContainer.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showNextButton(boolean show, boolean animate) {
        // Animated changes take 250 ms; without animation the visibility flips at once between
        // VISIBLE and GONE.
        if (animate) {
            if (show) {
                AnimationUtils.animateViewUp(nextButton, 250);
            } else {
                AnimationUtils.animateViewGone(nextButton, 250);
            }
        } else {
            nextButton.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onRoleSelected() {
        // The presenter may call this while the fragment is detached, in which case nothing is
        // sent.
        if (listener != null) {
            listener.onAdminRoleSelected();
        }
    }

    /** Target of {@link SingleSelectionDialogFragment.OnSelectionDoneListener}*/
   @Override
    public void onItemSelected(SingleSelectionItem selectedObject, int targetRequestCode) {
        if (targetRequestCode == ROLE_PICK) {
            // The string data is the role because the picker is built from a string array, as in
            // showRolePickerDropdown.
            String selectedRole = selectedObject.getStringData();
            presenter.onRoleSelected(selectedRole);
        }
    }

    @Override
    public void showKeyboardForOtherRole(boolean show) {
        // Showing focuses the keyboard on the other-role field; hiding closes the keyboard
        // whatever view has it.
        if (show) {
            showKeyboardForView(otherRoleEditText);
        } else {
            hideKeyboard();
        }
    }

    @Override
    public void showInvalidRoleText(boolean show) {
        // A 100 ms fade in either direction, ending in GONE when hidden.
        if (show) {
            AnimationUtils.fadeViewIn(invalidRoleText, 100);
        } else {
            AnimationUtils.fadeViewGone(invalidRoleText, 100);
        }
    }

    // endregion AdminSelectRoleViewer methods
}
