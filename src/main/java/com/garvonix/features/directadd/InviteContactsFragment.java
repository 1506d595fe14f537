/*
 * Loads the device contacts into a list and shows them through an adapter that reads two pieces of
 * fragment state: contacts, the loaded rows, and added, the lookup keys already invited. Tapping
 * Add collects the contact's addresses and takes one directly or through a dialog. That address is
 * turned into an invitation address with DirectAddFragment.toAddress and posted to the class. A
 * row changes to Added before the server answers and changes back if the request fails.
 */
package com.garvonix.features.directadd;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garvonix.R;
import com.garvonix.TeacherApp;
import com.garvonix.loaders.AndroidContactsLoader;
import com.garvonix.model.AndroidContact;
import com.garvonix.model.AndroidContactInfo;
import com.garvonix.network.V2;
import com.garvonix.ui.fragments.BaseFragment;
import com.garvonix.utils.DeviceUtils;
import com.garvonix.utils.ResUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The device's contacts, each with an Add button. Adding invites the contact to the class by its
 * one phone number or email; a contact with several asks which one first. Done closes the screen.
 */
public class InviteContactsFragment extends BaseFragment {

    public static final String TAG = "InviteContactsFragment";
    private static final String ARG_GROUP_ID = "group_id";

    /**
     * Replaced as a whole on each load delivery; the adapter indexes into it directly.
     */
    private final List<AndroidContact> contacts = new ArrayList<>();
    /** Lookup keys of the contacts invited, or being invited, from this screen. */
    private final Set<String> added = new HashSet<>();
    private final ContactsAdapter adapter = new ContactsAdapter();
    /**
     * Created in onCreateView, so it is null until a view has been built.
     */
    private AndroidContactsLoader contactsLoader;

    public static InviteContactsFragment newInstance(long groupId) {
        InviteContactsFragment fragment = new InviteContactsFragment();
        Bundle args = new Bundle();
        args.putLong(ARG_GROUP_ID, groupId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public String getScreenName(Map<String, Object> args) {
        return "invite_contacts";
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_invite_contacts, container, false);
        RecyclerView list = view.findViewById(R.id.contact_list);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(adapter);
        TextView done = view.findViewById(R.id.next_button);
        done.setText(R.string.invite_contacts_done);
        done.setOnClickListener(v -> requireActivity().finish());
        setTitle(R.string.invite_contacts_title);

        contactsLoader = new AndroidContactsLoader(TeacherApp.getAppContext(), DeviceUtils.isDeviceInCountryWithSMS()) {
            @Override
            public void onDataLoaded(@Nullable List<AndroidContact> data) {
                // Each delivery replaces the list, and a null delivery leaves it empty.
                contacts.clear();
                if (data != null) {
                    contacts.addAll(data);
                }
                adapter.notifyDataSetChanged();
            }
        };
        // Started after the adapter is attached, so the first delivery has a list to redraw.
        contactsLoader.runOneTimeOnly();
        return view;
    }

    @Override
    public void onDestroyView() {
        // Guarded because the loader exists only after onCreateView has run.
        if (contactsLoader != null) {
            contactsLoader.unregister();
        }
        super.onDestroyView();
    }

    /**
     * Every phone number and email of the contact, in that order.
     */
    private static List<String> addressesOf(AndroidContact contact) {
        // Phone numbers come first and emails second; duplicates are kept. For example, one phone
        // and one email give two entries, which leads to the chooser.
        List<String> addresses = new ArrayList<>();
        if (contact.getPhoneNumbers() != null) {
            for (AndroidContactInfo info : contact.getPhoneNumbers()) {
                addresses.add(info.getData());
            }
        }
        if (contact.getEmailAddresses() != null) {
            for (AndroidContactInfo info : contact.getEmailAddresses()) {
                addresses.add(info.getData());
            }
        }
        return addresses;
    }

    private void onAddClicked(AndroidContact contact) {
        final List<String> addresses = addressesOf(contact);
        // One address invites at once, several open a chooser listing them in order, and a contact
        // with none does nothing.
        if (addresses.size() == 1) {
            invite(contact, addresses.get(0));
        } else if (!addresses.isEmpty()) {
            new AlertDialog.Builder(requireContext())
                    .setTitle(contact.getName())
                    .setItems(addresses.toArray(new String[0]), (dialog, which) -> invite(contact, addresses.get(which)))
                    .show();
        }
    }

    private void invite(AndroidContact contact, String phoneOrEmail) {
        // The choice is trimmed and checked as an email first, then as a phone number if SMS is
        // supported. An address that fits neither is refused with an alert, and the contact stays
        // unmarked.
        String address = DirectAddFragment.toAddress(phoneOrEmail.trim(), DeviceUtils.isDeviceInCountryWithSMS());
        if (address == null) {
            generalAlert(ResUtil.getString(R.string.direct_add_invalid_phone_or_email));
            return;
        }
        // The mark is keyed by lookup key, so rows that share a key show as added together.
        final String key = contact.getLookupKey();
        // Marked at once; a failure takes the mark back off.
        added.add(key);
        adapter.notifyDataSetChanged();
        // The class id is read from the arguments (0 if absent). No success listener is passed, so
        // on success the mark simply stays.
        V2.getInstance().classes().postInvitation(requireArguments().getLong(ARG_GROUP_ID), address, contact.getName(),
                null,
                error -> {
                    // A failure removes the mark even if the fragment is gone; the alert shows
                    // only while the fragment is still added.
                    added.remove(key);
                    adapter.notifyDataSetChanged();
                    if (isAdded()) {
                        generalAlert(error.getErrorMessage());
                    }
                });
    }

    private class ContactsAdapter extends RecyclerView.Adapter<ContactVH> {

        @NonNull
        @Override
        public ContactVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ContactVH(LayoutInflater.from(parent.getContext()).inflate(R.layout.abook_invite_list_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ContactVH holder, int position) {
            final AndroidContact contact = contacts.get(position);
            // Exactly one of Add and Added is visible, depending on the mark.
            boolean isAdded = added.contains(contact.getLookupKey());
            holder.name.setText(contact.getName());
            holder.add.setText(R.string.direct_add_button);
            holder.add.setVisibility(isAdded ? View.GONE : View.VISIBLE);
            holder.added.setText(R.string.invite_contacts_added);
            holder.added.setVisibility(isAdded ? View.VISIBLE : View.GONE);
            // Set on every bind so a recycled holder acts for the contact it now shows.
            holder.add.setOnClickListener(v -> onAddClicked(contact));
        }

        @Override
        public int getItemCount() {
            return contacts.size();
        }
    }

    private static class ContactVH extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView add;
        final TextView added;

        /**
         * Looks the row's views up once per holder rather than on each bind.
         */
        ContactVH(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.contact_name);
            add = itemView.findViewById(R.id.contact_add_button);
            added = itemView.findViewById(R.id.contact_added_button);
        }
    }
}
