/*
 * Joins a class from a typed code in two server steps. It first asks whether the class takes
 * requests to join, then either opens the request screen for a result or posts a membership
 * directly. Both paths end in finishWith, which sets RESULT_OK with the class data and closes the
 * host activity. On the request path, the Intent returned by the request screen is forwarded as it
 * is. showProgress turns the spinner on before the first request and resets it on each path that
 * ends a request.
 */
package com.garvonix.ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garvonix.databinding.FragmentJoinGroupByCodeBinding;
import com.garvonix.features.requesttojoin.RequestToJoinActivity;

import java.util.Map;

/**
 * Joins a class by its code (argument "class_code" fills the field). A class that takes requests
 * to join goes on to the request screen; any other is joined at once. The host gets the class as
 * the result ("group_uuid", "group_id") and the screen closes.
 */
public class JoinGroupByCodeFragment extends RestfulFragment {

    public static final String TAG = JoinGroupByCodeFragment.class.getSimpleName();
    public static final String ARG_CLASS_CODE = "class_code";
    /**
     * onSafeActivityResult matches this request code to recognise the result coming back from the
     * request screen.
     */
    private static final int REQUEST_TO_JOIN = 1;

    private final JoinGroupByCodeRepository repository = new JoinGroupByCodeRepositoryImpl();
    private FragmentJoinGroupByCodeBinding binding;

    public static JoinGroupByCodeFragment newInstance(@Nullable String classCode) {
        Bundle args = new Bundle();
        args.putString(ARG_CLASS_CODE, classCode);
        JoinGroupByCodeFragment fragment = new JoinGroupByCodeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        binding = FragmentJoinGroupByCodeBinding.inflate(inflater, container, false);
        binding.progressIndicator.setVisibility(View.GONE);
        // Searching for a class by school or teacher is not offered here.
        binding.searchClassButton.setVisibility(View.GONE);
        // The argument fills the field only on a fresh start; after recreation, the text the field
        // had before is kept.
        if (savedInstanceState == null && getArguments() != null) {
            binding.findGroupByCodeEntry.setText(getArguments().getString(ARG_CLASS_CODE));
        }
        binding.joinButton.setOnClickListener(v -> join());
        return binding.getRoot();
    }

    private void join() {
        CharSequence entered = binding.findGroupByCodeEntry.getText();
        // Whitespace is trimmed, so an entry made only of spaces counts as empty and the tap does
        // nothing, not even showing progress.
        final String code = entered == null ? "" : entered.toString().trim();
        if (TextUtils.isEmpty(code)) {
            return;
        }
        hideKeyboard();
        showProgress(true);
        repository.isRequestToJoinEnabledForClass(code, requestToJoin -> {
            // When the answer arrives while isTransactionSafe reports false, the spinner is reset
            // and neither path runs: no activity starts and nothing is posted.
            if (!isTransactionSafe()) {
                showProgress(false);
                return;
            }
            // Boolean.TRUE.equals treats a null answer like false, so an unknown setting leads to
            // the direct join.
            if (Boolean.TRUE.equals(requestToJoin)) {
                showProgress(false);
                startActivityForResult(RequestToJoinActivity.getIntent(requireContext(), null, code), REQUEST_TO_JOIN);
            } else {
                repository.postMembershipToClass(code,
                        (statusCode, group, info) -> {
                            showProgress(false);
                            // group is read without a check, so this path expects the repository
                            // to deliver a non-null group on success.
                            finishWith(new Intent()
                                    .putExtra("group_uuid", group.getUuid())
                                    .putExtra("group_id", group.getId()));
                        },
                        error -> {
                            showProgress(false);
                            onResponseFail(error);
                        });
            }
        });
    }

    @Override
    public void onSafeActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onSafeActivityResult(requestCode, resultCode, data);
        // Any other result, such as the user backing out of the request screen, leaves this screen
        // open with the code still entered.
        if (requestCode == REQUEST_TO_JOIN && resultCode == Activity.RESULT_OK) {
            finishWith(data);
        }
    }

    /**
     * When the fragment has no activity, nothing is set and nothing is finished.
     */
    private void finishWith(@Nullable Intent result) {
        Activity activity = getActivity();
        if (activity != null) {
            activity.setResult(Activity.RESULT_OK, result);
            activity.finish();
        }
    }

    private void showProgress(boolean show) {
        // Skips the update when no view has been inflated yet.
        if (binding != null) {
            binding.progressIndicator.setVisibility(show ? View.VISIBLE : View.GONE);
            binding.joinButton.setEnabled(!show);
        }
    }

    @Override
    public String getScreenName(Map<String, Object> buffer) {
        return "join_class_by_code";
    }
}
