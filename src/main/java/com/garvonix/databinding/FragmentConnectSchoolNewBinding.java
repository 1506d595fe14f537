/*
 * Binds the fragment_connect_school_new layout to typed fields: a search text field, skip and
 * title labels, a scrolling content area and a continue button. Both inflate overloads lead to
 * bind. bind finds the five views in the order of the constructor's parameters, then either
 * constructs the holder or throws naming the first missing ID.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvonix.R;
import com.garvonix.ui.mobilecomponents.FullWidthButton;
import com.garvonix.ui.mobilecomponents.TextFieldLayout;

public final class FragmentConnectSchoolNewBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ScrollView content;

    @NonNull
    public final FullWidthButton continueButton;

    @NonNull
    public final TextFieldLayout connectSchoolSearchInput;

    @NonNull
    public final AppCompatTextView connectSchoolSkip;

    @NonNull
    public final AppCompatTextView connectSchoolTitle;

    /**
     * Parameters run in bind's lookup order, not the field declaration order above. Skip and title
     * are adjacent AppCompatTextView parameters, so swapping them would compile and bind each
     * label to the other's field.
     */
    private FragmentConnectSchoolNewBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextFieldLayout connectSchoolSearchInput,
            @NonNull AppCompatTextView connectSchoolSkip,
            @NonNull AppCompatTextView connectSchoolTitle, @NonNull ScrollView content,
            @NonNull FullWidthButton continueButton) {
        this.rootView = rootView;
        this.content = content;
        this.continueButton = continueButton;
        this.connectSchoolSearchInput = connectSchoolSearchInput;
        this.connectSchoolSkip = connectSchoolSkip;
        this.connectSchoolTitle = connectSchoolTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentConnectSchoolNewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentConnectSchoolNewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Returns the layout root rather than the parent because attachToRoot is false. Any
        // requested attaching happens on the next lines, after the parent has supplied layout
        // params.
        View root = inflater.inflate(R.layout.fragment_connect_school_new, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentConnectSchoolNewBinding bind(@NonNull View rootView) {
        // Looks up each required view in turn; the first one missing is reported by its ID.
        int id;
        missingId: {
            id = R.id.connectSchoolSearchInput;
            TextFieldLayout connectSchoolSearchInput = ViewBindings.findChildViewById(rootView, id);
            if (connectSchoolSearchInput == null) {
                break missingId;
            }

            id = R.id.connectSchoolSkip;
            AppCompatTextView connectSchoolSkip = ViewBindings.findChildViewById(rootView, id);
            if (connectSchoolSkip == null) {
                break missingId;
            }

            id = R.id.connectSchoolTitle;
            AppCompatTextView connectSchoolTitle = ViewBindings.findChildViewById(rootView, id);
            if (connectSchoolTitle == null) {
                break missingId;
            }

            // content is looked up as a ScrollView; a view with this ID of another class makes the
            // assignment throw ClassCastException rather than reach the missing-view path.
            id = R.id.content;
            ScrollView content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            id = R.id.continueButton;
            FullWidthButton continueButton = ViewBindings.findChildViewById(rootView, id);
            if (continueButton == null) {
                break missingId;
            }

            // Only reached after all five lookups return non-null; the root must be a
            // ConstraintLayout or the cast throws.
            return new FragmentConnectSchoolNewBinding((ConstraintLayout) rootView, connectSchoolSearchInput, connectSchoolSkip, connectSchoolTitle, content, continueButton);
        }
        // If only continueButton is absent, the four earlier lookups pass and the message ends
        // with com.garvonix:id/continueButton.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
