/*
 * Binds the fragment_admin_select_role_new layout's views to public final fields: a RecyclerView
 * of roles, a next button, a ScrollView and an extra text input, all under a ConstraintLayout
 * root. inflate builds the tree from the layout and hands it to bind. bind resolves each child by
 * ID in a fixed order. The first one absent stops binding with a NullPointerException naming its
 * resource; otherwise the root and the four children are wrapped in a new instance.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvonix.R;
import com.garvonix.ui.mobilecomponents.FullWidthButton;
import com.garvonix.ui.mobilecomponents.TextFieldLayout;

public final class FragmentAdminSelectRoleNewBinding implements ViewBinding {
    /**
     * Fixed at construction and handed back by getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView adminRolesContainer;

    @NonNull
    public final FullWidthButton adminSelectRoleNewNextButton;

    @NonNull
    public final ScrollView content;

    @NonNull
    public final TextFieldLayout otherInput;

    private FragmentAdminSelectRoleNewBinding(@NonNull ConstraintLayout rootView,
            @NonNull RecyclerView adminRolesContainer,
            @NonNull FullWidthButton adminSelectRoleNewNextButton, @NonNull ScrollView content,
            @NonNull TextFieldLayout otherInput) {
        this.rootView = rootView;
        this.adminRolesContainer = adminRolesContainer;
        this.adminSelectRoleNewNextButton = adminSelectRoleNewNextButton;
        this.content = content;
        this.otherInput = otherInput;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentAdminSelectRoleNewBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent and without attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentAdminSelectRoleNewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches here, so the returned view is this layout's root. A given
        // parent only contributes layout parameters.
        View root = inflater.inflate(R.layout.fragment_admin_select_role_new, parent, false);
        if (attachToParent) {
            // Calling with attachToParent true and a null parent throws NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentAdminSelectRoleNewBinding bind(@NonNull View rootView) {
        // Looks up each required child; the first missing one is reported by its resource name.
        int id;
        // Lookups run in field order and each sets id first. If adminRolesContainer and
        // adminSelectRoleNewNextButton exist but content does not, binding breaks at the third
        // check with id equal to R.id.content.
        missingId: {
            id = R.id.adminRolesContainer;
            RecyclerView adminRolesContainer = ViewBindings.findChildViewById(rootView, id);
            if (adminRolesContainer == null) {
                break missingId;
            }

            id = R.id.adminSelectRoleNewNextButton;
            FullWidthButton adminSelectRoleNewNextButton = ViewBindings.findChildViewById(rootView, id);
            if (adminSelectRoleNewNextButton == null) {
                break missingId;
            }

            id = R.id.content;
            ScrollView content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            // Required like the other children: bind throws if it is absent, even though every
            // other view was found.
            id = R.id.otherInput;
            TextFieldLayout otherInput = ViewBindings.findChildViewById(rootView, id);
            if (otherInput == null) {
                break missingId;
            }

            // Reached only when all four lookups return views. A root that is not a
            // ConstraintLayout throws ClassCastException here.
            return new FragmentAdminSelectRoleNewBinding((ConstraintLayout) rootView,
                    adminRolesContainer, adminSelectRoleNewNextButton, content, otherInput);
        }
        // Converts the failing ID to its package:type/entry name, so the earlier example yields a
        // message ending in id/content.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
