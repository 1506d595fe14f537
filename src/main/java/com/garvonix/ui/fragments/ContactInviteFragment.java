/*
 * Dialog that lists each email address and then each phone number of one contact, taken from the
 * arguments, as tappable rows. A tap hands the chosen entry, together with the contact's name and
 * lookup key, to the target fragment if it implements the listener, and then closes the dialog.
 * Without a contact the dialog closes at once.
 */
package com.garvonix.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garvonix.R;
import com.garvonix.databinding.FragmentContactInviteBinding;
import com.garvonix.model.AndroidContact;
import com.garvonix.model.AndroidContactInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Lets the user pick which of a contact's email addresses and phone numbers to invite, for a
 * contact (argument "contact_key") that has more than one or none. The target fragment (an
 * {@link OnContactMethodSelectedListener}) gets the one picked.
 */
public class ContactInviteFragment extends BaseDialogFragment {

    /**
     * Argument key of the Serializable AndroidContact that the caller must supply.
     */
    public static final String CONTACT_KEY = "contact_key";

    public interface OnContactMethodSelectedListener {
        void onContactInfoSelected(String contactInfo, @Nullable String name, String lookupKey);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        FragmentContactInviteBinding binding = FragmentContactInviteBinding.inflate(inflater, container, false);
        AndroidContact contact = getArguments() == null ? null
                : (AndroidContact) getArguments().getSerializable(CONTACT_KEY);
        // With no arguments or no contact, the dialog dismisses itself and returns the inflated
        // layout with nothing filled in.
        if (contact == null) {
            dismissAllowingStateLoss();
            return binding.getRoot();
        }

        // Emails come first and phones after, with duplicates kept: two emails and one phone give
        // rows 0 and 1 for the emails and row 2 for the phone.
        List<String> endpoints = new ArrayList<>();
        addAll(endpoints, contact.getEmailAddresses());
        addAll(endpoints, contact.getPhoneNumbers());
        // An empty list switches the header to the no-endpoints text and leaves zero rows.
        binding.inviteHeaderText.setText(endpoints.isEmpty()
                ? getString(R.string.contact_invite_no_endpoints, contact.getName())
                : getString(R.string.contact_invite_header, contact.getName()));

        binding.contactEndpoints.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.contactEndpoints.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View row = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.list_row_single_select, parent, false);
                // The row's root is cast to TextView when bound, so the layout's root must be one;
                // the empty subclass is needed because ViewHolder is abstract.
                return new RecyclerView.ViewHolder(row) { };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                String endpoint = endpoints.get(position);
                ((TextView) holder.itemView).setText(endpoint);
                holder.itemView.setOnClickListener(v -> onEndpointPicked(contact, endpoint));
            }

            @Override
            public int getItemCount() {
                return endpoints.size();
            }
        });
        return binding.getRoot();
    }

    /**
     * A null list adds nothing; each entry contributes its data string.
     */
    private static void addAll(List<String> into, @Nullable List<AndroidContactInfo> infos) {
        if (infos == null) {
            return;
        }
        for (AndroidContactInfo info : infos) {
            into.add(info.getData());
        }
    }

    private void onEndpointPicked(AndroidContact contact, String endpoint) {
        // A missing target, or one that isn't a listener, drops the pick silently, but the dialog
        // still closes.
        Fragment target = getTargetFragment();
        if (target instanceof OnContactMethodSelectedListener) {
            ((OnContactMethodSelectedListener) target).onContactInfoSelected(endpoint, contact.getName(), contact.getLookupKey());
        }
        dismissAllowingStateLoss();
    }
}
