/*
 * This activity is the view side of FileDetailsPresenter. The presenter is built from the current
 * user's uuid, the ClassMessageContent passed in the intent, and FileDetailsRepoImpl, and it
 * drives the screen through show and hide calls. Each call finds a view by id and sets its text or
 * visibility. Ways to open the content end in ACTION_VIEW intents. getLinkIntent builds one and
 * hands it back to the presenter, or hands back null when no app can take it.
 */
package com.garvonix.features.home.files.details

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import com.garvonix.R
import com.garvonix.features.chatfeed.ChatStreamActivity
import com.garvonix.features.home.files.models.ClassMessageContent
import com.garvonix.features.mvp.BaseMvpActivity
import com.garvonix.models.FileInfo
import com.garvonix.users.UserWrapper
import java.util.Date

/**
 * The details of one file (or link) of the files tab: its preview, name and kind, the message it
 * came with, who shared it and when, and the ways to open it (FileDetailsPresenter decides which
 * show). Opening a file hands its address to the apps that view it.
 */
class FileDetailsActivity : BaseMvpActivity<FileDetailsPresenter>(), FileDetailsViewer {

    /**
     * The layout whose ids all the show and hide methods look up.
     */
    override val layoutResId: Int = R.layout.activity_file_details

    /**
     * The file must be in the EXTRA_FILE extra, which newIntent supplies. A user without a uuid is
     * passed as an empty string.
     */
    override fun createPresenter(): FileDetailsPresenter = FileDetailsPresenter(
        UserWrapper.getInstance().userUUID.orEmpty(),
        intent.getParcelableExtra<ClassMessageContent>(EXTRA_FILE)!!,
        FileDetailsRepoImpl()
    )

    /**
     * The options button listener is set on every resume. Setting it again replaces the previous
     * listener.
     */
    override fun onResume() {
        super.onResume()
        findViewById<View>(R.id.fileDetailsOptionsButton).setOnClickListener { presenter.onOverflowMenuClicked() }
    }

    /**
     * The presenter is told first, then the default back handling closes the screen.
     */
    override fun onBackPressed() {
        presenter.onBackPressed()
        super.onBackPressed()
    }

    /**
     * Giving a view text also makes it visible, so a view hidden earlier reappears. A null value
     * shows empty text.
     */
    private fun text(id: Int, value: String?) {
        findViewById<TextView>(id).apply {
            text = value
            visibility = View.VISIBLE
        }
    }

    private fun hide(id: Int) {
        findViewById<View>(id).visibility = View.GONE
    }

    /**
     * The name fills the shared-by string's argument. A null name is formatted as an empty string.
     */
    override fun showSharedByDetails(urlString: String?, nameString: String?) =
        text(R.id.fileDetailsSharedBy, getString(R.string.file_details_shared_by, nameString.orEmpty()))

    override fun hideSharedByDetails() = hide(R.id.fileDetailsSharedBy)

    override fun showSharedOnDetails(sharedOnText: String) = text(R.id.fileDetailsSharedOn, sharedOnText)

    override fun hideSharedOnDetails() = hide(R.id.fileDetailsSharedOn)

    override fun showMessageBody(messageBodyText: String) = text(R.id.fileDetailsMessageBody, messageBodyText)

    override fun hideMessageBody() = hide(R.id.fileDetailsMessageBody)

    override fun showFileContentPreview(fileInfo: FileInfo) {
        findViewById<View>(R.id.fileDetailsPreview).contentDescription = fileInfo.fileName
    }

    override fun showLinkContentPreview(previewUrl: String) {
        findViewById<View>(R.id.fileDetailsPreview).contentDescription = previewUrl
    }

    override fun showDefaultPreview() {
        findViewById<View>(R.id.fileDetailsPreview).visibility = View.VISIBLE
    }

    /**
     * takeIf yields null when no app resolves the intent, so the presenter can tell that the link
     * cannot be opened.
     */
    override fun getLinkIntent(filePreviewUrl: String) {
        val view = Intent(Intent.ACTION_VIEW, Uri.parse(filePreviewUrl))
        presenter.onLinkIntentReceived(view.takeIf { it.resolveActivity(packageManager) != null })
    }

    override fun setPreviewClickListener(listener: () -> Unit) {
        findViewById<View>(R.id.fileDetailsPreview).setOnClickListener { listener() }
    }

    /**
     * The open button stays hidden until the presenter sets its listener.
     */
    override fun setOpenFileClickListener(clickListener: () -> Unit) {
        findViewById<View>(R.id.fileDetailsOpenButton).apply {
            visibility = View.VISIBLE
            setOnClickListener { clickListener() }
        }
    }

    override fun goToLinkPreview(intent: Intent) = startActivity(intent)

    override fun openInWebView(url: String) = startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))

    override fun openImage(url: String, name: String, createdAt: Date) =
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))

    /**
     * The chooser makes the user pick an app each time, titled with the open-with string.
     */
    override fun openAppChooser(url: String) =
        startActivity(Intent.createChooser(Intent(Intent.ACTION_VIEW, Uri.parse(url)), getString(R.string.file_details_open_with)))

    override fun hideFileInfo() = hide(R.id.fileDetailsInfo)

    override fun hideFileName() = hide(R.id.fileDetailsName)

    override fun showFileName(fileName: String) = text(R.id.fileDetailsName, fileName)

    override fun hideFileMetadata() = hide(R.id.fileDetailsMetadata)

    override fun showFileMetadata(fileMetadata: String) = text(R.id.fileDetailsMetadata, fileMetadata)

    override fun hideFileProviderName() = hide(R.id.fileDetailsProvider)

    override fun showFileProviderName(providerName: String) = text(R.id.fileDetailsProvider, providerName)

    /**
     * The sheet gets the content, both callbacks and both visibility flags. It is shown under its
     * class's simple name as the fragment tag.
     */
    override fun showFileOptionsDialog(
        classMessageContent: ClassMessageContent,
        onViewFileClicked: () -> Unit,
        onGoToConversationClicked: () -> Unit,
        shouldShowGoToConversationButton: Boolean,
        shouldShowOpenFileButton: Boolean
    ) {
        FileOptionsSheetDialog.newInstance(
            classMessageContent, onViewFileClicked, onGoToConversationClicked,
            shouldShowGoToConversationButton, shouldShowOpenFileButton
        ).show(supportFragmentManager, FileOptionsSheetDialog::class.java.simpleName)
    }

    override fun goToChatFeed(chatUuid: String) = startActivity(ChatStreamActivity.newIntent(chatUuid, null))

    companion object {
        // The key shared by newIntent and createPresenter for the file extra.
        private const val EXTRA_FILE = "file"

        @JvmStatic
        fun newIntent(context: Context, file: ClassMessageContent): Intent =
            Intent(context, FileDetailsActivity::class.java).putExtra(EXTRA_FILE, file)
    }
}
