// Stands in for the view properties that the kotlin-android-extensions compiler plugin generates
// for layout activity_chat_thread (`import kotlinx.android.synthetic.main.activity_chat_thread.*`); the plugin
// does not run with the project's Kotlin compiler. Each property finds its view in the activity by
// the id that the layout gives it (the toolbar views come from the included view_contactability_toolbar).
package kotlinx.android.synthetic.main.activity_chat_thread

import android.app.Activity
import android.widget.FrameLayout
import com.google.android.material.appbar.MaterialToolbar
import com.garvonix.R
import com.garvonix.ui.mobilecomponents.Banner
import com.garvonix.ui.views.ContactabilityImageView
import com.garvonix.ui.views.RmdProgressBar

val Activity.chatStreamBanner: Banner get() = findViewById<Banner>(R.id.chat_stream_banner)!!
val Activity.chatStreamOfficeHoursWarning: Banner get() = findViewById<Banner>(R.id.chat_stream_office_hours_warning)!!
val Activity.chatThreadComposerFragment: FrameLayout get() = findViewById<FrameLayout>(R.id.chatThreadComposerFragment)!!
val Activity.chatThreadMessagesFragment: FrameLayout get() = findViewById<FrameLayout>(R.id.chatThreadMessagesFragment)!!
val Activity.chatThreadLoader: RmdProgressBar get() = findViewById<RmdProgressBar>(R.id.chat_thread_loader)!!
val Activity.contactabilityToolbar: MaterialToolbar get() = findViewById<MaterialToolbar>(R.id.contactabilityToolbar)!!
val Activity.contactabilityImageView: ContactabilityImageView get() = findViewById<ContactabilityImageView>(R.id.contactabilityImageView)!!
