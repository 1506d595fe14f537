/*
 * Feeds a RecyclerView with one mixed list: a search row, an optional add-contacts banner, a
 * section of potential chat members and a section of address-book contacts, each section topped by
 * a header only when it has entries. The position arithmetic lives in getItemViewType and getItem,
 * which must stay in step with getItemCount and with each other, because the object getItem
 * returns is handed unchecked to the holder that onCreateViewHolder built for that position's
 * type. Member rows are bound through presenters cached per member. Replacing either list through
 * the clearAndAdd methods refreshes the whole list, since headers and the banner depend on both
 * list sizes.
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
import com.garvonix.ui.listeners.AddContactsBannerListener;
import com.garvonix.ui.listeners.OnItemClickListener;
import com.garvonix.ui.listeners.PeopleListAdapterListener;
import com.garvonix.ui.presenters.PotentialChatMemberPresenter;
import com.garvonix.ui.recyclerviews.viewholders.PotentialChatMemberViewHolder;
import com.garvonix.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@SuppressWarnings("unchecked")
public class PeopleListAdapter extends RecyclerView.Adapter<BaseViewHolder<?>> {
    /**
     * Values returned by getItemViewType and switched on in onCreateViewHolder; both header types
     * use HeaderViewHolder and differ only in layout.
     */
    public @interface ViewType {
        int REMIND_CONTACTS_HEADER  = 0;
        int AB_CONTACTS_HEADER      = 1;
        int REMIND_LIST_RESULT      = 2;
        int AB_LIST_RESULT          = 3;
        int SEARCH_HEADER           = 4;
        int ADD_CONTACTS_BANNER     = 5;
    }

    /**
     * Refilled only through clearAndAddRemindContacts; its size decides the member header, the
     * member section length and whether the banner shows.
     */
    @NonNull private List<PotentialChatMember> remindContacts = new ArrayList<>();
    @NonNull private List<AndroidContact> abContacts = new ArrayList<>();

    @NonNull private final OnItemClickListener<PotentialChatMember> potentialChatMemberClickListener;
    @NonNull private final PeopleListAdapterListener onItemClickListener;
    @NonNull private final AddContactsBannerListener addContactsBannerListener;

    /**
     * Reuses one presenter per member across binds, matched by the member's equals and hashCode;
     * nothing here removes entries.
     */
    private final Map<PotentialChatMember, PotentialChatMemberPresenter> potentialChatPresenters;
    @NonNull private final InviteContactListener inviteContactListener;

    /**
     * The search listener is stored as onItemClickListener and is only used by the search header's
     * click handler.
     */
    public PeopleListAdapter(final OnItemClickListener<PotentialChatMember> potentialChatMemberClickListener,
                             final InviteContactListener inviteContactListener,
                             final PeopleListAdapterListener onSearchClickListener,
                             final AddContactsBannerListener addContactsBannerListener) {
        this.potentialChatMemberClickListener = potentialChatMemberClickListener;
        this.potentialChatPresenters = new ArrayMap<>();
        this.inviteContactListener = inviteContactListener;
        this.onItemClickListener = onSearchClickListener;
        this.addContactsBannerListener = addContactsBannerListener;
    }

    /**
     * Builds and caches a presenter on the first request for a member, so rebinding the same
     * member returns the same presenter instance.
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
     * Position 0 is always the search row; the rest is measured by offset. With 3 members and 2
     * contacts: 1 banner, 2 member header, 3 to 5 members, 6 contact header, 7 to 8 contacts.
     */
    @Override
    public int getItemViewType(final int position) {
        int result = ViewType.REMIND_LIST_RESULT;
        int offset;

        if (position == 0) {
            result = ViewType.SEARCH_HEADER;
        } else {
            offset = position - 1;

            // The banner takes the first slot after search, so later sections shift down by one
            // when it shows.
            if (shouldDisplayAddContactsBanner()) {
                if (offset == 0) {
                    result = ViewType.ADD_CONTACTS_BANNER;
                    return result;
                }

                offset--;
            }

            // The member section spans its header plus rows; when there are no members its length
            // is 0 and every offset falls through to the contact section.
            if (offset < remindContacts.size() + getRemindContactsHeaderSize()) {
                result = offset == 0 && getRemindContactsHeaderSize() == 1 ?
                        ViewType.REMIND_CONTACTS_HEADER :
                        ViewType.REMIND_LIST_RESULT;
            } else {
                // Subtracting the member section length gives the offset inside the contact
                // section, where 0 is the header whenever contacts exist.
                result =
                        (offset - (remindContacts.size() + getRemindContactsHeaderSize()) == 0 && getAbContactsHeaderSize() == 1) ?
                                ViewType.AB_CONTACTS_HEADER :
                                ViewType.AB_LIST_RESULT;
            }
        }
        return result;
    }

    /**
     * Views are inflated with attachToRoot false because RecyclerView attaches them itself; an
     * unknown type leaves the holder null.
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

            case ViewType.SEARCH_HEADER:
                viewHolder = new PeopleListSearchHeaderViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(
                        R.layout.list_header_search_row, viewGroup, false));
                break;

            case ViewType.ADD_CONTACTS_BANNER:
                viewHolder = new AddContactsBannerViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(
                        R.layout.people_list_add_contacts_banner, viewGroup, false));
                break;
        }
        return viewHolder;
    }

    /**
     * Raw types let any object reach onBind, so getItem must return an Integer for header, search
     * and banner rows, a presenter for member rows and an AndroidContact for contact rows, or the
     * holder cast fails.
     */
    @Override
    public void onBindViewHolder(final BaseViewHolder viewHolder, final int position) {
        viewHolder.onBind(getItem(position));
    }

    /**
     * Member rows detach from their presenter when recycled so a reused row is not driven by the
     * previous member.
     */
    @Override
    public void onViewRecycled(final BaseViewHolder<?> viewHolder) {
        super.onViewRecycled(viewHolder);
        if (viewHolder instanceof PotentialChatMemberViewHolder) {
            ((PotentialChatMemberViewHolder) viewHolder).unbindPresenter();
        }
    }

    /**
     * Copies the elements into the adapter's own list, then refreshes everything because the
     * header and banner may appear or disappear.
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
     * Mirrors getItemViewType step for step; any change to one layout calculation must be made in
     * both.
     */
    private Object getItem(final int position) {
        final Object result;

        if (position == 0) {
            // Search and banner rows carry no data; 0 only gives their holders an Integer.
            result = 0;
        } else {
            int offset = position - 1;

            if (shouldDisplayAddContactsBanner()) {
                if (offset == 0) {
                    return 0;
                }

                offset--;
            }

            if (offset < remindContacts.size() + getRemindContactsHeaderSize()) {
                // With 3 members, offset 0 is the header and offsets 1 to 3 map to list indexes 0
                // to 2 after removing the one header slot.
                result = offset == 0 && !remindContacts.isEmpty() ?
                        0 :
                        getPresenter(remindContacts.get(offset - getRemindContactsHeaderSize()));
            } else {
                // With 3 members and 2 contacts the member section is 4 long; offset 4 is the
                // contact header and offsets 5 and 6 map to contact indexes 0 and 1.
                result = (offset - (remindContacts.size() + getRemindContactsHeaderSize()) == 0 && getAbContactsHeaderSize() == 1) ?
                        0 :
                        abContacts.get(offset - (remindContacts.size() + getRemindContactsHeaderSize()) - getAbContactsHeaderSize());
            }
        }
        return result;
    }

    /**
     * The banner shows only with more than two members and at least one address-book contact.
     */
    private boolean shouldDisplayAddContactsBanner() {
        return remindContacts != null &&
               remindContacts.size() > 2 &&
               !abContacts.isEmpty();
    }

    /**
     * Adds one for the search row; 3 members and 2 contacts give 3 + 1 + 2 + 1 + 1 banner + 1 = 9
     * rows.
     */
    @Override
    public int getItemCount() {
        return remindContacts.size() + getRemindContactsHeaderSize() + abContacts.size() + getAbContactsHeaderSize() + getAbContactsAddBannerSize() + 1;
    }

    private int getAbContactsHeaderSize() {
        return abContacts.isEmpty() ? 0 : 1;
    }

    private int getRemindContactsHeaderSize() {
        return remindContacts.isEmpty() ? 0 : 1;
    }

    private int getAbContactsAddBannerSize() {
        return shouldDisplayAddContactsBanner() ? 1 : 0;
    }

    public int getRemindContactsSize() {
        return remindContacts != null ? remindContacts.size() : 0;
    }

    public int getAbContactsSize() {
        return abContacts != null ? abContacts.size() : 0;
    }

    /**
     * Headers are static layouts; the Integer passed to onBind is ignored.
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
         * The second line shows a count when there are two or more phones and emails combined,
         * else the single phone, else the single email, else it is hidden.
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
            // The listener is replaced on every bind so a recycled row invites the contact it now
            // shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    inviteContactListener.inviteContact(abContact);
                }
            });
        }
    }

    public class PeopleListSearchHeaderViewHolder extends BaseViewHolder<Integer> {
        public PeopleListSearchHeaderViewHolder(final View itemView) {
            super(itemView);
            // Set once in the constructor because the search row has no per-position data.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    onItemClickListener.onSearchClicked();
                }
            });
        }

        @Override
        public void onBind(final Integer itemViewModel) {
            /*no-op*/
        }
    }

    public class AddContactsBannerViewHolder extends BaseViewHolder<Integer> {
        public AddContactsBannerViewHolder(final View itemView) {
            super(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // The argument is computed at click time from the current member list size, so
                    // it follows later list replacements.
                    addContactsBannerListener.onAddContactsBannerClicked(remindContacts.size() + 4);
                }
            });
        }

        @Override
        public void onBind(final Integer itemViewModel) {
            /*no-op*/
        }
    }

    /**
     * Called with the contact whose row was tapped.
     */
    public interface InviteContactListener {
        public void inviteContact(AndroidContact androidContact);
    }
}
