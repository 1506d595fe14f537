/*
 * Drives a RecyclerView list of relationship details, where each entry is one subtype of Item:
 * header, device, note, subscriptions or preferred language. The init block registers one delegate
 * per subtype, and the delegates manager sends each item to the delegate whose type parameter
 * matches it. Each delegate inflates its own layout and fills it in its bind block, looking views
 * up with findViewById on every bind. Taps on the note row go to the OnPrivateNoteListener with
 * the row's related user. Taps on the language row go to the optional
 * UpdatePreferredLanguageListener.
 */
package com.garvonix.features.relationshipdetail

import android.net.Uri
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import com.facebook.drawee.view.SimpleDraweeView
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateLayoutContainer
import com.garvonix.R
import com.garvonix.android.views.EnhancedTextView
import com.garvonix.eventtracking.Trackable
import com.garvonix.models.Medium
import com.garvonix.ui.TrackableClickListener
import com.garvonix.ui.activities.OnPrivateNoteListener
import com.garvonix.ui.views.load
import com.garvonix.utils.DateWrapper
import com.garvonix.utils.ViewUtils

/**
 * Takes the items at construction. Both listeners are held for the adapter's lifetime and captured
 * by the click lambdas that each bind creates.
 */
class RelationshipDetailAdapter(
    items: List<Item>,
    private val listener: OnPrivateNoteListener,
    private val updatePreferredLanguageListener: UpdatePreferredLanguageListener? = null
) : ListDelegationAdapter<List<Item>>() {
    init {
        // The delegates must be registered before items are assigned so that every subtype can be
        // given a view type. Each delegate matches a single Item subtype, so the order of
        // registration does not change which one handles an item.
        delegatesManager
            .addDelegate(headerDelegate())
            .addDelegate(deviceDelegate())
            .addDelegate(noteDelegate())
            .addDelegate(subscriptionsDelegate())
            .addDelegate(preferredLanguageDelegate())
        this.items = items
    }

    /**
     * Shows one delivery medium as a label and an icon, each chosen by the item's medium.
     */
    private fun deviceDelegate() =
        adapterDelegateLayoutContainer<Item.Device, Item>(
            R.layout.list_row_medium
        ) {
            bind {
                // LANDLINE, UNKNOWN and PUSH have no string, so the label text is set to null and
                // the row shows empty text.
                containerView.findViewById<EnhancedTextView>(R.id.mediumName).text = when (item.medium) {
                    Medium.SMS -> getString(R.string.sms)
                    Medium.EMAIL -> getString(R.string.email)
                    Medium.APNS -> getString(R.string.ios)
                    Medium.GCM -> getString(R.string.android_title)
                    Medium.LANDLINE -> null
                    Medium.UNKNOWN -> null
                    Medium.PUSH -> null
                }
                // Sets the icon only for SMS, EMAIL, APNS and GCM. The null branches exist only so
                // the when names every Medium constant.
                when (item.medium) {
                    Medium.SMS -> containerView.findViewById<ImageView>(R.id.mediumIcon).setImageResource(R.drawable.ic_subscriber_sms)
                    Medium.EMAIL -> containerView.findViewById<ImageView>(R.id.mediumIcon).setImageResource(R.drawable.ic_subscriber_email)
                    Medium.APNS -> containerView.findViewById<ImageView>(R.id.mediumIcon).setImageResource(R.drawable.ic_subscriber_ios)
                    Medium.GCM -> containerView.findViewById<ImageView>(R.id.mediumIcon).setImageResource(R.drawable.ic_subscriber_android)
                    Medium.LANDLINE -> null
                    Medium.UNKNOWN -> null
                    Medium.PUSH -> null
                }
            }
        }

    /**
     * Plain section title: the item's title goes into the single header text view.
     */
    private fun headerDelegate() =
        adapterDelegateLayoutContainer<Item.Header, Item>(
            R.layout.relationship_detail_list_header
        ) {
            bind {
                containerView.findViewById<EnhancedTextView>(R.id.relationshipDetailListHeader).text = item.title
            }
        }

    /**
     * Shows the private note and switches its controls between an edit state and an add state.
     */
    private fun noteDelegate() =
        adapterDelegateLayoutContainer<Item.Note, Item>(
            R.layout.list_row_note
        ) {
            bind {
                containerView.findViewById<EnhancedTextView>(R.id.relationshipDetailNote).text = item.note
                // A blank note, meaning empty or whitespace only, hides the note text and the edit
                // button and shows the add label. Both branches set all three views, so a recycled
                // row never keeps the state of the item it showed before.
                if (item.note.isBlank()) {
                    containerView.findViewById<EnhancedTextView>(R.id.relationshipDetailNote).visibility = View.GONE
                    containerView.findViewById<ImageButton>(R.id.relationshipDetailEdit).visibility = View.GONE
                    containerView.findViewById<EnhancedTextView>(R.id.relationshipDetailAdd).visibility = View.VISIBLE
                } else {
                    containerView.findViewById<EnhancedTextView>(R.id.relationshipDetailNote).visibility = View.VISIBLE
                    containerView.findViewById<ImageButton>(R.id.relationshipDetailEdit).visibility = View.VISIBLE
                    containerView.findViewById<EnhancedTextView>(R.id.relationshipDetailAdd).visibility = View.GONE
                }
                // All three controls call the same listener method with the same relatedUser. Only
                // the tracking event name differs: the note text and the edit button report
                // "edit_private_note", and the add label reports "add_private_note".
                containerView.findViewById<EnhancedTextView>(R.id.relationshipDetailNote)
                    .setOnClickListener(
                        TrackableClickListener(
                            View.OnClickListener {
                                listener.onEditPrivateNoteClicked(item.relatedUser)
                            },
                            object : Trackable {
                                // The screen name is the fixed "individual_subscriber" and does
                                // not depend on parameterMap.
                                override fun getScreenName(parameterMap: MutableMap<String, Any>?) =
                                    "individual_subscriber"
                            },
                            "edit_private_note"
                        )
                    )
                containerView.findViewById<ImageButton>(R.id.relationshipDetailEdit)
                    .setOnClickListener(
                        TrackableClickListener(
                            View.OnClickListener {
                                listener.onEditPrivateNoteClicked(item.relatedUser)
                            },
                            object : Trackable {
                                override fun getScreenName(parameterMap: MutableMap<String, Any>?) =
                                    "individual_subscriber"
                            },
                            "edit_private_note"
                        )
                    )
                containerView.findViewById<EnhancedTextView>(R.id.relationshipDetailAdd)
                    .setOnClickListener(
                        TrackableClickListener(
                            View.OnClickListener {
                                listener.onEditPrivateNoteClicked(item.relatedUser)
                            },
                            object : Trackable {
                                override fun getScreenName(parameterMap: MutableMap<String, Any>?) =
                                    "individual_subscriber"
                            },
                            "add_private_note"
                        )
                    )
            }
        }

    /**
     * Shows the preferred language and decides which of the edit and add controls appear, based on
     * whether a language is set and on canUpdate.
     */
    private fun preferredLanguageDelegate() =
        adapterDelegateLayoutContainer<Item.PreferredLanguage, Item>(
            R.layout.relationship_detail_preferred_language_row
        ) {
            bind {
                containerView.findViewById<EnhancedTextView>(R.id.relationshipDetailPreferredLanguage).text =
                    item.preferredLanguage
                // A null, empty or whitespace-only language counts as missing, so for example "  "
                // shows the add control rather than the edit control.
                val languageExists = !item.preferredLanguage.isNullOrBlank()
                // These four cases cover every combination. Edit is visible only when a language
                // exists and canUpdate is true, add is visible only when the language is missing
                // and canUpdate is true, and when canUpdate is false both are hidden.
                when {
                    (!languageExists && item.canUpdate) -> {
                        containerView.findViewById<ImageButton>(R.id.relationshipDetailPreferredLanguageEdit).visibility = View.GONE
                        containerView.findViewById<EnhancedTextView>(R.id.relationshipDetailPreferredLanguageAdd).visibility =
                            View.VISIBLE
                    }
                    (!languageExists && !item.canUpdate) -> {
                        containerView.findViewById<ImageButton>(R.id.relationshipDetailPreferredLanguageEdit).visibility = View.GONE
                        containerView.findViewById<EnhancedTextView>(R.id.relationshipDetailPreferredLanguageAdd).visibility =
                            View.GONE
                    }
                    (languageExists && item.canUpdate) -> {
                        containerView.findViewById<ImageButton>(R.id.relationshipDetailPreferredLanguageEdit).visibility = View.VISIBLE
                        containerView.findViewById<EnhancedTextView>(R.id.relationshipDetailPreferredLanguageAdd).visibility =
                            View.GONE
                    }
                    (languageExists && !item.canUpdate) -> {
                        containerView.findViewById<ImageButton>(R.id.relationshipDetailPreferredLanguageEdit).visibility = View.GONE
                        containerView.findViewById<EnhancedTextView>(R.id.relationshipDetailPreferredLanguageAdd).visibility =
                            View.GONE
                    }
                }
                // Listeners are attached only when canUpdate is true. All three views call the
                // same callback, and if no UpdatePreferredLanguageListener was given, a tap does
                // nothing.
                if (item.canUpdate) {
                    containerView.findViewById<EnhancedTextView>(R.id.relationshipDetailPreferredLanguage).setOnClickListener {
                        updatePreferredLanguageListener?.updatePreferredLanguage()
                    }
                    containerView.findViewById<ImageButton>(R.id.relationshipDetailPreferredLanguageEdit).setOnClickListener {
                        updatePreferredLanguageListener?.updatePreferredLanguage()
                    }
                    containerView.findViewById<EnhancedTextView>(R.id.relationshipDetailPreferredLanguageAdd).setOnClickListener {
                        updatePreferredLanguageListener?.updatePreferredLanguage()
                    }
                }
            }
        }

    /**
     * Shows one subscription: the group's className, the formatted subscription date and the group
     * avatar.
     */
    private fun subscriptionsDelegate() =
        adapterDelegateLayoutContainer<Item.Subscriptions, Item>(
            R.layout.list_row_subscribers_settings
        ) {
            bind {
                val group = item.subscription.group
                containerView.findViewById<EnhancedTextView>(R.id.relationshipDetailSubscriberGroup).text = group.className
                // The date is formatted through the shared DateWrapper instance from
                // subscribedAtDate.
                containerView.findViewById<EnhancedTextView>(R.id.relationshipDetailSubscriptionDate).text =
                    DateWrapper.get().getSimpleDate(item.subscription.subscribedAtDate)
                // The avatar is cleared first (a null url cancels any pending load), then loaded
                // only when the group has an avatar and that avatar has a file URL.
                containerView.findViewById<SimpleDraweeView>(R.id.relationshipDetailSubscriberAvatar).load(null as String?)
                group.groupAvatar?.fileUrl?.let {
                    containerView.findViewById<SimpleDraweeView>(R.id.relationshipDetailSubscriberAvatar).load(Uri.parse(it))
                }
                // Resets the row background to the normal drawable on every bind.
                ViewUtils.setBackgroundResource(itemView, R.drawable.subscribers_list_item_normal)
            }
        }

    /**
     * Optional callback for the preferred-language row, passed to the adapter's constructor. It is
     * called with no arguments, so the receiver has to know on its own which relationship to
     * update.
     */
    interface UpdatePreferredLanguageListener {
        fun updatePreferredLanguage()
    }
}
