// Stands in for the view properties that the kotlin-android-extensions compiler plugin generates
// for layout fragment_enter_phone (`import kotlinx.android.synthetic.main.fragment_enter_phone.*`);
// the plugin does not run with the project's Kotlin compiler. Each property finds its view in the
// fragment's view by the id that the layout gives it.
package kotlinx.android.synthetic.main.fragment_enter_phone

import androidx.fragment.app.Fragment
import com.garvonix.R
import com.garvonix.android.views.EnhancedButton
import com.garvonix.android.views.EnhancedEditText

val Fragment.enterPhoneInput: EnhancedEditText get() = requireView().findViewById<EnhancedEditText>(R.id.enterPhoneInput)!!
val Fragment.enterPhoneButton: EnhancedButton get() = requireView().findViewById<EnhancedButton>(R.id.enterPhoneButton)!!
