package com.garvonix.features.directadd;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.garvonix.R;
import com.garvonix.databinding.FragmentDirectAddBinding;
import com.garvonix.models.Group;
import com.garvonix.models.RelatedUser;
import com.garvonix.network.V2;
import com.garvonix.shared.network.responses.RelatedUserFindResult;
import com.garvonix.ui.TrackableClickListener;
import com.garvonix.ui.fragments.BaseFragment;
import com.garvonix.utils.DeviceUtils;
import com.garvonix.utils.RemindTextUtils;
import com.garvonix.utils.ResUtil;
import com.garvonix.utils.SimpleTextWatcher;

import java.util.List;
import java.util.Map;

/**
 * Adds one person to a class by name and phone number or email. The person is invited to the
 * class; once the invitation is accepted by the server the person is looked up by that address and
 * handed back to the caller as the "added_user" extra of an OK result.
 */
public class DirectAddFragment extends BaseFragment {

    public static final String EXTRA_ADDED_USER = "added_user";

    private static final String ARG_GROUP_ID = "group_id";
    private static final String ARG_CLASS_NAME = "class_name";
    private static final String ARG_PHONE = "phone";
    private static final String ARG_FROM_ONBOARDING = "is_from_onboarding";

    private FragmentDirectAddBinding binding;
    private boolean sending;

    /**
     * Arguments for adding someone to the class with groupId.
     */
    public static Bundle getArgs(long groupId, boolean isFromOnboarding) {
        Bundle args = new Bundle();
        args.putLong(ARG_GROUP_ID, groupId);
        args.putBoolean(ARG_FROM_ONBOARDING, isFromOnboarding);
        return args;
    }

    /**
     * Arguments for adding the person at phoneNumber to group, with the number filled in.
     */
    public static Bundle getArgsWithPhone(@Nullable Group group, @NonNull String phoneNumber) {
        Bundle args = getArgs(group != null ? group.getId() : -1, false);
        args.putString(ARG_CLASS_NAME, group != null ? group.getClassName() : null);
        args.putString(ARG_PHONE, phoneNumber);
        return args;
    }

    @Override
    public String getScreenName(Map<String, Object> args) {
        return "direct_add";
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentDirectAddBinding.inflate(inflater, container, false);
        Bundle args = requireArguments();

        String className = args.getString(ARG_CLASS_NAME);
        binding.directAddHeader.setText(TextUtils.isEmpty(className)
                ? ResUtil.getString(R.string.direct_add_header_no_class)
                : ResUtil.getString(R.string.direct_add_header, className));
        binding.directAddDisclaimer.setText(R.string.direct_add_disclaimer);
        // The invitation carries only an address and a name, and no class limit is read here.
        binding.directAddRole.setVisibility(View.GONE);
        binding.classLimitInfoBanner.setVisibility(View.GONE);

        if (savedInstanceState == null && args.getString(ARG_PHONE) != null) {
            binding.directAddPhoneNumberOrEmail.setText(args.getString(ARG_PHONE));
        }
        SimpleTextWatcher watcher = new SimpleTextWatcher() {
            @Override
            public void onChanged(@NonNull String text) {
                updateButton();
            }
        };
        binding.directAddFullName.addTextChangedListener(watcher);
        binding.directAddPhoneNumberOrEmail.addTextChangedListener(watcher);

        binding.directAddButton.setText(R.string.direct_add_button);
        binding.directAddButton.setOnClickListener(new TrackableClickListener(v -> onAddClicked(), this, "add"));
        updateButton();
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    private String name() {
        return binding.directAddFullName.getText() == null ? "" : binding.directAddFullName.getText().toString().trim();
    }

    private String phoneOrEmail() {
        return binding.directAddPhoneNumberOrEmail.getText() == null ? "" : binding.directAddPhoneNumberOrEmail.getText().toString().trim();
    }

    private void updateButton() {
        // A name of at least two characters and an address of at least six; the format is checked
        // on click.
        binding.directAddButton.setEnabled(!sending && name().length() > 1 && phoneOrEmail().length() > 5);
    }

    /**
     * "email://address" for an email, "sms://number" for a phone number where text messages are
     * supported, else null.
     */
    @Nullable
    static String toAddress(String phoneOrEmail, boolean smsSupported) {
        if (RemindTextUtils.validate(phoneOrEmail, 1)) {
            return "email://" + phoneOrEmail;
        } else if (smsSupported && RemindTextUtils.validate(phoneOrEmail, 0)) {
            return "sms://" + phoneOrEmail.replaceAll("[^0-9+]", "");
        }
        return null;
    }

    private void onAddClicked() {
        final String address = toAddress(phoneOrEmail(), DeviceUtils.isDeviceInCountryWithSMS());
        long groupId = requireArguments().getLong(ARG_GROUP_ID, -1);
        if (address == null) {
            binding.directAddPhoneNumberOrEmail.setError(ResUtil.getString(R.string.direct_add_invalid_phone_or_email));
            return;
        }
        if (groupId < 0) {
            generalAlert(ResUtil.getString(R.string.direct_add_no_class));
            return;
        }
        sending = true;
        updateButton();
        setProgressIndicator(true);
        V2.getInstance().classes().postInvitation(groupId, address, name(),
                (statusCode, invitation, additionalData) -> findAddedUser(address),
                error -> onFailed(error.getErrorMessage()));
    }

    private void findAddedUser(String address) {
        V2.getInstance().users().find(address,
                (statusCode, result, additionalData) -> onAdded(firstUser(result)),
                error -> onAdded(null));
    }

    @Nullable
    private static RelatedUser firstUser(@Nullable RelatedUserFindResult result) {
        List<RelatedUser> users = result != null ? result.getRelatedUsers() : null;
        return users == null || users.isEmpty() ? null : users.get(0);
    }

    private void onAdded(@Nullable RelatedUser user) {
        FragmentActivity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        setProgressIndicator(false);
        // The invitation went through even when the lookup finds nobody yet; then there is no
        // person to hand back and the caller gets a cancelled result.
        if (user != null) {
            activity.setResult(Activity.RESULT_OK, new Intent().putExtra(EXTRA_ADDED_USER, user));
        }
        activity.finish();
    }

    private void onFailed(@Nullable String message) {
        if (binding == null) {
            return;
        }
        sending = false;
        setProgressIndicator(false);
        updateButton();
        generalAlert(TextUtils.isEmpty(message) ? ResUtil.getString(R.string.direct_add_failed) : message);
    }
}
