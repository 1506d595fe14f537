/*
 * Fragment view for the student SIS merge prompt, collecting a student ID in an edit text. Each
 * text change and next tap is forwarded to StudentSisMergePresenter, which decides when the next
 * button shows and posts the request. The presenter calls back through the StudentSisMergeViewer
 * methods to toggle the button and progress bar, show errors and set the hint. It finally
 * dismisses with the server response, which reaches the host activity through CustomQPListener.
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
import com.garvonix.models.QuickPromotion;
import com.garvonix.shared.network.responses.QuicklinkResponse;
import com.garvonix.ui.TrackableClickListener;
import com.garvonix.ui.fragments.BaseMvpFragment;
import com.garvonix.utils.AnimationUtils;
import com.garvonix.utils.SimpleTextWatcher;
import com.garvonix.utils.ViewFinder;

import java.util.Map;

public class StudentSisMerge extends BaseMvpFragment<StudentSisMergePresenter>
        implements StudentSisMergeViewer {

    private static final String ARG_QP = "arg_qp";
    private View nextButton;
    private ProgressBar progressBar;
    private EnhancedEditText editText;

    @Nullable
    private CustomQPListener listener;

    /**
     * Factory used by the host activity. The promotion travels in the arguments so createPresenter
     * and onCreateView can both read it, even after the fragment is recreated.
     */
    public static Fragment from(QuickPromotion quickPromotion) {
        Fragment fragment = new StudentSisMerge();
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
    protected StudentSisMergePresenter createPresenter() {
        // Built from the same argument the view reads, so presenter and view share one promotion.
        QuickPromotion quickPromotion = getArguments().getParcelable(ARG_QP);
        return new StudentSisMergePresenter(quickPromotion);
    }

    @Override
    public String getScreenName(Map<String, Object> props) {
        return "student_sis_merge";
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The student_sis_edit layout's root is itself the edit text, so it is cast directly and
        // passed as the edit child.
        editText = (EnhancedEditText)
                inflater.inflate(R.layout.student_sis_edit, container, false);
        QuickPromotion qp = getArguments().getParcelable(ARG_QP);
        View view = QuickPromptUtils.inflateEditTextViews(inflater, container, editText, qp);
        nextButton = ViewFinder.byId(view, R.id.next_button);
        progressBar = ViewFinder.byId(view, R.id.progress_bar);
        // Wrapped in TrackableClickListener with the label "next"; the click only delegates to the
        // presenter, which ignores taps while a request is out.
        nextButton.setOnClickListener(new TrackableClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.onNextClicked();
            }
        }, this, "next"));
        // Every edit reaches the presenter, which stores the ID and re-evaluates the next button
        // with animation.
        editText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onChanged(@NonNull String s) {
                presenter.onSidTextChanged(s);
            }
        });
        return view;
    }

    @Override
    public void showNext(boolean shouldShow, boolean animate) {
        // Animated changes pass a duration argument of 250. The non-animated path is used for the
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
        // Nothing happens when isTransactionSafe() is false. Otherwise the response goes to the
        // host, or the activity is simply finished if no listener is attached.
        if (isTransactionSafe()) {
            if (listener != null) {
                listener.finishWithResponse(response);
            } else {
                getActivity().finish();
            }
        }
    }

    @Override
    public void showError(String errorMessage) {
        // Failed requests surface here through generalAlert from the base fragment.
        generalAlert(errorMessage);
    }

    @Override
    public void setEditHint(String editHint) {
        editText.setHint(editHint);
    }
}
