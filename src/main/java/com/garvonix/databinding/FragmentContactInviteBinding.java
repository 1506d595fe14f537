/*
 * Binds the fragment_contact_invite layout, whose root is a LinearLayout, to a header label and a
 * RecyclerView of contact endpoints. inflate creates the layout and passes the root to bind. bind
 * requires both children and throws on the first one it cannot find.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvonix.R;

/**
 * Both bound children are required and there are no optional fields, so every holder has both
 * references non-null.
 */
public final class FragmentContactInviteBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView contactEndpoints;

    @NonNull
    public final AppCompatTextView inviteHeaderText;

    private FragmentContactInviteBinding(@NonNull LinearLayout rootView,
            @NonNull RecyclerView contactEndpoints, @NonNull AppCompatTextView inviteHeaderText) {
        this.rootView = rootView;
        this.contactEndpoints = contactEndpoints;
        this.inviteHeaderText = inviteHeaderText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentContactInviteBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentContactInviteBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_contact_invite, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentContactInviteBinding bind(@NonNull View rootView) {
        // Looks up each required view in turn; the first one missing is reported by its ID.
        int id;
        missingId: {
            // Layout IDs here use snake_case (contact_endpoints, invite_header_text) while the
            // fields use camelCase. The field names play no part in which ID is searched.
            id = R.id.contact_endpoints;
            RecyclerView contactEndpoints = ViewBindings.findChildViewById(rootView, id);
            if (contactEndpoints == null) {
                break missingId;
            }

            id = R.id.invite_header_text;
            AppCompatTextView inviteHeaderText = ViewBindings.findChildViewById(rootView, id);
            if (inviteHeaderText == null) {
                break missingId;
            }

            // The cast requires the root to be a LinearLayout, matching getRoot's return type.
            return new FragmentContactInviteBinding((LinearLayout) rootView, contactEndpoints, inviteHeaderText);
        }
        // If the RecyclerView is missing, the header lookup never runs and the message names
        // com.garvonix:id/contact_endpoints.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
