/*
 * Base for form screens whose submit control is either a view or an options-menu item, and whose
 * fields are checked by a Saripaar Validator. The flag updateSubmitOnly tells the validator
 * callbacks why validation ran. When true, the run only refreshes the control's enabled state.
 * When false, the user submitted: success disables the control, shows progress and calls
 * onFormSubmitClick, while failure marks the fields and sends a validation_failed event. Server
 * failures re-enable the control; server validation errors are mapped onto fields, or shown as a
 * general alert when none map.
 */
package com.garvonix.ui.fragments;

import android.os.Bundle;
import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.collection.ArrayMap;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.ViewErrorPair;
import com.garvonix.R;
import com.garvonix.network.ApiErrorCode;
import com.garvonix.network.RemindRequestException;
import com.garvonix.tracking.RemindEventHelper;
import com.garvonix.ui.TrackableClickListener;

import java.util.List;

public abstract class FormSubmitFragment
        extends RestfulFragment
        implements
        View.OnClickListener,
        Validator.ValidationListener,
        ConfirmationDialogFragment.UserSelectionListener {

    /**
     * Describes the submit control; only the member matching type is filled, a view for BUTTON and
     * a menu id for ACTION_ITEM.
     */
    public static class SubmitButton {
        @IntDef({Type.ACTION_ITEM, Type.BUTTON})
        @interface Type {
            int ACTION_ITEM = 0;
            int BUTTON = 1;
        }

        @Type public int type;
        public View button;
        public int menuId;

        public static SubmitButton button(View button) {
            SubmitButton result = new SubmitButton();
            result.type = Type.BUTTON;
            result.button = button;
            return result;
        }

        public static SubmitButton actionItem(int menuId) {
            SubmitButton result = new SubmitButton();
            result.type = Type.ACTION_ITEM;
            result.menuId = menuId;
            return result;
        }
    }

    protected abstract SubmitButton getSubmitButton();

    private View submitButton;
    private int submitMenuItemId;

    /**
     * Starts true so the control is enabled after setup; onPrepareOptionsMenu reads it to enable
     * the menu item.
     */
    private boolean submitButtonEnabled = true;
    private Validator validator;
    private boolean updateSubmitOnly;
    /**
     * Server message kept for the general alert when none of its field errors map onto a view.
     */
    private String errorMessage;

    @Override
    public void onActivityCreated(@Nullable final Bundle savedInstanceState) {
        final SubmitButton button = getSubmitButton();
        // A null result skips all setup, including creating the validator that updateSubmitButton
        // and validateAndSubmit call into.
        if (button != null) {
            switch (button.type) {
                case SubmitButton.Type.BUTTON:
                    submitButton = button.button;
                    submitButton.setOnClickListener(
                            new TrackableClickListener(this, this, getSubmitTrackingName()));
                    break;

                case SubmitButton.Type.ACTION_ITEM:
                    submitMenuItemId = button.menuId;
                    // The menu path works through onPrepareOptionsMenu, which applies the enabled
                    // state, and onOptionsItemSelected, which submits.
                    setHasOptionsMenu(true);
                    break;
            }

            validator = new Validator(this, R.style.i18nValidationErrorMessages);
            validator.setValidationListener(this);

            // Applies the starting enabled state through setFormValid so the progress indicator is
            // left untouched.
            setFormValid(submitButtonEnabled);
        }

        super.onActivityCreated(savedInstanceState);
    }

    protected String getSubmitTrackingName() {
        return "submit";
    }

    public void onFormPrepared() {

    }

    protected void updateSubmitButton() {
        updateSubmitOnly = true;
        validator.validate();
    }

    protected abstract void onFormSubmitClick();

    protected void setSubmitButtonEnabled(boolean submitButtonEnabled) {
        this.submitButtonEnabled = submitButtonEnabled;

        // A button is updated directly, while a menu item is updated by invalidating the menu so
        // onPrepareOptionsMenu reapplies the state; menu id 0 means there is no menu item.
        if (submitButton != null) {
            submitButton.setEnabled(this.submitButtonEnabled);
        }
        if (submitMenuItemId > 0) {
            FragmentActivity activity = getActivity();
            if (activity != null) {
                activity.supportInvalidateOptionsMenu();
            }
        }

        // Progress shows exactly while the control is disabled during a real submit:
        // validateAndSubmit clears the flag, success calls this with false and progress appears,
        // then onResponseFail calls it with true and progress hides.
        if (!updateSubmitOnly) {
            setProgressIndicator(!submitButtonEnabled);
        }
    }

    public void setFormValid(boolean isFormValid) {
        // Setting the flag first keeps validity changes from touching the progress indicator.
        updateSubmitOnly = true;
        setSubmitButtonEnabled(isFormValid);
    }

    @Override
    public void onPrepareOptionsMenu(final Menu menu) {
        if (submitMenuItemId > 0) {
            MenuItem item = menu.findItem(submitMenuItemId);
            if (item != null) {
                item.setEnabled(submitButtonEnabled);
            }
        }

        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (submitMenuItemId != 0 && item.getItemId() == submitMenuItemId) {
            validateAndSubmit();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(final View v) {
        if (submitButton != null && v.getId() == submitButton.getId()) {
            validateAndSubmit();
        }
    }

    protected void validateAndSubmit() {
        updateSubmitOnly = false;
        // Menu submits are tracked here, while button submits are already tracked by the
        // TrackableClickListener set up in onActivityCreated.
        if (submitMenuItemId > 0) {
            RemindEventHelper.sendTapEvent(this, getSubmitTrackingName());
        }
        validator.validate();
    }

    @Override
    public void onValidationSucceeded() {
        // A refresh-only run just enables the control; a real submit disables it, which also shows
        // progress, before handing off to the subclass.
        if (updateSubmitOnly) {
            setFormValid(true);
        } else {
            setSubmitButtonEnabled(false);
            onFormSubmitClick();
        }
    }

    @Override
    public void onValidationFailed(final List<ViewErrorPair> failedResults) {
        if (updateSubmitOnly) {
            setFormValid(false);
            updateSubmitOnly = false;
        } else {
            StringBuilder sb = new StringBuilder();
            if (failedResults != null) {
                for (ViewErrorPair pair : failedResults) {
                    // Each text field gets its error and adds "hint->error " to the event text;
                    // views that are not TextViews are neither marked nor reported.
                    try {
                        // Display the error on the field if we can.
                        TextView field = (TextView) pair.getView();
                        String error = pair.getErrors();

                        field.setError(error);
                        sb.append(field.getHint());
                        sb.append("->");
                        sb.append(error);
                        sb.append(" ");
                    } catch (ClassCastException e) {
                        // Not a text field; skip it.
                    }
                }
            }

            // Send form validation errors event.
            ArrayMap<String, Object> extras = new ArrayMap<>();
            extras.put("error", sb);
            extras.put("screen_name", getScreenName(extras));
            RemindEventHelper.sendEvent("errors.validation_failed", extras);
        }
    }

    @Override
    public void onResponseFail(final RemindRequestException exception) {
        setSubmitButtonEnabled(true);
        // Server validation errors go to the validator, which reports back through
        // onServerMappingFinish; without a validator, nothing more happens. Other errors use the
        // inherited handling.
        if (exception.getErrorCode() == ApiErrorCode.VALIDATION_ERROR) {
            if (validator != null) {
                errorMessage = exception.getErrorMessage();
                validator.mapServerErrors(exception.getFieldErrors());
            }
        } else {
            super.onResponseFail(exception);
        }
    }

    @Override
    public void onServerMappingFinish(final @NonNull List<ViewErrorPair> mappingResults) {
        // If no server error mapped onto a field, the stored server message is shown as one alert
        // instead.
        if (mappingResults.size() == 0) {
            generalAlert(errorMessage);
        } else {
            // Display the errors on each invalid field
            for (ViewErrorPair pair : mappingResults)
                try {
                    TextView field = (TextView) pair.getView();
                    String error = pair.getErrors();
                    field.setError(error);
                } catch (ClassCastException e) {
                    // Not a text field; ignore it.
                }
        }
    }

    @Override
    public void onApprove(final int requestId, final Bundle additionalData) {
        // Ignore.
    }

    @Override
    public void onCancel(final int requestId, final Bundle additionalData) {
        // Cancelling the confirmation re-enables the control, which also hides progress if a real
        // submit was in progress.
        setSubmitButtonEnabled(true);
    }
}
