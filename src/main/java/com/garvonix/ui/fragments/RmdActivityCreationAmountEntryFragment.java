/*
 * Shows the per-person amount step of activity creation as a passive view: typing, the toggle, the
 * menu Next item and the keyboard Done or Enter key are each forwarded to the presenter, and the
 * presenter pushes text, header, toggle and Next-label state back through the viewer methods. The
 * hosting activity serves as the coordinator and receives the final amount, but only while the
 * fragment is attached. Arguments from newInstance feed createPresenter, views are bound in
 * onCreateView, and listeners are attached in onActivityCreated.
 */
package com.garvonix.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.garvonix.R;
import com.garvonix.android.views.EnhancedEditText;
import com.garvonix.model.PendingRmdActivity;
import com.garvonix.ui.presenters.RmdActivityCreationAmountEntryPresenter;
import com.garvonix.ui.viewers.RmdActivityCreationAmountEntryViewer;
import com.garvonix.utils.ResUtil;
import com.garvonix.utils.SimpleTextWatcher;
import com.garvonix.utils.ViewFinder;

import java.util.Map;

public class RmdActivityCreationAmountEntryFragment extends BaseMvpFragment<RmdActivityCreationAmountEntryPresenter> implements RmdActivityCreationAmountEntryViewer{
    /**
     * Public key, unlike the others, so other code can use the same argument name for the header
     * icon.
     */
    public static final String TOP_ICON = "top_icon";
    private static final String ACTIVITY_TYPE = "activity_type";
    private static final String ACTIVITY_PREFILLED_AMOUNT = "activity_prefilled_amount";

    private EnhancedEditText amountEntry;
    private TextView headerView;
    private TextView learnMoreText;
    private String nextButtonText;
    private SwitchCompat useRemindToCollectToggle;
    private View toggleParent;

    /**
     * Set in onAttach and cleared in onDetach, so callbacks that arrive while detached are dropped
     * instead of reaching a stale activity.
     */
    @Nullable
private RmdCreationFragmentCoordinator fragmentCoordinator;

    /**
     * Reports each edit to the presenter; updateAmountPerPerson detaches it while writing so the
     * presenter does not see its own update as user input.
     */
    private final SimpleTextWatcher amountEntryWatcher = new SimpleTextWatcher() {
        @Override
        public void onChanged(@NonNull String s) {
            presenter.onAmountChanged(s);
        }
    };

    private final CompoundButton.OnCheckedChangeListener toggleListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            presenter.onToggleStateChanged(isChecked);
        }
    };

    /**
     * The type is turned into a hero image resource and a friendly name here, so the presenter
     * only ever gets those derived values; deepLinkAmount may be null when nothing is prefilled.
     */
    public static RmdActivityCreationAmountEntryFragment newInstance(@NonNull String activityType, @Nullable String deepLinkAmount) {
        Bundle bundle = new Bundle();
        bundle.putInt(TOP_ICON, PendingRmdActivity.getActivityTypeHeroImage(activityType));
        bundle.putString(ACTIVITY_TYPE, PendingRmdActivity.getFriendlyActivityType(activityType));
        bundle.putString(ACTIVITY_PREFILLED_AMOUNT, deepLinkAmount);

        RmdActivityCreationAmountEntryFragment rmdActivityCreationAmountEntryFragment = new RmdActivityCreationAmountEntryFragment();
        rmdActivityCreationAmountEntryFragment.setArguments(bundle);

        return rmdActivityCreationAmountEntryFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement RmdCreationFragmentCoordinator, otherwise this cast throws
        // ClassCastException on attach.
        fragmentCoordinator = (RmdCreationFragmentCoordinator) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        fragmentCoordinator = null;
    }

    @Override
    protected RmdActivityCreationAmountEntryPresenter createPresenter() {
        // Expects arguments built by newInstance; a fragment made any other way has no arguments
        // and fails here.
        int topIcon = getArguments().getInt(TOP_ICON);
        String activityType = getArguments().getString(ACTIVITY_TYPE);
        String activityPrefilledAmount = getArguments().getString(ACTIVITY_PREFILLED_AMOUNT);
        return new RmdActivityCreationAmountEntryPresenter(topIcon, activityType, activityPrefilledAmount);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.rmd_activity_creation_amount_entry, container, false);

        headerView = ViewFinder.byId(view, R.id.rmd_activity_creation_header);
        toggleParent = ViewFinder.byId(view, R.id.rmd_activity_creation_amount_toggle_parent);
        useRemindToCollectToggle = ViewFinder.byId(toggleParent, R.id.rmd_activity_creation_amount_toggle);
        learnMoreText = ViewFinder.byId(view, R.id.rmd_activity_creation_amount_learn_more);
        learnMoreText.setText(ResUtil.getString(R.string.activity_create_collect_money_text));
        amountEntry = ViewFinder.byId(view, R.id.rmd_activity_creation_amount_per_person);
        // A soft-keyboard action usually arrives with a null event, while a hardware Enter key
        // sends a KeyEvent, so both forms are checked; returning true consumes the key so the
        // keyboard does not act on it as well.
        amountEntry.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if ((actionId == EditorInfo.IME_ACTION_DONE || (event != null && event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_ENTER))) {
                    presenter.onNextClicked();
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
        // Needed for onCreateOptionsMenu to run and show the Next item.
        setHasOptionsMenu(true);

        amountEntry.addTextChangedListener(amountEntryWatcher);
        useRemindToCollectToggle.setOnCheckedChangeListener(toggleListener);
        // Opens the keyboard on the amount field so the user can start typing at once.
        showKeyboardForView(amountEntry);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.next_menu, menu);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Applies the label saved by updateNextButton; this reruns each time the menu is
        // invalidated.
        menu.findItem(R.id.ai_next).setTitle(nextButtonText);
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
        return "activity_creation_amount_chooser";
    }

    @Override
    public void updateNextButton(String nextButtonText) {
        this.nextButtonText = nextButtonText;
        // Invalidating the menu makes onPrepareOptionsMenu run again, which is how the new label
        // reaches the menu item.
        getActionBarActivity().supportInvalidateOptionsMenu();
    }

    @Override
    public void updateAmountPerPerson(@NonNull String amountPerPerson, boolean forceCursorVisible) {
        // Removing the watcher first keeps setText from firing onAmountChanged, which would
        // otherwise loop back into the presenter.
        amountEntry.removeTextChangedListener(amountEntryWatcher);
        amountEntry.setText(amountPerPerson);
        // Moves the cursor to the end, for example after index 5 for "12.50", so further typing
        // appends.
        amountEntry.setSelection(amountPerPerson.length());
        amountEntry.setCursorVisible(forceCursorVisible);
        amountEntry.addTextChangedListener(amountEntryWatcher);
    }

    @Override
    public void onAmountEntered(int amountPerPerson, boolean byRemindEnabled) {
        if (fragmentCoordinator != null) {
            fragmentCoordinator.onRmdActivityAmountSelected(amountPerPerson, byRemindEnabled);
        }
    }

    @Override
    public void updateActionBar(String title, int actionbarGlyph) {
        if (fragmentCoordinator != null) {
            fragmentCoordinator.updateActionBar(title, actionbarGlyph);
        }
    }

    @Override
    public void updateHeader(@DrawableRes int topIcon, String headerText) {
        headerView.setCompoundDrawablesWithIntrinsicBounds(0, topIcon, 0, 0);
        headerView.setText(headerText);
    }

    @Override
    public void setToggle(boolean checkedState) {
        // The listener is removed while the state is set so that onToggleStateChanged fires only
        // for user taps, not for changes the presenter requests.
        useRemindToCollectToggle.setOnCheckedChangeListener(null);
        useRemindToCollectToggle.setChecked(checkedState);
        useRemindToCollectToggle.setOnCheckedChangeListener(toggleListener);
    }

    @Override
    public void showToggle(boolean shown) {
        // The toggle row and the learn-more text are always shown or hidden together.
        toggleParent.setVisibility(shown ? View.VISIBLE : View.GONE);
        learnMoreText.setVisibility(shown ? View.VISIBLE : View.GONE);
    }
}
