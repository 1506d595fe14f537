/*
 * Binds the private-note row. The item's note decides whether the note text and edit button are
 * shown, or only the add-note button. All three views pass the item's relatedUser to
 * onEditPrivateNoteClicked, and each click is tracked through a TrackableClickListener for the
 * individual_subscriber screen.
 */
package com.garvonix.features.relationshipdetail

import android.text.TextUtils
import android.view.View

import com.garvonix.R
import com.garvonix.android.views.EnhancedTextView
import com.garvonix.eventtracking.Trackable
import com.garvonix.ui.BaseViewHolder
import com.garvonix.ui.TrackableClickListener
import com.garvonix.ui.activities.OnPrivateNoteListener

internal class RelationshipDetailNoteVH(row: View, private val listener: OnPrivateNoteListener) : BaseViewHolder<Item>(row), View.OnClickListener {
    private val noteTextView: EnhancedTextView = row.findViewById(R.id.noteEditText)
    private val editButton: View = row.findViewById(R.id.editButton)
    private val addNoteButton: EnhancedTextView = row.findViewById(R.id.addNoteButton)

    override fun onBind(itemViewModel: Item) {
        itemViewModel.apply {
            noteTextView.text = note

            // A null or empty note shows only the add button. Both branches set all three
            // visibilities so that recycled rows carry no stale state.
            if (TextUtils.isEmpty(note)) {
                noteTextView.visibility = View.GONE
                editButton.visibility = View.GONE
                addNoteButton.visibility = View.VISIBLE
            } else {
                noteTextView.visibility = View.VISIBLE
                editButton.visibility = View.VISIBLE
                addNoteButton.visibility = View.GONE
            }

            // Listeners are rebuilt on every bind so each lambda captures this item's relatedUser.
            noteTextView.setOnClickListener(TrackableClickListener(View.OnClickListener { listener.onEditPrivateNoteClicked(relatedUser) }, object : Trackable {
                override fun getScreenName(properties: Map<String, Any>?): String {
                    return "individual_subscriber"
                }
            }, "edit_private_note"))
            editButton.setOnClickListener(TrackableClickListener(View.OnClickListener { listener.onEditPrivateNoteClicked(relatedUser) }, object : Trackable {
                override fun getScreenName(properties: Map<String, Any>?): String {
                    return "individual_subscriber"
                }
            }, "edit_private_note"))
            // Adding reuses the edit callback. Only the tracked action name, add_private_note,
            // tells it apart.
            addNoteButton.setOnClickListener(TrackableClickListener(View.OnClickListener { listener.onEditPrivateNoteClicked(relatedUser) }, object : Trackable {
                override fun getScreenName(properties: Map<String, Any>?): String {
                    return "individual_subscriber"
                }
            }, "add_private_note"))
        }
    }

    override fun onClick(v: View?) {

    }
}
