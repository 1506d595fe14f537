/*
 * Edits a note about one related user. newInstance stores the starting note and the user ID as
 * arguments, onCreateView fills the field and adds a Save item to the toolbar, and saveNote sends
 * the trimmed text as a relationship patch. On success the host listener gets that same text and
 * the screen pops off the back stack. On failure the spinner is hidden and the error is shown. The
 * listener comes from the attached context and is cleared on detach.
 */
package com.garvonix.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garvonix.R;
import com.garvonix.databinding.FragmentPrivateNoteBinding;
import com.garvonix.models.RelatedUser;
import com.garvonix.network.V2;
import com.garvonix.shared.models.Relationship;
import com.garvonix.ui.activities.OnPrivateNoteListener;

import java.util.Map;

/**
 * Edits the private note about a related user. Saving stores it on the server
 * (relationship.patchRelationship), hands the text to the host
 * ({@link OnPrivateNoteListener#onPrivateNoteChanged}) and goes back.
 */
public class PrivateNoteFragment extends BaseFragment {

    private static final String ARG_NOTE = "note";
    private static final String ARG_USER_ID = "user_id";

    @Nullable
    private OnPrivateNoteListener listener;
    private FragmentPrivateNoteBinding binding;

    public static PrivateNoteFragment newInstance(@Nullable String note, long userId) {
        Bundle args = new Bundle();
        args.putString(ARG_NOTE, note);
        args.putLong(ARG_USER_ID, userId);
        PrivateNoteFragment fragment = new PrivateNoteFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // A host that does not implement OnPrivateNoteListener leaves listener null; saving still
        // works, but no one is told.
        if (context instanceof OnPrivateNoteListener) {
            listener = (OnPrivateNoteListener) context;
        }
    }

    @Override
    public void onDetach() {
        listener = null;
        super.onDetach();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        binding = FragmentPrivateNoteBinding.inflate(inflater, container, false);
        binding.progressIndicator.setVisibility(View.GONE);
        // The argument note seeds the field only on a fresh start, so text typed before recreation
        // is not overwritten.
        if (savedInstanceState == null && getArguments() != null) {
            binding.subscriberSettingsPrivateNoteEdit.setText(getArguments().getString(ARG_NOTE));
        }
        binding.toolbar.setTitle(R.string.private_note_title);
        // The item is added in code and shown as an action, so Save always stays on the toolbar.
        MenuItem save = binding.toolbar.getMenu().add(R.string.private_note_save);
        save.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        save.setOnMenuItemClickListener(item -> {
            saveNote();
            return true;
        });
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This runs once the view exists, so the field can take focus and raise the keyboard as
        // the screen opens.
        showKeyboardForView(binding.subscriberSettingsPrivateNoteEdit);
    }

    /** Saves the note on the user's relationship with that person, then hands it on and goes back. */
    private void saveNote() {
        hideKeyboard();
        CharSequence text = binding.subscriberSettingsPrivateNoteEdit.getText();
        // The text is trimmed, so a note made only of spaces is saved as "".
        String note = text == null ? "" : text.toString().trim();
        long userId = requireArguments().getLong(ARG_USER_ID);
        // The patch carries only the ID and the note, wrapped in a Relationship and sent for the
        // user ID given at creation.
        RelatedUser patch = new RelatedUser();
        patch.setId(userId);
        patch.setNote(note);
        binding.progressIndicator.setVisibility(View.VISIBLE);
        V2.getInstance().relationship().patchRelationship(userId, new Relationship(patch),
                (code, relationship, bundle) -> {
                    // The host receives the same trimmed text that was sent.
                    if (listener != null) {
                        listener.onPrivateNoteChanged(note);
                    }
                    // The pop is skipped when isTransactionSafe reports false, and the screen
                    // stays as it is.
                    if (isTransactionSafe()) {
                        getParentFragmentManager().popBackStack();
                    }
                },
                error -> {
                    // Only the failure path hides the spinner. The screen stays open, so the note
                    // can be edited and saved again.
                    if (binding != null) {
                        binding.progressIndicator.setVisibility(View.GONE);
                    }
                    BaseFragmentExtensionsKt.onResponseFail(this, error);
                });
    }

    @Override
    public String getScreenName(Map<String, Object> buffer) {
        return "private_note";
    }
}
