/*
 * Shows a list of class presentables as rows, using a single adapter delegate that inflates one
 * row layout. On each bind, the delegate fills in the title, the class code or a status label, the
 * participant count, the avatar and a rostered or not-rostered icon. It styles these from the
 * item's row type, and only archived rows get a dimmed avatar and a different code colour. Tapping
 * the options icon passes the bound item to the listener given to the constructor. The caller
 * supplies the list through the inherited items property.
 */
package com.garvonix.features.onboarding.rostering

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateLayoutContainer
import com.garvonix.R
import com.garvonix.android.views.EnhancedTextView
import com.garvonix.resources.ResourcesWrapper
import com.garvonix.ui.model.AvatarImageViewPresentable
import com.garvonix.utils.ViewUtils

internal class ConfirmRosteredClassesAdapter(
  private val itemClickListener: (ConfirmRosteredClassesClassPresentable) -> Unit
) :
  ListDelegationAdapter<List<ConfirmRosteredClassesClassPresentable>>() {

    /**
     * The delegate is registered here so that it exists before any list is bound. Its check
     * accepts every element, so every row goes through it.
     */
    init {
      delegatesManager
        .addDelegate(classRowItemDelegate(itemClickListener))
    }

    private fun classRowItemDelegate(
      itemClickListener: (ConfirmRosteredClassesClassPresentable) -> Unit
    ): AdapterDelegate<List<ConfirmRosteredClassesClassPresentable>> {
      return adapterDelegateLayoutContainer<ConfirmRosteredClassesClassPresentable, ConfirmRosteredClassesClassPresentable>(
        R.layout.layout_unclaimed_classes_row_item,
        { item, _, _ ->
          item is ConfirmRosteredClassesClassPresentable
        },
        block = {
          bind {
            val classTitle = containerView
              .findViewById<EnhancedTextView>(R.id.unclaimedClassesRowTitle)
            updateTextAndTypefaceOfTitle(classTitle, item)

            val classCode = containerView
              .findViewById<EnhancedTextView>(R.id.unclaimedClassesRowClassCode)
            updateTextAndTypefaceOfClassCode(classCode, item)

            // The listener is set again on every bind, so a recycled row reports its current item
            // rather than the item it showed before.
            containerView
              .findViewById<ImageView>(R.id.unclaimedClassesRowOptions)
              .setOnClickListener { itemClickListener(item) }

            val participantCount = containerView
              .findViewById<EnhancedTextView>(R.id.unclaimedClassesRowParticipantCount)
            updateParticipantCount(participantCount, item.participantCount)

            val classAvatar = containerView
              .findViewById<ImageView>(R.id.unclaimedClassesRowAvatar)
            updateClassAvatar(classAvatar, item.avatar, item)

            val rosterIcon = containerView
              .findViewById<ImageView>(R.id.unclaimedClassesRowRosterIcon)
            // Exactly one of the two roster icons is visible. INVISIBLE keeps the hidden icon's
            // space, so the row layout does not shift between rostered and non-rostered items.
            rosterIcon.visibility = if (item.isRostered) {
              View.VISIBLE
            } else {
              View.INVISIBLE
            }

            val notRosterIcon = containerView
              .findViewById<ImageView>(R.id.unclaimedClassesRowNotRosterIcon)
            notRosterIcon.visibility = if (item.isRostered) {
              View.INVISIBLE
            } else {
              View.VISIBLE
            }
          }
        },
        layoutInflater = { parent: ViewGroup, layoutId: Int ->
          LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
        }
      )
    }

    private fun updateClassAvatar(
      textView: ImageView,
      userPic: AvatarImageViewPresentable,
      item: ConfirmRosteredClassesClassPresentable
    ) {
      ViewUtils.setUserPic(textView.context, textView, userPic)
      // Because this when covers every row type, adding a new type forces a choice of opacity
      // here. Only archived rows drop to ARCHIVE_OPACITY.
      textView.alpha = when (item.rowType) {
        ConfirmRosteredClassRowType.ProposedToBeClaimed,
        ConfirmRosteredClassRowType.OwnedToBeClaimed,
        ConfirmRosteredClassRowType.SuggestedToBeArchivedToBeClaimed -> 1f
        ConfirmRosteredClassRowType.MarkedToBeArchived -> ARCHIVE_OPACITY
      }
    }

    private fun updateParticipantCount(textView: TextView, participantCount: Int) {
      // The count both picks the plural form and fills the format argument. For example, 1 gives
      // the singular form and 5 gives the plural form showing 5.
      textView.text = ResourcesWrapper.get().getQuantityString(
        R.plurals.unclaimed_classes_participant_count,
        participantCount,
        participantCount
      )
    }

    private fun updateTextAndTypefaceOfClassCode(
      textView: TextView,
      item: ConfirmRosteredClassesClassPresentable
    ) {
      // The style is set explicitly for every row type, so a recycled view does not keep the bold
      // or normal style of its previous item.
      textView.typeface = Typeface.create(
        textView.typeface,
        when (item.rowType) {
          ConfirmRosteredClassRowType.ProposedToBeClaimed,
          ConfirmRosteredClassRowType.MarkedToBeArchived -> Typeface.BOLD
          ConfirmRosteredClassRowType.OwnedToBeClaimed,
          ConfirmRosteredClassRowType.SuggestedToBeArchivedToBeClaimed -> Typeface.NORMAL
        }
      )
      // Owned and suggested rows show the code with an @ prefix, so code abc becomes @abc.
      // Proposed and archived rows show a fixed label instead of the code.
      textView.text = when (item.rowType) {
        ConfirmRosteredClassRowType.ProposedToBeClaimed ->
          ResourcesWrapper.get().getString(R.string.unclaimed_classes_new)
        ConfirmRosteredClassRowType.OwnedToBeClaimed ->
          "@${item.code}"
        ConfirmRosteredClassRowType.SuggestedToBeArchivedToBeClaimed ->
          "@${item.code}"
        ConfirmRosteredClassRowType.MarkedToBeArchived ->
          ResourcesWrapper.get().getString(R.string.unclaimed_classes_archived)
      }
      // Archived rows switch the code colour to apple. All other rows use graphite.
      textView.setTextColor(
        ContextCompat.getColor(
          textView.context,
          when (item.rowType) {
            ConfirmRosteredClassRowType.ProposedToBeClaimed,
            ConfirmRosteredClassRowType.OwnedToBeClaimed,
            ConfirmRosteredClassRowType.SuggestedToBeArchivedToBeClaimed -> R.color.graphite
            ConfirmRosteredClassRowType.MarkedToBeArchived -> R.color.apple
          }
        )
      )
    }

    private fun updateTextAndTypefaceOfTitle(
      textView: TextView,
      item: ConfirmRosteredClassesClassPresentable
    ) {
      // The normal style is applied on every bind, so the title never keeps a style left over from
      // a recycled row.
      textView.setTypeface(textView.typeface, Typeface.NORMAL)
      textView.text = item.name
      // Archived titles take graphite, the colour the other rows use for their code. All other
      // titles use chalkboard.
      textView.setTextColor(
        ContextCompat.getColor(
          textView.context,
          when (item.rowType) {
            ConfirmRosteredClassRowType.ProposedToBeClaimed,
            ConfirmRosteredClassRowType.OwnedToBeClaimed,
            ConfirmRosteredClassRowType.SuggestedToBeArchivedToBeClaimed -> R.color.chalkboard
            ConfirmRosteredClassRowType.MarkedToBeArchived -> R.color.graphite
          }
        )
      )
    }

    companion object {
      /**
       * This alpha is applied only to the avatars of archived rows.
       */
      private const val ARCHIVE_OPACITY = 0.3f
    }
  }
