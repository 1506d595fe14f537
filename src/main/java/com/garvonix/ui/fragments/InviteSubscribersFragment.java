/*
 * Shows a group's join link with share and copy actions, plus explanatory tooltips. The group id
 * travels through the fragment arguments to onCreateView, which wires the listeners and then loads
 * the group asynchronously through GroupRepoImpl. The load callback stores selectedGroup, fills in
 * the link text and may show a one-time tooltip over the share button. The click handlers read
 * selectedGroup and the link text. Both tooltip paths share the single tooltipPopup field, which
 * onDestroyView dismisses.
 */
package com.garvonix.ui.fragments;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garvonix.R;
import com.garvonix.android.views.EnhancedTextView;
import com.garvonix.models.Group;
import com.garvonix.repos.GroupRepoImpl;
import com.garvonix.ui.TooltipPopup;
import com.garvonix.ui.adapters.ViewFinder;
import com.garvonix.utils.IntentUtils;
import com.garvonix.utils.ResUtil;
import com.garvonix.utils.SharedPrefUtils;
import com.garvonix.utils.SystemUtils;

import java.util.Map;

public class InviteSubscribersFragment extends BaseFragment implements View.OnClickListener, EnhancedTextView.OnDrawableClick {
  public static final String TAG = "InviteSubscribersFragment";
  private static final String GROUP_ID = "group_id";
  private EnhancedTextView linkView;
  private View shareButton;
  private Group selectedGroup;
  private TooltipPopup tooltipPopup;

  /**
   * The id is kept in the arguments Bundle, so onCreateView can read it back with getArguments
   * even after the system recreates the fragment.
   */
  public static InviteSubscribersFragment newInstance(final Long groupId) {
    InviteSubscribersFragment fragment = new InviteSubscribersFragment();
    Bundle arguments = new Bundle();
    arguments.putLong(GROUP_ID, groupId);
    fragment.setArguments(arguments);
    return fragment;
  }

  @Override public View onCreateView(
      LayoutInflater inflater,
      ViewGroup container,
      Bundle savedInstanceState
  ) {
    final View view = inflater.inflate(R.layout.fragment_send_invitations, container, false);
    linkView = ViewFinder.byId(view, R.id.send_invite_link);
    linkView.setOnDrawableClickListener(this);

    shareButton = view.findViewById(R.id.send_invite_share);
    shareButton.setOnClickListener(this);
    view.findViewById(R.id.send_invite_copy).setOnClickListener(this);

    // The lookup result arrives in a callback, so the views and fields may already be stale; the
    // callback returns early whenever isTransactionSafe reports false.
    new GroupRepoImpl().getGroupById(getArguments().getLong(GROUP_ID), group -> {
        if (!isTransactionSafe()) {
          return;
        }
        // selectedGroup is assigned even when the lookup returns null, so the share handler may
        // receive null.
        selectedGroup = group;
        if (linkView != null && group != null) {
          linkView.setText(group.getJoinUrl());
        }

        // The flag defaults to true, so the share tooltip appears on the first load; it is then
        // stored as false, and it stays hidden while that stored value remains.
        final boolean shouldShowToolTip = SharedPrefUtils.PERSISTENT_PREFS.getBoolean(
            "show_send_invite_tooltip", true);

        if (shouldShowToolTip && shareButton != null) {
          tooltipPopup = new TooltipPopup.Builder(getActivity()).setText(R.string.invite_share_button_tooltip)
              .setDirection(TooltipPopup.Direction.TOP)
              .setDurationShown(5000)
              .setBackgroundColor(ResUtil.getColor(R.color.shamrock))
              .setWindowBoundsFromDisplayFrame(shareButton)
              .build();
          tooltipPopup.show(shareButton);
          SharedPrefUtils.PERSISTENT_PREFS.putBoolean("show_send_invite_tooltip", false);
        }
    });

    return view;
  }

  /**
   * The popup is dismissed before super.onDestroyView, so it does not stay on screen after the
   * fragment's views are torn down.
   */
  @Override public void onDestroyView() {
    if(tooltipPopup != null) {
      tooltipPopup.dismiss();
    }
    super.onDestroyView();
  }

  /**
   * Share passes selectedGroup, which is null until the load callback has run. Copy takes whatever
   * text linkView currently shows.
   */
  @Override public void onClick(final View v) {
    switch (v.getId()) {
      case R.id.send_invite_share:
        IntentUtils.inviteSubscribers(getActivity(), selectedGroup);
        break;
      case R.id.send_invite_copy:
        SystemUtils.copyToClipboard(linkView.getText());
        generalAlert(ResUtil.getString(R.string.link_copied));
        break;
    }
  }

  @Override public String getScreenName(final Map<String, Object> metadata) {
    return "invite_subscribers";
  }

  @Override public void onLeftDrawableClick(final EnhancedTextView view) {
    // do nothing
  }

  /**
   * The previous popup is dismissed before the field is overwritten; otherwise it would stay
   * visible with no reference left to close it. className falls back to an empty string until the
   * group has loaded. The new popup is bounded by the fragment's root view and anchored to the
   * link's right drawable.
   */
  @Override public void onRightDrawableClick(final EnhancedTextView view) {
    if (tooltipPopup != null) {
      tooltipPopup.dismiss();
    }

    String className = (selectedGroup == null) ? "" : selectedGroup.getClassName();
    tooltipPopup = new TooltipPopup.Builder(getActivity()).setText(
        ResUtil.getString(R.string.send_invitations_link_tooltip, className))
        .setWindowBounds(getView())
        .build();
    tooltipPopup.show(view, view.getRightDrawableBounds());
  }
}
