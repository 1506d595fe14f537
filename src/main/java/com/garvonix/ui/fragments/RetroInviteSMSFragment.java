/*
 * Shows how to subscribe to a group by SMS. It displays a number and an "@name" code for a group
 * loaded by id, offers tooltips on each field's right drawable, and has a button that leads to
 * email instructions. onAttach takes the listener from the host activity, and onDetach clears it.
 * onCreateView wires the views and then starts SingleGroupLoader. The loader's onPostExecute
 * stores selectedGroup and fills in both fields. The single tooltip field holds whichever popup
 * was shown last, and onDestroyView dismisses it.
 */
package com.garvonix.ui.fragments;

import android.app.Activity;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvonix.R;
import com.garvonix.TeacherApp;
import com.garvonix.android.views.EnhancedTextView;
import com.garvonix.loaders.SingleGroupLoader;
import com.garvonix.model.Group;
import com.garvonix.ui.TooltipPopup;
import com.garvonix.ui.TrackableClickListener;
import com.garvonix.ui.adapters.ViewFinder;
import com.garvonix.utils.Crash;
import com.garvonix.utils.ResUtil;

import java.util.Map;

public class RetroInviteSMSFragment extends BaseFragment
    implements View.OnClickListener, EnhancedTextView.OnDrawableClick {
  public static final String TAG = "RetroInviteSMSFragment";
  public static final String GROUP_ID = "group_id";
  private OnButtonClickedListener listener;
  private Group selectedGroup;
  private TooltipPopup tooltip;

  /**
   * When the activity does not implement OnButtonClickedListener, the exception is logged and
   * listener stays null, so the email button does nothing.
   */
  @Override public void onAttach(final Activity activity) {
    super.onAttach(activity);
    try {
      listener = (OnButtonClickedListener) activity;
    } catch(ClassCastException cce) {
      Crash.logException(cce);
    }
  }

  @Override public String getScreenName(final Map<String, Object> metadata) {
    return "join_instructions";
  }

  /**
   * Clearing the listener drops the reference to the detached activity; onClick checks for null
   * before using it.
   */
  @Override public void onDetach() {
    super.onDetach();
    listener = null;
  }

  /**
   * The email request is forwarded only once both the listener and the loaded group exist, so taps
   * made before the loader finishes are ignored.
   */
  @Override public void onClick(final View v) {
    switch (v.getId()) {
      case R.id.how_to_join_via_email_button:
        if (listener != null && selectedGroup != null) {
          listener.showHowToJoinViaEmail(selectedGroup.getId());
        }
        break;
    }
  }

  public interface OnButtonClickedListener {
    void showHowToJoinViaEmail(long klassId);
  }

  /**
   * The id is stored in the arguments and read back in onCreateView to seed the loader.
   */
  public static RetroInviteSMSFragment newInstance(final Long klassId) {
    RetroInviteSMSFragment fragment = new RetroInviteSMSFragment();
    Bundle arguments = new Bundle();
    arguments.putLong(GROUP_ID, klassId);
    fragment.setArguments(arguments);
    return fragment;
  }

  @Override public View onCreateView(LayoutInflater inflater,
                                     @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    final View view = inflater.inflate(R.layout.fragment_retro_invite_sms, container, false);

    TextView sms_instructions_header
        = ViewFinder.byId(view, R.id.sms_instructions_header);
    sms_instructions_header.setText(R.string.to_subscribe_via_sms);
    sms_instructions_header.setTextColor(
        ResUtil.getColor(R.color.shamrock));
    TextView with_the_message = ViewFinder.byId(view, R.id.with_the_message);
    with_the_message.setText(R.string.text_this_message);

    final EnhancedTextView inviteNumber = ViewFinder.byId(view, R.id.view_invite_number);
    inviteNumber.setOnDrawableClickListener(this);
    final EnhancedTextView inviteCode = ViewFinder.byId(view, R.id.view_invite_code);
    inviteCode.setOnDrawableClickListener(this);

    // The button's click is routed through TrackableClickListener, which is given this fragment as
    // both arguments and the label "email_instructions".
    ViewFinder.byId(view, R.id.how_to_join_via_email_button)
        .setOnClickListener(new TrackableClickListener(this, this, "email_instructions"));

    // The group is looked up by the id from the arguments through the application's content
    // resolver; the result comes back in onPostExecute after execute.
    SingleGroupLoader loader = new SingleGroupLoader(getArguments().getLong(GROUP_ID),
        TeacherApp.getInstance().getContentResolver()) {
      @Override protected void onPostExecute(@Nullable final Group group) {
        // The result may arrive after the fragment can no longer safely change its UI, so it is
        // dropped in that case.
        if (!isTransactionSafe()) {
          return;
        }
        if (group != null) {
          selectedGroup = group;
          // The call chain throws NullPointerException if the subscribe info, its number or the
          // pretty form is missing. Because the throw happens before the code text is set, both
          // fields then stay unfilled. The catch block logs the group id and which link in the
          // chain was null; for example, subscribe info present with no number logs the "Twillo"
          // line.
          try {
            final String inviteNumberText = group.getSubscribeInfo()
                    .getTwilioNumber().getPretty();
            inviteNumber.setText(inviteNumberText);
            // The code is the group name prefixed with "@"; a group named "bio101" shows
            // "@bio101".
            inviteCode.setText(String.format("@%s", group.getName()));
          }
          catch (NullPointerException npe) {
            Crash.log("Group ID = " + group.getId());
            if (group.getSubscribeInfo() != null) {
              if (group.getSubscribeInfo().getTwilioNumber() == null) {
                Crash.log("Null SubscriberInfo Twillo  ");
              }
              if (group.getSubscribeInfo().getEmail() != null) {
                Crash.log("Group SubscriberInfo Email ");
              }
            }
            else {
              Crash.log("Null Group SubscriberInfo");
            }
            Crash.logException(npe);
          }
        }
      }
    };
    loader.execute();
    return view;
  }

  /**
   * Dismisses the last tooltip shown so it does not outlive the fragment's views.
   */
  @Override public void onDestroyView() {
    super.onDestroyView();
    if (tooltip != null) {
      tooltip.dismiss();
    }
  }

  @Override public void onLeftDrawableClick(final EnhancedTextView view) {
    // do nothing
  }

  /**
   * Both branches dismiss the current tooltip before replacing it, and both anchor the new one to
   * the tapped view's right drawable within the fragment's bounds; only the text resource differs.
   * className is empty until the group loads. Any other view id shows nothing.
   */
  @Override public void onRightDrawableClick(final EnhancedTextView view) {
    String className = (selectedGroup == null) ? "" : selectedGroup.getClassName();
    switch (view.getId()) {
      case R.id.view_invite_number:
        if (tooltip != null) {
          tooltip.dismiss();
        }
        tooltip = new TooltipPopup.Builder(getActivity()).setText(
            ResUtil.getString(R.string.view_instructions_number_tooltip, className))
            .setWindowBounds(getView())
            .build();
        tooltip.show(view, view.getRightDrawableBounds());
        break;
      case R.id.view_invite_code:
        if (tooltip != null) {
          tooltip.dismiss();
        }
        tooltip = new TooltipPopup.Builder(getActivity()).setText(
            ResUtil.getString(R.string.view_instructions_class_code_tooltip, className))
            .setWindowBounds(getView())
            .build();
        tooltip.show(view, view.getRightDrawableBounds());
    }
  }

}
