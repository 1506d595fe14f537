/*
 * Lays out search results in a RecyclerView as two sections, potential chat members then
 * address-book contacts, each preceded by a header only when it is non-empty. getItemViewType and
 * getItem share the same position arithmetic, and the object getItem returns is passed unchecked
 * to the holder created for that type. Member rows bind through presenters cached per member,
 * while contact rows bind the contact directly and report taps to InviteContactListener. Replacing
 * either list refreshes the whole adapter.
 */
package com.garvonix.ui.recyclerviews.adapters;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvonix.R;
import com.garvonix.android.views.EnhancedTextView;
import com.garvonix.model.AndroidContact;
import com.garvonix.model.AndroidContactInfo;
import com.garvonix.model.PotentialChatMember;
import com.garvonix.ui.adapters.ViewFinder;
import com.garvonix.ui.listeners.OnItemClickListener;
import com.garvonix.ui.presenters.PotentialChatMemberPresenter;
import com.garvonix.ui.recyclerviews.viewholders.PotentialChatMemberViewHolder;
import com.garvonix.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@SuppressWarnings("unchecked")
public class PeopleListSearchAdapter extends RecyclerView.Adapter<BaseViewHolder<?>> {
    /**
     * Values returned by getItemViewType and switched on in onCreateViewHolder; both headers share
     * HeaderViewHolder with different layouts.
     */
    public @interface ViewType {
        int REMIND_CONTACTS_HEADER  = 0;
        int AB_CONTACTS_HEADER      = 1;
        int REMIND_LIST_RESULT      = 2;
        int AB_LIST_RESULT          = 3;
    }

    @NonNull private List<PotentialChatMember> remindContacts = new ArrayList<>();
    @NonNull private List<AndroidContact> abContacts = new ArrayList<>();

    @NonNull private final OnItemClickListener<PotentialChatMember> potentialChatMemberClickListener;

    /**
     * One presenter per member, matched by the member's equals and hashCode and kept for the
     * adapter's lifetime.
     */
    private final Map<PotentialChatMember, PotentialChatMemberPresenter> potentialChatPresenters;
    @NonNull private final InviteContactListener inviteContactListener;

    public PeopleListSearchAdapter(final OnItemClickListener<PotentialChatMember> potentialChatMemberClickListener,
                                   final InviteContactListener inviteContactListener) {
        this.potentialChatMemberClickListener = potentialChatMemberClickListener;
        this.potentialChatPresenters = new ArrayMap<>();
        this.inviteContactListener = inviteContactListener;
    }

    /**
     * Creates and stores a presenter the first time a member is bound, so later binds of that
     * member reuse it.
     */
    public PotentialChatMemberPresenter getPresenter(final PotentialChatMember chat) {
        PotentialChatMemberPresenter presenter = potentialChatPresenters.get(chat);
        if (presenter == null) {
            presenter = new PotentialChatMemberPresenter();
            presenter.setModel(chat);
            potentialChatPresenters.put(chat, presenter);
        }
        return presenter;
    }

    /**
     * With 2 members and 3 contacts: 0 member header, 1 to 2 members, 3 contact header, 4 to 6
     * contacts; with no members position 0 is the contact header.
     */
    @Override
    public int getItemViewType(final int position) {
        int result = ViewType.REMIND_LIST_RESULT;

        if (position < remindContacts.size() + getRemindContactsHeaderSize()) {
            result = (position == 0 && getRemindContactsHeaderSize() == 1) ? ViewType.REMIND_CONTACTS_HEADER : ViewType.REMIND_LIST_RESULT;
        } else {
            // Subtracting the member section length gives the position inside the contact section,
            // where 0 is its header when contacts exist.
            result = (position - (remindContacts.size() + getRemindContactsHeaderSize()) == 0 && getAbContactsHeaderSize() == 1) ?
                    ViewType.AB_CONTACTS_HEADER :
                    ViewType.AB_LIST_RESULT;
        }
        return result;
    }

    /**
     * An unknown view type leaves the holder null; every value getItemViewType can return has a
     * case.
     */
    @Override
    public BaseViewHolder<?> onCreateViewHolder(final ViewGroup viewGroup, final int viewType) {
        BaseViewHolder viewHolder = null;

        switch (viewType) {
            case ViewType.REMIND_CONTACTS_HEADER:
                viewHolder = new HeaderViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(
                        R.layout.people_list_remind_header, viewGroup, false));
                break;

            case ViewType.REMIND_LIST_RESULT:
                viewHolder = new PotentialChatMemberViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(
                        R.layout.list_row_chat_member_select, viewGroup, false), potentialChatMemberClickListener);
                break;

            case ViewType.AB_CONTACTS_HEADER:
                viewHolder = new HeaderViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(
                        R.layout.people_list_ab_header, viewGroup, false));
                break;

            case ViewType.AB_LIST_RESULT:
                viewHolder = new AddressBookContactViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(
                        R.layout.abook_invite_with_data_list_item, viewGroup, false));
                break;
        }
        return viewHolder;
    }

    /**
     * Raw types mean getItem must return an Integer for headers, a presenter for member rows and
     * an AndroidContact for contact rows, or onBind's cast fails.
     */
    @Override
    public void onBindViewHolder(final BaseViewHolder viewHolder, final int position) {
        viewHolder.onBind(getItem(position));
    }

    /**
     * Detaches a recycled member row from its presenter before it is reused for another member.
     */
    @Override
    public void onViewRecycled(final BaseViewHolder<?> viewHolder) {
        super.onViewRecycled(viewHolder);
        if (viewHolder instanceof PotentialChatMemberViewHolder) {
            ((PotentialChatMemberViewHolder) viewHolder).unbindPresenter();
        }
    }

    /**
     * Copies the elements in and refreshes all rows, since a header may appear or vanish with the
     * list.
     */
    public void clearAndAddRemindContacts(final List<PotentialChatMember> potentialChatMembers) {
        remindContacts.clear();
        remindContacts.addAll(potentialChatMembers);
        notifyDataSetChanged();
    }

    public void clearAndAddDataAddressBookContacts(final List<AndroidContact> addressBookContacts) {
        abContacts.clear();
        abContacts.addAll(addressBookContacts);
        notifyDataSetChanged();
    }

    /**
     * Must match getItemViewType position for position; with 2 members, position 1 maps to index 0
     * and position 4 maps to contact index 0.
     */
    private Object getItem(final int position) {
        final Object result;
        if (position < remindContacts.size() + getRemindContactsHeaderSize()) {
            // Headers get 0 only so HeaderViewHolder receives an Integer.
            result = (position == 0 && !remindContacts.isEmpty()) ?
                    0 :
                    getPresenter(remindContacts.get(position - getRemindContactsHeaderSize()));
        } else {
            result = (position - (remindContacts.size() + getRemindContactsHeaderSize()) == 0 && getAbContactsHeaderSize() == 1) ?
                    0 :
                    abContacts.get(position - (remindContacts.size() + getRemindContactsHeaderSize()) - getAbContactsHeaderSize());
        }
        return result;
    }

    /**
     * Both lists empty gives 0 rows; otherwise each non-empty list adds its size plus one header.
     */
    @Override
    public int getItemCount() {
        return remindContacts.size() + getRemindContactsHeaderSize() + abContacts.size() + getAbContactsHeaderSize();
    }

    private int getAbContactsHeaderSize() {
        return abContacts.isEmpty() ? 0 : 1;
    }

    private int getRemindContactsHeaderSize() {
        return remindContacts.isEmpty() ? 0 : 1;
    }

    /**
     * Static header rows; the bound Integer is ignored.
     */
    private class HeaderViewHolder extends BaseViewHolder<Integer> {
        public HeaderViewHolder(final View itemView) {
            super(itemView);
        }

        @Override
        public void onBind(final Integer itemViewModel) {
            /*no-op*/
        }
    }

    private class AddressBookContactViewHolder extends BaseViewHolder<AndroidContact> {
        private final TextView nameView;
        private final TextView dataView;
        private final ImageView photoView;
        private final EnhancedTextView addContactButton;

        public AddressBookContactViewHolder(final View itemView) {
            super(itemView);
            nameView = (TextView) ViewFinder.byId(itemView, R.id.contact_name);
            dataView = (TextView) ViewFinder.byId(itemView, R.id.contact_data);
            photoView = (ImageView) ViewFinder.byId(itemView, R.id.contact_photo);
            addContactButton = (EnhancedTextView) ViewFinder.byId(itemView, R.id.contact_add_button);
        }

        /**
         * Shows a count for two or more combined phones and emails, else the single phone, else
         * the single email, else hides the line.
         */
        @Override
        public void onBind(final AndroidContact abContact) {
            addContactButton.setText(R.string.add);
            nameView.setText(abContact.getName());

            final List<AndroidContactInfo> listPhoneNumbers = abContact.getPhoneNumbers();
            final List<AndroidContactInfo> listEmails = abContact.getEmailAddresses();

            int contactsSize = (listPhoneNumbers != null ? listPhoneNumbers.size() : 0) +
                    (listEmails != null ? listEmails.size() : 0);

            // A recycled row may have been hidden for a contact without data
            dataView.setVisibility(View.VISIBLE);
            if (contactsSize > 1) {
                dataView.setText(CommonUtils.getText(R.string.number_contact_points, String.valueOf(contactsSize)));
            } else if (listPhoneNumbers != null && !listPhoneNumbers.isEmpty()) {
                dataView.setText(listPhoneNumbers.get(0).getData());
            } else if (listEmails != null && !listEmails.isEmpty()) {
                dataView.setText(listEmails.get(0).getData());
            } else {
                dataView.setVisibility(View.GONE);
            }

            photoView.setImageURI(abContact.getPhotoUri());
            // Re-set on each bind so a recycled row invites the contact currently displayed.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    inviteContactListener.inviteContact(abContact);
                }
            });
        }
    }

    /**
     * Receives the contact whose row was tapped.
     */
    public interface InviteContactListener {
        public void inviteContact(AndroidContact androidContact);
    }
}
