/*
 * Fragment view for the teacher SIS merge prompt, with an email edit text alongside a
 * school_domain text view, both inside the shared layout from QuickPromptUtils. Text changes and
 * next taps go to TeacherSisMergePresenter. The presenter calls back through TeacherSisMergeViewer
 * to toggle the next button and progress bar, fill in the domain and hint, and show errors. It
 * finally dismisses with the server response, which reaches the host through CustomQPListener.
 */
package com.garvonix.features.quick_prompts;

import android.content.Context;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.garvonix.R;
import com.garvonix.android.views.EnhancedEditText;
import com.garvonix.android.views.EnhancedTextView;
import com.garvonix.models.QuickPromotion;
import com.garvonix.shared.network.responses.QuicklinkResponse;
import com.garvonix.ui.TrackableClickListener;
import com.garvonix.ui.fragments.BaseMvpFragment;
import com.garvonix.utils.AnimationUtils;
import com.garvonix.utils.SimpleTextWatcher;
import com.garvonix.utils.ViewFinder;

import java.util.Map;

public class TeacherSisMerge extends BaseMvpFragment<TeacherSisMergePresenter>
        implements TeacherSisMergeViewer {

    private static final String ARG_QP = "arg_qp";
    private EnhancedTextView schoolDomain;
    private View nextButton;
    private ProgressBar progressBar;
    private EnhancedEditText editText;

    /**
     * Set in onAttach and cleared in onDetach, so it is non-null only while attached.
     */
    @Nullable
    private CustomQPListener listener;

    /**
     * Factory used by the host activity. The promotion travels in the arguments so createPresenter
     * and onCreateView can both read it after recreation.
     */
    public static Fragment from(QuickPromotion quickPromotion) {
        Fragment fragment = new TeacherSisMerge();
        Bundle args = new Bundle();
        args.putParcelable(ARG_QP, quickPromotion);
        fragment.setArguments(args);
        return fragment;

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host activity does not implement
        // CustomQPListener.
        listener = (CustomQPListener) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    protected TeacherSisMergePresenter createPresenter() {
        // Built from the same argument the view reads, so presenter and view share one promotion.
        QuickPromotion quickPromotion = getArguments().getParcelable(ARG_QP);
        return new TeacherSisMergePresenter(quickPromotion);
    }

    @Override
    public String getScreenName(Map<String, Object> props) {
        return "teacher_sis_merge";
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Unlike the student layout, teacher_sis_edit is a container. The edit text and domain
        // label are looked up inside it before the whole container is handed over as the edit
        // child.
        View editArea = inflater.inflate(R.layout.teacher_sis_edit, container, false);
        editText = ViewFinder.byId(editArea, R.id.edit_text);
        schoolDomain = ViewFinder.byId(editArea, R.id.school_domain);
        QuickPromotion qp = getArguments().getParcelable(ARG_QP);
        View view = QuickPromptUtils.inflateEditTextViews(inflater, container, editArea, qp);
        nextButton = ViewFinder.byId(view, R.id.next_button);
        progressBar = ViewFinder.byId(view, R.id.progress_bar);
        // Wrapped in TrackableClickListener with the label "next"; the presenter ignores taps
        // while a request is out.
        nextButton.setOnClickListener(new TrackableClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.onNextClicked();
            }
        }, this, "next"));
        // Each edit updates the presenter's stored email, and any non-empty text makes next
        // appear.
        editText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onChanged(@NonNull String s) {
                presenter.onEmailTextChanged(s);
            }
        });
        return view;
    }

    @Override
    public void showNext(boolean shouldShow, boolean animate) {
        // Animated changes pass a duration argument of 250; the non-animated path is used for the
        // state applied from doUpdateView.
        if (animate) {
            if (shouldShow) AnimationUtils.animateViewUp(nextButton, 250);
            else AnimationUtils.animateViewGone(nextButton, 250);
        } else {
            nextButton.setVisibility(shouldShow ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void showProgress(boolean shouldShow) {
        progressBar.setVisibility(shouldShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void dismiss(QuicklinkResponse response) {
        // An attached listener always receives the response. isTransactionSafe() is consulted only
        // before finishing the activity directly.
        if (listener != null) {
            listener.finishWithResponse(response);
        } else if (isTransactionSafe()) {
            getActivity().finish();
        }
    }

    @Override
    public void showError(String errorMessage) {
        generalAlert(errorMessage);
    }

    @Override
    public void showEmailDomain(String emailDomain) {
        // Receives the domain from the presenter; it is an empty string when the promotion data
        // lacks "email_domain".
        schoolDomain.setText(emailDomain);
    }

    @Override
    public void setHint(String editHint) {
        // Receives "hint_text" from the promotion data, or an empty string when it is absent.
        editText.setHint(editHint);
    }
}
