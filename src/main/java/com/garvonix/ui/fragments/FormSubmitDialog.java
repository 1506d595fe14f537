package com.garvonix.ui.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garvonix.R;
import com.garvonix.network.ApiErrorCode;
import com.garvonix.network.RemindRequestException;
import com.garvonix.ui.TrackableClickListener;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.ViewErrorPair;

import java.util.List;

/**
 * Base of the dialogs that hold a form with one submit view, checked by a Saripaar Validator:
 * {@link #updateSubmitButton()} only enables or disables submit from the check,
 * {@link #validateAndSubmit()} submits ({@link #onFormSubmitClick()}) when the form is valid.
 */
public abstract class FormSubmitDialog extends RestfulDialog
        implements View.OnClickListener, Validator.ValidationListener {

    /** The view that submits the form; null for none. */
    @Nullable
    protected abstract View getSubmitButton();

    protected abstract void onFormSubmitClick();

    private View submitButton;
    private boolean submitButtonEnabled = true;
    private Validator validator;
    private boolean updateSubmitOnly;
    private String errorMessage;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        submitButton = getSubmitButton();
        if (submitButton != null) {
            submitButton.setOnClickListener(new TrackableClickListener(this, this, getSubmitTrackableName()));
        }
        validator = new Validator(this, R.style.i18nValidationErrorMessages);
        validator.setValidationListener(this);
        setSubmitButtonEnabled(submitButtonEnabled);
        onFormPrepared();
    }

    /**
     * Called once the submit view and the validator are set up.
     */
    public void onFormPrepared() {
    }

    public String getSubmitTrackableName() {
        return "submit";
    }

    /**
     * Check-only pass: the result enables or disables submit.
     */
    protected void updateSubmitButton() {
        if (validator == null) {
            return;
        }
        updateSubmitOnly = true;
        validator.validate();
    }

    /**
     * A full pass: a valid form goes on to {@link #onFormSubmitClick()}.
     */
    protected void validateAndSubmit() {
        if (validator == null) {
            return;
        }
        updateSubmitOnly = false;
        validator.validate();
    }

    protected void setSubmitButtonEnabled(boolean enabled) {
        submitButtonEnabled = enabled;
        if (submitButton != null) {
            submitButton.setEnabled(enabled);
        }
        // During a real submit, progress shows exactly while submit is disabled.
        if (!updateSubmitOnly) {
            setProgressIndicator(!enabled);
        }
    }

    /**
     * Shows or hides the dialog's own progress; dialogs that have one override this.
     */
    protected void setProgressIndicator(boolean show) {
    }

    @Override
    public void onClick(View v) {
        if (submitButton != null && v == submitButton) {
            validateAndSubmit();
        }
    }

    @Override
    public void onValidationSucceeded() {
        if (updateSubmitOnly) {
            setSubmitButtonEnabled(true);
        } else {
            setSubmitButtonEnabled(false);
            onFormSubmitClick();
        }
    }

    @Override
    public void onValidationFailed(List<ViewErrorPair> failedResults) {
        if (updateSubmitOnly) {
            setSubmitButtonEnabled(false);
            return;
        }
        if (failedResults != null) {
            for (ViewErrorPair pair : failedResults) {
                if (pair.getView() instanceof TextView) {
                    ((TextView) pair.getView()).setError(pair.getErrors());
                }
            }
        }
    }

    @Override
    public void onResponseFail(RemindRequestException exception) {
        updateSubmitOnly = false;
        setSubmitButtonEnabled(true);
        // Server validation errors go onto the fields; the message stays for when none matches.
        if (exception.getErrorCode() == ApiErrorCode.VALIDATION_ERROR && validator != null) {
            errorMessage = exception.getErrorMessage();
            validator.mapServerErrors(exception.getFieldErrors());
        } else {
            super.onResponseFail(exception);
        }
    }

    @Override
    public void onServerMappingFinish(@NonNull List<ViewErrorPair> mappingResults) {
        if (mappingResults.isEmpty()) {
            generalAlert(errorMessage);
            return;
        }
        for (ViewErrorPair pair : mappingResults) {
            if (pair.getView() instanceof TextView) {
                ((TextView) pair.getView()).setError(pair.getErrors());
            }
        }
    }
}
