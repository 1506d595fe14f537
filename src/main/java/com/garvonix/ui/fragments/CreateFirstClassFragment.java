/*
 * First-class creation screen driven by a presenter. The user types a class name, may toggle an
 * under-13 switch, and presses next or done, or switches to joining a class instead. Input events
 * go straight to the presenter. The presenter responds through the viewer methods, which show or
 * hide the next button, progress bar and the under-13 and join sections, fill in the name and
 * avatar, and report completion or the switch to joining to the host Listener. The host context
 * must implement Listener, and the name watcher is attached only while the fragment is resumed.
 */
package com.garvonix.ui.fragments;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garvonix.R;
import com.garvonix.android.views.EnhancedButton;
import com.garvonix.android.views.EnhancedEditText;
import com.garvonix.android.views.EnhancedTextView;
import com.garvonix.features.mvp.BaseMvpFragment;
import com.garvonix.network.RemindRequestException;
import com.garvonix.ui.TrackableClickListener;
import com.garvonix.ui.presenters.CreateFirstClassPresenter;
import com.garvonix.ui.viewers.CreateFirstClassViewer;
import com.garvonix.ui.views.ImageViewExtensionsKt;
import com.garvonix.ui.views.RmdProgressBar;
import com.garvonix.utils.AnimationUtils;
import com.garvonix.utils.SimpleTextWatcher;
import com.garvonix.utils.ViewFinder;

import java.util.Map;

public class CreateFirstClassFragment extends BaseMvpFragment<CreateFirstClassPresenter> implements BackHandleInterface, CreateFirstClassViewer {

    public static final String TAG = "CreateFirstClassFragment";

    private SimpleDraweeView avatar;
    private EnhancedEditText classNameEditText;
    private Listener listener;
    private EnhancedButton nextButton;
    private CompoundButton ageSwitch;
    private EnhancedTextView under13Text;
    private EnhancedTextView under13Subtext;
    private RmdProgressBar progressBar;
    private LinearLayout underageContainer;
    private LinearLayout joinClassContainer;
    /**
     * Kept as a field so that onPause removes the same watcher instance that onResume added.
     */
    private SimpleTextWatcher classNameWatcher;

    public static CreateFirstClassFragment newInstance() {
        return new CreateFirstClassFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException unless the host context implements Listener.
        listener = (Listener) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared on detach; onClassSubmitted and goToJoinClass check for null, so late presenter
        // calls are dropped.
        listener = null;
    }

    @Override
    public boolean onBackPressed() {
        // Always returns false and does no other work.
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new watcher is created on each resume and removed in onPause, so only one is attached
        // at a time. Edits made while paused, including setClassName calls, do not reach the
        // presenter.
        classNameWatcher = new SimpleTextWatcher() {
            @Override
            public void onChanged(@NonNull String text) {
                presenter.onClassNameChanged(text);
            }
        };
        classNameEditText.addTextChangedListener(classNameWatcher);
    }

    @Override
    public void onPause() {
        super.onPause();
        classNameEditText.removeTextChangedListener(classNameWatcher);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This hint can arrive before onCreateView, while the edit text is still null.
        // onCreateView then checks getUserVisibleHint itself, so the keyboard is shown whichever
        // of the two happens second.
        if (isVisibleToUser && classNameEditText != null) {
            showKeyboardForView(classNameEditText);
        }
    }

    @Override
    protected CreateFirstClassPresenter createPresenter() {
        return new CreateFirstClassPresenter();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_create_first_class, container, false);
        avatar = (SimpleDraweeView) ViewFinder.byId(view, R.id.class_avatar);
        classNameEditText = (EnhancedEditText) ViewFinder.byId(view, R.id.enter_class_name);
        classNameEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Both a hardware Enter key-down and the keyboard's Done action submit; any other
                // event, such as the Enter key-up, returns false and is left to default handling.
                if ((event != null && (event.getAction() == KeyEvent.ACTION_DOWN) && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || actionId == EditorInfo.IME_ACTION_DONE) {
                    presenter.onNextPressed();
                    // Returning true consumes the action, so the editor does not process it
                    // further.
                    return true;
                }
                return false;
            }
        });
        nextButton = (EnhancedButton) ViewFinder.byId(view, R.id.next_button);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onNextPressed();
            }
        });
        ageSwitch = (CompoundButton) ViewFinder.byId(view, R.id.under_13_checkbox);
        ageSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                presenter.onAgeSwitchChecked(isChecked);
            }
        });
        under13Text = (EnhancedTextView) ViewFinder.byId(view, R.id.under_13_text);
        under13Subtext = (EnhancedTextView) ViewFinder.byId(view, R.id.under_13_subtext);
        progressBar = (RmdProgressBar) ViewFinder.byId(view, R.id.progress_bar);
        underageContainer = (LinearLayout) ViewFinder.byId(view, R.id.under_13_container);
        joinClassContainer = (LinearLayout) ViewFinder.byId(view, R.id.join_container);
        EnhancedTextView joinButton = (EnhancedTextView) ViewFinder.byId(view, R.id.join_button);
        // The click passes through TrackableClickListener, along with this fragment and the label
        // "switch_join_class", before it reaches the presenter.
        joinButton.setOnClickListener(new TrackableClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onJoinClassTextPressed();
            }
        }, this, "switch_join_class"));
        // Covers the case where the fragment was already visible to the user before its views
        // existed.
        if (getUserVisibleHint()) {
            showKeyboardForView(classNameEditText);
        }
        return view;
    }

    @Override
    public void onClassSubmitted() {
        if (listener != null) {
            listener.onClassCreated();
        }
    }

    @Override
    public void goToJoinClass() {
        if (listener != null) {
            listener.goToJoinClass();
        }
    }

    @Override
    public void showJoinContainer(boolean shouldShow) {
        joinClassContainer.setVisibility(shouldShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showNetworkError(RemindRequestException error) {
        onResponseFail(error);
    }

    @Override
    public void showNextButton(boolean shouldShow, boolean shouldAnimate) {
        // The animated path hands the next button to AnimationUtils with a value of 250; the plain
        // path only switches visibility.
        if (shouldAnimate) {
            if (shouldShow) {
                AnimationUtils.animateViewUp(nextButton, 250);
            } else {
                AnimationUtils.animateViewGone(nextButton, 250);
            }
        } else {
            nextButton.setVisibility(shouldShow ? View.VISIBLE : View.GONE);
        }

    }

    @Override
    public void showProgressBar(boolean shouldShow) {
        progressBar.setVisibility(shouldShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showUnderageContainer(boolean shouldShow) {
        underageContainer.setVisibility(shouldShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setAgeSwitchCheck(boolean check) {
        ageSwitch.setChecked(check);
    }

    @Override
    public void setAvatarUri(Uri uri) {
        ImageViewExtensionsKt.load(avatar, uri);
    }

    @Override
    public void setClassName(String className) {
        // While the fragment is resumed, this setText fires the name watcher, so the presenter
        // also receives the new name through onClassNameChanged.
        classNameEditText.setText(className);
        // Places the cursor after the last character of the new name, for example at index 4 for
        // "Math".
        classNameEditText.setSelection(className.length());
    }

    @Override
    public void showUnder13Switch(boolean shouldShow) {
        // Hides only the switch itself; the surrounding container is controlled separately by
        // showUnderageContainer.
        ageSwitch.setVisibility(shouldShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showUnder13Subtext(boolean shouldShow) {
        under13Subtext.setVisibility(shouldShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setUnder13Text(String text) {
        under13Text.setText(text);
    }

    @Override
    public String getScreenName(Map<String, Object> params) {
        // Returns a constant name; the params map is not used.
        return "nux_create_class";
    }

    public interface Listener {
        void onClassCreated();

        void goToJoinClass();
    }
}
