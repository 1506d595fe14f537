/*
 * Hosts one chat thread, which is either an existing chat named by its id or a pending chat not
 * yet created, and drives it from ChatStreamViewModel. The view model is built from the launch
 * intent extras. onCreate observes its view state and its one-off events, then calls loadScreen. A
 * Loading state shows only the spinner, while a Done state sets the title, banner and office-hours
 * warning, swaps in the messages and composer fragments, and records which toolbar actions to
 * show. Menu flags live in fields because the menu items may not exist yet when a Done state
 * arrives.
 */
package com.garvonix.features.chatfeed

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.activity.viewModels
import androidx.collection.arrayMapOf
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.garvonix.R
import com.garvonix.TeacherApp
import com.garvonix.arch.BaseActivity
import com.garvonix.eventtracking.RemindEventHelper
import com.garvonix.features.editphone.EditPhoneActivity
import com.garvonix.features.phonedialer.CallInterstitialFragment
import com.garvonix.features.phonedialer.CallInterstitialPresenter
import com.garvonix.models.Chat
import com.garvonix.models.ContactabilityState
import com.garvonix.models.RelatedUser
import com.garvonix.shared.models.PendingChat
import com.garvonix.shared.types.Either
import com.garvonix.shared.types.Left
import com.garvonix.shared.types.Right
import com.garvonix.ui.activities.WebViewActivity
import com.garvonix.ui.activities.chat.ChatInfoActivity
import com.garvonix.ui.dialogs.remindModal
import com.garvonix.ui.dialogs.show
import com.garvonix.ui.mobilecomponents.BannerConfiguration
import com.garvonix.ui.mobilecomponents.Iconography
import com.garvonix.users.isEnabled
import com.garvonix.utils.Feature
import kotlinx.android.synthetic.main.activity_chat_thread.*

class ChatStreamActivity : BaseActivity() {
  // Builds the view model from the launch intent. A chat id wins over a pending chat when both are
  // present. A launch with neither throws IllegalStateException with a localized message the first
  // time the view model is requested, which is the viewState access in onCreate.
  private val viewModel: ChatStreamViewModel by viewModels {
      object : ViewModelProvider.Factory {
          override fun <T : ViewModel> create(modelClass: Class<T>): T {
              val chatUuid = intent.getStringExtra(ChatThreadChatUuidArg)
              val pendingChat = intent.getSerializableExtra(ChatThreadPendingChatArg) as? PendingChat
              val chatInfo: Either<String, PendingChat> = when {
                  chatUuid != null -> Left(chatUuid)
                  pendingChat != null -> Right(pendingChat)
                  else -> throw IllegalStateException(getString(R.string.chat_composer_init_error))
              }

              return ChatStreamViewModel(chatInfo) as T
          }
      }
  }

    companion object {
        /**
         * Extra keys shared between newIntent, the factory, the Done handler and the GoToChatInfo
         * event, so every write and read must use the same constant.
         */
        private const val ChatThreadChatUuidArg = "chat_thread_fragment_chat_uuid_arg"
        private const val ChatThreadPendingChatArg = "chat_thread_fragment_pending_chat_arg"
        private const val ChatThreadOriginGroupIdArg = "chat_thread_origin_group_id_arg"

        /**
         * When the UnifyingMessageStreams feature is on, the intent targets the same-named
         * activity in the streams package and this class is not launched. A null originGroupId is
         * stored as a null extra and read back later as 0.
         */
        fun newIntent(chatUuid: String, originGroupId: Long?): Intent {
            if(isEnabled(Feature.UnifyingMessageStreams)) {
                return com.garvonix.features.streams.chat.ChatStreamActivity.newIntent(chatUuid, originGroupId)
            }

            return Intent(TeacherApp.appContext, ChatStreamActivity::class.java)
                .putExtra(ChatThreadChatUuidArg, chatUuid)
                .putExtra(ChatThreadOriginGroupIdArg, originGroupId)
        }

        /**
         * Same feature routing as above, with the origin group taken from the pending chat itself.
         */
        fun newIntent(pendingChat: PendingChat): Intent {
            if(isEnabled(Feature.UnifyingMessageStreams)) {
                return com.garvonix.features.streams.chat.ChatStreamActivity.newIntent(pendingChat)
            }

            return Intent(TeacherApp.appContext, ChatStreamActivity::class.java)
                .putExtra(ChatThreadPendingChatArg, pendingChat)
                .putExtra(ChatThreadOriginGroupIdArg, pendingChat.originGroupId)
        }
    }

    // Written only by the Done state and read by setUpActionBar.
    private var contactabilityState: ContactabilityState? = null
    // Requested visibility of the two toolbar actions. Both start hidden and are kept here so
    // setMenuItems can apply them whenever the menu items become available.
    private var showInfoMenuItem = false
    private var showCallMenuItem = false
    // Captured in onPreparePanel and null until the menu has been prepared.
    private var infoMenuItem: MenuItem? = null
    private var callMenuItem: MenuItem? = null


    override fun getLayoutResId() = R.layout.activity_chat_thread

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Cleared so no stale label shows while loading; the Done state sets the real title.
        title = ""
        setUpActionBar()

        viewModel.viewState.observe(this, Observer { viewState ->
            when(viewState) {
                ChatStreamViewModel.ViewState.Loading -> {
                    chatThreadMessagesFragment.visibility = View.GONE
                    chatThreadComposerFragment.visibility = View.GONE
                    chatThreadLoader.visibility = View.VISIBLE
                    chatStreamOfficeHoursWarning.visibility = View.GONE
                }
                is ChatStreamViewModel.ViewState.Done -> {
                    val chatInfo = viewState.chatInfo
                    val canMessage = viewState.canMessage
                    val officeHoursWarning = viewState.officeHoursWarning
                    val title = viewState.title
                    val showCall = viewState.showCall
                    val showInfo = viewState.showInfo
                    val contactabilityState = viewState.contactabilityState
                    val banner = viewState.banner

                    // Re-running setUpActionBar after storing the new state re-registers the
                    // toolbar and its listeners with contactabilityState now set.
                    setTitle(title)
                    this.contactabilityState = contactabilityState
                    setUpActionBar()
                    chatThreadMessagesFragment.visibility = View.VISIBLE
                    chatThreadComposerFragment.visibility = View.VISIBLE
                    chatThreadLoader.visibility = View.GONE

                    // A missing or null origin-group extra yields 0; for example, an intent built
                    // with originGroupId = null passes 0 to the composer.
                    val originId = intent.getLongExtra(ChatThreadOriginGroupIdArg, 0)

                    setBanner(banner)
                    initializeComposer(chatInfo, originId, canMessage)
                    initializeMessages(chatInfo)

                    // The warning is configured with fixed text on every Done state. Only its
                    // visibility depends on officeHoursWarning, whose content is not otherwise
                    // used here.
                    chatStreamOfficeHoursWarning.present(BannerConfiguration.Normal(
                            leadingIconography = Iconography(R.drawable.ic_chat_detail_banner_officehours),
                            text = getString(R.string.chat_stream_office_hours_warning_recipient)
                    ))
                    chatStreamOfficeHoursWarning.visibility = if (officeHoursWarning != null) View.VISIBLE else View.GONE
                    showCallMenuItem = showCall
                    showInfoMenuItem = showInfo
                    // If the menu has not been prepared yet, both items are null and this does
                    // nothing; onPreparePanel applies the stored flags later.
                    setMenuItems()
                }
            }
        })

        viewModel.events.observe(this, Observer { event ->
            when (event) {
                is ChatStreamViewModel.Events.ShowError -> {
                    remindModal {
                        description = event.message
                    }.show(supportFragmentManager)
                }
                is ChatStreamViewModel.Events.GoToChatInfo -> {
                    // The local intent is not in scope inside its own initializer, so
                    // getStringExtra reads the activity's launch intent. For a pending-chat launch
                    // there is no chat id extra, and an empty string is passed.
                    val intent = ChatInfoActivity
                            .getIntent(
                                    event.chatUuid,
                                    intent.getStringExtra(ChatThreadChatUuidArg) ?: "", false)
                    startActivity(intent)
                }
                ChatStreamViewModel.Events.AddPhoneNumber -> {
                    // 124 is the request code handled in onActivityResult
                    startActivityForResult(EditPhoneActivity.newIntentForPhoneCalls(), 124)
                }
                is ChatStreamViewModel.Events.CallUser -> {
                    goToCallUser(event.relatedUser, event.chatUuid)
                }
                is ChatStreamViewModel.Events.ShowOutsideOfficeHours -> {
                    remindModal {
                        headline = getString(event.title)
                        description = event.description
                    }.show(supportFragmentManager)
                }
                is ChatStreamViewModel.Events.SyncChat -> {
                    // Finds the messages fragment by its container id and gets its fragment-scoped
                    // view model. If no fragment is attached or instantiation throws
                    // InstantiationException, the sync is skipped without notice.
                    val messagesFragment = supportFragmentManager.findFragmentById(R.id.chatThreadMessagesFragment)
                    val messagesViewModel = messagesFragment?.let {
                        try {
                            ViewModelProvider(it).get(ChatStreamMessagesViewModel::class.java)
                        } catch (e: InstantiationException) {
                            null
                        }
                    }
                    messagesViewModel?.syncChat(event.chatUuid)
                }
                is ChatStreamViewModel.Events.ResendMessage -> {
                    // Same lookup for the composer. When canMessage was false no composer fragment
                    // was added here, so the resend may find nothing and do nothing.
                    val composerFragment = supportFragmentManager.findFragmentById(R.id.chatThreadComposerFragment)
                    val composerViewModel = composerFragment?.let {
                        try {
                            ViewModelProvider(it).get(ChatStreamComposerViewModel::class.java)
                        } catch (e: InstantiationException) {
                            null
                        }
                    }
                    composerViewModel?.sendMessage(event.pendingChatMessage)
                }
            }
        })

        // Starts loading only once both observers are attached.
        viewModel.loadScreen()
    }

    private fun initializeComposer(chatInfo: Either<Chat, PendingChat>, originGroupId: Long, canMessage: Boolean) {
        // Without messaging permission no composer is added. The container keeps whatever it
        // already holds, yet the Done handler still makes it visible.
        val fragment = if (canMessage) {
            when (chatInfo) {
                is Left -> ChatStreamComposerFragment.newInstance(chatInfo.leftValue, originGroupId)
                is Right -> ChatStreamComposerFragment.newInstance(chatInfo.rightValue, originGroupId)
            }
        } else {
            null
        }

        if (fragment != null) {
            // commitNow attaches the fragment synchronously, so the findFragmentById lookups in
            // the SyncChat and ResendMessage handlers see it as soon as this returns.
            supportFragmentManager.beginTransaction()
                .replace(R.id.chatThreadComposerFragment, fragment)
                .commitNow()
        }
    }

    // Always replaces the messages fragment, so every Done state creates a fresh one for the chat
    // or pending chat.
    private fun initializeMessages(chatInfo: Either<Chat, PendingChat>) {
        val fragment = when (chatInfo) {
            is Left -> ChatStreamMessagesFragment.newInstance(chatInfo.leftValue)
            is Right -> ChatStreamMessagesFragment.newInstance(chatInfo.rightValue)
        }

        supportFragmentManager.beginTransaction()
            .replace(R.id.chatThreadMessagesFragment, fragment)
            .commitNow()
    }

    private fun setBanner(banner: ChatStreamViewModel.Banners?) {
        // Hides the banner and drops any old click handler first, so a link from an earlier
        // Reachability banner does not stay active under a new banner or under none.
        chatStreamBanner.visibility = View.GONE
        chatStreamBanner.setOnClickListener(null)
        when(banner) {
            is ChatStreamViewModel.Banners.Reachability -> {
                // With a link, the whole banner becomes clickable, opens the link in a web view
                // and is shown as a call-to-action. Without a link it is plain text with no click
                // handler.
                chatStreamBanner.present(if (banner.linkUrl != null) {
                    chatStreamBanner.setOnClickListener {
                        startActivity(WebViewActivity.getIntent(banner.linkUrl, null, null))
                    }
                    BannerConfiguration.CTA(
                            text = banner.description,
                            ctaText = getString(R.string.chat_stream_learn_more)
                    )
                } else {
                    BannerConfiguration.Normal(text = banner.description)
                })
                chatStreamBanner.visibility = View.VISIBLE
            }
            ChatStreamViewModel.Banners.InsufficientlyConnected -> {
                chatStreamBanner.present(BannerConfiguration.Normal(text = getString(R.string.chat_insufficiently_connected)))
                chatStreamBanner.visibility = View.VISIBLE
            }
            ChatStreamViewModel.Banners.RepliesDisabled -> {
                chatStreamBanner.present(BannerConfiguration.Normal(text = getString(R.string.chat_replies_are_disabled)))
                chatStreamBanner.visibility = View.VISIBLE
            }
            null -> {
                // Do nothing.
            }
        }
    }

    private fun setMenuItems() {
        // Visibility and enabled state are always set together from the same flag.
        infoMenuItem?.let {
            it.isEnabled = showInfoMenuItem
            it.isVisible = showInfoMenuItem
        }

        callMenuItem?.let {
            it.isEnabled = showCallMenuItem
            it.isVisible = showCallMenuItem
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.fragment_chat_messages_menu, menu)
        return true
    }

    // Runs each time the panel is prepared. It re-captures the items and applies the latest flags
    // from the Done state.
    override fun onPreparePanel(featureId: Int, view: View?, menu: Menu): Boolean {
        // Find the menu item for info for updating.
        infoMenuItem = menu.findItem(R.id.chats_info)
        callMenuItem = menu.findItem(R.id.individual_chat_call)
        setMenuItems()
        return super.onPreparePanel(featureId, view, menu)
    }

    // Called from onCreate and again on each Done state. Each call re-sets the toolbar as the
    // support action bar and replaces its click and navigation listeners.
    private fun setUpActionBar() {
        setSupportActionBar(contactabilityToolbar)
        contactabilityToolbar.setOnMenuItemClickListener { item ->
            when (item.itemId) {
                // Handled ids consume the click by returning true; any other id falls back to the
                // activity's default option handling and returns its result.
                R.id.chats_info -> viewModel.onChatInfoClicked()
                R.id.individual_chat_call -> viewModel.onPhoneCallClicked()
                else -> return@setOnMenuItemClickListener super.onOptionsItemSelected(item)
            }

            return@setOnMenuItemClickListener true
        }
        contactabilityToolbar.setNavigationOnClickListener { onBackPressed() }
        contactabilityToolbar.setNavigationIcon(R.drawable.actionbar_arrow)
        // Only reads the setting; the contactability image itself is not updated here.
        contactabilityState?.let {
            contactabilityImageView.contactabilitySetting
        }
    }

    // Opens the call interstitial for the given user without a toast, then records a tap event
    // tagged as a call deep link. The chat id may be null.
    fun goToCallUser(relatedUser: RelatedUser, chatUuid: String?) {
        startActivity(CallInterstitialFragment.getIntent(this, relatedUser, chatUuid, CallInterstitialPresenter.NO_TOAST, null))
        RemindEventHelper.sendTapEvent("chat_view", "chat_message_cta", arrayMapOf("deep_link" to "call"))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when {
            // After the phone-number screen returns RESULT_OK, the call request is repeated
            // through the view model; any other result is ignored.
            requestCode == 124 && resultCode == Activity.RESULT_OK -> {
                viewModel.onPhoneCallClicked()
            }
        }
    }
}
