/*
 * A LinearLayout for chat message bubbles that shows one item view per reaction, plus an add
 * button that opens a popup of available reactions. setCurrentReactions rebuilds the items from a
 * list. Choosing a reaction in the popup notifies the listener and then calls
 * incrementReactionItemView, which either bumps a visible matching item or adds a new item with a
 * count of 1 for the current user. An item is marked selected when the current user's UUID appears
 * among its reacting users.
 */
package com.garvonix.features.reactions

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow

import com.garvonix.R
import com.garvonix.core.Crash
import com.garvonix.models.AvailableReaction
import com.garvonix.models.Reaction
import com.garvonix.models.ReactionUser
import com.garvonix.ui.recyclerviews.viewholders.ChatMessageBubbleVH
import com.garvonix.users.UserWrapper
import com.garvonix.utils.ResUtil
import com.garvonix.utils.ViewFinder

class ReactionsBar @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    interface ReactionsBarClickListener {
        fun onExistingReactionClick(reaction: Reaction, isSelected: Boolean)
        fun onAddReactionButtonClick()
        fun onAddReaction(reaction: AvailableReaction)
        fun onExistingReactionLongClick()
    }

    /**
     * Read once in init, so displayReaction compares against the user who was signed in when the
     * bar was created.
     */
    private var currentUserUUID: String

    private var reactionsContainerView: LinearLayout

    /**
     * Null until setListener is called. Every callback uses a safe call, so events that arrive
     * before then are dropped.
     */
    private var listener: ReactionsBarClickListener? = null

    init {
        View.inflate(context, R.layout.message_bubble_reactions_container, this)
        reactionsContainerView = ViewFinder.byId(rootView, R.id.reactionsBarContainerView)

        val ivAddReaction = ViewFinder.byId<ImageView>(rootView, R.id.addReactionButton)
        ivAddReaction.isSelected = false
        ivAddReaction.setOnClickListener {
            listener?.onAddReactionButtonClick()
            openReactionsMenu(it)
            // The button stays selected while the popup is open. The popup's dismiss listener
            // clears it again.
            ivAddReaction.isSelected = true
        }

        currentUserUUID = UserWrapper.getInstance().userUUID
    }

    private fun displayReaction(reaction: Reaction) {

        // Clicking toggles the count: a selected item decrements and an unselected one increments.
        // The listener receives the selection state read before the change, so true means the user
        // is taking the reaction back.
        val onReactionClick = View.OnClickListener { itemView ->
            val reactionItemView = itemView as ReactionItemView
            val isAlreadySelected = reactionItemView.isSelected
            if (isAlreadySelected) {
                reactionItemView.decrement()
            } else {
                reactionItemView.increment()
            }
            listener?.onExistingReactionClick(reaction, isAlreadySelected)
        }

        // Returning true consumes the long click, so the click listener does not also fire.
        val onReactionLongClickListener = View.OnLongClickListener {
            listener?.onExistingReactionLongClick()
            true
        }

        val reactionItemView = ReactionItemView(context, reaction, onReactionClick, onReactionLongClickListener)

        // Each item gets a fixed grid_6 by grid_4 pixel size, with equal left and right margins.
        val layoutParams = LayoutParams(GRID_6, GRID_4)
        val horizontalMargin = resources.getDimensionPixelOffset(R.dimen.vertical_margin_x_small)
        layoutParams.setMargins(horizontalMargin, 0, horizontalMargin, 0)
        reactionItemView.layoutParams = layoutParams
        // The item starts unselected and is switched on only when a UUID matches. users must not
        // be null, because the !! throws on null.
        reactionItemView.isSelected = false
        // Mark the item as selected if the current user is among those who reacted
        for (user in reaction.users!!) {
            if (user.uuid == currentUserUUID) {
                reactionItemView.isSelected = true
                break
            }
        }
        reactionsContainerView.addView(reactionItemView)
    }

    fun incrementReactionItemView(availableReaction: AvailableReaction) {
        // Set true when a visible item with the same name already exists. A new item is added only
        // when it stays false.
        var createdAnew = false

        val reactionCount = reactionsContainerView.childCount
        for (i in 0 until reactionCount) {
            // Each child is cast to ReactionItemView, so the container must hold only those views.
            val itemView = reactionsContainerView.getChildAt(i) as ReactionItemView
            val reactionName = itemView.reactionName
            // A visible match means no new view is created. Only an unselected item is incremented, so
            // picking a reaction the user already chose leaves its count alone.
            if (reactionName == availableReaction.name && itemView.visibility == View.VISIBLE) {
                if (!itemView.isSelected) {
                    itemView.increment()
                }
                createdAnew = true
            }
        }

        // Example: the user picks "like" and no visible "like" item exists. A Reaction with count
        // 1, hasReacted true and the current user as its only user is built, and displayReaction
        // then shows it as selected.
        if (!createdAnew) {
            val users = ArrayList<ReactionUser>()
            users.add(ReactionUser(UserWrapper.getInstance().userUUID, UserWrapper.getInstance().userDisplayName))
            val reaction = Reaction.builder()
                    .setName(availableReaction.name)
                    .setCount(1)
                    .setHasReacted(true)
                    .setUsers(users)
                    .build()
            displayReaction(reaction)
        }

    }

    fun openReactionsMenu(anchorView: View?) {

        // A null anchor is reported through Crash.assertNotNull and no popup is shown.
        if (anchorView == null) {
            Crash.assertNotNull(null, "anchorView for Reactions Popup is null")
            return
        }

        val reactionListener = object: ReactionsPopup.ReactionListener {
            override fun onReactionClick(reaction: AvailableReaction) {
                listener?.onAddReaction(reaction)

                // Updates the bar locally right after notifying the listener, so the change shows
                // without waiting for setCurrentReactions.
                incrementReactionItemView(reaction)

            }
        }

        val popupWindow: PopupWindow = ReactionsPopup.Builder(context)
                .setReactions(ReactionsCache.getInstance().activeAvailableReactions)
                .setListener(reactionListener)
                .build()

        popupWindow.setOnDismissListener {
            anchorView.isSelected = false
        }

        // The negative y offset moves the popup up from its default below-anchor spot by the
        // anchor height plus grid_8. For example, a 48 px anchor with a 32 px grid_8 gives -80.
        popupWindow.showAsDropDown(anchorView, 0, -1 * (anchorView.height + GRID_8))
    }



    fun setCurrentReactions(nullableCurrentReactions: List<Reaction>?) {
        // All items are cleared first, so a null or empty list leaves the container empty.
        reactionsContainerView.removeAllViews()
        nullableCurrentReactions?.forEach { display ->
            displayReaction(display)
        }
    }

    fun setListener(listener: ReactionsBarClickListener) {
        this.listener = listener
    }

    fun setMessageDirection(messageDirection: ChatMessageBubbleVH.MessageDirection) {
        // Outgoing messages align the reactions to the end; all other directions align them to the
        // start.
        gravity = if (messageDirection == ChatMessageBubbleVH.MessageDirection.OUTGOING) Gravity.END else Gravity.START
    }

    companion object {
        /**
         * Resolved once, when the companion object is first used, and shared by every bar.
         */
        private val GRID_6: Int = ResUtil.getDimensionPixelSize(R.dimen.grid_6)
        private val GRID_4: Int = ResUtil.getDimensionPixelSize(R.dimen.grid_4)
        private val GRID_8: Int = ResUtil.getDimensionPixelSize(R.dimen.grid_8)

        private val GRID_1: Int = ResUtil.getDimensionPixelSize(R.dimen.grid_1)
    }
}
