/*
 * Shows the location, date and time step of activity creation as a passive view that forwards
 * clicks, typing and Next to its presenter and shows what the presenter sends back. Date and time
 * are picked in DatePickerFragment and TimePickerFragment dialogs that have this fragment as their
 * target. The fragment implements their listener interfaces, and onDateSet and onTimeSet pass the
 * chosen values to the presenter. When the presenter has complete details, they go to the hosting
 * activity, which acts as the coordinator, but only while the fragment is attached. Arguments
 * written in newInstance are read back in createPresenter.
 */
package com.garvonix.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.garvonix.R;
import com.garvonix.android.views.EnhancedEditText;
import com.garvonix.ui.presenters.RmdActivityCreationDetailsEntryPresenter;
import com.garvonix.ui.viewers.RmdActivityCreationDetailsEntryViewer;
import com.garvonix.utils.SimpleTextWatcher;
import com.garvonix.utils.ViewFinder;

import java.util.Date;
import java.util.Map;

public class RmdActivityCreationDetailsEntryFragment extends BaseMvpFragment<RmdActivityCreationDetailsEntryPresenter>
        implements DatePickerFragment.OnDateSetListener, TimePickerFragment.OnTimeSetListener, RmdActivityCreationDetailsEntryViewer{
    public static final String TOP_ICON = "top_icon";
    private static final String ACTIVITY_PREFILLED_LOCATION = "activity_prefilled_location";
    private static final String ACTIVITY_PREFILLED_START_AT = "activity_prefilled_start_at";
    private EnhancedEditText locationEntry;
    private TextView headerView;
    private TextView dateEntry;
    private TextView timeEntry;
    /**
     * Starts false, so Next stays hidden until the presenter calls updateNextButton(true).
     */
    private boolean nextButtonActive;

    @Nullable
private RmdCreationFragmentCoordinator fragmentCoordinator;

    /**
     * Detached during prefillLocation so that filling the field from code does not call
     * onLocationChanged.
     */
    private SimpleTextWatcher locationEntryWatcher = new SimpleTextWatcher() {
        @Override
        public void onChanged(@NonNull String s) {
            presenter.onLocationChanged(s);
        }
    };

    /**
     * deepLinkLocation may be null; deepLinkStartAt is stored as is and handed to the presenter
     * unchanged.
     */
    public static RmdActivityCreationDetailsEntryFragment newInstance(@DrawableRes int topIcon, @Nullable String deepLinkLocation, long deepLinkStartAt) {
        Bundle bundle = new Bundle();
        bundle.putInt(TOP_ICON, topIcon);
        bundle.putString(ACTIVITY_PREFILLED_LOCATION, deepLinkLocation);
        bundle.putLong(ACTIVITY_PREFILLED_START_AT, deepLinkStartAt);

        RmdActivityCreationDetailsEntryFragment rmdActivityCreationDetailsEntryFragment = new RmdActivityCreationDetailsEntryFragment();
        rmdActivityCreationDetailsEntryFragment.setArguments(bundle);

        return rmdActivityCreationDetailsEntryFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement RmdCreationFragmentCoordinator, or attaching throws
        // ClassCastException.
        fragmentCoordinator = (RmdCreationFragmentCoordinator) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        fragmentCoordinator = null;
    }

    @Override
    protected RmdActivityCreationDetailsEntryPresenter createPresenter() {
        int topIcon = getArguments().getInt(TOP_ICON);
        String location = getArguments().getString(ACTIVITY_PREFILLED_LOCATION);
        // getLong gives 0 when the key is absent, but newInstance always writes it.
        long startAt = getArguments().getLong(ACTIVITY_PREFILLED_START_AT);
        return new RmdActivityCreationDetailsEntryPresenter(topIcon, location, startAt);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.rmd_activity_creation_details_entry, container, false);

        locationEntry = ViewFinder.byId(view, R.id.rmd_activity_details_location_owned);
        headerView = ViewFinder.byId(view, R.id.rmd_activity_creation_header);
        dateEntry = ViewFinder.byId(view, R.id.rmd_activity_details_date_owned);
        timeEntry = ViewFinder.byId(view, R.id.rmd_activity_details_time);

        dateEntry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onDateClicked();
            }
        });

        timeEntry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onTimeClicked();
            }
        });

        // Next on the soft keyboard, or a hardware Enter press, moves the user on to the date
        // picker rather than submitting the form.
        locationEntry.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if ((actionId == EditorInfo.IME_ACTION_NEXT || (event != null && event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_ENTER))) {
                    presenter.onDateClicked();
                    handled = true;
                }
                return handled;
            }
        });

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);
        locationEntry.addTextChangedListener(locationEntryWatcher);
        // Keyboard is hidden because, apart from the location field, input comes from pickers.
        hideKeyboard();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.next_menu, menu);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Sets visibility rather than enabled state: Next appears only once the presenter marks
        // the details complete.
        menu.findItem(R.id.ai_next).setVisible(nextButtonActive);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handledClick = false;

        switch (item.getItemId()) {
            case R.id.ai_next:
                presenter.onNextClicked();
                handledClick = true;
                break;
            default:
                handledClick = super.onOptionsItemSelected(item);
                break;
        }

        return handledClick;
    }

    @Override
    public String getScreenName(Map<String, Object> metadata) {
        return "activity_creation_details_entry";
    }

    @Override
    public void updateActionBar(String title, int actionBarGlyph) {
        if (fragmentCoordinator != null) {
            fragmentCoordinator.updateActionBar(title, actionBarGlyph);
        }
    }

    @Override
    public void showDateSelector(long currentStartAt) {
        // Opening the dialog is a fragment transaction, so it runs only when isTransactionSafe()
        // allows it; otherwise the click is ignored.
        if(isTransactionSafe()) {
            DatePickerFragment datePickerFragment = DatePickerFragment.newInstance(currentStartAt);
            // Targeting this fragment lets the picker call back into onDateSet; request code 0 is
            // not checked anywhere else in this class.
            datePickerFragment.setTargetFragment(this, 0);
            datePickerFragment.show(getFragmentManager(), null);
        }
    }

    @Override
    public void showTimeSelector(long currentStartAt) {
        if(isTransactionSafe()) {
            TimePickerFragment timePickerFragment = TimePickerFragment.newInstance(currentStartAt);
            timePickerFragment.setTargetFragment(this, 0);
            // Shown without a tag, so repeated taps can stack more than one picker.
            timePickerFragment.show(getFragmentManager(), null);
        }
    }

    @Override
    public void updateNextButton(boolean nextButtonActive) {
        this.nextButtonActive = nextButtonActive;
        // Triggers onPrepareOptionsMenu, which reads the stored flag to show or hide Next.
        getActionBarActivity().supportInvalidateOptionsMenu();
    }

    @Override
    public void updateStartAtDate(CharSequence shortDate, String time) {
        dateEntry.setText(shortDate);
        timeEntry.setText(time);
    }

    @Override
    public void onDetailsFilled(String location, Date startAt) {
        // The completed location and start date go to the coordinator, which decides the next
        // step.
        if (fragmentCoordinator != null) {
            fragmentCoordinator.onRmdActivityDetailsSelected(location, startAt);
        }
    }

    @Override
    public void updateHeaderIcon(@DrawableRes int topIcon) {
        // A zero resource id for left, right and bottom means no drawable, so only the top icon
        // above the header text is set.
        headerView.setCompoundDrawablesWithIntrinsicBounds(0, topIcon, 0, 0);
    }

    @Override
    public void prefillLocation(String location) {
        locationEntry.removeTextChangedListener(locationEntryWatcher);
        locationEntry.setText(location);
        // Uses the length of the field's text, so the cursor goes to the end even if setText
        // stored something different from the argument.
        locationEntry.setSelection(locationEntry.length());
        locationEntry.addTextChangedListener(locationEntryWatcher);
    }

    @Override
    public void onDateSet(int year, int month, int day) {
        // The picker's values are passed on unchanged; combining them with the current time is
        // left to the presenter.
        presenter.onDateSelected(year, month, day);
    }

    @Override
    public void onTimeSet(int hour, int minute) {
        // Passed on as is, like onDateSet; the presenter merges hour and minute into the start
        // time.
        presenter.onTimeSelected(hour, minute);
    }
}
