/*
 * Shows a sheet offering two ways to add a coaching attachment: take a photo or choose one, plus a
 * close icon. Each option sends its LocalContent event to the onOptionClicked lambda given at
 * construction and then dismisses the sheet. The close icon only dismisses, so no event is sent.
 */
package com.garvonix.features.coaching

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.garvonix.R
import com.garvonix.android.views.EnhancedButton
import com.garvonix.composer.attachments.AttachmentDialogClickEvent
import com.garvonix.ui.dialogs.RemindSheet

class CoachingAttachmentOptionsDialog(
    private val onOptionClicked: (event: AttachmentDialogClickEvent) -> Unit
) : RemindSheet() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_coaching_attachment, container, true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The callback runs before dismiss(), so the receiver handles the event while the sheet is
        // still shown.
        view.findViewById<EnhancedButton>(R.id.coachingTakePhotoAttachmentOption)
            .setOnClickListener {
                onOptionClicked(AttachmentDialogClickEvent.LocalContent.OnTakePhotoClickEvent)
                dismiss()
            }
        view.findViewById<EnhancedButton>(R.id.coachingChooseAttachmentOption)
            .setOnClickListener {
                onOptionClicked(AttachmentDialogClickEvent.LocalContent.OnAddPhotoClickEvent)
                dismiss()
            }
        view.findViewById<ImageView>(R.id.coachingAttachmentCloseOption)
            .setOnClickListener {
                dismiss()
            }
    }
}
