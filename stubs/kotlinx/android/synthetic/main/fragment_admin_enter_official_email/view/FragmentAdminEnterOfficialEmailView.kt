// Stands in for the view properties that the kotlin-android-extensions compiler plugin generates
// for layout fragment_admin_enter_official_email
// (`import kotlinx.android.synthetic.main.fragment_admin_enter_official_email.view.*`); the plugin
// does not run with the project's Kotlin compiler. Each property finds its view under the receiver
// by the id that the layout gives it.
package kotlinx.android.synthetic.main.fragment_admin_enter_official_email.view

import android.view.View
import android.widget.LinearLayout
import com.garvonix.R
import com.garvonix.android.views.EnhancedButton
import com.garvonix.android.views.EnhancedEditText
import com.garvonix.ui.views.RmdProgressBar

val View.adminEnterOfficialEmailInput: EnhancedEditText get() = findViewById<EnhancedEditText>(R.id.adminEnterOfficialEmailInput)!!
val View.adminEnterOfficialEmailButtonLayout: LinearLayout get() = findViewById<LinearLayout>(R.id.adminEnterOfficialEmailButtonLayout)!!
val View.adminEnterOfficialEmailInvalidEmail: EnhancedButton get() = findViewById<EnhancedButton>(R.id.adminEnterOfficialEmailInvalidEmail)!!
val View.adminEnterOfficialEmailNextButton: EnhancedButton get() = findViewById<EnhancedButton>(R.id.adminEnterOfficialEmailNextButton)!!
val View.adminEnterOfficialEmailProgressBar: RmdProgressBar get() = findViewById<RmdProgressBar>(R.id.adminEnterOfficialEmailProgressBar)!!
