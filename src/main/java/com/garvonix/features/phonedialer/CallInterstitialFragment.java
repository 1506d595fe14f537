package com.garvonix.features.phonedialer;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.garvonix.R;
import com.garvonix.databinding.FragmentChatCallInterstitialBinding;
import com.garvonix.models.RelatedUser;
import com.garvonix.ui.TrackableClickListener;
import com.garvonix.ui.activities.FragmentShellActivity;
import com.garvonix.ui.fragments.BaseFragment;
import com.garvonix.utils.ResUtil;
import com.garvonix.utils.ViewUtils;

import java.util.Map;

/**
 * Screen shown before calling a person: who is called, what to expect, and the button that opens
 * the phone's dialer. Once the dialer has been opened the screen switches to its after-call state,
 * from which the user goes back to the chat. It runs inside FragmentShellActivity via getIntent.
 */
public class CallInterstitialFragment extends BaseFragment {

    private static final String ARG_RECIPIENT = "recipient";
    private static final String ARG_CHAT_UUID = "chat_uuid";
    private static final String ARG_TOAST_TYPE = "toast_type";
    private static final String ARG_PHONE_NUMBER = "phone_number";
    private static final String STATE_DIALED = "dialed";

    /** ViewSwitcher children: the pre-call state, then the after-call one. */
    private static final int CHILD_BEFORE_CALL = 0;
    private static final int CHILD_AFTER_CALL = 1;

    private FragmentChatCallInterstitialBinding binding;
    private boolean dialed;

    /**
     * chatUuid is null when the call does not start from a chat (the dialer), and the after-call
     * state then offers no way back to one. phoneNumber is the number the dialer was given for the
     * recipient; it is null from a chat, which does not know it, and the dialer then opens empty.
     */
    public static Intent getIntent(Context context, @NonNull RelatedUser recipient, @Nullable String chatUuid,
                                   @CallInterstitialPresenter.ToastType int toastType, @Nullable String phoneNumber) {
        Bundle args = new Bundle();
        args.putSerializable(ARG_RECIPIENT, recipient);
        args.putString(ARG_CHAT_UUID, chatUuid);
        args.putInt(ARG_TOAST_TYPE, toastType);
        args.putString(ARG_PHONE_NUMBER, phoneNumber);
        return new FragmentShellActivity.IntentBuilder(context, CallInterstitialFragment.class)
                .setTheme(R.style.ToolbarActivity_Blue)
                .setArguments(args)
                .build();
    }

    @Override
    public String getScreenName(Map<String, Object> args) {
        return "chat_call_interstitial";
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentChatCallInterstitialBinding.inflate(inflater, container, false);
        dialed = savedInstanceState != null && savedInstanceState.getBoolean(STATE_DIALED);

        binding.toolbar.setNavigationIcon(R.drawable.actionbar_x_white);
        binding.toolbar.setNavigationOnClickListener(v -> close());

        RelatedUser recipient = (RelatedUser) requireArguments().getSerializable(ARG_RECIPIENT);
        String name = recipient != null ? recipient.getName() : "";
        if (recipient != null) {
            ViewUtils.setUserPic(getContext(), binding.callInterstitialRecipientAvatar, recipient.getInitials(),
                    recipient.getColor(), R.style.Avatar_CallInterstitial, recipient.getProfilePictureUrl());
        }
        binding.callInterstitialRecipientName.setText(name);
        binding.callInterstitialBP1.setText(R.string.call_interstitial_bullet_1);
        binding.callInterstitialBP2.setText(R.string.call_interstitial_bullet_2);
        binding.callInterstitialBP3.setText(R.string.call_interstitial_bullet_3);
        binding.callInterstitialDial.setText(ResUtil.getString(R.string.call_name, name));
        binding.callInterstitialDial.setOnClickListener(new TrackableClickListener(v -> dial(), this, "dial_number"));

        // No notes screen is part of this flow; sending a message needs the chat the call came from.
        binding.callInterstitialAddNotes.setVisibility(View.GONE);
        binding.callInterstitialSendMessage.setText(R.string.call_interstitial_send_message);
        binding.callInterstitialSendMessage.setVisibility(
                requireArguments().getString(ARG_CHAT_UUID) != null ? View.VISIBLE : View.GONE);
        binding.callInterstitialSendMessage.setOnClickListener(
                new TrackableClickListener(v -> close(), this, "send_message"));

        showState();
        return binding.getRoot();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(STATE_DIALED, dialed);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    private void showState() {
        // A switcher with fewer children than the state asks for keeps its current child.
        int child = dialed ? CHILD_AFTER_CALL : CHILD_BEFORE_CALL;
        if (child < binding.callInterstitialViewSwitcher.getChildCount()) {
            binding.callInterstitialViewSwitcher.setDisplayedChild(child);
        }
        binding.callInterstitialDial.setVisibility(dialed ? View.GONE : View.VISIBLE);
    }

    private void dial() {
        // ACTION_DIAL opens the dialer and needs no permission; the user places the call there.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + requireArguments().getString(ARG_PHONE_NUMBER, "")));
        try {
            startActivity(Intent.createChooser(intent, ResUtil.getString(R.string.dialer_selector_header)));
            dialed = true;
            showState();
        } catch (ActivityNotFoundException e) {
            generalAlert(ResUtil.getString(R.string.call_interstitial_no_dialer));
        }
    }

    private void close() {
        FragmentActivity activity = getActivity();
        // Skipped once the activity is gone or finishing.
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }
}
