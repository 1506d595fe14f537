/*
 * Shows message settings: an office hours switch, a button that shows the office hours time and
 * days, and a button for two-way messaging settings. User input goes to MessageSettingsPresenter,
 * which pushes state back through the viewer methods. Requests to open other screens go to the
 * host activity, which must implement MessageOptionsListener; it is stored in onAttach and cleared
 * in onDetach. The switch listener is removed while the checked state is set from code, so only
 * the user's own presses reach the presenter.
 */
package com.garvonix.ui.fragments;

import android.app.Activity;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import com.garvonix.R;
import com.garvonix.android.views.EnhancedTextView;
import com.garvonix.ui.TrackableClickListener;
import com.garvonix.ui.TrackableOnCheckedChangeListener;
import com.garvonix.ui.listeners.MessageOptionsListener;
import com.garvonix.ui.presenters.MessageSettingsPresenter;
import com.garvonix.ui.viewers.MessageSettingsViewer;
import com.garvonix.utils.ResUtil;
import com.garvonix.utils.ViewFinder;

import java.util.Map;

public class MessageSettingsFragment extends BaseMvpFragment<MessageSettingsPresenter> implements CompoundButton.OnCheckedChangeListener, MessageSettingsViewer {

    public static final String TAG = "ChatSettingsFragment";

    /**
     * Host activity cast in onAttach; it is null before attach and after detach.
     */
    private MessageOptionsListener listener;

    private RelativeLayout officeHoursButton;
    private CompoundButton officeHoursSwitch;
    private EnhancedTextView timeTextView;
    private EnhancedTextView daysTextView;

    private EnhancedTextView twoWayButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected MessageSettingsPresenter createPresenter() {
        return new MessageSettingsPresenter();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if the host activity does not implement
        // MessageOptionsListener.
        listener = (MessageOptionsListener) activity;
    }

    @Override
    public void onDetach() {
        // Cleared so later view callbacks do not reach the detached activity;
        // showOfficeHoursChooser checks for this null.
        listener = null;
        super.onDetach();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_message_settings, container, false);
        officeHoursButton = (RelativeLayout) ViewFinder.byId(view, R.id.office_hours_dialog_button);
        officeHoursButton.setOnClickListener(new TrackableClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onOfficeHoursButtonClicked();
            }
        }, this, "office_hours_detail"));

        officeHoursSwitch = (CompoundButton) ViewFinder.byId(view, R.id.switch_office_hours);
        timeTextView = (EnhancedTextView) ViewFinder.byId(view, R.id.time);
        daysTextView = (EnhancedTextView) ViewFinder.byId(view, R.id.days);
        twoWayButton = (EnhancedTextView) ViewFinder.byId(view, R.id.two_way_button);

        twoWayButton.setOnClickListener(new TrackableClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onTwoWayMessageSettingsClicked();
            }
        }, this, "two_way_settings_button"));

        // The tracking listener is built around this fragment, which implements
        // OnCheckedChangeListener, and records the toggle as "on" or "off" under
        // "toggle_office_hours".
        officeHoursSwitch.setOnCheckedChangeListener(new TrackableOnCheckedChangeListener<>(this, "toggle_office_hours").setStateNames("on", "off"));

        return view;
    }

    @Override
    public String getScreenName(Map<String, Object> dimensions) {
        return "chat_settings";
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.switch_office_hours:
                // isPressed() separates user taps from programmatic changes, so the presenter
                // hears only about toggles the user made.
                if (buttonView.isPressed()) {
                    presenter.onOfficeHoursCheckChanged(isChecked);
                }
                break;
        }
    }

    @Override
    public void showOfficeHoursChooser() {
        if (listener != null) {
            listener.onOfficeHoursButtonClicked();
        }
    }

    @Override
    public void setOfficeHoursChecked(boolean checked) {
        // When isTransactionSafe() returns false, both the switch state and the button visibility
        // stay as they were.
        if (isTransactionSafe()) {
            // The listener is detached before setChecked and rebuilt afterwards with the same
            // label and state names, so this change from code does not fire onCheckedChanged.
            officeHoursSwitch.setOnCheckedChangeListener(null);
            officeHoursSwitch.setChecked(checked);
            officeHoursSwitch.setOnCheckedChangeListener(new TrackableOnCheckedChangeListener<>(this, "toggle_office_hours").setStateNames("on", "off"));

            // The time and days button is shown only while office hours are on; for example,
            // setOfficeHoursChecked(false) unchecks the switch and hides the button.
            officeHoursButton.setVisibility(checked ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void setOfficeHoursButtonEnabled(boolean enabled) {
        // Enables or disables the switch itself, not officeHoursButton.
        officeHoursSwitch.setEnabled(enabled);
    }

    @Override
    public void updateOfficeHoursButtonText(String time, String days) {
        timeTextView.setText(time);
        daysTextView.setText(days);
    }

    @Override
    public void setTwoWayMessagingButtonText(boolean isEnabled) {
        // true shows the two-way conversations label, and false shows the one-way announcements
        // label.
        if (isEnabled) {
            twoWayButton.setText(ResUtil.getString(R.string._2_way_conversations));
        } else {
            twoWayButton.setText(ResUtil.getString(R.string._1_way_announcements));
        }
    }

    @Override
    public void showTwoWayMessageSettings() {
        // Opening two-way settings is left to the host activity.
        listener.onTwoWaySettingsClicked();
    }
}
