/*
 * Binds the fragment_admin_enter_official_email_new layout: a text input, a next button and a
 * scrolling content area under a ConstraintLayout root. The inflate overloads inflate that layout
 * and delegate to bind. bind looks up the three children by ID one at a time and stops at the
 * first absent one, throwing an exception that names it. When all are present it returns a new
 * binding whose final fields point at those views.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvonix.R;
import com.garvonix.ui.mobilecomponents.FullWidthButton;
import com.garvonix.ui.mobilecomponents.TextFieldLayout;

public final class FragmentAdminEnterOfficialEmailNewBinding implements ViewBinding {
    /**
     * The tree's top view. bind casts it to ConstraintLayout before storing it here.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextFieldLayout adminEnterOfficialEmailNewInput;

    @NonNull
    public final FullWidthButton adminEnterOfficialEmailNewNextButton;

    @NonNull
    public final ScrollView content;

    private FragmentAdminEnterOfficialEmailNewBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextFieldLayout adminEnterOfficialEmailNewInput,
            @NonNull FullWidthButton adminEnterOfficialEmailNewNextButton,
            @NonNull ScrollView content) {
        this.rootView = rootView;
        this.adminEnterOfficialEmailNewInput = adminEnterOfficialEmailNewInput;
        this.adminEnterOfficialEmailNewNextButton = adminEnterOfficialEmailNewNextButton;
        this.content = content;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentAdminEnterOfficialEmailNewBinding inflate(
            @NonNull LayoutInflater inflater) {
        // Uses no parent, so the root is neither attached nor given container layout parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentAdminEnterOfficialEmailNewBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the inflater from attaching. The parent only shapes layout
        // parameters, and the manual addView below handles attaching.
        View root = inflater.inflate(R.layout.fragment_admin_enter_official_email_new, parent, false);
        if (attachToParent) {
            // Requires parent to be non-null whenever attachToParent is true; a null parent throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentAdminEnterOfficialEmailNewBinding bind(@NonNull View rootView) {
        // Looks up each required child; the first missing one is reported by its resource name.
        int id;
        // id is reassigned before every lookup, so a break leaves it at the ID that failed. For
        // example, a tree lacking adminEnterOfficialEmailNewNextButton breaks at the second check
        // with that ID.
        missingId: {
            id = R.id.adminEnterOfficialEmailNewInput;
            TextFieldLayout adminEnterOfficialEmailNewInput = ViewBindings.findChildViewById(rootView, id);
            if (adminEnterOfficialEmailNewInput == null) {
                break missingId;
            }

            id = R.id.adminEnterOfficialEmailNewNextButton;
            FullWidthButton adminEnterOfficialEmailNewNextButton = ViewBindings.findChildViewById(rootView, id);
            if (adminEnterOfficialEmailNewNextButton == null) {
                break missingId;
            }

            // R.id.content is also bound by other layouts in this package. The search covers only
            // the tree under rootView, so it finds this layout's ScrollView.
            id = R.id.content;
            ScrollView content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            // Constructed only after all three lookups succeed. The cast throws ClassCastException
            // if the root is not a ConstraintLayout.
            return new FragmentAdminEnterOfficialEmailNewBinding((ConstraintLayout) rootView,
                    adminEnterOfficialEmailNewInput, adminEnterOfficialEmailNewNextButton, content);
        }
        // For the earlier example, the message would end with
        // id/adminEnterOfficialEmailNewNextButton.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
