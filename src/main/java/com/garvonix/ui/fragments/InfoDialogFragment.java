package com.garvonix.ui.fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.garvonix.R;
import com.garvonix.databinding.FragmentInfoDialogBinding;
import com.garvonix.model.PotentialChatMemberState;
import com.garvonix.resources.ResourcesWrapper;
import com.garvonix.ui.Trackable;
import com.garvonix.utils.RmdLog;

import java.util.Map;

/**
 * A dialog that only informs: an optional picture on top, a title, a message and one button that
 * closes it.
 */
public class InfoDialogFragment extends DialogFragment implements Trackable {

    private static final String ARG_SCREEN_NAME = "screen_name";
    private static final String ARG_TITLE = "title";
    private static final String ARG_MESSAGE = "message";
    private static final String ARG_TOP_IMAGE = "top_image";
    private static final String ARG_BUTTON_TEXT = "button_text";
    private static final String ARG_BUTTON_TRACKING_ID = "button_tracking_id";
    private static final String ARG_STYLE = "style";

    /**
     * Why a chat with this person can't be started, or null when it can (or when the reason needs
     * no explanation).
     */
    @Nullable
    public static InfoDialogFragment buildChatFailDialog(@Nullable PotentialChatMemberState state, @Nullable String name) {
        if (state == null) {
            return null;
        }
        String who = TextUtils.isEmpty(name) ? "" : name;
        int messageRes;
        switch (state) {
            case U13:
                messageRes = R.string.chat_fail_under_13_message;
                break;
            case PENDING:
                messageRes = R.string.chat_fail_pending_message;
                break;
            case UNKNOWN_BIRTHDAY:
                messageRes = R.string.chat_fail_unknown_birthday_message;
                break;
            case INVITABLE:
            case INVITED:
                messageRes = R.string.chat_fail_not_joined_message;
                break;
            case UNAVAILABLE:
            case NOT_CHATTABLE:
                messageRes = R.string.chat_fail_unavailable_message;
                break;
            case OK:
            default:
                return null;
        }
        return new Builder("chat_fail_" + state.value())
                .setTitle(ResourcesWrapper.get().getString(R.string.chat_fail_title))
                .setMessage(ResourcesWrapper.get().getString(messageRes, who))
                .build();
    }

    /**
     * The same dialog for a state of the current models (the two enums name the same states).
     */
    @Nullable
    public static InfoDialogFragment buildChatFailDialog(@Nullable com.garvonix.models.PotentialChatMemberState state, @Nullable String name) {
        return buildChatFailDialog(state == null ? null : PotentialChatMemberState.valueOf(state.name()), name);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Bundle args = requireArguments();
        FragmentInfoDialogBinding binding = FragmentInfoDialogBinding.inflate(LayoutInflater.from(requireContext()));

        CharSequence title = args.getCharSequence(ARG_TITLE);
        binding.infoDialogTitle.setText(title);
        binding.infoDialogTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        int topImage = args.getInt(ARG_TOP_IMAGE);
        if (topImage != 0) {
            binding.infoDialogTitle.setVisibility(View.VISIBLE);
            binding.infoDialogTitle.setCompoundDrawablesWithIntrinsicBounds(0, topImage, 0, 0);
        }

        CharSequence message = args.getCharSequence(ARG_MESSAGE);
        binding.infoDialogMessage.setText(message);
        binding.infoDialogMessage.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);

        CharSequence buttonText = args.getCharSequence(ARG_BUTTON_TEXT);
        binding.okButton.setText(buttonText != null ? buttonText : getString(android.R.string.ok));
        final String trackingId = args.getString(ARG_BUTTON_TRACKING_ID);
        binding.okButton.setOnClickListener(v -> {
            if (trackingId != null) {
                RmdLog.info("%s tapped %s", getScreenName(null), trackingId);
            }
            dismissAllowingStateLoss();
        });

        int style = args.getInt(ARG_STYLE);
        AlertDialog.Builder builder = style != 0
                ? new AlertDialog.Builder(requireContext(), style)
                : new AlertDialog.Builder(requireContext());
        return builder.setView(binding.getRoot()).create();
    }

    @Override
    public String getScreenName(Map<String, Object> buffer) {
        String name = getArguments() != null ? getArguments().getString(ARG_SCREEN_NAME) : null;
        return name != null ? name : "info_dialog";
    }

    public static class Builder {
        private final Bundle args = new Bundle();

        /**
         * @param screenName the name the dialog is tracked under; null for a general one
         */
        public Builder(@Nullable String screenName) {
            args.putString(ARG_SCREEN_NAME, screenName);
        }

        public Builder setTitle(@Nullable CharSequence title) {
            args.putCharSequence(ARG_TITLE, title);
            return this;
        }

        public Builder setMessage(@Nullable CharSequence message) {
            args.putCharSequence(ARG_MESSAGE, message);
            return this;
        }

        public Builder setTopImage(@DrawableRes int imageRes) {
            args.putInt(ARG_TOP_IMAGE, imageRes);
            return this;
        }

        public Builder setButtonText(@Nullable CharSequence buttonText) {
            args.putCharSequence(ARG_BUTTON_TEXT, buttonText);
            return this;
        }

        /**
         * @param trackingId logged when the button is tapped
         */
        public Builder setButtonText(@Nullable CharSequence buttonText, @Nullable String trackingId) {
            args.putCharSequence(ARG_BUTTON_TEXT, buttonText);
            args.putString(ARG_BUTTON_TRACKING_ID, trackingId);
            return this;
        }

        public Builder setCustomStyle(@StyleRes int style) {
            args.putInt(ARG_STYLE, style);
            return this;
        }

        public InfoDialogFragment build() {
            InfoDialogFragment fragment = new InfoDialogFragment();
            fragment.setArguments(args);
            return fragment;
        }
    }
}
