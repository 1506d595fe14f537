/*
 * Shows the screen where a user types a class code to join a first class, or branches off to
 * search for or create a class. Typed text, the keyboard's enter or done action and button taps
 * are forwarded to JoinFirstClassPresenter. The presenter answers through the JoinFirstClassViewer
 * methods, which show or hide the next button, progress bar, search link, divider and create link.
 * Class search runs in GroupSearchActivity, started for a result, and the group id it returns goes
 * back to the presenter. Going to class creation and reporting a joined class are passed to the
 * hosting activity, which must implement Listener.
 */
package com.garvonix.ui.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvonix.R;
import com.garvonix.android.views.EnhancedButton;
import com.garvonix.android.views.EnhancedEditText;
import com.garvonix.android.views.EnhancedTextView;
import com.garvonix.network.RemindRequestException;
import com.garvonix.ui.TrackableClickListener;
import com.garvonix.ui.activities.GroupSearchActivity;
import com.garvonix.ui.presenters.JoinFirstClassPresenter;
import com.garvonix.ui.viewers.JoinFirstClassViewer;
import com.garvonix.utils.AnimationUtils;
import com.garvonix.utils.SimpleTextWatcher;
import com.garvonix.utils.ViewFinder;

import java.util.Map;

public class JoinFirstClassFragment extends BaseMvpFragment<JoinFirstClassPresenter>
        implements JoinFirstClassViewer {

    public static final String TAG = JoinFirstClassFragment.class.getSimpleName();

    /**
     * Request code passed to GroupSearchActivity and checked again in onSafeActivityResult, so
     * only that activity's result is forwarded to the presenter.
     */
    private static final int REQUEST_CODE_JOIN_CLASS = 114;

    private EnhancedEditText classCodeEditText;
    private EnhancedButton nextButton;
    private EnhancedTextView searchClassTextView;
    private EnhancedTextView createClassButton;
    private ProgressBar progressBar;
    private RelativeLayout orDivider;

    /**
     * Holds the hosting activity from onAttach until onDetach. Callbacks that arrive while
     * detached find null and do nothing.
     */
    @Nullable
    private Listener listener;

    @NonNull
    private final SimpleTextWatcher classCodeChangeListener = new SimpleTextWatcher() {
        @Override public void onChanged(@NonNull final String string) {
            presenter.onClassCodeChanged(string);
        }
    };

    public static JoinFirstClassFragment newInstance() {
        return new JoinFirstClassFragment();
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        // The host activity must implement Listener. Any other host makes this cast throw
        // ClassCastException at attach time.
        listener = (Listener) context;
    }

    @Override public void onDetach()
    {
        super.onDetach();
        listener = null;
    }

    @Override public void setUserVisibleHint(final boolean isVisibleToUser)
    {
        super.setUserVisibleHint(isVisibleToUser);
        // This can be called before onCreateView has run, when the field is still null.
        // onCreateView covers that case by checking getUserVisibleHint itself.
        if (isVisibleToUser && classCodeEditText != null) {
            showKeyboardForView(classCodeEditText);
        }
    }

    @Override
    public String getScreenName(final Map<String, Object> metadata) {
        return "nux_join_class";
    }

    @Override
    protected JoinFirstClassPresenter createPresenter() {
        return new JoinFirstClassPresenter();
    }

    @Nullable @Override public View onCreateView(
            final LayoutInflater inflater,
            @Nullable final ViewGroup container,
            @Nullable final Bundle savedInstanceState)
    {
        final View view = inflater.inflate(R.layout.fragment_join_class, container, false);

        classCodeEditText = (EnhancedEditText) ViewFinder.byId(view, R.id.enter_class_code);
        classCodeEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(final TextView v, final int actionId, final KeyEvent event)
            {
                // Enter key press or the keyboard's "done" action submits the code
                final boolean laucnched =
                        (event != null)
                                && event.getAction() == KeyEvent.ACTION_DOWN
                                && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                                || actionId == EditorInfo.IME_ACTION_DONE;

                if (laucnched) {
                    presenter.onNextButtonClicked();
                }

                return laucnched;
            }
        });

        searchClassTextView = (EnhancedTextView) ViewFinder.byId(view, R.id.search_class_button);
        searchClassTextView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(final View v)
            {
                presenter.onSearchButtonClicked();
            }
        });

        createClassButton = (EnhancedTextView) ViewFinder.byId(view, R.id.create_class_button);
        // Wrapped in TrackableClickListener with the "switch_create_class" label. The plain search
        // and next listeners have no such wrapper.
        createClassButton.setOnClickListener(
                new TrackableClickListener(new View.OnClickListener() {
                    @Override public void onClick(final View v)
                    {
                        presenter.onCreateButtonClicked();
                    }
                }, this, "switch_create_class"));

        nextButton = (EnhancedButton) ViewFinder.byId(view, R.id.next_button);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(final View v)
            {
                presenter.onNextButtonClicked();
            }
        });
        progressBar = (ProgressBar) ViewFinder.byId(view, R.id.progress_bar);

        orDivider = (RelativeLayout) ViewFinder.byId(view, R.id.or_divider);

        // Opens the keyboard here when the fragment was already marked visible before its views
        // existed. Otherwise setUserVisibleHint opens it later.
        if (getUserVisibleHint()) {
            showKeyboardForView(classCodeEditText);
        }

        return view;
    }

    @Override public void onActivityCreated(@Nullable final Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        classCodeEditText.addTextChangedListener(classCodeChangeListener);
    }

    @Override
    public void onSafeActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onSafeActivityResult(requestCode, resultCode, data);

        // Results with any other request code, or with a result other than RESULT_OK, are ignored
        // here after the superclass call.
        if (requestCode == REQUEST_CODE_JOIN_CLASS && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                // A missing "group_id" extra and a null intent both reach the presenter as -1. For
                // example, an intent carrying group_id 42 passes 42.
                presenter.onGroupSearchActivityFinished(data.getLongExtra(
                        "group_id", -1L));
            } else {
                presenter.onGroupSearchActivityFinished(-1L);
            }
        }
    }

    @Override
    public void goToCreateClass() {
        if (listener != null) {
            listener.goToCreateClass();
        }
    }

    @Override
    public void onJoinClassSubmitted() {
        if (listener != null) {
            listener.onClassJoined();
        }
    }

    @Override
    public void goToSearchClass() {
        // The search activity is started only when isTransactionSafe() returns true; otherwise the
        // request is dropped.
        if (isTransactionSafe()) {
            startActivityForResult(new Intent(getActivity(), GroupSearchActivity.class)
                    .putExtra("finish_on_join_class", true), REQUEST_CODE_JOIN_CLASS);
        }
    }

    @Override
    public void showCreateClass(final boolean visible) {
        createClassButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showNetworkError(final RemindRequestException exception) {
        onResponseFail(exception);
    }

    @Override
    public void showNextButton(final boolean visible, final boolean animate) {
        // With animation, both directions take 250 ms through AnimationUtils. Without it,
        // visibility switches at once between VISIBLE and GONE.
        if (animate) {
            if (visible) {
                AnimationUtils.animateViewUp(nextButton, 250L);
            } else {
                AnimationUtils.animateViewGone(nextButton, 250L);
            }
        } else {
            nextButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void showProgressBar(final boolean visible) {
        progressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showSearchClass(final boolean visible) {
        searchClassTextView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showDivider(final boolean visible) {
        orDivider.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Host-side navigation for this screen. goToCreateClass is called when the presenter asks for
     * class creation, and onClassJoined when a join is submitted.
     */
    public interface Listener
    {
        void goToCreateClass();

        void onClassJoined();
    }
}
