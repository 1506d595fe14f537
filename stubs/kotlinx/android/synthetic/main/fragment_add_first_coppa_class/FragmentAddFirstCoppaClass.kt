// Stands in for the view properties that the kotlin-android-extensions compiler plugin generates
// for layout fragment_add_first_coppa_class (`import kotlinx.android.synthetic.main.fragment_add_first_coppa_class.*`);
// the plugin does not run with the project's Kotlin compiler. Each property finds its view in the
// fragment's view by the id that the layout (and FragmentAddFirstCoppaClassBinding) gives it.
package kotlinx.android.synthetic.main.fragment_add_first_coppa_class

import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.Fragment
import com.facebook.drawee.view.SimpleDraweeView
import com.garvonix.R
import com.garvonix.android.views.EnhancedButton
import com.garvonix.android.views.EnhancedEditText
import com.garvonix.android.views.EnhancedTextView
import com.garvonix.ui.views.RmdProgressBar

val Fragment.addFirstClassCoppaClassAgeCheckbox: SwitchCompat get() = requireView().findViewById<SwitchCompat>(R.id.addFirstClassCoppaClassAgeCheckbox)!!
val Fragment.addFirstClassCoppaClassAgeCheckboxLabel: EnhancedTextView get() = requireView().findViewById<EnhancedTextView>(R.id.addFirstClassCoppaClassAgeCheckboxLabel)!!
val Fragment.addFirstClassCoppaClassAvatar: SimpleDraweeView get() = requireView().findViewById<SimpleDraweeView>(R.id.addFirstClassCoppaClassAvatar)!!
val Fragment.addFirstClassCoppaClassInput: EnhancedEditText get() = requireView().findViewById<EnhancedEditText>(R.id.addFirstClassCoppaClassInput)!!
val Fragment.addFirstCoppaClassNextButton: EnhancedButton get() = requireView().findViewById<EnhancedButton>(R.id.addFirstCoppaClassNextButton)!!
val Fragment.addFirstCoppaClassProgressBar: RmdProgressBar get() = requireView().findViewById<RmdProgressBar>(R.id.addFirstCoppaClassProgressBar)!!
