/*
 * Shows message settings on behalf of a presenter. Taps on the office hours and two-way rows go to
 * the presenter, which calls back through the viewer methods here. Those methods refresh the
 * switch, the labels and the button text, or ask the hosting activity to open the matching screen.
 * The host is held as a MessageOptionsListener from attach until detach. The office hours switch
 * forwards only changes the user made by pressing it, so state set from code does not loop back
 * into the presenter.
 */
package com.garvonix.features.settings;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.garvonix.R;
import com.garvonix.android.views.EnhancedTextView;
import com.garvonix.features.mvp.BaseMvpFragment;
import com.garvonix.repos.OfficeHoursRepoImpl;
import com.garvonix.resources.ResourcesWrapper;
import com.garvonix.ui.TrackableClickListener;
import com.garvonix.ui.TrackableOnCheckedChangeListener;
import com.garvonix.ui.listeners.MessageOptionsListener;
import com.garvonix.utils.ViewFinder;

import java.util.Map;

public class MessageSettingsFragment extends BaseMvpFragment<MessageSettingsPresenter>
        implements CompoundButton.OnCheckedChangeListener, MessageSettingsViewer {

    public static final String TAG = "ChatSettingsFragment";

    private MessageOptionsListener listener;

    private CompoundButton officeHoursSwitch;
    private RelativeLayout officeHoursButton;
    private EnhancedTextView twoWayButton;
    private EnhancedTextView timeTextView;
    private EnhancedTextView daysTextView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException when the host activity does not implement
        // MessageOptionsListener.
        listener = (MessageOptionsListener) context;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // isPressed filters out setChecked calls made from code; only a toggle the user touched
        // reaches the presenter, which then saves the new office hours.
        if (buttonView.getId() == R.id.switch_office_hours && buttonView.isPressed()) {
            presenter.onOfficeHoursCheckChanged(isChecked);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_message_settings, container, false);
        officeHoursButton = ViewFinder.byId(root, R.id.office_hours_dialog_button);
        officeHoursButton.setOnClickListener(
                new TrackableClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                presenter.onOfficeHoursButtonClicked();
                            }
                        },
                        this,
                        "office_hours_detail"
                )
        );
        officeHoursSwitch = ViewFinder.byId(root, R.id.switch_office_hours);
        timeTextView = ViewFinder.byId(root, R.id.time);
        daysTextView = ViewFinder.byId(root, R.id.days);

        twoWayButton = ViewFinder.byId(root, R.id.two_way_button);
        twoWayButton.setOnClickListener(
                new TrackableClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                presenter.onTwoWayMessageSettingsClicked();
                            }
                        },
                        this,
                        "two_way_settings_button"
                )
        );

        officeHoursSwitch.setOnCheckedChangeListener(
                new TrackableOnCheckedChangeListener<>(this, "toggle_office_hours")
                .setStateNames("on", "off")
        );

        // Both office hours sections are hidden when the view is built, and no method in this
        // class shows them again.
        ViewFinder.byId(root, R.id.office_hours_layout).setVisibility(View.GONE);
        ViewFinder.byId(root, R.id.office_hours_hint_text).setVisibility(View.GONE);

        return root;
    }

    @Override
    public void onDetach() {
        // Cleared so callbacks that arrive after detach do not reach the old activity;
        // showOfficeHoursChooser checks for this null.
        listener = null;
        super.onDetach();
    }

    @Override
    public void setOfficeHoursButtonEnabled(boolean isActive) {
        officeHoursSwitch.setEnabled(isActive);
    }

    @Override
    public void setOfficeHoursChecked(boolean isChecked) {
        // Returns early when the fragment is not in a state where UI changes are allowed, leaving
        // the switch as it was.
        if (!isTransactionSafe()) {
            return;
        }

        // The listener is removed while the state is set, so the change is neither tracked nor
        // passed to onCheckedChanged; a fresh tracking listener is then put back.
        officeHoursSwitch.setOnCheckedChangeListener(null);
        officeHoursSwitch.setChecked(isChecked);
        officeHoursSwitch.setOnCheckedChangeListener(
                new TrackableOnCheckedChangeListener<>(this, "toggle_office_hours")
                        .setStateNames("on", "off")
        );

        // The details row with the time and the days is visible only while office hours are on.
        officeHoursButton.setVisibility(isChecked ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setTwoWayMessagingButtonText(boolean twoWay) {
        if (twoWay) {
            twoWayButton.setText(ResourcesWrapper.get().getString(R.string._2_way_conversations));
        } else {
            twoWayButton.setText(ResourcesWrapper.get().getString(R.string._1_way_announcements));
        }
    }

    @Override
    public void showOfficeHoursChooser() {
        if (listener != null) {
            listener.onOfficeHoursButtonClicked();
        }
    }

    @Override
    public void showTwoWayMessageSettings() {
        listener.onTwoWaySettingsClicked();
    }

    @Override
    public void updateOfficeHoursButtonText(String text, String days) {
        timeTextView.setText(text);
        daysTextView.setText(days);
    }

    @Override
    public MessageSettingsPresenter createPresenter() {
        // Each fragment builds its own presenter with a new office hours repository.
        return new MessageSettingsPresenter(new OfficeHoursRepoImpl());
    }

    @Override
    public String getScreenName(Map<String, Object> referrer) {
        return "chat_settings";
    }
}
