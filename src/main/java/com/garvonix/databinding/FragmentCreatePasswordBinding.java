/*
 * Binds the fragment_create_password layout to six typed views: a continue button, header and
 * length-explanation labels, a progress indicator, a password text field and an illustration.
 * Inflation goes through inflate into bind. bind checks each ID in sequence, then either
 * constructs the holder with every field non-null or throws naming the first absent view. No state
 * is kept besides these final references.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.garvonix.R;
import com.garvonix.ui.mobilecomponents.FullWidthButton;
import com.garvonix.ui.mobilecomponents.TextFieldLayout;

/**
 * Holds references only; any showing, hiding or enabling of these views is left to callers.
 */
public final class FragmentCreatePasswordBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FullWidthButton continueButton;

    @NonNull
    public final TextView createPasswordHeader;

    @NonNull
    public final CircularProgressIndicator createPasswordProgressBar;

    @NonNull
    public final TextFieldLayout passwordField;

    @NonNull
    public final ImageView passwordIllustration;

    @NonNull
    public final TextView passwordLengthExplanation;

    /**
     * The header and length-explanation parameters are both TextView, so passing them in each
     * other's position would still compile and swap the labels.
     */
    private FragmentCreatePasswordBinding(@NonNull ConstraintLayout rootView,
            @NonNull FullWidthButton continueButton,
            @NonNull TextView createPasswordHeader,
            @NonNull CircularProgressIndicator createPasswordProgressBar,
            @NonNull TextFieldLayout passwordField, @NonNull ImageView passwordIllustration,
            @NonNull TextView passwordLengthExplanation) {
        this.rootView = rootView;
        this.continueButton = continueButton;
        this.createPasswordHeader = createPasswordHeader;
        this.createPasswordProgressBar = createPasswordProgressBar;
        this.passwordField = passwordField;
        this.passwordIllustration = passwordIllustration;
        this.passwordLengthExplanation = passwordLengthExplanation;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentCreatePasswordBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentCreatePasswordBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so bind receives the layout's own root rather than the parent. The
        // parent, when given, still supplies layout params, and attaching is done separately
        // below.
        View root = inflater.inflate(R.layout.fragment_create_password, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentCreatePasswordBinding bind(@NonNull View rootView) {
        // Looks up each required view in turn; the first one missing is reported by its ID.
        int id;
        // continueButton is checked first; if both the button and the password field were absent,
        // only the button would be reported, because the block is left at the first null.
        missingId: {
            id = R.id.continueButton;
            FullWidthButton continueButton = ViewBindings.findChildViewById(rootView, id);
            if (continueButton == null) {
                break missingId;
            }

            id = R.id.createPasswordHeader;
            TextView createPasswordHeader = ViewBindings.findChildViewById(rootView, id);
            if (createPasswordHeader == null) {
                break missingId;
            }

            // The progress indicator is required even if the layout normally hides it, since a
            // view set to GONE still sits in the tree and is found by ID.
            id = R.id.createPasswordProgressBar;
            CircularProgressIndicator createPasswordProgressBar = ViewBindings.findChildViewById(rootView, id);
            if (createPasswordProgressBar == null) {
                break missingId;
            }

            id = R.id.passwordField;
            TextFieldLayout passwordField = ViewBindings.findChildViewById(rootView, id);
            if (passwordField == null) {
                break missingId;
            }

            id = R.id.passwordIllustration;
            ImageView passwordIllustration = ViewBindings.findChildViewById(rootView, id);
            if (passwordIllustration == null) {
                break missingId;
            }

            id = R.id.passwordLengthExplanation;
            TextView passwordLengthExplanation = ViewBindings.findChildViewById(rootView, id);
            if (passwordLengthExplanation == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout; otherwise this cast throws ClassCastException
            // after every child was found.
            return new FragmentCreatePasswordBinding((ConstraintLayout) rootView, continueButton, createPasswordHeader, createPasswordProgressBar, passwordField, passwordIllustration, passwordLengthExplanation);
        }
        // Produces a message such as one naming com.garvonix:id/passwordIllustration when the
        // illustration is the first view that could not be found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
