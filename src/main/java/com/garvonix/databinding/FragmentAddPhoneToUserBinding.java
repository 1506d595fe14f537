/*
 * Binds the four required views of the fragment_add_phone_to_user layout, whose root is a
 * ConstraintLayout, into final public fields. Inflation goes through either inflate overload, and
 * both end in bind. bind checks the children in field order. The first absent child aborts binding
 * with a NullPointerException naming that child's resource; otherwise one new binding is returned
 * for the tree.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvonix.R;
import com.garvonix.android.views.EnhancedButton;
import com.garvonix.android.views.EnhancedEditText;

public final class FragmentAddPhoneToUserBinding implements ViewBinding {
    /**
     * Set once by the constructor and returned unchanged by getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final EnhancedButton addPhoneButton;

    @NonNull
    public final EnhancedEditText addPhoneEntry;

    @NonNull
    public final AppCompatTextView addPhoneError;

    @NonNull
    public final AppCompatTextView addPhoneHeader;

    private FragmentAddPhoneToUserBinding(@NonNull ConstraintLayout rootView,
            @NonNull EnhancedButton addPhoneButton, @NonNull EnhancedEditText addPhoneEntry,
            @NonNull AppCompatTextView addPhoneError, @NonNull AppCompatTextView addPhoneHeader) {
        this.rootView = rootView;
        this.addPhoneButton = addPhoneButton;
        this.addPhoneEntry = addPhoneEntry;
        this.addPhoneError = addPhoneError;
        this.addPhoneHeader = addPhoneHeader;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentAddPhoneToUserBinding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to the three-argument form with no parent and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentAddPhoneToUserBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches here. A parent only lends layout parameters, which keeps the
        // returned root as the layout's own top view.
        View root = inflater.inflate(R.layout.fragment_add_phone_to_user, parent, false);
        if (attachToParent) {
            // attachToParent true with a null parent throws NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentAddPhoneToUserBinding bind(@NonNull View rootView) {
        // Looks up each required child; the first missing one is reported by its resource name.
        int id;
        missingId: {
            // IDs are checked in this sequence, so when several views are absent only the earliest
            // in the sequence is reported.
            id = R.id.addPhoneButton;
            EnhancedButton addPhoneButton = ViewBindings.findChildViewById(rootView, id);
            if (addPhoneButton == null) {
                break missingId;
            }

            id = R.id.addPhoneEntry;
            EnhancedEditText addPhoneEntry = ViewBindings.findChildViewById(rootView, id);
            if (addPhoneEntry == null) {
                break missingId;
            }

            id = R.id.addPhoneError;
            AppCompatTextView addPhoneError = ViewBindings.findChildViewById(rootView, id);
            if (addPhoneError == null) {
                break missingId;
            }

            id = R.id.addPhoneHeader;
            AppCompatTextView addPhoneHeader = ViewBindings.findChildViewById(rootView, id);
            if (addPhoneHeader == null) {
                break missingId;
            }

            // The cast assumes the layout root is a ConstraintLayout. Any other root type fails
            // with ClassCastException, and only after all four children were found.
            return new FragmentAddPhoneToUserBinding((ConstraintLayout) rootView, addPhoneButton,
                    addPhoneEntry, addPhoneError, addPhoneHeader);
        }
        // Example: if only addPhoneError is absent, id still holds R.id.addPhoneError and the
        // message ends with id/addPhoneError.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
