/*
 * Screen for calling the other member of a chat. On attach it reads the chat UUID from the
 * arguments set by getIntent, starts a loader for the chat with its memberships and also asks the
 * API for those memberships. When data arrives, the first member whose id differs from the current
 * user's id fills in the avatar, the name and the dial button label. Tapping dial places a call
 * through ACTION_CALL only when the CALL_PHONE permission is enabled. The permission result for
 * request code 5 places the call if granted and otherwise opens the dialer; both use the phone
 * field set on each resume.
 */
package com.garvonix.ui.fragments;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.appcompat.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvonix.R;
import com.garvonix.loaders.BaseDataLoadedLoader;
import com.garvonix.loaders.CallBack;
import com.garvonix.loaders.Loaders;
import com.garvonix.model.ChatMembership;
import com.garvonix.model.ChatWithMemberships;
import com.garvonix.model.RelatedUser;
import com.garvonix.network.API;
import com.garvonix.tracking.RemindEventHelper;
import com.garvonix.ui.TrackableClickListener;
import com.garvonix.ui.activities.BaseActionBarActivity;
import com.garvonix.ui.activities.FragmentShellActivity;
import com.garvonix.utils.PermissionManager;
import com.garvonix.utils.ResUtil;
import com.garvonix.utils.UserUtils;
import com.garvonix.utils.ViewFinder;
import com.garvonix.utils.ViewUtils;

import java.util.List;
import java.util.Map;

public class CallInterstitialFragment extends RestfulFragment {

    private static final String CHAT_UUID = "chat_uuid";

    private BaseDataLoadedLoader<ChatWithMemberships> membershipsLoader;
    private ImageView recipientAvatar;
    private TextView recipientName;
    private TextView dialButtonName;
    private String phone;

    /**
     * Builds an intent for FragmentShellActivity that hosts this fragment with the blue toolbar
     * theme and the chat UUID as its argument.
     */
    public static Intent getIntent(String chatUuid) {
        Bundle args = new Bundle();
        args.putString(CHAT_UUID, chatUuid);
        return new FragmentShellActivity.IntentBuilder(CallInterstitialFragment.class)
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
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_chat_call_interstitial, container, false);
        Toolbar toolbar = ViewFinder.byId(v, R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.actionbar_x_white);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentActivity fragmentActivity = getActivity();
                // Guards against a tap arriving once the activity is gone or already finishing.
                if (fragmentActivity != null && !fragmentActivity.isFinishing()) {
                    fragmentActivity.onBackPressed();
                }
            }
        });

        BaseActionBarActivity baseActionBarActivity = getActionBarActivity();
        baseActionBarActivity.setSupportActionBar(toolbar);
        // Clearing the title leaves the toolbar showing only the close icon.
        baseActionBarActivity.setTitle(null);

        recipientAvatar = ViewFinder.byId(v, R.id.callInterstitialRecipientAvatar);
        recipientName = ViewFinder.byId(v, R.id.callInterstitialRecipientName);

        ImageView dial = ViewFinder.byId(v, R.id.callInterstitialDial);
        dialButtonName = ViewFinder.byId(v, R.id.callInterstitialDialName);

        dial.setOnClickListener(new TrackableClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkPermissionsAndDial();
            }
        }, this, "dial_number"));

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // placeholder number
        phone = "0123456789";
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Arguments must hold the chat UUID, as getIntent puts it there; the loader and the API
        // request both use it.
        String chatUuid = getArguments().getString(CHAT_UUID);
        membershipsLoader = Loaders.make().chatWithMemberships(chatUuid, new CallBack<ChatWithMemberships>() {
            @Override
            public void onDataLoaded(@Nullable ChatWithMemberships data) {
                // A null result is ignored, so the views keep whatever they showed before.
                if (data != null) {
                    updateViews(data.getMemberships());
                }
            }
        }, null);
        membershipsLoader.start();
        API.v2().chat().getChatMemberships(chatUuid, null, this);
    }

    @Override
    public void onDetach() {
        if (membershipsLoader != null) {
            // Unregisters the loader started in onAttach; the null check covers a detach without a
            // completed attach.
            membershipsLoader.unregister();
        }
        super.onDetach();
    }

    private void updateViews(@NonNull List<ChatMembership> memberships) {
        // Stops at the first member who is not the current user; if every membership belongs to
        // the current user, no view is changed.
        for (ChatMembership membership : memberships) {
            RelatedUser user = membership.getUser();
            if (user.getId() != UserUtils.getUserId()) {
                ViewUtils.setUserPic(recipientAvatar, user.getInitials(), ResUtil.getColor(R.color.koala), false, false, R.style.Avatar_CallInterstitial);
                recipientName.setText(user.getName());
                // The call_name string gets the user's name as its format argument.
                dialButtonName.setText(ResUtil.getString(R.string.call_name, user.getName()));
                break;
            }
        }
    }

    private void checkPermissionsAndDial() {
        // Calls only when the permission manager reports CALL_PHONE as enabled; otherwise this
        // method itself does nothing more.
        if (PermissionManager.getInstance().isPermissionEnabled(this, PermissionManager.PermissionReq.CALL_PHONE)) {
            call(phone);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            // call phone permission request
            case 5:
                // The permission events are fired whether or not the request was granted.
                RemindEventHelper.firePermissionResultEvents(permissions, grantResults);
                if (PermissionManager.getInstance().allPermissionsGranted(permissions, grantResults)) {
                    call(phone);
                } else {
                    // ACTION_DIAL only opens the dialer with the number filled in, so it works
                    // without the call permission.
                    dial(phone);
                }
                break;

            default:
                break;
        }
    }

    private void dial(String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        // With the number set in onResume the data becomes "tel:0123456789".
        intent.setData(Uri.parse("tel:" + phone));
        // Wrapped in a chooser titled with the dialer_selector_header string, so the user picks
        // which app handles it.
        startActivity(Intent.createChooser(intent, ResUtil.getString(R.string.dialer_selector_header)));
    }

    private void call(String phone) {
        Intent intent = new Intent(Intent.ACTION_CALL);
        // ACTION_CALL places the call at once and needs the CALL_PHONE permission.
        intent.setData(Uri.parse("tel:" + phone));
        startActivity(Intent.createChooser(intent, ResUtil.getString(R.string.dialer_selector_header)));
    }
}
