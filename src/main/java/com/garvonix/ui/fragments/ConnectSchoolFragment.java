/*
 * Onboarding screen that links a class to a school, showing the class avatar, a title with the
 * class name, a school field, a not-affiliated option, a Next button and a progress bar. Taps and
 * typed text go to ConnectSchoolPresenter, and the presenter controls the display through the
 * viewer methods. The presenter can open EditOrganizationActivity for a result with request code
 * 109; the result comes back through the base class's deferred onSafeActivityResult and is passed
 * on to the presenter. When the presenter calls onNextPressed, the hosting activity's Listener is
 * told the school is connected.
 */
package com.garvonix.ui.fragments;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garvonix.R;
import com.garvonix.android.views.EnhancedButton;
import com.garvonix.android.views.EnhancedEditText;
import com.garvonix.android.views.EnhancedTextView;
import com.garvonix.network.RemindRequestException;
import com.garvonix.ui.activities.EditOrganizationActivity;
import com.garvonix.ui.presenters.ConnectSchoolPresenter;
import com.garvonix.ui.viewers.ConnectSchoolViewer;
import com.garvonix.utils.AnimationUtils;
import com.garvonix.utils.ResUtil;
import com.garvonix.utils.SimpleTextWatcher;
import com.garvonix.utils.ViewFinder;

import java.util.Map;

public class ConnectSchoolFragment extends BaseMvpFragment<ConnectSchoolPresenter>
        implements BackHandleInterface, ConnectSchoolViewer {
    /**
     * Uses the fully qualified class name, unlike the fixed string TAG in the role screen.
     */
    public final static String TAG = ConnectSchoolFragment.class.getName();

    private EnhancedTextView titleTextView;
    private EnhancedEditText schoolEditText;
    private EnhancedTextView notAffiliatedTextView;
    private EnhancedButton nextButton;
    private ProgressBar progressBar;
    private SimpleDraweeView classAvatarDraweeView;

    @Nullable
    private Listener listener;

    @Nullable
    private SimpleTextWatcher schoolTextWatcher;

    public static ConnectSchoolFragment newInstance() {
        return new ConnectSchoolFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException for a host that does not implement Listener.
        listener = (Listener) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Created each resume and removed in onPause, so the presenter hears text changes only
        // while the fragment is resumed and bound.
        schoolTextWatcher = new SimpleTextWatcher() {
            @Override
            public void onChanged(@NonNull String s) {
                presenter.onSchoolTextChanged(s);
            }
        };
        schoolEditText.addTextChangedListener(schoolTextWatcher);
    }

    @Override
    public void onPause() {
        if (schoolTextWatcher != null) {
            schoolEditText.removeTextChangedListener(schoolTextWatcher);
            schoolTextWatcher = null;
        }
        super.onPause();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            presenter.onFragmentVisible();
            // The visibility hint can arrive before onCreateView has set the field, so the
            // keyboard is shown only once the field exists.
            if (schoolEditText != null) {
                showKeyboardForView(schoolEditText);
            }
        }
    }

    @Override
    public String getScreenName(Map<String, Object> args) {
        return "nux_link_school";
    }

    @Override
    protected ConnectSchoolPresenter createPresenter() {
        return new ConnectSchoolPresenter();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_connect_school, container, false);

        classAvatarDraweeView = ViewFinder.byId(view, R.id.class_avatar);
        titleTextView = ViewFinder.byId(view, R.id.connect_school_title);
        schoolEditText = ViewFinder.byId(view, R.id.school_query_field);
        schoolEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The presenter decides the response to a tap and can answer with
                // startEditSchoolActivity.
                presenter.onSchoolEditTextClicked();
            }
        });
        notAffiliatedTextView = ViewFinder.byId(view, R.id.no_school);
        notAffiliatedTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onNotAffiliatedTextClicked();
            }
        });
        nextButton = ViewFinder.byId(view, R.id.next_button);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onNextPressed();
            }
        });
        progressBar = ViewFinder.byId(view, R.id.progress_bar);

        return view;
    }

    @Override
    public void onSafeActivityResult(int requestCode, int resultCode, Intent data) {
        super.onSafeActivityResult(requestCode, resultCode, data);

        // Every result is passed on with no request-code check here, so the presenter has to match
        // requestCode against 109 itself.
        presenter.onEditSchoolActivityResult(requestCode, resultCode, data);
    }

    /**
     * A viewer callback called by the presenter, not the Next button's click handler, which goes
     * to presenter.onNextPressed instead.
     */
    @Override
    public void onNextPressed() {
        if (listener != null) {
            listener.onSchoolConnected();
        }
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // region Connect school screen methods
    ////////////////////////////////////////////////////////////////////////////////////////////////

    @Override
    public void setClassAvatarUri(Uri avatarUri) {
        classAvatarDraweeView.setImageURI(avatarUri);
    }

    @Override
    public void setClassName(String className) {
        // Substitutes the class name into the connect_class_to_school format string.
        titleTextView.setText(String.format(ResUtil.getString(R.string.connect_class_to_school), className));
    }

    @Override
    public void setSchoolName(String schoolName) {
        schoolEditText.setText(schoolName);
    }

    @Override
    public void showNetworkError(RemindRequestException ex) {
        // Error display is left to RestfulFragment's onResponseFail.
        onResponseFail(ex);
    }

    @Override
    public void showNextButton(boolean show, boolean animate) {
        // Animated changes take 250 ms; without animation the visibility flips at once between
        // VISIBLE and GONE.
        if (animate) {
            if (show) {
                AnimationUtils.animateViewUp(nextButton, 250);
            } else {
                AnimationUtils.animateViewGone(nextButton, 250);
            }
        } else {
            nextButton.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void showProgressBar(boolean show) {
        progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void startEditSchoolActivity(String schoolName) {
        // When isTransactionSafe() reports false, no activity is started and the presenter gets no
        // result.
        if (isTransactionSafe()) {
            // 109: edit school request code
            startActivityForResult(EditOrganizationActivity.newIntent(schoolName, true),
                    109);
        }
    }

    @Override
    public void showSkipSchoolButton(boolean show) {
        // INVISIBLE rather than GONE keeps the view's space in the layout, so hiding it does not
        // shift the views around it.
        notAffiliatedTextView.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    // endregion Connect school screen methods

    /**
     * Back presses are not consumed by this fragment.
     */
    @Override
    public boolean onBackPressed() {
        return false;
    }

    /**
     * Must be implemented by the hosting activity, as onAttach casts the context to it.
     */
    public interface Listener {
        void onSchoolConnected();
    }
}
