/*
 * Lets the user RSVP to an activity, add a note, and finish, optionally going on to payment. The
 * presenter is built from the activity uuid and attendance in the arguments and fills the screen
 * through RmdActivityRsvpViewer: action bar, hero image, title with a clickable reply, subtitle,
 * requester name and note hint. Edits to the note, taps on the reply and on the complete button
 * are sent to the presenter. A tap on the reply can lead to a bottom sheet that maps each choice
 * to "yes", "maybe" or "no". finishRsvp ends the flow by optionally starting payment, then
 * finishing the host activity with RESULT_OK.
 */
package com.garvonix.ui.fragments;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.appcompat.app.ActionBar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cocosw.bottomsheet.BottomSheet;
import com.garvonix.R;
import com.garvonix.android.views.EnhancedEditText;
import com.garvonix.model.RmdActivity;
import com.garvonix.network.RemindRequestException;
import com.garvonix.ui.activities.PaymentActivity;
import com.garvonix.ui.presenters.RmdActivityRsvpPresenter;
import com.garvonix.ui.viewers.RmdActivityRsvpViewer;
import com.garvonix.utils.SimpleTextWatcher;
import com.garvonix.utils.SpannableUtils;
import com.garvonix.utils.ViewFinder;

import java.util.Map;

/**
 * Fragment for rmd activity rsvp
 */
public class RmdActivityRsvpFragment extends BaseMvpFragment<RmdActivityRsvpPresenter> implements RmdActivityRsvpViewer {

    /**
     * Bundle keys written by newInstance and read by createPresenter.
     */
    private static final String RMD_ACTIVITY_UUID = "rmd_activity_uuid";
    private static final String RMD_ACTIVITY_ATTENDANCE = "rmd_activity_attendance";

    private ImageView heroImageView;
    private EnhancedEditText noteEntryView;
    private TextView titleView;
    private TextView subtitleView;
    private TextView requesterName;

    public static RmdActivityRsvpFragment newInstance(String activityUuid, String activityAttendance) {
        final Bundle args = new Bundle();
        args.putString(RMD_ACTIVITY_UUID, activityUuid);
        args.putString(RMD_ACTIVITY_ATTENDANCE, activityAttendance);

        final RmdActivityRsvpFragment rmdActivityRsvpFragment = new RmdActivityRsvpFragment();
        rmdActivityRsvpFragment.setArguments(args);
        return rmdActivityRsvpFragment;
    }

    @Override
    protected RmdActivityRsvpPresenter createPresenter() {
        final Bundle args = getArguments();
        // getString returns null for a missing key, so either value can reach the presenter as
        // null.
        final String activityUuid = args.getString(RMD_ACTIVITY_UUID);
        final String attendance = args.getString(RMD_ACTIVITY_ATTENDANCE);
        return new RmdActivityRsvpPresenter(activityUuid, attendance);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View fragment = inflater.inflate(R.layout.fragment_rmd_activity_rsvp, container, false);

        heroImageView = (ImageView) ViewFinder.byId(fragment, R.id.rsvp_top_image);
        titleView = (TextView) ViewFinder.byId(fragment, R.id.rsvp_title);
        subtitleView = (TextView) ViewFinder.byId(fragment, R.id.rsvp_subtitle);
        noteEntryView = (EnhancedEditText) ViewFinder.byId(fragment, R.id.rsvp_note);
        requesterName = (TextView) ViewFinder.byId(fragment, R.id.rsvp_requester_name);

        // The complete button only forwards the tap; the presenter decides when finishRsvp is
        // called.
        View completeButton = ViewFinder.byId(fragment, R.id.rsvp_complete);

        completeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onCompleteClicked();
            }
        });

        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Attached here, after onCreateView has set noteEntryView; each change sends the whole
        // current note text to the presenter.
        noteEntryView.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onChanged(@NonNull String s) {
                presenter.onNoteChanged(s);
            }
        });
    }

    @Override
    public String getScreenName(Map<String, Object> args) {
        return "activity_rsvp";
    }

    @Override
    public void updateActionBar(String title, int actionBarGlyph) {
        // The glyph is set only when an action bar exists; the title is set either way.
        ActionBar actionBar = getActionBarActivity().getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(actionBarGlyph);
        }
        setTitle(title);
    }

    @Override
    public void updateHeroImage(Drawable heroImage) {
        heroImageView.setImageDrawable(heroImage);
    }

    @Override
    public void updateTitle(String title, String reply) {
        // The full title is set first, then SpannableUtils is given the reply text and a listener
        // that sends the tap to presenter.onAttendanceClicked().
        titleView.setText(title);
        SpannableUtils.setClickableLinkSpan(
                titleView, reply, R.style.LinkSpan_Blue_Semibold, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        presenter.onAttendanceClicked();
                    }
                }
        );
    }

    @Override
    public void updateSubtitle(CharSequence subtitle, String name, boolean show) {
        subtitleView.setText(subtitle);
        requesterName.setText(name);

        // Subtitle and requester name are always shown or hidden together; their text is set even
        // when hidden.
        subtitleView.setVisibility(show ? View.VISIBLE : View.GONE);
        requesterName.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void updateNoteHint(String hint) {
        noteEntryView.setHint(hint);
    }

    @Override
    public void showRsvpChangeOptions() {
        // The sheet is built on the current activity, so it expects the fragment to be attached.
        final BottomSheet menu = new BottomSheet.Builder(getActivity(), R.style.RemindBottomSheet)
                .sheet(R.menu.rsvp_options_bottomsheet)
                .listener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Each option sends a fixed attendance value: going is "yes", maybe is
                        // "maybe", not going is "no".
                        switch (which) {
                            case R.id.rsvp_going:
                                presenter.onAttendanceReselected("yes");
                                break;
                            case R.id.rsvp_maybe:
                                presenter.onAttendanceReselected("maybe");
                                break;
                            case R.id.rsvp_not_going:
                                presenter.onAttendanceReselected("no");
                                break;
                        }
                        // The sheet closes after any choice.
                        dialog.dismiss();
                    }
                }).build();
        menu.show();
    }

    @Override
    public void showNetworkError(RemindRequestException error) {
        // Network errors are passed to onResponseFail.
        onResponseFail(error);
    }

    @Override
    public void finishRsvp(RmdActivity rmdActivity, boolean launchPayment) {
        // If isTransactionSafe() is false, nothing happens and the RSVP screen stays open.
        if (isTransactionSafe()) {
            final FragmentActivity activity = getActivity();
            // Payment is started before this activity finishes, so the payment screen follows the
            // RSVP screen.
            if (launchPayment) {
                final Intent intent = PaymentActivity.newIntent(rmdActivity);
                startActivity(intent);
            }
            // RESULT_OK is sent to whatever started this activity, whether or not payment was
            // launched.
            activity.setResult (Activity.RESULT_OK);
            activity.finish();
        }
    }
}
