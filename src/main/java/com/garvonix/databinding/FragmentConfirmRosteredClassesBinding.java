/*
 * Holds direct references to the views of the fragment_confirm_rostered_classes layout, so callers
 * reach them without repeated lookups. Either inflate overload creates the layout and hands its
 * root to bind. bind finds six required child views by ID and fails fast on the first absent one.
 * Otherwise it builds a holder whose public fields are final, so nothing changes after
 * construction.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.garvonix.R;
import com.garvonix.android.views.EnhancedButton;
import com.garvonix.ui.mobilecomponents.Header;

/**
 * Instances come only from bind, so every field is non-null once an object exists.
 */
public final class FragmentConfirmRosteredClassesBinding implements ViewBinding {
    /**
     * Root of the inflated layout; bind casts it to ConstraintLayout, so a layout whose top
     * element has another class fails there with ClassCastException.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final EnhancedButton unclaimedClassesConfirmButton;

    @NonNull
    public final Header unclaimedClassesHeader;

    @NonNull
    public final CircularProgressIndicator unclaimedClassesProgressIndicator;

    @NonNull
    public final RecyclerView unclaimedClassesRecyclerView;

    @NonNull
    public final AppCompatTextView unclaimedClassesSubtitle;

    @NonNull
    public final AppCompatTextView unclaimedClassesTitle;

    private FragmentConfirmRosteredClassesBinding(@NonNull ConstraintLayout rootView,
            @NonNull EnhancedButton unclaimedClassesConfirmButton,
            @NonNull Header unclaimedClassesHeader,
            @NonNull CircularProgressIndicator unclaimedClassesProgressIndicator,
            @NonNull RecyclerView unclaimedClassesRecyclerView,
            @NonNull AppCompatTextView unclaimedClassesSubtitle,
            @NonNull AppCompatTextView unclaimedClassesTitle) {
        this.rootView = rootView;
        this.unclaimedClassesConfirmButton = unclaimedClassesConfirmButton;
        this.unclaimedClassesHeader = unclaimedClassesHeader;
        this.unclaimedClassesProgressIndicator = unclaimedClassesProgressIndicator;
        this.unclaimedClassesRecyclerView = unclaimedClassesRecyclerView;
        this.unclaimedClassesSubtitle = unclaimedClassesSubtitle;
        this.unclaimedClassesTitle = unclaimedClassesTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentConfirmRosteredClassesBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent with attach false means no container supplies layout params for the root
        // and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentConfirmRosteredClassesBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is false even when a parent is given, so this call returns the layout's own root
        // rather than the parent. The parent, if any, still supplies the root's layout params, and
        // attaching happens on the next lines so bind always receives the layout root.
        View root = inflater.inflate(R.layout.fragment_confirm_rostered_classes, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentConfirmRosteredClassesBinding bind(@NonNull View rootView) {
        // Looks up each required view in turn; the first one missing is reported by its ID.
        int id;
        // The labeled block lets each failed lookup jump past the constructor call straight to the
        // error path, with id still holding the ID that was being searched.
        missingId: {
            id = R.id.unclaimedClassesConfirmButton;
            EnhancedButton unclaimedClassesConfirmButton = ViewBindings.findChildViewById(rootView, id);
            if (unclaimedClassesConfirmButton == null) {
                break missingId;
            }

            id = R.id.unclaimedClassesHeader;
            Header unclaimedClassesHeader = ViewBindings.findChildViewById(rootView, id);
            if (unclaimedClassesHeader == null) {
                break missingId;
            }

            id = R.id.unclaimedClassesProgressIndicator;
            CircularProgressIndicator unclaimedClassesProgressIndicator = ViewBindings.findChildViewById(rootView, id);
            if (unclaimedClassesProgressIndicator == null) {
                break missingId;
            }

            id = R.id.unclaimedClassesRecyclerView;
            RecyclerView unclaimedClassesRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (unclaimedClassesRecyclerView == null) {
                break missingId;
            }

            id = R.id.unclaimedClassesSubtitle;
            AppCompatTextView unclaimedClassesSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (unclaimedClassesSubtitle == null) {
                break missingId;
            }

            id = R.id.unclaimedClassesTitle;
            AppCompatTextView unclaimedClassesTitle = ViewBindings.findChildViewById(rootView, id);
            if (unclaimedClassesTitle == null) {
                break missingId;
            }

            // Reached only when all six lookups succeed. Argument order must match the
            // constructor's parameter list, whose subtitle and title slots are both
            // AppCompatTextView, so a swap would compile and silently bind each label to the
            // other's field.
            return new FragmentConfirmRosteredClassesBinding((ConstraintLayout) rootView, unclaimedClassesConfirmButton, unclaimedClassesHeader, unclaimedClassesProgressIndicator, unclaimedClassesRecyclerView, unclaimedClassesSubtitle, unclaimedClassesTitle);
        }
        // Converts the numeric ID to its full resource name, for example
        // com.garvonix:id/unclaimedClassesHeader when the header lookup failed, so the message
        // names the view rather than an integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
