/*
 * Runs the class-creation step of the post-sign-up flow as the view half of an AddGroupPresenter.
 * Typing, the keyboard's Enter or Done action and the next button are forwarded to the presenter.
 * The presenter calls back to set the name, show or hide the next button, toggle the spinner and
 * report errors. When it calls goToGroupAndClose, the fragment tells its host to move to the next
 * step. Viewer methods for schools, age text and headers are left empty, so those presenter calls
 * change nothing on this screen.
 */
package com.garvonix.ui.fragments;

import android.app.Activity;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garvonix.R;
import com.garvonix.android.views.EnhancedButton;
import com.garvonix.android.views.EnhancedEditText;
import com.garvonix.model.Organization;
import com.garvonix.model.SingleSelectionItem;
import com.garvonix.network.RemindRequestException;
import com.garvonix.ui.TrackableClickListener;
import com.garvonix.ui.TrackableOnCheckedChangeListener;
import com.garvonix.ui.presenters.AddGroupPresenter;
import com.garvonix.ui.viewers.AddGroupViewer;
import com.garvonix.utils.AnimationUtils;
import com.garvonix.utils.ViewFinder;

import java.util.ArrayList;
import java.util.Map;

public class AddFirstClassFragment extends BaseMvpFragment<AddGroupPresenter> implements View.OnClickListener, BackHandleInterface, AddGroupViewer {

  private EnhancedEditText classNameView;
  @Nullable
  protected BasePostSignUpFragment.PostSignUpFragmentListener listener;
  private CompoundButton ageSwitch;
  private ProgressBar progressBar;
  private EnhancedButton nextButton;

  public AddFirstClassFragment() {
  }

  @Override
  public String getScreenName(Map<String, Object> extras) {
    return "nux_create_class";
  }

  @Override
  public void onAttach(final Activity activity) {
    super.onAttach(activity);
    listener = (BasePostSignUpFragment.PostSignUpFragmentListener) activity;
  }

  @Override
  public void onDetach() {
    super.onDetach();
    listener = null;
  }

  @Nullable
  @Override
  public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
    final View view = inflater.inflate(R.layout.fragment_add_group, container, false);
    classNameView = (EnhancedEditText) ViewFinder.byId(view, R.id.enter_class);
    classNameView.addTextChangedListener(classNameWatcher);
    nextButton = (EnhancedButton) ViewFinder.byId(view, R.id.next_button);
    // The click goes through TrackableClickListener, labelled "next", which hands it back to this
    // fragment's onClick.
    nextButton.setOnClickListener(new TrackableClickListener(this, this, "next"));
    classNameView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(final TextView v, final int actionId, final KeyEvent event) {
        // Because && binds tighter than ||, this fires for a hardware Enter key-down or for the
        // IME Done action. The null check is needed because IME actions can arrive with no
        // KeyEvent. Returning true consumes the action, so the keyboard does not also handle it.
        if (event != null && event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
          || actionId == EditorInfo.IME_ACTION_DONE) {

          presenter.onAddPressed();
          return true;
        }

        return false;
      }
    });
    ageSwitch = (CompoundButton) ViewFinder.byId(view, R.id.under_13_checkbox);
    ageSwitch.setOnCheckedChangeListener(new TrackableOnCheckedChangeListener<CompoundButton>(null, this, "copa_check"));
    progressBar = (ProgressBar) ViewFinder.byId(view, R.id.progress_bar);
    return view;
  }

  @Override
  protected AddGroupPresenter createPresenter() {
    return new AddGroupPresenter(true, false);
  }

  @Override
  public void onClick(final View view) {
    // Only the next button is handled; clicks from any other view are ignored.
    switch (view.getId()) {
      case R.id.next_button:
        presenter.onAddPressed();
        break;
    }
  }

  /**
   * This watcher is a field initialised at construction, so it already exists when onCreateView
   * adds it and when setGroupName removes and re-adds it.
   */
  private TextWatcher classNameWatcher = new TextWatcher() {
    @Override
    public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {

    }

    @Override
    public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {

    }

    @Override
    public void afterTextChanged(final Editable s) {
      // The whole current text goes to the presenter after every edit, not only the changed part.
      presenter.onGroupNameChanged(s.toString());
    }
  };

  @Override
  public void setGroupName(@NonNull final String className) {
    // The watcher is taken off while the text is set from code, so the presenter's own update is
    // not reported back to it as a user edit. The cursor is then placed at the end; for "Math" the
    // selection becomes 4.
    classNameView.removeTextChangedListener(classNameWatcher);
    classNameView.setText(className);
    classNameView.setSelection(className.length());
    classNameView.addTextChangedListener(classNameWatcher);
  }

  @Override
  public void setAllOver13(final boolean under13) {
    // The flag passed in becomes the checkbox's checked state unchanged.
    ageSwitch.setChecked(under13);
  }

  @Override
  public void setAddButtonEnabled(final boolean enable, final boolean animated) {
    // When animated, the button slides up or down, with the same 250 passed for both directions;
    // otherwise it is shown at once or set to GONE, which also removes its space from the layout.
    if (animated) {
      if (enable) {
        AnimationUtils.animateViewUp(nextButton, 250);
      } else {
        AnimationUtils.animateViewDown(nextButton, 250);
      }
    } else {
      nextButton.setVisibility(enable ? View.VISIBLE : View.GONE);
    }
  }

  @Override
  public boolean onBackPressed() {
    // prevent user from going back
    return false;
  }

  @Override
  public void showBackButton(final boolean show) {

  }

  @Override
  public void goToGroupAndClose(final Long groupId) {
    // goToGroupAndClose returns early when isTransactionSafe fails. The group id is not used; the
    // host simply advances to the next step.
    if (!isTransactionSafe()) {
      return;
    }
    if (listener != null) {
      listener.nextPressed();
    }
  }

  @Override
  public void showProgressSpinner(final boolean show) {
    // INVISIBLE rather than GONE keeps the spinner's space, so the layout does not shift as it
    // toggles.
    progressBar.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
  }

  @Override
  public void showAgeSwitch(final boolean show) {

  }

  @Override
  public void showFirstClassHeader(final boolean show) {

  }

  @Override
  public void setAgeText(final String ageText) {

  }

  @Override
  public void showNetworkError(final RemindRequestException error) {
    // Network errors go to the base fragment's onResponseFail.
    onResponseFail(error);
  }

  @Override
  public void showSchoolsList(final ArrayList<SingleSelectionItem<Organization>> singleSelectionItemArrayList) {

  }

  @Override
  public void showSchoolSelect(final boolean show) {

  }

  @Override
  public void setSchoolName(final String schoolName) {

  }


}
