/*
 * Shows the name entry screen with a signature preview and an editor for a title prefix and
 * signature name, split between this view and EnterNameWithSignaturePresenter. User actions are
 * forwarded to the presenter: typing, Enter or Done, the next button, the change-signature link
 * and a prefix chosen in a dialog. The presenter drives the screen back through viewer methods
 * such as showPreviewSignature, setPrefix and showNextButton. When it calls onNameSubmitted, the
 * host is told through Listener. Text watchers are attached only between onResume and onPause.
 */
package com.garvonix.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garvonix.R;
import com.garvonix.android.views.EnhancedButton;
import com.garvonix.android.views.EnhancedEditText;
import com.garvonix.android.views.EnhancedTextView;
import com.garvonix.features.mvp.BaseMvpFragment;
import com.garvonix.network.RemindRequestException;
import com.garvonix.resources.ResourcesWrapper;
import com.garvonix.shared.models.SingleSelectionItem;
import com.garvonix.ui.presenters.EnterNameWithSignaturePresenter;
import com.garvonix.ui.viewers.EnterNameWithSignatureViewer;
import com.garvonix.ui.views.RmdProgressBar;
import com.garvonix.utils.AnimationUtils;
import com.garvonix.utils.SimpleTextWatcher;
import com.garvonix.utils.ViewFinder;

import java.util.Map;

public class EnterNameWithSignatureFragment
    extends BaseMvpFragment<EnterNameWithSignaturePresenter>
    implements BackHandleInterface, SingleSelectionDialogFragment.OnSelectionDoneListener, EnterNameWithSignatureViewer
{
    public static final String TAG = "EnterNameWithSignatureFragment";

    /**
     * Request code that ties the prefix dialog's result to this fragment in onItemSelected.
     */
    private static final int PREFIX_PICK = 0;

    private EnhancedEditText enterNameEditText;
    private EnhancedButton nextButton;
    private RmdProgressBar progressBar;

    private LinearLayout signaturePreviewContainer;
    private EnhancedTextView signaturePreviewText;
    private EnhancedTextView changeSignatureText;
    private LinearLayout editSignatureContainer;
    private EnhancedButton prefixButton;
    private EnhancedEditText signatureNameEditText;

    /**
     * The host, set in onAttach and cleared in onDetach; it is null while detached, so
     * onNameSubmitted checks it.
     */
    @Nullable
    private Listener listener;

    private SimpleTextWatcher nameWatcher;
    private SimpleTextWatcher signatureNameWatcher;

    public static EnterNameWithSignatureFragment newInstance(boolean patch)
    {
        EnterNameWithSignatureFragment fragment = new EnterNameWithSignatureFragment();

        Bundle args = new Bundle();
        args.putBoolean("patch_user", patch);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The hosting context must implement Listener, otherwise this cast throws
        // ClassCastException.
        listener = (Listener) context;
    }

    @Override
    public void onDetach()
    {
        super.onDetach();

        listener = null;
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // Watchers are created on each resume and removed in onPause, so at most one of each is
        // attached and the presenter hears no edits while paused.
        nameWatcher = new SimpleTextWatcher()
        {
            @Override
            public void onChanged(@NonNull String name)
            {
                presenter.onNameChanged(name);
            }
        };
        enterNameEditText.addTextChangedListener(nameWatcher);

        signatureNameWatcher = new SimpleTextWatcher()
        {
            @Override
            public void onChanged(@NonNull String signatureName)
            {
                presenter.onSignatureNameChanged(signatureName);
            }
        };
        signatureNameEditText.addTextChangedListener(signatureNameWatcher);
    }

    @Override
    public void onPause()
    {
        super.onPause();

        // Removes the exact instances added in onResume.
        enterNameEditText.removeTextChangedListener(nameWatcher);
        signatureNameEditText.removeTextChangedListener(signatureNameWatcher);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) 
    {
        super.setUserVisibleHint(isVisibleToUser);
        
        // The field is null until onCreateView runs, and this hint can arrive before that.
        if(isVisibleToUser && enterNameEditText != null)
        {
            showKeyboardForView(enterNameEditText);
        }
    }

    @Override
    protected EnterNameWithSignaturePresenter createPresenter()
    {
        // Reads the flag set by newInstance; getArguments() must not be null here.
        boolean patch = getArguments().getBoolean("patch_user");
        return new EnterNameWithSignaturePresenter(patch);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState)
    {
        View v = inflater.inflate(R.layout.fragment_enter_name_with_signature, container, false);
        enterNameEditText = (EnhancedEditText)ViewFinder.byId(v, R.id.enter_name);
        enterNameEditText.setOnEditorActionListener(new TextView.OnEditorActionListener()
        {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
            {
                // An Enter key-down or the Done action counts as pressing next.
                if( (event != null && event.getAction() == KeyEvent.ACTION_DOWN &&
                    event.getKeyCode() == KeyEvent.KEYCODE_ENTER)
                    || actionId == EditorInfo.IME_ACTION_DONE)
                {
                    presenter.onNextPressed();
                    return true;
                }

                return false;
            }
        });

        nextButton = (EnhancedButton)ViewFinder.byId(v, R.id.next_button);
        nextButton.setText(nextButton.getText(), TextView.BufferType.SPANNABLE);
        nextButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                presenter.onNextPressed();
            }
        });

        progressBar  = (RmdProgressBar)ViewFinder.byId(v, R.id.progress_bar);

        signaturePreviewContainer = (LinearLayout) ViewFinder.byId(v, R.id.preview_container);
        signaturePreviewText = (EnhancedTextView) ViewFinder.byId(v, R.id.signature_preview);
        changeSignatureText = (EnhancedTextView) ViewFinder.byId(v, R.id.change_signature);
        changeSignatureText.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                presenter.onChangeSignatureTextPressed();
            }
        });

        editSignatureContainer = (LinearLayout) ViewFinder.byId(v, R.id.edit_signature_container);

        prefixButton = (EnhancedButton) ViewFinder.byId(v, R.id.signature_prefix);
        prefixButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if(isTransactionSafe())
                {
                    // This getScreenName override never reads its map, so null works; the dialog
                    // is built with the name nux_enter_name_prefix_picker.
                    SingleSelectionDialogFragment fragment = new SingleSelectionDialogFragment.Builder<>(getScreenName(null) + "_prefix_picker")
                            .setSelectionStrings(getResources().getStringArray(R.array.titles_array))
                            .build();
                    // The target fragment and PREFIX_PICK let the dialog route its choice back to
                    // onItemSelected.
                    fragment.setTargetFragment(EnterNameWithSignatureFragment.this, PREFIX_PICK);
                    fragment.show(getFragmentManager(), null);
                }
            }
        });

        signatureNameEditText = (EnhancedEditText) ViewFinder.byId(v, R.id.signature_name);

        return v;
    }

    @Override
    public void onItemSelected(SingleSelectionItem selectedItem, int requestCode) {
        if (requestCode == PREFIX_PICK) {
            String title = selectedItem.getStringData();
            // Forwards the chosen title together with the localised no_title string.
            presenter.onPrefixSelected(title, ResourcesWrapper.get().getString(R.string.no_title));
        }
    }


    @Override
    public void showPreviewSignature(boolean visible)
    {
        signaturePreviewContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showEditSignatureContainer(boolean visible)
    {
        editSignatureContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setName(String name)
    {
        enterNameEditText.setText(name);
    }

    @Override
    public void setPreviewSignature(String signature)
    {
        // The signature is HTML-escaped before it goes into the formatted template, so characters
        // such as < in a typed name appear as text rather than markup.
        signaturePreviewText.setText(Html.fromHtml(String.format(ResourcesWrapper.get().getString(R.string.students_will_see_signature),
                Html.escapeHtml(signature))));
    }

    @Override
    public void showProgressBar(boolean visible)
    {
        progressBar.setVisibility(visible ? View.VISIBLE: View.GONE);
    }

    @Override
    public void setPrefix(String prefix)
    {
        prefixButton.setText(prefix);
    }

    @Override
    public void setSignatureName(String signatureName)
    {
        signatureNameEditText.setText(signatureName);
    }

    @Override
    public void showNextButton(boolean visible, boolean animate)
    {
        // Animated hiding uses animateViewGone; without animation the button switches directly
        // between VISIBLE and GONE.
        if (animate)
        {
            if (visible)
            {
                AnimationUtils.animateViewUp(nextButton, 250);
            }

            else
            {
                AnimationUtils.animateViewGone(nextButton, 250);
            }
        }

        else
        {
            nextButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onNameSubmitted()
    {
        if (listener != null)
        {
            listener.onNameCreated();
        }
    }

    @Override
    public void showNetworkError(RemindRequestException error)
    {
        // Network errors go to the base fragment's standard failure handling.
        onResponseFail(error);
    }

    @Override
    public boolean onBackPressed()
    {
        return false;
    }
    
    @Override
    public String getScreenName(Map<String, Object> customParams)
    {
        return "nux_enter_name";
    }

    /**
     * Implemented by the hosting context, which is called once the presenter reports the name as
     * submitted.
     */
    public interface Listener {
        void onNameCreated();
    }

}
