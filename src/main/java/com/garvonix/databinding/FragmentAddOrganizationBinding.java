/*
 * Binds the add-organization layout's views to typed fields so callers reach them without repeated
 * lookups. The inflate methods build the view tree from the layout, add it to a parent when asked,
 * and pass the root to bind. bind looks up six child views by id and builds the holder only if
 * every one is found. The root must be a LinearLayout because bind casts it.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.garvonix.R;
import com.garvonix.android.views.EnhancedButton;
import com.garvonix.android.views.EnhancedEditText;

/**
 * Holds one final reference per required child view, each set once in the constructor and never
 * reassigned.
 */
public final class FragmentAddOrganizationBinding implements ViewBinding {
    /**
     * The layout's root, returned by getRoot; its type matches the cast in bind.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final CircularProgressIndicator fileAttachmentProgressView;

    @NonNull
    public final EnhancedEditText orgCityEditText;

    @NonNull
    public final EnhancedButton orgCountryButton;

    @NonNull
    public final EnhancedEditText orgNameEditText;

    @NonNull
    public final EnhancedButton orgStateButton;

    @NonNull
    public final EnhancedButton orgTypeButton;

    /**
     * Private, so instances come only from bind after all six lookups have returned non-null
     * views.
     */
    private FragmentAddOrganizationBinding(@NonNull LinearLayout rootView,
            @NonNull CircularProgressIndicator fileAttachmentProgressView,
            @NonNull EnhancedEditText orgCityEditText, @NonNull EnhancedButton orgCountryButton,
            @NonNull EnhancedEditText orgNameEditText, @NonNull EnhancedButton orgStateButton,
            @NonNull EnhancedButton orgTypeButton) {
        this.rootView = rootView;
        this.fileAttachmentProgressView = fileAttachmentProgressView;
        this.orgCityEditText = orgCityEditText;
        this.orgCountryButton = orgCountryButton;
        this.orgNameEditText = orgNameEditText;
        this.orgStateButton = orgStateButton;
        this.orgTypeButton = orgTypeButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentAddOrganizationBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent, so no container supplies layout params and nothing is
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentAddOrganizationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the inflater from attaching while still letting parent shape the
        // layout params; the addView below attaches only when attachToParent is true, so the root
        // is added at most once.
        View root = inflater.inflate(R.layout.fragment_add_organization, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind returns the filled holder or throws NullPointerException naming the first missing
        // id.
        return bind(root);
    }

    @NonNull
    public static FragmentAddOrganizationBinding bind(@NonNull View rootView) {
        // On the first missing child view, leave the block with its id kept for the error message.
        int id;
        // Lookups run in field order: if orgCityEditText is absent, id holds R.id.orgCityEditText
        // at the break, and the four later views are never searched.
        missingId: {
            id = R.id.fileAttachmentProgressView;
            CircularProgressIndicator fileAttachmentProgressView = ViewBindings.findChildViewById(rootView, id);
            if (fileAttachmentProgressView == null) {
                break missingId;
            }

            id = R.id.orgCityEditText;
            EnhancedEditText orgCityEditText = ViewBindings.findChildViewById(rootView, id);
            if (orgCityEditText == null) {
                break missingId;
            }

            id = R.id.orgCountryButton;
            EnhancedButton orgCountryButton = ViewBindings.findChildViewById(rootView, id);
            if (orgCountryButton == null) {
                break missingId;
            }

            id = R.id.orgNameEditText;
            EnhancedEditText orgNameEditText = ViewBindings.findChildViewById(rootView, id);
            if (orgNameEditText == null) {
                break missingId;
            }

            id = R.id.orgStateButton;
            EnhancedButton orgStateButton = ViewBindings.findChildViewById(rootView, id);
            if (orgStateButton == null) {
                break missingId;
            }

            id = R.id.orgTypeButton;
            EnhancedButton orgTypeButton = ViewBindings.findChildViewById(rootView, id);
            if (orgTypeButton == null) {
                break missingId;
            }

            // Reached only when every lookup succeeded; the cast throws ClassCastException if the
            // root is not a LinearLayout.
            return new FragmentAddOrganizationBinding((LinearLayout) rootView,
                    fileAttachmentProgressView, orgCityEditText, orgCountryButton, orgNameEditText,
                    orgStateButton, orgTypeButton);
        }
        // getResourceName turns the numeric id into its package:type/entry name, so the message
        // names the view rather than a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
