/*
 * Collects the title of a new activity once its type has been chosen. The type and an optional
 * prefilled title travel in the arguments to the presenter, which pushes back the header, hint,
 * prefilled text and whether Next is active. Next comes from the menu item or from the keyboard's
 * done or Enter key, and in either case the presenter decides whether to call onTitleEntered,
 * which hands the title to the host coordinator. The text watcher is attached and the keyboard
 * shown in onActivityCreated, once the views exist.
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
import com.garvonix.ui.presenters.RmdActivityCreationTitleEntryPresenter;
import com.garvonix.ui.viewers.RmdActivityCreationTitleEntryViewer;
import com.garvonix.utils.SimpleTextWatcher;
import com.garvonix.utils.ViewFinder;

import java.util.Map;

public class RmdActivityCreationTitleEntryFragment extends BaseMvpFragment<RmdActivityCreationTitleEntryPresenter> implements RmdActivityCreationTitleEntryViewer {
    private static final String ACTIVITY_TYPE = "activity_type";
    private static final String ACTIVITY_PREFILLED_TITLE = "activity_prefilled_title";
    private TextView headerView;
    private EnhancedEditText titleEntry;
    private boolean nextButtonActive;

    @Nullable
    private RmdCreationFragmentCoordinator fragmentCoordinator;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException when the host does not implement the coordinator
        // interface; onDetach clears the field so later callbacks are dropped.
        fragmentCoordinator = (RmdCreationFragmentCoordinator) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        fragmentCoordinator = null;
    }

    public static RmdActivityCreationTitleEntryFragment newInstance(@NonNull String activityType, @Nullable String prefilledTitle) {
        Bundle bundle = new Bundle();
        bundle.putString(ACTIVITY_TYPE, activityType);
        // A null prefilled title is stored as is and comes back from getString as null for the
        // presenter.
        bundle.putString(ACTIVITY_PREFILLED_TITLE, prefilledTitle);
        RmdActivityCreationTitleEntryFragment fragment = new RmdActivityCreationTitleEntryFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected RmdActivityCreationTitleEntryPresenter createPresenter() {
        String activityType = getArguments().getString(RmdActivityCreationTitleEntryFragment.ACTIVITY_TYPE);
        String prefilledTitle = getArguments().getString(RmdActivityCreationTitleEntryFragment.ACTIVITY_PREFILLED_TITLE);
        return new RmdActivityCreationTitleEntryPresenter(activityType, prefilledTitle);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.rmd_activity_creation_title_entry, container, false);

        headerView = ViewFinder.byId(view, R.id.rmd_activity_creation_header);

        titleEntry = ViewFinder.byId(view, R.id.rmd_activity_creation_title);
        titleEntry.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Accepts the IME done action or a hardware Enter key-down; an Enter key-up is not
                // handled, so one press calls onNextClicked only once.
                if (actionId == EditorInfo.IME_ACTION_DONE
                    || event != null && event.getAction() == KeyEvent.ACTION_DOWN
                       && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    handled = true;
                    presenter.onNextClicked();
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
        titleEntry.addTextChangedListener(titleEntryWatcher);
        showKeyboardForView(titleEntry);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.next_menu, menu);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Visibility follows the flag set by updateNextButton, which invalidates the menu so this
        // method runs again.
        menu.findItem(R.id.ai_next).setVisible(nextButtonActive);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;
        // Only the Next item is consumed here; every other item, including home, goes to the base
        // class.
        if (item.getItemId() == R.id.ai_next) {
            presenter.onNextClicked();
            handled = true;
        } else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    @Override
    public String getScreenName(Map<String, Object> metadata) {
        return "activity_creation_title_entry";
    }

    @Override
    public void updateNextButton(boolean activeState) {
        nextButtonActive = activeState;
        getActionBarActivity().supportInvalidateOptionsMenu();
    }

    @Override
    public void onTitleEntered(String title) {
        if (fragmentCoordinator != null) {
            fragmentCoordinator.onRmdActivityTitleSelected(title);
        }
    }

    @Override
    public void updateActionBar(String actionbarText, int actionbarGlyph) {
        if (fragmentCoordinator != null) {
            fragmentCoordinator.updateActionBar(actionbarText, actionbarGlyph);
        }
    }

    @Override
    public void updateHeader(@DrawableRes int headerResId, String headerText) {
        // Places the drawable above the text, and the zeros clear the left, right and bottom
        // drawables.
        headerView.setCompoundDrawablesWithIntrinsicBounds(0, headerResId, 0, 0);
        headerView.setText(headerText);
    }

    @Override
    public void prefillTitle(String prefilledTitle) {
        // The watcher is removed while the text is set, so the presenter's onTitleTextChanged does
        // not fire for its own prefill; the cursor then moves to the end of the text.
        titleEntry.removeTextChangedListener(titleEntryWatcher);
        titleEntry.setText(prefilledTitle);
        titleEntry.setSelection(titleEntry.length());
        titleEntry.addTextChangedListener(titleEntryWatcher);
    }

    @Override
    public void updateHint(String hint) {
        titleEntry.setHint(hint);
    }

    /**
     * Forwards every edit to the presenter, which answers through updateNextButton.
     */
    private final SimpleTextWatcher titleEntryWatcher = new SimpleTextWatcher() {
        @Override
        public void onChanged(@NonNull String text) {
            presenter.onTitleTextChanged(text);
        }
    };
}
