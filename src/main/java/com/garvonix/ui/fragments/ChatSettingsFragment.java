/*
 * Shows the chat settings screen: an office-hours switch with a summary of its times and days, one
 * chat switch per class, and an allow-all button. The fragment is the viewer for a
 * ChatSettingsPresenter built in onCreate. onCreateView restores office hours from the stored user
 * data and asks the presenter for groups, and the presenter then calls back into the viewer
 * methods here. Switch and click events reach onCheckedChanged and onClick, which dispatch on view
 * id to the presenter or the API. The host activity must implement MessageOptionsListener.
 */
package com.garvonix.ui.fragments;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garvonix.R;
import com.garvonix.android.views.EnhancedTextView;
import com.garvonix.model.Availability;
import com.garvonix.model.Feature;
import com.garvonix.model.Group;
import com.garvonix.model.GroupSummary;
import com.garvonix.model.OfficeHours;
import com.garvonix.network.API;
import com.garvonix.ui.TrackableClickListener;
import com.garvonix.ui.TrackableOnCheckedChangeListener;
import com.garvonix.ui.adapters.ViewFinder;
import com.garvonix.ui.listeners.MessageOptionsListener;
import com.garvonix.ui.presenters.ChatSettingsPresenter;
import com.garvonix.ui.viewers.ChatSettingsViewer;
import com.garvonix.utils.DateUtils;
import com.garvonix.utils.ResUtil;
import com.garvonix.utils.UserUtils;
import com.garvonix.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@Deprecated
public class ChatSettingsFragment extends RestfulFragment
    implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, ChatSettingsViewer
{
  public final static String TAG = "ChatSettingsFragment";

  private LinearLayout classListLayout;
  private RelativeLayout officeHoursButton;
  private EnhancedTextView timeTextView;
  private EnhancedTextView daysTextView;
  private EnhancedTextView allowAllButton;

  /**
   * Created once in onCreate and kept across activity recreation because the fragment instance is
   * retained.
   */
  private ChatSettingsPresenter presenter;
  private MessageOptionsListener listener;

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // Keeps the fragment and its presenter across activity recreation, so onAttach re-binds the
    // listener to each new activity.
    setRetainInstance(true);

    presenter = new ChatSettingsPresenter(this);
  }


  @Override
  public void onAttach(Activity activity)
  {
    super.onAttach(activity);
    // Throws ClassCastException if the host activity does not implement MessageOptionsListener.
    listener = (MessageOptionsListener) activity;

    // With TWO_WAY_SETTING enabled this screen is not used, so the host activity is closed at
    // once.
    if (Feature.TWO_WAY_SETTING.isEnabled()) {
      activity.finish();
    }
  }

  @Override
  public void onDetach()
  {
    // Cleared so onOfficeHoursButtonClicked, which null-checks it, never calls into an activity
    // that is gone.
    listener = null;
    super.onDetach();
  }

  @Override
  public View onCreateView(
      LayoutInflater inflater,
      @Nullable
      ViewGroup container,
      @Nullable
      Bundle savedInstanceState)
  {
    setTitle(ResUtil.getString(R.string.settings_chat_title));

    View v = inflater.inflate(R.layout.fragment_chat_settings, container, false);

    classListLayout = (LinearLayout) ViewFinder.byId(v, R.id.class_list);

    officeHoursButton = (RelativeLayout) ViewFinder.byId(v, R.id.office_hours_dialog_button);
    officeHoursButton.setOnClickListener(new TrackableClickListener(this, this, "office_hours_detail"));

    // Kept local; later events from it are told apart only by its id in onCheckedChanged.
    CompoundButton switchButton = (CompoundButton) ViewFinder.byId(v, R.id.switch_office_hours);

    timeTextView = (EnhancedTextView) ViewFinder.byId(v, R.id.time);
    daysTextView = (EnhancedTextView) ViewFinder.byId(v, R.id.days);

    allowAllButton = (EnhancedTextView) ViewFinder.byId(v, R.id.allow_all_button);
    allowAllButton.setOnClickListener(new TrackableClickListener(this, this, "toggle_allow_all_classes"));

    // Defaults to off with the detail row hidden; it is switched on below only when stored office
    // hours hold at least one availability.
    switchButton.setChecked(false);
    officeHoursButton.setVisibility(View.GONE);

    OfficeHours existingOfficeHours = UserUtils.getUserOfficeHours();
    if (existingOfficeHours != null) {
      List<Availability> availabilities = existingOfficeHours.getAvailable();
      if (availabilities != null && availabilities.size() > 0) {
        switchButton.setChecked(true);
        officeHoursButton.setVisibility(View.VISIBLE);

        presenter.officeHoursRestored(availabilities);
      }
    }

    // Attached only after the restoring setChecked(true), so restoring does not run
    // onCheckedChanged and patch default office hours to the server.
    switchButton.setOnCheckedChangeListener(new TrackableOnCheckedChangeListener<CompoundButton>(this, "toggle_office_hours").setStateNames("on", "off"));

    // Runs last, after every view field is bound, since group results are drawn into
    // classListLayout and allowAllButton.
    presenter.initialGroupsLoad();
    return v;
  }

  @Override
  public void updateOfficeHoursButton(List<Availability> availabilities)
  {
    // Expects a non-empty list; the time range comes from the first entry only, so every day is
    // shown with that entry's start and end.
    String startTime = DateUtils.getTimeOfDay(availabilities.get(0).getStartTime());
    String endTime = DateUtils.getTimeOfDay(availabilities.get(0).getEndTime());
    timeTextView.setText(ResUtil.getString(R.string.time_start_to_end, startTime, endTime));

    String[] weekdays = DateUtils.getWeekdayShortNames();
    ArrayList<String> daysAvailable = new ArrayList<String>();
    for (Availability availableDay : availabilities) {
      // getDay() indexes the short weekday names, so entries for days 1 and 3 show weekdays[1] and
      // weekdays[3] joined by a comma.
      daysAvailable.add(weekdays[availableDay.getDay()]);
    }
    daysTextView.setText(TextUtils.join(", ", daysAvailable));
  }

  @Override
  public void redrawGroupsList(List<Group> groups, boolean allowChatForAllEnabled)
  {
    // Bail out if we were closed out from under this call
    Context context = getActivity();
    if (context == null || classListLayout == null) {
      return;
    }

    // The loop below reads the child at every position up to groups.size(), so this call must
    // leave at least that many rows.
    ViewUtils.modifyViewGroupChildCount(context, classListLayout, groups.size(), R.layout.list_row_chat_settings);

    for (int groupPosition = 0; groupPosition < groups.size(); groupPosition++) {
      Group group = groups.get(groupPosition);
      View listRow = classListLayout.getChildAt(groupPosition);

      EnhancedTextView className = (EnhancedTextView) ViewFinder.byId(listRow, R.id.class_name);
      className.setText(group.getClassName());

      CompoundButton classChatSwitch = (CompoundButton) ViewFinder.byId(listRow, R.id.switch_button);

      // Read back in onCheckedChanged so the presenter knows which group and which row changed.
      classChatSwitch.setTag(R.id.group_id, group.getId());
      classChatSwitch.setTag(R.id.position, groupPosition);

      // Setting the state runs onCheckedChanged, so remove the listener while setting it and attach
      // the real listener afterwards.
      classChatSwitch.setOnCheckedChangeListener(null);
      classChatSwitch.setChecked(group.isSubscriberInitiatedChatsPrimitive());

      classChatSwitch
          .setOnCheckedChangeListener(new TrackableOnCheckedChangeListener.Builder<CompoundButton>(this, "toggle_allow_class")
              .putMetadata("group_id", group.getId())
              .build()
              .setStateNames("on", "off"));

      SimpleDraweeView classIcon = (SimpleDraweeView) ViewFinder.byId(listRow, R.id.class_icon);
      GroupSummary.AvatarInfo groupAvatar = group.getGroupAvatar();
      if (groupAvatar != null) {
        classIcon.setImageURI(groupAvatar.getFileUrl());
      } else {
        // The Uri cast picks the Uri overload and clears any icon a row showed before.
        classIcon.setImageURI((Uri) null);
      }
    }

    allowAllButton.setEnabled(allowChatForAllEnabled);
  }

  @Override
  public String getScreenName(Map<String, Object> metadata)
  {
    return "chat_settings";
  }

  @Override
  public void onCheckedChanged(CompoundButton button, boolean isChecked)
  {
    // The office-hours switch and every class row switch come here; all row switches share the id
    // switch_button, so they are told apart by their tags.
    switch (button.getId()) {
      case R.id.switch_office_hours: {
        OfficeHours office_hours;
        if (isChecked) {
          // Turn on office hours
          officeHoursButton.setVisibility(View.VISIBLE);
          // Turning on always starts from the default office hours, not from earlier stored ones.
          office_hours = OfficeHours.getDefaultOfficeHours();

          presenter.officeHoursOn(office_hours.getAvailable());

        } else {
          // Turn off office hours
          officeHoursButton.setVisibility(View.GONE);
          // Off is sent as an empty availability list, which onCreateView also reads as off.
          office_hours = new OfficeHours();
          office_hours.setAvailable(new ArrayList<Availability>());
        }

        // Runs in both branches, with this fragment passed as the request's last argument.
        API.v2().user().patchOfficeHours(UserUtils.getUserId(), office_hours, null, this);
        break;
      }

      case R.id.switch_button: {
        // Blocks further taps until the presenter calls updateSwitchState or
        // revertSwitchStateDueNetworkFailure, both of which make it clickable again.
        button.setClickable(false);

        presenter.switchButtonClicked((Long) button.getTag(R.id.group_id), (Integer) button.getTag(R.id.position), isChecked);

        break;
      }
    }
  }

  @Override
  public void updateSwitchState(int groupPosition, boolean enableAllButton)
  {
    if (isTransactionSafe()) {
      classListLayout
          .getChildAt(groupPosition)
          .findViewById(R.id.switch_button)
          .setClickable(true);

      allowAllButton.setEnabled(enableAllButton);
    }
  }

  @Override
  public void revertSwitchStateDueNetworkFailure(int groupPosition)
  {
    if (isTransactionSafe()) {
      CompoundButton enableClassChat = (CompoundButton) ViewFinder.byId(classListLayout
          .getChildAt(groupPosition), R.id.switch_button);

      // Flip the switch back without triggering onCheckedChanged.
      enableClassChat.setOnCheckedChangeListener(null);
      // Negating the current value restores the state the row had before the user's toggle.
      enableClassChat.setChecked(!enableClassChat.isChecked());
      enableClassChat.setOnCheckedChangeListener(new TrackableOnCheckedChangeListener.Builder<CompoundButton>(this, "group_toggle").build());
      enableClassChat.setClickable(true);
    }
  }

  @Override
  public void onClick(View v)
  {
    switch (v.getId()) {
      case R.id.office_hours_dialog_button: {
        // The presenter handles the tap; forwarding to the activity happens in
        // onOfficeHoursButtonClicked below.
        presenter.onOfficeHoursButtonClicked();

        break;
      }

      case R.id.allow_all_button: {
        presenter.enableChatForAll();

        break;
      }
    }
  }

  @Override
  public void onOfficeHoursButtonClicked()
  {
    // Forwards to the host activity, and does nothing once the fragment is detached.
    if (listener != null) {
      listener.onOfficeHoursButtonClicked();
    }
  }
}
