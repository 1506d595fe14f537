package com.garvonix.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import com.garvonix.R;
import com.garvonix.databinding.FragmentForgotPasswordInstructionsDialogBinding;

/**
 * Shown once a password reset has been requested: tells the user to follow the instructions sent
 * to them; Done closes it.
 */
public class ForgotPasswordInstructionsDialog extends DialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentForgotPasswordInstructionsDialogBinding binding =
                FragmentForgotPasswordInstructionsDialogBinding.inflate(inflater, container, false);
        binding.forgotPasswordInstructionsText.setText(R.string.forgot_password_instructions_sent);
        binding.forgotPasswordInstructionsDone.setText(R.string.done);
        binding.forgotPasswordInstructionsDone.setOnClickListener(v -> dismissAllowingStateLoss());
        return binding.getRoot();
    }
}
