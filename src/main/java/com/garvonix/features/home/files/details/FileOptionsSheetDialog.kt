/*
 * Shows a bottom sheet with a file's name and metadata, plus optional "view file" and "go to
 * conversation" actions. newInstance puts the content, both callbacks and both visibility flags
 * into plain fields before the fragment is shown, rather than into an arguments Bundle.
 * onViewCreated finds the views and passes these fields to the set* helpers, which show or hide
 * each view and attach its click handler. So newInstance must be used to create the sheet; a bare
 * constructor leaves the content unset and the sheet closes at once.
 */
package com.garvonix.features.home.files.details

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.garvonix.R
import com.garvonix.features.home.files.extensions.getFileMetadata
import com.garvonix.features.home.files.extensions.getFileName
import com.garvonix.features.home.files.models.ClassMessageContent

class FileOptionsSheetDialog : BottomSheetDialogFragment() {

    private lateinit var fileNameView: TextView
    private lateinit var fileMetadataView: TextView
    private lateinit var viewFileButton: View
    private lateinit var cancelView: View
    private lateinit var goToConversationButton: View

    private lateinit var onViewFileClicked: () -> Unit
    private lateinit var onGoToConversationClicked: () -> Unit
    private lateinit var classMessageContent: ClassMessageContent
    /**
     * Both flags default to false, so each optional button stays hidden unless newInstance turns
     * it on.
     */
    private var shouldShowGoToConversationButton = false
    private var shouldShowOpenFileButton = false

    companion object {
        /**
         * Uses apply to assign the lateinit fields on a new instance; classMessageContent is the
         * field that onViewCreated checks to decide whether the sheet was set up this way.
         */
        fun newInstance(
            classMessageContent: ClassMessageContent,
            onViewFileClicked: () -> Unit,
            onGoToConversationClicked: () -> Unit,
            shouldShowGoToConversationButton: Boolean,
            shouldShowOpenFileButton: Boolean
        ): FileOptionsSheetDialog {
            return FileOptionsSheetDialog().apply {
                this.classMessageContent = classMessageContent
                this.onViewFileClicked = onViewFileClicked
                this.onGoToConversationClicked = onGoToConversationClicked
                this.shouldShowGoToConversationButton = shouldShowGoToConversationButton
                this.shouldShowOpenFileButton = shouldShowOpenFileButton
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_file_options, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A sheet recreated by the system has no content or callbacks, so close it.
        if (!::classMessageContent.isInitialized) {
            dismiss()
            return
        }
        // The lateinit view fields must be assigned here, before the helpers below read them;
        // otherwise those helpers would throw for an uninitialised property.
        fileNameView = view.findViewById(R.id.fileNameView)
        fileMetadataView = view.findViewById(R.id.fileMetadataView)
        viewFileButton = view.findViewById(R.id.viewFileButton)
        cancelView = view.findViewById(R.id.cancelView)
        goToConversationButton = view.findViewById(R.id.goToConversationView)

        setFileName()
        setFileMetadata()
        setViewFileButtonClicked(shouldShowOpenFileButton)
        setGoToConversationButton(shouldShowGoToConversationButton)

        cancelView.setOnClickListener {
            dismiss()
        }
    }

    /**
     * When shown, a tap runs the caller's callback first and then dismisses the sheet, so the
     * caller acts while the sheet is still attached.
     */
    private fun setGoToConversationButton(shouldShowGoToConversationButton: Boolean) {
        if (shouldShowGoToConversationButton) {
            goToConversationButton.visibility = View.VISIBLE
            goToConversationButton.setOnClickListener {
                onGoToConversationClicked()
                dismiss()
            }
        } else {
            goToConversationButton.visibility = View.GONE
        }
    }

    /**
     * Unlike the conversation button, a tap here only runs the callback and leaves the sheet open;
     * closing it is up to the callback or the cancel view.
     */
    private fun setViewFileButtonClicked(shouldShowOpenFileButton: Boolean) {
        if (shouldShowOpenFileButton) {
            viewFileButton.visibility = View.VISIBLE
            viewFileButton.setOnClickListener {
                onViewFileClicked()
            }
        } else {
            viewFileButton.visibility = View.GONE
        }
    }

    /**
     * An empty metadata string hides the row instead of leaving a blank line; any other value is
     * shown as given.
     */
    private fun setFileMetadata() {
        val fileMetadata = classMessageContent.getFileMetadata()
        if (fileMetadata.isEmpty()) {
            fileMetadataView.visibility = View.GONE
        } else {
            fileMetadataView.text = fileMetadata
            fileMetadataView.visibility = View.VISIBLE
        }
    }

    /**
     * Same rule as the metadata row: an empty name hides the view, for example when the content
     * yields no file name.
     */
    private fun setFileName() {
        val fileName = classMessageContent.getFileName()
        if (fileName.isEmpty()) {
            fileNameView.visibility = View.GONE
        } else {
            fileNameView.text = fileName
            fileNameView.visibility = View.VISIBLE
        }
    }
}
